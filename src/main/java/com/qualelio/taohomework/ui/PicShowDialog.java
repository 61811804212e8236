/*
 * Shows a remote picture full-size in a dialog and lets the user rotate it or tap to close. The
 * constructor downloads the bitmap on a new background thread, stores it in mBitmap and posts an
 * empty message. mHandler then displays the bitmap, hides the spinner and only then binds the
 * click handlers, so taps on the dialog's views do nothing until the load ends. Each rotation
 * replaces mBitmap with the rotated copy, so repeated turns add up.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.views.RotateImageView;

public class PicShowDialog extends Dialog implements android.view.View.OnClickListener {

	private ProgressBar mProgressBar;
	Activity mActivity;
	private ImageView show_pic;

	private ViewGroup pic_rl;
	private Button btnr;
	private Button btnl;
	private Bitmap mBitmap;
	private RotateImageView rotateImageView;

	public PicShowDialog(Activity activity, final String picUrl) {
		super(activity, R.style.tzy_account_dialog);
		this.setContentView(R.layout.tzy_show_pic);
		show_pic = (ImageView) this.findViewById(R.id.show_pic);
		mProgressBar = (ProgressBar) findViewById(R.id.loading);
		this.mActivity = activity;
		new Thread() {
			public void run() {
				ImageLoader loader = new ImageLoader(mActivity);
				// Runs off the UI thread; the UI side reads mBitmap only after the message below
				// has been handled.
				mBitmap = loader.loadRemoteBitmap(picUrl);

				mHandler.sendEmptyMessage(0);
			}
		}.start();

	}

	/**
	 * Field initializers run before the constructor body, so this handler exists before the thread
	 * can send to it. The no-argument Handler binds to the Looper of the thread that builds the
	 * dialog, so the view work below runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			show_pic.setImageBitmap(mBitmap);
			mProgressBar.setVisibility(View.GONE);

			rotateImageView = new RotateImageView();
			pic_rl = (ViewGroup) findViewById(R.id.pic_rl);
			btnr = (Button) findViewById(R.id.btnr);
			btnl = (Button) findViewById(R.id.btnl);

			pic_rl.setOnClickListener(PicShowDialog.this);
			show_pic.setOnClickListener(PicShowDialog.this);
			btnr.setOnClickListener(PicShowDialog.this);
			btnl.setOnClickListener(PicShowDialog.this);
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_rl:
		case R.id.show_pic:
			PicShowDialog.this.dismiss();
			break;
		case R.id.btnr:
			try {
				mBitmap = rotateImageView.getRotateBitmap(mBitmap, -90.0f);
				show_pic.setImageBitmap(mBitmap);
			} catch (Exception ex) {
			}

			break;
		case R.id.btnl:
			try {

				mBitmap = rotateImageView.getRotateBitmap(mBitmap, 90.0f);
				show_pic.setImageBitmap(mBitmap);
			} catch (Exception ex) {
			}
			break;
		default:
			break;
		}
	}
}
