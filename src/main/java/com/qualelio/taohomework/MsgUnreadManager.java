package com.qualelio.taohomework;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgUnreadManager {
	
	private static MsgUnreadManager sManager = null;
	
	private Context mContext;
	private boolean mRunning;
	
	private Handler mHandler;
	
	private List<IUnreadListener> mListeners;
	
	public static void init(Context context) {
		if (sManager == null) {
			sManager = new MsgUnreadManager(context);
		}
	}
	
	public static MsgUnreadManager getInstance() {
		return sManager;
	}
	
	private MsgUnreadManager(Context context) {
		mContext = context;
		mRunning = false;
		
		mListeners = new ArrayList<MsgUnreadManager.IUnreadListener>();
		
		mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				// 从网络上获取数据
				Map<String, String> map = new HashMap<String, String>();
				map.put("page_count", "1");
				TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.getMsgList", map,
						mContext, new CommonResponse() {

							@Override
							public void response(String result) {
								int status = JsonHelper.getInt(result, "status");

								if (status == 0) {
									TaoHomework.getInstance().setHas_user_msg(JsonHelper.getBoolean(result, "related_msg_unread"));
									TaoHomework.getInstance().setHas_sys_msg(JsonHelper.getBoolean(result, "sys_msg_unread"));
									
									notifyMsgUnread();
								}
							}
						});

				if (mRunning) {
					
				}
			}

		};
	}
	
	public void notifyMsgUnread() {
		for (IUnreadListener l : mListeners) {
			l.onDataUpdated();
		}
	}
	
	private void doUnreadCheck() {
		mHandler.sendEmptyMessageDelayed(0, 5 * 1000);
	}
	
	public void checkUnreadStatus() {
		mRunning = false;
		doUnreadCheck();
	} 
	
	public synchronized void register(IUnreadListener listener) {
		mListeners.add(listener);
	}
	
	public synchronized void unregister(IUnreadListener listener) {
		mListeners.remove(listener);
	}
	
	public interface IUnreadListener {
		public void onDataUpdated();
	}
}
