// Stand-in for com.google.android.gms.games.Player (Google Play Games).
package com.google.android.gms.games;

/**
 * Only getDisplayName; the SDK's Player has many more getters.
 */
public interface Player {
    String getDisplayName();
}
