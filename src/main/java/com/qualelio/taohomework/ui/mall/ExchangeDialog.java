/*
 * Shows one mall item's picture, name, current score cost, optional former cost and description,
 * and lets the user start an exchange. The exchange button is disabled when the score held by
 * CurrentUser is below the current cost. Pressing it opens a DeletePicDialog confirmation whose
 * ExchangeConfirmCallback sends the exchange request. On a successful reply, ScoreToItemCallback
 * calls this dialog's callback field, dismisses the dialog and dispatches the order. The
 * package-private activity, item and callback fields exist for those callbacks to read.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.model.Order;
import com.qualelio.taohomework.ui.dialog.DeletePicDialog;
import com.qualelio.taohomework.util.ImageLoader;

public final class ExchangeDialog extends Dialog implements
		android.view.View.OnClickListener {
	Activity activity;
	private ImageView itemImage;
	private TextView nameText;
	private TextView curScoreText;
	private TextView oldScoreText;
	private TextView descText;
	private Button exchangeButton;
	StringCallback callback;

	Order item;
	private ImageLoader imageLoader;

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException
	 * here.
	 */
	public ExchangeDialog(Context context, Order item, StringCallback callback) {
		super(context, R.style.tzy_float_dialog);
		this.activity = (Activity) context;
		this.item = item;
		this.imageLoader = new ImageLoader(activity);
		this.callback = callback;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.mall_exchange_dialog);
		final Window window = this.getWindow();
		// Full screen width, with height fitted to the content.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		itemImage = (ImageView) this.findViewById(R.id.exchange_item_img);
		nameText = (TextView) this.findViewById(R.id.exchange_item_name);
		curScoreText = (TextView) this
				.findViewById(R.id.exchange_item_cur_use_score_txt);
		oldScoreText = (TextView) this
				.findViewById(R.id.exchange_item_old_use_score_txt);
		descText = (TextView) this.findViewById(R.id.echange_item_score_desc_txt);
		exchangeButton = (Button) this.findViewById(R.id.exchange_btn);
		this.findViewById(R.id.exchange_close_btn).setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		imageLoader.displayImage(this.item.getImageUrl(), this.itemImage, -1, true);
		nameText.setText(this.item.getName());
		curScoreText.setText(this.item.getCurUseScore()+"");
		// The former cost appears only when it is higher: current 80 with old 100 shows both,
		// while equal costs leave oldScoreText at its layout visibility.
		if(this.item.getCurUseScore()<this.item.getOldUseScore()){
			oldScoreText.setVisibility(View.VISIBLE);
			oldScoreText.setText(this.item.getOldUseScore()+"");
		}
		descText.setText(activity.getResources().getString(R.string.tzy_item_introduce)+this.item.getItemDesc());
		// Example: a score of 50 against a cost of 80 greys out and disables the button, so no
		// confirmation can be opened.
		if(CurrentUser.getInstance().getScore()<this.item.getCurUseScore()){
			exchangeButton.setBackgroundColor(activity.getResources().getColor(R.color.exchange_btn_unable_bk));
			exchangeButton.setEnabled(false);
		}
	}

	@Override
	public final void onClick(View v) {
		String msg;
		switch (v.getId()) {
		case R.id.exchange_btn:
			// The confirmation text places the cost between two resource strings and ends with the
			// item name.
			msg = activity.getResources().getString(R.string.tzy_click_deduction_wendou)+
					this.item.getCurUseScore()+
					activity.getResources().getString(R.string.tzy_wendou_exchange)+item.getName();
			new DeletePicDialog(activity, msg, 
					new ExchangeConfirmCallback(this)).show();
			break;
		case R.id.exchange_close_btn:
			this.dismiss();
			break;
		}
	}
}
