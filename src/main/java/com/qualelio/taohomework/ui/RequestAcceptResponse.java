/*
 * Handles the reply to an accept request. It cancels the activity's progress dialog in every case.
 * When "status" is 0 it sets "a_request_accept_flag" to "1" on the answer at the listener's
 * position and refreshes the adapter so the row is rebound.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;

final class RequestAcceptResponse implements StringCallback {
	final RequestAcceptClickListener listener;
	
	RequestAcceptResponse(RequestAcceptClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onResponse(String result) {
		listener.owner.activity.progressDialog.cancel();
		int status = JsonHelper.getInt(result, "status");
		if(status == 0){
			  // Only the row whose index equals the stored position is changed; a position past
			  // the end of the list changes nothing.
			  for (int i = 0; i < listener.owner.activity.answerList.size(); i++) {
			    if (i == listener.position) {
			     ((HashMap) listener.owner.activity.answerList.get(i)).put("a_request_accept_flag", "1");
			    }
			   }
			  listener.owner.activity.answerAdapter.notifyDataSetChanged();
			 }
	}
}
