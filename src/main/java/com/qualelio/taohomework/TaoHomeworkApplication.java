/*
 * Application object that stores itself as a static instance at startup, starts the image helper
 * and loads region data, and tracks every live activity through lifecycle callbacks so that exit
 * can finish them all. It also holds the question in current use, which screens set and read.
 */
package com.qualelio.taohomework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualelio.taohomework.model.DQuestion;
import com.qualelio.taohomework.model.DUtils;
import com.qualelio.taohomework.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class TaoHomeworkApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate runs, so getInstance must not be used before the application has
     * started.
     */
    private static TaoHomeworkApplication instance;
    /**
     * Filled by onActivityCreated and emptied by onActivityDestroyed; exit reads it.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private DQuestion mQuestion;

    public static TaoHomeworkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        ImageUtil.init(this);
        DUtils.loadRegionDataFromFile(this);
    }

    /** Finishes every activity of the app that is still open. */
    public void exit() {
        // Iterating a copy keeps the loop separate from the removals made when a finished activity
        // reaches onActivityDestroyed.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    public void setCurQuestion(DQuestion question)
    {
        mQuestion = question;
    }

    public DQuestion getCurQuestion()
    {
        return mQuestion;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
