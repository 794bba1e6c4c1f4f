package core.sdk.leaderboard.ui.events;

/**
 * Callback from GroupLeaderboardTagCoinsChildren when the Week or All time sub-tab is selected.
 */
public interface IEventGroupLeaderboardTagCoinsChildren {
    /**
     * Receives the leaderboard code of the selected sub-tab.
     */
    void fireGroupLeaderboardTagCoinsChildrenChange(String tagKey);
}
