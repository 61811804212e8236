/*
 * Embedded as the message tab of the personal center, it shows two entries, related-to-me and
 * system messages, each with a red dot that mirrors the unread flags in MessageManager, and
 * tapping an entry opens the matching list activity. The dots are set once in onCreate and
 * afterwards through a listener that is registered with MessageManager and removed in onDestroy.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.MessageListener;
import com.qualelio.taohomework.settings.MessageManager;

public class MyMsgActivity extends BaseStatisticalActivity implements View.OnClickListener {

	
	RelativeLayout relatedMeLayout, systemInfoLayout;
	
	ProgressDialog progressDialog;

	ImageView relatedMsgDot, sysMsgDot;
	
	private Activity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		setContentView(R.layout.tzy_mycenter_tab_msg);

		// Uses the parent activity as the dialog context; when hosted by the tab host, this is
		// MyCenterActivity.
		progressDialog = new ProgressDialog(getParent());

		relatedMeLayout = (RelativeLayout) findViewById(R.id.related_me_rl);
		systemInfoLayout = (RelativeLayout) findViewById(R.id.system_info_rl);
		
		relatedMsgDot = (ImageView) findViewById(R.id.related_msg_dot);
		sysMsgDot = (ImageView) findViewById(R.id.sys_msg_dot);

		relatedMeLayout.setOnClickListener(this);
		systemInfoLayout.setOnClickListener(this);
		
		updateMsgDots(this);
		
		MessageManager.getInstance().addListener(userListener);
	}

	/**
	 * Initialized at construction, before onCreate runs, so it is ready for addListener there.
	 */
	private MessageListener userListener = new MsgChangeListener(this);
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageManager.getInstance().removeListener(userListener);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.related_me_rl:
			mActivity.startActivity(new Intent(mActivity, MsgRelatedActivity.class));
			break;
			
		case R.id.system_info_rl:
			startActivity(new Intent(mActivity, MsgSysActivity.class));
			break;
		default:
			break;
		}

	}
	
	/**
	 * Each dot is set independently, so either one can show while the other is hidden.
	 */
	static void updateMsgDots(MyMsgActivity self) {
		
		if (MessageManager.getInstance().isRelatedMsgUnread()) {
			self.relatedMsgDot.setVisibility(View.VISIBLE);
		} else {
			self.relatedMsgDot.setVisibility(View.GONE);
		}

		if (MessageManager.getInstance().isSysMsgUnread()) 
		{
			self.sysMsgDot.setVisibility(View.VISIBLE);
		} else {
			self.sysMsgDot.setVisibility(View.GONE);
		}
	}
}
