/*
 * Lets the user choose between taking a photo and picking one from the gallery, then hands the
 * result back to the calling activity. Tapping either row launches the matching intent through
 * that activity with startActivityForResult, under the request code given for that choice, and
 * then closes the dialog. The activity's onActivityResult then receives the outcome. The camera is
 * told to write into the app's temporary picture file, so the activity reads the photo from that
 * file rather than from the result intent.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;

/**
 * 
 * 描述：选择拍照还是从相册选取图片
 * 
 */
public class PicTakeDialog extends Dialog implements android.view.View.OnClickListener {
	private LinearLayout takePicLL2;
	private LinearLayout selectPicLL;
	Activity mActivity;
	private int mTakePicRequestCode;
	private int mPickPicRequestCode;
	private TextView takepic_tv;

	/**
	 * The request codes are stored as given and handed to the camera and gallery intents respectively. They
	 * should differ so the activity can tell the two results apart.
	 */
	public PicTakeDialog(Activity activity, int takePicRequestCode, int pickPicRequestCode) {
		super(activity, R.style.tzy_reg_suc_dialog);
		this.mActivity = activity;
		this.mTakePicRequestCode = takePicRequestCode;
		this.mPickPicRequestCode = pickPicRequestCode;
		this.setContentView(R.layout.tzy_take_pic);
		// Clears the window background so only the inflated layout is visible.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setCanceledOnTouchOutside(true);
		takePicLL2 = (LinearLayout) findViewById(R.id.takePicLL2);
		selectPicLL = (LinearLayout) findViewById(R.id.selectPicLL);

		takePicLL2.setOnClickListener(this);
		selectPicLL.setOnClickListener(this);
	}
	// 可自定义拍照按钮的文字
	public PicTakeDialog(Activity activity, int takePicRequestCode, int pickPicRequestCode ,String takePic) {
		super(activity, R.style.tzy_reg_suc_dialog);
		this.mActivity = activity;
		this.mTakePicRequestCode = takePicRequestCode;
		this.mPickPicRequestCode = pickPicRequestCode;
		this.setContentView(R.layout.tzy_take_pic);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setCanceledOnTouchOutside(true);
		takePicLL2 = (LinearLayout) findViewById(R.id.takePicLL2);
		selectPicLL = (LinearLayout) findViewById(R.id.selectPicLL);

		
		takePicLL2.setOnClickListener(this);
		selectPicLL.setOnClickListener(this);
		
		// Only this constructor looks up the label, so takepic_tv stays null when the other
		// constructor is used.
		takepic_tv = (TextView) findViewById(R.id.takepic_tv);
		takepic_tv.setText(takePic); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takePicLL2:
			Intent takeIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			// "output" is the key the camera reads as its output location, so the full-size photo
			// is written into the temporary file.
			takeIntent.putExtra("output", Uri.fromFile(TaoHomework.getInstance().getPicTempFile()));
			mActivity.startActivityForResult(takeIntent, mTakePicRequestCode);
			PicTakeDialog.this.dismiss();
			break;
		case R.id.selectPicLL:
			Intent pickIntent = new Intent("android.intent.action.PICK");
			// Limits the picker to images in shared external storage.
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			mActivity.startActivityForResult(pickIntent, mPickPicRequestCode);
			PicTakeDialog.this.dismiss();
			break;
		default:
			break;
		}
	}
}
