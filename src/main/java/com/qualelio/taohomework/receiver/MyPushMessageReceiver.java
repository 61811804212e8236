/*
 * Receives push-service callbacks and turns them into app state and UI. Binding saves the push
 * user and channel ids to the private "user_info" preferences and an instance map. A pass-through
 * message is parsed as JSON, shown as a notification that opens MainActivity, and followed by an
 * unread refresh through MessageManager. A notification tap records "hasnotice" in the same
 * preferences. Both the message and the tap set the static noticeReceived flag. Tag listing and
 * unbinding each open GuideActivity in a new task.
 */
package com.qualelio.taohomework.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.ui.GuideActivity;
import com.qualelio.taohomework.ui.tab.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
    /**
     * Static, so it is shared by every instance in the process; onMessage and
     * onNotificationClicked set it to true, and this class never sets it back to false.
     */
    public static boolean noticeReceived = false;
    private Context mContext;
    /**
     * Null until onBind runs on this instance, then replaced by a new map holding the two ids.
     */
    private Map map;

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        StringBuilder responseString = new StringBuilder();
        responseString.append("onBind");
        responseString.append(" errorCode=" + errorCode);
        responseString.append(" appid=" + appid);
        responseString.append(" userId=" + userId);
        responseString.append(" channelId=" + channelId);
        responseString.append(" requestId=" + requestId);
        this.mContext = context;
        // The same private "user_info" file also receives the "hasnotice" flag in
        // onNotificationClicked.
        SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Each commit writes to disk synchronously on the calling thread; its success result is
        // ignored, and the two ids are written in two separate commits.
        sp.edit().putString("app_userId", userId).commit();
        sp.edit().putString("app_channelId", channelId).commit();
        this.map = new HashMap();
        this.map.put("app_userId", userId);
        this.map.put("app_channelId", channelId);
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        StringBuilder messageString = new StringBuilder();
        messageString.append("透传消息");
        messageString.append(" message=\"" + message + "\"");
        messageString.append(" customContentString=" + customContentString);
        String msg_title = null;
        String msg_content = null;
        JSONObject msg;
        try {
            // The message must be a JSON object with "title" and "description". If it is not JSON,
            // both stay null. If only "description" is missing, for example {"title":"A"}, the
            // title is "A" and the content stays null.
            msg = new JSONObject(new String(message));
            msg_title = msg.getString("title");
            msg_content = msg.getString("description");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The notification is posted even when parsing failed, with whatever title and content
        // were read.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens MainActivity; request code 0 and flags 0 are passed as
        // they stand.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        long when = System.currentTimeMillis();
        String tickerText = "问作业";
        Notification notification = new Notification(R.drawable.ic_launcher, tickerText, when);
        // Auto-cancel removes the notification once tapped. Sound is requested both through the
        // default flag and through an explicit default notification URI.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        noticeReceived = true;
        notification.setLatestEventInfo(context, msg_title, msg_content, pendingIntent);
        // The fixed id 1 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(1, notification);
        Map simpleParams = new HashMap();
        simpleParams.put("page_count", "100");
        // Runs after the notification is posted, so the unread state is refreshed for each
        // incoming message.
        MessageManager.getInstance().refreshUnread();
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        StringBuilder notifyString = new StringBuilder();
        notifyString.append("通知点击");
        notifyString.append(" title=\"" + title + "\"");
        notifyString.append(" description=\"" + description + "\"");
        notifyString.append(" customContent=" + customContentString);
        noticeReceived = true;
        // Starts as the key name itself and is replaced by the custom content's "mykey" value when
        // that key is present and not null; for example, {"mykey":"abc"} gives "abc".
        String mykey = "mykey";
        // The single & evaluates both sides, which is harmless here because TextUtils.isEmpty
        // treats null as empty.
        if (customContentString != null & !TextUtils.isEmpty(customContentString)) {
            JSONObject customJson;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull(mykey)) {
                    mykey = customJson.getString(mykey);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Persists that a notification was tapped, alongside the push ids saved by onBind.
        sp.edit().putBoolean("hasnotice", true).commit();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for at most one running task, the one in front, and reads its top activity only
        // when the list is not empty.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (!runningTasks.isEmpty()) {
            ComponentName topActivity = runningTasks.get(0).topActivity;
            topActivity.getPackageName().equals(context.getPackageName());
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        StringBuilder responseString = new StringBuilder();
        responseString.append("onSetTags");
        responseString.append(" errorCode=" + errorCode);
        responseString.append(" sucessTags=" + sucessTags);
        responseString.append(" failTags=" + failTags);
        responseString.append(" requestId=" + requestId);
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        StringBuilder responseString = new StringBuilder();
        responseString.append("onDelTags");
        responseString.append(" errorCode=" + errorCode);
        responseString.append(" sucessTags=" + sucessTags);
        responseString.append(" failTags=" + failTags);
        responseString.append(" requestId=" + requestId);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        StringBuilder responseString = new StringBuilder();
        responseString.append("onListTags");
        responseString.append(" errorCode=" + errorCode);
        responseString.append(" tags=" + tags);
        // Listing tags ends by opening GuideActivity, the same as unbinding.
        startGuideActivity(context);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        StringBuilder responseString = new StringBuilder();
        responseString.append("onUnbind");
        responseString.append(" errorCode=" + errorCode);
        responseString.append(" requestId = " + requestId);
        startGuideActivity(context);
    }

    /**
     * Starts GuideActivity from the application context rather than the receiver's context.
     */
    private static void startGuideActivity(Context context) {
        String topClassName = context.getClass().getName();
        Intent explicitIntent = new Intent();
        explicitIntent.setClass(context.getApplicationContext(), GuideActivity.class);
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without it,
        // startActivity throws.
        explicitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(explicitIntent);
    }
}
