package sdk.platform.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Player;
import com.uno.plus.R;

import core.sdk.platform.IGooglePlayServicesController;

/**
 * Signs the player in to Google Play Games and keeps their display name for getDisplayName(). A
 * silent sign-in or the result of the sign-in intent leads to onConnected, which asks
 * PlayersClient for the current player and stores the name, or "???" after showing an error
 * dialog. Failures lead to onDisconnected, which drops the client. All of these rely on
 * signInClient being set and on BaseAndroidLauncher.instance resolving to an activity.
 */
public class GooglePlayServicesUtils extends AndroidApplication implements IGooglePlayServicesController {

	PlayersClient playersClient;
	GoogleSignInClient signInClient;
	
	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		Log.d("TAGConnected", "onConnected(): connected to Google APIs");
		// The client is bound to the launcher activity and the signed-in account; the name arrives
		// asynchronously.
		playersClient = Games.getPlayersClient(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance), googleSignInAccount);
		playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
			@Override
			public void onComplete(Task<Player> task) {
				String displayName;
				if (task.isSuccessful()) {
					displayName = task.getResult().getDisplayName();
				} else {
					Exception e = task.getException();
					showErrorDialog(e , getString(R.string.players_exception));
					// On failure the name becomes "???" after the error dialog, so
					// getDisplayName() never returns null.
					displayName = "???";
				}

				GooglePlayServicesUtils.this.displayName = displayName;
			}
		});
	}

	private void onDisconnected() {
		Log.d("TAGDisconnected", "onDisconnected()");
		playersClient = null;
	}
	
	private void showErrorDialog(Exception e , String title) {
		// status stays 0 unless the exception is an ApiException.
		int status = 0;
		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			status = apiException.getStatusCode();
		}

		// The title, status code and exception are passed as format arguments to the string
		// resource.
		String errorString = getString(R.string.common_google_play_services_enable_button,
				title, status,e);

		new AlertDialog.Builder(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance)).setMessage(errorString)
				.setNeutralButton(android.R.string.ok, null).show();
}

	/**
	 * Empty until the first player lookup completes.
	 */
	private String displayName = "";

	@Override
	public String getDisplayName() {
		System.out.println("CovaoGetDisPlayName");
		return this.displayName;
	}

	@Override
	public boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance)) != null;
	}

	@Override
	public void startSignInIntent() {
		Intent intent = signInClient.getSignInIntent();
		// 9001 is the request code that onActivityResult checks to recognize this sign-in result.
		startActivityForResult(intent, 9001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 9001) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				// getResult throws ApiException when sign-in failed; the catch below handles that
				// case.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				onConnected(account);
			} catch (ApiException apiException) {
				String message = apiException.getMessage();

				// A null or empty message from the exception is replaced by the signin_other_error
				// string.
				if (message == null || message.isEmpty())
					message = getString(R.string.signin_other_error);

				onDisconnected();

				new AlertDialog.Builder(this)
						.setMessage(message).setNeutralButton(android.R.string.ok, null).show();
			}
		}
	}

	@Override
	public void signInSilently() {
		Log.d("TAGSignIn", "signInSilently()");

		// The listener is tied to the launcher activity, not to this object.
		signInClient.silentSignIn().addOnCompleteListener(BaseAndroidLauncher.getActivity(BaseAndroidLauncher.instance),
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							Log.d("TAGSignIn", "signInSilently(): success");
							onConnected(task.getResult());
						} else {
							Log.d("TAGSignIn", "signInSilently(): failure", task.getException());
							onDisconnected();
						}
					}
				});
	}
}
