/*
 * Shows a leaderboard of users ranked by accepted answers, with the top three in fixed header
 * slots and everyone else in a list. Each onStart shows a progress dialog and requests up to 100
 * entries from the rank endpoint. On status 0 it clears rankArrayList, refills it with
 * setArrayList, fills the headers and refreshes the adapter, which shares the same list. Tapping a
 * row, or a header once three entries exist, calls gotoTACenter. That fetches the user's profile
 * totals and opens TACenterActivity with them. Progress dialogs are built on getParent(), so the
 * activity runs embedded in a parent activity.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankAcceptNumActivity extends BaseStatisticalActivity implements OnClickListener {
	ListView rank_list;
	/**
	 * Shared by reference with rankAdapter. Each entry maps u_qualelio_id, head, name,
	 * u_accept_num and u_rank to strings, in the order of the reply's list.
	 */
	ArrayList<HashMap<String, String>> rankArrayList;
	AcceptNumRankAdapter rankAdapter;
	ImageView head_img_1, head_img_2, head_img_3;
	TextView name_tv_1, name_tv_2, name_tv_3;
	TextView num_tv_1, num_tv_2, num_tv_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accept_num_rank);
		rank_list = (ListView) findViewById(R.id.rank_list);
		head_img_1 = (ImageView) findViewById(R.id.head_img_1);
		head_img_2 = (ImageView) findViewById(R.id.head_img_2);
		head_img_3 = (ImageView) findViewById(R.id.head_img_3);
		name_tv_1 = (TextView) findViewById(R.id.name_tv_1);
		name_tv_2 = (TextView) findViewById(R.id.name_tv_2);
		name_tv_3 = (TextView) findViewById(R.id.name_tv_3);
		num_tv_1 = (TextView) findViewById(R.id.num_tv_1);
		num_tv_2 = (TextView) findViewById(R.id.num_tv_2);
		num_tv_3 = (TextView) findViewById(R.id.num_tv_3);

		findViewById(R.id.rank_1).setOnClickListener(this);
		findViewById(R.id.rank_2).setOnClickListener(this);
		findViewById(R.id.rank_3).setOnClickListener(this);

		rankArrayList = new ArrayList<HashMap<String, String>>();
		// The adapter keeps this same list object, so later clears and refills need only
		// notifyDataSetChanged.
		rankAdapter = new AcceptNumRankAdapter(this, rankArrayList);
		rank_list.setAdapter(rankAdapter);

	}

	/**
	 * Appends and never clears, so callers clear first. Expects rank_list.list entries with
	 * user_info (u_qualelio_id, u_logo, u_name), u_accept_num and u_rank. A missing key throws
	 * JSONException and keeps the entries already added.
	 */
	void setArrayList(String jsonStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray jsonArray = jsonObject.getJSONObject("rank_list").getJSONArray("list");
		for (int i = 0; i < jsonArray.length(); i++) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("u_qualelio_id", jsonArray.getJSONObject(i).getJSONObject("user_info")
					.getString("u_qualelio_id"));
			hashMap.put("head", jsonArray.getJSONObject(i).getJSONObject("user_info").getString("u_logo"));
			hashMap.put("name", jsonArray.getJSONObject(i).getJSONObject("user_info").getString("u_name"));
			hashMap.put("u_accept_num", jsonArray.getJSONObject(i).getString("u_accept_num"));
			hashMap.put("u_rank", jsonArray.getJSONObject(i).getString("u_rank"));
			rankArrayList.add(hashMap);
		}
	}

	/**
	 * Sends both numbers as decimal strings and passes the raw reply through unchanged; checking
	 * the status is left to the caller.
	 */
	void getRankAcceptNum(int last_rank_id, int page_count, final CommonResponse commonResponse) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("last_rank_id", last_rank_id + "");
		map.put("page_count", page_count + "");
		TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.rank.top2", map, this, new CommonResponse() {
			public void response(String result) {
				commonResponse.response(result);
			}
		});
	}

	/**
	 * Needs at least three entries. With fewer, get() throws before the later headers are filled;
	 * the header taps in onClick do nothing below the same minimum.
	 */
	void fillTop3Info() {
		TaoHomework.setHeadImg(this, head_img_1, rankArrayList.get(0).get("head"));
		name_tv_1.setText(rankArrayList.get(0).get("name"));
		num_tv_1.setText(rankArrayList.get(0).get("u_accept_num"));
		TaoHomework.setHeadImg(this, head_img_2, rankArrayList.get(1).get("head"));
		name_tv_2.setText(rankArrayList.get(1).get("name"));
		num_tv_2.setText(rankArrayList.get(1).get("u_accept_num"));
		TaoHomework.setHeadImg(this, head_img_3, rankArrayList.get(2).get("head"));
		name_tv_3.setText(rankArrayList.get(2).get("name"));
		num_tv_3.setText(rankArrayList.get(2).get("u_accept_num"));
	}

	/**
	 * Stored as each row's tag so a recycled row reuses the child views it has already looked up.
	 */
	class ViewHolder {
		TextView rank_tv, name_tv, num_tv;
		ImageView head_img;
	}

	public class AcceptNumRankAdapter extends BaseAdapter {
		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;
		public ImageLoader imageLoader;

		public AcceptNumRankAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
			activity = a;
			data = d;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(activity);
		}

		// 前三名单独显示，列表从第四名开始
		@Override
		public int getCount() {
			// For example, 10 entries give 7 rows; with 3 or fewer entries max keeps the count at
			// 0 instead of going negative.
			return Math.max(data.size() - 3, 0);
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
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.rank_item, null);
				holder = new ViewHolder();
				holder.rank_tv = (TextView) view.findViewById(R.id.rank_tv);
				holder.head_img = (ImageView) view.findViewById(R.id.head_img);
				holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
				holder.num_tv = (TextView) view.findViewById(R.id.num_tv);

				view.setTag(holder);
			}
			else
				holder = (ViewHolder) view.getTag();

			// Reset first so a recycled row does not go on showing the previous user's picture.
			// Every read below is shifted by 3, so row 0 shows entry 3, the fourth-ranked user.
			holder.head_img.setImageResource(R.drawable.tzy_head_default_100);
			TaoHomework.setHeadImg(RankAcceptNumActivity.this, holder.head_img, data.get(position + 3).get("head"));
			holder.name_tv.setText(data.get(position + 3).get("name"));
			holder.num_tv.setText(data.get(position + 3).get("u_accept_num"));
			holder.rank_tv.setText(data.get(position + 3).get("u_rank"));
			// A new listener is set on each bind and captures this row's position, so a recycled
			// view opens the user it now shows.
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					gotoTACenter(data.get(position + 3).get("u_qualelio_id"), data.get(position + 3).get("name"), data.get(position + 3).get("head"));
				}
			});

			return view;
		}
	}

	@Override
	public void onClick(View v) {
		if (rankArrayList.size() < 3) {
			return;
		}
		switch (v.getId()) {
		case R.id.rank_1:
			gotoTACenter(rankArrayList.get(0).get("u_qualelio_id"), rankArrayList.get(0).get("name"), rankArrayList.get(0).get("head"));
			break;
		case R.id.rank_2:
			gotoTACenter(rankArrayList.get(1).get("u_qualelio_id"), rankArrayList.get(1).get("name"), rankArrayList.get(1).get("head"));
			break;
		case R.id.rank_3:
			gotoTACenter(rankArrayList.get(2).get("u_qualelio_id"), rankArrayList.get(2).get("name"), rankArrayList.get(2).get("head"));
			break;
		}
	}

	/**
	 * Asks the profile endpoint for uid's related info. It then starts TACenterActivity with the
	 * accept, ask and answer totals and the title from info.user_info, plus the name and head
	 * passed in.
	 */
	void gotoTACenter(final String uid, final String name, final String head) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("page_count", "100");

		// getParent() returns the hosting activity when this one is embedded.
		final ProgressDialog progressDialog = new ProgressDialog(getParent());
		progressDialog.show();
		progressDialog.setContentView(R.layout.custom_progressdialog);
		progressDialog.setCancelable(true);
		TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.profile.getRelatedInfo", map, this, new CommonResponse() {

			public void response(String result) {
				// Dismissed before the status check, so it closes on every reply that reaches this
				// callback.
				progressDialog.dismiss();
				int status = JsonHelper.getInt(result, "status");
				// Status 0 means success. Any other status, or a reply without the totals and
				// title, only closes the progress dialog.
				if (status == 0) {
					Intent intent = new Intent(RankAcceptNumActivity.this, TACenterActivity.class);
					try {
						JSONObject jsonObject = new JSONObject(result).getJSONObject("info").getJSONObject("user_info");
						intent.putExtra("u_accept_total", jsonObject.getInt("u_accept_total"));
						intent.putExtra("u_ask_total", jsonObject.getInt("u_ask_total"));
						intent.putExtra("u_answer_total", jsonObject.getInt("u_answer_total"));
						intent.putExtra("u_title", jsonObject.getString("u_title"));
						intent.putExtra("head", head);
						intent.putExtra("name", name);
						intent.putExtra("uid", uid);
						startActivity(intent);
					}
					catch (JSONException e) {
						// A missing or wrongly typed field ends up here, before startActivity, so
						// nothing opens.
						e.printStackTrace();
					}
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		final ProgressDialog progressDialog = new ProgressDialog(getParent());
		progressDialog.show();
		progressDialog.setContentView(R.layout.custom_progressdialog);
		progressDialog.setCancelable(true);
		// Runs on every start, including returns from TACenterActivity, so the board is fetched
		// again and rebuilt each time.
		getRankAcceptNum(0, 100, new CommonResponse() {
			public void response(String result) {
				progressDialog.dismiss();
				int status = JsonHelper.getInt(result, "status");
				if (status == 0) {
					try {
						// Cleared first because setArrayList only appends; without this each
						// restart would list the board twice.
						rankArrayList.clear();
						setArrayList(result);
						fillTop3Info();
						rankAdapter.notifyDataSetChanged();
					}
					catch (Exception e) {
						// Also reached when fewer than three entries arrive: fillTop3Info throws
						// partway, and the adapter is still refreshed. For example, 2 entries fill
						// headers 1 and 2, and the list shows 0 rows.
						e.printStackTrace();
						rankAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
}
