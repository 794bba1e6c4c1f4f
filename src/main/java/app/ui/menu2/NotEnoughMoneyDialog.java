/*
 * Shows a dialog offering coins when the player is short of money: a fixed reward for free, or the
 * reward times a multiplier for watching a rewarded ad. Both amounts are read once from remote
 * config when the dialog is built. Either path credits the wallet, sets onClose so the callback
 * screen shows a coin reward, and then hides the dialog; ad failures only show a message and leave
 * the dialog open.
 */
package app.ui.menu2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.MenuScreen;
import app.ui.wallet.DialogPanel;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class NotEnoughMoneyDialog extends DialogPanel {

    public MenuScreen callback;

    public Label messageLabel;
    public Label rewardLabel;

    public Group freeButton;
    public Group adButton;

    /**
     * Base coin amount credited by the free button; the ad button pays this times
     * rewardMultiplier.
     */
    public double reward;
    public int rewardMultiplier;

    public NotEnoughMoneyDialog(MenuScreen callback) {
        this.callback = callback;
        reward = GameData.getInstance().remoteConfigData.NOT_ENOUGH_MONEY_REWARD;
        rewardMultiplier = GameData.getInstance().remoteConfigData.NOT_ENOUGH_MONEY_REWARD_MULTIPLIER;
        buildLayout();
        // bindButtons attaches listeners to freeButton and adButton, so it only works after
        // buildLayout has created them.
        bindButtons();
    }

    public void buildLayout() {
        // title
        titleLabel.setText(Util.getTextLocale("gameTitle"));

        // message
        messageLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("notEnoughMoney"), Color.WHITE, 0.5f);
        messageLabel.setPosition(0, 75, Align.center);
        messageLabel.setAlignment(Align.center);
        content.addActor(messageLabel);

        // Shows only the base reward, e.g. "+100", even though the ad path pays more.
        rewardLabel = GUI.createLabel(Assets.outlineFont,
                String.format("+%s", Util.convertMoneyToString(reward)),
                ScreenLayout.colorAccent, 0.8f);
        rewardLabel.setPosition(0, -50, Align.center);
        content.addActor(rewardLabel);

        TextureAtlas.AtlasRegion freeRegion = Assets.commonAtlas.findRegion("btnGreen");
        String freeText = Util.locale.get("free");
        Vector2 freeSize = ScreenLayout.sizeSmall;
        freeButton = GUI.createButton(freeRegion, freeText,
                freeSize.x, freeSize.y,
                Assets.outlineFont, 0.45f);
        // The y offset sets the button's centre half a button height plus 10 below the panel's
        // bottom edge, so the button sits just outside the panel; the free and ad buttons sit at x
        // = -140 and 140.
        freeButton.setPosition(-140, -panelSize.y / 2 - freeSize.y / 2 - 10, Align.center);
        content.addActor(freeButton);

        TextureAtlas.AtlasRegion adRegion = Assets.commonAtlas.findRegion("btnBlue");
        // Shows the multiplier after the localized text, e.g. multiplier 3 gives the text followed
        // by "x3".
        String adText = String.format("%s x%s", Util.locale.get("viewVideo"), rewardMultiplier);
        Vector2 adSize = ScreenLayout.sizeSmall;
        adButton = GUI.createButton(adRegion, adText,
                adSize.x, adSize.y,
                Assets.outlineFont, 0.35f);
        adButton.setPosition(140, -panelSize.y / 2 - adSize.y / 2 - 10, Align.center);
        content.addActor(adButton);
    }

    public void bindButtons() {
        SoundHelper.addClickEffect(freeButton, new RunnableAction() {
            @Override
            public void run() {
                // The wallet is credited before the dialog closes, and onClose is assigned before
                // hide() so it is already set when the panel closes.
                GameData.getInstance().userData.changeWallet(reward);
                onClose = new Runnable() {
                    @Override
                    public void run() {
                        callback.showCoinReward(reward);
                    }
                };
                hide();
            }
        });
        SoundHelper.addClickEffect(adButton, new RunnableAction() {
            @Override
            public void run() {
                try {
                    // The first runnable is the success path and pays reward times multiplier,
                    // e.g. 100 × 3 = 300; the second only shows a failure message and leaves the
                    // dialog open.
                    PlatformProxy.getInstance().adsController.showRewardedAds(
                            new Runnable() {
                                @Override
                                public void run() {
                                    GameData.getInstance().userData.changeWallet(reward * rewardMultiplier);
                                    onClose = new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.showCoinReward(reward * rewardMultiplier);
                                        }
                                    };
                                    hide();
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    callback.showMessage(Util.locale.get("adFailMessage"));
                                }
                            }
                    );
                } catch (Exception e) {
                    // Covers exceptions thrown while starting the ad, separate from the failure
                    // runnable above.
                    callback.showMessage(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
    }
}
