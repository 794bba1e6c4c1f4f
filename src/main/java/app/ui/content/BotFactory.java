package app.ui.content;

import com.badlogic.gdx.math.Vector3;

import com.game.data.BotData;

import core.classes.Util;

import app.game.ScreenLayout;

/**
 * Static helpers and shared flags. SoundSettingsPanel's continue button resets settingsOpen.
 */
public class BotFactory {
    public static int seatCount = 2;
    public static boolean settingsOpen = false;

    public static BotData createFakeBot() {
        return new BotData() {{
            // Random name number between 2000 and 9000. Frame and avatar are random indices
            // starting at 1, limited by the sizes of frameIds and avatarIds.
            name = String.format("Guest%d", Util.getRandomNumberInRange(2000, 9000));
            ID = String.format("fake%d", 1000);
            frame = String.valueOf(Util.getRandomNumberInRange(1, ScreenLayout.frameIds.size()));
            avatar = String.valueOf(Util.getRandomNumberInRange(1, ScreenLayout.avatarIds.size()));
            rank = 0;
            wallet = 500.0;
            isUser = false;
        }};
    }

    /**
     * Returns a new array on each call. It has two entries, the same as the initial seatCount.
     */
    public static Vector3[] getSeatPositions() {
        return new Vector3[] {
                new Vector3(ScreenLayout.designWidth * 0.1f, ScreenLayout.designHeight * 0.3f, 2),
                new Vector3(ScreenLayout.designWidth * 0.2f, ScreenLayout.designHeight * 0.83f, 0)
        };
    }
}
