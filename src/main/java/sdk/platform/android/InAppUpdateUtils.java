package sdk.platform.android;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;

import c.d.b.c.a.a.a_2;
import c.d.b.c.a.a.b_2;
import c.d.b.c.a.a.c_2;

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
     * The update flow is started with this code, so its result reaches onActivityResult under
     * 1612.
     */
    private final int UPDATE_REQUEST_CODE = 1612;

    public void checkForUpdate(Context context) {
        final b_2 appUpdateManager = c_2.a(context);
        System.out.println("CovaoInapUpdate");
        // The lambda runs asynchronously, after initUpdates has returned.
        appUpdateManager.a().c(appUpdateInfoRes -> {
            startUpdateFlow(appUpdateManager, context, appUpdateInfoRes);
        });
    }

    private void startUpdateFlow(b_2 appUpdateManager, Context context, a_2 appUpdateInfo) {
        // The 0 passed to n() must match the 0 passed to b(), or the checked and started flows
        // differ.
        if (appUpdateInfo.r() == 2 && appUpdateInfo.n(0)) {
            try {
                // getActivity must resolve an Activity from context for the flow to start.
                appUpdateManager.b(appUpdateInfo, 0, BaseAndroidLauncher.getActivity(context), UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                Log.d("Call", "CallInAppUpdate: " + e.getMessage());
            }
        }
    }

    public void initUpdates(Context context) {
        checkForUpdate(context);
    }
}
