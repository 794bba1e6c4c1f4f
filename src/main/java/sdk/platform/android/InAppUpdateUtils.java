/*
 * Checks Play for an app update when initUpdates runs and, if availability and the allowed type
 * match the values tested, starts the update flow on the activity resolved from the given context.
 */
package sdk.platform.android;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class InAppUpdateUtils extends AndroidApplication {
    private static InAppUpdateUtils instance;
    public static InAppUpdateUtils getInstance() {
        if (instance == null) {
            instance = new InAppUpdateUtils();
        }
        return instance;
    }
    /**
     * Request code passed to startUpdateFlowForResult.
     */
    private final int UPDATE_REQUEST_CODE = 1612;

    public void checkForUpdate(Context context) {
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        System.out.println("CovaoInapUpdate");
        // Only the success listener is attached, so a failed info request starts no flow.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            startUpdateFlow(appUpdateManager, context, appUpdateInfo);
        });
    }

    private void startUpdateFlow(AppUpdateManager appUpdateManager, Context context, AppUpdateInfo appUpdateInfo) {
        // The 0 passed to isUpdateTypeAllowed() must match the 0 passed to startUpdateFlowForResult(), or the checked and started flows
        // differ.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
            try {
                // getActivity unwraps the context given to initUpdates; the launcher passes
                // itself, so the flow runs on the launcher activity.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, BaseAndroidLauncher.getActivity(context), UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                Log.d("Call", "CallInAppUpdate: " + e.getMessage());
            }
        }
    }

    public void initUpdates(Context context) {
        checkForUpdate(context);
    }
}
