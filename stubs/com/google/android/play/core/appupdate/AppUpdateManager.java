// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager (Play In-App Updates).
// The info task succeeds with "no update available" unless a test sets availableUpdate;
// starting a flow records the activity it was given (test hook) and returns false.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    /** Test hook: the update info getAppUpdateInfo hands back; null = no update available. */
    public static AppUpdateInfo availableUpdate;
    /** Test hook: the activity each started update flow was given (null included). */
    public static final List<Activity> flowActivities = new ArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        AppUpdateInfo info = availableUpdate;
        return new Task<>(info != null ? info : new AppUpdateInfo(1, false), null);
    }

    /**
     * Launches no update screen and ignores the info, type and request code.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
            Activity activity, int requestCode) throws IntentSender.SendIntentException {
        flowActivities.add(activity);
        return false;
    }
}
