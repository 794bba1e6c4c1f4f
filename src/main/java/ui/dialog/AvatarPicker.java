/*
 * Builds a horizontal avatar strip for the user info screen. init adds a bar image centred on the
 * group's origin, then buildGrid creates the one shared checkmark and one 130-unit button per
 * avatar id. It lays these buttons out in a single table row inside a pane that scrolls only
 * sideways. A tap on an avatar stores its id as the equipped avatar, notifies the screen and moves
 * the checkmark.
 */
package ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.UserInfoScreen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;

import java.util.ArrayList;

/**
 * A scrollable row with one avatar for each entry in ScreenLayout.avatarIds. Tapping an avatar
 * equips it and moves the single checkmark onto it.
 */
public class AvatarPicker extends Group {
    public ScrollPane scrollPane;
    public Table grid;
    public ArrayList<Group> avatarButtons;
    public Image checkmark;
    public UserInfoScreen callback;

    public int defaultSlot = 1;
    public AvatarPicker(UserInfoScreen callback){
        super();
        this.callback = callback;
        init();
    }

    /**
     * slot indexes both avatarIds and avatarButtons, which buildGrid fills in the same order.
     * There is only one checkmark actor, so removing it and adding it again moves it.
     */
    public void equipAvatar(int slot){
        // The equipped avatar is stored before the callback runs, so onAvatarChanged sees the new
        // choice.
        GameData.getInstance().userItemsData.equipAvatar(ScreenLayout.avatarIds.get(slot));
        callback.onAvatarChanged();
        checkmark.remove();
        avatarButtons.get(slot).addActor(checkmark);
    }

    /**
     * checkmark must already exist when this runs, which is why buildGrid creates it before the
     * loop. If no id matches the equipped avatar, no button shows the checkmark until a tap. If
     * several match, the last one keeps it, because an actor has only one parent.
     */
    public Group createAvatarButton(int slot){
        Group button = new Group();
        TextureAtlas.AtlasRegion avatar = Assets.avatarAtlas.findRegion(ScreenLayout.avatarIds.get(slot));
        Actor avatarImg = GUI.createImage(avatar, 120, 120);
        // The 120-unit image is centred in the 130-unit button, leaving a 5-unit margin on each
        // side.
        avatarImg.setPosition(65,65,Align.center);
        avatarImg.setOrigin(Align.center);
        button.addActor(avatarImg);
        SoundHelper.addClickEffect(avatarImg, new RunnableAction() {
            @Override
            public void run() {
                equipAvatar(slot);
            }
        });
        button.setSize(130,130);
        if(ScreenLayout.avatarIds.get(slot).equals(GameData.getInstance().userItemsData.avatarEquipped)) {
            button.addActor(checkmark);
        }
        return button;
    }

    public void buildGrid(){
        grid = new Table();
        // Placed in button coordinates near the bottom-right corner of the 130 by 130 button.
        checkmark = GUI.createImage(Assets.commonAtlas.findRegion("check"), 45,55);
        checkmark.setPosition(110,20,Align.center);
        avatarButtons = new ArrayList<>();
        for(int i = 0; i < ScreenLayout.avatarIds.size(); i++){
            Group button = createAvatarButton(i);
            avatarButtons.add(button);
            grid.add(button);
        }
        scrollPane = new ScrollPane(grid);
        // Scrolling is forced and overscroll is allowed only on the x axis, so the row moves
        // sideways even when it fits.
        scrollPane.setForceScroll(true, false);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(true, false);
        Table table = new Table();
        table.add(scrollPane);
        table.setSize(720,130);
        // The 720-wide table's left edge sits screenCenter.x left of the group's origin, so a
        // group placed at the horizontal screen centre has its strip starting at the screen's left
        // edge.
        table.setPosition(-ScreenLayout.screenCenter.x, 0, Align.left);
        addActor(table);
    }

    public void init(){
        TextureAtlas.AtlasRegion barTex = Assets.commonAtlas.findRegion("avatarBar");
        Actor avatarBar = GUI.createImage(barTex);
        avatarBar.setPosition(0,0,Align.center);
        addActor(avatarBar);
        buildGrid();
    }
}
