/*
 * Builds the background shop: ten backgrounds in a three-column scrolling grid, plus a bottom bar
 * with a rewarded-ad button and a progress card. Each background has an unlock cost that is
 * compared with the player's backgroundProgress; the first five cost -1, so any non-negative
 * progress reaches them. A completed ad records the view, updates progress and plays a ticket
 * flight. The flight's end callback runs unlockNewBackgrounds, which grants every background now
 * in reach, shows a popup for each and refreshes all cells. As on the card page, each cell keeps
 * its button or counter at child 1.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import app.game.Assets;
import app.game.SoundHelper;
import app.ui.wallet.WinEffect;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackgroundShopPage extends Group {
    public Group bottomGroup;
    /**
     * One group per cell, in backgroundIds order; the button helpers fetch cells by index, so a
     * cell's position must equal its background index.
     */
    public List<Group> itemActors;
    public ScrollPane scrollPane;
    public Group gridGroup;
    public Table gridTable;
    public List<String> backgroundIds;
    /**
     * Progress needed per background, by index in backgroundIds: bg8 needs 7 and bg10 needs 15.
     */
    public List<Integer> unlockCosts;
    /**
     * Set by unlockNewBackgrounds right before showUnlockEffect reads it.
     */
    public Integer selectedIndex;
    /**
     * Progress at which the ad button is disabled; it is also passed to the progress card and
     * equals the highest cost in unlockCosts.
     */
    public Integer targetProgress;
    /**
     * Cells are 370 tall, more than on the card page, to fit the 150 by 260 portrait preview.
     */
    public Vector2 cellSize = new Vector2(220f, 370f);
    public Vector2 stageSize;
    public Vector2 gridSize = new Vector2(660f, 710f);
    public Table wrapperTable;
    public BackgroundProgressCard progressCard;
    public MainPanel shopScreen;
    public AdRewardButton adButton;

    public BackgroundShopPage(MainPanel screen, Vector2 size) {
        backgroundIds = new ArrayList<>(Arrays.asList(new String[] {
                "bg1",
                "bg2",
                "bg3",
                "bg4",
                "bg5",
                "bg6",
                "bg7",
                "bg8",
                "bg9",
                "bg10"}));
        unlockCosts = new ArrayList<>(Arrays.asList(new Integer[] {
                -1,
                -1,
                -1,
                -1,
                -1,
                1,
                3,
                7,
                11,
                15}));
        targetProgress = 15;
        stageSize = size;
        shopScreen = screen;
        init();
    }

    /**
     * Walks every background in order and unlocks each one not yet owned whose cost the current
     * progress reaches, with a popup per unlock. With progress 7 and bg1 to bg7 owned, only bg8
     * unlocks, since bg9 needs 11. The final refreshItemStates turns the new counters into use
     * buttons.
     */
    public void unlockNewBackgrounds() {
        for (int i = 0; i < this.backgroundIds.size(); i++) {
            if (!GameData.getInstance().userItemsData.backgrounds.contains(this.backgroundIds.get(i)))
                if (GameData.getInstance().userItemsData.backgroundProgress >= this.unlockCosts.get(i)) {
                    this.selectedIndex = i;
                    GameData.getInstance().userItemsData.addNewBackground(this.backgroundIds.get(i));
                    // Called inside the loop, once per background unlocked.
                    shopScreen.refreshBackground();
                    showUnlockEffect();
                }
        }
        refreshItemStates();
    }

    /**
     * Cell layout: child 0 is the preview image. Child 1 is an in-use button, a use button, or,
     * for a locked background, a PieceCounter showing progress over cost, such as "4/7".
     */
    public Group createBackgroundItem(final Integer index) {
        Group group = new Group();
        // Registered before any button is added, because the button helpers fetch the cell from
        // itemActors by index.
        itemActors.add(group);

        Actor bg = GUI.createImage(BackgroundData.backgrounds.get(backgroundIds.get(index)), 150, 260);
        bg.setPosition(cellSize.x / 2, cellSize.y - 130, Align.center);
        group.addActor(bg);

        if (GameData.getInstance().userItemsData.backgroundEquipped.equals(backgroundIds.get(index))) {
            showInUseButton(index);
        } else if (GameData.getInstance().userItemsData.backgrounds.contains(backgroundIds.get(index))) {
            showUseButton(index);
        } else {
            PieceCounter counter = new PieceCounter(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, this.unlockCosts.get(index)));
            counter.setPosition(this.cellSize.x / 2, this.cellSize.y - 300, Align.center);
            group.addActor(counter);
        }

        group.setSize(this.cellSize.x, this.cellSize.y);
        return group;
    }

    /**
     * Starts a WinEffect of TICKET_PER_ADS at the progress card's stage position. Unlocking waits
     * for its end callback, so new backgrounds appear only after the flight finishes.
     */
    public void showTicketFlight() {
        Vector2 startPoint = Util.getActorPositionOnStage(this.progressCard);

        WinEffect winEffect = new WinEffect(GameData.getInstance().remoteConfigData.TICKET_PER_ADS, startPoint, new RunnableAction() {
            public void run() {
                progressCard.playRevealAnimation();
                unlockNewBackgrounds();
            }
        });
        shopScreen.overlayLayer.addActor(winEffect);
    }

    /**
     * Clicking equips the background, rebuilds every cell's button and asks the shop screen to
     * refresh its background.
     */
    public void showUseButton(final Integer index) {
        TextureAtlas.AtlasRegion region = Assets.shopAtlas.findRegion("btnBuy");
        String use = Util.getTextLocale("shopUse");
        Actor useButton = GUI.createButton(region, use, PriceButton.buttonSize.x, PriceButton.buttonSize.y, Assets.outlineFont, 0.3f);
        useButton.setPosition(cellSize.x / 2, cellSize.y - 300, Align.center);
        itemActors.get(index).addActor(useButton);

        SoundHelper.addClickEffect(useButton, new RunnableAction() {
            public void run() {
                GameData.getInstance().userItemsData.equipBackground(backgroundIds.get(index));
                refreshItemStates();
                shopScreen.refreshBackground();
            }
        });
    }

    /**
     * No click handler is attached, so the equipped background offers no action.
     */
    public void showInUseButton(Integer index) {
        TextureAtlas.AtlasRegion region = Assets.shopAtlas.findRegion("btnInUse");
        String use = Util.getTextLocale("shopInUse");
        Actor useButton = GUI.createButton(region, use, PriceButton.buttonSize.x, PriceButton.buttonSize.y, Assets.outlineFont, 0.3f);
        useButton.setPosition(cellSize.x / 2, cellSize.y - 300, Align.center);
        itemActors.get(index).addActor(useButton);
    }

    /**
     * Builds a bottom bar centred on the page, with the ad button 110 left of centre and the
     * progress card 175 right of it. A completed ad records the view in shop data, then runs
     * onProgressUpdated and updateUnlockButton. An ad failure and an exception during the request
     * show different messages.
     */
    public void addUnlockControls() {
        bottomGroup = new Group();
        bottomGroup.setPosition(stageSize.x / 2, 0, Align.center);
        addActor(bottomGroup);

        adButton = new AdRewardButton("TICKET", 1.0);
        adButton.setPosition(-110, 0, Align.center);
        bottomGroup.addActor(adButton);

        progressCard = new BackgroundProgressCard(targetProgress);
        progressCard.setPosition(175, 0, Align.center);
        bottomGroup.addActor(progressCard);

        SoundHelper.addClickEffect(adButton, new RunnableAction() {
            public void run() {
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        public void run() {
                            GameData.getInstance().shopData.viewVideoUnlockBackground();
                            onProgressUpdated();
                            updateUnlockButton();
                        }
                    }, new Runnable() {
                        public void run() {
                            shopScreen.showFloatingText(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch (Exception ex) {
                    shopScreen.showFloatingText(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
        // Checks the limits at build time, so the ad button starts disabled when they are already
        // reached.
        updateUnlockButton();
    }

    /**
     * Three items per row, so the ten backgrounds make rows of 3, 3, 3 and 1 in a vertically
     * scrolling pane centred 100 above the stage centre.
     */
    public void buildGrid() {
        gridGroup = new Group();
        gridGroup.setPosition(stageSize.x / 2, stageSize.y / 2 + 100, Align.center);
        addActor(gridGroup);

        gridTable = new Table();
        itemActors = new ArrayList<>();

        for (int i = 0; i < backgroundIds.size(); i++) {
            Group item = createBackgroundItem(i);
            gridTable.add(item);
            if ((i + 1) % 3 == 0) {
                gridTable.row();
            }
        }

        scrollPane = new ScrollPane(gridTable);
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);
        scrollPane.setFillParent(true);

        wrapperTable = new Table();
        wrapperTable.add(scrollPane);
        wrapperTable.setSize(gridSize.x, gridSize.y);
        wrapperTable.setPosition(0, 0, Align.center);
        gridGroup.addActor(wrapperTable);
    }

    /**
     * For owned backgrounds the old child 1 is removed before the new button is appended, so the
     * button stays at child 1. For locked ones child 1 must be the PieceCounter, and only its text
     * is rewritten with the current progress.
     */
    public void refreshItemStates() {
        for (int i = 0; i < itemActors.size(); i++) {
            // child 1 of a cell is its button or progress counter
            if (GameData.getInstance().userItemsData.backgroundEquipped.equals(backgroundIds.get(i))) {
                itemActors.get(i).getChild(1).remove();
                showInUseButton(i);
            } else if (GameData.getInstance().userItemsData.backgrounds.contains(backgroundIds.get(i))) {
                itemActors.get(i).getChild(1).remove();
                showUseButton(i);
            } else {
                PieceCounter counter = (PieceCounter) itemActors.get(i).getChild(1);
                counter.setLabelText(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, this.unlockCosts.get(i)));

            }
        }
    }

    public void init() {
        this.buildGrid();
        this.addUnlockControls();
    }

    /**
     * Reads selectedIndex, so each popup shows the background set in the same loop pass.
     */
    public void showUnlockEffect() {
        Image image = GUI.createImage(BackgroundData.backgrounds.get(backgroundIds.get(selectedIndex)), 150, 260);
        NewItemPopup popup = new NewItemPopup(image);
        shopScreen.overlayLayer.addActor(popup);
    }

    /**
     * Disables the ad button when today's unlock views reach the daily allowance or progress
     * reaches targetProgress (15); it never enables it again.
     */
    public void updateUnlockButton() {
        if ((GameData.getInstance().shopData.unlockBackgroundVideoCounter >= GameData.getInstance().shopData.unlockBackgroundVideoPerDay) ||
                (GameData.getInstance().userItemsData.backgroundProgress >= this.targetProgress)) {
            adButton.disableButton();
        }
    }

    /**
     * Calls updateProgress before reading backgroundProgress, so the event name carries the value
     * after the update, such as viewed_background_4. It then starts the ticket flight that leads
     * to unlocking.
     */
    public void onProgressUpdated() {
        GameData.getInstance().userItemsData.updateProgress();

        PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_background_" + GameData.getInstance().userItemsData.backgroundProgress);

        showTicketFlight();
    }
}
