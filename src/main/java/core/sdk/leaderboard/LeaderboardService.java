/*
 * A static front for the leaderboard that passes user and score calls on to UserService. It picks
 * a localized title from LeaderboardData.requestTagName, and it chains the two asynchronous
 * lookups needed to show a board: first the user of this device, then the ranked user list.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import core.classes.Util;
import core.sdk.leaderboard.services.UserService;

public class LeaderboardService {
    public static String getLeaderBoardTitle() {
        String title;
        // Checked in order: the current week's board first, then diamonds, and anything else,
        // including the all-time and offline boards, falls back to the coins title. compareTo
        // throws NullPointerException if requestTagName is null.
        if (LeaderboardData.requestTagName.compareTo(LeaderboardData.getCurrentWeekLeaderboardTagName()) == 0) {
            title = Util.getTextLocale("topCoinsOfWeek");
        }
        else if (LeaderboardData.requestTagName.compareTo(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS) == 0) {
            title = Util.getTextLocale("topDiamonds");
        }
        else {
            title = Util.getTextLocale("topCoins");
        }
        return title;
    }

    /**
     * The device user is fetched first, and only on success is the list for tagName requested. A
     * failure at either stage runs runnableActionFail. Both callbacks may be null, in which case
     * the matching outcome is ignored.
     */
    public static void getLeaderboardUser(RunnableAction runnableActionSuccess, RunnableAction runnableActionFail, String tagName) {

        UserService.getUserOfDevice(new RunnableAction() {
            @Override
            public void run() {
                UserService.getListUserLeaderboard(new RunnableAction() {
                    @Override
                    public void run() {
                        if(runnableActionSuccess!=null){
                            runnableActionSuccess.run();
                        }
                    }
                }, new RunnableAction() {
                    @Override
                    public void run() {
                        if(runnableActionFail!=null){
                            runnableActionFail.run();
                        }
                    }
                }, tagName);
            }
        }, new RunnableAction() {
            @Override
            public void run() {
                if(runnableActionFail!=null){
                    runnableActionFail.run();
                }
            }
        });
    }

    /**
     * Same lookup as the no-argument overload, but it reports success or failure through the given
     * actions.
     */
    public static void getUserOfDevice(RunnableAction runnableSuccess, RunnableAction runnableFail) {
        UserService.getUserOfDevice(runnableSuccess, runnableFail);
    }

    public static void getUserOfDevice() {
        UserService.getUserOfDevice();
    }

    public static void updateCurrentUserName(String userName) {
        UserService.updateUserInfo(userName);
    }

    /**
     * The score is boxed as a Double and passed on unchanged with the board tag it belongs to.
     */
    public static void updateCurrentUserScore(Double score, String tagName) {
        UserService.updateScore(score, tagName);
    }
}
