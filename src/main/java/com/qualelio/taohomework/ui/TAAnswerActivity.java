/*
 * Lists the answers written by the user whose id arrives in the "uid" extra. getAnswers posts that
 * id through TaoHomework.getDatasFromNet and passes the raw reply back. On status 0, setList
 * flattens each answer and its question into a string map and appends it to list, and LazyAdapter
 * binds that list to the ListView. Tapping a row fetches that question by id and opens
 * TAQuestionDetailsActivity, passing the raw reply as an extra.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他回答的问题
 * 
 * 
 */
public class TAAnswerActivity extends BaseStatisticalActivity {

	/**
	 * Filled by setList and handed by reference to LazyAdapter, so the adapter reads the same
	 * maps. Each map uses the flat keys set in setList.
	 */
	ArrayList<HashMap<String, String>> list;
	ListView answer_listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzy_mycenter_tab_myanswer);

		answer_listView = (ListView) findViewById(R.id.answer_listView);

		list = new ArrayList<HashMap<String, String>>();
		// The "uid" extra is required. getExtras() is read directly, so the caller must supply a
		// bundle.
		getAnswers(getIntent().getExtras().getString("uid"),
				new CommonResponse() {

					@Override
					public void response(String result) {
						int status;
						try {
							status = JsonHelper.getInt(result, "status");
							if (status == 0) {
								try {
									// Rows are appended one at a time. If parsing fails partway,
									// the rows added before the failure stay in list, and the
									// adapter below still shows them.
									setList(result);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								LazyAdapter adapter = new LazyAdapter(
										TAAnswerActivity.this, list);
								answer_listView.setAdapter(adapter);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取到的json转换成arraylist
	 * 
	 * @param result
	 * @throws JSONException
	 */
	void setList(String result) throws JSONException {

		// Expected shape: answer.list[] items carrying a_info, a_pic, a_create_time and
		// a_question_info. That question object holds q_id, q_info, q_pic, q_answer_num and
		// q_user_info.u_logo. Any missing key throws and stops the loop. a_create_time is stored
		// under the key "time".
		JSONObject job = new JSONObject(result);
		JSONArray listJsonArray = job.getJSONObject("answer").getJSONArray(
				"list");

		for (int i = 0; i < listJsonArray.length(); i++) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("q_answer_num", listJsonArray.getJSONObject(i)
					.getJSONObject("a_question_info").getString("q_answer_num"));
			map.put("q_id", listJsonArray.getJSONObject(i)
					.getJSONObject("a_question_info").getString("q_id"));
			map.put("a_info",
					listJsonArray.getJSONObject(i).getString("a_info"));
			map.put("a_pic", listJsonArray.getJSONObject(i).getString("a_pic"));
			map.put("time",
					listJsonArray.getJSONObject(i).getString("a_create_time"));
			map.put("q_info", listJsonArray.getJSONObject(i)
					.getJSONObject("a_question_info").getString("q_info"));
			map.put("q_pic", listJsonArray.getJSONObject(i)
					.getJSONObject("a_question_info").getString("q_pic"));
			map.put("u_logo", listJsonArray.getJSONObject(i)
					.getJSONObject("a_question_info")
					.getJSONObject("q_user_info").getString("u_logo"));

			list.add(map);
		}
	}

	/**
	 * 请求他回答的问题列表
	 * 
	 * @param uid
	 * @param commonResponse
	 */
	void getAnswers(String uid, final CommonResponse commonResponse) {
		// Asks from the beginning (last_a_id 0) for up to 100 answers in one request; no later
		// page is requested.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("last_a_id", "0");
		map.put("page_count", "100");
		String url = "http://api.homeapp.example"
				+ "?method=zuoye.answer.getAnswerListByUid";

		// The inner callback only forwards the raw result string to the caller's callback.
		TaoHomework.getDatasFromNet(url, map, this, new CommonResponse() {

			@Override
			public void response(String result) {
				commonResponse.response(result);
			}
		});

	}

	/**
	 * Caches a cell's subviews in the row's tag, so a recycled row is rebound without repeating
	 * findViewById.
	 */
	class ViewHolder {
		TextView a_tv;
		ImageView a_img;
		ImageView head_img;
		TextView q_tv;
		ImageView q_img;
		TextView time_tv;
	}

	// 自定义的BaseAdapter
	public class LazyAdapter extends BaseAdapter {

		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		public ImageLoader imageLoader;
		private LayoutInflater inflater = null;

		public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
			activity = a;
			data = d;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(activity);
		}

		public int getCount() {
			return data.size();
		}

		/**
		 * Returns the position itself, not the row map; the row data is read from data instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			HashMap<String, String> newmap = new HashMap<String, String>();
			newmap = data.get(position);
			final String a_tv = newmap.get("a_info");
			final String a_img = newmap.get("a_pic");
			final String q_tv = newmap.get("q_info");
			final String q_img = newmap.get("q_pic");
			final String time = newmap.get("time");
			String head_img = newmap.get("u_logo");

			// A new cell is inflated only when the list offers no recycled view; otherwise the
			// cached holder is reused.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.tzy_mycenter_answer_detail_cell, null);
				holder = new ViewHolder();
				holder.a_tv = (TextView) convertView.findViewById(R.id.a_tv);
				holder.a_img = (ImageView) convertView.findViewById(R.id.a_img);
				holder.head_img = (ImageView) convertView
						.findViewById(R.id.head_img);
				holder.q_tv = (TextView) convertView.findViewById(R.id.q_tv);
				holder.q_img = (ImageView) convertView.findViewById(R.id.q_img);
				holder.time_tv = (TextView) convertView
						.findViewById(R.id.time_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every optional field is explicitly shown or hidden. A recycled row may still carry
			// the visibility of a different item, so setting only one branch would leave stale
			// views. An empty string hides the field.
			if ("".equals(a_tv)) {
				holder.a_tv.setVisibility(View.GONE);
			} else {
				holder.a_tv.setVisibility(View.VISIBLE);
				holder.a_tv.setText(a_tv);
			}

			if ("".equals(a_img)) {
				holder.a_img.setVisibility(View.GONE);
			} else {
				holder.a_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(a_img, holder.a_img, -1, true);
				// Tapping the answer image opens PicShowDialog for that image URL, using the
				// parent activity as its context.
				holder.a_img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PicShowDialog showPicDialog = new PicShowDialog(
								TAAnswerActivity.this.getParent(), a_img);
						showPicDialog.show();
					}
				});
			}

			if ("".equals(q_tv)) {
				holder.q_tv.setVisibility(View.GONE);
			} else {
				holder.q_tv.setVisibility(View.VISIBLE);
				holder.q_tv.setText(q_tv);
			}

			if ("".equals(time)) {
				holder.time_tv.setVisibility(View.GONE);
			} else {
				holder.time_tv.setVisibility(View.VISIBLE);
				holder.time_tv.setText(time);
			}

			if ("".equals(q_img)) {
				holder.q_img.setVisibility(View.GONE);
			} else {
				holder.q_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(q_img, holder.q_img, -1, true);
			}

			// The avatar is always set, with no empty check, so TaoHomework.setHeadImg receives
			// whatever u_logo held.
			TaoHomework.setHeadImg(TAAnswerActivity.this, holder.head_img,
					head_img);

			// The listener is reattached on every bind so it captures this row's position. q_id
			// and q_answer_num are read from data when the tap happens.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String q_id = data.get(position).get("q_id");
					String q_answer_num = data.get(position).get(
							"q_answer_num");

					Map<String, String> map = new HashMap<String, String>();
					map.put("q_id", q_id + "");
					map.put("answer_count", q_answer_num + "");

					String url = "http://api.homeapp.example"
							+ "?method=zuoye.question.getQuestion";

					TaoHomework.getDatasFromNet(url, map,
							TAAnswerActivity.this, new CommonResponse() {

								@Override
								public void response(String result) {
									// Only status 0 opens the detail screen, and other statuses do
									// nothing. The whole reply string is passed as "result" for
									// the detail screen to parse.
									int status = JsonHelper.getInt(result,
											"status");
									if (status == 0) {
										Intent intent = new Intent(
												TAAnswerActivity.this,
												TAQuestionDetailsActivity.class);
										intent.putExtra("result", result);
										startActivity(intent);
									}
								}
							});
				}
			});

			return convertView;
		}
	}
}
