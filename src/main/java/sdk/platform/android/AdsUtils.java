/*
 * Loads, stores and shows Google Mobile Ads full-screen ads (one interstitial and one rewarded)
 * and drives two banner views behind the IAdsController interface. initAds starts MobileAds, and
 * once that completes it loads both full-screen ads. Each load callback either stores the ad in
 * its field and attaches a content callback, or clears the field and schedules a retry. Each show
 * method takes the ad out of its field and posts show() to the UI thread. A dismissal or a failed
 * show starts the next load, so each slot keeps refilling itself.
 */
package sdk.platform.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdError;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import core.sdk.platform.IAdsController;
import core.sdk.platform.PlatformProxy;

import services.sdk.utils.AdsConfig;

import java.util.Map;

/**
 * Obtained through getInstance() with new rather than started as an activity; its runOnUiThread is
 * still the path every show and banner change takes.
 */
public class AdsUtils extends AndroidApplication implements IAdsController {
	private static final String tag = BaseAndroidLauncher.class.getSimpleName();
	/**
	 * Wait before retrying a failed interstitial or rewarded load: 30000 ms, which is 30 seconds,
	 * posted on the main looper.
	 */
	private static final long RELOAD_AFTER_FAILED_LOAD_MS = 30000;
	@SuppressLint("StaticFieldLeak")
	private static AdsUtils instance;
	/**
	 * The one ready interstitial, or null when none is ready; set in
	 * InterstitialLoadCallback.onAdLoaded and cleared when taken for showing, when shown, or when
	 * a load fails.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * The one ready rewarded ad, or null; filled and cleared the same way as interstitialAd, by
	 * RewardedLoadCallback and showRewarded.
	 */
	private RewardedAd rewardedAd;
	/**
	 * onFailed of the latest showRewarded call that reached show(); RewardedContentCallback runs
	 * it if that show fails, and each new show overwrites it.
	 */
	private Runnable rewardedOnFailed;
	/**
	 * Banner views that every banner method dereferences, so both must be assigned before any of
	 * those methods is called.
	 */
	public AdView playingBannerAd;
	public AdView menuBannerAd;

	public static AdsUtils getInstance() {
		if (instance == null) instance = new AdsUtils();
		return instance;
	}

