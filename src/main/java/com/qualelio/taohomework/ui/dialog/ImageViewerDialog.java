/*
 * Full-screen image viewer that loads a picture off the UI thread and shows it in a zoomable
 * PhotoView with rotate buttons. The constructor posts to loadHandler, which submits
 * ImageLoadRunnable to the shared executor. That runnable fills bitmap, then either queues a retry
 * through loadHandler or posts to mHandler. ShowImageHandler then puts the bitmap on screen and
 * wires up the tap and click listeners. Fields are package-visible because those helper classes
 * read and write them.
 */
package com.qualelio.taohomework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看框
 */
public final class ImageViewerDialog extends Dialog implements
		DialogInterface.OnDismissListener, View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener,
		PhotoViewAttacher.OnViewTapListener {

	PhotoView photoView;
	ViewGroup picContainer;
	ProgressBar loadingBar;
	View rotateRightBtn;
	View rotateLeftBtn;

	/**
	 * Path handed to the image loader on every attempt.
	 */
	String picPath;

	Activity mActivity;

	/**
	 * Size limit passed to the loader, taken from AppUtils for this activity.
	 */
	int maxSize;
	/**
	 * Written on the executor thread and read by ShowImageHandler after the show message arrives.
	 */
	Bitmap bitmap;

	ImageLoader bitmapLoader;

	/**
	 * Static and single-threaded, so loads from all viewers run one after another.
	 */
	static ExecutorService executor = Executors.newFixedThreadPool(1);

	Runnable mRunnable = new ImageLoadRunnable(this);
	/**
	 * Both handlers are created without a Looper, so they are bound to the thread that builds the
	 * viewer.
	 */
	Handler loadHandler = new LoadHandler(this);
	Handler mHandler = new ShowImageHandler(this);

	public ImageViewerDialog(Activity activity, String path) {
		super(activity, R.style.tzy_account_dialog);
		setContentView(R.layout.dialog_image_viewer);
		photoView = (PhotoView) findViewById(R.id.show_pic);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		mActivity = activity;
		picPath = path;
		maxSize = AppUtils.getMaxImageSize(mActivity);
		setOnDismissListener(this);
		bitmapLoader = new ImageLoader(mActivity);
		// Loading starts at construction. Message 0 submits the load runnable, which retries every
		// 100 ms until a bitmap exists or the viewer is dismissed.
		loadHandler.sendEmptyMessage(0);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Drops queued load retries and the pending show message. A load already running on the
		// executor finishes but queues no further retry.
		loadHandler.removeMessages(0);
		mHandler.removeMessages(0);
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// A tap on the photo, or on the area around it, closes the viewer.
		dismiss();
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pic_rl:
		case R.id.show_pic:
			dismiss();
			break;
		case R.id.btnr:
			// 图片向右旋转
			rotate(-90);
			break;
		case R.id.btnl:
			// Positive degrees belong to the btnl button and negative to btnr.
			rotate(90);
			break;
		}
	}

	private void rotate(int degrees) {
		try {
			// Any exception from rotating is logged and dropped, so a tap cannot crash the dialog.
			photoView.setRotationBy(degrees);
		} catch (Exception e) {
			AppUtils.logError();
		}
	}

}
