/*
 * Drives the tutorial from a fresh launch to its end, past the language list, by tapping where
 * each bubble's hand points, as a player would. nextBubble waits for the next fully shown bubble,
 * describe turns it and the table into the compact line that SCRIPT lists, and tapHand taps its
 * anchor; the loop in the first test checks all 32 steps in order. Other tests check that wrong
 * taps change nothing, that the settings panel pauses and resumes the table, and where Skip leads
 * on a first and on a later run. The uiStage helpers at the end read the settings icon, Skip and
 * the sound panel, which the harness's own finders miss.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.table.Card;
import app.game.table.PlayerSeat;
import app.ui.content.BotFactory;
import app.ui.content.GameTable;
import app.ui.content.TutorialOverlay;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.data.BackgroundData;
import com.game.data.SettingsData;

import core.DataStorage;

import core.classes.Util;

import harness.GameTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Jobs 7-12: the scripted first match, played by touches as a new player plays it. */
public class TutorialTest extends GameTestBase {

    /**
     * Each bubble as shown: "step MODE target | top card | your cards:bot's cards". Cards are
     * "suit-rank" (suit 0 red, 1 yellow, 2 green, 3 blue; rank 10 skip, 11 reverse, 12 draw two,
     * 13 wild / wild draw four); the target is the card under the hand, draw, the colour dot, a
     * seat's call button or the centre. After step 29 the bot's first match is always green 5.
     */
    private static final String[] SCRIPT = {
            "1 FIRST centre | top 0-4 | 5:5",
            "2 LIST 0-8 | top 0-4 | 5:5",
            "3 FIRST centre | top 0-2 | 4:4",
            "4 LIST 3-2 | top 0-2 | 4:4",
            "5 LIST draw | top 3-9 | 3:3",
            "6 HAND 0-9 | top 3-9 | 4:3",
            "7 HAND draw | top 0-4 | 3:2",
            "8 LIST 0-12 | top 0-4 | 4:2",
            "9 HAND draw | top 0-12 | 3:4",
            "10 LIST 0-13 | top 0-12 | 4:4",
            "11 FIRST 1-5 | top 0-13 | 3:4",
            "12 LIST dot | top 0-13 | 3:4",
            "13 LIST 1-11 | top 1-9 | 3:3",
            "14 HAND 1-5 | top 1-11 | 2:3",
            "15 LIST seat0 | top 1-5 | 1:3",
            "16 HAND draw | top 1-8 | 1:2",
            "17 HAND 0-8 | top 1-8 | 2:2",
            "18 HAND seat0 | top 0-8 | 1:2",
            "19 LIST seat1 | top 0-3 | 1:1",
            "20 HAND draw | top 0-3 | 1:3",
            "21 FIRST 2-1 | top 0-3 | 2:3",
            "22 HAND draw | top 0-7 | 2:2",
            "23 LIST 0-10 | top 0-7 | 3:2",
            "24 HAND draw | top 0-10 | 2:2",
            "25 HAND 0-6 | top 0-10 | 3:2",
            "26 HAND draw | top 0-6 | 2:3",
            "27 LIST 1-13 | top 0-6 | 3:3",
            "28 FIRST 1-5 | top 1-13 | 2:3",
            "29 LIST dot | top 1-13 | 2:3",
            "30 HAND 1-5 | top 1-13 | 2:7",
            "31 HAND seat0 | top 1-5 | 1:7",
            "32 HAND 2-1 | top 2-5 | 1:6",
    };

    @Before
    public void tableNotPaused() {
        // settingsOpen is static and outlives a test, so it is reset here; otherwise a test that
        // left the panel open would make the next one start paused.
        BotFactory.settingsOpen = false;
    }

