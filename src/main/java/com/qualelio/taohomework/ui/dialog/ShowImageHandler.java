/*
 * Runs on the viewer's handler thread once the bitmap is ready. It shows the bitmap and hides the
 * progress bar, then attaches the tap and click listeners. So the tap-to-close and rotate controls
 * only respond after the image appears.
 */
package com.qualelio.taohomework.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.qualelio.taohomework.R;

final class ShowImageHandler extends Handler {

	final ImageViewerDialog viewer;

	ShowImageHandler(ImageViewerDialog viewer) {
		super();
		this.viewer = viewer;
	}

	@Override
	public void handleMessage(Message msg) {
		viewer.photoView.setImageBitmap(viewer.bitmap);
		viewer.photoView.setOnPhotoTapListener(viewer);
		viewer.photoView.setOnViewTapListener(viewer);
		viewer.loadingBar.setVisibility(View.GONE);
		// Looked up here, not in the dialog's constructor, so picContainer and both rotate buttons
		// stay null until the first show message.
		viewer.picContainer = (ViewGroup) viewer
				.findViewById(R.id.pic_rl);
		viewer.rotateRightBtn = viewer
				.findViewById(R.id.btnr);
		viewer.rotateLeftBtn = viewer
				.findViewById(R.id.btnl);
		viewer.picContainer.setOnClickListener(viewer);
		viewer.photoView.setOnClickListener(viewer);
		viewer.rotateRightBtn.setOnClickListener(viewer);
		viewer.rotateLeftBtn.setOnClickListener(viewer);
	}

}
