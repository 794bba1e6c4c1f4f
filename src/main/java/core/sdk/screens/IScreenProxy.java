/*
 * One method per destination; a screen keeps this interface and calls it from its buttons, as
 * UserInfoScreen does with goHomeScreen.
 */
package core.sdk.screens;

/**
 * Navigation between screens; MainGame implements it.
 */
public interface IScreenProxy {
    void goHomeScreen();

    void goTutorialScreen();

    void goUserInfo();

    void goLeaderboard();

    void goPlaying();

    void goSelectModeScreen();

    void goShopScreen();

    void goAchievements();

    void goLoadingMenu();

    void goDailyGiftScreen();

    void goPlayWithFriendsScreen();

    void goSelectBoardScreen();

    void goWaitingRoomScreen();

    void goShop();
}
