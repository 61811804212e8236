package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Activity弱引用Handler，防止内存泄漏
 *
 */
public final class ActivityWeakHandler extends Handler {
    
    /**
     * 弱引用
     */
    WeakReference activityRef;
    
    /**
     * 构造方法
     * 
     * @param activity
     */
    ActivityWeakHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        final TAQuestionDetailsActivity activity = (TAQuestionDetailsActivity) activityRef.get();
        // Code 100 is the message DiscussDialog sends when its back image is tapped. Redrawing the
        // answers shows the a_ask_num it may have changed. Once the activity is gone there is
        // nothing to redraw.
        if (msg.what == 100 && activity != null) {
            activity.answerAdapter.notifyDataSetChanged();
        }
    }
}
