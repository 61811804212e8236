/*
 * Lets the user add text-and-image supplements to an asked question and lists those already added.
 * The send button posts q_id, the typed text and the current picBitmap, and SupplementCallback
 * then appends the new entry to supplementList and resets the picture. Pictures come from the
 * camera or gallery through mActivity's activity results and reach the dialog through the static
 * mHandler, which writes the static picBitmap and picImageView. Because those two are static, only
 * the most recently built dialog receives pictures.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提问补充
 */
public final class AskSupplementDialog extends Dialog implements View.OnClickListener {

  /**
   * Text as read at send time; SupplementCallback reads it after the reply to fill the new list
   * entry, so it must be set before the post.
   */
  String supplementText;
  /**
   * Row with the take-photo and pick-photo choices; shown by a tap on the picture and hidden again
   * once a choice is made.
   */
  private LinearLayout cameraOptions;
  Activity mActivity;

  private Uri photoUri;
  private String supplementResponse;
  ArrayList supplementList;
  QuestionDetailAdapter supplementAdapter;

  EditText supplementEdit;
  static ImageView picImageView;
  static Bitmap picBitmap;
  /**
   * A static handler shared by all instances. SupplementPicHandler writes the chosen bitmap into
   * the static picBitmap and shows it in picImageView.
   */
  public static Handler mHandler = new SupplementPicHandler();

  protected AskSupplementDialog(Activity activity, String response) {
    super(activity, R.style.tzy_account_dialog);
    mActivity = activity;
    supplementResponse = response;
    // Clears any image left from an earlier dialog, since picBitmap is static and would otherwise
    // be sent with this one.
    picBitmap = null;
    photoUri = Uri.fromFile(TzyConstants.getTempImageFile());
    setContentView(R.layout.tzy_mycenter_question_detail);
    cameraOptions = (LinearLayout) findViewById(R.id.cLL);
    supplementEdit = (EditText) findViewById(R.id.supplement_et);
    // Each new dialog overwrites the static picImageView, so mHandler and SupplementCallback
    // update this dialog's view.
    picImageView = (ImageView) findViewById(R.id.my_camera);
    supplementList = new ArrayList();
    supplementAdapter = new QuestionDetailAdapter(activity, supplementList);
    ((ListView) findViewById(R.id.supplement_list)).setAdapter(supplementAdapter);
    findViewById(R.id.backImageView).setOnClickListener(this);
    picImageView.setOnClickListener(this);
    findViewById(R.id.send_img).setOnClickListener(this);
    findViewById(R.id.takePicLL2).setOnClickListener(this);
    findViewById(R.id.selectPicLL).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.backImageView:
        dismiss();
        break;
      case R.id.my_camera:
        cameraOptions.setVisibility(View.VISIBLE);
        break;
      case R.id.send_img:
        Map paramsMap = new HashMap();
        // q_id comes from supplementResponse, the question's reply given to the constructor.
        String infoString = JsonHelper.getString(supplementResponse, "info");
        String q_id = JsonHelper.getString(infoString, "q_id");
        paramsMap.put("q_id", q_id);
        supplementText = supplementEdit.getText().toString();
        paramsMap.put("q_info", supplementText);
        // picBitmap is static, so the most recently delivered image is sent. It is null if no
        // image has arrived since the dialog opened or the last supplement was added.
        HttpClientHelper.postWithImage(
            "http://api.homework.example?method=zuoye.question.addSupplement", paramsMap,
            picBitmap, mActivity,
            new SupplementCallback(this));
        break;
      case R.id.takePicLL2:
        // INVISIBLE, not GONE, so the options row keeps its space in the layout.
        cameraOptions.setVisibility(View.INVISIBLE);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Results for request codes 1 and 3 go to mActivity's onActivityResult, not to this
        // dialog.
        mActivity.startActivityForResult(cameraIntent, 1);
        break;
      case R.id.selectPicLL:
        cameraOptions.setVisibility(View.INVISIBLE);
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(pickIntent, 3);
        break;
    }
  }
}
