/*
 * Adds nothing of its own; all behaviour is inherited from BaseSplashScreenActivity.
 */
package com.raltebex.unov2;

import sdk.platform.android.BaseSplashScreenActivity;

public class SplashScreenActivity extends BaseSplashScreenActivity {

}
