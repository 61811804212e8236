/*
 * Runs when the exit dialog's button is clicked: stores false under "rubbish" in the ask
 * activity's preferences, committing synchronously, then finishes that activity.
 */
package com.qualelio.taohomework.ui;

import android.content.DialogInterface;

final class AskExitListener
  implements DialogInterface.OnClickListener
{
  final AskActivity activity;

  AskExitListener(AskActivity askActivity)
  {
    this.activity = askActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    activity.userPrefs.edit().putBoolean("rubbish", false).commit();
    activity.finish();
  }
}
