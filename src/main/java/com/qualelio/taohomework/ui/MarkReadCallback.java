/*
 * After the server accepts a mark-as-read request, flags the clicked message as read, refreshes
 * the list and opens the question that message points to.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;

final class MarkReadCallback implements StringCallback {

	final MsgRelatedActivity activity;
	final HashMap msgMap;

	MarkReadCallback(MsgRelatedActivity activity, HashMap msgMap) {
		super();
		this.activity = activity;
		this.msgMap = msgMap;
	}

	@Override
	public void onResponse(String response) {
		int status = JsonHelper.getInt(response, "status");
		if (status == 0) {
			// This edits the map the adapter displays, so the adapter must be refreshed after this
			// change.
			msgMap.put("m_read_flag", "1");
			activity.adapter.notifyDataSetChanged();
			activity.openQuestion(msgMap);
		}
	}

}
