/*
 * End-to-end UI tests for the settings dialog and the offline time-limit panel. They work only
 * through the MenuTestBase helpers: taps on real actors, reads of visible texts, stored JSON,
 * analytics events and the in-memory data, and restarts. Each test sets a choice by tapping,
 * checks it in memory and in the stored copy, then restarts and checks the screens still show it.
 * The helpers below open each panel by pressing the buttons a player would, so they need the home
 * screen to be current.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import app.game.Assets;
import app.screens.HomeScreen;
import app.screens.MenuScreen;
import app.ui.menu.SettingsDialog;
import app.ui.wallet.LanguageOption;
import app.ui.wallet.TimeLimitPanel;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.data.LanguageData;
import com.game.data.SettingsData;

import java.util.List;

import org.junit.Test;

public class SettingsTest extends MenuTestBase {

    /**
     * Presses the home settings button and returns the popup that the home screen holds in a
     * field. After a restart it must be called again to reach the new screen's dialog.
     */
    private SettingsDialog openSettings() {
        press(home().settingsButton);
        return home().settingsPopup;
    }

    private TimeLimitPanel openTimeLimit() {
        press(home().playOfflineButton);
        // The press on play-offline has to leave a MenuScreen current, or this cast throws
        // ClassCastException.
        MenuScreen menu = (MenuScreen) screen();
        press(menu.settingsButton);
        return menu.timeLimitPanel;
    }

    /** The time-limit options whose box is ticked. */
    private static List<String> ticked(TimeLimitPanel panel) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < panel.checkIcons.length; i++) {
            // Compares by identity. A box counts as ticked only when its drawable holds the very
            // region object that the common atlas returns for "check".
            if (((TextureRegionDrawable) panel.checkIcons[i].getDrawable()).getRegion() == Assets.commonAtlas.findRegion("check")) {
                // timeLabels is read with the same index as checkIcons, so the two arrays must
                // stay parallel.
                out.add(panel.timeLabels[i]);
            }
        }
        return out;
    }

    @Test
    public void soundSwitchesAndTimeLimitAreKeptAfterRestart() {
        launchHome();
        assertTrue(Assets.bgMusic.isPlaying());
        SettingsDialog settings = openSettings();
        // The texts come in actor order, so this list also fixes the layout with both sounds on.
        assertEquals(List.of("Music", "On", "Sound effects", "On", "Language", "How to play", "Close"), visibleTexts(settings.panel));

        press(settings.backgroundSoundOnButton);
        assertFalse(Assets.bgMusic.isPlaying());
        // The mock replaces the shared click sound before the tap, so every play() made from here
        // on is counted.
        Sound click = mock(Sound.class);
        Assets.clickSound = click;
        press(settings.effectSoundOnButton);
        // Polls for up to 1000 ms. The tap that turns effects off still plays its click.
        assertTrue("the tap's click still sounds", runUntil(() -> !mockingDetails(click).getInvocations().isEmpty(), 1000));
        // After both switches the Off buttons follow Close in the child order, so the order
        // differs from the one before.
        assertEquals(List.of("Language", "How to play", "Close", "Music", "Off", "Sound effects", "Off"), visibleTexts(settings.panel));
        // A plain substring match, so it depends on the serializer writing these two fields next
        // to each other in this order.
        assertTrue(stored(SettingsData.class).contains("\"isEffectSoundOn\":false,\"isBackgroundSoundOn\":false"));
        pressText("Close");
        assertFalse(settings.isVisible());
        runFor(300);
        // Still exactly one play() after Close and 300 ms, so the Close tap made no sound once
        // effects were off.
        verify(click, times(1)).play();

        TimeLimitPanel limit = openTimeLimit();
        assertTrue(describeScreen(), visibleTexts().containsAll(List.of("Time limit", "Unlimited", "00:30", "01:00", "01:30")));
        assertEquals("remote GAME_LIMITED_TIME until one is chosen", List.of("00:30"), ticked(limit));
        // Index 2 is the "01:00" box, as the next check shows.
        press(limit.checkIcons[2]);
        assertEquals(List.of("01:00"), ticked(limit));
        // "01:00" is stored as 60, so the value is held in seconds.
        assertEquals(60, data().settingsData.gameLimitedTime.intValue());

        restart();
        assertFalse(Assets.bgMusic.isPlaying());
        settings = openSettings();
        // Only the Off buttons are attached after the restart. The hidden buttons are checked with
        // hasParent because they are taken off the panel, not made invisible.
        assertTrue(settings.backgroundSoundOffButton.hasParent() && settings.effectSoundOffButton.hasParent());
        assertFalse(settings.backgroundSoundOnButton.hasParent() || settings.effectSoundOnButton.hasParent());
        press(settings.backgroundSoundOffButton);
        assertTrue(Assets.bgMusic.isPlaying());
        assertTrue(data().settingsData.isBackgroundSoundOn);
        pressText("Close");
        assertEquals(List.of("01:00"), ticked(openTimeLimit()));
        // Only three sound events are expected, in tap order, because the effect switch is not
        // pressed again after the restart.
        assertEquals(List.of("sound_background_off", "sound_effect_off", "sound_background_on"),
                events().stream().filter(e -> e.startsWith("sound_")).toList());
    }

    @Test
    public void languageChangesTheTextsAndIsKept() {
        launchHome();
        SettingsDialog settings = openSettings();
        press(settings.languageButton);
        assertTrue(settings.languageDialog.isVisible());
        assertTrue(visibleTexts().containsAll(List.of("English", "Español", "Indonesian", "Português", "Tiếng Việt")));

        pressText("Español");
        // The language code is written at the tap, before the dialog closes.
        assertEquals("saved at once", "es", data().languageData.selectedLanguageCode);
        assertTrue(stored(LanguageData.class).contains("\"es\""));
        // Walks up two parents from the label to the option. This depends on the label sitting two
        // levels inside its LanguageOption.
        LanguageOption spanish = (LanguageOption) label("Español").getParent().getParent();
        assertTrue(spanish.checkedIcon.isVisible());
        press(settings.languageDialog.closeButton);
        assertTrue(screen() instanceof HomeScreen);
        // The home texts switch to Spanish without a restart, and the English shop title is gone.
        assertTrue(describeScreen(), visibleTexts().containsAll(List.of("Diario", "Premio", "Tienda")));
        assertFalse(shows("Shop"));

        restart();
        assertTrue(describeScreen(), visibleTexts().containsAll(List.of("Diario", "Premio", "Tienda")));
        // The first five settings texts after a restart show that the stored code is read back at
        // launch.
        assertEquals(List.of("Música", "Sí", "Efectos", "Sí", "Idioma"), visibleTexts(openSettings().panel).subList(0, 5));
    }
}
