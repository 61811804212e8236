/*
 * Lists all homework questions in a paged list that the base list activity loads from the question
 * list request and turns into rows through parse and getView. A filter view in the title edits
 * filterParams and reloads the list through applyFilter. onStart reads dataChanged and
 * pendingQuestionId and then either refreshes the list or fetches that one question, handing the
 * reply and id to ItemResultCallback; updateQuestionItem can bring a row's answer count up to date
 * from such a reply. Intents are launched through mHandler, which drops any still pending one.
 * Row, avatar and picture taps go to listeners created for each bound row.
 */
package com.qualelio.taohomework.ui.tab;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.BaseListActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.views.FilterCallback;
import com.qualelio.taohomework.views.HListView;
import com.qualelio.taohomework.views.HomeworkFilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有问题界面
 */
public class TabAllHomeworkActivity extends BaseListActivity implements
		View.OnClickListener {
	private ImageLoader imageLoader;
	
	View titleLayout;
	TextView titleText;
	ImageView triangleImage;
	private HomeworkFilterView filterView;

	/**筛选模块*/
	private FilterCallback filterListener = new ArrowToggleListener(this);
	ProgressDialog progressDialog;
	/**
	 * Set by markDataChanged; the next onStart refreshes the list and clears the flag.
	 */
	boolean dataChanged;
	/**
	 *	筛选参数列表
	 */
	Map filterParams;
	LinearLayout progressBar;
	/**待打开的问题id*/
	String pendingQuestionId=null;
	
	/**
	 * 处理跳转Intent的Handler
	 */
	Handler mHandler=new IntentLaunchHandler(this);
	View fakeView;

	/**通过handler发送跳转的Intent*/
	static void launchIntent(TabAllHomeworkActivity activity, Intent intent) {
		// Removing message 0 first drops any intent still waiting, so only the newest one is
		// launched.
		activity.mHandler.removeMessages(0);
		activity.mHandler.obtainMessage(0, intent).sendToTarget();
	}

	/**根据问题详情更新列表中对应问题的回答数*/
	@SuppressWarnings("unchecked")
	static void updateQuestionItem(TabAllHomeworkActivity activity, String response, String questionId) {
		try {
			// Reads info.q_answer_num as a string; a missing key throws and is only logged.
			String answerNum = new JSONObject(response).getJSONObject("info").getString("q_answer_num");
			for (HashMap item : (List<HashMap>) activity.getListView().getItems()) {
				// Example: a row with q_id "7" and count "2" given a reply count of "3" is set to
				// "3" and the list refreshes. An equal count leaves the row untouched.
				if (((String) item.get("q_id")).equals(questionId) && !((String) item.get("q_answer_num")).equals(answerNum)) {
					item.put("q_answer_num", answerNum);
					AppUtils.logDebug();
					activity.getListView().notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			AppUtils.logDebug();
		}
	}

	/**应用筛选条件并重新加载列表*/
	@SuppressWarnings("unchecked")
	static void applyFilter(TabAllHomeworkActivity activity, Map filters, String title) {
		activity.titleText.setText(title);
		activity.triangleImage.setImageResource(R.drawable.small_arrow02);
		// putAll overwrites matching keys but keeps the others from earlier filters.
		activity.filterParams.putAll(filters);
		// Clearing before startLoading makes the list reload from empty with the new parameters.
		activity.getListView().clear();
		activity.getListView().startLoading();
	}

	static boolean markDataChanged(TabAllHomeworkActivity activity) {
		activity.dataChanged = true;
		// Returns true in every case.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLoader(this);
		fakeView = findViewById(R.id.fake);
		
		// filterParams is created in initListView and must already exist when loadList receives it.
		getListView().prepare();
		
		// The three key names and the empty-list text are handed to the base list loader.
		loadList("http://api.service.example?method=zuoye.question.getQuestionList", filterParams, 
				"q_id","last_q_id","page_count"
				,R.string.no_related_homework);
	}
	
	@Override
	protected final boolean isRefreshable() {
		return false;
	}

	@Override
	protected final HListView initListView() {
		setContentView(R.layout.activity_tab_all_homework);
		progressBar = (LinearLayout) findViewById(R.id.progBar);
		progressBar.setVisibility(View.GONE);
		titleLayout = findViewById(R.id.title_rl);
		titleText = (TextView) findViewById(R.id.title_tv);
		triangleImage = (ImageView) findViewById(R.id.triangle_img);
		filterView = (HomeworkFilterView) findViewById(R.id.filter_view);
		// Showing the dialog first builds its default layout, so the custom layout set next
		// replaces it; dismiss then hides the dialog until it is needed.
		progressDialog=new ProgressDialog(this);
		progressDialog.show();
		progressDialog.setContentView(R.layout.custom_progressdialog);
		progressDialog.setCancelable(true);
		progressDialog.dismiss();
		
		// Created here, before the list view is returned, so onCreate can pass it to loadList.
		filterParams=new HashMap();
		HListView lv=(HListView)findViewById(R.id.all_homework_listview);
		lv.enableFooterRetry();
		
		titleLayout.setOnClickListener(this);
		filterView.setFilterListener(filterListener);
		return lv;
	}

	/**标识在后台*/
	boolean paused = false;
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_rl:
			// Hands the current filter parameters to the filter view.
			filterView.applyFilters(filterParams);
			break;
		}
	}

	/**监听listview item点击事件*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A changed filter takes priority, and the pending question id is then kept for a later
		// start.
		if(dataChanged){
			//来自筛选后刷新列表
			getListView().notifyDataSetChanged();
			dataChanged = false;
		}else{			
			//否则检查待打开的问题
			String id=pendingQuestionId;
			// Cleared before the check so each pending id is requested at most once.
			pendingQuestionId=null;
			if(TextUtils.isEmpty(id))return;
			
			Map<String,String> param=new HashMap<String,String>();
			param.put("q_id", id);
			param.put("answer_count", "0");
			// The callback gets the id so the reply can be matched to its row.
			HttpClientHelper.get("http://api.service.example?method=zuoye.question.getQuestion", param,this, new ItemResultCallback(this,id));
		}
	}

	@Override
	public final View getView(int position, HashMap item,
			View convertView) {
		ViewHolder holder;
		// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
		// convertView is null.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.allhomework_item, null);

			holder = new ViewHolder(this);
			holder.headIv=(ImageView)convertView.findViewById(R.id.head_img);
			holder.nameTv=(TextView)convertView.findViewById(R.id.name_tv);
			holder.answerNumTv=(TextView)convertView.findViewById(R.id.answer_num_tv);
			holder.timeTv=(TextView)convertView.findViewById(R.id.time_tv);
			holder.contentTv=(TextView)convertView.findViewById(R.id.content_tv);
			holder.subjectTv=(TextView)convertView.findViewById(R.id.subject_tv);
			holder.acceptTv=(TextView)convertView.findViewById(R.id.accept_answer_tv);
			holder.picIv=(ImageView)convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The default avatar is set first, so a recycled row does not show the previous user's
		// image while the new one loads.
		holder.headIv.setImageResource(R.drawable.tzy_head_default_100);
		ImageUtil.displayImage(holder.headIv, (String)item.get("head"));
		// String concatenation turns any value, null included, into text.
		holder.nameTv.setText(""+item.get("name"));
		holder.answerNumTv.setText(((String) item.get("q_answer_num")));
		holder.timeTv.setText(((String)item.get("time")));
		holder.subjectTv.setText(((String) item.get("grade")+((String) item.get("subject"))));
		// An accept id of "0" shows nothing; any other value shows the accepted label.
		holder.acceptTv.setText(((String) item.get("accept")).equals("0")?("")
				:("已采纳"));
		// Empty content hides the text view. Visibility is set in both branches because a recycled
		// row may carry the other state.
		if("".equals(item.get("content"))){
			holder.contentTv.setVisibility(View.GONE);
		}else{
			holder.contentTv.setVisibility(View.VISIBLE);
			holder.contentTv.setText(((String) item.get("content")));
		}
		
		String imgUrl = (String) item.get("pic");
		if ("".equals(imgUrl)) {
			holder.picIv.setVisibility(View.GONE);
		} else {
			holder.picIv.setVisibility(View.VISIBLE);
			AppPreferences pref = new AppPreferences(this);
	    	// With the text-only-without-Wi-Fi setting on, a network hint is shown, and then the
	    	// picture loads.
	    	if (pref.isTextOnlyWithoutWifi()) {AppUtils.showNetworkHint(this);}	    	
	    	imageLoader.displayImage(imgUrl, holder.picIv, -1, true);						
			holder.picIv.setOnClickListener(new ShowDialogClickListener(this,imgUrl));
		}
    	
    	// Listeners are created on every bind so that they carry this row's item and position.
    	holder.headIv.setOnClickListener(new UserCenterClickListener(this,item));
    	convertView.setOnClickListener(new QuestionClickListener(this,item,position));
		return convertView;
	}

	@Override
	public final List parse(String content) throws JSONException {
		// Expected shape: question.list is an array of question objects, each with q_user_info,
		// q_type_a and q_type_b objects.
		JSONObject json = new JSONObject(content);
		List list = new ArrayList();
		JSONObject jsonObject = json.getJSONObject("question");
		JSONArray questions = jsonObject.getJSONArray("list");
		// Any missing key throws JSONException and abandons the whole page, not just that entry.
		for (int i = 0; i < questions.length(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			JSONObject questionObject = questions.getJSONObject(i);
			
			JSONObject q_user_info = questionObject.getJSONObject("q_user_info");
			item.put("u_qualelio_id", q_user_info.getString("u_qualelio_id"));
			item.put("head", q_user_info.getString("u_logo"));
			item.put("name", q_user_info.getString("u_name"));
			// Grade and subject come from the type names of q_type_a and q_type_b; getView joins
			// them with no separator.
			item.put("grade", questionObject.getJSONObject("q_type_a").getString("type_name"));
			item.put("subject",
					questionObject.getJSONObject("q_type_b").getString("type_name"));
			item.put("time", questionObject.getString("q_create_time"));
			item.put("q_id", questionObject.getString("q_id"));
			item.put("q_answer_num", questionObject.getString("q_answer_num"));
			item.put("content", questionObject.getString("q_info"));
			item.put("pic", questionObject.getString("q_pic"));
			item.put("accept", questionObject.getString("accept_answer_id"));
			list.add(item);
		}
		return list;
	}

}
