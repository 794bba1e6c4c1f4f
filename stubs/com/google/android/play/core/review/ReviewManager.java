// Stand-in for com.google.android.play.core.review.ReviewManager (Play In-App Review).
// requestReviewFlow fails (no review info) unless a test sets availableReviewInfo; launching the
// flow succeeds and shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /** Test hook: the review info requestReviewFlow hands back; null = none. */
    public static ReviewInfo availableReviewInfo;

    public Task<ReviewInfo> requestReviewFlow() {
        ReviewInfo info = availableReviewInfo;
        if (info == null) {
            return new Task<>(null, new Exception("No review info"));
        }
        return new Task<>(info, null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, null);
    }
}
