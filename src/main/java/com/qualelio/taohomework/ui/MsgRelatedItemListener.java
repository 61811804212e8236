/*
 * Forwards a list-row click to the activity, passing it the message map stored at that index of
 * msgList.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.views.NullSelectionListener;

import java.util.HashMap;

final class MsgRelatedItemListener extends NullSelectionListener {

	final MsgRelatedActivity activity;

	MsgRelatedItemListener(MsgRelatedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index) {
		// The raw cast assumes every msgList entry is a HashMap.
		activity.onMsgClick((HashMap) activity.msgList.get(index));
	}

}
