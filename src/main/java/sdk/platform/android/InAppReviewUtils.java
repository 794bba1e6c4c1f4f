package sdk.platform.android;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.play.core.review.ReviewInfo;

import core.sdk.platform.IInAppReviewController;

/**
 * Prepares a Play in-app review so it can be shown later: initReviewManager creates the manager
 * and asks for ReviewInfo asynchronously, and showInAppReview launches the flow only once that
 * info has arrived.
 */
public class InAppReviewUtils extends AndroidApplication implements IInAppReviewController {

    private ReviewManager reviewManager;
    /**
     * Stays null until requestReviewFlow succeeds; a failed request leaves it null.
     */
    public ReviewInfo reviewInfo = null;

    private static InAppReviewUtils instance ;
    public static InAppReviewUtils getInstance() {
        if(instance == null) {
            instance = new InAppReviewUtils();
        }
        return instance;
    }
    public void initReviewManager(Context context) {
        requestReviewInfo(context);
    }
    public void requestReviewInfo(Context context) {
        reviewManager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener( new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                }
            }
        });
    }

    @Override
    public void showInAppReview(final Runnable onFailed) {
        // With no ReviewInfo yet, nothing happens and onFailed does not run; it runs only when the
        // launched flow's task fails.
        if(reviewInfo != null ) {
            Task<Void> flow = reviewManager.launchReviewFlow(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (!task.isSuccessful()) {
                        onFailed.run();
                    }

                }
            });
        }

    }
}
