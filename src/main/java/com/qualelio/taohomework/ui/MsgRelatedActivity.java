/*
 * Requests related messages with page_count 100 and keeps them in msgList as string maps. The
 * adapter, the row listener and the reply callbacks all work on that shared list through
 * package-level fields. A tap goes through onMsgClick, which may mark the message read before
 * openQuestion picks a callback by m_type. Row deletes go through deleteMsg, and the clean button
 * deletes all, asking first only when an unread message is present. Going back refreshes
 * MessageManager's unread flags before the screen closes.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.views.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "related to me" messages, opened from MyMsgActivity. A tap marks an unread message read and
 * opens its question; each row can be deleted, and the title bar clears the whole list.
 */
public class MsgRelatedActivity extends BaseStatisticalActivity implements View.OnClickListener {

	Activity mActivity;
	/**
	 * Raw list of HashMap<String, String> built by parseMsgList; the adapter and the callbacks
	 * read it and change it directly.
	 */
	ArrayList msgList = new ArrayList();
	RefreshListView listView;
	View emptyLayout;
	MsgRelatedAdapter adapter;
	/**
	 * Raw text of the last list reply, read by updateEmptyView; it must be set before that call.
	 */
	String msgJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.tzy_mycenter_msg_related_detail);

		emptyLayout = findViewById(R.id.no_msg_ll);
		listView = (RefreshListView) findViewById(R.id.related_msg_listView);
		adapter = new MsgRelatedAdapter(this, this);
		listView.setAdapter(adapter);
		// Row selection goes through MsgRelatedItemListener, which holds this activity.
		listView.setSelectionListener(new MsgRelatedItemListener(this));

		findViewById(R.id.backImageView).setOnClickListener(this);
		findViewById(R.id.cleanTV).setOnClickListener(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("page_count", "100");
		ProgressDialog progressDialog = AppUtils.createLoadingDialog(this);
		// Only the response listener receives the loading dialog, so closing it rests with that
		// listener.
		HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.getUserMsgList", params, this,
				new RelatedMsgResponseListener(this, progressDialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			// The unread flags are read again so the message dots follow what was read here.
			MessageManager.getInstance().refreshUnread();
			finish();
			break;
		case R.id.cleanTV:
			// Unread messages are deleted only after the user confirms it.
			boolean hasUnread = false;
			for (Object msg : msgList) {
				// An m_read_flag of "0" marks a message unread; the scan keeps going past the
				// first hit, which gives the same result.
				if ("0".equals(((HashMap) msg).get("m_read_flag"))) {
					hasUnread = true;
				}
			}
			if (hasUnread) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("您确定要把未读消息也一起删除吗?");
				// The positive button only closes the alert; the neutral one runs the delete.
				builder.setPositiveButton("取消", new MsgRelatedCancelListener(this));
				builder.setNeutralButton("确定", new DeleteAllMsgClickListener(this));
				builder.show();
			} else {
				// With nothing unread the delete runs at once, and ListLoadCallback takes the
				// reply.
				HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.delAllUserMsg", null, this,
						new ListLoadCallback(this));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces msgList with the reply's msg_list.list. Every entry needs m_create_time, m_tips,
	 * m_id, m_read_flag, m_type, m_info.q_id and m_user with u_name and u_logo.
	 */
	void parseMsgList(String json) throws JSONException {
		// Cleared first, so a reload replaces the list rather than appending to it. If a key is
		// missing, getString throws partway, leaving only the entries before it and skipping the
		// adapter refresh.
		msgList.clear();
		JSONArray array = new JSONObject(json).getJSONObject("msg_list").getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("time", item.getString("m_create_time"));
			map.put("info", item.getString("m_tips"));
			map.put("m_id", item.getString("m_id"));
			map.put("m_read_flag", item.getString("m_read_flag"));
			map.put("m_type", item.getString("m_type"));
			// getString also turns numbers into text, so every stored value is a String.
			map.put("q_id", item.getJSONObject("m_info").getString("q_id"));
			JSONObject user = item.getJSONObject("m_user");
			map.put("name", user.getString("u_name"));
			map.put("logo", user.getString("u_logo"));
			msgList.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the list when the last reply held messages, the empty tip otherwise. On a parse error
	 * neither view is changed.
	 */
	void updateEmptyView() {
		try {
			JSONArray array = new JSONObject(msgJson).getJSONObject("msg_list").getJSONArray("list");
			if (array.length() > 0) {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An unread message is first marked read on the server and opened only after that succeeds; a
	 * read one opens at once.
	 */
	void onMsgClick(HashMap msg) {
		if ("0".equals(msg.get("m_read_flag"))) {
			Map<String, String> params = new HashMap<String, String>();
			// The map's m_id is sent as msg_id; MarkReadCallback keeps the map for the open step.
			params.put("msg_id", (String) msg.get("m_id"));
			HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.markUserMsg", params, this,
					new MarkReadCallback(this, msg));
		} else {
			openQuestion(msg);
		}
	}

	/**
	 * m_type 2 concerns a question of mine, m_type 1 someone else's question; m_type must be
	 * numeric.
	 */
	void openQuestion(HashMap msg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("q_id", (String) msg.get("q_id"));
		params.put("answer_count", "100");
		String url = "http://api.homework.example?method=zuoye.question.getQuestion";
		// Any m_type other than 1 or 2 matches no case, so no request is sent.
		switch (Integer.parseInt((String) msg.get("m_type"))) {
		case 1:
			HttpClientHelper.get(url, params, this, new OpenTAQuestionCallback(this));
			break;
		case 2:
			HttpClientHelper.get(url, params, this, new OpenMyQuestionCallback(this));
			break;
		}
	}

	static void deleteMsg(MsgRelatedActivity activity, HashMap msg) {
		// DeleteMsgCallback dismisses the dialog on success and on error.
		ProgressDialog progressDialog = AppUtils.createLoadingDialog(activity.mActivity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("msg_id", (String) msg.get("m_id"));
		// The row's own map is passed on so DeleteMsgCallback removes that entry; the activity's
		// mActivity serves as the context.
		HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.delUserMsg", params,
				activity.mActivity, new DeleteMsgCallback(activity, progressDialog, msg));
	}
}
