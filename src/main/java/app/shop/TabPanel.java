/*
 * Builds a three-tab shop area: a row of tab buttons above a content area that shows one pre-built
 * page at a time. Each page is created once in buildLayout, and selectTab swaps pages in and out
 * of contentArea, so each page object keeps its state between switches. A single tag image marks
 * the selected tab. Index 0 maps to the frame page, 1 to the card page, and any other index to the
 * background page.
 */
package app.shop;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;

public class TabPanel extends Group {
    /**
     * The panel spans the full design width and 80% of the design height, and contentSize is 90%
     * of that in each dimension.
     */
    public Vector2 panelSize = new Vector2(ScreenLayout.designWidth, ScreenLayout.designHeight * 0.8f);
    public Vector2 contentSize = new Vector2(panelSize.x * 0.9f, panelSize.y * 0.9f);
    public Vector2 tabSize = new Vector2(210, 70);

    public Group tagLayer;
    public Image tagImage;

    public List<Group> tabButtons = new ArrayList<>();
    public List<String> tabNames;

    public Group tabBarLayer;
    public Group contentArea;
    /**
     * Stays -1 until buildLayout calls selectTab(0), so that first selection is never skipped as a
     * repeat.
     */
    public Integer selectedTab = -1;

    public FrameShop framePanel;
    public BackCardShopPage cardPanel;
    public BackgroundShopPage backgroundPanel;

    public MainPanel owner;

    public TabPanel(MainPanel owner) {
        this.tabNames = new ArrayList<>(Arrays.asList("Frame", "Card", "Background"));
        this.owner = owner;

        this.init();
    }

    /**
     * Returns early for the index already selected. Otherwise it removes the page contentArea
     * holds before adding the page for the index.
     */
    public void selectTab(Integer index) {
        if (this.selectedTab == index) {
            return;
        }

        this.selectedTab = index;
        this.moveTagTo(index);
        this.contentArea.clearChildren();

        if (index == 0) {
            this.contentArea.addActor(this.framePanel);
        } else if (index == 1) {
            this.contentArea.addActor(this.cardPanel);
        } else {
            this.contentArea.addActor(this.backgroundPanel);
        }
    }

    /**
     * The tag is detached from its current button first and then attached to the button at index;
     * an index outside tabButtons leaves it detached.
     */
    public void moveTagTo(Integer index) {
        this.tagImage.remove();

        for (int i = 0; i < this.tabButtons.size(); i++) {
            if (i == index) {
                this.tabButtons.get(i).addActor(this.tagImage);
            }
        }
    }

    public void createCardPanel() {
        this.cardPanel = new BackCardShopPage(this.owner, this.contentSize);
    }

    public void createBackgroundPanel() {
        this.backgroundPanel = new BackgroundShopPage(this.owner, this.contentSize);
    }

    public void createFramePanel() {
        this.framePanel = new FrameShop(this.owner, this.contentSize);
    }

    public void buildLayout() {
        Actor bgTab = GUI.createImage(Assets.shopAtlas.findRegion("bgTab"));
        bgTab.setPosition(ScreenLayout.screenCenter.x, this.panelSize.y + 70, Align.top);
        bgTab.setTouchable(Touchable.disabled);
        this.tabBarLayer.addActor(bgTab);

        this.createTabButtons();

        this.contentArea = new Group();
        // contentSize is 90% of panelSize, so each offset is 5% of the panel's width or height,
        // which centers the content area inside the panel.
        this.contentArea.setPosition((this.panelSize.x - this.contentSize.x) / 2, (this.panelSize.y - this.contentSize.y) / 2, Align.center);
        this.tabBarLayer.addActor(this.contentArea);

        this.createFramePanel();
        this.createCardPanel();
        this.createBackgroundPanel();

        // Must come after the three pages exist, because selectTab adds one of them to
        // contentArea.
        this.selectTab(0);
    }

    public void createTabButtons() {
        this.tagLayer = new Group();
        // The center of tagLayer sits 28 units above the panel top: half the 70-unit tab height,
        // less 7.
        this.tagLayer.setPosition(ScreenLayout.screenCenter.x, panelSize.y + tabSize.y / 2 - 7, Align.center);
        this.tabBarLayer.addActor(this.tagLayer);

        this.tagImage = GUI.createImage(Assets.shopAtlas.findRegion("tag"));
        this.tagImage.setPosition(0, -25, Align.center);
        for (int i = 0; i < this.tabNames.size(); i++) {
            // Tab i is centered at x = (i - 1) * 215 within tagLayer, which gives -215, 0 and 215
            // for the three names.
            Group btn = new Group();
            // Offset so the second tab sits at the center of the bar
            btn.setPosition((i - 1) * (this.tabSize.x + 5), 0, Align.center);
            this.tagLayer.addActor(btn);

            // selectedTab is still -1 while the buttons are built, so this check adds the tag to
            // no button; selectTab(0) places it afterwards.
            if (i == this.selectedTab) {
                btn.addActor(this.tagImage);
            }

            Actor bgTab = GUI.createImage(Assets.shopAtlas.findRegion("bgTabTitle"));
            bgTab.setHeight(50);
            bgTab.setPosition(0, 10, Align.center);
            btn.addActor(bgTab);

            Actor textLabel = GUI.createGroupLabel(Assets.outlineFont, this.tabNames.get(i), 0.40f);
            textLabel.setPosition(0, 0, Align.center);
            btn.addActor(textLabel);

            this.tabButtons.add(btn);

            final Integer tabIndex = i;
            SoundHelper.addClickSoundListener(bgTab, new RunnableAction() {
                @Override
                public void run() {
                    TabPanel.this.selectTab(tabIndex);
                }
            });
        }
    }

    /**
     * Refreshes only the frame and card pages; the background page is not touched.
     */
    public void refreshFreeDiamondButtons() {
        this.framePanel.refreshFreeDiamond();
        this.cardPanel.updateFreeDiamondButton();
    }

    public void init() {
        this.tabBarLayer = new Group();
        this.tabBarLayer.setPosition(0, 0);
        this.addActor(this.tabBarLayer);

        this.buildLayout();
    }
}
