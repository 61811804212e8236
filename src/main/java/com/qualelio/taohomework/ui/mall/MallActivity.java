/*
 * Shows the score mall: a grid of exchangeable items and the user's score. onCreate requests the
 * item list, which ItemListCallback parses through parseItems into items before setting the grid
 * adapter. onCreate also schedules a score refresh through RefreshHandler, and onResume schedules
 * another. Tapping a grid item goes through ItemClickListener to an ExchangeDialog. The fields
 * items, gridView, scoreText, imageLoader and mActivity are package-private so that those
 * callbacks, the adapter and the handler can read them.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.model.Order;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallActivity extends Activity implements View.OnClickListener{

	/**
	 * Any message it receives triggers a profile request whose reply updates scoreText; the
	 * message content is not read.
	 */
	private Handler mHandler = new RefreshHandler(this);
	
	private TextView titleText;
	private TextView rightText;
	
	ImageLoader imageLoader;
	GridView gridView;
	
	TextView scoreText;
	
	Activity mActivity;
	/**
	 * A raw list of Order objects. It stays null until the first successful item list reply, and
	 * parseItems replaces it with a new list each time.
	 */
	List items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity);
		this.mActivity = this;
		this.imageLoader = new ImageLoader(this);
		gridView = (GridView)findViewById(R.id.item_gridview);
		scoreText = (TextView)this.findViewById(R.id.score_num_txt);
		
		titleText = (TextView)this.findViewById(R.id.head_title_txt);
		rightText = (TextView)this.findViewById(R.id.head_right_txt);
		this.findViewById(R.id.btn_back).setOnClickListener(this);
		this.findViewById(R.id.earn_more_wendou_btn).setOnClickListener(this);
		rightText.setOnClickListener(this);
		HttpClientHelper.get("http://api.app.example?method=zuoye.score.getScoreItemList", null,this,new ItemListCallback(this),true);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		AppUtils.adjustTopImage(this, findViewById(R.id.mall_img));
		// Shows the locally held score at once; the scheduled refresh later overwrites it with the
		// server's value.
		scoreText.setText(""+CurrentUser.getInstance().getScore());
		titleText.setText(R.string.tzy_wenzuoye_mall);
		rightText.setText(R.string.tzy_my_item);
		gridView.setOnItemClickListener(new ItemClickListener(this));
		// onResume also runs right after onCreate, so the first launch queues two refreshes, at 10
		// and 200 milliseconds.
		mHandler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch(view.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.head_right_txt:
			intent = new Intent(this,MyItemsActivity.class);
			this.startActivity(intent);
			break;
		case R.id.earn_more_wendou_btn:
			finish();
			// Closes the mall and switches the shared main tab host to the tab at index 1.
			MainActivity.tabHost.setCurrentTab(1);
			break;
		}
	}
	
	/**
	 * 解析返回的所有商品列表
	 */
	final void parseItems(final String jsonInString) throws JSONException{
		// A new list on every call, so a repeated reply replaces the items rather than appending
		// to them.
		this.items = new ArrayList();
		JSONObject json = new JSONObject(jsonInString);
        JSONArray itemArray = json.getJSONArray("item_list");
        // A field missing from any element throws JSONException, leaving items holding only the
        // elements parsed before it.
        for(int i=0;i<itemArray.length();++i){
        	JSONObject itemJson = itemArray.getJSONObject(i);
        	Order item = new Order();
        	item.setId(itemJson.getInt("itemid"));
        	item.setName(itemJson.getString("name"));
        	item.setItemDesc(itemJson.getString("item_desc"));
        	item.setImageUrl(itemJson.getString("image_url"));
        	item.setType(itemJson.getInt("type"));
        	item.setMaxCount(itemJson.getInt("max_count"));
        	item.setUserGetCount(itemJson.getInt("user_get_count"));
        	item.setOldUseScore(itemJson.getInt("old_use_score"));
        	item.setCurUseScore(itemJson.getInt("cur_use_score"));
        	item.setEndTime(itemJson.getInt("end_time"));
        	item.setBuyOnceFlag(itemJson.getInt("buy_once_flag"));
        	item.setNotiFlag(itemJson.getInt("noti_flag"));
        	
        	items.add(item);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the score whenever the screen returns, for example after MyItemsActivity
		// closes.
		mHandler.sendEmptyMessageDelayed(0, 10);
	}
}
