/*
 * Shows the service terms text, read from a raw resource when the dialog is built, with a back
 * image that dismisses it.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ServiceItemsDialog extends Dialog implements View.OnClickListener
{
	private TextView serviceItemsTV;	// 服务条款TextView
	private ImageView backImageView;	// 后退
	
	private Activity mActivity;
	public ServiceItemsDialog(Activity activity)
	{
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		setContentView(R.layout.tzy_qualelio_items);
		
		serviceItemsTV = (TextView) findViewById(R.id.serviceItemsTV);
		backImageView = (ImageView) findViewById(R.id.backImageView);
		
		backImageView.setOnClickListener(this);
		
		// On a read error the trace is printed and the text view keeps whatever its layout
		// defines.
		try
		{
			serviceItemsTV.setText(getServiceItems());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取条款
	 * @return 服务条款
	 * @throws IOException
	 */
	private String getServiceItems() throws IOException
	{
		// Reads the raw resource line by line with the platform default charset, appending a
		// newline after each line, so a non-empty result ends with a newline.
		String serviceItems = "";
		InputStream inputStream = mActivity.getResources().openRawResource(R.raw.qualelio_items);
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		String temp = null;
		StringBuilder stringBuilder = new StringBuilder();
		while(true){	
			temp = bufferedReader.readLine();
	        if(temp==null){
	        	serviceItems = stringBuilder.toString();
	        	break;
	        }
	        stringBuilder.append(temp);
	        stringBuilder.append("\n");
		}
		// Closing the outer reader also closes the reader and stream it wraps.
		bufferedReader.close();
		
		return serviceItems;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
			case(R.id.backImageView):
				dismiss();
				break;
		}
			
	}
}
