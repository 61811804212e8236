/*
 * Lists the items the user has exchanged. onResume clears items and requests the user's item list
 * each time the screen comes back, with ItemsLoadedCallback receiving the reply. parseItems
 * appends each entry as a PersonalItem and then notifies MyItemsAdapter. The list, the adapter and
 * the image loader are package-private so those collaborators can reach them.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.PersonalItem;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyItemsActivity extends Activity{
	
	/**
	 * Created once in onCreate, emptied on every onResume and refilled by parseItems.
	 */
	List<PersonalItem> items;
	
	private ListView listView;
	MyItemsAdapter adapter;
	
	ImageLoader imageLoader; 

	/**
	 * 解析用户物品列表，追加到列表并刷新
	 */
	final void parseItems(final String jsonInString) throws JSONException{
		JSONObject json = new JSONObject(jsonInString);
		JSONArray itemArray = json.getJSONArray("item_list");
		// A missing field throws JSONException partway through the loop, leaving earlier entries
		// added and the adapter not notified.
		for(int i=0;i<itemArray.length();++i){
			JSONObject itemJson = itemArray.getJSONObject(i);
			PersonalItem item = new PersonalItem();
			item.setItemId(itemJson.getInt("itemid"));
			item.setItemImageUrl(itemJson.getString("image_url"));
			item.setItemName(itemJson.getString("name"));
			item.setItemType(itemJson.getInt("type"));
			item.setLogTime(itemJson.getString("logtime"));
			item.setOrderId(itemJson.getInt("order_id"));
			item.setOrderStatus(itemJson.getInt("order_status"));
			item.setOrderStatusDesc(itemJson.getString("order_status_desc"));
			item.setUserAddress(itemJson.getString("user_addr"));
			item.setUserName(itemJson.getString("user_name"));
			item.setUserPhone(itemJson.getString("user_telphone"));
			item.setUseScore(itemJson.getInt("use_score"));
			item.setExchangeLeftDays(itemJson.getInt("exchange_left_day"));
			items.add(item);
		}
		// Notifies once after the loop, so the list redraws a single time for the whole batch.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_my_items_activity);
		TextView title = (TextView)this.findViewById(R.id.head_title_txt);
		TextView right = (TextView)this.findViewById(R.id.head_right_txt);
		right.setVisibility(View.GONE);
		title.setText(this.getResources().getString(R.string.my_items));
		listView = (ListView)this.findViewById(R.id.my_item_listview);
		items = new ArrayList<PersonalItem>();
		adapter = new MyItemsAdapter(this);
		listView.setAdapter(adapter);
		imageLoader = new ImageLoader(this);
		this.findViewById(R.id.btn_back).setOnClickListener(
				new FinishOnClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	    // Cleared before each request because parseItems appends; without this, every return to
	    // the screen would duplicate the entries.
	    items.clear();
		HttpClientHelper.get("http://api.app.example?method=zuoye.score.getUserItemList", null, this,new ItemsLoadedCallback(this),false);
	}
	
	
}
