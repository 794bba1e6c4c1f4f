// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review): no members.
package com.google.android.play.core.review;

public class ReviewInfo {
}
