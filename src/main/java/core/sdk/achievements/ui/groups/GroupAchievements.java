/*
 * Builds a vertically scrolling list of achievement rows. The constructor runs init, which calls
 * initElements, then initEvents and initData, both of which are empty. initElements adds an empty
 * content group and then calls initRollable. initRollable asks AchievementsService for the items
 * of each achievement key, merges them into one list, wraps each item in a fixed-size row and
 * stacks the rows in a Table shown through a ScrollPane.
 */
package core.sdk.achievements.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import core.classes.IGroupCommon;
import core.sdk.achievements.AchievementsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupAchievements extends Group implements IGroupCommon{

    public static float dialogWidth = 667f;
    public static float dialogHeight = 875f;
    public Group groupContent;

    public GroupAchievements() {
        init();
    }

    @Override
    public void init() {
        initElements();
        initEvents();
        initData();
    }

    @Override
    public void initElements() {

        groupContent = new Group();
        groupContent.setPosition(0, 0, Align.center);
        addActor(groupContent);

        // init rollable
        initRollable();

    }

    public void initRollable() {

        // create group content
        Table tbRoot = new Table();

        // Each key is passed to AchievementsService.createListAchievementsItem, which may return
        // several items for one key.
        List<String> achievements = Arrays.asList(
                         "achievementsKeyCompleteGame",
                         "achievementsKeyUserReachMoney",
                         "achievementsKeyUserWinGame",
                         "achievementsKeyUserWinStreakGame",
                         "achievementsKeyUserLoginStreak");

        // add rows
        int achievementsLen = achievements.size();
        // The items are flattened into one list, so the list can hold more rows than there are
        // keys.
        List<GroupAchievementsItem> achievementsItems = new ArrayList<>();
        for (int i=0; i<achievementsLen; i++) {
            ArrayList<GroupAchievementsItem> achievementsItemsExp = AchievementsService.createListAchievementsItem(achievements.get(i));
            // The first item of each key is inserted at the front and any further items go at the
            // end. With keys A and B returning [a0, a1] and [b0, b1], the list becomes [b0, a0,
            // a1, b1]. Each returned list must hold at least one item, or get(0) throws
            // IndexOutOfBoundsException.
            achievementsItems.add(0, achievementsItemsExp.get(0));
            if (achievementsItemsExp.size() > 1)
                achievementsItems.addAll(achievementsItemsExp.subList(1, achievementsItemsExp.size()));
        }
        for (int j=0; j<achievementsItems.size(); j++) {
            GroupAchievementsItem achievementItem = achievementsItems.get(j);
            // The item's bottom-centre goes at (width / 2, 77) inside its row, because the item's
            // children are drawn around its own origin rather than from its lower-left corner.
            achievementItem.setPosition(GroupAchievementsItem.width / 2, 77f, Align.bottom);
            Group rowAchievements = new Group();
            rowAchievements.addActor(achievementItem);
            rowAchievements.setPosition(0, 0, Align.center);
            // Each row is 1.2 times the item height (144 with height 120), which leaves a gap
            // between the stacked items.
            rowAchievements.setSize(GroupAchievementsItem.width, GroupAchievementsItem.height*1.2f);
            tbRoot.add(rowAchievements);
            // row() is called only between entries, so the table never ends with an empty row.
            if (j < achievementsItems.size() - 1) {
                tbRoot.row();
            }
        }

        // scroll pane
        ScrollPane scrollPane = new ScrollPane(tbRoot);
        // Vertical scrolling is forced even when the rows fit, and horizontal scrolling is not.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        // Only vertical overscroll is allowed, so a flick can pull past the top or bottom edge but
        // never sideways.
        scrollPane.setOverscroll(false, true);

        Table tableContain = new Table();
        tableContain.add(scrollPane);
        // The visible area is one item wide and six item heights tall (720 with height 120); the
        // rest of the list is reached by scrolling.
        tableContain.setSize(GroupAchievementsItem.width, GroupAchievementsItem.height*6);
        tableContain.setPosition(0,-100f, Align.center);
        addActor(tableContain);

        scrollPane.setSmoothScrolling(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

}
