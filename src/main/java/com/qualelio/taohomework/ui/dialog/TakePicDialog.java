/*
 * Chooser that starts either the camera or the gallery picker through the host activity, so the
 * result comes back to that activity under this dialog's request codes. The two constructors
 * differ only in those codes and in the tip text.
 */
package com.qualelio.taohomework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.util.ImageCropper;

import java.io.File;

public final class TakePicDialog extends Dialog implements View.OnClickListener {

	Activity mActivity;
	/**
	 * 2000 from the first constructor and 1000 from the second, so the host can tell which dialog
	 * started the capture.
	 */
	private int takePicRequestCode;
	/**
	 * 2001 or 1001, the pick-from-gallery counterpart of the capture code.
	 */
	private int selectPicRequestCode;
	private ImageCropper picker;
	private LinearLayout takePicLayout;
	private LinearLayout selectPicLayout;
	/**
	 * Stays null when the first constructor is used.
	 */
	private TextView tipText;

	public TakePicDialog(Activity activity) {
		super(activity, R.style.tzy_reg_suc_dialog);
		mActivity = activity;
		takePicRequestCode = 2000;
		selectPicRequestCode = 2001;
		picker = new ImageCropper();
		setContentView(R.layout.tzy_take_pic);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(true);
		takePicLayout = (LinearLayout) findViewById(R.id.takePicLL2);
		selectPicLayout = (LinearLayout) findViewById(R.id.selectPicLL);
		takePicLayout.setOnClickListener(this);
		selectPicLayout.setOnClickListener(this);
	}

	/**
	 * Same as above but with its own request codes. tip is written into the takepic_tv view as
	 * the tip text.
	 */
	public TakePicDialog(Activity activity, String tip) {
		super(activity, R.style.tzy_reg_suc_dialog);
		mActivity = activity;
		takePicRequestCode = 1000;
		selectPicRequestCode = 1001;
		picker = new ImageCropper();
		setContentView(R.layout.tzy_take_pic);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(true);
		takePicLayout = (LinearLayout) findViewById(R.id.takePicLL2);
		selectPicLayout = (LinearLayout) findViewById(R.id.selectPicLL);
		takePicLayout.setOnClickListener(this);
		selectPicLayout.setOnClickListener(this);

		// Only this constructor writes a tip; the first one keeps the layout's own text.
		tipText = (TextView) findViewById(R.id.takepic_tv);
		tipText.setText(tip);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takePicLL2: {
			// With EXTRA_OUTPUT set, the camera writes the full image to this temp file, so the
			// host reads the file when the result arrives.
			File file = TzyConstants.getTempImageFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			mActivity.startActivityForResult(intent, takePicRequestCode);
			// Closed right after the launch; the result goes to mActivity, not to this dialog.
			this.dismiss();
			break;
		}

		case R.id.selectPicLL: {
			Intent intent = new Intent(Intent.ACTION_PICK);
			// Limits the picker to images in the external-storage media collection.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			mActivity.startActivityForResult(intent, selectPicRequestCode);
			this.dismiss();
			break;
		}

		default:
			break;
		}
	}
}
