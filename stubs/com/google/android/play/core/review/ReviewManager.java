// Stand-in for com.google.android.play.core.review.ReviewManager (Play In-App Review).
// requestReviewFlow fails (no review info) unless a test sets availableReviewInfo; launching the
// flow succeeds, shows nothing and records the activity it was given (test hook).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class ReviewManager {
    /** Test hook: the review info requestReviewFlow hands back; null = none. */
    public static ReviewInfo availableReviewInfo;
    /** Test hook: the activity each launched review flow was given (null included). */
    public static final List<Activity> launchActivities = new ArrayList<>();

    public Task<ReviewInfo> requestReviewFlow() {
        ReviewInfo info = availableReviewInfo;
        if (info == null) {
            return new Task<>(null, new Exception("No review info"));
        }
        return new Task<>(info, null);
    }

    /**
     * reviewInfo is never checked, so any value, null included, succeeds, unlike the library,
     * which uses it to show the review card.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchActivities.add(activity);
        return new Task<>(null, null);
    }
}
