/*
 * Dialog that shows the question detail layout in the account dialog style, with no click
 * handling.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qualelio.taohomework.R;

public class RelatedDiscussDialog extends Dialog implements View.OnClickListener
{
	Activity mActivity;
	public RelatedDiscussDialog(Activity activity)
	{
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		setContentView(R.layout.tzy_mycenter_question_detail);
	}

	@Override
	public void onClick(View v)
	{
		// The switch has no cases, so any click delivered here does nothing.
		switch (v.getId())
		{
		}
	}

}