    @Test
    public void newPlayerPlaysTheTutorialToTheEnd() {
        openTutorial();
        assertTrue(runUntil(() -> label(Util.locale.get("tutorial")) != null, 2000));
        assertNotNull(uiLabel(Util.locale.get("skipTutorial")));
        // The first child of the stage root is the background image; its texture must be the
        // "bg10" entry.
        Image background = (Image) stage().getRoot().getChild(0);
        assertSame(BackgroundData.backgrounds.get("bg10"), ((TextureRegionDrawable) background.getDrawable()).getRegion().getTexture());

        TutorialOverlay b = null;
        for (String expected : SCRIPT) {
            b = nextBubble(b);
            assertEquals(expected, describe(b));
            // HAND bubbles are not checked against a hint; the other modes must show the
            // tutorialStep text for their step.
            if (b.mode != TutorialOverlay.MODE_HAND) {
                assertEquals(Util.locale.get("tutorialStep" + b.step), b.hintLabel.getText().toString());
            }
            if (b.step == 1) {
                // At step 1 the hand is dealt in this fixed order, and the bot is a guest with a
                // fixed ID and a 500 wallet.
                assertEquals(List.of("2-1", "0-8", "1-5", "1-11", "3-2"), labels(table().players[0].cards));
                PlayerSeat bot = table().players[1];
                assertTrue(bot.playerName.startsWith("Guest"));
                assertEquals("fake1000", bot.playerId);
                assertEquals(500.0, bot.wallet, 0);
            }
            tapHand(b);
        }
        // After step 32 the table is in state 4 with you, seat 0, as the winner.
        assertEquals(4, table().state);
        assertEquals(0, table().winnerIndex);

        assertTrue(runUntil(() -> label(Util.locale.get("completeTutorial")) != null, 8000));
        System.out.println(describeScreen());
        assertNotNull(label(Util.locale.get("enjoyGame")));
        assertNull(uiLabel(Util.locale.get("skipTutorial")));
        // The end panel hides Skip and removes the settings icon.
        assertFalse(tutorial().settingsIcon.hasParent());
        tapText(Util.locale.get("start"));
        assertTrue(runUntil(() -> screen() instanceof MenuScreen, 2000));
        // Completion is read back from storage, not from memory, so it holds across the restart
        // below.
        assertTrue(DataStorage.loadData(SettingsData.class).isCompleteTutorial);

        restart();
        // With the tutorial done, a restart opens on HomeScreen.
        assertTrue(screen() instanceof HomeScreen);
    }

    @Test
    public void wrongTouchesAreIgnored() {
        openTutorial();
        TutorialOverlay b = nextBubble(null);
        tapHand(b);
        b = nextBubble(b);
        assertEquals(2, b.step);
        // At step 2 the hand points at 0-8, so a tap on 2-1 must be ignored.
        assertIgnored(() -> tapLeftOf(card("2-1")));
        tapHand(b);
        // Steps 2 to 10 are tapped through as in the script.
        while (b.step < 11) {
            b = nextBubble(b);
            tapHand(b);
        }
        b = nextBubble(b);
        assertEquals(12, b.step);
        // At step 12 only the dot at index 1 is the target, so taps on dots 0 and 2 are ignored.
        assertIgnored(() -> tap(table().colorDots[0]));
        assertIgnored(() -> tap(table().colorDots[2]));
        tapHand(b);
        b = nextBubble(b);
        assertEquals("13 LIST 1-11 | top 1-9 | 3:3", describe(b));
        // At step 13 the target is the reverse 1-11, so a tap on 1-5 is ignored.
        assertIgnored(() -> tapLeftOf(card("1-5")));
        tapHand(b);
        assertEquals("the reverse gives the user another turn", "14 HAND 1-5 | top 1-11 | 2:3", describe(nextBubble(b)));
    }

    @Test
    public void settingsPauseTheTableAndContinueResumesIt() {
        openTutorial();
        // State 0 before and during the pause shows the tutorial has not moved on.
        assertEquals(0, table().state);
        assertTrue(runUntil(() -> label(Util.locale.get("tutorial")) != null, 2000));
        Actor title = label(Util.locale.get("tutorial")).getParent();
        tap(tutorial().settingsIcon);
        frames(10);
        assertTrue(BotFactory.settingsOpen);
        // Each sound row is its name followed by its state, so "on" shows twice.
        assertEquals(List.of(Util.locale.get("skipTutorial"), Util.locale.get("background"), Util.locale.get("on"),
                Util.locale.get("effect"), Util.locale.get("on"), Util.locale.get("continuePlay")), uiTexts());
        // The title's scale is sampled now and rechecked 30 frames later; it only stays equal
        // while its animation is frozen.
        float scale = title.getScaleX();
        frames(30);
        assertEquals("the title stands still while paused", scale, title.getScaleX(), 0);
        assertEquals(0, table().state);

        tapUi(Util.locale.get("background"));
        frames(15);
        // Each toggle turns its sound off, is saved at once and is logged to FirebaseAnalytics.
        assertFalse(app.game.Assets.bgMusic.isPlaying());
        assertFalse(DataStorage.loadData(SettingsData.class).isBackgroundSoundOn);
        tapUi(Util.locale.get("effect"));
        frames(15);
        assertFalse(DataStorage.loadData(SettingsData.class).isEffectSoundOn);
        assertEquals(List.of(Util.locale.get("background"), Util.locale.get("off"), Util.locale.get("effect"), Util.locale.get("off")),
                uiTexts().subList(2, 6));
        assertTrue(logs("FirebaseAnalytics").containsAll(List.of("logEvent sound_background_off", "logEvent sound_effect_off")));

        tapUi(Util.locale.get("continuePlay"));
        frames(30);
        assertFalse(BotFactory.settingsOpen);
        assertNull(uiLabel(Util.locale.get("continuePlay")));
        assertNotEquals("the title moves on", scale, title.getScaleX(), 0);
        // After resuming, the first bubble comes up as usual.
        assertEquals(1, nextBubble(null).step);
    }

