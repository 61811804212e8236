/*
 * Adds the questions from a status-0 reply to the static question list and redraws the adapter;
 * any other status leaves everything unchanged.
 */
package com.qualelio.taohomework.ui;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class QuestionListCallback implements StringCallback {
    final MyQuestionsActivity activity;

    QuestionListCallback(final MyQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final String response) {
        if (0 == JsonHelper.getInt(response, "status")) {
            try {
                // Reads question.list and copies five fields of each entry as strings; a missing
                // field throws JSONException.
                final JSONArray jsonArray = new JSONObject(response).getJSONObject("question").getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("q_info", jsonArray.getJSONObject(i).getString("q_info"));
                    hashMap.put("q_create_time", jsonArray.getJSONObject(i).getString("q_create_time"));
                    hashMap.put("q_answer_num", jsonArray.getJSONObject(i).getString("q_answer_num"));
                    hashMap.put("q_pic", jsonArray.getJSONObject(i).getString("q_pic"));
                    hashMap.put("q_id", jsonArray.getJSONObject(i).getString("q_id"));
                    // Inserting at index 0 puts the new items first, in reverse order: existing
                    // [X] plus list [A, B] becomes [B, A, X].
                    MyQuestionsActivity.questionList.add(0, hashMap);
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Runs even after a parse error, so the maps added before the failing entry are still
            // shown.
            this.activity.questionAdapter.notifyDataSetChanged();
        }
    }
}
