/*
 * Builds a shop page that shows six card backs in a scrollable three-column grid and lets the
 * player buy or equip them, or earn diamonds by watching a rewarded ad. The constructor fills
 * price and currency lists indexed like cardIds, then init lays out the grid and the free-diamond
 * button. A buy click runs requestPurchase, which checks the balance, stores selectedIndex and
 * opens a confirm dialog whose callback runs purchaseSelected. That method charges coins or
 * diamonds, grants the card, shows a popup and rebuilds the cell buttons through
 * refreshCardStates, which relies on each cell keeping its button as child 1.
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
import com.game.data.GameData;

import app.game.Assets;
import app.game.SoundHelper;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackCardShopPage extends Group {
    /**
     * One group per cell, in cardIds order; showUseButton and showInUseButton look cells up here
     * by index, so a cell's position must equal its card index.
     */
    public List<Group> cardActors;
    public Group cardsGroup;
    public Table cardTable;
    public String coinKey = "COIN";
    public List<String> currencies;
    public String diamondKey = "DIAMOND";
    public List<Double> cardPrices;
    public ScrollPane scrollPane;
    public Vector2 stageSize;
    /**
     * Index of the card being bought; requestPurchase sets it before the confirm dialog opens, and
     * purchaseSelected and showRewardEffect read it later, so the dialog acts on the card clicked
     * last.
     */
    public Integer selectedIndex;
    public MainPanel shopScreen;
    public Table wrapperTable;
    /**
     * Each grid cell is 220 by 300, so three cells per row fill the 660-wide page.
     */
    public Vector2 cellSize = new Vector2(220f, 300f);
    public Vector2 pageSize = new Vector2(660f, 710f);
    public Group freeAdGroup;
    public AdRewardButton freeDiamondButton;
    /**
     * Card ids serve both as region names in backCardAtlas and as the values stored in the
     * player's owned and equipped card data.
     */
    public List<String> cardIds = new ArrayList<>(Arrays.asList(new String[] {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6"}));

    public BackCardShopPage(MainPanel screen, Vector2 size) {
        // Prices and currencies line up by index with cardIds: index 3, card "4", costs 3,000,000
        // of coinKey, while index 2, card "3", costs 49 of diamondKey.
        cardPrices = new ArrayList<>(Arrays.asList(new Double[] {
                -1.0,
                2000.0,
                49.0,
                3_000_000.0,
                149.0,
                9_000_000.0}));
        // Filled with the coinKey and diamondKey fields themselves, so the comparisons in
        // requestPurchase and purchaseSelected match one branch per entry.
        currencies = new ArrayList<>(Arrays.asList(new String[] {
                coinKey,
                coinKey,
                diamondKey,
                coinKey,
                diamondKey,
                coinKey}));

        stageSize = size;
        shopScreen = screen;
        // init reads stageSize and shopScreen, so both are set before it runs.
        init();
    }

    /**
     * Runs only from the confirm dialog, after requestPurchase has checked the balance. The price
     * is negated to debit the wallet as a double, or the diamonds cut to int (149.0 becomes -149).
     * The card is granted after the charge, then the popup and refreshCardStates show it as owned.
     */
    public void purchaseSelected() {
        if (currencies.get(this.selectedIndex) == this.coinKey) {
            GameData.getInstance().userData.changeWallet(-this.cardPrices.get(this.selectedIndex));
            shopScreen.refreshCoins();
        } else if (currencies.get(this.selectedIndex) == this.diamondKey) {
            GameData.getInstance().userData.changeDiamonds(-(int) this.cardPrices.get(this.selectedIndex).doubleValue());
            shopScreen.refreshDiamonds();
        }
        GameData.getInstance().userItemsData.addNewBackCard(this.cardIds.get(this.selectedIndex));
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("bought_back_card_" + this.cardIds.get(this.selectedIndex));
        showRewardEffect();
        refreshCardStates();
    }

    /**
     * Compares the player's balance in the card's currency with its price. Only when the balance
     * covers the price is selectedIndex stored and a confirm dialog opened; otherwise a localized
     * not-enough message floats and nothing changes. With 2500 coins, index 1 (2000 coins) opens
     * the dialog, while index 3 (3,000,000 coins) shows the coin message.
     */
    public void requestPurchase(final Integer index) {
        if (currencies.get(index) == coinKey) {
            if (GameData.getInstance().userData.wallet >= cardPrices.get(index)) {
                this.selectedIndex = index;
                ConfirmBuyDialog dialog = new ConfirmBuyDialog(new Runnable() {
                    public void run() {
                        purchaseSelected();
                    }
                });
                shopScreen.overlayLayer.addActor(dialog);
            } else {
                shopScreen.showFloatingText(Util.getTextLocale("shopNotEnoughCoin"));
            }
        } else if (currencies.get(index) == diamondKey) {
            if (GameData.getInstance().userData.diamonds >= cardPrices.get(index)) {
                this.selectedIndex = index;
                ConfirmBuyDialog dialog = new ConfirmBuyDialog(new Runnable() {
                    public void run() {
                        purchaseSelected();
                    }
                });
                shopScreen.overlayLayer.addActor(dialog);
            } else {
                shopScreen.showFloatingText(Util.getTextLocale("shopNotEnoughDiamond"));
            }
        }
    }

    /**
     * Builds one cell. Child 0 is the artwork group, a backdrop plus the tilted card. Child 1 is
     * the action button, chosen from the player's data: in use if equipped, use if owned,
     * otherwise a price button that starts requestPurchase.
     */
    public Group createCardActor(final Integer index) {
        final Group group = new Group();
        // Registered before any button is added, because showInUseButton and showUseButton fetch
        // the cell from cardActors by index.
        cardActors.add(group);

        Group artworkGroup = new Group();
        // The artwork centre sits at 110, 205 in the 220 by 300 cell; the buttons below are
        // centred 70 above the cell's bottom.
        artworkGroup.setPosition(cellSize.x / 2, cellSize.y - 95, Align.center);
        group.addActor(artworkGroup);

        Actor bg = GUI.createImage(Assets.shopAtlas.findRegion("bgItem"), 200, 190);
        artworkGroup.addActor(bg);

        Actor card = GUI.createImage(Assets.backCardAtlas.findRegion(cardIds.get(index)), 100, 140);
        card.setRotation(-15);
        card.setPosition(0, 5, Align.center);
        artworkGroup.addActor(card);

        if (GameData.getInstance().userItemsData.backCardEquipped.equals(cardIds.get(index))) {
            showInUseButton(index);
        } else if (GameData.getInstance().userItemsData.backCards.contains(this.cardIds.get(index))) {
            showUseButton(index);
        } else {
            PriceButton buyButton = new PriceButton(currencies.get(index), cardPrices.get(index));
            buyButton.setPosition(this.cellSize.x / 2, this.cellSize.y - 230, Align.center);
            group.addActor(buyButton);
            SoundHelper.addClickEffect(buyButton, new RunnableAction() {
                public void run() {
                    requestPurchase(index);
                }
            });
        }

        group.setSize(this.cellSize.x, this.cellSize.y);
        return group;
    }

    /**
     * Clicking equips the card and refreshes every cell, so the card that was equipped before goes
     * back to a use button.
     */
    public void showUseButton(final Integer index) {
        TextureAtlas.AtlasRegion region = Assets.shopAtlas.findRegion("btnBuy");
        String use = Util.getTextLocale("shopUse");
        Actor useButton = GUI.createButton(region, use, PriceButton.buttonSize.x, PriceButton.buttonSize.y, Assets.outlineFont, 0.3f);
        useButton.setPosition(this.cellSize.x / 2, this.cellSize.y - 230, Align.center);
        cardActors.get(index).addActor(useButton);

        SoundHelper.addClickEffect(useButton, new RunnableAction() {
            public void run() {
                GameData.getInstance().userItemsData.equipBackCard(cardIds.get(index));
                refreshCardStates();
            }
        });
    }

    /**
     * Label only: no click handler is attached, so the equipped card offers no action.
     */
    public void showInUseButton(final Integer index) {
        TextureAtlas.AtlasRegion region = Assets.shopAtlas.findRegion("btnInUse");
        String use = Util.getTextLocale("shopInUse");
        Actor inUseButton = GUI.createButton(region, use, PriceButton.buttonSize.x, PriceButton.buttonSize.y, Assets.outlineFont, 0.3f);
        inUseButton.setPosition(this.cellSize.x / 2, this.cellSize.y - 230, Align.center);
        cardActors.get(index).addActor(inUseButton);
    }

    /**
     * Places the rewarded-ad button at the bottom centre of the page. A completed ad adds
     * FREE_DIAMOND_PER_DAY diamonds as an int, records the free claim in shop data and refreshes
     * the shop's free-diamond buttons. An ad failure shows one message, and an exception thrown
     * while requesting the ad shows another.
     */
    public void addFreeDiamondButton() {
        freeAdGroup = new Group();
        freeAdGroup.setPosition(this.stageSize.x / 2, 0, Align.center);
        addActor(freeAdGroup);

        freeDiamondButton = new AdRewardButton(this.diamondKey, GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
        freeAdGroup.addActor(freeDiamondButton);
        SoundHelper.addClickEffect(freeDiamondButton, new RunnableAction() {
            public void run() {
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        public void run() {
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_shop_diamond");

                            GameData.getInstance().userData.changeDiamonds((int) GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
                            GameData.getInstance().shopData.getFreeDiamond();
                            shopScreen.refreshFreeDiamondButtons();
                            shopScreen.showRewardFlight(GameData.getInstance().remoteConfigData.FREE_DIAMOND_PER_DAY);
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
        // Applies the daily limit at build time, so the button starts disabled when today's quota
        // is already used.
        updateFreeDiamondButton();
    }

    /**
     * Lays cells out three per row, so the six cards form two rows of three inside a vertically
     * scrolling pane. The wrapper table is centred on cardsGroup, which sits 100 above the stage
     * centre.
     */
    public void buildCardGrid() {
        cardsGroup = new Group();
        cardsGroup.setPosition(this.stageSize.x / 2, this.stageSize.y / 2 + 100, Align.center);
        addActor(cardsGroup);

        cardTable = new Table();
        cardActors = new ArrayList<>();

        for (int i = 0; i < cardIds.size(); i++) {
            Group item = createCardActor(i);
            cardTable.add(item);
            // Starts a new row after indices 2 and 5.
            if ((i + 1) % 3 == 0) {
                cardTable.row();
            }
        }

        scrollPane = new ScrollPane(cardTable);
        // Scrolling and overscroll are vertical only.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);
        scrollPane.setFillParent(true);

        wrapperTable = new Table();
        wrapperTable.add(scrollPane);
        wrapperTable.setSize(pageSize.x, pageSize.y);
        wrapperTable.setPosition(0, 0, Align.center);
        cardsGroup.addActor(wrapperTable);
    }

    /**
     * Replaces child 1 of each owned card's cell with its current button. The old button is
     * removed before the new one is appended, so the button stays at child 1. Unowned cells keep
     * their price button.
     */
    public void refreshCardStates() {
        for (int i = 0; i < this.cardActors.size(); i++) {
            // child 1 of a cell is its button
            if (GameData.getInstance().userItemsData.backCardEquipped.equals(this.cardIds.get(i))) {
                this.cardActors.get(i).getChild(1).remove();
                showInUseButton(i);
                // Skips the owned check, which would also match the equipped card and replace its
                // in-use button.
                continue;
            }
            if (GameData.getInstance().userItemsData.backCards.contains(this.cardIds.get(i))) {
                this.cardActors.get(i).getChild(1).remove();
                showUseButton(i);
            }
        }
    }

    public void init() {
        buildCardGrid();
        addFreeDiamondButton();
    }

    /**
     * Reads selectedIndex, so it must run after requestPurchase has stored the bought card.
     */
    public void showRewardEffect() {
        Image image = GUI.createImage(Assets.backCardAtlas.findRegion(cardIds.get(this.selectedIndex)), 150, 210);
        image.setRotation(-15);
        NewItemPopup popup = new NewItemPopup(image);
        shopScreen.overlayLayer.addActor(popup);
    }

    /**
     * Disables the button once today's free-diamond views reach the daily allowance; it never
     * enables it again.
     */
    public void updateFreeDiamondButton() {
        if (GameData.getInstance().shopData.freeDiamondVideoCounter >= GameData.getInstance().shopData.freeDiamondVideoPerDay) {
            this.freeDiamondButton.disableButton();
        }
    }
}
