/*
 * Runs the frame shop: a scrollable grid with one cell per frame id, plus a row with an ad button
 * that grants free diamonds. Each cell shows the frame and either a price button, a use button or
 * an in-use badge. A price click goes to tryPurchase, which checks the balance, records
 * selectedIndex and opens a ConfirmBuyDialog; confirming runs purchaseItem to charge, grant the
 * frame, show NewItemPopup and refresh the cells. frameIds, prices, currencyTypes and itemCells
 * are all read by the same index. Construction runs onPrepare, buildGrid and addFreeDiamondRow in
 * that order.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameShop extends Group {

    public Vector2 screenSize;
    public MainPanel shopScreen;
    public List<Group> itemCells;
    public Table itemTable;
    public ScrollPane scrollPane;
    public Table scrollWrapper;
    public Group content;

    public Group freeDiamondRow;
    public AdRewardButton freeDiamondButton;

    /**
     * Three cells of 220 fill exactly the 660-wide grid that buildGrid sets on scrollWrapper.
     */
    public Vector2 cellSize = new Vector2(220f, 300f);
    public Vector2 gridSize = new Vector2(660f, 710f);
    /**
     * Set by tryPurchase only when the balance suffices. purchaseItem and showNewItemPopup read it
     * later, after the dialog is confirmed.
     */
    public Integer selectedIndex;
    public String coinCurrency = "COIN";
    public String diamondCurrency = "DIAMOND";


    /**
     * This is the same list object as ScreenLayout.frameIds. Its size sets how many cells
     * buildGrid creates.
     */
    public List<String> frameIds = ScreenLayout.frameIds;
    /**
     * Price for the frame at the same index of frameIds. The list has 14 entries and is read only
     * for frames the user does not own.
     */
    public List<Double> prices = new ArrayList<>(Arrays.asList(
            -1.0, 2000.0, 5000.0, 19000.0, 49000.0, 99000.0, 499000.0, 49.0, 9000000.0, 499.0, 49000000.0, 99000000.0, 499000000.0, 999000000.0
    ));


    /**
     * Currency for each price index. Indexes 7 and 9 are diamonds, so those frames cost 49 and 499
     * diamonds, while the rest cost coins.
     */
    public List<String> currencyTypes = new ArrayList<>(Arrays.asList(
            coinCurrency, coinCurrency, coinCurrency, coinCurrency, coinCurrency, coinCurrency, coinCurrency, diamondCurrency,
            coinCurrency, diamondCurrency, coinCurrency, coinCurrency, coinCurrency, coinCurrency
    ));


    // Hook for subclasses, runs before the grid is built.
    public void onPrepare() {
    }

    public FrameShop(MainPanel _shopScreen, Vector2 _screenSize) {
        super();
        screenSize = _screenSize;
        shopScreen = _shopScreen;
        init();
    }

    public void purchaseItem() {
        // Compared by reference against the two currency fields, which are the very objects stored
        // in currencyTypes.
        if (currencyTypes.get(selectedIndex) == coinCurrency) {
            GameData.getInstance().userData.changeWallet(-prices.get(selectedIndex));
            shopScreen.refreshCoins();
        } else if (currencyTypes.get(selectedIndex) == diamondCurrency) {
            // Diamonds are charged as an int, so a price of 49.0 is taken as 49.
            GameData.getInstance().userData.changeDiamonds(-prices.get(selectedIndex).intValue());
            shopScreen.refreshDiamonds();
        }
        // The frame is granted after the charge in either branch, and then the popup and refreshed
        // cells show the new state.
        GameData.getInstance().userItemsData.addNewFrame(frameIds.get(selectedIndex));
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("bought_frame_" + frameIds.get(selectedIndex));
        showNewItemPopup();
        refreshItemCells();
    }

    public void tryPurchase(Integer index) {
        if (currencyTypes.get(index) == coinCurrency) {
            // Example: with a wallet of 5000, index 2 (5000 coins) passes because the check is >=.
            // At 4999 only the not-enough message appears and no dialog opens.
            if (GameData.getInstance().userData.wallet >= prices.get(index)) {
                selectedIndex = index;
                ConfirmBuyDialog confirm = new ConfirmBuyDialog(new Runnable() {
                    @Override
                    public void run() {
                        purchaseItem();
                    }
                });
                shopScreen.overlayLayer.addActor(confirm);
            } else {
                shopScreen.showFloatingText(Util.getTextLocale("shopNotEnoughCoin"));
            }
        } else if (currencyTypes.get(index) == diamondCurrency) {
            if (GameData.getInstance().userData.diamonds >= prices.get(index)) {
                selectedIndex = index;
                ConfirmBuyDialog confirm = new ConfirmBuyDialog(new Runnable() {
                    @Override
                    public void run() {
                        purchaseItem();
                    }
                });
                shopScreen.overlayLayer.addActor(confirm);
            } else {
                shopScreen.showFloatingText(Util.getTextLocale("shopNotEnoughDiamond"));
            }
        }
    }

    public Group createItemCell(Integer index) {
        Group cell = new Group();
        // Added before any button, because addInUseButton and addEquipButton find the cell through
        // itemCells.get(index). The list position must therefore equal the frame index.
        itemCells.add(cell);
        Group group = new Group();
        group.setPosition(cellSize.x / 2, cellSize.y - 95, Align.center);
        cell.addActor(group);

        Actor bg = GUI.createImage(Assets.shopAtlas.findRegion("bgItem"), 190, 190);
        group.addActor(bg);

        Actor itemImg = GUI.createImage(Assets.frameAtlas.findRegion(frameIds.get(index)), 150, 150);
        itemImg.setPosition(0, 5, Align.center);
        group.addActor(itemImg);

        // Equipped takes priority over owned. Only a frame that is neither gets a price button, so
        // prices and currencyTypes are read only in that branch.
        if (GameData.getInstance().userItemsData.frameEquipped.equals(frameIds.get(index))) {
            addInUseButton(index);
        } else if (GameData.getInstance().userItemsData.frames.contains(frameIds.get(index))) {
            addEquipButton(index);
        } else {
            PriceButton btn = new PriceButton(currencyTypes.get(index), prices.get(index));
            btn.setPosition(cellSize.x / 2, cellSize.y - 230, Align.center);
            cell.addActor(btn);

            SoundHelper.addClickEffect(btn, new RunnableAction() {
                @Override
                public void run() {
                    // index is captured per cell, so each button buys its own frame.
                    tryPurchase(index);
                }
            });
        }

        cell.setSize(cellSize.x, cellSize.y);
        return cell;
    }

    public void addEquipButton(Integer index) {
        Actor useButton = GUI.createButton(Assets.shopAtlas.findRegion("btnBuy"), Util.getTextLocale("shopUse"), PriceButton.buttonSize.x, PriceButton.buttonSize.y, Assets.outlineFont, 0.3f);
        useButton.setPosition(cellSize.x / 2, cellSize.y - 230, Align.center);
        itemCells.get(index).addActor(useButton);
        SoundHelper.addClickEffect(useButton, new RunnableAction() {
            @Override
            public void run() {
                GameData.getInstance().userItemsData.equipFrame(frameIds.get(index));
                refreshItemCells();
            }
        });
    }

    public void addInUseButton(Integer index) {
        Actor inUseButton = GUI.createButton(Assets.shopAtlas.findRegion("btnInUse"), Util.getTextLocale("shopInUse"), PriceButton.buttonSize.x, PriceButton.buttonSize.y, Assets.outlineFont, 0.3f);
        inUseButton.setPosition(cellSize.x / 2, cellSize.y - 230, Align.center);
        itemCells.get(index).addActor(inUseButton);
    }

    public void addFreeDiamondRow() {
        freeDiamondRow = new Group();
        freeDiamondRow.setPosition(screenSize.x / 2, 0, Align.center);
        addActor(freeDiamondRow);

        freeDiamondButton = new AdRewardButton(diamondCurrency, GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
        freeDiamondRow.addActor(freeDiamondButton);

        SoundHelper.addClickEffect(freeDiamondButton, new RunnableAction() {
            @Override
            public void run() {
                try {
                    // The first Runnable runs after a completed ad and credits the reward, and the
                    // second shows the failure text. An exception from the call itself shows the
                    // could-not-load text instead.
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_shop_diamond");

                            // The reward is cast to int before crediting. shopData then records
                            // the claim before the shop refreshes its free-diamond buttons and
                            // plays the reward flight.
                            GameData.getInstance().userData.changeDiamonds((int) GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
                            GameData.getInstance().shopData.getFreeDiamond();
                            shopScreen.refreshFreeDiamondButtons();
                            shopScreen.showRewardFlight(GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            shopScreen.showFloatingText(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch (Exception e) {
                    shopScreen.showFloatingText(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
        // Run at build time so a button whose daily limit is already used starts disabled.
        refreshFreeDiamond();
    }

    public void buildGrid() {
        content = new Group();
        content.setPosition(screenSize.x / 2, (screenSize.y / 2) + 100, Align.center);
        addActor(content);

        itemTable = new Table();
        itemCells = new ArrayList<>();

        for (int i = 0; i < frameIds.size(); i++) {
            Group cell = createItemCell(i);
            itemTable.add(cell);

            // Ends a row after every third cell, so 14 frames give rows of 3, 3, 3, 3 and 2.
            if ((i + 1) % 3 == 0) {
                itemTable.row();
            }
        }

        scrollPane = new ScrollPane(itemTable);
        // Scrolling is vertical only, and overscroll is allowed only on the vertical axis.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);
        scrollPane.setFillParent(true);

        scrollWrapper = new Table();
        scrollWrapper.add(scrollPane);
        scrollWrapper.setSize(gridSize.x, gridSize.y);
        scrollWrapper.setPosition(0, 0, Align.center);

        content.addActor(scrollWrapper);
    }

    public void init() {

        // onPrepare runs before buildGrid so whatever it sets is in place when the lists are read.
        onPrepare();
        buildGrid();
        addFreeDiamondRow();
    }

    public void refreshItemCells() {
        // Cells for frames that are neither equipped nor owned keep their price button. An owned
        // frame that is no longer equipped gets a use button again.
        for (int i = 0; i < itemCells.size(); i++) {
            // Child 0 is the item image group, child 1 the action button below it.
            if (GameData.getInstance().userItemsData.frameEquipped.equals(frameIds.get(i))) {
                // Each cell has exactly two children, so after remove() the newly added button
                // becomes child 1 again for the next refresh.
                itemCells.get(i).getChild(1).remove();
                addInUseButton(i);
            } else if (GameData.getInstance().userItemsData.frames.contains(frameIds.get(i))) {
                itemCells.get(i).getChild(1).remove();
                addEquipButton(i);
            }
        }
    }

    public void showNewItemPopup() {
        Image newItemImg = GUI.createImage(Assets.frameAtlas.findRegion(frameIds.get(selectedIndex)), 150, 150);
        NewItemPopup claimPopup = new NewItemPopup(newItemImg);
        shopScreen.overlayLayer.addActor(claimPopup);
    }

    public void refreshFreeDiamond() {
        // Disables the button once the day's counter reaches the allowed count, for example a
        // counter of 3 with 3 per day.
        if (GameData.getInstance().shopData.freeDiamondVideoCounter >= GameData.getInstance().shopData.freeDiamondVideoPerDay) {
            freeDiamondButton.disableButton();
        }
    }
}
