/*
 * Runs the game's main activity: it publishes itself as a static instance that the other helpers
 * resolve through getActivity, then sets up in-app updates, ads, analytics and in-app review and
 * registers them with PlatformProxy. It embeds the libGDX game view in a full-screen
 * RelativeLayout and then starts the consent flow, in which a form is loaded and shown while
 * consent is required. A back press asks for confirmation before the task is sent to the
 * background, and both that path and onStop report exit events to analytics.
 */
package sdk.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.game.MainGame;
import app.game.table.BotManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import services.sdk.utils.AnalyticsUtils;

public class BaseAndroidLauncher extends AndroidApplication {
	private ConsentForm consentForm;
	private ConsentInformation consentInformation;
	/**
	 * Assigned in onCreate. AdsUtils, GooglePlayServicesUtils and InAppReviewUtils pass it to
	 * getActivity, so it must be set before any of them shows UI.
	 */
	public static BaseAndroidLauncher instance;

	/**
	 * Unwraps ContextWrapper layers until an Activity is found. Example: a ContextThemeWrapper
	 * around this activity returns the activity; an Application context, whose base is not a
	 * wrapper, returns null, and so does null input.
	 */
	public static Activity getActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			} else {
				return getActivity(((ContextWrapper) context).getBaseContext());
			}
		}

		return null;
	}

	private void loadConsentForm() {
		// Loads a consent form. Must be called on the main thread.
		UserMessagingPlatform.loadConsentForm(
				this,
				new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
					@Override
					public void onConsentFormLoadSuccess(ConsentForm consentForm) {
						// Stored whether or not it is shown.
						BaseAndroidLauncher.this.consentForm = consentForm;
						// The form is shown only when getConsentStatus() returns REQUIRED. Otherwise it is stored and
						// not shown.
						if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
							consentForm.show(
									BaseAndroidLauncher.this,
									new ConsentForm.OnConsentFormDismissedListener() {
										@Override
										public void onConsentFormDismissed(FormError formError){
											// Handle dismissal by reloading form.
											// The status is read but the form is reloaded in every case.
											consentInformation.getConsentStatus();
											// Every dismissal loads the form again, and it is
											// shown again while getConsentStatus() still returns REQUIRED.
											loadConsentForm();
										}
									});
						}
					}
				},
				new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
					@Override
					public void onConsentFormLoadFailure(FormError formError) {
						// Handle the error.
					}
				});
	}

	/**
	 * The update callback loads the form, and the load callback shows it only when consent is
	 * REQUIRED.
	 */
	public void requestConsent() {
		// Set tag for under age of consent. Example: false means users are not under
		// age.
		ConsentRequestParameters params =
				new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
		// This must be assigned before requestConsentInfoUpdate(), because both callbacks read consentInformation.
		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		consentInformation.requestConsentInfoUpdate(
				this,
				params,
				new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
					@Override
					public void onConsentInfoUpdateSuccess() {
						// The consent form is loaded in both cases.
						if (consentInformation.isConsentFormAvailable()) {
							loadConsentForm();
						} else {
							loadConsentForm();
						}
					}
				},
				new ConsentInformation.OnConsentInfoUpdateFailureListener() {
					@Override
					public void onConsentInfoUpdateFailure(FormError formError) {
						// Handle the error.
					}
				});

	}
	
	@Override
	public void onBackPressed() {
		// Any exception while building or showing the dialog is caught and ignored, so the back
		// press then has no effect.
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(Util.locale.get("Notify_Title_Exit"));
			alertDialog.setMessage(Util.locale.get("Notify_Description_Exit"));

			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, Util.locale.get("Notify_Btn_Cancel"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, Util.locale.get("Notify_Btn_Yes"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// On confirmation, the exit time, the rounds played and an exit registration
					// are sent before the task moves to the background.
					String timeStamp = Util.getCurrentTimeStamp();
					Log.i("Time", "BanDangThoatRa: " + timeStamp);
					PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("back_btn_navigator_time", "Time: " + timeStamp);

					// The round count becomes part of the event name: after 3 rounds the event is
					// "back_btn_navigator_at_3".
					int roundCount = BotManager.roundsPlayed;
					PlatformProxy.getInstance().analyticsController.
							trackCustomEvent("back_btn_navigator_at_"+roundCount);
					PlatformProxy.getInstance().analyticsController.sendRegistrationToServerExitGame();
					//back about home screen
					moveTaskToBack(true);
				}
			});
			alertDialog.show();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set right after super.onCreate, because the ad, review and update setup below resolve
		// the activity through this field.
		instance = this;
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Any failure in starting the update check is caught so that the rest of onCreate still
		// runs.
		try {
			InAppUpdateUtils.getInstance().initUpdates(this);
		}
		catch (Exception e) {

		}
		/* initialize app ads */
		AdsUtils.getInstance().initAds(this);
		// Ads are initialized before the controller is handed to PlatformProxy. Analytics and
		// review below follow the same order.
		PlatformProxy.getInstance().initAds(AdsUtils.getInstance());

		/* initialize analytics */
		AnalyticsUtils.getInstance().initAnalyticsController(getApplicationContext());
		PlatformProxy.getInstance().initAnalytics(AnalyticsUtils.getInstance());

		/* initialize InAppReview */
		InAppReviewUtils.getInstance().initReviewManager(getApplicationContext());
		PlatformProxy.getInstance().initInAppReview(InAppReviewUtils.getInstance());

		//initForBannerAds
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		MainGame mainGame = new MainGame();
		View gameView = initializeForView(mainGame, config);
		// The game view spans the width, wraps its height and is pinned to the bottom of the
		// full-screen layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		gameView.setLayoutParams(params);
		layout.addView(gameView);
		setContentView(layout);
		// Consent is requested only after the content view is set, and the form shows on this
		// activity.
		requestConsent();
		PlatformProxy.getInstance().analyticsController.sendRegistrationToServer();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Passing 0 for both animations turns off the transition animation on pause.
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
			// Each stop sends the time, an exit registration and the rounds-played event before
			// super.onStop; the event name is the same one the back dialog uses.
			String timeStamp = Util.getCurrentTimeStamp();
			Log.i("Time", "BanDangNhanHomeBtn: " + timeStamp);
			PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("home_btn_navigator_time", "Time: " + timeStamp);
			PlatformProxy.getInstance().analyticsController.sendRegistrationToServerExitGame();

		int roundCount = BotManager.roundsPlayed;
			System.out.println("Naylagi");
			System.out.println(roundCount);
			PlatformProxy.getInstance().analyticsController.
					trackCustomEvent("back_btn_navigator_at_"+roundCount);

		super.onStop();
	}

}
