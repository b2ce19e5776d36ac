/*
 * Follows activity lifecycle callbacks to keep the owner's set of resumed activities. It tells
 * EditorConfig when the app moves between foreground and background, and reports page resumes and
 * pauses to owner.pages. It also drives a PeriodicTask: start and stop set a flag, a resume
 * restarts the task while that flag is set, and a pause stops the task once the pages report idle.
 */
package com.tencent.editor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final SessionManager owner;
    private final PeriodicTask task;
    private boolean foreground;

    public ActivityTracker(SessionManager owner) {
        this.owner = owner;
        this.task = new PeriodicTask(owner);
        this.foreground = false;
    }

    void start() {
        foreground = true;
        task.start();
    }

    void stop() {
        foreground = false;
        task.stop();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (foreground) task.start();
        owner.activities.add(activity);
        // A size of 1 right after the add means this is the only resumed activity, so the app has
        // just come to the foreground.
        if (owner.activities.size() == 1) {
            EditorConfig.getInstance(owner.context).enterForeground();
        }
        HashSet<String> activityList = owner.ignoredActivities; // activities that are not tracked
        // Ignored activities still count toward the foreground set above; they are only kept out
        // of page tracking.
        for (String s : activityList) {
            if (s.equals(activity.getClass().getCanonicalName())) {
                return;
            }
        }
        owner.pages.onPageResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        owner.activities.remove(activity);
        owner.pages.onPagePaused(activity);
        if (owner.pages.isIdle()) task.stop();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Background is signalled only when no activity is left in the set, since a pause has
        // already removed this one.
        if (owner.activities.size() == 0) {
            EditorConfig.getInstance(owner.context).enterBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }
}
