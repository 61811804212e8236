package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.qualelio.taohomework.JsonCallback;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.libs.listview.LoadMoreController;
import com.qualelio.taohomework.libs.listview.LoadMoreListView;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Shows the current user's answers, tab 2 of MyCenterActivity. The first page is reloaded on every
 * resume; later pages come through the load-more controller and onJsonResponse.
 */
public class MyAnswersActivity extends BaseStatisticalActivity implements JsonCallback {

	private static final String URL_ANSWER_LIST = "http://api.homework.example?method=zuoye.answer.getAnswerListByUid";

	LoadMoreListView listView;
	MyAnswersAdapter adapter;
	/**
	 * The adapter and the loader keep this reference, so it is only cleared, never replaced.
	 */
	final ArrayList answerList = new ArrayList();

	LoadMoreController listLoader;
	TextView noContentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_answers);

		listView = (LoadMoreListView) findViewById(R.id.loadMoreListView);
		noContentText = (TextView) findViewById(R.id.noContentTipTV);

		adapter = new MyAnswersAdapter(this, this, answerList);
		listLoader = new LoadMoreController(this, listView, adapter, answerList);

		Map map = new HashMap();
		map.put("uid", CurrentUser.getInstance().getUserid() + "");
		// Type 5 pages by the last answer's a_id, sent as last_a_id.
		listLoader.scheduleLoad(5, URL_ANSWER_LIST, map, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadAnswers();
	}

	@Override
	public void onJsonResponse(String response) throws JSONException {
		parseAnswerList(response);
	}

	/**
	 * Appends the answers of one page. An answer whose question is gone gets q_id "-1", which the
	 * row click turns into a toast.
	 */
	void parseAnswerList(String response) throws JSONException {
		TAAnswersActivity.parseAnswers(response, answerList);
	}

	private void loadAnswers() {
		// Built on the hosting tab activity, as this screen runs embedded in MyCenterActivity.
		ProgressDialog progressDialog = AppUtils.createLoadingDialog(getParent());

		Map map = new HashMap();
		map.put("uid", CurrentUser.getInstance().getUserid() + "");
		map.put("last_a_id", "0");
		map.put("page_count", "30");

		HttpClientHelper.get(URL_ANSWER_LIST, map, this,
				new MyAnswersCallbackWrapper(this, new MyAnswersLoadCallback(this, progressDialog)));
	}
}