	public void initAds(Context context) {
		// isAdsEnabled() returns true, so this reduces to !shouldSkipAdsInit(context): ads
		// initialize only when AdsConfig does not ask to skip.
		if (!AdsConfig.shouldSkipAdsInit(context) || !isAdsEnabled()) {
			MobileAds.initialize(context, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
					// Logs each mediation adapter's description and latency before the full-screen
					// ads are requested.
					Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
					for (String adapterClass : statusMap.keySet()) {
						AdapterStatus status = statusMap.get(adapterClass);
						Log.d("MyApp", String.format(
								"Adapter name: %s, Description: %s, Latency: %d",
								adapterClass, status.getDescription(), status.getLatency()));
					}
					// Both loads start only after initialization completes. The context given to
					// initAds is kept by the load callbacks and reused for every later reload.
					loadInterstitialDefault(context);
					loadRewardedDefault(context);
				}
			});
		}
	}

	public boolean isAdsEnabled() {
		return true;
	}

	/* Interstitial Ads Utils */
	public void loadInterstitial(Context context, AdRequest adRequest) {
		// Each load creates a fresh InterstitialLoadCallback that carries this context, so retries
		// and reloads after dismissal keep using it.
		InterstitialAd.load(
				context,
				"YOUR_INTERSTITIAL_AD_UNIT_ID",
				adRequest, new InterstitialLoadCallback(this, context));
	}


	public void loadRewarded(Context context, AdRequest adRequest) {
		RewardedAd.load(context, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedLoadCallback(this, context));
	}

	/**
	 * Builds a request with default settings. Every automatic reload (retry after failure,
	 * dismissal, failed show) comes through here or loadRewardedDefault.
	 */
	public void loadInterstitialDefault(Context context) {
		AdRequest adRequest = new AdRequest.Builder().build();
		loadInterstitial(context, adRequest);
	}

	public void loadRewardedDefault(Context context) {
		AdRequest adRequest = new AdRequest.Builder().build();
		loadRewarded(context, adRequest);
	}

	public void showInterstitial(boolean isForceShow) {
		// A loaded ad is always required. Without force, checkAdsInterstitialAvailable() must also
		// pass the remote-config check. Example: an ad is loaded but the config says not valid, so
		// it is shown only when isForceShow is true.
		if (interstitialAd != null && (checkAdsInterstitialAvailable() || isForceShow)) {
			Log.d("TAG", "Will show ad.");
			// Taken from the field now, so a second call before the show cannot show it again.
			final InterstitialAd ad = interstitialAd;
			interstitialAd = null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Shown on the activity that BaseAndroidLauncher.instance resolves to.
					ad.show(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance));
					// The show counter is updated after show() is called, on the UI thread, whether
					// or not the ad actually appears.
					PlatformProxy.getInstance().adsRemoteConfigData.updateWhenShowInterstitial();
				}
			});

		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	/**
	 * onReward runs from the reward listener, after the reward counter is updated. onFailed runs
	 * on the UI thread when no ad is ready or the config check fails without force.
	 */
	public void showRewarded(final Runnable onReward, final Runnable onFailed, final boolean isForceShow) {
		// onFailed covers the not-ready case here, and a failed show in
		// RewardedContentCallback.onAdFailedToShowFullScreenContent.
		if (rewardedAd != null && (checkAdsRewardAvailable() || isForceShow)) {
			// The activity is resolved before posting. If BaseAndroidLauncher.instance is unset, a
			// null reaches show().
			final Activity activityContext = BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance);
			// Cleared before posting, as in showInterstitial, so a second call made before the
			// post runs finds no ad.
			final RewardedAd ad = rewardedAd;
			rewardedAd = null;
			// Stored because RewardedContentCallback is created at load time and cannot otherwise
			// reach this call's onFailed.
			rewardedOnFailed = onFailed;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ad.show(activityContext, new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
							// Handle the reward.
							Log.d("TAG", "The user earned the reward.");
							// The reward counter is updated before the game's onReward callback
							// runs.
							PlatformProxy.getInstance().adsRemoteConfigData.updateWhenShowReward();
							onReward.run();
						}
					});

				}
			});

		} else {
			// No load is started on this path. The next rewarded ad comes from the existing load,
			// retry and dismissal cycle.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onFailed.run();
				}
			});

			Log.d("TAG", "The rewarded ad wasn't ready yet.");
		}
	}


	@Override
	public boolean checkAdsInterstitialAvailable() {
		// True only when an interstitial is loaded and the remote config currently allows one.
		return (interstitialAd != null) && (PlatformProxy.getInstance().adsRemoteConfigData.checkValidToShowInterstitial());
	}

	@Override
	public boolean checkAdsRewardAvailable() {
		return (rewardedAd != null) && (PlatformProxy.getInstance().adsRemoteConfigData.checkValidToShowReward());
	}
	@Override
	public boolean isNetworkConnected() {
		// Needs BaseAndroidLauncher.instance to resolve to an activity. Returns false when there
		// is no active network or it is not connected.
		ConnectivityManager cm = (ConnectivityManager) BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance).getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	@Override
	public void forceShowInterstitialAds() {
		// The four interface show methods differ only in the isForceShow flag they pass.
		showInterstitial(true);
	}

	@Override
	public void showInterstitialAds() {
		showInterstitial(false);
	}

	@Override
	public void forceShowRewardedAds(Runnable onReward, Runnable onFailed) {
		showRewarded(onReward, onFailed, true);
	}

	@Override
	public void showRewardedAds(Runnable onReward, final Runnable onFailed) {
		showRewarded(onReward, onFailed, false);
	}

	@Override
	public void showBannerPlayingAd(final Runnable onComplete) {
		// On the UI thread onComplete runs first; then the banner is made visible and a new
		// request is loaded into it, so each call reloads the banner.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onComplete.run();
				playingBannerAd.setVisibility(View.VISIBLE);
				AdRequest.Builder builder = new AdRequest.Builder();
				playingBannerAd.loadAd(builder.build());
			}
		});

	}

	@Override
	public void showBannerMenuAd(final Runnable onComplete) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onComplete.run();
				menuBannerAd.setVisibility(View.VISIBLE);
				AdRequest.Builder builder = new AdRequest.Builder();
				menuBannerAd.loadAd(builder.build());
			}
		});

	}

	@Override
	public void hideBannerPlayingAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the visibility changes; INVISIBLE keeps the view's layout space, and the
				// loaded ad stays in the view.
				playingBannerAd.setVisibility(View.INVISIBLE);
			}
		});

	}

	@Override
	public void hideBannerMenuAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				menuBannerAd.setVisibility(View.INVISIBLE);
			}
		});

	}

	@Override
	public void onPauseBannerAd() {
		// Unlike show and hide, pause, resume and destroy run on the caller's thread and act on
		// both banners together.
		playingBannerAd.pause();
		menuBannerAd.pause();
	}

	@Override
	public void onResumeBannerAd() {
		playingBannerAd.resume();
		menuBannerAd.resume();
	}

	@Override
	public void onDestroyBannerAd() {
		playingBannerAd.destroy();
		menuBannerAd.destroy();
	}

	/**
	 * On failure the field is cleared and a new load is scheduled. On success the ad is stored and
	 * gets a content callback, so a dismissal triggers the next load.
	 */
	private class InterstitialLoadCallback extends InterstitialAdLoadCallback {
		private final AdsUtils adsUtils;
		private final Context context;

		public InterstitialLoadCallback(AdsUtils adsUtils, Context context) {
			this.adsUtils = adsUtils;
			this.context = context;
		}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			// Handle the error.
			Log.i(tag, loadAdError.getMessage());
			adsUtils.interstitialAd = null;
			// Clears the slot, then queues a new default load after 30 seconds. Each further
			// failure queues another retry, so retries repeat every 30 seconds until a load
			// succeeds.
			new Handler(Looper.getMainLooper()).postDelayed(() -> adsUtils.loadInterstitialDefault(context), RELOAD_AFTER_FAILED_LOAD_MS);
		}

		@Override
		public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
			adsUtils.interstitialAd = loadedAd;
			Log.i(tag, "onInterstitialAdLoaded");
			// The content callback gets this load callback so it can reach the same AdsUtils and
			// context for the next load.
			adsUtils.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
		}
	}

	private class InterstitialContentCallback extends FullScreenContentCallback {
		private final InterstitialLoadCallback loadCallback;

		public InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
			this.loadCallback = loadCallback;
		}

		@Override
		public void onAdDismissedFullScreenContent() {
			// Called when fullscreen content is dismissed.
			Log.d("TAG", "The ad was dismissed.");
			// A reload happens on dismissal, and on a failed show in onAdFailedToShowFullScreenContent().
			loadCallback.adsUtils.loadInterstitialDefault(loadCallback.context);
		}

		@Override
		public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
			// Called when fullscreen content failed to show.
			Log.d("TAG", "The ad failed to show.");
			// A failed show reloads just as a dismissal does, so the slot is refilled either way.
			loadCallback.adsUtils.loadInterstitialDefault(loadCallback.context);
		}

		@Override
		public void onAdShowedFullScreenContent() {
			// Called when fullscreen content is shown.
			// Make sure to set ad reference to null so you don't show the ad a second time.
			loadCallback.adsUtils.interstitialAd = null;
			Log.d("TAG", "The ad was shown.");
		}
	}

	private class RewardedContentCallback extends FullScreenContentCallback {
		private final RewardedLoadCallback loadCallback;

		public RewardedContentCallback(RewardedLoadCallback loadCallback) {
			this.loadCallback = loadCallback;
		}

		@Override
		public void onAdDismissedFullScreenContent() {
			// Called when fullscreen content is dismissed.
			Log.d("TAG", "Ad was dismissed");
			// Every dismissal, whether or not a reward was earned, starts the next rewarded load.
			loadCallback.adsUtils.loadRewardedDefault(loadCallback.context);
		}

		@Override
		public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
			// Called when fullscreen content failed to show.
			Log.d("TAG", "Ad Failed");
			loadCallback.adsUtils.loadRewardedDefault(loadCallback.context);
			// The reload starts before the caller's failure callback. This runs the onFailed saved
			// by the showRewarded call that showed this ad.
			loadCallback.adsUtils.rewardedOnFailed.run();
		}

		@Override
		public void onAdShowedFullScreenContent() {
			// Called when fullscreen content is shown.
			Log.d("TAG", "Ad was shown");
			loadCallback.adsUtils.rewardedAd = null;
		}
	}

	private class RewardedLoadCallback extends RewardedAdLoadCallback {
		private final AdsUtils adsUtils;
		private final Context context;

		public RewardedLoadCallback(AdsUtils adsUtils, Context context) {
			this.adsUtils = adsUtils;
			this.context = context;
		}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			Log.d(tag, loadAdError.getMessage());
			adsUtils.rewardedAd = null;
			new Handler(Looper.getMainLooper()).postDelayed(() -> adsUtils.loadRewardedDefault(context), RELOAD_AFTER_FAILED_LOAD_MS);
		}

		@Override
		public void onAdLoaded(@NonNull RewardedAd loadedAd) {
			// Stored first and then given its content callback, so the next showRewarded gets an
			// ad whose dismissal triggers a reload.
			adsUtils.rewardedAd = loadedAd;
			Log.i(tag, "onRewardAdLoaded");
			adsUtils.rewardedAd.setFullScreenContentCallback(new RewardedContentCallback(this));
			Log.d("TAG", "onAdFailedToLoad");
		}
	}
}
