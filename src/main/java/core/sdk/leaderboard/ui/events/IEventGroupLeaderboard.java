package core.sdk.leaderboard.ui.events;

/**
 * Listener type held by GroupLeaderboard.
 */
public interface IEventGroupLeaderboard {
}
