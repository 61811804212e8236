/*
 * Feeds the supplementary entries of a question to a ListView. Each item is a string map holding
 * a_info and a_pic; getView reuses the tagged QuestionDetailsViewHolder of a recycled row, hides
 * the text or the image when its value is empty, loads the picture through ImageLoader, and binds
 * an ImageClickListener that opens it full-size.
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

import java.util.ArrayList;
import java.util.HashMap;

public final class QuestionDetailsAdapter extends BaseAdapter {

    /**
     * 所属Activity
     */
    final TAQuestionDetailsActivity questionActivity;
    
    @SuppressWarnings("rawtypes")
    private ArrayList items;
    private Activity activity;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader;

    @SuppressWarnings("rawtypes")
    public QuestionDetailsAdapter(TAQuestionDetailsActivity questionActivity, Activity a, ArrayList list) {
        super();
        this.questionActivity = questionActivity;
        activity = a;
        items = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position rather than the row map.
        return position;

    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The new empty map is replaced at once by the row taken from items.
        HashMap<String, String> map = new HashMap<String, String>();
        map = (HashMap) items.get(position);

        String a_pic = map.get("a_pic");
        String a_info = map.get("a_info");

        View vi = convertView;
        QuestionDetailsViewHolder holder = null;
        // A row is inflated only when there is none to recycle; otherwise the holder stored as the
        // view's tag is reused.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.tzy_mycenter_question_detail_cell, null);
            holder = new QuestionDetailsViewHolder(questionActivity);
            holder.imageView = (ImageView) vi.findViewById(R.id.q_supplement_img);
            holder.infoText = (TextView) vi.findViewById(R.id.q_supplement_tv);
            vi.setTag(holder);
        } else {
            holder = (QuestionDetailsViewHolder) vi.getTag();
        }

        // Visibility is set in both branches because a recycled row may still carry the hidden
        // state of an earlier item.
        if ("".equals(a_info)) {
            holder.infoText.setVisibility(View.GONE);
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(a_info);
        }
        if ("".equals(a_pic)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(a_pic, holder.imageView, -1, true);
            // The listener is rebound with the current URL each time a row with a picture is
            // drawn; a row without one keeps any old listener, but its image view is hidden.
            holder.imageView.setOnClickListener(new ImageClickListener(this, a_pic));
        }

        return vi;
    }
}
