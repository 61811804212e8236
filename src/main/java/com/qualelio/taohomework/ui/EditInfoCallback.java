/*
 * Handles the user-info sync reply before editing: on status 0 it copies sex, province and city
 * from the reply's info object into the CurrentUser singleton, then opens EditInfoMainActivity
 * with request code 4.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.account.EditInfoMainActivity;
import com.qualelio.taohomework.util.JsonHelper;

final class EditInfoCallback implements StringCallback {
  final MyCenterActivity activity;

  EditInfoCallback(MyCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(String response) {
    // 判断同步个人信息结果
    int status = JsonHelper.getInt(response, "status");
    // Any other status does nothing, so the edit screen never opens and no message is shown.
    if (status == 0) {
      String infoString = JsonHelper.getString(response, "info");
      CurrentUser currentUser = CurrentUser.getInstance();
      currentUser.setSex(JsonHelper.getString(infoString, "u_sex"));
      currentUser.setAddressProvince(JsonHelper.getInt(infoString, "u_province"));
      currentUser.setAddressCity(JsonHelper.getInt(infoString, "u_city"));

      Intent intent = new Intent(activity, EditInfoMainActivity.class);
      activity.startActivityForResult(intent, 4);
    }
  }
}
