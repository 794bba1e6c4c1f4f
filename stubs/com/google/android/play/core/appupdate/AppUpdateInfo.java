// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo (Play In-App Updates).
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final boolean updateTypeAllowed;

    /** Stand-in constructor: availability 1 = not available, 2 = available. */
    public AppUpdateInfo(int updateAvailability, boolean updateTypeAllowed) {
        this.updateAvailability = updateAvailability;
        this.updateTypeAllowed = updateTypeAllowed;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * Ignores appUpdateType: one flag answers for every update type.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateTypeAllowed;
    }
}
