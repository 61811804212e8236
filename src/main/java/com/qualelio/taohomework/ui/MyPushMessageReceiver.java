package com.qualelio.taohomework.ui;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TaoHomeworkApplication;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	public static boolean isClicked = false;

	private Map<String, String> map;

	private Context mContext;

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String info = "onBind errorCode=" + errorCode + " appid=" + appid
				+ " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		mContext = context;

		SharedPreferences userInfo = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		userInfo.edit().putString("app_userId", userId).commit();
		userInfo.edit().putString("app_channelId", channelId).commit();
		
		map = new HashMap<String, String>();
		map.put("app_userId", userId);
		map.put("app_channelId", channelId);

	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;

		String title = null;
		String desc = null;

		try { // 系统消息
			JSONObject messageJson = new JSONObject(message);
			title = messageJson.getString("title");
			desc = messageJson.getString("description");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//发送通知
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "问作业";
		long when = System.currentTimeMillis();
		
		notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.sound = notificationUri;

        
        Intent notificationIntent = new Intent(context, TabMainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		isClicked = true;
		notification.setLatestEventInfo(context, title, desc, contentIntent);
		mNotificationManager.notify(1, notification);

		
		//获取消息
		Map<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("page_count", "100");
		TaoHomework.getDatasFromNet(
				"http://api.qa-service.example?method=zuoye.msg.getMsgList", hashmap, TaoHomeworkApplication.getInstance().getApplicationContext(), new CommonResponse() {
					@Override
					public void response(String result) {
						int status = JsonHelper.getInt(result, "status");
						switch (status) {
						case 0:
							TaoHomework.getInstance().setHas_user_msg(JsonHelper.getBoolean(result,"related_msg_unread"));// 是否有需要回复的新消息 
							TaoHomework.getInstance().setHas_sys_msg(JsonHelper.getBoolean(result,"sys_msg_unread"));// 是否有系统通知的新消息 
							Message tabMessage = new Message();
							tabMessage.what = 10;
							if (TaoHomework.getInstance().getTabHandler() != null) {
								TaoHomework.getInstance().getTabHandler().sendMessage(tabMessage);
							}
							Message myMsgMessage = new Message();
							myMsgMessage.what = 10;
							if (TaoHomework.getInstance().getMyMsgHandler() != null) {
								TaoHomework.getInstance().getMyMsgHandler().sendMessage(myMsgMessage);
							}
							Message myCenterMessage = new Message();
							myCenterMessage.what = 10;
							if (TaoHomework.getInstance().getMyCenterHandler() != null) {
								TaoHomework.getInstance().getMyCenterHandler()
										.sendMessage(myCenterMessage);
							}
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;

		isClicked = true;
		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (customContentString != null & !TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		SharedPreferences userInfo = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);

		userInfo.edit().putBoolean("hasnotice", true).commit();
		
		isApplicationBroughtToBackground(context);
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		updateContent(context, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		updateContent(context, responseString);
	}

	private void updateContent(Context context, String content) {
		String activityName = context.getClass().getName();
		
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), GuideActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
	
	/**
	 * 判断服务是否开启
	 */
    public static boolean isServiceStarted(Context context, String PackageName) {
        boolean isStarted = false;
        try {
        	ActivityManager mActivityManager = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);
            // 获取系统内已经启动的所有的Service总数，这里设置1000，表示最多返回1000条
            int intGetTastCounter = 1000;
            List<ActivityManager.RunningServiceInfo> mRunningService = mActivityManager.getRunningServices(intGetTastCounter);
            // 遍历Service，判断此Service是否存在并正在运行
            for (ActivityManager.RunningServiceInfo amService : mRunningService) {
                if (amService.service.getPackageName().compareTo(PackageName) == 0) {
                    isStarted = true;
                    break;
                }
            }
        }catch (SecurityException e) {
            e.printStackTrace();
        }
        return isStarted;
    }
    
   public static boolean isApplicationBroughtToBackground(final Context context) { 
	   ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
	   List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1); 
	   if (!tasks.isEmpty()) { 
		   ComponentName topActivity = tasks.get(0).topActivity; 
		   if (!topActivity.getPackageName().equals(context.getPackageName())) { 
			   return true; 
		   } 
		   } 
	   return false; 
   }

	public boolean isRunningForeground (Context context) {
		String packageName = getPackageName(context);
		String topActivityClassName = getTopActivityName(context);
		System.out.println("packageName=" + packageName + ",topActivityClassName=" + topActivityClassName); 
		if(packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
			System.out.println("---> isRunningForeGround");
			return true;
		} else {
			System.out.println("---> isRunningBackGround");
		return false;
		}
	}  
	
	public String getTopActivityName(Context context){
        String topActivityClassName=null;
        ActivityManager activityManager =
        (ActivityManager)(context.getSystemService(android.content.Context.ACTIVITY_SERVICE )) ;
       List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
        if(runningTaskInfos != null){
            ComponentName topActivity=runningTaskInfos.get(0).topActivity;
            topActivityClassName=topActivity.getClassName();
        }
        return topActivityClassName;
     }
	
	public String getPackageName(Context context) {
		String packageName = context.getPackageName();
		return packageName;
	} 
	
	
	private class Mythread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				TaoHomework.postDatasToNet(
						"http://api.qa-service.example?method=zuoye.msg.addMapping",
						map, mContext, new CommonResponse() {
							@Override
							public void response(String result) {
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	  
}
