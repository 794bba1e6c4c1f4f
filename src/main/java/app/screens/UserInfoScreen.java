/*
 * Builds the whole profile screen in the constructor, after BaseGdxScreen has made the stage: two
 * layered groups, a background, a top bar with a back button, the avatar and name, the avatar
 * picker and a hidden name dialog. The picker and the dialog receive the screen itself, and
 * onNameChanged and onAvatarChanged refresh the view by reading GameData again.
 */
package app.screens;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.ui.wallet.AvatarView;
import app.ui.wallet.BackPanel;
import app.ui.wallet.PlayerInfoPanel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

import ui.dialog.AvatarPicker;
import ui.dialog.NameEntryDialog;

/**
 * Profile screen: the equipped avatar with its frame, the player name (tap to rename) and the
 * avatar strip. The back arrow is the only way out and returns home.
 */
public class UserInfoScreen extends BaseGdxScreen {

    public IScreenProxy screenProxy;

    public Group backLayer;
    public Group contentLayer;

    public Image background;
    public PlayerInfoPanel playerInfo;
    public AvatarView avatarView;
    public Label nameLabel;
    public AvatarPicker avatarPicker;
    public NameEntryDialog nameEntryDialog;

    public UserInfoScreen(IScreenProxy screenProxy) {
        super();
        this.screenProxy = screenProxy;
        init();
    }

    /**
     * The name dialog is added last so it covers everything else when shown.
     */
    public void init() {
        createLayers();
        initElements();
        createNameEntryDialog();
    }

    public void createLayers() {
        backLayer = new Group();
        contentLayer = new Group();

        // Stage children draw in the order added, so backLayer's background always stays under
        // contentLayer.
        stage.addActor(backLayer);
        stage.addActor(contentLayer);

        // Children of contentLayer are placed as offsets from the screen centre.
        contentLayer.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
    }

    public void initElements() {
        // The equipped background id is looked up in BackgroundData, so that map must be filled
        // before this screen is built.
        background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // Ten units larger than the design size and centred, so it overhangs each edge by 5.
        background.setSize(ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        backLayer.addActor(background);

        createTopBar();
        createProfile();
        createAvatarPicker();
    }

    public void createTopBar() {
        Group topBar = new Group();
        // contentLayer's origin is the screen centre, so y = screenCenter.y puts the bar's origin
        // on the top edge, and its children use negative y to hang below it.
        topBar.setPosition(0, ScreenLayout.screenCenter.y, Align.center);
        contentLayer.addActor(topBar);

        playerInfo = new PlayerInfoPanel();
        // x sits half of screenCenter.x left of centre, moved right by half the panel width; y
        // drops the panel's centre half its height below the top edge, so the panel's top touches
        // the top.
        playerInfo.setPosition(-ScreenLayout.screenCenter.x / 2 + PlayerInfoPanel.PANEL_SIZE.x / 2,
            -PlayerInfoPanel.PANEL_SIZE.y / 2, Align.center);
        topBar.addActor(playerInfo);

        Actor backButton = new BackPanel();
        backButton.setPosition(BackPanel.panelOffsetX,
            -ScreenLayout.sizeSmall.y / 2 - 20, Align.center);
        topBar.addActor(backButton);
        SoundHelper.addClickEffect(backButton, new RunnableAction() {
            @Override
            public void run() {
                screenProxy.goHomeScreen();
            }
        });
    }

    /**
     * The avatar is enlarged to 200 (80 on the player panel); tapping the name opens the name
     * dialog.
     */
    public void createProfile() {
        avatarView = new AvatarView(GameData.getInstance().userItemsData.avatarEquipped, GameData.getInstance().userItemsData.frameEquipped);
        avatarView.setAvatarScale(200f);
        // Without an Align argument this sets the view's bottom-left corner, unlike the centred
        // label below.
        avatarView.setPosition(0, 250);
        contentLayer.addActor(avatarView);

        nameLabel = GUI.createLabel(Assets.outlineFont, GameData.getInstance().userData.name, 0.7f);
        nameLabel.setPosition(0, 50, Align.center);
        contentLayer.addActor(nameLabel);
        // The handler reads nameEntryDialog when tapped, so it works even though the dialog is
        // created later in init.
        SoundHelper.addClickEffect(nameLabel, new RunnableAction() {
            @Override
            public void run() {
                nameEntryDialog.show();
            }
        });
    }

    /**
     * The strip lays itself out from -screenCenter.x, so its origin goes on the horizontal centre.
     */
    public void createAvatarPicker() {
        avatarPicker = new AvatarPicker(this);
        avatarPicker.setPosition(0, -150);
        contentLayer.addActor(avatarPicker);
    }

    /**
     * Placed at the stage origin because it lays out its children in stage coordinates. It is
     * built visible, so it is hidden at once.
     */
    public void createNameEntryDialog() {
        nameEntryDialog = new NameEntryDialog(this);
        nameEntryDialog.setPosition(0, 0);
        stage.addActor(nameEntryDialog);
        nameEntryDialog.hide();
    }

    public void onNameChanged() {
        // Reads the name back from GameData, so the new name must be stored there before this is
        // called.
        nameLabel.setText(GameData.getInstance().userData.name);
    }

    public void onAvatarChanged() {
        // Only the avatar is updated; the frame stays as it was when the view was built.
        avatarView.setAvatar(GameData.getInstance().userItemsData.avatarEquipped);
    }
}
