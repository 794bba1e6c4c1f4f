/*
 * Builds one tile of the daily reward calendar, with a box, the reward icon, a day label above and
 * the short-form amount below, all centered on the group's origin. The constructor reads the login
 * streak and the number of reward days from GameData. It uses them to pick today's box art, to
 * shrink the last day's icon, and to choose between markClaimed and highlightToday. markClaimed
 * also drops any highlight, so it can be called later on today's tile once the reward is claimed.
 */
package app.ui.dailyreward;

import app.game.Assets;
import app.game.ScreenLayout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

public class DailyRewardDay extends Group {
    public Group highlight;
    public Integer dayNumber;
    public Integer loginStreak;
    public Integer totalDays;
    public Image box;
    public Image icon;
    public Label dayLabel;
    public Label amountLabel;

    public DailyRewardDay(String iconId, Integer rewardAmount, Integer dayIndex) {
        dayNumber = dayIndex;
        loginStreak = GameData.getInstance().dailyRewardData.loginStreak;
        totalDays = GameData.getInstance().dailyRewardData.claimedReward.length;

        //add box, today's day gets its own box
        box = GUI.createImage(Assets.dailyGiftAtlas.findRegion(dayIndex == loginStreak ? "currentDayBox" : "box"));
        box.setPosition(0, 0, Align.center);
        addActor(box);
        //add icon
        icon = GUI.createImage(Assets.dailyGiftAtlas.findRegion(iconId));
        // The tile whose index equals the length of claimedReward gets the smaller 0.7 scale, and
        // every other icon uses 0.9.
        icon.setScale(dayIndex == totalDays ? 0.7f : 0.9f);
        icon.setPosition(0, 0, Align.center);
        addActor(icon);
        //add day text
        Vector2 topPosition = new Vector2(0, box.getHeight() / 3f + 5);
        dayLabel = GUI.createLabel(Assets.outlineFont, String.format("%s %s", Util.getTextLocale("day"), dayIndex), 0.4f);
        dayLabel.setAlignment(Align.center);
        dayLabel.setPosition(topPosition.x, topPosition.y, Align.center);
        addActor(dayLabel);

        //add reward text
        Vector2 bottomPosition = new Vector2(0, -(box.getHeight() / 3f) - 5);
        amountLabel = GUI.createLabel(Assets.outlineFont, Util.convertMoneyToShortString(rewardAmount), ScreenLayout.colorAccent, 0.4f);
        amountLabel.setAlignment(Align.center);
        amountLabel.setPosition(bottomPosition.x, bottomPosition.y, Align.center);
        addActor(amountLabel);
        //grey out claimed days, highlight today if not yet claimed
        if (dayIndex < loginStreak || (dayIndex == loginStreak && GameData.getInstance().dailyRewardData.isClaimRewardToday)) {
            markClaimed();
        } else if (dayIndex == loginStreak && !GameData.getInstance().dailyRewardData.isClaimRewardToday) {
            highlightToday();
        }
    }

    public void addCheckmark() {
        Actor checkmark = GUI.createImage(Assets.commonAtlas.findRegion("checkMark"), 50, 50);
        checkmark.setPosition(0, 0, Align.center);
        addActor(checkmark);
    }

    public void markClaimed() {
        // Removing the highlight first keeps the glow group out of the grey tint loop and stops
        // its endless actions on a claimed day.
        if (highlight != null) highlight.remove();
        for (int i = 0; i < getChildren().size; i++) {
            // The value is read as RGBA8888, a mid grey at full alpha, which darkens each child's
            // colors.
            getChild(i).setColor(new Color(0x999999ff));
        }
        // The checkmark is added after the loop, so it keeps its own colors.
        addCheckmark();
    }

    public void highlightToday() {
        highlight = new Group();
        highlight.setPosition(0, 0, Align.center);
        addActor(highlight);
        // toBack draws the glow behind the box, icon and labels that were added earlier.
        highlight.toBack();

        Actor innerGlow = GUI.createImage(Assets.dailyGiftAtlas.findRegion("currentDayBox"));
        innerGlow.setPosition(0, 0, Align.center);
        highlight.addActor(innerGlow);

        Actor outerGlow = GUI.createImage(Assets.dailyGiftAtlas.findRegion("currentDayBox"));
        outerGlow.setPosition(0, 0, Align.center);
        highlight.addActor(outerGlow);

        float duration = 0.5f;

        innerGlow.addAction(Actions.alpha(0.5f));
        // The fade and scale loops run in parallel with 0.5 second halves, so each glow fades and
        // grows over a one second cycle.
        innerGlow.addAction(Actions.parallel(
            Actions.forever(Actions.sequence(
                Actions.alpha(0.3f, duration),
                Actions.alpha(0.8f, duration))),
            Actions.forever(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, duration),
                Actions.scaleTo(1f, 1f, duration))))
        );

        // The outer copy pulses wider and fainter than the inner one, reaching 1.2 scale and
        // dropping to 0.2 alpha.
        outerGlow.addAction(Actions.alpha(0.5f));
        outerGlow.addAction(Actions.parallel(
            Actions.forever(Actions.sequence(
                Actions.alpha(0.2f, duration),
                Actions.alpha(0.7f, duration))),
            Actions.forever(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, duration),
                Actions.scaleTo(1f, 1f, duration))))
        );
    }
}
