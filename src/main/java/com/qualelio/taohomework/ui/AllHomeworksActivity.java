/*
 * Shows a scrolling list of homework questions from the question-list endpoint, filtered by a
 * grade and subject picked in a selector panel under the title bar. The activity owns mList. The
 * adapter renders it, and LoadMoreAndRefresh receives the same list. Network responses are parsed
 * by fillArrayList into that list, and notifyDataSetChanged then redraws it. Tapping a row or an
 * avatar fetches more data and opens another screen through a Handler that drops the launch while
 * the activity is paused. When a question's detail screen is opened, its id is remembered and that
 * question is fetched again in onStart, so the row's answer count can be updated on return.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.ListViewArrayList;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.LoadMoreAndRefresh;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.JsonHelper;
import com.qualelio.taohomework.views.GradeSubjectListener;
import com.qualelio.taohomework.views.GradeSubjectSelectView;
import com.qualelio.taohomework.views.RotateImageView;
import com.qualelio.taohomework.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllHomeworksActivity extends BaseStatisticalActivity implements ListViewArrayList,View.OnClickListener{
	RelativeLayout title_rl;
	TextView title_tv;
	ImageView triangle_img;
	private LoadMoreAndRefresh loadMoreAndRefresh;
    XListView mListView;
    ArrayList<HashMap<String,String>>mList;
	AllHomeworkAdapter mAdapter;
	ProgressDialog mProgressDialog;
	/**
	 * Request parameters for question-list queries: initMap rebuilds it, and loadData may add
	 * page_count to it.
	 */
	Map<String,String> map;
	LinearLayout progBar;
	private GradeSubjectSelectView mGradeSubjectSelectView;

	
    
    /**
     * A selection reloads the list for the chosen grade and subject, and a toggle keeps the arrow
     * and the list in step with the panel.
     */
    private GradeSubjectListener mGradeSubjectSelectViewCallback = new GradeSubjectListener(){

		@Override
		public void onSelected(String gradeId, String gradeDesc,
				String subjectId, String subjectDesc) {
			refresh(gradeId, gradeDesc, subjectId, subjectDesc);
		}

		@Override
		public void onToggle(boolean toggleUp) {
			// When the panel opens, the arrow is drawn rotated by -180 degrees and the list is
			// hidden. When it closes, the plain arrow and the list come back.
			if(toggleUp){
				triangle_img.setImageBitmap(RotateImageView.getRotateBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.small_arrow02), -180f));
				mListView.setVisibility(View.GONE);
			}else{
				triangle_img.setImageResource(R.drawable.small_arrow02);
				mListView.setVisibility(View.VISIBLE);
			}
		}
    	
    	
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_homework);
        progBar=(LinearLayout) findViewById(R.id.progBar);
        title_rl=(RelativeLayout) findViewById(R.id.title_rl);
        title_tv=(TextView) findViewById(R.id.title_tv);
        triangle_img=(ImageView) findViewById(R.id.triangle_img);

        mGradeSubjectSelectView = (GradeSubjectSelectView) findViewById(R.id.bLL);

        
        // Showing the dialog before setContentView lets the custom layout replace the one
        // ProgressDialog builds when first shown. It is then dismissed at once, and later avatar
        // and row taps show it again.
        mProgressDialog = new ProgressDialog(AllHomeworksActivity.this);
   		mProgressDialog.show();
   		mProgressDialog.setContentView(R.layout.custom_progressdialog);
   		mProgressDialog.setCancelable(true);
   		mProgressDialog.dismiss();
   		
        mListView=(XListView) findViewById(R.id.all_homework_listview);
        mList=new ArrayList<HashMap<String,String>>();
		mAdapter=new AllHomeworkAdapter(this,mList);
		mListView.setAdapter(mAdapter);
		// The helper gets the same list and adapter, so its loads and this activity's parsing
		// write into one shared mList.
		loadMoreAndRefresh=new LoadMoreAndRefresh(this, mListView, mAdapter, mList);
		// Starts with empty grade and subject values before the first load.
		initMap("", "");
		// This activity is passed as the ListViewArrayList implementation, whose fillArrayList
		// parses question-list responses.
		loadMoreAndRefresh.init(1, "http://api.homework.example?method=zuoye.question.getQuestionList",this);
		loadData();
        title_rl.setOnClickListener(this);
        mGradeSubjectSelectView.setCallback(mGradeSubjectSelectViewCallback);
	}
    
    
    /**
     * Id of the question whose detail screen was last opened from a row tap. It is set when the
     * detail request succeeds and consumed in onStart.
     */
    private String mPendingQuestionId = null;
    
    /**
     * The pending id is taken and cleared first, so each opened question is fetched again only
     * once. If an id was pending, that question is requested with answer_count "0" and the
     * response goes to updateQuestionItem.
     */
    private void updatePendingQuestionItem(){
		final String questionId = mPendingQuestionId;
		mPendingQuestionId = null;
		if(!TextUtils.isEmpty(questionId)){
			Map<String, String> map = new HashMap<String, String>();
			map.put("q_id", questionId);
			map.put("answer_count", "0");
			TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.question.getQuestion", map, AllHomeworksActivity.this, new CommonResponse() {
				@Override
				public void response(String infoStr) {
					updateQuestionItem(infoStr, questionId);
				}
			});		
		}
    }
    
    /**
     * Reads info.q_answer_num from the response and writes it into every row with the same q_id
     * whose count differs, then redraws. For example, a row showing "2" with a response of "3"
     * becomes "3". A row already showing the count is left alone, and malformed JSON leaves the
     * list unchanged.
     */
    private void updateQuestionItem(String infoStr, String questionId){
		try {
			JSONObject jsonObj = new JSONObject(infoStr);
			JSONObject infoJsonObj = jsonObj.getJSONObject("info");
			String answerNum = infoJsonObj.getString("q_answer_num");

			for(final Map<String, String> item : mList){
				if(item.get("q_id").equals(questionId) 
						&& !item.get("q_answer_num").equals(answerNum)){
					
					item.put("q_answer_num", answerNum);
					AppUtils.logDebug();
					mAdapter.notifyDataSetChanged();
				}
			}			
		} catch (JSONException e) {
			AppUtils.logDebug();
		}
    }


	@Override
	public void fillArrayList(int mType, String infoStr) throws JSONException {
		JSONObject infoJsonObject=new JSONObject(infoStr);
		JSONArray jsonArray=infoJsonObject.getJSONObject("question").getJSONArray("list");
		for(int i=0;i<jsonArray.length();i++){
			HashMap<String,String> hashMap=new HashMap<String, String>();
			hashMap.put("u_qualelio_id", jsonArray.getJSONObject(i).getJSONObject("q_user_info").getString("u_qualelio_id"));
			hashMap.put("head", jsonArray.getJSONObject(i).getJSONObject("q_user_info").getString("u_logo"));
			hashMap.put("name", jsonArray.getJSONObject(i).getJSONObject("q_user_info").getString("u_name"));
			hashMap.put("grade", jsonArray.getJSONObject(i).getJSONObject("q_type_a").getString("type_name"));
			hashMap.put("subject", jsonArray.getJSONObject(i).getJSONObject("q_type_b").getString("type_name"));
			hashMap.put("time", jsonArray.getJSONObject(i).getString("q_create_time"));
			hashMap.put("q_id", jsonArray.getJSONObject(i).getString("q_id"));
			hashMap.put("q_answer_num", jsonArray.getJSONObject(i).getString("q_answer_num"));
			hashMap.put("content", jsonArray.getJSONObject(i).getString("q_info"));
			hashMap.put("pic", jsonArray.getJSONObject(i).getString("q_pic"));
			// type 1 puts new items at the top, any other type appends
			if(1 == mType){
				// Each item is inserted at index 0, so a page [a, b] ends up as b, a above the
				// older rows.
				mList.add(0, hashMap);
			}else{
				mList.add(hashMap);
			}
		}
	}

	/**
	 * The map is replaced rather than edited, which drops any page_count that loadData added.
	 */
	void initMap(String q_type_a, String q_type_b) {
		map = new HashMap<String, String>();
		map.put("q_type_a", "" + q_type_a);
		map.put("q_type_b", "" + q_type_b);

	}

	/**
	 * This one-argument form is left empty; all parsing in this activity goes through the
	 * two-argument form.
	 */
	@Override
	public void fillArrayList(String infoStr) throws JSONException {
		
	}

	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Tapping the title bar opens or closes the grade/subject selector, and the result comes
		// back through the callback above.
		case R.id.title_rl:
			mGradeSubjectSelectView.toggle();
			break;
		
		default:
			break;

		}
		
	}
	
	/**
	 * Hides the list behind the progress bar and empties it before requesting the first page with
	 * the new filter, so rows from the old filter are not shown while loading.
	 */
	private void refresh(String gradeId, String gradeDesc, String subjectId, String subjectDesc){
		
		// The title is the two descriptions joined with no separator.
		title_tv.setText(gradeDesc+subjectDesc);
		triangle_img.setImageResource(R.drawable.small_arrow02);
		mListView.setVisibility(View.VISIBLE);		
		initMap(gradeId, subjectId);
		// The load helper also gets the new ids, so its later page loads use the same filter.
		loadMoreAndRefresh.updateType(gradeId, subjectId);
		progBar.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.INVISIBLE);
        mList.clear();
        mAdapter.notifyDataSetChanged();
		loadMoreAndRefresh.getDatas(1, 0, "http://api.homework.example?method=zuoye.question.getQuestionList", "0", map, new CommonResponse() {
			@Override
			public void response(String infoStr) {
				try {
					// The list is cleared again when the response arrives, so it then holds only
					// this response's rows.
					mList.clear();
					fillArrayList(0,infoStr);
					mAdapter.notifyDataSetChanged();
					progBar.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					
					
				} catch (JSONException e) {
					
					// On a parse error, the progress bar stays visible and the list stays
					// invisible.
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// With 10 rows or fewer, the list's footer is hidden. The pending-question refresh then
		// runs on every return to this activity.
		if(mList.size()<=10)
		{mListView.hideFooter();}
		updatePendingQuestionItem();
	}

    
    /**
     * Requests the first question list with the current map and replaces mList with the result.
     * When more than 20 rows are already listed, page_count is set to that size; for example, 35
     * rows sends "35".
     */
    private void loadData(){
    	if(mList!=null){
    		if(mList.size()>20){
    			map.put("page_count",  mList.size()+"");
    		}
    		loadMoreAndRefresh.getDatas(1, 1, "http://api.homework.example?method=zuoye.question.getQuestionList", "0", map, new CommonResponse() {
				
				@Override
				public void response(String infoStr) {
					// The progress bar is hidden before parsing, so it disappears even when
					// parsing fails.
					progBar.setVisibility(View.GONE);
					try {
						if(mList!=null){
							mList.clear();
						}
						
						fillArrayList(0,infoStr);
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}
			});
    	}
		
	}
    
    /**
     * Renders each row map of the shared list. getItem returns the position itself, not the map.
     */
    public class AllHomeworkAdapter extends BaseAdapter{

    	private Activity activity;  
        private ArrayList<HashMap<String,String>> data;
        private LayoutInflater inflater=null;  
        public ImageLoader imageLoader; 
        public AllHomeworkAdapter(Activity activity, ArrayList<HashMap<String,String>> data){
    		this.activity=activity;
    		this.data=data;
    		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		imageLoader=new ImageLoader(activity);
    	}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			ViewHolder mViewHolder=null;
			if(null == convertView){
				convertView=inflater.inflate(R.layout.allhomework_item, null);
				
				mViewHolder=new ViewHolder();
				mViewHolder.head_img=(ImageView) convertView.findViewById(R.id.head_img);
				mViewHolder.name_tv=(TextView) convertView.findViewById(R.id.name_tv);
				mViewHolder.answer_num_tv=(TextView) convertView.findViewById(R.id.answer_num_tv);
				mViewHolder.time_tv=(TextView) convertView.findViewById(R.id.time_tv);
				mViewHolder.content_tv=(TextView) convertView.findViewById(R.id.content_tv);
				mViewHolder.subject_tv=(TextView) convertView.findViewById(R.id.subject_tv);
				mViewHolder.pic_img=(ImageView) convertView.findViewById(R.id.pic);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder=(ViewHolder) convertView.getTag();
			}
			
			final HashMap<String,String> item=data.get(position);
			
			// The default avatar is set before the new one is requested, so a recycled row does
			// not keep the previous user's picture.
			mViewHolder.head_img.setImageResource(R.drawable.tzy_head_default_100);
			TaoHomework.setHeadImg(AllHomeworksActivity.this, mViewHolder.head_img, item.get("head"));
			mViewHolder.name_tv.setText(item.get("name"));
			mViewHolder.answer_num_tv.setText(item.get("q_answer_num"));
			mViewHolder.time_tv.setText(item.get("time"));
			mViewHolder.subject_tv.setText(item.get("grade")+item.get("subject"));
			
			// Empty text hides the text view. Visibility is set in both branches because views are
			// recycled.
			if("".equals(item.get("content"))){
				mViewHolder.content_tv.setVisibility(View.GONE);
			}else{
				mViewHolder.content_tv.setVisibility(View.VISIBLE);
				mViewHolder.content_tv.setText(item.get("content"));
			}
			final String picUrl = item.get("pic");
			if("".equals(picUrl)){
				mViewHolder.pic_img.setVisibility(View.GONE);
			}else{
				mViewHolder.pic_img.setVisibility(View.VISIBLE);
				// The loader holds pictures back itself when the text-only setting is on and the
				// device is not on Wi-Fi.
				imageLoader.displayImage(picUrl, mViewHolder.pic_img, -1, true);
				mViewHolder.pic_img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping the picture opens it full-size in PicShowDialog with the same
						// URL.
						PicShowDialog pshowDialog = new PicShowDialog(AllHomeworksActivity.this, picUrl);
						pshowDialog.show();
					}
				});
			}
			
			// The avatar tap fetches the poster's related info with page_count 100. On status 0,
			// it opens the profile screen with totals from info.user_info plus the row's name,
			// avatar and id. If parsing fails partway, the intent still starts with the extras
			// already put. Any other status only dismisses the dialog.
			mViewHolder.head_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mProgressDialog.show();
	  	    		Map<String,String> map=new HashMap<String, String>();
	  	    		map.put("uid", item.get("u_qualelio_id"));
	  	    		map.put("page_count", "100");
	  	    		TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.profile.getRelatedInfo", map, AllHomeworksActivity.this, new CommonResponse() {
	  					
	  					@Override
	  					public void response(String infoStr) {
	  						 mProgressDialog.dismiss();
	  						int status=JsonHelper.getInt(infoStr, "status");
	  						if(status==0){

	  						Intent intent=new Intent(AllHomeworksActivity.this, TACenterActivity.class);
	  						try {
	  							JSONObject infoJsonObject=new JSONObject(infoStr);
	  							JSONObject userInfoJsonObject=infoJsonObject.getJSONObject("info").getJSONObject("user_info");
	  							intent.putExtra("u_accept_total", userInfoJsonObject.getInt("u_accept_total"));
	  							intent.putExtra("u_ask_total", userInfoJsonObject.getInt("u_ask_total"));
	  							intent.putExtra("u_answer_total", userInfoJsonObject.getInt("u_answer_total"));
	  							intent.putExtra("u_title", userInfoJsonObject.getString("u_title"));
	  							intent.putExtra("head", item.get("head"));
	  							intent.putExtra("name", item.get("name"));
	  							intent.putExtra("uid", item.get("u_qualelio_id"));
	  						} catch (JSONException e) {
	  							e.printStackTrace();
	  						}
	  						
	  						startSingleInstance(intent);
	  						}
	  					}
	  				});
				}
			});
			
			// The row tap fetches the full question, sending the row's answer count. On status 0,
			// the raw response goes to the detail screen as "result", and the id is recorded so
			// onStart refreshes this row on return.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mProgressDialog.show();
	  	    		Map<String,String> map=new HashMap<String, String>();
	  	    		map.put("q_id", item.get("q_id"));
	  	    		map.put("answer_count", item.get("q_answer_num"));
	  	    		TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.question.getQuestion", map, AllHomeworksActivity.this, new CommonResponse() {
	  					
	  					@Override
	  					public void response(String infoStr) {
	  						 mProgressDialog.dismiss();
	  						int status=JsonHelper.getInt(infoStr, "status");
	  						if(status==0){
	  	  					Intent intent=new Intent(AllHomeworksActivity.this, TAQuestionDetailsActivity.class);
	  	  					intent.putExtra("result", infoStr);
	  	  					mPendingQuestionId = item.get("q_id");
	  	  					startSingleInstance(intent);
	  						}
	  					}
	  				});
				}
			});
			return convertView;
		}
    }
    
    /**
     * Any launch still queued is removed first and replaced by this one, so at most one launch
     * waits in the queue.
     */
    private void startSingleInstance(Intent intent){
		mHandler.removeMessages(0);
		mHandler.obtainMessage(0, intent).sendToTarget();    	
    }
    private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// A launch handled while paused is discarded, not retried; for example, a response
			// that arrives after the user has left opens nothing.
			if(!mPaused){
				Intent intent = (Intent)msg.obj;
				startActivity(intent);
			}
		}
    	
    };
    
    /**
     * Set in onPause and cleared in onResume; only mHandler reads it.
     */
    private boolean mPaused = false;
    
    @Override
    protected void onPause() {
    	super.onPause();
    	mPaused = true;
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	mPaused = false;
    }
    
    /**
     * Holds one row's views, looked up once when the row is inflated and kept in the row's tag.
     */
    class ViewHolder{
    	ImageView head_img;
    	TextView 
    	name_tv,
    	answer_num_tv,
    	time_tv,
    	content_tv,
    	subject_tv;
    	ImageView pic_img;
    }

}
