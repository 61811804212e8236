/*
 * Handler that, for any message, submits the viewer's load runnable to the shared executor; the
 * first load and every retry pass through here.
 */
package com.qualelio.taohomework.ui.dialog;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {

	final ImageViewerDialog viewer;

	LoadHandler(ImageViewerDialog viewer) {
		super();
		this.viewer = viewer;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageViewerDialog.executor.submit(viewer.mRunnable);
	}

}
