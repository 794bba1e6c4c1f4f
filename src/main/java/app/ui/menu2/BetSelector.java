/*
 * Builds the bet row of the menu: three coin buttons whose amounts depend on the player's wallet,
 * with the current bet highlighted. The constructor runs initData, which picks the three amounts
 * and the starting index and keeps BotManager's base bet in line with them, then init, which lays
 * out buttons from those lists. A click checks the live wallet against the bet times the remote
 * multiplier; if the wallet is enough it sets BotManager's base bet and moves the highlight,
 * otherwise the callback screen shows a minimum-money message.
 */
package app.ui.menu2;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.MenuScreen;
import app.game.table.BotManager;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BetSelector extends Group {
    public List<Double> betAmounts;
    public List<Group> options;
    /**
     * Snapshot of the wallet taken in initData; the click handler reads GameData directly instead,
     * so later wallet changes are still checked.
     */
    public Double wallet;
    public int selectedIndex;
    /**
     * Icon names are matched to betAmounts by index, which works because betAmounts always ends up
     * with exactly three entries.
     */
    public List<String> coinNames = new ArrayList<>(Arrays.asList("coin1", "coin2", "coin3"));
    public List<Double> coinValues = ScreenLayout.betAmounts;
    public MenuScreen callback;

    public BetSelector(MenuScreen callback) {
        this.callback = callback;
        // initData must run first: init loops over betAmounts, reads selectedIndex and adds to
        // options, which initData creates.
        initData();
        init();
    }

    public void highlight(int selectedIndex) {
        for (int i = 0; i < options.size(); i++) {
            // Child 0 is the background image because init adds it to each button before anything
            // else; any other first child would fail this cast.
            Image background = (Image) options.get(i).getChild(0);
            if (i != selectedIndex)
                background.setDrawable(new TextureRegionDrawable(Assets.selectModeAtlas.findRegion("coinBackground")));
            else
                background.setDrawable(new TextureRegionDrawable(Assets.selectModeAtlas.findRegion("selectedCoinBackground")));
        }
    }

    public void init() {
        setPosition(0, ScreenLayout.screenCenter.y / 2 - 20, Align.center);
        // create titleImage
        Image titleImage = GUI.createImage(Assets.commonAtlas.findRegion("titleSelect"));
        titleImage.setPosition(0, 135, Align.center);
        addActor(titleImage);

        // create title
        Actor title = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("selectCoin"), 0.5f);
        title.setPosition(0, 135, Align.center);
        addActor(title);

        for (int index = 0; index < betAmounts.size(); index++) {

            String iconName = coinNames.get(index);

            Group button = new Group();
            // Centres the three buttons at x = -220, 0 and 220, so index 1 sits in the middle.
            button.setPosition((index - 1) * 220, -10, Align.center);
            Image backGround = GUI.createImage(Assets.selectModeAtlas.findRegion("coinBackground"), 205, 210);
            button.addActor(backGround);

            Image icon = GUI.createImage(Assets.selectModeAtlas.findRegion(iconName));
            icon.setPosition(0, -backGround.getHeight() / 4 - 45, Align.bottom);
            button.addActor(icon);

            Label amount = GUI.createLabel(Assets.outlineFont,
                    Util.convertMoneyToShortString(betAmounts.get(index)),
                    ScreenLayout.colorAccent, 0.5f);
            amount.setPosition(-3, -backGround.getHeight() / 4 + 5, Align.top);
            amount.setAlignment(Align.top);
            button.addActor(amount);

            addActor(button);

            final int currentIndex = index;
            SoundHelper.addClickSoundListener(button, new RunnableAction() {
                @Override
                public void run() {
                    // The wallet must cover the bet times the remote multiplier, e.g. bet 1000
                    // with multiplier 10 needs 10000, the same rule initData uses to pick amounts.
                    if (GameData.getInstance().userData.wallet < betAmounts.get(currentIndex) *GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START ) {
                        String notEnoughMoney = String.format("%s: %s", Util.locale.get("minMoneyToStart"), Util.convertMoneyToShortString(betAmounts.get(currentIndex) * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START));
                        callback.showMessage(notEnoughMoney);
                    } else {
                        BotManager.setBaseBet(betAmounts.get(currentIndex));
                        highlight(currentIndex);
                    }
                }
            });

            options.add(button);
        }

        // highlight selectedIndex
        highlight(selectedIndex);
    }

    public void initData() {
        wallet = GameData.getInstance().userData.wallet;
        betAmounts = new ArrayList<>();
        // Walks down from the largest coin value and takes the first one the wallet can start with
        // plus the two values below it; stopping at 2 keeps index - 2 valid. Example: values [100,
        // 500, 1000, 5000], multiplier 10, wallet 12000: 5000 needs 50000 and fails, 1000 needs
        // 10000 and passes, giving [1000, 500, 100].
        for (int index = coinValues.size() - 1; index >= 2; index--) {
            if (wallet >= coinValues.get(index)* GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                betAmounts.add(coinValues.get(index));
                betAmounts.add(coinValues.get(index - 1));
                betAmounts.add(coinValues.get(index - 2));
                break;
            }
        }
        // No value from index 2 up is affordable, so the three smallest values are offered anyway.
        if (betAmounts.size() == 0) {
            betAmounts.add(coinValues.get(2));
            betAmounts.add(coinValues.get(1));
            betAmounts.add(coinValues.get(0));
        }
        // Amounts were collected from high to low; reversing gives ascending order, so the
        // cheapest coin is on the left.
        Collections.reverse(betAmounts);

        double selectedAmount = BotManager.baseBet;
        // If the current bet is not among the offered amounts, the first one is selected and pushed
        // to BotManager so both agree.
        if (betAmounts.contains(selectedAmount)) {
            selectedIndex = betAmounts.indexOf(selectedAmount);
        } else {
            selectedIndex = 0;
            BotManager.setBaseBet(betAmounts.get(selectedIndex));
        }

        options = new ArrayList<>();
    }
}
