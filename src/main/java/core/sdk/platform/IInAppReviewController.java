package core.sdk.platform;

/**
 * In-app review flow.
 */
public interface IInAppReviewController {
    /**
     * onFailed runs when the review flow cannot be shown.
     */
    void showInAppReview(Runnable onFailed);
}
