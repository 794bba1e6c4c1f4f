/*
 * Sign-in contract: status and name queries, plus silent and interactive sign-in starts.
 */
package core.sdk.platform;

/**
 * Google Play Games sign-in and player name.
 */
public interface IGooglePlayServicesController {
    String getDisplayName();

    boolean isSignedIn();

    void startSignInIntent();

    void signInSilently();
}
