/*
 * Lets the user edit a nickname in a dialog and save it on the server. NickSaveCallback handles
 * the reply using this dialog's nick, mActivity and callback fields, so setCallback must be called
 * before a save can succeed.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 修改昵称
 */
public final class NickEditDialog extends Dialog implements View.OnClickListener {
	private ImageView backButton;
	private TextView finishButton;
	Activity mActivity;
	private EditText nickInput;
	StringCallback callback;
	String nick;
	/**
	 * Compared with the typed text, so an unchanged nick closes the dialog without a request.
	 */
	private String originalNick;
	Pattern nickPattern;

	public NickEditDialog(Activity activity, String oriNick) {
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		setContentView(R.layout.tzy_mycenter_edit_nick);
		nickInput = (EditText) findViewById(R.id.nick_et);
		backButton = (ImageView) findViewById(R.id.backImageView);
		finishButton = (TextView) findViewById(R.id.finish_tv);
		nickInput = (EditText) findViewById(R.id.nick_et);
		nickInput.setText(oriNick);
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		originalNick = oriNick;
		// Matches a nick with 老 or lao somewhere before 师 or shi. For example "xlaoshix" matches,
		// but "shilao" does not, since the order matters.
		nickPattern = Pattern.compile(".*(老|lao).*(师|shi).*");
	}

	public final void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.backImageView:
				dismiss();
				break;
			case R.id.finish_tv:
				// Kept in a field because NickSaveCallback reads it after the server replies.
				nick = nickInput.getText().toString();
				// With a null original nick, every finish goes on to the pattern check.
				if (originalNick != null && originalNick.equals(nick)) {
					dismiss();
				} else if (nickPattern.matcher(nick).matches()) {
					Toast.makeText(mActivity, "非法昵称，请不要使用老师等字样", Toast.LENGTH_LONG).show();
				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("u_name", nick);
					HttpClientHelper.get("https://api.app-service.example?method=zuoye.profile.saveName", params, mActivity, new NickSaveCallback(this));
				}
				break;
			default:
				break;
		}
	}
}