    @Test
    public void skipStartsAMatchFirstAndGoesHomeLater() {
        openTutorial();
        // Skip on the first run marks the tutorial complete and opens a real match.
        tapUi(Util.locale.get("skipTutorial"));
        assertTrue(runUntil(() -> screen() instanceof GamePlayScreen, 3000));
        assertTrue(DataStorage.loadData(SettingsData.class).isCompleteTutorial);
        assertEquals("the lowest bet", 25.0, app.game.table.BotManager.baseBet, 0);
        assertTrue(logs("FirebaseAnalytics").contains("logEvent start_game_0"));

        // After the restart the home screen opens the tutorial again, and replaceButtonsWithPanel
        // jumps straight to the end panel.
        restart();
        assertTrue(screen() instanceof HomeScreen);
        ((HomeScreen) screen()).openTutorial();
        frame();
        tutorial().replaceButtonsWithPanel();
        frames(15);
        assertNotNull(label(Util.locale.get("completeTutorial")));
        // On a later run the end panel has no enjoyGame line, and OK leads home.
        assertNull(label(Util.locale.get("enjoyGame")));
        tapText("OK");
        assertTrue(runUntil(() -> screen() instanceof HomeScreen, 2000));
        ((HomeScreen) screen()).openTutorial();
        frame();
        // Skip on a later run goes home instead of to a match.
        tapUi(Util.locale.get("skipTutorial"));
        assertTrue(runUntil(() -> screen() instanceof HomeScreen, 2000));
    }

    // ---- the player's moves

    /** First run: the language list, Close, then the tutorial. */
    private void openTutorial() {
        // A first launch shows the language list on TransitionScreen; Close leads to the tutorial.
        launch();
        assertTrue(runUntil(() -> screen() instanceof TransitionScreen, 3000));
        tapText(Util.locale.get("close"));
        assertTrue(runUntil(() -> screen() instanceof TutorialScreen, 2000));
    }

    /** Waits, as a player watching the table, for the next bubble to be fully shown with its hand. */
    private TutorialOverlay nextBubble(TutorialOverlay last) {
        // One-slot array so the lambda can hand out the bubble it saw.
        TutorialOverlay[] found = new TutorialOverlay[1];
        assertTrue("no bubble after step " + (last == null ? 0 : last.step), runUntil(() -> {
            TutorialOverlay b = table().tutorialBubble;
            found[0] = b;
            // A bubble counts once it is new, attached, fully opaque, alone on the front layer,
            // and its hand, if any, is visible.
            return b != null && b != last && b.hasParent() && b.getColor().a == 1f && overlays() == 1
                    && (b.handImage == null || b.handImage.isVisible());
        }, 20000));
        TutorialOverlay b = found[0];
        if (b.step == 20) {
            // The catch label flies 0.7 s before the bot draws its 2 cards; a player watches it. (A
            // Draw tap before that leaves two extra step-21 bubbles.)
            assertTrue(runUntil(() -> table().players[1].cards.size() == 3, 3000));
        }
        if (b.step == 12 || b.step == 29) {
            assertTrue(runUntil(() -> table().colorDots[1].getParent().isVisible(), 2000));
        }
        // Five more frames let the bubble settle before it is tapped.
        frames(5);
        return b;
    }

    /** Taps where the hand points (the yellow dot at steps 12 and 29), or the bubble itself. */
    private void tapHand(TutorialOverlay b) {
        // A copy, so moving the point for the dot leaves the bubble's anchor alone.
        Vector2 p = new Vector2(b.anchor);
        // At steps 12 and 29 the anchor is the dialog centre, and the dot lies 150 above it.
        if (b.step == 12 || b.step == 29) p.y += 150;
        tapAt(p.x, p.y);
    }

