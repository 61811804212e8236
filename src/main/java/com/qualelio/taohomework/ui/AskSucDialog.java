/*
 * Dialog shown after a question is submitted, with a tip whose highlighted words are drawn in red
 * at 1.3 times the size. The back image and the view-my-question button both dismiss it and finish
 * the owning activity. The button also sets flags on the TaoHomework singleton and switches the
 * main tab host to tab index 4.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;

/**
 * 提交问题成功后的提示
 * 
 */
public class AskSucDialog extends Dialog implements android.view.View.OnClickListener{

	private ImageView backImageView;//返回
	private Button viewMyQuestionBtn;
	Activity mActivity ;
	public AskSucDialog(Activity activity){
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		setContentView(R.layout.tzy_ask_suc);
		backImageView = (ImageView)findViewById(R.id.backImageView);
		viewMyQuestionBtn = (Button)findViewById(R.id.viewMyQuestionBtn);
		backImageView.setOnClickListener(this);
		viewMyQuestionBtn.setOnClickListener(this);
		
		TextView txt_tip = (TextView) findViewById(R.id.txt_tip);
		String strTip = activity.getString(R.string.tzy_submit_suc_tip1);

		String highlight = mActivity.getString(R.string.tzy_submit_suc_tip1_highlight);

		SpannableStringBuilder sb = new SpannableStringBuilder(strTip);
		// The span covers the first occurrence of the highlight in the tip, so the highlight
		// string must appear in it. For example, a 3-character highlight at index 4 styles
		// characters 4 to 6.
		int start = strTip.indexOf(highlight);
		int end = start + highlight.length();
		// INCLUSIVE_EXCLUSIVE extends the style to text inserted at the start but not at the end.
		sb.setSpan(new ForegroundColorSpan(0xffff0000), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sb.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		txt_tip.setText(sb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			dismiss();
			mActivity.finish();
			break;
		case R.id.viewMyQuestionBtn:
			dismiss();
			mActivity.finish();
			// Along with the ask flag, this records whether the my-question screen already exists
			// at this moment, before tab 4 is selected through the static tab host.
			TaoHomework.getInstance().setAskFlag(true);
			if(TaoHomework.getInstance().isMyQuestionActivityBeCreated()){
				TaoHomework.getInstance().setHasbeCreatedWhenView(true);
			}
			else{
				TaoHomework.getInstance().setHasbeCreatedWhenView(false);
			}
			TabMainActivity.tabHost.setCurrentTab(4);
			break;
		}
	}


}
