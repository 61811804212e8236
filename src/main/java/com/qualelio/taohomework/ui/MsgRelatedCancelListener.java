/*
 * Dialog button handler with an empty body; pressing its button runs no code of its own.
 */
package com.qualelio.taohomework.ui;

import android.content.DialogInterface;

final class MsgRelatedCancelListener implements
		DialogInterface.OnClickListener {

	final MsgRelatedActivity activity;

	MsgRelatedCancelListener(MsgRelatedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
