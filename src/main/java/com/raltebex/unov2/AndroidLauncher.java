/*
 * Adds nothing of its own; all behaviour is inherited from BaseAndroidLauncher.
 */
package com.raltebex.unov2;

import sdk.platform.android.BaseAndroidLauncher;

public class AndroidLauncher extends BaseAndroidLauncher {

}
