package com.qualelio.taohomework.ui.dialog;

import android.graphics.BitmapFactory;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.util.AppUtils;

final class ImageLoadRunnable implements Runnable {

	final ImageViewerDialog viewer;

	ImageLoadRunnable(ImageViewerDialog viewer) {
		super();
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.bitmap = viewer.bitmapLoader.getBitmap(
				viewer.picPath, viewer.maxSize);

		AppUtils.logError();
		// In text-only mode a missing bitmap falls back to the default question image, which also
		// ends the retry loop.
		if ((viewer.bitmap == null)
				&& AppPreferences
						.isTextOnlyMode(viewer.mActivity)) {
			viewer.bitmap = BitmapFactory.decodeResource(
					viewer.mActivity.getResources(),
					R.drawable.ic_default_question);
		}
		// retry until the bitmap is available
		if (viewer.bitmap == null) {

			// Outside text-only mode, a path that never loads keeps retrying while the viewer
			// shows. Once it is dismissed, a load still running queues no further retry.
			if (viewer.isShowing()) {
				viewer.loadHandler.sendEmptyMessageDelayed(0, 100);
			}
		} else {
			viewer.mHandler.sendEmptyMessage(0);
		}
	}

}
