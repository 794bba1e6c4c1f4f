package app.ui.popup;

import c.a.a.v.f_2;
import c.a.a.v.m;
import c.a.a.x.a.e_2;
import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.c_2;
import c.a.a.x.a.j.n;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.GamePlayScreen;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.Calendar;

public class CountdownContinueDialog extends e_2 {
    public Label countdownLabel;
    public Integer secondsLeft;
    public Runnable onConfirm;
    public Runnable onDismiss;
    public Long lastTickTime;

    public e_2 yesButton;
    public e_2 noButton;

    public GamePlayScreen screen;

    public boolean finished;
    public boolean adsAvailable;

    public CountdownContinueDialog(GamePlayScreen screen) {
        super();
        this.screen = screen;
        init();
    }

    public void preInit() {

    }

    public void initData() {
        secondsLeft = 10;
        finished = false;
        adsAvailable = false;
        // Ad availability is read only once, here. initElements() and the yes handler both rely on
        // this value, so initData() must run before them.
        if (PlatformProxy.getInstance().adsController.checkAdsRewardAvailable()) {
            adsAvailable = true;
        }

        // Both callbacks start as the same no-op instance, so either can be left unset. Callers
        // assign the fields after construction, and replacing one does not change the other.
        onConfirm = onDismiss = new Runnable() {
            @Override
            public void run() {
            }
        };

        // The first tick is timed from construction, not from show().
        lastTickTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // After reaching zero, act() keeps running while the hide sequence plays. The finished
        // flag makes sure onTimeout() and its hideThen() are queued only once.
        if (secondsLeft.intValue() <= 0) {
            secondsLeft = 0;
            if (!finished) {
                onTimeout();
                finished = true;
            }
            return;
        }

        // Since secondsLeft only decreases, the colour set here is never reset once five or fewer
        // seconds remain.
        if(secondsLeft.intValue() <= 5){
            countdownLabel.setColor(Color.A);
        }
        // counts down once at least a second has passed since the last tick
        Long currentTime = Calendar.getInstance().getTimeInMillis();
        // Integer division makes this wait a full second. For example, 999 ms gives 999/500 = 1,
        // so there is no tick, while 1000 ms gives 2 and the count drops.
        if ((currentTime - lastTickTime) / 500 > 1) {
            lastTickTime = currentTime;
            secondsLeft--;
            updateCountdownLabel();
        }
    }

    public void initElements() {
        Image dimBackground;
        Image messageImage;
        Label message;
        String messageText;

        m size = ScreenLayout.screenCenter;

        setPosition(size.s, size.t, Align.center);

        dimBackground = GUI.createImage(Assets.dialogRedistributedTexture);
        dimBackground.setPosition(0, 0, Align.center);
        addActor(dimBackground);

        messageText = Util.getTextLocale("dialogAskForRedistributed");
        messageImage = null;

        if (adsAvailable) {
            messageText = Util.getTextLocale("dialogAskAdsForRedistributed");
            messageImage = GUI.createImage(Assets.commonAtlas.m("btnVideo"));
        }

        message = GUI.createLabel(Assets.outlineFont, messageText, ScreenLayout.colorWhite, 0.35f);
        message.setAlignment(Align.top);
        message.setPosition(0, dimBackground.getHeight() / 2 - 10, Align.top);
        addActor(message);

        countdownLabel = GUI.createLabel(Assets.outlineFont, getCountdownText(), Color.a, 0.5f);
        countdownLabel.setAlignment(Align.center);
        countdownLabel.setPosition(0, 15, Align.center);
        addActor(countdownLabel);

        yesButton = GUI.createButton(Assets.commonAtlas.m("btnYes"), Util.getTextLocale("yes"), 107, 71, Assets.outlineFont, 0.4f);
        yesButton.setPosition(-70, -dimBackground.getHeight() / 2 + 50, Align.bottomRight);
        // messageImage is non-null only when ads are available. It is attached to yesButton so
        // that it is positioned relative to the button.
        if (messageImage != null) {
            yesButton.addActor(messageImage);
            c_2 wait = a_2.e(0.5f);
            f_2.o interpolation = f_2.P;

            messageImage.addAction(a_2.h(a_2.D(wait, a_2.u(10, 0.1f, interpolation), a_2.u(-10, 0.1f, interpolation))));
            messageImage.setPosition(-45, 30, Align.center);
        }
        addActor(yesButton);

        noButton = GUI.createButton(Assets.commonAtlas.m("btnNo"), Util.getTextLocale("no"), 107, 71, Assets.outlineFont, 0.4f);
        noButton.setPosition(70, -dimBackground.getHeight() / 2 + 50, Align.bottomRight);
        addActor(noButton);
    }

    public String getCountdownText() {
        // Produces text such as "10s".
        return secondsLeft.toString() + "s";
    }

    public void updateCountdownLabel() {
        countdownLabel.setText(getCountdownText());
    }

    public void initEvents() {
        SoundHelper.addClickEffect(yesButton, new n() {
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_redistributed_yes");

                // With ads, confirming depends on the rewarded-ad result: the first callback leads
                // to onConfirm and the second to onDismiss.
                if (!adsAvailable) {
                    hideThen(onConfirm);
                    return;
                }

                Runnable confirmCallback = new Runnable() {
                    public void run() {
                        hideThen(onConfirm);
                    }
                };

                Runnable cancelCallback = new Runnable() {
                    @Override
                    public void run() {
                        hideThen(onDismiss);
                    }
                };

                PlatformProxy.getInstance().adsController.showRewardedAds(confirmCallback, cancelCallback);
            }
        });

        SoundHelper.addClickEffect(noButton, new n() {
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_redistributed_no");
                hideThen(onDismiss);
            }
        });
    }

    public void init() {
        // Order matters: initElements() reads adsAvailable and secondsLeft, and initEvents() needs
        // the buttons it creates.
        preInit();
        initData();
        initElements();
        initEvents();
    }

    /**
     * A null callback is skipped. The callback runs after the dialog is made invisible but before
     * remove() detaches it.
     */
    public void hideThen(final Runnable then) {

        addAction(a_2.E(
            a_2.z(1f, 1f),
            a_2.b(1f),
            a_2.o(
                a_2.A(0.8f, 0.8f, 0.2f),
                a_2.c(0f, 0.2f)),
            new n() {
                @Override
                public void run() {
                    CountdownContinueDialog.this.setVisible(false);
                    if (then != null) {
                        then.run();
                    }
                    CountdownContinueDialog.this.remove();
                }
            }
        ));
    }

    public void show() {
        addAction(a_2.E(
            a_2.z(0.8f, 0.8f),
            a_2.b(0f),
            new n() {
                @Override
                public void run() {
                    CountdownContinueDialog.this.setVisible(true);
                }
            },
            a_2.o(
                a_2.A(1f, 1f, 0.2f),
                a_2.c(1f, 0.2f))
        ));
    }

    /**
     * Running out of time is handled the same way as pressing no.
     */
    public void onTimeout() {
        hideThen(onDismiss);
    }
}
