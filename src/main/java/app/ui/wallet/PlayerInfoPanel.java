/*
 * Builds the player header: a shortened player name, the equipped avatar, and two pads showing the
 * coin wallet and diamond count in short money format. The constructor reads the name and balances
 * from the shared game data once. updateCoins and updateDiamonds reread one balance, rewrite its
 * label and pulse the whole panel. The coin and diamond pads share one layout, mirrored at x -120
 * and 120.
 */
package app.ui.wallet;

import app.game.Assets;
import app.game.ScreenLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

public class PlayerInfoPanel extends Group {
    /**
     * Its width sets the avatar's x offset: 350 / 5 = 70.
     */
    public static Vector2 PANEL_SIZE = new Vector2(350.0F, 160.0F);

    public String name;
    public Label nameLabel;
    public AvatarView avatar;

    public Group coinGroup;
    public Label coinLabel;
    public Image coinIcon;

    public Group diamondGroup;
    public Label diamondLabel;
    public Image diamondIcon;

    public void playPulse() {
        // Grows to 1.1 over 0.1 s and back over 0.1 s, scaling the whole panel rather than only
        // the changed pad.
        this.addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
    }

    /**
     * Copies the stored name and cuts it to at most six characters for display, so "Alexander"
     * becomes "Alexan". The "You" branch also passes the name back to user data before cutting, so
     * the stored copy is not shortened.
     */
    public void normalizeName() {
        this.name = GameData.getInstance().userData.name;
        int MAX_SIZE = 6;

        if (name.equals("You")) {
            GameData.getInstance().userData.updateName(this.name);
            if (this.name.length() > MAX_SIZE) {
                // nhuw cu, cat bot =))
                this.name = this.name.substring(0, MAX_SIZE);
            }
        } else {
            if (this.name.length() > MAX_SIZE) {
                // nhuw cu, cat bot =))
                this.name = this.name.substring(0, MAX_SIZE);
            }
        }

    }

    public PlayerInfoPanel() {
        this.normalizeName();
        this.avatar = new AvatarView();
        // Placed half the design width left of center, then 70 back in; a scale of 80 / 80 keeps
        // the base size.
        this.avatar.setPosition(-ScreenLayout.designWidth / 2f + PANEL_SIZE.x / 5f, 20f, Align.center);
        this.avatar.setAvatarScale(80f);
        this.addActor(this.avatar);

        this.nameLabel = GUI.createLabel(Assets.outlineFont, name, ScreenLayout.colorAccent, 0.5f);
        this.nameLabel.setPosition(5, 40, Align.left);
        this.nameLabel.setAlignment(Align.left);

        this.buildCoinGroup();
        this.buildDiamondGroup();

    }

    public void buildCoinGroup() {
        this.coinGroup = new Group();
        this.coinGroup.setPosition(-120f, 20f, Align.center);
        this.addActor(coinGroup);

        Image coinPadImage = GUI.createImage(Assets.commonAtlas.findRegion("coinPad"));
        coinPadImage.setPosition(0f, 0f, Align.center);

        Image addCoinImage = GUI.createImage(Assets.commonAtlas.findRegion("addCoin"));
        // Inside each pad, the add button's left edge sits at x -97 and the icon's left edge at
        // 67, with the amount label centered on the pad.
        addCoinImage.setPosition(-97f, 0f, Align.left);

        coinIcon = GUI.createImage(Assets.commonAtlas.findRegion("coin"));
        coinIcon.setPosition(67f, 0f, Align.left);

        this.coinLabel = GUI.createLabel(Assets.outlineFont, Util.convertMoneyToShortString(GameData.getInstance().userData.wallet), ScreenLayout.colorWhite, 0.35f);
        this.coinLabel.setPosition(0, 0, Align.center);
        this.coinLabel.setAlignment(Align.center);

        this.coinGroup.addActor(coinPadImage);
        this.coinGroup.addActor(addCoinImage);
        this.coinGroup.addActor(coinIcon);
        this.coinGroup.addActor(coinLabel);
    }

    public void buildDiamondGroup() {
        this.diamondGroup = new Group();
        this.diamondGroup.setPosition(120f, 20f, Align.center);
        this.addActor(diamondGroup);

        Image coinPadImage = GUI.createImage(Assets.commonAtlas.findRegion("coinPad"));
        coinPadImage.setPosition(0f, 0f, Align.center);

        Image addDiamondImage = GUI.createImage(Assets.commonAtlas.findRegion("addDiamond"));
        addDiamondImage.setPosition(-97f, 0f, Align.left);

        diamondIcon = GUI.createImage(Assets.commonAtlas.findRegion("diamond"));
        diamondIcon.setPosition(67f, 0f, Align.left);

        this.diamondLabel = GUI.createLabel(Assets.outlineFont, Util.convertMoneyToShortString(GameData.getInstance().userData.diamonds), ScreenLayout.colorWhite, 0.35f);
        this.diamondLabel.setPosition(0, 0, Align.center);
        this.diamondLabel.setAlignment(Align.center);

        this.diamondGroup.addActor(coinPadImage);
        this.diamondGroup.addActor(addDiamondImage);
        this.diamondGroup.addActor(diamondIcon);
        this.diamondGroup.addActor(diamondLabel);
    }

    public void updateDiamonds() {
        this.diamondLabel.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.diamonds));
        // Pulses after every refresh, even when the amount did not change.
        playPulse();
    }

    public void updateCoins() {
        this.coinLabel.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.wallet));
        playPulse();
    }
}
