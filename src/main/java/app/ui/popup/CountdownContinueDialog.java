/*
 * A centred modal group offers a yes/no choice under a ten-second countdown, and when a rewarded
 * ad is available at construction the yes path plays that ad first. The constructor calls init,
 * which runs preInit, initData, initElements and initEvents in turn. initData sets the counter,
 * the flags and the no-op callbacks; initElements builds the widgets, whose text depends on
 * adsAvailable; initEvents wires both buttons. act() takes one second off per elapsed second and
 * calls onTimeout once at zero. Every exit goes through hideThen, which animates out, runs
 * onConfirm or onDismiss, and then removes the dialog from its parent.
 */
package app.ui.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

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

public class CountdownContinueDialog extends Group {
    public Label countdownLabel;
    /**
     * Starts at 10 in initData. The label turns red at 5 or fewer, and act clamps the value to 0
     * once it reaches zero or below.
     */
    public int secondsLeft;
    public Runnable onConfirm;
    public Runnable onDismiss;
    /**
     * Wall-clock milliseconds of the last decrement, first set in initData. The first tick
     * therefore comes about one second after construction, not after show().
     */
    public long lastTickTime;

    public Group yesButton;
    public Group noButton;

    public GamePlayScreen screen;

    /**
     * Set when the timeout has fired or when yes starts a rewarded ad, so act stops queuing its
     * own hide.
     */
    public boolean finished;
    /**
     * Checked once, in initData. It chooses the message text, whether the video icon appears, and
     * whether yes confirms at once or through an ad. It is not checked again later.
     */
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
        if (PlatformProxy.getInstance().adsController.checkAdsRewardAvailable()) {
            adsAvailable = true;
        }

        // Both fields point to one shared no-op, so hideThen has something to run until callers
        // assign their own Runnables after construction.
        onConfirm = onDismiss = new Runnable() {
            @Override
            public void run() {
            }
        };

        lastTickTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // After reaching zero, act() keeps running while the hide sequence plays. The finished
        // flag makes sure onTimeout() and its hideThen() are queued only once, and not at all once
        // yes waits for the rewarded ad.
        if (secondsLeft <= 0) {
            secondsLeft = 0;
            if (!finished) {
                onTimeout();
                finished = true;
            }
            return;
        }

