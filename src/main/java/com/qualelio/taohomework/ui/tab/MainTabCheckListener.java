/*
 * Turns a radio button choice into a TabHost page and records in loginPending whether the
 * my-centre button was the one picked. The my-centre button maps to tab 4 for a logged-in user and
 * to tab 3 otherwise, with LoginActivity.fromTab set to 1 first.
 */
package com.qualelio.taohomework.ui.tab;

import android.widget.RadioGroup;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.account.LoginActivity;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	MainTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId){
		case R.id.homeRbtn:
			activity.loginPending = false;
			MainActivity.tabHost.setCurrentTab(0);
			break;
		case R.id.waitMyAnswerRbtn:
			activity.loginPending = false;
			MainActivity.tabHost.setCurrentTab(1);
			break;
		case R.id.leaderboardRbtn:
			activity.loginPending = false;
			MainActivity.tabHost.setCurrentTab(2);
			break;
		// Example: a guest picks this button, so fromTab becomes 1 and tab 3 shows; a logged-in
		// user who picks it gets tab 4.
		case R.id.myCenterRbtn:
			activity.loginPending = true;
			
			if(CurrentUser.getInstance().isHasLogin()){
				MainActivity.tabHost.setCurrentTab(4);
			}else{
				LoginActivity.fromTab = 1;
				MainActivity.tabHost.setCurrentTab(3);
			}
			break;
		}
	}
	final MainActivity activity;
}
