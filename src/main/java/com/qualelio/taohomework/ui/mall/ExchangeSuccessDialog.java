/*
 * Shows a confirmation after an item exchange, with the item's name, its picture and a tip chosen
 * by item type, and offers a share button. Types 1, 2 and 3 each pick a different tip string, type
 * 4 hides the tip, and any other type leaves the layout's text. Sharing dismisses the dialog
 * first. It then opens a OnekeyShare panel built from fixed text, title and link, the item's
 * image, a QuestionShareCallback as content customizer, and a ShareResultListener for the outcome.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.share.QuestionShareCallback;
import com.qualelio.taohomework.share.ShareResultListener;
import com.qualelio.taohomework.model.Order;
import com.qualelio.taohomework.util.ImageLoader;

public final class ExchangeSuccessDialog extends Dialog implements View.OnClickListener{

	private Order item;
	private ImageLoader imageLoader;
	private Activity mActivity;
	
	/**
	 * The context is cast to Activity; the resources, the image loader and the share panel all use
	 * it.
	 */
	public ExchangeSuccessDialog(Context context,Order item) {
		super(context, R.style.tzy_float_dialog);
		this.item = item;
		mActivity = (Activity)context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mall_exchange_suc_dialog);
		final Window window = this.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// The loader is built here rather than in the constructor, so it exists only once the
		// dialog has been created.
		imageLoader = new ImageLoader(mActivity);
		this.findViewById(R.id.exchange_suc_close_btn).setOnClickListener(this);
		this.findViewById(R.id.share_btn).setOnClickListener(this);
		
		TextView name = (TextView)this.findViewById(R.id.exchange_suc_item_name);
		TextView tip = (TextView)this.findViewById(R.id.exchange_suc_tip);
		ImageView itemImg = (ImageView)findViewById(R.id.exchange_suc_item_img);
		name.setText(mActivity.getResources().getString(R.string.you_have_exchange)+item.getName());
		imageLoader.displayImage(item.getImageUrl(), itemImg, -1, true);
		// No default branch: a type outside 1 to 4 leaves the tip view as the layout defines it.
		switch(this.item.getType()){
		case 1:
			tip.setText(mActivity.getResources().getString(R.string.two_weeks_later));
			break;
		case 2:
			tip.setText(mActivity.getResources().getString(R.string.use_in_my_goods));
			break;
		case 3:
			tip.setText(mActivity.getResources().getString(R.string.five_days_later));
			break;
		case 4:
			tip.setVisibility(View.GONE);
			break;
		}
		
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.exchange_suc_close_btn:
			this.dismiss();
			break;
		case R.id.share_btn:
			// This dialog closes before the share panel is shown, and the panel is attached to
			// mActivity rather than to the dialog.
			this.dismiss();
			String imageUrl = this.item.getImageUrl();
			OnekeyShare share = new OnekeyShare();
			share.setText("\u95ee\u4f5c\u4e1a\uff0c\u62a2\u95ee\u8c46\uff0c\u6362\u4e30\u539a\u5956\u54c1\uff0c\u5c0f\u4f19\u4f34\u4eec\u5feb\u6765\u53c2\u4e0e\u5427\u3002\u4e0b\u8f7d\u94fe\u63a5\uff1ahttp://www.app.example/app/d");
			share.setImageUrl(imageUrl);
			share.setShareContentCustomizeCallback(new QuestionShareCallback());
			share.setTitle("\u95ee\u4f5c\u4e1a");
			share.setUrl("http://www.app.example/app/d");
			share.setCallback(new ShareResultListener(mActivity));
			share.show(mActivity);
			break;
		}
	}
	
	
	
}