        // The colour is never set back, because the count only goes down.
        if(secondsLeft <= 5){
            countdownLabel.setColor(Color.RED);
        }
        // counts down once at least a second has passed since the last tick
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Integer division: 999 ms gives 1, which is not above 1, so there is no tick; 1000 ms
        // gives 2, so there is a tick. Resetting to the current time drops any surplus beyond a
        // second, and at most one second is taken per frame.
        if ((currentTime - lastTickTime) / 500 > 1) {
            lastTickTime = currentTime;
            secondsLeft--;
            updateCountdownLabel();
        }
    }

    public void initElements() {
        Image dialogBackground;
        Image videoIcon;
        Label message;
        String messageText;

        // The group's origin becomes the screen centre, so the children below use offsets from
        // (0,0) as the dialog centre.
        setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);

        dialogBackground = GUI.createImage(Assets.dialogRedistributedTexture);
        dialogBackground.setPosition(0, 0, Align.center);
        addActor(dialogBackground);

        messageText = Util.getTextLocale("dialogAskForRedistributed");
        videoIcon = null;

        if (adsAvailable) {
            messageText = Util.getTextLocale("dialogAskAdsForRedistributed");
            videoIcon = GUI.createImage(Assets.commonAtlas.findRegion("btnVideo"));
        }

        message = GUI.createLabel(Assets.outlineFont, messageText, ScreenLayout.colorWhite, 0.35f);
        message.setAlignment(Align.top);
        // The background is centred on the origin, so its top edge is at height/2 and the message
        // starts 10 units below that edge.
        message.setPosition(0, dialogBackground.getHeight() / 2 - 10, Align.top);
        addActor(message);

        countdownLabel = GUI.createLabel(Assets.outlineFont, getCountdownText(), Color.WHITE, 0.5f);
        countdownLabel.setAlignment(Align.center);
        countdownLabel.setPosition(0, 15, Align.center);
        addActor(countdownLabel);

        yesButton = GUI.createButton(Assets.commonAtlas.findRegion("btnYes"), Util.getTextLocale("yes"), 107, 71, Assets.outlineFont, 0.4f);
        // The yes button's bottom-right corner sits at x = -70 and the no button's at x = +70,
        // each 50 units above the background's bottom edge.
        yesButton.setPosition(-70, -dialogBackground.getHeight() / 2 + 50, Align.bottomRight);
        // videoIcon is non-null only when ads are available. It is attached to yesButton so
        // that it is positioned relative to the button.
        if (videoIcon != null) {
            yesButton.addActor(videoIcon);
            // Each loop waits 0.5 s, then rotates +10 and -10 degrees over 0.1 s each, so the icon
            // wiggles every 0.7 s and ends back at its start angle.
            videoIcon.addAction(Actions.forever(Actions.sequence(Actions.delay(0.5f), Actions.rotateBy(10, 0.1f, Interpolation.bounce), Actions.rotateBy(-10, 0.1f, Interpolation.bounce))));
            videoIcon.setPosition(-45, 30, Align.center);
        }
        addActor(yesButton);

        noButton = GUI.createButton(Assets.commonAtlas.findRegion("btnNo"), Util.getTextLocale("no"), 107, 71, Assets.outlineFont, 0.4f);
        noButton.setPosition(70, -dialogBackground.getHeight() / 2 + 50, Align.bottomRight);
        addActor(noButton);
    }

    public String getCountdownText() {
        // For example, 7 gives "7s".
        return secondsLeft + "s";
    }

    public void updateCountdownLabel() {
        countdownLabel.setText(getCountdownText());
    }

    public void initEvents() {
        SoundHelper.addClickEffect(yesButton, new RunnableAction() {
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_redistributed_yes");

                // With no ad available, yes confirms straight away.
                if (!adsAvailable) {
                    hideThen(onConfirm);
                    return;
                }

                // Setting finished before the ad starts means a countdown that hits zero during
                // the ad does not dismiss the dialog; only the ad's callbacks end it.
                finished = true;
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

                // confirmCallback leads to onConfirm and cancelCallback leads to onDismiss, each
                // after the hide animation.
                PlatformProxy.getInstance().adsController.showRewardedAds(confirmCallback, cancelCallback);
            }
        });

        SoundHelper.addClickEffect(noButton, new RunnableAction() {
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_redistributed_no");
                hideThen(onDismiss);
            }
        });
    }

    /**
     * The order matters: initElements reads adsAvailable set by initData, and initEvents needs the
     * buttons created by initElements.
     */
    public void init() {
        preInit();
        initData();
        initElements();
        initEvents();
    }

    /**
     * Snaps to full scale and opacity, shrinks to 0.8 while fading out over 0.2 s, then hides the
     * dialog, runs then while it is still attached, and detaches it. A null then is skipped.
     */
    public void hideThen(final Runnable then) {

        addAction(Actions.sequence(
            Actions.scaleTo(1f, 1f),
            Actions.alpha(1f),
            Actions.parallel(
                Actions.scaleTo(0.8f, 0.8f, 0.2f),
                Actions.alpha(0f, 0.2f)),
            new RunnableAction() {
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

    /**
     * Starts at 0.8 scale and fully transparent, becomes visible, then grows and fades in over 0.2
     * s. The countdown is not reset.
     */
    public void show() {
        addAction(Actions.sequence(
            Actions.scaleTo(0.8f, 0.8f),
            Actions.alpha(0f),
            new RunnableAction() {
                @Override
                public void run() {
                    CountdownContinueDialog.this.setVisible(true);
                }
            },
            Actions.parallel(
                Actions.scaleTo(1f, 1f, 0.2f),
                Actions.alpha(1f, 0.2f))
        ));
    }

    public void onTimeout() {
        // Running out of time is handled exactly like pressing no.
        hideThen(onDismiss);
    }
}
