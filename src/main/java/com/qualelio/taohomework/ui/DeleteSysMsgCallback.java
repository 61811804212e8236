/*
 * Handles the reply to a system-message delete: on success it drops that message's map from
 * msgList, refreshes the list and shows a success toast; on failure it only shows an error toast.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.JsonResponseHandler;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.AppUtils;

import java.util.HashMap;

final class DeleteSysMsgCallback extends JsonResponseHandler {
  final MsgSysActivity activity;
  final HashMap map;

  DeleteSysMsgCallback(MsgSysActivity activity, HashMap map) {
    this.activity = activity;
    this.map = map;
  }

  @Override
  protected final void onSuccess(String response) {
    activity.msgList.remove(map);
    activity.adapter.notifyDataSetChanged();
    activity.listView.closeOpenedItems();

    AppUtils.showToast(activity.mActivity, R.string.tzy_delete_succeeded);
  }

  @Override
  protected final void onFailure() {
    AppUtils.showToast(activity.mActivity, R.string.tzy_delete_error);
  }
}
