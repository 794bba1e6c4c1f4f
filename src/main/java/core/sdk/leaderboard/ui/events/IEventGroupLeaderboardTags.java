package core.sdk.leaderboard.ui.events;

/**
 * Callback from GroupLeaderboardTags when a tab is selected.
 */
public interface IEventGroupLeaderboardTags {
    /**
     * Receives the leaderboard code of the selected tab.
     */
    void fireGroupLeaderboardTagsTagChange(String leaderboardTagKey);
}
