/*
 * Shows system messages in a dialog, built from the JSON string passed to the constructor. The
 * messages are parsed into msgList, which LazyAdapter draws as time and text rows. Tapping an
 * unread row marks it read on the server and refreshes the list; tapping a read row does nothing.
 * Each row's delete button removes that message on the server and, after success, from msgList.
 * Back refreshes the unread flags and then dismisses; clean deletes all system messages and shows
 * the empty view.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TaoHomeworkResponse;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.JsonHelper;
import com.qualelio.taohomework.views.NullSelectionListener;
import com.qualelio.taohomework.views.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgSysDialog extends Dialog implements View.OnClickListener {

	Activity mActivity;
	RefreshListView msg_listView;
	String mMsg;
	/**
	 * One map per message, with keys time, info, m_id, m_type and m_read_flag. The adapter,
	 * ClickItemResponse and DeleteResponse all work on these same objects.
	 */
	ArrayList<HashMap<String, String>> msgList;

	RelativeLayout head_rl, edit_rl;
	private ImageView backImageView;
	LinearLayout no_msg_ll;
	HashMap<String, String> question;
	private TextView cleanTV;
	LazyAdapter adapter;

	public MsgSysDialog(Activity activity, String msgs) {
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		// The content view must be set before the findViewById calls below.
		this.setContentView(R.layout.tzy_mycenter_msg_sys_detail);

		// initialize view
		mMsg = msgs;
		backImageView = (ImageView) findViewById(R.id.backImageView);
		head_rl = (RelativeLayout) findViewById(R.id.head_rl);
		no_msg_ll = (LinearLayout) findViewById(R.id.no_msg_ll);
		cleanTV = (TextView) findViewById(R.id.cleanTV);
		msg_listView = (RefreshListView) findViewById(R.id.msg_listView);
		msgList = new ArrayList<HashMap<String, String>>();
		
		// set adapter
		try {
			// On a parse error, the maps added before the failing entry stay in msgList.
			setList(msgs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter = new LazyAdapter(mActivity);
		msg_listView.setAdapter(adapter);
		// The position is used directly as an index into msgList.
		msg_listView.setSelectionListener(new NullSelectionListener() {
			@Override
			public void onItemClick(int position) {
				clickMsgItem(msgList.get(position));
			}

		});

		// set on click listener
		backImageView.setOnClickListener(this);
		cleanTV.setOnClickListener(this);

		// initialize
		initMsgDialog();
	}

	/**
	 * Only messages with read flag "0" send a request; any other value returns without action.
	 */
	private void clickMsgItem(HashMap<String, String> question) {
		if ("0".equals(question.get("m_read_flag"))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("msg_id", question.get("m_id"));

			TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.markSysMsg", params, mActivity, new ClickItemResponse(question));
		}
	}
	
	class ClickItemResponse implements CommonResponse {
		final HashMap<String, String> question;

		public ClickItemResponse(HashMap<String, String> question) {
			this.question = question;
		}

		@Override
		public void response(String result) {
			Log.e("TZY", "URL_MARK_SYS_MSG:" + result);

			int status = JsonHelper.getInt(result, "status");
			if (status == 0) {
				// This changes the map that msgList holds, so the adapter refresh shows the new
				// state.
				question.put("m_read_flag", "1");
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * set click listener
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			Map<String, String> blockParams = new HashMap<String, String>();
			blockParams.put("page_count", "100");
			// On status 0, both unread flags are stored and the same message is posted to three
			// handlers. dismiss runs in the callback for any status, so the dialog closes only
			// after a reply.
			TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.getMsgList", blockParams, mActivity, new CommonResponse() {

				@Override
				public void response(String result) {
					int status = JsonHelper.getInt(result, "status");

					if (status == 0) {
						TaoHomework.getInstance().setHas_user_msg(JsonHelper.getBoolean(result, "related_msg_unread"));
						TaoHomework.getInstance().setHas_sys_msg(JsonHelper.getBoolean(result, "sys_msg_unread"));

						Message tabMessage = new Message();
						tabMessage.what = 10;
						TaoHomework.getInstance().getTabHandler().sendMessage(tabMessage);

						Message myMsgMessage = new Message();
						myMsgMessage.what = 10;
						TaoHomework.getInstance().getMyMsgHandler().sendMessage(myMsgMessage);
						
						Message myCenterMessage = new Message();
						myCenterMessage.what = 10;
						TaoHomework.getInstance().getMyCenterHandler().sendMessage(myCenterMessage);
					}

					MsgSysDialog.this.dismiss();
				}
			}, false);
			break;
		case R.id.cleanTV:
			// Sent at once with no confirmation. On status 0 only visibility changes; msgList
			// keeps its entries.
			TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.delAllSysMsg", null, mActivity, new CommonResponse() {
				@Override
				public void response(String result) {
					Log.e("TZY", "URL_DELETE_ALL_RELATED:" + result);

					int status = JsonHelper.getInt(result, "status");
					if (status == 0) {
						no_msg_ll.setVisibility(View.VISIBLE);
						msg_listView.setVisibility(View.GONE);
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * delete msg Item
	 */
	private void deleteMsgItem(final HashMap<String, String> question) {

		// The server identifies the message by m_id. No loading dialog is shown for this request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("msg_id", question.get("m_id"));

		TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.delSysMsg", params, mActivity, new DeleteResponse(question));
	}

	class DeleteResponse extends TaoHomeworkResponse {

		final HashMap<String, String> question;

		public DeleteResponse(HashMap<String, String> question) {
			this.question = question;
		}

		@Override
		protected void onSuccess(String result) {
			// Removal must come before notifyDataSetChanged so that getCount reflects it.
			msgList.remove(question);
			adapter.notifyDataSetChanged();
			msg_listView.closeOpenedItems();
			AppUtils.showToast(mActivity, R.string.tzy_delete_succeeded);
		}

		@Override
		protected void onError(String result) {
			AppUtils.showToast(mActivity, R.string.tzy_delete_error);
		}
	}

	/**
	 * Each entry needs m_create_time, m_tips, m_id, m_type and m_read_flag; a missing key throws
	 * and ends parsing. The count stored is the full array length.
	 */
	void setList(String jsonString) throws JSONException {
		JSONObject objectReadMsg = new JSONObject(jsonString);
		JSONObject objectMsgList = objectReadMsg.getJSONObject("msg_list");
		JSONArray array = objectMsgList.getJSONArray("list");
		TaoHomework.getInstance().setUser_msg_count(array.length());
		for (int i = 0; i < array.length(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("time", array.getJSONObject(i).getString("m_create_time"));
			map.put("info", array.getJSONObject(i).getString("m_tips"));
			map.put("m_id", array.getJSONObject(i).getString("m_id"));
			map.put("m_type", array.getJSONObject(i).getString("m_type"));
			map.put("m_read_flag", array.getJSONObject(i).getString("m_read_flag"));

			msgList.add(map);
		}
	}

	/**
	 * An empty list shows the empty view. A parse failure leaves both views as the layout set
	 * them.
	 */
	void initMsgDialog() {
		try {
			JSONObject objectReadMsg = new JSONObject(mMsg);
			JSONObject objectMsgList = objectReadMsg.getJSONObject("msg_list");
			JSONArray array = objectMsgList.getJSONArray("list");
			if (array.length() > 0) {
				no_msg_ll.setVisibility(View.GONE);
				msg_listView.setVisibility(View.VISIBLE);
			} else {
				no_msg_ll.setVisibility(View.VISIBLE);
				msg_listView.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches a row's subviews; unlike the related-message rows, these have no logo, name or unread
	 * dot.
	 */
	class ViewHolder {
		TextView time_tv, info_tv;
		public Button btnDelete;
	}

	public class LazyAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Activity activity;
		public ImageLoader imageLoader; // 图片缓存

		public LazyAdapter(Activity activity) {
			this.activity = activity;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(activity);
		}

		@Override
		public int getCount() {
			// The count follows msgList, so deletions show after the adapter is notified.
			return msgList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HashMap<String, String> question = msgList.get(position);

			ViewHolder holder = null;

			// A new row is inflated only when there is no view to recycle; otherwise its holder
			// comes back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tzy_mycenter_msg_sys_detail_item, null);

				holder = new ViewHolder();
				holder.info_tv = (TextView) convertView.findViewById(R.id.info_tv);
				holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
				holder.btnDelete = (Button) convertView.findViewById(R.id.delete_btn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both texts are rebound on every call because recycled rows still hold their old
			// values.
			holder.time_tv.setText(question.get("time"));
			holder.info_tv.setText(question.get("info"));

			// The position tag is rewritten on every bind, so a recycled row deletes the message
			// now at its position. For example, a row moved to position 3 deletes msgList[3].
			holder.btnDelete.setTag(position);
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> map = msgList.get((Integer) v.getTag());

					deleteMsgItem(map);
				}
			});

			return convertView;
		}
	}
}
