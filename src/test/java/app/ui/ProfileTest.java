/*
 * Checks the profile screen reached from Home: name entry, avatar choice, and that both reach the
 * saved files, the leaderboard server and a restarted app. openProfile presses Home's player info
 * and returns the screen it opens. type drives the Android input dialog through Robolectric and
 * then runs a game frame. nameOnServer reads the player's name back from the test server over
 * HTTP, so the test can poll until the upload has arrived.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import app.game.Assets;
import app.screens.UserInfoScreen;
import app.ui.wallet.AvatarView;
import app.ui.wallet.BackPanel;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonReader;
import com.game.data.UserData;
import com.game.data.UserItemsData;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class ProfileTest extends MenuTestBase {

    private UserInfoScreen openProfile() {
        press(home().playerInfo);
        assertTrue(screen() instanceof UserInfoScreen);
        return (UserInfoScreen) screen();
    }

    private static TextureRegion region(Image image) {
        // Assumes the image draws a TextureRegionDrawable; any other drawable fails the cast.
        return ((TextureRegionDrawable) image.getDrawable()).getRegion();
    }

    private static void assertAvatar(String id, AvatarView view) {
        // assertSame checks identity, so the view must show the exact region object the avatar
        // atlas holds for that id.
        assertSame(Assets.avatarAtlas.findRegion(id), region(view.avatarImage));
    }

    /** The player types into the name field: its on-screen keyboard is Android's input dialog. */
    private void type(UserInfoScreen profile, String text) {
        tap(profile.nameEntryDialog.nameField);
        // Idling the main looper lets the dialog opened by the tap appear before it is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter your name", shadowOf(prompt).getTitle().toString());
        ((EditText) shadowOf(prompt).getView()).setText(text);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second idle delivers the click result, and frame() lets the game side apply the typed
        // text.
        ShadowLooper.idleMainLooper();
        frame();
    }

    /** The device user's name as the leaderboard server holds it. */
    private static String nameOnServer() {
        // The query uses the current leaderboard user's token and the coins leaderboard. Any
        // failure becomes a RuntimeException so the method can be used inside runUntil's lambda.
        try (InputStream in = new URL(server.url() + "/leaderboard?token=" + LeaderboardData.currentUser.token
                + "&leaderboard=" + LeaderboardConfig.GAME_LEADERBOARD_COINS).openStream()) {
            // The name is read from data.user.name in the JSON reply.
            return new JsonReader().parse(new String(in.readAllBytes(), "UTF-8")).get("data").get("user").getString("name");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void nameAndAvatarChangeShowAndSurviveRestart() {
        launchHome();
        UserInfoScreen profile = openProfile();
        assertTrue(describeScreen(), shows("You") && shows("500"));
        assertAvatar("1", profile.avatarView);

        press(profile.nameLabel);
        assertTrue(profile.nameEntryDialog.isVisible());
        assertTrue(shows("Enter your name") && shows("OK"));
        // OK with the field still empty keeps the dialog open and leaves the saved name at "You".
        pressText("OK");
        assertTrue("an empty name is refused", profile.nameEntryDialog.isVisible());
        assertEquals("You", data().userData.name);

        type(profile, "Alice");
        assertEquals("Alice", profile.nameEntryDialog.nameField.getText());
        pressText("OK");
        assertFalse(profile.nameEntryDialog.isVisible());
        assertEquals("Alice", profile.nameLabel.getText().toString());
        assertTrue(stored(UserData.class).contains("\"name\":\"Alice\""));
        // The upload to the server does not finish within the press, so the test polls for up to
        // 3000.
        assertTrue(runUntil(() -> "Alice".equals(nameOnServer()), 3000));

        // Avatar 5: worn at once, the tick moves to it.
        press(profile.avatarPicker.avatarButtons.get(4).getChild(0));
        assertEquals("5", data().userItemsData.avatarEquipped);
        assertTrue(stored(UserItemsData.class).contains("\"avatarEquipped\":\"5\""));
        assertAvatar("5", profile.avatarView);
        assertSame(profile.avatarPicker.avatarButtons.get(4), profile.avatarPicker.checkmark.getParent());

        press(find(a -> a instanceof BackPanel));
        assertAvatar("5", home().playerInfo.avatar);

        // restart rebuilds everything from the saved files, so the avatar and name below come from
        // disk.
        restart();
        assertAvatar("5", home().playerInfo.avatar);
        profile = openProfile();
        assertTrue(shows("Alice"));
        assertAvatar("5", profile.avatarView);
        assertSame(profile.avatarPicker.avatarButtons.get(4), profile.avatarPicker.checkmark.getParent());

        // Offered to callers: a new avatar is owned and worn at once.
        data().userItemsData.addNewAvatar("7");
        assertTrue(data().userItemsData.avatars.contains("7"));
        assertTrue(stored(UserItemsData.class).contains("\"avatarEquipped\":\"7\""));
    }
}
