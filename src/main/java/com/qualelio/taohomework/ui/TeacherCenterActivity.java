/*
 * Shows a teacher's profile and a list of that user's answers. The name, avatar and totals come
 * from intent extras, then getAnswersByUid fetches up to 100 answers. setList flattens each JSON
 * entry into a string map in list, and LazyAdapter draws the rows. Tapping a row fetches the full
 * question and opens TAQuestionDetailsActivity with the raw response.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.JsonHelper;
import com.qualelio.taohomework.views.RichTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCenterActivity extends BaseStatisticalActivity implements OnClickListener{
	TextView nickTV;
	ListView answer_listView;
	/**
	 * One map per answer, with keys q_answer_num, q_id, a_info, a_pic, time, q_info, q_pic and
	 * u_logo. It is filled only by setList and handed to the adapter by reference.
	 */
	ArrayList<HashMap<String, String>> list;
	private ImageView backImageView, head_img;
	private TextView answer_tv, accept_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_center);
		answer_listView = (ListView) findViewById(R.id.answer_listView);
		list = new ArrayList<HashMap<String, String>>();

		nickTV = (TextView) findViewById(R.id.nickTV);
		backImageView = (ImageView) this.findViewById(R.id.backImageView);
		backImageView.setOnClickListener(this);

		// Expects the strings "head", "name" and "uid" and the ints "u_accept_total" and
		// "u_answer_total"; a missing int reads as 0.
		Bundle extras = getIntent().getExtras();
		answer_tv = (TextView) findViewById(R.id.answer_tv);
		accept_tv = (TextView) findViewById(R.id.accept_tv);
		head_img = (ImageView) findViewById(R.id.head_img);
		TaoHomework.setHeadImg(this, head_img,extras.getString("head"));
		head_img.setOnClickListener(this);

		

		nickTV.setText(extras.getString("name"));
		TaoHomework.setHeadImg(this, head_img, extras.getString("head"));
		// The count is followed by a localized suffix, for example 5 followed by the tzy_accept
		// text.
		accept_tv.setText(extras.getInt("u_accept_total") + ""
				+ getResources().getString(R.string.tzy_accept));
		answer_tv.setText(extras.getInt("u_answer_total") + ""
				+ getResources().getString(R.string.tzy_answer));

		// Status 0 parses the answers; if parsing throws, any entries added before the failure
		// stay in list and are still shown. Any other status leaves the list view without an
		// adapter.
		getAnswersByUid(extras.getString("uid"), new CommonResponse() {
			public void response(String responseResult) {
				int status = JsonHelper.getInt(responseResult, "status");

				if (status == 0) {
					try {
						setList(responseResult);
					} catch (JSONException e) {
						e.printStackTrace();
						AppUtils.showMessage(TeacherCenterActivity.this, "网络不给力");
					}

					LazyAdapter lazyAdapter = new LazyAdapter(
							TeacherCenterActivity.this, list);
					answer_listView.setAdapter(lazyAdapter);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			TeacherCenterActivity.this.finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Appends to list without clearing it. Any missing key makes the org.json getters throw
	 * JSONException, which stops the loop part-way.
	 */
	void setList(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
		JSONArray jsonArray = jsonObject.getJSONObject("answer").getJSONArray(
				"list");
		for (int i = 0; i < jsonArray.length(); i++) {
			HashMap<String, String> listMap = new HashMap<String, String>();
			// Question fields come from the nested a_question_info object, and the avatar from its
			// q_user_info, so the row shows the asker's avatar.
			listMap.put("q_answer_num", jsonArray.getJSONObject(i)
					.getJSONObject("a_question_info").getString("q_answer_num"));
			listMap.put("q_id", jsonArray.getJSONObject(i)
					.getJSONObject("a_question_info").getString("q_id"));
			listMap.put("a_info", jsonArray.getJSONObject(i)
					.getString("a_info"));
			listMap.put("a_pic", jsonArray.getJSONObject(i).getString("a_pic"));
			listMap.put("time", jsonArray.getJSONObject(i)
					.getString("a_create_time"));
			listMap.put("q_info",
					jsonArray.getJSONObject(i)
							.getJSONObject("a_question_info")
							.getString("q_info"));
			listMap.put("q_pic",
					jsonArray.getJSONObject(i)
							.getJSONObject("a_question_info")
							.getString("q_pic"));
			listMap.put(
					"u_logo",
					jsonArray.getJSONObject(i)
							.getJSONObject("a_question_info")
							.getJSONObject("q_user_info").getString("u_logo"));
			list.add(listMap);
		}
	}

	/**
	 * last_q_id "0" with page_count "100" asks for the first page of up to 100 answers; the
	 * wrapper passes the response on unchanged.
	 */
	void getAnswersByUid(String uid, final CommonResponse commonResponse) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("last_q_id", "0");
		params.put("page_count", "100");
		TaoHomework.getDatasFromNet(
				"http://api.homework-service.example?method=zuoye.answer.getAnswerListByUid",
				params, this, new CommonResponse() {
					@Override
					public void response(String responseResult) {
						commonResponse.response(responseResult);
					}
				});
	}

	/**
	 * getItem returns the position, not the row's map, so callers must read data directly.
	 */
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

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through the ViewHolder stored in the tag. Each text or image is hidden
		 * when its value is the empty string and shown otherwise; both branches set visibility
		 * because a reused row keeps the previous row's state.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			HashMap<String, String> map = new HashMap<String, String>();
			map = data.get(position);
			final String a_info = map.get("a_info");
			final String a_pic = map.get("a_pic");
			final String q_info = map.get("q_info");
			final String q_pic = map.get("q_pic");
			String time = map.get("time");
			String u_logo = map.get("u_logo");
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.tzy_mycenter_answer_detail_cell, null);
				holder = new ViewHolder();
				holder.a_tv = (RichTextView) convertView.findViewById(R.id.a_tv);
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

			if ("".equals(a_info)) {
				holder.a_tv.setVisibility(View.GONE);
			} else {
				holder.a_tv.setVisibility(View.VISIBLE);
				holder.a_tv.setText(a_info);
			}
			if ("".equals(a_pic)) {
				holder.a_img.setVisibility(View.GONE);
			} else {
				holder.a_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(a_pic, holder.a_img, -1, true);
				// A new listener is attached on every bind so the dialog opens the picture of the
				// row now shown; the question image gets no click listener.
				holder.a_img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						PicShowDialog showPicDialog = new PicShowDialog(
								TeacherCenterActivity.this.getParent(), a_pic);
						showPicDialog.show();
					}
				});
			}

			if ("".equals(q_info)) {
				holder.q_tv.setVisibility(View.GONE);
			} else {
				holder.q_tv.setVisibility(View.VISIBLE);
				holder.q_tv.setText(q_info);
			}
			if ("".equals(time)) {
				holder.time_tv.setVisibility(View.GONE);
			} else {
				holder.time_tv.setVisibility(View.VISIBLE);
				holder.time_tv.setText(time);
			}
			if ("".equals(q_pic)) {
				holder.q_img.setVisibility(View.GONE);
			} else {
				holder.q_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(q_pic, holder.q_img, -1, true);

			}

			TaoHomework.setHeadImg(TeacherCenterActivity.this,holder.head_img, u_logo);
			// Reads q_id and q_answer_num from data when the row is clicked and requests that
			// question. Status 0 opens the detail screen with the full JSON under the "result"
			// extra; any other status does nothing.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String q_id = data.get(position).get("q_id");
					String q_answer_num = data.get(position).get(
							"q_answer_num");
					Log.e("TZY", "q_id:" + q_id + "  q_answer_num:"
							+ q_answer_num);
					Map<String, String> params = new HashMap<String, String>();
					params.put("q_id", q_id + "");
					params.put("answer_count", q_answer_num + "");
					TaoHomework.getDatasFromNet(
							"http://api.homework-service.example?method=zuoye.question.getQuestion",
							params, TeacherCenterActivity.this, new CommonResponse() {
						public void response(String responseResult) {
							Log.e("TZY", "QUESTION_DETAIL:" + responseResult);
							int status = JsonHelper.getInt(responseResult,
									"status");
							if (status == 0) {
								Intent intent = new Intent(
										TeacherCenterActivity.this,
										TAQuestionDetailsActivity.class);
								intent.putExtra("result",
										responseResult);
								startActivity(intent);

							}
						}
					});

				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		RichTextView a_tv;
		TextView q_tv;
		TextView time_tv;
		ImageView a_img;
		ImageView head_img;
		ImageView q_img;
	}

}
