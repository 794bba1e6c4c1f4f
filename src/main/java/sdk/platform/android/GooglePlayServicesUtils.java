package sdk.platform.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import c.d.b.b.c.a.h.c_2;
import c.d.b.b.f.l.b_2;
import c.d.b.b.j.a_2;
import c.d.b.b.j.g_2;
import c.d.b.b.p.d_2;
import c.d.b.b.p.i;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;
import com.uno.plus.R;

import core.sdk.platform.IGooglePlayServicesController;

/**
 * displayName is "" until the player lookup completes, and "???" if that lookup fails.
 */
public class GooglePlayServicesUtils extends AndroidApplication implements IGooglePlayServicesController {

	g_2 playersClient;
	c_2 signInClient;
	
	private void onConnected2(GoogleSignInAccount googleSignInAccount) {
		Log.d("TAGConnected", "onConnected(): connected to Google APIs");
		playersClient = a_2.a(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), googleSignInAccount);
		// The result arrives asynchronously. getDisplayName may return "" until it does.
		playersClient.c().c(new d_2<Player>() {
			@Override
			public void a(i<Player> task) {
				String displayName;
				if (task.p()) {
					displayName = task.l().getDisplayName();
				} else {
					Exception e = task.k();
					showErrorDialog(e , getString(R.string.players_exception));
					displayName = "???";
				}

				GooglePlayServicesUtils.this.displayName = displayName;
			}
		});
	}

	private void onDisconnected2() {
		Log.d("TAGDisconnected", "onDisconnected()");
		playersClient = null;
	}
	
	private void showErrorDialog(Exception e , String tilte) {
		// status stays 0 unless the exception is a b_2.
		int status = 0;
		if (e instanceof b_2) {
			b_2 apiException = (b_2) e;
			status = apiException.b();
		}

		// The format arguments are, in order, the title, the status and the exception.
		String errorString = getString(R.string.common_google_play_services_enable_button,
				tilte, status,e);

		new AlertDialog.Builder(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance)).setMessage(errorString)
				.setNeutralButton(android.R.string.ok, null).show();
}

	private String displayName = "";

	@Override
	public String getDisplayName() {
		System.out.println("CovaoGetDisPlayName");
		return this.displayName;
	}

	@Override
	public boolean isSignedIn() {
		return c.d.b.b.c.a.h.a_2.b(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance)) != null;
	}

	@Override
	public void startSignInIntent() {
		// signInClient must be non-null before this or signInSilently is called.
		Intent intent = signInClient.t();
		// 9001 must match the check in onActivityResult, or the result is ignored.
		startActivityForResult(intent, 9001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 9001) {
			i<GoogleSignInAccount> task = c.d.b.b.c.a.h.a_2.c(data);
			try {
				GoogleSignInAccount account = task.m(b_2.class);
				onConnected2(account);
			} catch (b_2 apiException) {
				String message = apiException.getMessage();

				if (message == null || message.isEmpty())
					message = getString(R.string.signin_other_error);

				// A failed sign-in clears playersClient. displayName keeps its last value.
				onDisconnected2();

				new AlertDialog.Builder(this)
						.setMessage(message).setNeutralButton(android.R.string.ok, null).show();
			}
		}
	}

	@Override
	public void signInSilently() {
		Log.d("TAGSignIn", "signInSilently()");

		signInClient.w().b(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance),
				new d_2<GoogleSignInAccount>() {
					@Override
					public void a(i<GoogleSignInAccount> task) {
						if (task.p()) {
							Log.d("TAGSignIn", "signInSilently(): success");
							onConnected2(task.l());
						} else {
							Log.d("TAGSignIn", "signInSilently(): failure", task.k());
							onDisconnected2();
						}
					}
				});
	}
}
