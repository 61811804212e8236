/*
 * Binds the user's answers to list rows. Each entry in data is a HashMap carrying the answer text
 * and image, the question text and image, a time and a u_logo image; q_id and q_answer_num are
 * read later by QuestionClickListener when the row is tapped. Views are cached in a
 * MyAnswersViewHolder kept as the row tag, and tapping the answer image opens it through
 * AnswerImageClickListener.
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
 * 我的回答适配器
 */
public final class MyAnswersAdapter extends BaseAdapter {
  final MyAnswersActivity activity;
  private Activity context;
  private LayoutInflater inflater = null;
  ArrayList data;
  public ImageLoader imageLoader;

  public MyAnswersAdapter(MyAnswersActivity activity, Activity context, ArrayList data) {
    this.activity = activity;
    this.context = context;
    this.data = data;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    imageLoader = new ImageLoader(context);
  }

  @Override
  public int getCount() {
    return data.size();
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
    MyAnswersViewHolder holder;
    // A missing key gives null, and since only the empty string counts as absent below, a null
    // field takes the visible branch.
    HashMap answerMap = (HashMap) data.get(position);
    String answerInfo = (String) answerMap.get("a_info");
    String answerPic = (String) answerMap.get("a_pic");

    String questionInfo = (String) answerMap.get("q_info");
    String questionPic = (String) answerMap.get("q_pic");

    String timeString = (String) answerMap.get("time");

    String q_profile_pic_url_Str = (String) answerMap.get("u_logo");
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.tzy_mycenter_answer_detail_cell, null);
      holder = new MyAnswersViewHolder(activity);
      // 我的回答
      holder.answerView = (RichTextView) convertView.findViewById(R.id.a_tv);
      holder.answerImage = (ImageView) convertView.findViewById(R.id.a_img);

      holder.headImage = (ImageView) convertView.findViewById(R.id.head_img);

      // 问题的内容
      holder.questionView = (TextView) convertView.findViewById(R.id.q_tv);
      holder.questionImage = (ImageView) convertView.findViewById(R.id.q_img);

      // 时间
      holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);

      convertView.setTag(holder);
    } else {
      holder = (MyAnswersViewHolder) convertView.getTag();
    }

    // 我的回答
    if ("".equals(answerInfo)) {
      holder.answerView.setVisibility(View.GONE);
    } else {
      holder.answerView.setVisibility(View.VISIBLE);
      holder.answerView.setText(answerInfo);
    }

    if ("".equals(answerPic)) {
      holder.answerImage.setVisibility(View.GONE);
    } else {
      holder.answerImage.setVisibility(View.VISIBLE);
      imageLoader.displayImage(answerPic, holder.answerImage, -1, true);
      // Set only when a picture exists; when a_pic is empty a recycled row may keep an older
      // listener, but the image is GONE and cannot be clicked.
      holder.answerImage.setOnClickListener(new AnswerImageClickListener(this, answerPic));
    }

    // 问题的内容
    if ("".equals(questionInfo)) {
      holder.questionView.setVisibility(View.GONE);
    } else {
      holder.questionView.setVisibility(View.VISIBLE);
      holder.questionView.setText(questionInfo);
    }

    // 时间
    if ("".equals(timeString)) {
      holder.timeView.setVisibility(View.GONE);
    } else {
      holder.timeView.setVisibility(View.VISIBLE);
      holder.timeView.setText(timeString);
    }

    // 问题的内容图片
    if ("".equals(questionPic)) {
      holder.questionImage.setVisibility(View.GONE);
    } else {
      holder.questionImage.setVisibility(View.VISIBLE);
      imageLoader.displayImage(questionPic, holder.questionImage, -1, true);
    }

    // Loaded for every row without an empty check, unlike the other images.
    ImageUtil.displayImage(holder.headImage, q_profile_pic_url_Str);

    // A fresh listener per bind ties the click to the current position, not the one the view was
    // first made for.
    convertView.setOnClickListener(new QuestionClickListener(this, position));

    return convertView;
  }

}
