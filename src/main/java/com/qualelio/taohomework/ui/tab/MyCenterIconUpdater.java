/*
 * MessageManager listener that swaps the my-centre tab icon: the news icon when either related or
 * system messages are unread, and the plain icon when neither is.
 */
package com.qualelio.taohomework.ui.tab;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.MessageListener;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.util.AppUtils;

final class MyCenterIconUpdater implements MessageListener {

	MyCenterIconUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessageChanged() {
		AppUtils.log();
		if(MessageManager.getInstance().isRelatedMsgUnread() || MessageManager.getInstance().isSysMsgUnread()){
			// The drawable goes in the top slot (left, top, right, bottom order), so the icon sits
			// above the button text.
			activity.myCenterButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tzy_person_news, 0, 0);
		}else{
			activity.myCenterButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tzy_tab_my_center, 0, 0);
		}
	}
	final MainActivity activity;
}
