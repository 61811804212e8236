/*
 * Opens the question behind a tapped answer row: it reads q_id and q_answer_num from that row's
 * map, requests the question details, and QuestionDetailCallback opens the details screen from the
 * reply.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class QuestionClickListener implements View.OnClickListener {
  final MyAnswersAdapter adapter;
  final int position;

  QuestionClickListener(MyAnswersAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    // 问题ID
    String q_id = (String) ((HashMap) adapter.data.get(position)).get("q_id");
    // A q_id of "-1" is treated as a deleted question, so only a toast is shown and no request is
    // made.
    if ("-1".equals(q_id)) {
      Toast.makeText(adapter.activity, "问题可能已经被删除，请看看其他问题吧", Toast.LENGTH_LONG)
           .show();
    } else {
      // 回答数
      String answer_count = (String) ((HashMap) adapter.data.get(position)).get(
          "q_answer_num");

      // 请求URL，问题详情，传q_id和answer_count
      Map paramsMap = new HashMap();
      // String concatenation turns a missing value into the text "null", which is then sent as the
      // parameter.
      paramsMap.put("q_id", "" + q_id);
      paramsMap.put("answer_count", "" + answer_count);

      ProgressDialog progressDialog = LoadingDialog.create(adapter.activity.getParent());
      HttpClientHelper.get("http://api.homework.example?method=zuoye.question.getQuestion",
                           paramsMap, adapter.activity,
                           new QuestionDetailCallback(this, progressDialog));
    }
  }
}
