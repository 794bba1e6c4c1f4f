// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK): no members.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
