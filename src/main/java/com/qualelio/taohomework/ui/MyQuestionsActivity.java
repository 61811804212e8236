/*
 * Shows the signed-in user's own questions in a load-more list, fetched by uid from the question
 * list endpoint. onCreate wires the list view, the adapter and a LoadMoreController, which all get
 * the same static questionList, schedules paged loads with this activity as JSON callback, and
 * then sends a first request through loadQuestions. onResume sends the request again each time,
 * and first sends a one-item request when the login state is both dirty and pending sync.
 * onJsonResponse appends each parsed question to questionList as a map of string fields.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualelio.taohomework.JsonCallback;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.account.LoginState;
import com.qualelio.taohomework.libs.listview.LoadMoreController;
import com.qualelio.taohomework.libs.listview.LoadMoreListView;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionsActivity extends BaseStatisticalActivity implements
		JsonCallback
{

	LoadMoreListView listView;
	MyQuestionsAdapter questionAdapter;
	/**
	 * Static, so other classes can reach the list without the activity instance; each onCreate
	 * replaces it with a new, empty list.
	 */
	public static ArrayList questionList;

	LoadMoreController listLoader;
	Map map;
	TextView emptyTipView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_answers);
        LoginState.getInstance().markInitialized();

		listView = (LoadMoreListView) findViewById(R.id.loadMoreListView);
		emptyTipView = (TextView) findViewById(R.id.noContentTipTV);
		questionList = new ArrayList();

		// The adapter and the load controller hold this same list object, so rows appended by
		// onJsonResponse are in the adapter's data.
		questionAdapter = new MyQuestionsAdapter(this, this, questionList);
		listLoader = new LoadMoreController(this, listView, questionAdapter,
				questionList);

		map = new HashMap();
		map.put("uid", CurrentUser.getInstance().getUserid() + "");
		listLoader.scheduleLoad(4,
				"http://api.homework.example?method=zuoye.question.getQuestionListByUid", map, this);

		loadQuestions();

	}

    @Override
    protected void onResume() {
        super.onResume();

        // The dirty flag is cleared whether or not the sync request went out, so the extra request
        // is sent at most once each time the flag is set.
        if (LoginState.getInstance().isDataDirty()) {
            if (LoginState.getInstance().isPendingSync()) {
                Map para = new HashMap();
                para.put("uid", CurrentUser.getInstance().getUserid()+"");
                // Same endpoint and uid as loadQuestions, with last_q_id 0 but page_count 1
                // instead of 30.
                para.put("last_q_id","0");
                para.put("page_count", "1");
                HttpClientHelper.get(
                        "http://api.homework.example?method=zuoye.question.getQuestionListByUid", para, this, new QuestionListCallback(this));
            }
            LoginState.getInstance().setDataDirty(false);
        }

        loadQuestions();
    }

    @Override
	public void onJsonResponse(String response) throws JSONException
	{
		// org.json getters throw JSONException on a missing key, so an item without, say, q_pic
		// ends the loop; items already appended stay in questionList.
		JSONObject dataObject = new JSONObject(response);
		JSONArray resultArray = dataObject.getJSONObject("question")
				.getJSONArray("list");
		for (int i = 0; i < resultArray.length(); i++)
		{
			HashMap map = new HashMap();

			map.put("q_info",
					resultArray.getJSONObject(i).getString("q_info"));
			map.put("q_create_time",
					resultArray.getJSONObject(i).getString("q_create_time"));
			map.put("q_answer_num",
					resultArray.getJSONObject(i).getString("q_answer_num"));
			map.put("q_pic",
					resultArray.getJSONObject(i).getString("q_pic"));
			map.put("q_id", resultArray.getJSONObject(i).getString("q_id"));

			questionList.add(map);
		}

	}

	private void loadQuestions()
	{

		AppUtils.beforeRequest();
		// The dialog is handed to MyQuestionsResponseCallback with the request, and it is
		// cancelable, so the user can close it while waiting.
		ProgressDialog progressDialog = new ProgressDialog(getParent());
		progressDialog.show();
		progressDialog
				.setContentView(R.layout.custom_progressdialog);
		progressDialog.setCancelable(true);
		// Before each request the empty tip is hidden and the list shown again.
		emptyTipView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		MyQuestionsResponseCallback responseCallback = new MyQuestionsResponseCallback(
				this, progressDialog);

		Map map = new HashMap();
		map.put("uid", CurrentUser.getInstance().getUserid() + "");
		map.put("last_q_id", "0");
		map.put("page_count", "" + 30);

		HttpClientHelper
				.get("http://api.homework.example?method=zuoye.question.getQuestionListByUid",
						map,
						this,
						new ResultFilterCallback(this, responseCallback));

	}

}
