/*
 * Lists the questions of the user whose uid comes in the intent, through BaseListActivity's
 * loadList with the given keys and the empty-list message. Tapping a row requests that question
 * with the row's id and answer count and hands the reply to SubmitCallback. When the activity
 * starts with an id left in pendingQuestionId, that id is cleared and the question is fetched
 * again through QuestionsCallback. updateQuestionItem writes a newer answer count into the
 * matching row maps and refreshes the list.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAQuestionsActivity extends BaseListActivity {

    private ImageLoader imageLoader;
    /**
     * Read and cleared in onStart, so each stored id triggers at most one refresh request.
     */
    String pendingQuestionId = null;

    // Refreshes the answer count of the listed question from a fresh question response
    static void updateQuestionItem(TAQuestionsActivity activity, String response, String questionId) {
        // Only q_answer_num is taken from the response. A missing info or count throws and is just
        // logged, leaving the list unchanged.
        try {
            String answerNum = new JSONObject(response).getJSONObject("info").getString("q_answer_num");
            for (HashMap map : (List<HashMap>) activity.getListView().getItems()) {
                // Every row with this id is checked, and the list is notified only when the stored
                // count actually differs from the new one.
                if (((String) map.get("q_id")).equals(questionId) && !((String) map.get("q_answer_num")).equals(answerNum)) {
                    map.put("q_answer_num", answerNum);
                    AppUtils.debugLog();
                    activity.getListView().notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            AppUtils.debugLog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(this);
        Intent intent = getIntent();

        String url = "http://api.homework.example?method=zuoye.question.getQuestionListByUid";
        Map params = new HashMap<String, String>();
        params.put("uid", intent.getStringExtra("uid"));

        loadList(url, params, "q_id", "last_q_id", "page_count", R.string.tzy_ta_have_no_questions);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The field is cleared before the request, so it stays empty even if the request fails.
        String questionId = pendingQuestionId;
        pendingQuestionId = null;
        if (!TextUtils.isEmpty(questionId)) {
            String url = "http://api.homework.example?method=zuoye.question.getQuestion";
            Map httpParams = new HashMap<String, String>();
            httpParams.put("q_id", questionId);
            // answer_count is sent as "0" here, whereas a row tap sends the row's current count.
            httpParams.put("answer_count", "0");
            HttpClientHelper.get(url,
                    httpParams,
                    this,
                    new QuestionsCallback(this, questionId));
        }
    }

    @Override
    public final View getView(int position, HashMap map, View view) {
        String title = (String) map.get("q_info");
        String time = (String) map.get("q_create_time");
        String answerNum = (String) map.get("q_answer_num");
        String pic = (String) map.get("q_pic");

        QuestionsViewHolder holder;
        //初始化view
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.tzy_mycenter_tab_myquestion_cell, null);
            holder = new QuestionsViewHolder(this);

            holder.titleText = (TextView) view.findViewById(R.id.q_info_tv);
            holder.timeText = (TextView) view.findViewById(R.id.q_create_time_tv);
            holder.answerNumText = (TextView) view.findViewById(R.id.q_answer_num_tv);
            holder.picImage = (ImageView) view.findViewById(R.id.q_pic_img);

            view.setTag(holder);
        } else {
            holder = (QuestionsViewHolder) view.getTag();
        }

        // An empty title or picture hides its view. Recycled rows need both branches so a previous
        // row's state does not linger.
        if (!"".equals(title)) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(title);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        holder.timeText.setText(time);
        holder.answerNumText.setText(answerNum);

        if (!"".equals(pic)) {
            holder.picImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(pic, holder.picImage, -1, true);
            // A new listener is attached on each bind so it carries this row's picture URL.
            holder.picImage.setOnClickListener(new QuestionsImageClickListener(this, pic));
        } else {
            holder.picImage.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final List parse(String response) throws JSONException {
        List dataList = new ArrayList();
        JSONObject jo = new JSONObject(response);

        JSONObject questionJo = jo.getJSONObject("question");
        JSONArray questionArray = questionJo.getJSONArray("list");
        for (int i = 0; i < questionArray.length(); i++) {
            HashMap map = new HashMap();

            map.put("q_info", questionArray.getJSONObject(i).getString("q_info"));
            map.put("q_create_time", questionArray.getJSONObject(i).getString("q_create_time"));
            map.put("q_answer_num", questionArray.getJSONObject(i).getString("q_answer_num"));
            map.put("q_pic", questionArray.getJSONObject(i).getString("q_pic"));
            map.put("q_id", questionArray.getJSONObject(i).getString("q_id"));

            dataList.add(map);
        }

        return dataList;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Here the adapter item is the row map itself, and the id and count come from it.
        Map question = (Map) parent.getItemAtPosition(position);
        String questionId = (String) question.get("q_id");
        String answerCount = (String) question.get("q_answer_num");
        Map params = new HashMap<String, String>();
        // Concatenating with "" turns a null id or count into the text "null" rather than leaving
        // the value missing.
        params.put("q_id", "" + questionId);
        params.put("answer_count", "" + answerCount);
        ProgressDialog dialog = LoadingDialog.create(this);

        HttpClientHelper.get("http://api.homework.example?method=zuoye.question.getQuestion",
                params,
                this,
                new SubmitCallback(this, dialog, questionId));
    }
}
