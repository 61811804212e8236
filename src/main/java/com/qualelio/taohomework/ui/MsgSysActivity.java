/*
 * Requests system messages with page_count 100 and keeps them in msgList as string maps for
 * MsgSysAdapter. Rows are handed to callbacks that mark them read, delete them or clear the whole
 * list. Unlike the related screen, a tap only marks a message read, and no loading dialog covers
 * single deletes.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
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
 * The system messages, opened from MyMsgActivity. A tap marks an unread message read; each row can
 * be deleted, and the title bar clears the whole list without asking.
 */
public class MsgSysActivity extends BaseStatisticalActivity implements View.OnClickListener {

	Activity mActivity;
	/**
	 * Raw list of HashMap<String, String> built by parseMsgList and shared with the adapter and
	 * the callbacks.
	 */
	ArrayList msgList = new ArrayList();
	RefreshListView listView;
	View emptyLayout;
	MsgSysAdapter adapter;
	String msgJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.tzy_mycenter_msg_sys_detail);

		emptyLayout = findViewById(R.id.no_msg_ll);
		listView = (RefreshListView) findViewById(R.id.msg_listView);
		adapter = new MsgSysAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setSelectionListener(new MsgSysItemClickListener(this));

		findViewById(R.id.backImageView).setOnClickListener(this);
		findViewById(R.id.cleanTV).setOnClickListener(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("page_count", "100");
		ProgressDialog progressDialog = AppUtils.createLoadingDialog(this);
		// LoadSysMsgCallback receives the loading dialog along with the activity.
		HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.getSysMsgList", params, this,
				new LoadSysMsgCallback(this, progressDialog));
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
			// Sent with no params and no confirmation; DeleteAllSysMsgCallback swaps in the empty
			// placeholder on success.
			HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.delAllSysMsg", null, this,
					new DeleteAllSysMsgCallback(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces msgList with the reply's msg_list.list. Every entry needs m_create_time, m_tips,
	 * m_id, m_type and m_read_flag.
	 */
	void parseMsgList(String json) throws JSONException {
		// Cleared first, so a reload replaces the list; a missing key makes getString throw
		// partway, and the adapter is then not refreshed.
		msgList.clear();
		JSONArray array = new JSONObject(json).getJSONObject("msg_list").getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("time", item.getString("m_create_time"));
			map.put("info", item.getString("m_tips"));
			map.put("m_id", item.getString("m_id"));
			map.put("m_type", item.getString("m_type"));
			// Values are stored as strings, and an m_read_flag of "0" is what markSysMsgRead
			// treats as unread.
			map.put("m_read_flag", item.getString("m_read_flag"));
			msgList.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only an unread message sends a request; tapping a read one does nothing.
	 */
	void markSysMsgRead(HashMap msg) {
		if ("0".equals(msg.get("m_read_flag"))) {
			Map<String, String> params = new HashMap<String, String>();
			// The callback gets the same map object that the row shows.
			params.put("msg_id", (String) msg.get("m_id"));
			HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.markSysMsg", params, this,
					new MarkSysMsgReadCallback(this, msg));
		}
	}

	void deleteSysMsg(HashMap msg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("msg_id", (String) msg.get("m_id"));
		// Unlike deleteMsg on the related screen, no progress dialog is shown;
		// DeleteSysMsgCallback gets the row's map.
		HttpClientHelper.get("http://api.homework.example?method=zuoye.msg.delSysMsg", params, this,
				new DeleteSysMsgCallback(this, msg));
	}
}
