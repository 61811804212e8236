/*
 * Saves the unsent question as a draft in userPrefs when the dialog's button is pressed, then
 * finishes AskActivity. It always stores the trimmed text, stores the crop image path only if a
 * picture was added, and stores grade and subject only if one was chosen.
 */
package com.qualelio.taohomework.ui;

import android.content.DialogInterface;

import com.qualelio.taohomework.TzyConstants;

import java.io.File;

final class SaveRubbishClickListener implements DialogInterface.OnClickListener {
  final AskActivity activity;

  SaveRubbishClickListener(AskActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // 保存垃圾
    activity.userPrefs.edit().putBoolean("rubbish", true).commit();
    activity.userPrefs.edit()
         .putString("rubbishText", activity.questionEditText.getText().toString().trim())
         .commit();

    // 是否有图片，存储图片
    if (activity.hasPicture) {
      activity.userPrefs.edit().putBoolean("rubbishImg", true).commit();
      final File file = TzyConstants.getCropImageFile();
      activity.userPrefs.edit().putString("rubbishImgpath", file.getAbsolutePath()).commit();
    } else {
      // The old rubbishImgpath is left in place; the false flag alone marks the image as absent.
      activity.userPrefs.edit().putBoolean("rubbishImg", false).commit();
    }

    // 是否有选择年级科目，存储选择
    if (activity.subjectSelected) {
      activity.userPrefs.edit().putBoolean("rubbishGrade", true).commit();
      // Names are joined with "&", so grade name G1 and subject name Math become "G1&Math"; the
      // numeric ids follow as separate keys.
      activity.userPrefs.edit()
           .putString("rubbishGradeTxt", activity.gradeName + "&" + activity.subjectName)
           .commit();
      activity.userPrefs.edit().putInt("grade", activity.grade).commit();
      activity.userPrefs.edit().putInt("subject", activity.subjectId).commit();
    } else {
      activity.userPrefs.edit().putBoolean("rubbishGrade", false).commit();
    }
    activity.finish();
  }
}
