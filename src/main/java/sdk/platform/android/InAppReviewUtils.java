package sdk.platform.android;

import android.content.Context;

import c.d.b.c.a.h.a_2;
import c.d.b.c.a.h.b_2;
import c.d.b.c.a.k.e_2;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.play.core.review.ReviewInfo;

import core.sdk.platform.IInAppReviewController;

public class InAppReviewUtils extends AndroidApplication implements IInAppReviewController {

    /**
     * Assigned in requestReviewInfo; a new one is made on each request.
     */
    private a_2 reviewManager;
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
        reviewManager = b_2.a(context);
        e_2<ReviewInfo> request = reviewManager.b();
        request.a( new c.d.b.c.a.k.a_2<ReviewInfo>() {
            @Override
            public void a(e_2<ReviewInfo> task) {
                // On failure reviewInfo stays null, and showInAppReview then does nothing.
                if (task.h()) {
                    reviewInfo = task.f();
                }
            }
        });
    }

    @Override
    public void showInAppReview(final Runnable onFailed) {
        // With no reviewInfo, neither the flow nor onFailed runs. onFailed fires only when the
        // flow task fails. reviewInfo is never cleared, so later calls reuse it.
        if(reviewInfo != null ) {
            e_2<Void> flow = reviewManager.a(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), reviewInfo);
            flow.a(new c.d.b.c.a.k.a_2<Void>() {
                @Override
                public void a(e_2<Void> task) {
                    if (!task.h()) {
                        onFailed.run();
                    }

                }
            });
        }

    }
}
