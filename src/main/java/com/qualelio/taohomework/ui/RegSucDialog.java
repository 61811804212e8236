/*
 * Shown after a registration succeeds, it displays the new user id with a start button. Pressing
 * the button reads the stored app user id and channel id from the user_info preferences and saves
 * the registered user id beside them. When all three are present, it posts them as a mapping to
 * the server and keeps the returned id as delete_id. It then returns the main tab host to its
 * first tab and checks the home radio button.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class RegSucDialog extends Dialog
{
	private Activity mActivity;
	
	private SharedPreferences sharedPreferences;
	
	
	public RegSucDialog(Activity activity , int userid)
	{
		super(activity, R.style.tzy_reg_suc_dialog);	// 注册成功对话框全局样式
		mActivity = activity;
		
		setContentView(R.layout.tzy_reg_suc);
		
		// 显示用户ID
		TextView useridTV = (TextView)findViewById(R.id.useridTV);
		// The numeric id is shown as plain decimal text.
		useridTV.setText(userid+"");
		
		Button startExperienceBtn = (Button)findViewById(R.id.startExperienceBtn);
		startExperienceBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dismiss();
				sharedPreferences =  mActivity.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
				// "false" is the default for a missing key, and the check below treats it as a
				// marker for absent.
				String app_userId = sharedPreferences.getString("app_userId", "false");
				String app_channelId = sharedPreferences.getString("app_channelId", "false");
				// Read from the MyInfo that RegDialog stored on a successful registration.
				String qualelio_userId = TaoHomework.getInstance().getmMyInfo().getUserid();
				if(qualelio_userId!=null){
					sharedPreferences.edit().putString("qualelio_userId", qualelio_userId).commit();
				}
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("app_userId", app_userId);
				map.put("app_channelId",app_channelId);
				map.put("qualelio_userId", qualelio_userId);

				// The mapping is posted only when the user id is present and none of the three
				// values equals the "false" marker.
				if(!(app_userId.equals("false")||app_channelId.equals("false")||qualelio_userId==null||qualelio_userId.equals("false"))){
					
					// 发送响应请求
					TaoHomework.postDatasToNet("http://api.homework.example?method=zuoye.msg.addMapping", map , mActivity, new CommonResponse() {
						
						@Override
						public void response(String result) {
							String id =JsonHelper.getString(result, "id");
							String msg = JsonHelper.getString(result, "msg");
							Log.i("jjj", id+msg+"  "+result+"  kkk");
							// The id from the mapping reply is kept in the same preferences for
							// later use.
							sharedPreferences.edit().putString("delete_id", id).commit();
						}
					});
				}
				
				// Sends the user to the first tab with the home button checked, whether or not the
				// mapping was posted.
				TabMainActivity.tabHost.setCurrentTab(0);
				TabMainActivity.radioGroup.check(R.id.homeRbtn);
			}
		});
		
	}
}
