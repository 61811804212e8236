/*
 * Shows one of the user's exchanged items, received in the intent extras as a PersonalItem under
 * personalItem. It displays the name, picture, time, score used, order status and any recorded
 * contact details. Order status 0 shows the header delete text, which cancels the order. It also
 * shows the exchange button, which rebuilds an Order from the personal item and passes it with the
 * order id to OrderActions.dispatch. Statuses 1 to 4 hide both controls and fill in name, phone
 * and address.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.Order;
import com.qualelio.taohomework.model.PersonalItem;
import com.qualelio.taohomework.settings.OrderActions;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MyItemDetailsActivity extends Activity implements View.OnClickListener{
	
	private ImageLoader imageLoader;
	TextView rightText;
	Activity mActivity;
	private Order exchangeItem;
	private PersonalItem personalItem;
	TextView orderStatusText;
	View exchangeButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_myitem_details_activity);
		imageLoader = new ImageLoader(this);
		mActivity = this;
		// The extras must hold a PersonalItem under personalItem. getExtras returns null when the
		// intent carries no extras, and the call then throws.
		this.personalItem = (PersonalItem)this.getIntent().getExtras().get("personalItem");
		TextView title = (TextView)this.findViewById(R.id.head_title_txt);
		rightText = (TextView)this.findViewById(R.id.head_right_txt);
		ImageView itemPic = (ImageView)this.findViewById(R.id.myitem_unexchang_img);
		TextView useScore = (TextView)this.findViewById(R.id.myitem_unexchang_use_score);
		TextView logTime = (TextView)this.findViewById(R.id.myitem_unexchang_logtime);
		orderStatusText = (TextView)this.findViewById(R.id.myitem_unexchang_order_status);
		exchangeButton = this.findViewById(R.id.exchange_btn);
		LinearLayout nameLayout = (LinearLayout)this.findViewById(R.id.name_ll);
		LinearLayout contactLayout = (LinearLayout)this.findViewById(R.id.contact_ll);
		LinearLayout addressLayout = (LinearLayout)this.findViewById(R.id.address_ll);
		View nameSeparation = this.findViewById(R.id.name_sepration);
		View contactSeparation = this.findViewById(R.id.contact_sepration);
		View addressSeparation = this.findViewById(R.id.address_sepration);
		TextView name = (TextView)this.findViewById(R.id.name_tv);
		TextView phone = (TextView)this.findViewById(R.id.phone_txt);
		TextView address = (TextView)this.findViewById(R.id.address_info_txt);
		rightText.setText(this.getResources().getString(R.string.tzy_delete));
		title.setText(this.personalItem.getItemName());
		imageLoader.displayImage(this.personalItem.getItemImageUrl(), itemPic, -1, true);
		logTime.setText(this.personalItem.getLogTime());
		useScore.setText(""+this.personalItem.getUseScore());
		orderStatusText.setText(this.personalItem.getOrderStatusDesc());
		this.findViewById(R.id.btn_back).setOnClickListener(this);
		this.exchangeButton.setOnClickListener(this);
		// Hidden by default; only status 0 reveals it and attaches its click listener, so no other
		// status can trigger a cancel.
		rightText.setVisibility(View.GONE);
		// A status outside 0 to 4 keeps the header hidden and leaves the exchange button at its
		// layout visibility.
		switch(this.personalItem.getOrderStatus()){
		case 0:
			rightText.setVisibility(View.VISIBLE);
			exchangeButton.setVisibility(View.VISIBLE);
			rightText.setOnClickListener(this);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			rightText.setVisibility(View.GONE);
			exchangeButton.setVisibility(View.GONE);
			// Contact text is filled only for statuses 1 to 4; for status 0 these views keep their
			// layout text.
			name.setText(this.personalItem.getUserName());
			phone.setText(this.personalItem.getUserPhone());
			address.setText(this.personalItem.getUserAddress());
			break;
		}
		// Each contact row and its separator appear when the value is not empty, whatever the
		// status. A null value also passes this test, because "".equals(null) is false.
		if(!"".equals(this.personalItem.getUserName())){
			nameLayout.setVisibility(View.VISIBLE);
			nameSeparation.setVisibility(View.VISIBLE);
		}
		if(!"".equals(this.personalItem.getUserPhone())){
			contactLayout.setVisibility(View.VISIBLE);
			contactSeparation.setVisibility(View.VISIBLE);
		}
		if(!"".equals(this.personalItem.getUserAddress())){
			addressLayout.setVisibility(View.VISIBLE);
			addressSeparation.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		Map paras;
		ProgressDialog pd;
		switch(view.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		// Cancels the order by order_id. CancelOrderCallback handles the reply and receives
		// the loading dialog.
		case R.id.head_right_txt:
			pd = LoadingDialog.create(mActivity);
			paras = new HashMap();
			paras.put("order_id", this.personalItem.getOrderId()+"");
			HttpClientHelper.get("http://api.app.example?method=zuoye.score.cancelOrder", paras, this, new CancelOrderCallback(this,pd),true);
			break;
		case R.id.exchange_btn:
			// Only type, name and image URL are copied, leaving the Order's id and scores at their
			// defaults. The order id travels to dispatch separately.
			exchangeItem = new Order();
			exchangeItem.setType(this.personalItem.getItemType());
			exchangeItem.setName(this.personalItem.getItemName());
			exchangeItem.setImageUrl(this.personalItem.getItemImageUrl());
			OrderActions.dispatch(mActivity,exchangeItem,this.personalItem.getOrderId(),new ItemExchangedCallback(this));
			break;
		}
	}
	
	
	
}
