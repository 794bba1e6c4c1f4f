/*
 * Shows a full-screen name prompt with a 95 percent opaque black backdrop, a title, a text field
 * and a confirm button laid out around the screen centre. The field's on-screen keyboard is
 * replaced by the platform text prompt. When confirm's touch effect ends, an empty field is
 * ignored. Otherwise the dialog hides, stores the name in user data, sends it to the leaderboard
 * service, and then runs onConfirm, which calls the screen's onNameChanged. show and hide only
 * toggle visibility, so one instance can be shown again.
 */
package ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.game.Assets;
import app.game.ScreenLayout;
import app.screens.UserInfoScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardService;

public class NameEntryDialog extends Group {
    public float centerX, centerY;
    public UserInfoScreen callback;
    public TextField nameField;
    /**
     * Built in the constructor before init, so it is ready before the button can be clicked.
     */
    public RunnableAction onConfirm;

    public NameEntryDialog(UserInfoScreen callback){
        this.callback = callback;
        onConfirm = new RunnableAction() {
            @Override
            public void run() {
                callback.onNameChanged();
            }
        };
        init();
    }

    public void hide(){
        setVisible(false);
    }

    public void init(){
        // The screen centre is read once, so the layout does not follow later changes to
        // ScreenLayout.
        centerX = ScreenLayout.screenCenter.x;
        centerY = ScreenLayout.screenCenter.y;

        ActorBackgroundOpacity background = new ActorBackgroundOpacity(0,0, ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0,0,0,0.95f));
        Actor title = GUI.createLabel(Assets.outlineFont, Util.locale.get("enterYourName"), Color.WHITE, 0.7f);
        title.setPosition(centerX, centerY+120, Align.center);

        TextureAtlas.AtlasRegion btnRegion = Assets.commonAtlas.findRegion("btnBlue");
        Group button = GUI.createButton(btnRegion, Util.locale.get("confirm"), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.5f);
        button.setPosition(centerX, centerY-200, Align.center);
        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The save runs only after the touch effect action finishes, not at the moment of
                // the click.
                button.addAction(Actions.sequence(
                    Tweens.touchEffect(),
                    new RunnableAction() {
                        @Override
                        public void run() {
                            // Only a zero-length name is rejected; a name made only of spaces
                            // passes. An empty field leaves the dialog open.
                            if(nameField.getText().isEmpty()){
                                return;
                            }
                            hide();
                            // The name goes to local user data before the leaderboard and before
                            // onConfirm, so the callback sees the stored name.
                            GameData.getInstance().userData.updateName(nameField.getText());
                            LeaderboardService.updateCurrentUserName(nameField.getText());
                            onConfirm.run();
                        }
                    }
                ));
            }
        });
        addActor(background);
        addActor(title);
        addActor(button);
        initTextField();
    }

    public void initTextField(){
        // This sets the scale on the skin's shared font data, so every widget that draws
        // default-font from this skin is drawn at 0.7 from here on.
        Assets.uiSkin.getFont("default-font").getData().setScale(0.7f, 0.7f);
        nameField = new TextField("", Assets.uiSkin);
        // Align.center uses the field's size at this moment, and the setSize after it grows the
        // field from its bottom-left corner, so the final centre is not exactly at this point.
        nameField.setPosition(centerX-225, centerY, Align.center);
        nameField.setSize(600, 90);
        // Limits the field to 15 characters.
        nameField.setMaxLength(15);

        // Typing goes through a Gdx.input prompt that starts with the current text. Its result
        // replaces the field text entirely. Cancelling leaves the field unchanged.
        nameField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                // The prompt opens whenever the field asks for its keyboard; the visible flag is
                // never checked, so a request to hide it also opens the prompt.
                Input.TextInputListener listener = new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        nameField.setText(text);
                    }
                    @Override
                    public void canceled() {
                        System.out.println("Aborted");
                    }
                };
                // The prompt's title is the localized enterYourName text, it starts with the
                // field's current text, and its hint is empty.
                Gdx.input.getTextInput(listener, Util.locale.get("enterYourName"), nameField.getText(), "");

            }
        });

        addActor(nameField);
    }

    public void show(){
        setVisible(true);
    }
}
