/*
 * Process-wide holder of three unread flags. refreshUnread sends the message-list request with
 * this object as its callback, onResponse copies the flags from a status-0 reply, and
 * notifyListeners posts one pass over the registered listeners to the main thread. Listeners are
 * added and removed under the object's lock. The clear methods change a flag only locally, without
 * telling listeners or the server, and the next successful refresh overwrites them.
 */
package com.qualelio.taohomework.settings;

import android.os.Handler;
import android.os.Looper;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.TaoHomeworkApplication;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unread state of the user's messages (related to me, system, activity centre), read from
 * zuoye.msg.getMsgList; listeners are told on the UI thread.
 */
public final class MessageManager implements StringCallback {

	private static final MessageManager sManager = new MessageManager();

	private final List<MessageListener> mListeners = new ArrayList<MessageListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private boolean relatedMsgUnread;
	private boolean sysMsgUnread;
	private boolean promoteMsgUnread;

	public static MessageManager getInstance() {
		return sManager;
	}

	private MessageManager() {
	}

	/** Asks the server for the unread flags, then tells the listeners. */
	public void refreshUnread() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page_count", "1");
		HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.getMsgList", map,
				TaoHomeworkApplication.getInstance(), this, false);
	}

	@Override
	public void onResponse(String result) {
		// Any other status leaves all three flags as they were and tells no listener.
		if (JsonHelper.getInt(result, "status") == 0) {
			relatedMsgUnread = JsonHelper.getBoolean(result, "related_msg_unread");
			sysMsgUnread = JsonHelper.getBoolean(result, "sys_msg_unread");
			promoteMsgUnread = JsonHelper.getBoolean(result, "promote_msg_unread");
			notifyListeners();
		}
	}

	public void notifyListeners() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				List<MessageListener> listeners;
				synchronized (MessageManager.this) {
					// Copying under the lock lets a listener add or remove itself inside
					// onMessageChanged, and no lock is held while listeners run.
					listeners = new ArrayList<MessageListener>(mListeners);
				}
				for (MessageListener l : listeners) {
					l.onMessageChanged();
				}
			}
		});
	}

	public synchronized void addListener(MessageListener listener) {
		// A listener equal to one already present is ignored, so each listener is called once per
		// change.
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public synchronized void removeListener(MessageListener listener) {
		mListeners.remove(listener);
	}

	public boolean isRelatedMsgUnread() {
		return relatedMsgUnread;
	}

	public boolean isSysMsgUnread() {
		return sysMsgUnread;
	}

	/** A new message of the activity centre. */
	public boolean hasNewMessage() {
		return promoteMsgUnread;
	}

	public void clearRelatedMsgUnread() {
		relatedMsgUnread = false;
	}

	public void clearSysMsgUnread() {
		sysMsgUnread = false;
	}

	public void clearPromoteMsgUnread() {
		promoteMsgUnread = false;
	}
}
