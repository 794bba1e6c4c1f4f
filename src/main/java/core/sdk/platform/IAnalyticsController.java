/*
 * Platform-neutral surface for event tracking and remote settings; AnalyticsUtils is the Android
 * implementation placed in PlatformProxy.
 */
package core.sdk.platform;

/**
 * Analytics events and remote config values. Callable from any thread.
 */
public interface IAnalyticsController {
    /**
     * Logs one event with that name and no parameters.
     */
    void trackCustomEvent(String eventName);

    /**
     * Logs the event with one string parameter.
     */
    void trackEventTimeBtnNavigator(String eventName, String value);

    /**
     * Returns nothing and takes no callback, so a caller cannot learn whether registration worked.
     */
    void sendRegistrationToServer();

    void sendRegistrationToServerExitGame();

    /**
     * Remote value of key, or def when there is none (never "" for a missing key).
     */
    String getConfigStringValue(String key, String def);

    /**
     * Remote value of key, or def when there is none.
     */
    int getConfigIntValue(String key, int def);
}