    /** The touch changes nothing: same step, same bubble, same hand, same top card. */
    private void assertIgnored(Runnable touch) {
        GameTable t = table();
        // Step, hand, top card label and suit are joined into one string so a single assertEquals
        // compares them all; the suit is added so a colour choice on a wild, which leaves the
        // label as it is, is also caught.
        String before = t.tutorialStep + " " + labels(t.players[0].cards) + " " + t.topCard.label + " " + t.topCard.suit;
        TutorialOverlay bubble = t.tutorialBubble;
        touch.run();
        // 20 frames give a wrongly accepted touch time to show before the state is read again.
        frames(20);
        assertEquals(before, t.tutorialStep + " " + labels(t.players[0].cards) + " " + t.topCard.label + " " + t.topCard.suit);
        assertSame(bubble, t.tutorialBubble);
        assertTrue(bubble.hasParent());
    }

    /** A tap on the left part of a card, which the next card of the hand does not cover. */
    private void tapLeftOf(Card card) {
        // A point at 20% of the front image's width and half its height, in stage coordinates.
        Vector2 p = card.frontImage.localToStageCoordinates(new Vector2(card.frontImage.getWidth() * 0.2f, card.frontImage.getHeight() / 2));
        tapAt(p.x, p.y);
    }

    // ---- reading the table

    private Card card(String label) {
        // Looks only in your hand, seat 0.
        for (Card c : table().players[0].cards) if (c.label.equals(label)) return c;
        throw new AssertionError("no " + label + " in " + labels(table().players[0].cards));
    }

    private static List<String> labels(List<Card> cards) {
        List<String> out = new ArrayList<>();
        for (Card c : cards) out.add(c.label);
        return out;
    }

    private TutorialScreen tutorial() {
        return (TutorialScreen) screen();
    }

    private GameTable table() {
        return tutorial().tutorialController;
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    private int overlays() {
        int n = 0;
        for (Actor a : tutorial().frontLayer.getChildren()) if (a instanceof TutorialOverlay) n++;
        return n;
    }

    /** "step MODE target": target is the user's card (suit-rank) at the hand, draw, dot, seat0/1 or centre. */
    private String describe(TutorialOverlay b) {
        String mode = b.mode == TutorialOverlay.MODE_FIRST ? "FIRST" : b.mode == TutorialOverlay.MODE_LIST ? "LIST" : "HAND";
        GameTable t = table();
        return b.step + " " + mode + " " + target(b) + " | top " + t.topCard.label + " | " + t.players[0].cards.size() + ":" + t.players[1].cards.size();
    }

    private String target(TutorialOverlay b) {
        GameTable t = table();
        // Checks run in order: dialog centre (the dot at steps 12 and 29), the Draw button when
        // attached, the two seats' centres, then your cards; a tolerance of 1 allows for rounding.
        if (b.anchor.epsilonEquals(app.game.ScreenLayout.dialogCenter, 1)) return (b.step == 12 || b.step == 29) ? "dot" : "centre";
        if (t.drawButton.hasParent() && b.anchor.epsilonEquals(Util.getActorPositionOnStage(t.drawButton), 1)) return "draw";
        for (int i = 0; i < 2; i++) if (b.anchor.epsilonEquals(t.players[i].center, 1)) return "seat" + i;
        for (Card c : t.players[0].cards) if (b.anchor.epsilonEquals(Util.getActorPositionOnStage(c.frontImage), 1)) return c.label;
        // An unmatched anchor is written out in full so the failing line shows where the hand
        // pointed.
        return "?" + b.anchor;
    }

    // ---- uiStage (settings icon, Skip, sound panel): the harness's finders read only stage

    private List<String> uiTexts() {
        return visibleTexts(tutorial().uiStage.getRoot());
    }

    private Label uiLabel(String text) {
        // Returns the first visible label on uiStage with exactly this text, or null.
        for (Actor a : visibleActors(tutorial().uiStage.getRoot())) if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return (Label) a;
        return null;
    }

    private void tapUi(String text) {
        Label label = uiLabel(text);
        assertNotNull("no \"" + text + "\" on the tutorial's uiStage", label);
        // The label's parent is tapped, the button that holds the text.
        tap(label.getParent());
    }
}
