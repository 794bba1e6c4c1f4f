package core.sdk.luckyspinner.events;

/**
 * Callbacks from GroupLuckySpinner to the screen that holds it.
 */
public interface IEventGroupLuckySpinner {
    /**
     * Shows a short message, e.g. when a rewarded ad fails or cannot load.
     */
    void onGroupLuckySpinnerAlert(String text);
}
