/*
 * Adapter for the answers list on the question details screen. Each row takes its answer map from
 * items by position. A view is inflated only for a new row and its views are cached in a
 * DetailsViewHolder tag for reuse. getView fills the row, sets the accept label from
 * acceptAnswerId and the answerer's name, and attaches fresh listeners built around this adapter.
 * getItem returns the position, not the map.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.views.RichTextView;

import java.util.ArrayList;
import java.util.HashMap;

public final class TAQuestionAnswersAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	ArrayList items;
	/**
	 * hostActivity, the Context passed in, supplies the inflater and image loader and hosts the
	 * discussion dialog. activity supplies question state such as acceptAnswerId.
	 */
	Activity hostActivity;
	final TAQuestionDetailsActivity activity;

	public TAQuestionAnswersAdapter(TAQuestionDetailsActivity activity,
			Activity context, ArrayList items) {
		this.activity = activity;
		this.hostActivity = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		final HashMap answer = (HashMap<String, String>) items.get(position);
		String a_ask_num = (String) answer.get("a_ask_num");
		String a_create_time = (String) answer.get("a_create_time");
		String a_pic = (String) answer.get("a_pic");
		String a_id = (String) answer.get("a_id");
		String q_id = (String) answer.get("q_id");
		String a_info = (String) answer.get("a_info");
		String u_name = (String) answer.get("u_name");
		String u_logo = (String) answer.get("u_logo");
		String a_request_accept_flag = (String) answer.get("a_request_accept_flag");
		DetailsViewHolder holder;
		// Recycled rows reuse the holder from the tag, so every view below must be set again for
		// each position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tzy_his_homework_item, null);
			holder = new DetailsViewHolder(activity);
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.u_logo_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.u_name_tv);
			holder.contentView = (RichTextView) convertView
					.findViewById(R.id.a_info_tv);
			holder.picImage = (ImageView) convertView.findViewById(R.id.pic);
			holder.createTimeText = (TextView) convertView
					.findViewById(R.id.a_create_time_tv);
			holder.askNumText = (TextView) convertView
					.findViewById(R.id.a_ask_num_tv);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.accept);
			convertView.setTag(holder);
		} else {
			holder = (DetailsViewHolder) convertView.getTag();
		}
		ImageUtil.displayImage(holder.logoImage, u_logo);
		holder.nameText.setText(u_name);
		// Only an exact "" hides the text or picture; a null value takes the visible branch.
		if ("".equals(a_info)) {
			holder.contentView.setVisibility(View.GONE);
		} else {
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(a_info);

		}

		if ("".equals(a_pic)) {
			holder.picImage.setVisibility(View.GONE);
		} else {
			holder.picImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage(a_pic, holder.picImage, -1, true);
			holder.picImage.setOnClickListener(new TAQuestionAnswerImageClickListener(
					this, a_pic));
		}
		// The label reads "已采纳" unless the invite text below replaces it. With an accepted answer,
		// it shows only on that answer's row.
		holder.titleText.setText("已采纳");
		if(!activity.acceptAnswerId.equalsIgnoreCase("0")&&activity.acceptAnswerId
		  .equals(a_id)) holder.titleText.setVisibility(View.VISIBLE); else
		holder.titleText.setVisibility(View.GONE);
		 

		// With acceptAnswerId "0" and u_name equal to the current nick or "我", the label is shown
		// as "邀请采纳" when a_request_accept_flag is "0", and "已邀请" otherwise. Such rows need both
		// u_name and the flag present. Once an answer is accepted this block is skipped.
		if (activity.acceptAnswerId.equalsIgnoreCase("0")
				&& (u_name.equalsIgnoreCase(CurrentUser.getInstance().getNick()))
				|| (activity.acceptAnswerId.equalsIgnoreCase("0") && u_name
						.equalsIgnoreCase("我"))) {
			holder.titleText.setVisibility(View.VISIBLE);
			if (a_request_accept_flag.equals("0")) {
				holder.titleText.setText("邀请采纳");
			} else {
				holder.titleText.setText("已邀请");
			}
		}

		holder.createTimeText.setText(a_create_time);
		holder.askNumText.setText(a_ask_num);

		// New listeners are made on every bind, so each one captures this row's current map and
		// position and replaces any left from a recycled row.
		convertView.setOnClickListener(new TAQuestionAnswerItemClickListener(this,
				answer));
		// The accept click is wired only when the label reads "邀请采纳"; a recycled row loses it.
		if (holder.titleText.getText().equals("邀请采纳")) {
			holder.titleText.setOnClickListener(new RequestAcceptClickListener(
					this, answer, position));
		} else {
			holder.titleText.setOnClickListener(null);
		}

		// The avatar listener keeps only the position and looks the map up again at click time.
		holder.logoImage.setOnClickListener(new AnswerAvatarClickListener(this,
				position));

		return convertView;
	}
}
