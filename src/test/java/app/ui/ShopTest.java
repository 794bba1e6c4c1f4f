/*
 * UI tests for the shop notice screen: buying frames and card backs with coins or diamonds,
 * equipping them, wearing backgrounds, the money checks, and the rewarded-video buttons. openShop
 * presses the home shop button and keeps the MainPanel it finds in the shop field. The frame, back
 * and bg helpers index into that panel's three tab lists, so they need openShop to have run after
 * the latest launch. Tests seed coins and diamonds by saving UserData JSON before launch. They
 * then check the in-memory data, visible labels, stored JSON and analytics events, and restart to
 * confirm the state is kept.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.Assets;
import app.screens.NoticeScreen;
import app.shop.ConfirmBuyDialog;
import app.shop.MainPanel;
import app.shop.NewItemPopup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.data.BackgroundData;
import com.game.data.ShopData;
import com.game.data.UserData;
import com.game.data.UserItemsData;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.List;

import org.junit.Test;

public class ShopTest extends MenuTestBase {

    /**
     * Set only by openShop. After a restart it still points at the old panel until openShop runs
     * again.
     */
    private MainPanel shop;

    private void openShop() {
        press(home().shopButton);
        assertTrue(screen() instanceof NoticeScreen);
        // Takes the panel as the stage root's first child and casts it, so any other actor first
        // in the root breaks every shop test.
        shop = (MainPanel) stage().getRoot().getChild(0);
    }

    /** A tab as a player taps it: on its title plate (the label beside it has no listener). */
    private void tab(int index) {
        press(shop.tabPanel.tabButtons.get(index).getChild(0));
    }

    /**
     * Cells are zero-based: frame(1) is the frame stored as "2", as the first purchase shows. The
     * same holds for back and bg.
     */
    private Group frame(int i) {
        return shop.tabPanel.framePanel.itemCells.get(i);
    }

    private Group back(int i) {
        return shop.tabPanel.cardPanel.cardActors.get(i);
    }

    private Group bg(int i) {
        return shop.tabPanel.backgroundPanel.itemActors.get(i);
    }

    /** Taps a grid cell's button: price, Use or In use. */
    private void tapCell(Group cell) {
        // The cell's child at index 1 is its button, so tapping it means buying, wearing, or doing
        // nothing when the item is already worn.
        press(cell.getChild(1));
    }

    private static Texture texture(Image image) {
        // The texture is returned so that callers can compare backdrops by identity with
        // assertSame.
        return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
    }

    /**
     * Runs the whole purchase: confirm dialog, Buy, settle so the dialog's actions finish, the
     * new-item popup, then claim. It needs a price cell to have just been tapped with enough
     * money, and it leaves no popup behind.
     */
    private void buyConfirmed() {
        assertTrue(shows("Buy this item?"));
        pressText("Buy");
        settle();
        NewItemPopup popup = (NewItemPopup) find(a -> a instanceof NewItemPopup);
        assertTrue(shows("You got a new item!"));
        press(popup.claimButton);
        assertNull(find(a -> a instanceof NewItemPopup));
    }

    @Test
    public void buyFrameAndCardBackThenEquipAndKeepThemAfterRestart() {
        // Starts with 10,000 coins and 60 diamonds, shown as "10K" and "60". Frame 1 is worn at
        // the start.
        save(UserData.class, "{\"wallet\":10000,\"diamonds\":60}");
        launchHome();
        openShop();
        assertTrue(describeScreen(), visibleTexts().containsAll(List.of("10K", "60", "In use", "2K", "5K", "19K", "+5")));

        // Frame 2 costs 2,000 coins.
        tapCell(frame(1));
        buyConfirmed();
        // 10,000 − 2,000 = 8,000, shown as "8K". A purchase also equips the item, so frame 1 falls
        // back to Use.
        assertEquals(8000.0, data().userData.wallet, 0);
        assertTrue(shows("8K"));
        assertEquals(List.of("1", "2"), data().userItemsData.frames);
        assertEquals("2", data().userItemsData.frameEquipped);
        assertEquals(List.of("Use"), visibleTexts(frame(0)));
        assertEquals(List.of("In use"), visibleTexts(frame(1)));

        // Back 3 costs 49 diamonds; once bought it is worn, then the player goes back to back 1.
        tab(1);
        tapCell(back(2));
        buyConfirmed();
        // 60 − 49 = 11 diamonds.
        assertEquals(11, data().userData.diamonds.intValue());
        assertEquals("3", data().userItemsData.backCardEquipped);
        // Tapping Use on an owned back changes it at once, with no dialog.
        tapCell(back(0));
        assertEquals("1", data().userItemsData.backCardEquipped);
        assertEquals(List.of("Use"), visibleTexts(back(2)));

        // bg2 is owned from the start: Use wears it and the shop's own backdrop changes at once.
        tab(2);
        tapCell(bg(1));
        assertEquals("bg2", data().userItemsData.backgroundEquipped);
        // The shop's backdrop is the same texture object that BackgroundData holds, so the change
        // shows without leaving the shop.
        assertSame(BackgroundData.backgrounds.get("bg2"), texture(shop.backgroundImage));
        assertEquals(List.of("In use"), visibleTexts(bg(1)));

        // The bottom action button leads back to the home screen, which assertHomeWears reads.
        press(shop.bottomPanel.actionButton);
        assertHomeWears("bg2", "2");
        assertTrue(events().containsAll(List.of("bought_frame_2", "bought_back_card_3")));

        restart();
        assertTrue(shows("8K") && shows("11"));
        assertHomeWears("bg2", "2");
        String items = stored(UserItemsData.class);
        // Back 3 stays owned in the stored list even though back 1 is worn.
        assertTrue(items, items.contains("\"frames\":[\"1\",\"2\"]") && items.contains("\"backCards\":[\"1\",\"3\"]"));
        openShop();
        assertEquals(List.of("In use"), visibleTexts(frame(1)));
        assertEquals(List.of("Use"), visibleTexts(back(2)));
    }

    private void assertHomeWears(String background, String frame) {
        // Reads home(), so it needs the home screen to be current. It matches the texture and the
        // frame region by identity.
        assertSame(BackgroundData.backgrounds.get(background), texture(home().background));
        assertSame(Assets.frameAtlas.findRegion(frame), ((TextureRegionDrawable) home().playerInfo.avatar.frameImage.getDrawable()).getRegion());
    }

    @Test
    public void moneyChecksAtThePriceAndInTheConfirmDialog() {
        // 2,000 coins is exactly frame 2's price, and 48 diamonds is one short of back 3's 49.
        save(UserData.class, "{\"wallet\":2000,\"diamonds\":48}");
        launchHome();
        openShop();

        // Too dear: the message floats, no dialog, nothing changes.
        tapCell(frame(2));
        assertTrue(shows("Not enough coins"));
        assertNull(find(a -> a instanceof ConfirmBuyDialog));
        tab(1);
        tapCell(back(2));
        assertTrue("49 diamonds with 48", shows("Not enough diamonds"));
        assertNull(find(a -> a instanceof ConfirmBuyDialog));

        // Exactly the price is enough; Cancel and the back arrow buy nothing.
        tab(0);
        tapCell(frame(1));
        // Cancel and then the back arrow each close the dialog. The checks below show that neither
        // spends anything.
        pressText("Cancel");
        tapCell(frame(1));
        ConfirmBuyDialog dialog = (ConfirmBuyDialog) find(a -> a instanceof ConfirmBuyDialog);
        press(dialog.backButton);
        assertNull(find(a -> a instanceof ConfirmBuyDialog));
        assertEquals(2000.0, data().userData.wallet, 0);
        assertEquals(List.of("1"), data().userItemsData.frames);
        // The cell still shows its price, so nothing was bought.
        assertEquals(List.of("2K"), visibleTexts(frame(1)));

        tapCell(frame(1));
        buyConfirmed();
        // 2,000 − 2,000 = 0. The stored JSON writes the wallet as 0.
        assertEquals(0.0, data().userData.wallet, 0);
        assertTrue(stored(UserData.class).contains("\"wallet\":0"));
    }

    @Test
    public void videoButtonsPayOnlyForAWatchedAdOncePerDay() {
        launchHome();
        openShop();
        Actor diamondVideo = shop.tabPanel.framePanel.freeDiamondButton;

        // With no ad loaded the button only shows a message and pays nothing.
        press(diamondVideo);
        assertTrue("no ad loaded", shows("No video available now"));
        assertEquals(0, data().userData.diamonds.intValue());

        // adReady supplies a loaded ad. watch plays it through, and fastForward lets the reward
        // reach the game before the checks.
        RewardedAd ad = adReady();
        press(diamondVideo);
        watch(ad);
        fastForward(2500, 50);
        // One video pays 5 diamonds and raises the daily counter to 1.
        assertEquals(5, data().userData.diamonds.intValue());
        assertTrue(describeScreen(), shows("5"));
        assertEquals(1, data().shopData.freeDiamondVideoCounter.intValue());
        // The button loses its listeners after one watch. The Card page's diamond button is
        // cleared too, so both share the one daily counter.
        assertTrue(diamondVideo.getListeners().isEmpty());
        assertTrue("the Card page's button too", shop.tabPanel.cardPanel.freeDiamondButton.getListeners().isEmpty());

        // Background pieces: one video brings progress 1, which unlocks and wears bg6 (cost 1).
        tab(2);
        ad = adReady();
        press(shop.tabPanel.backgroundPanel.adButton);
        watch(ad);
        fastForward(2500, 50);
        // Unlike the diamond reward, the background reward opens the new-item popup.
        assertTrue(describeScreen(), find(a -> a instanceof NewItemPopup) != null);
        assertEquals(1, data().userItemsData.backgroundProgress.intValue());
        assertTrue(data().userItemsData.backgrounds.contains("bg6"));
        assertEquals("bg6", data().userItemsData.backgroundEquipped);
        assertSame(BackgroundData.backgrounds.get("bg6"), texture(shop.backgroundImage));
        // bg(6) is the seventh background cell, and it shows its progress text after the reward.
        assertEquals(List.of("1/3"), visibleTexts(bg(6)));
        // The background video button is also cleared after one watch.
        assertTrue(shop.tabPanel.backgroundPanel.adButton.getListeners().isEmpty());
        assertTrue(events().containsAll(List.of("viewed_shop_diamond", "viewed_background_1")));

        // The next day the counters start again.
        stopGame();
        // The game is stopped before the file is edited so the stored ShopData is not rewritten in
        // between. Only the stored date changes, to an earlier day.
        save(ShopData.class, stored(ShopData.class).replace(data().shopData.currentDate, "2001-01-01"));
        launchHome();
        // At launch the stored day no longer matches the current one, so the counter starts again
        // at 0.
        assertEquals(0, data().shopData.freeDiamondVideoCounter.intValue());
        openShop();
        assertFalse(shop.tabPanel.framePanel.freeDiamondButton.getListeners().isEmpty());
        // Both video buttons have listeners again.
        assertFalse(shop.tabPanel.backgroundPanel.adButton.getListeners().isEmpty());
    }
}
