/*
 * Displays a remote picture in a dialog with rotate and close controls, letting ImageUtil load the
 * image straight into show_pic. When the load callback reports success it posts to mHandler. The
 * handler takes the displayed bitmap back out of the ImageView, hides the spinner and binds the
 * click handlers; until then taps on the dialog's views do nothing. Each rotation replaces mBitmap
 * with the rotated copy, so repeated taps add up.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.views.RotateImageView;

/**
 * Same viewer as PicShowDialog, but the download goes through ImageUtil with a Picasso callback
 * instead of a private thread.
 */
public class PicShowDialogNew extends Dialog implements android.view.View.OnClickListener {

	private ProgressBar mProgressBar;
	Activity mActivity;
	private ImageView show_pic;

	private ViewGroup pic_rl;
	private Button btnr;
	private Button btnl;
	private Bitmap mBitmap;
	private RotateImageView rotateImageView;

	public PicShowDialogNew(Activity activity, final String picUrl) {
		super(activity, R.style.tzy_account_dialog);
		this.setContentView(R.layout.tzy_show_pic);
		show_pic = (ImageView) this.findViewById(R.id.show_pic);
		mProgressBar = (ProgressBar) findViewById(R.id.loading);
		this.mActivity = activity;
		
		
		// mSuccessCallback is already set at this point because field initializers run before the
		// constructor body.
		ImageUtil.displayPlainImage(show_pic, picUrl, mSuccessCallback);
	}

	private Callback mSuccessCallback = new Callback() {

		@Override
		public void onSuccess() {
			
			success();
		}

		@Override
		public void onError() {
			
			
		}

	};

	private void success() {
		// Goes through the handler so the view work runs on the Looper the handler was created on,
		// which is the thread that built the dialog.
		mHandler.sendEmptyMessage(0);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Rotation needs a Bitmap, so it is read back from what was displayed. The cast
			// requires the displayed drawable to be a BitmapDrawable.
			BitmapDrawable drawable = (BitmapDrawable) show_pic.getDrawable();
			mBitmap = drawable.getBitmap();
			mProgressBar.setVisibility(View.GONE);

			rotateImageView = new RotateImageView();
			pic_rl = (ViewGroup) findViewById(R.id.pic_rl);
			btnr = (Button) findViewById(R.id.btnr);
			btnl = (Button) findViewById(R.id.btnl);

			pic_rl.setOnClickListener(PicShowDialogNew.this);
			show_pic.setOnClickListener(PicShowDialogNew.this);
			btnr.setOnClickListener(PicShowDialogNew.this);
			btnl.setOnClickListener(PicShowDialogNew.this);
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_rl:
		case R.id.show_pic:
			PicShowDialogNew.this.dismiss();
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
