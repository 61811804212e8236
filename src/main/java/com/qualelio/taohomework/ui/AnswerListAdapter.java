/*
 * Binds each answer map in the items list to a recycled row, showing or hiding the accept
 * controls, the text and the picture for each row. Rows are reused through an AnswerViewHolder
 * kept in the view's tag. Every bind attaches fresh click listeners that carry the current row's
 * map or position, so a recycled view never acts on the row it showed before. Accepting,
 * discussing and opening a profile all go back to the details activity through those listeners.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.views.RichTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * type : base adapter
 */
public final class AnswerListAdapter extends BaseAdapter {
    /**
     * Host activity that supplies the inflater and the image loader, and serves as the context of
     * the discussion dialog.
     */
    Activity activity;
	private LayoutInflater inflater = null;
	/**
	 * Answer maps with string values; UserProfileClickListener reads this list directly by
	 * position.
	 */
	ArrayList                items;
	private ImageLoader imageLoader;
	/**
	 * Receives the accept and profile actions and is handed to each view holder.
	 */
	final MyQuestionDetailsActivity detailsActivity;
	public AnswerListAdapter(final MyQuestionDetailsActivity detailsActivity, Activity activity, ArrayList items) {
		this.detailsActivity = detailsActivity;
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this.activity);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) { return position; }

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
	    final HashMap<String, String> hashMap = (HashMap<String, String>)this.items.get(position);
	    final String askNum = hashMap.get("a_ask_num");
	    final String createTime = hashMap.get("a_create_time");
	    final String picUrl = hashMap.get("a_pic");
	    final String id = hashMap.get("a_id");
	    final String info = hashMap.get("a_info");
	    final String userName = hashMap.get("u_name");
	    final String uLogo = hashMap.get("u_logo");
	    final String acceptedId = hashMap.get("accept_answer_id");
	    final AnswerViewHolder viewHolder;
	    // A null convertView means a new row: it is inflated, each child is looked up once, and
	    // the holder is kept in the tag for later reuse.
	    if (convertView == null) {
	        convertView = this.inflater.inflate(R.layout.tzy_my_homework_item, null);
	        viewHolder = new AnswerViewHolder(this.detailsActivity);
	        viewHolder.acceptText = (TextView)convertView.findViewById(R.id.accept_tv);
	        viewHolder.acceptImage = (ImageView)convertView.findViewById(R.id.accept_img);
	        viewHolder.acceptedText = (TextView)convertView.findViewById(R.id.hava_accept_tv);
	        viewHolder.userLogo = (ImageView)convertView.findViewById(R.id.u_logo_img);
	        viewHolder.userName = (TextView)convertView.findViewById(R.id.u_name_tv);
	        viewHolder.answerInfo = (RichTextView)convertView.findViewById(R.id.a_info_tv);
	        viewHolder.answerImage = (ImageView)convertView.findViewById(R.id.a_pic_img);
	        viewHolder.createTime = (TextView)convertView.findViewById(R.id.a_create_time_tv);
	        viewHolder.askNum = (TextView)convertView.findViewById(R.id.a_ask_num_tv);

	        convertView.setTag(viewHolder);
	    }
	    else {
	        viewHolder = (AnswerViewHolder)convertView.getTag();
	    }
	    ImageUtil.displayImage(viewHolder.userLogo, uLogo);
	    viewHolder.userName.setText(userName);
	    
	    
	    // "0" or "" means no answer is accepted yet, so the accept controls are shown. Once any
	    // answer is accepted every row hides them, and only the row
	    // whose a_id matches shows the label.
	    if ("0".equals(acceptedId) || "".equals(acceptedId)) {
	        viewHolder.acceptText.setVisibility(View.VISIBLE);
	        viewHolder.acceptImage.setVisibility(View.VISIBLE);
	        viewHolder.acceptedText.setVisibility(View.GONE);
	        viewHolder.acceptText.setOnClickListener(new AcceptClickListener(this, hashMap));
	        viewHolder.acceptImage.setOnClickListener(new AcceptImageClickListener(this, hashMap));
	    }
	    else {
	        viewHolder.acceptText.setVisibility(View.GONE);
	        viewHolder.acceptImage.setVisibility(View.GONE);
	        if (acceptedId.equals(id)) {
	            viewHolder.acceptedText.setVisibility(View.VISIBLE);
	        }
	        else {
	            viewHolder.acceptedText.setVisibility(View.GONE);
	        }
	    }
	    // An empty info string hides the text view. Any other value makes it visible again, which
	    // matters because an earlier row may have hidden this reused view.
	    if ("".equals(info)) {
	        viewHolder.answerInfo.setVisibility(View.GONE);
	    }
	    else {
	        viewHolder.answerInfo.setVisibility(View.VISIBLE);
	        viewHolder.answerInfo.setText(info);
	    }
	    if ("".equals(picUrl)) {
	        viewHolder.answerImage.setVisibility(View.GONE);
	    }
	    else {
	        viewHolder.answerImage.setVisibility(View.VISIBLE);
	        this.imageLoader.displayImage(picUrl, viewHolder.answerImage, -1, true);
	        // The zoom listener is set only on rows with a picture. On rows without one the image
	        // is GONE, so a listener left from an earlier row cannot be tapped.
	        viewHolder.answerImage.setOnClickListener(new AnswerListImageClickListener(this, picUrl));
	    }
	    viewHolder.createTime.setText(createTime);
	    viewHolder.askNum.setText(askNum);
	    
	    // The whole row opens the discussion dialog, while the user logo opens the profile. The
	    // logo listener gets the position and reads the map when tapped.
	    convertView.setOnClickListener(new AnswerItemClickListener(this, hashMap));
	    viewHolder.userLogo.setOnClickListener(new UserProfileClickListener(this, position));
	    return convertView;
	}
	
}
