/*
 * Refreshes MyCenterActivity's level title, progress bar, totals, score and level badge from
 * currentUser. The response string is ignored, so currentUser must already hold fresh values, as
 * UserInfoCallback sets them before calling its wrapped callback.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;

final class MyCenterInfoCallback implements StringCallback {
  final MyCenterActivity activity;

  MyCenterInfoCallback(MyCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(String response) {
    activity.levelsTv.setText(activity.currentUser.getU_title());
    // With a max of 10000, a stored progress of 3750, as UserInfoCallback produces from 37.5,
    // fills 37.5% of the bar.
    activity.progressBar.setMax(10000);
    activity.progressBar.setProgress(activity.currentUser.getU_progress());
    activity.acceptTv.setText(
        activity.currentUser.getU_accept_total() + activity.getResources().getString(
            R.string.tzy_accept));
    activity.askTv.setText(
        activity.currentUser.getU_ask_total() + activity.getResources().getString(
            R.string.tzy_ask));
    activity.answerTv.setText(
        activity.currentUser.getU_answer_total() + activity.getResources().getString(
            R.string.tzy_answer));
    activity.scoreTv.setText("" + activity.currentUser.getScore());

    // Only levels 1 to 5 have a badge; any other value leaves the previous image in place.
    switch (activity.currentUser.getU_title_num()) {
      case 1:
        activity.levelImage.setImageResource(R.drawable.grade_01);
        break;
      case 2:
        activity.levelImage.setImageResource(R.drawable.grade_02);
        break;
      case 3:
        activity.levelImage.setImageResource(R.drawable.grade_03);
        break;
      case 4:
        activity.levelImage.setImageResource(R.drawable.grade_04);
        break;
      case 5:
        activity.levelImage.setImageResource(R.drawable.grade_05);
        break;
    }
  }
}
