/*
 * Takes the picked grade as a numeric string, stores it on the shared current user, then shows the
 * grade's name.
 */
package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.CurrentUser;

/**
 * 修改年级的回调
 */
final class GradeCallback implements StringCallback {
	final EditInfoMainActivity activity;

	GradeCallback(EditInfoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String grade) {
		// A non-numeric string makes parseInt throw NumberFormatException.
		CurrentUser.getInstance().setGrade(Integer.parseInt(grade));
		activity.gradeTextView.setText(TzyConstants.getGradeName(Integer.parseInt(grade)));
	}
}
