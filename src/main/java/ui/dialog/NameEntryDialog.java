package ui.dialog;

import c.a.a.g_2;
import c.a.a.i;
import c.a.a.x.a.b_2;
import c.a.a.x.a.e_2;
import c.a.a.x.a.f_2;
import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.n;
import app.game.Assets;
import app.game.ScreenLayout;
import app.screens.UserInfoScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardService;

/**
 * Full-screen name prompt. Confirming stores the name in GameData, sends it to LeaderboardService
 * and then notifies the UserInfoScreen.
 */
public class NameEntryDialog extends e_2 {
    public float centerX, centerY;
    public UserInfoScreen callback;
    public TextField nameField;
    public n onConfirm;

    public NameEntryDialog(UserInfoScreen callback){
        this.callback = callback;
        onConfirm = new n() {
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
        centerX = ScreenLayout.screenCenter.s;
        centerY = ScreenLayout.screenCenter.t;

        ActorBackgroundOpacity background = new ActorBackgroundOpacity(0,0, ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0,0,0,0.95f));
        b_2 title = GUI.createLabel(Assets.outlineFont, Util.locale.d("enterYourName"), Color.a, 0.7f);
        // 1 = center alignment
        title.setPosition(centerX, centerY+120, 1);

        TextureAtlas.AtlasRegion btnRegion = Assets.commonAtlas.m("btnBlue");
        e_2 button = GUI.createButton(btnRegion, Util.locale.d("confirm"), ScreenLayout.sizeWide.s, ScreenLayout.sizeWide.t, Assets.outlineFont, 0.5f);
        button.setPosition(centerX, centerY-200, 1);
        button.addListener(new c.a.a.x.a.k.e_2(){
            @Override
            public void clicked(f_2 event, float x, float y) {
                button.addAction(a_2.C(
                    Tweens.touchEffect(),
                    new n() {
                        @Override
                        public void run() {
                            // An empty name does nothing: the dialog stays open and nothing is
                            // saved. A name of only spaces is not empty, so it passes.
                            if(nameField.getText().isEmpty()){
                                return;
                            }
                            // The name is stored locally before the callback runs, so
                            // onNameChanged reads the new value from GameData.
                            hide();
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
        // The text field is added after the background, so it is drawn on top of it.
        initTextField();
    }

    public void initTextField(){
        Assets.uiSkin.getFont("default-font").r().l(0.7f, 0.7f);
        nameField = new TextField("", Assets.uiSkin);
        nameField.setPosition(centerX-225, centerY, 1);
        nameField.setSize(600, 90);
        nameField.setMaxLength(15);

        // Typing goes through a g_2.d prompt that starts with the current text. Its result
        // replaces the field text entirely. Cancelling leaves the field unchanged.
        nameField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean arg0) {
                i.b_2 listener = new i.b_2() {
                    @Override
                    public void input(String s) {
                        nameField.setText(s);
                    }
                    @Override
                    public void canceled() {
                        System.out.println("Aborted");
                    }
                };
                g_2.d.a(listener, Util.locale.d("enterYourName"), nameField.getText(), "");

            }
        });

        addActor(nameField);
    }

    public void show(){
        setVisible(true);
    }
}
