/*
 * Screen with two buttons: back finishes it, and the other opens the account web address in
 * whatever app handles a view intent for it.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qualelio.taohomework.R;

public class ChgPwdWebActivtiy extends Activity implements	View.OnClickListener {
	private Button btn_back,btn_go_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd_web);
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_go_account=(Button) findViewById(R.id.btn_go_account);
		btn_back.setOnClickListener(this);
		btn_go_account.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_go_account:
			// Only the URI is given, so the system picks a browser or other handler for that
			// address.
			Intent intent = new Intent(Intent.ACTION_VIEW);   
	        Uri content_url = Uri.parse("http://account.example/");   
	        intent.setData(content_url);   
	        startActivity(intent); 
	        break;
		}
		
	}

}
