/*
 * Shows the user's related messages in a dialog, built from the JSON string passed to the
 * constructor. The constructor parses "msg_list.list" into msgList, and LazyAdapter draws rows
 * from that list. Tapping a row marks an unread message read on the server, then for type 2 loads
 * the question and opens MyQuestionDetailsActivity. The row delete button, clean-all and back each
 * send their own request. msgList is the shared state: the adapter reads it, the delete reply
 * removes from it, and the mark-read reply changes an entry's read flag in place.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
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

public class MsgRelatedDialog extends Dialog implements View.OnClickListener  {

	Activity mActivity;
	RelativeLayout head_rl, edit_rl;
	private ImageView backImageView;
	LinearLayout no_msg_ll;
	RefreshListView related_msg_listView;
	String mRelatedMsg;
	/**
	 * One map per message, with keys time, info, m_id, m_read_flag, m_type, q_id, name and logo.
	 * List.remove in DeleteResponse drops the first map equal to the one it was given.
	 */
	ArrayList<HashMap<String,String>> msgList;
	private TextView cleanTV;
	LazyAdapter adapter;
	/**
	 * Recomputed on every clean tap from the loaded read flags.
	 */
	boolean flag = false;
	
	public MsgRelatedDialog(Activity activity, String msgs) {
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		// The content view must be set before the findViewById calls below, or they find nothing.
		this.setContentView(R.layout.tzy_mycenter_msg_related_detail);
		
		// initialize view
		mRelatedMsg = msgs;
		backImageView = (ImageView) findViewById(R.id.backImageView);
		head_rl = (RelativeLayout) findViewById(R.id.head_rl);
		no_msg_ll = (LinearLayout) findViewById(R.id.no_msg_ll);
		cleanTV = (TextView) findViewById(R.id.cleanTV);
		related_msg_listView = (RefreshListView) findViewById(R.id.related_msg_listView);
		msgList = new ArrayList<HashMap<String,String>>();
		
		// set adapter
		try {
			// msgList is filled before the adapter is built. If parsing fails partway, the maps
			// added before the bad entry stay in the list.
			setList(msgs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter = new LazyAdapter(mActivity);
		related_msg_listView.setAdapter(adapter);
		
		// The position is used directly as an index into msgList.
		related_msg_listView.setSelectionListener(new NullSelectionListener() {
			@Override
			public void onItemClick(int position) {
				clickMsgItem(msgList.get(position));
			}
		});
		
		// set on click listener
		backImageView.setOnClickListener(this);
		cleanTV.setOnClickListener(this);
		
		// initialize
		initRelatedMsgDialog();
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
			// Refreshes unread state before closing. On status 0 both unread flags go to the
			// TaoHomework singleton, and the same message is posted to the tab, my-message and
			// my-center handlers. dismiss runs in the callback whatever the status, so the dialog
			// stays open until a reply arrives.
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
					
					MsgRelatedDialog.this.dismiss();
				}
			}, false);
			break;
		case R.id.cleanTV:
			// Joins every read flag into one string. For example, flags "1", "0", "1" give "101",
			// which contains "0", so flag becomes true.
			StringBuffer sb = new StringBuffer();
			for(int i=0; i < msgList.size(); i++) {
				sb.append(msgList.get(i).get("m_read_flag"));
			}
			// any unread message asks for confirmation first
			if (sb.toString().contains("0")) {
				flag = true;
			} else {
				flag = false;
			}
			
			if (flag) {
				// The positive button does nothing. The neutral button sends the same delete-all
				// request as the branch without unread messages.
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("您确定要把未读消息也一起删除吗?");
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.  
					}
				});
				builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// clean
						TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.delAllUserMsg", null, mActivity, new CommonResponse() {
							@Override
							public void response(String result) {
								int status = JsonHelper.getInt(result, "status");
								if (status == 0) {
									// Only visibility changes on success; msgList and the adapter
									// keep their entries.
									no_msg_ll.setVisibility(View.VISIBLE);
									related_msg_listView.setVisibility(View.GONE);
								}
							}
						});
					}
				});
				builder.show();
			} else {
				// clean
				TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.delAllUserMsg", null, mActivity, new CommonResponse() {
					@Override
					public void response(String result) {
						int status = JsonHelper.getInt(result, "status");
						if (status == 0) {
							no_msg_ll.setVisibility(View.VISIBLE);
							related_msg_listView.setVisibility(View.GONE);
						}
					}
				});
			}
			
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * delete msg Item
	 */
	private void deleteMsgItem(final HashMap<String, String> question) {
		// DeleteResponse receives this loading dialog and dismisses it on both success and error.
		ProgressDialog dialog = AppUtils.createLoadingDialog(mActivity);

		Map<String, String> params = new HashMap<String, String>();
		params.put("msg_id", question.get("m_id"));
		
		TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.delUserMsg", params, mActivity, new DeleteResponse(question, dialog));
	}
	
	/**
	 * Holds the exact map rather than a position, so the reply removes the right entry even if
	 * rows shift while the request is pending.
	 */
	class DeleteResponse extends TaoHomeworkResponse {

		final HashMap<String, String> question;
		final ProgressDialog dialog;

		public DeleteResponse(HashMap<String, String> question, ProgressDialog dialog) {
			this.question = question;
			this.dialog = dialog;
		}

		@Override
		protected void onSuccess(String result) {
			dialog.dismiss(); 
			// The list must change before notifyDataSetChanged so that getCount reports the new
			// size.
			msgList.remove(question);
			related_msg_listView.setSelection(-1);
			related_msg_listView.clearFocus();
			adapter.notifyDataSetChanged();
			related_msg_listView.closeOpenedItems();
			AppUtils.showToast(mActivity, R.string.tzy_delete_succeeded);
		}

		@Override
		protected void onError(String result) {
			dialog.dismiss();
			AppUtils.showToast(mActivity, R.string.tzy_delete_error);
		}
	}
	
	/**
	 * An unread message ("0") is marked read first, and its content opens only after the mark
	 * succeeds in ClickItemResponse. A read message opens at once.
	 */
	private void clickMsgItem(HashMap<String, String> question) {
		if ("0".equals(question.get("m_read_flag"))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("msg_id", question.get("m_id"));
			
			TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.msg.markUserMsg", params, mActivity, new ClickItemResponse(question));
		} else {
			getMsgInfo(question);
		}
	}
	
	class ClickItemResponse implements CommonResponse {
		final HashMap<String, String> question;
		public ClickItemResponse(HashMap<String, String> question) {
			this.question = question;
		}

		@Override
		public void response(String result) {
			int status = JsonHelper.getInt(result, "status");
			if (status == 0) {
				// The map is the same object held in msgList, so refreshing the adapter hides that
				// row's unread dot.
				question.put("m_read_flag", "1");
				adapter.notifyDataSetChanged();
				
				getMsgInfo(question);
			}
		}
	}
	
	/**
	 * Each entry needs m_create_time, m_tips, m_id, m_read_flag, m_type, m_info.q_id,
	 * m_user.u_name and m_user.u_logo. A missing key throws JSONException and ends the loop.
	 */
	void setList(String jsonString) throws JSONException {
		JSONObject objectReadMsg = new JSONObject(jsonString);
		JSONObject objectMsgList = objectReadMsg.getJSONObject("msg_list");
		JSONArray array = objectMsgList.getJSONArray("list");
		// The count is stored before the loop, so it equals the array length even when a later
		// entry fails to parse.
		TaoHomework.getInstance().setUser_msg_count(array.length());
		for (int i = 0; i < array.length(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("time", array.getJSONObject(i).getString("m_create_time"));
			map.put("info", array.getJSONObject(i).getString("m_tips"));
			map.put("m_id", array.getJSONObject(i).getString("m_id"));
			map.put("m_read_flag", array.getJSONObject(i).getString("m_read_flag"));
			map.put("m_type", array.getJSONObject(i).getString("m_type"));
			if (array.length() > 0) {
				map.put("q_id", array.getJSONObject(i).getJSONObject("m_info").getString("q_id"));
			} 
			JSONObject userInfoObject = array.getJSONObject(i).getJSONObject("m_user");
			map.put("name", userInfoObject.getString("u_name"));
			map.put("logo", userInfoObject.getString("u_logo"));
			msgList.add(map);
		}
	}
	
	void getMsgInfo(HashMap<String, String> aQuestion) {
		// m_type must be numeric, or parseInt throws. Type 1 and any value other than 2 do
		// nothing; only type 2 fetches a question.
		switch (Integer.parseInt(aQuestion.get("m_type"))) {
		case 1:
			break;
		case 2:
			Map<String, String> params = new HashMap<String, String>();
			params.put("q_id", aQuestion.get("q_id"));
			params.put("answer_count", "100");
			TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.question.getQuestion", params, mActivity, new CommonResponse() {
				// This dialog is created with the response object, before the request is sent. It
				// is dismissed first in the callback for any status.
				ProgressDialog dialog = AppUtils.createLoadingDialog(mActivity);
				
				@Override
				public void response(String result) {
					dialog.dismiss();
					int status = JsonHelper.getInt(result, "status");
					if (status == 0) {
						Intent intent = new Intent(mActivity, MyQuestionDetailsActivity.class);
						// The raw reply JSON goes to the detail screen as the "result" extra.
						intent.putExtra("result", result);
						mActivity.startActivity(intent);
					}
				}
			});
			break;
		}
	}
	
	/**
	 * An empty list shows the empty view. A parse failure leaves both views as the layout set
	 * them.
	 */
	void initRelatedMsgDialog() {
		try {
			JSONObject objectReadMsg = new JSONObject(mRelatedMsg);
			JSONObject objectMsgList = objectReadMsg.getJSONObject("msg_list");
			JSONArray array = objectMsgList.getJSONArray("list");
			if (array.length() > 0) {
				no_msg_ll.setVisibility(View.GONE);
				related_msg_listView.setVisibility(View.VISIBLE);
			} else {
				no_msg_ll.setVisibility(View.VISIBLE);
				related_msg_listView.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Caches a row's subviews in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView logo_img, dot_img;
		TextView  name_tv, info_tv, time_tv;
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
			// The count follows msgList, so removals show after notifyDataSetChanged.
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

			// A new row is inflated only when there is no view to recycle; a recycled row gets its
			// holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tzy_mycenter_msg_related_detail_item, null);

				holder = new ViewHolder();
				holder.logo_img = (ImageView) convertView.findViewById(R.id.logo_img);
				holder.dot_img = (ImageView) convertView.findViewById(R.id.dot_img);
				
				holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
				holder.info_tv = (TextView) convertView.findViewById(R.id.info_tv);
				holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
				holder.btnDelete = (Button) convertView.findViewById(R.id.delete_btn);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Every field is rebound on each call because a recycled row still shows its previous
			// message. For the same reason, the dot is set both to visible and to gone.
			TaoHomework.setHeadImg(mActivity, holder.logo_img, question.get("logo"));
			
			holder.name_tv.setText(question.get("name"));
			holder.time_tv.setText(question.get("time"));
			holder.info_tv.setText(question.get("info"));
			
			if("0".equals(question.get("m_read_flag"))) {
				holder.dot_img.setVisibility(View.VISIBLE);
			} else {
				holder.dot_img.setVisibility(View.GONE);
			}
			
			// The tag is rewritten on every bind. A row recycled from position 5 to position 2
			// therefore deletes msgList[2].
			holder.btnDelete.setTag(position);
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HashMap<String, String> map = msgList.get((Integer) v.getTag());
					
					deleteMsgItem(map);
				}
			});
			
			// A tap on the whole row acts on the map captured for this bind.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					clickMsgItem(question);
				}
			});

			return convertView;
		}
	}
}
