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

import c.d.b.d.b_2;
import c.d.b.d.c_2;
import c.d.b.d.d_2;
import c.d.b.d.e_2;
import c.d.b.d.f_2;

import com.badlogic.gdx.backends.android.AndroidApplication;

import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import services.sdk.utils.AnalyticsUtils;

/**
 * instance is set in onCreate. Other helpers resolve the current activity from it through
 * getActivity.
 */
public class BaseAndroidLauncher extends AndroidApplication {
	private b_2 consentForm;
	private c_2 consentInformation;
	public static BaseAndroidLauncher instance;

	/**
	 * Walks the ContextWrapper chain until an Activity is found. A wrapper around a wrapper around
	 * the activity takes two recursive steps. Null, or a non-wrapper context, gives null.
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
		f_2.b(
				this,
				new f_2.b_2() {
					@Override
					public void a(b_2 consentForm) {
						BaseAndroidLauncher.this.consentForm = consentForm;
						// The form is shown only when c() returns 2. Otherwise it is stored and
						// not shown.
						if (consentInformation.c() == 2) {
							consentForm.a(
									BaseAndroidLauncher.this,
									new b_2.a_2() {
										@Override
										public void a(e_2 formError){
											// Handle dismissal by reloading form.
											// The status is read but the form is reloaded in every case.
											consentInformation.c();
											// Every dismissal loads the form again, and it is
											// shown again while c() still returns 2.
											loadConsentForm();
										}
									});
						}
					}
				},
				new f_2.a_2() {
					@Override
					public void b(e_2 errorDescript) {
						// Handle the error.
					}
				});
	}

	public void requestConsent() {
		// Set tag for under age of consent. Example: false means users are not under
		// age.
		d_2 params =
				new d_2.a_2().b(false).a();
		// This must be assigned before b(), because both callbacks read consentInformation.
		consentInformation = f_2.a(this);
		consentInformation.b(
				this,
				params,
				new c_2.b_2() {
					@Override
					public void a() {
						// The consent form is loaded in both cases.
						if (consentInformation.a()) {
							loadConsentForm();
						} else {
							loadConsentForm();
						}
					}
				},
				new c_2.a_2() {
					@Override
					public void a(e_2 errorDescript) {
						// Handle the error.
					}
				});

	}
	
	@Override
	public void onBackPressed() {
		// Any exception while building the dialog is swallowed, and the back press then does
		// nothing.
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(Util.locale.d("Notify_Title_Exit"));
			alertDialog.setMessage(Util.locale.d("Notify_Description_Exit"));

			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, Util.locale.d("Notify_Btn_Cancel"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, Util.locale.d("Notify_Btn_Yes"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String timeLeft = Util.getCurrentTimeStamp();
					Log.i("Time", "BanDangThoatRa: " + timeLeft);
					PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("back_btn_navigator_time", "Time: " + timeLeft);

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
		// Set right after super.onCreate, before the ad, update and sign-in helpers call
		// getActivity(instance).
		instance = this;
		c.a.a.s.a.b_2 config = new c.a.a.s.a.b_2();
		try {
			// Update-check errors are ignored so startup continues.
			InAppUpdateUtils.getInstance().initUpdates(getApplicationContext());
		}
		catch (Exception e) {

		}
		/* initialize app ads */
		AdsUtils.getInstance().initAds(this);
		// The ads controller is registered only after initAds has been started.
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
		View gameView = x(mainGame, config);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		// Full width, content height, pinned to the bottom of the full-screen layout.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		gameView.setLayoutParams(params);
		layout.addView(gameView);
		setContentView(layout);
		// Consent is requested only after the content view is set.
		requestConsent();
		// This relies on initAnalytics above having set analyticsController.
		PlatformProxy.getInstance().analyticsController.sendRegistrationToServer();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Passing 0 and 0 disables the transition animation when pausing.
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
			String timeLeft = Util.getCurrentTimeStamp();
			Log.i("Time", "BanDangNhanHomeBtn: " + timeLeft);
			PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("home_btn_navigator_time", "Time: " + timeLeft);
			PlatformProxy.getInstance().analyticsController.sendRegistrationToServerExitGame();

		// The round count is read when the activity stops, so it reflects rounds played so far.
		int roundCount = BotManager.roundsPlayed;
			System.out.println("Naylagi");
			System.out.println(roundCount);
			PlatformProxy.getInstance().analyticsController.
					trackCustomEvent("back_btn_navigator_at_"+roundCount);

		super.onStop();
	}

}
