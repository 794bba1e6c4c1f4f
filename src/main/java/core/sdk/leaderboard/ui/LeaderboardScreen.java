/*
 * Builds the leaderboard screen on a scene2d stage in layers: a back group, a front group with the
 * player panel, back button, loading indicator and later the table, and an over group for the tag
 * selector and name-edit panel. Construction first fetches the device user. On success it adds the
 * name-edit panel and loads the table at once only if the name was edited before; otherwise
 * closing that panel starts the load. Each table load rebuilds the table for the current tag. Any
 * failure shows the loading-failed state. Hiding fades the front group and then returns home.
 */
package core.sdk.leaderboard.ui;

import app.game.ScreenLayout;
import app.ui.wallet.BackPanel;
import app.ui.wallet.PlayerInfoPanel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.LeaderboardStatus;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;
import core.sdk.leaderboard.ui.groups.GroupEditUserInfo;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardLoading;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTable;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTags;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class LeaderboardScreen extends BaseGdxScreen implements IEventGroupLeaderboardTags{

    public  Float                   width                   ;
    public  Float                   height                  ;
    public  Image                   imgBackground           ;
    public  BackPanel backButton;

    public  Group groupBack              ;
    public  Group groupMiddle            ;
    public  Group groupFront             ;
    public  Group groupOver              ;

    public GroupLeaderboardTable  groupLeaderboardTable  ;

    public GroupEditUserInfo groupEditUserInfo   ;
    public GroupLeaderboardTags   groupLeaderboardTags   ;
    public GroupLeaderboardLoading groupLeaderboardLoading;

    public IScreenProxy screenProxy;

    public LeaderboardScreen(Float width, Float height, IScreenProxy screenProxy)        {
        this.width      = width     ;
        this.height     = height    ;
        this.screenProxy = screenProxy;

        // init runs before show, so groupFront exists when show animates it.
        init();

        show();
    }

    public void init() {
        // Must come first because every later step adds actors to these groups; initElements also
        // creates groupLeaderboardLoading, which initUserInfoThenLeaderboard uses.
        initBackAndFrontGroups();
        initGroupUser();

        initElements();

        initGroupLeaderboardTags();

        initUserInfoThenLeaderboard();
    }

    /**
     * Lấy thông tin người dùng xong sau đó render table
     */
    public void initUserInfoThenLeaderboard() {
        // Stays visible until a table load succeeds and hides it.
        groupLeaderboardLoading.showLoading() ;

        LeaderboardService.getUserOfDevice(new RunnableAction() {
            @Override
            public void run() {
                // The table is only built after this callback, so groupEditUserInfo is already set
                // when the table's row-click handler can run.
                LeaderboardScreen.this.initGroupEditUserInfo() ;
                groupEditUserInfo.setOnCloseEvent(new RunnableAction() {
                    @Override
                    public void run() {
                        LeaderboardStatus.getInstance().setIsEditedUserName();
                        // Closing the edit panel loads the table. Now that the flag is set, later
                        // visits load it straight away.
                        LeaderboardScreen.this.loadLeaderboardTable();
                    }
                });

                // On a first visit the flag is false, so the table waits until the edit panel is
                // closed.
                if(LeaderboardStatus.getInstance().isEditedUserName ) {
                    LeaderboardScreen.this.loadLeaderboardTable() ;
                }
            }
        }, new RunnableAction() {
            @Override
            public void run() {
                groupLeaderboardLoading.showLoadingFail();
            }
        });
    }

    /**
     * Lấy thông tin leaderboard xong sau đó render table
     */
    public void loadLeaderboardTable() {
        // Passes the tag read now; on success the loading indicator is hidden and the table is
        // rebuilt from scratch.
        LeaderboardService.getLeaderboardUser( new RunnableAction() {
            @Override
            public void run() {
                groupLeaderboardLoading.hideLoading();
                LeaderboardScreen.this.initLeaderboardTable() ;
            }
        }, new RunnableAction() {
            @Override
            public void run() {
                groupLeaderboardLoading.showLoadingFail();
            }
        } , getCurrentRequestTagName() );
    }

    @Override
    public void show() {
        super.show();
        {
            groupFront.setOrigin(Align.center);
            groupFront.setVisible(true);
            // Snaps the front layer to alpha 0, then fades it to 1 over 0.1 seconds.
            groupFront.addAction(Actions.sequence(
                    Actions.alpha(0f)   ,
                    Actions.parallel(
                            Actions.alpha(1f    , 0.1f)
                    )
            ));
        }
    }

    @Override
    public void hide() {
        super.hide();
        {
            groupFront.setOrigin(Align.center);
            // Resets scale and alpha, fades out over 0.1 seconds, hides the group, and only then
            // asks the proxy for the home screen.
            groupFront.addAction(Actions.sequence(
                    Actions.scaleTo(1f    , 1f)   ,
                    Actions.alpha(1f)   ,
                    Actions.parallel(
                            Actions.alpha(0f    , 0.1f)
                    )   ,
                    Actions.visible(false) ,
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            screenProxy.goHomeScreen();
                        }
                    })
            ));
        }
    }

    public void initBackAndFrontGroups() {
        groupBack   = new Group();
        groupMiddle = new Group();
        groupFront  = new Group();
        groupOver  = new Group();

        // Add order sets draw order: back first, then front (with middle inside it), then over on
        // top.
        stage.addActor(groupBack);
        stage.addActor(groupFront);
        groupFront.addActor(groupMiddle);
        stage.addActor(groupOver);
        // Kept hidden until show fades it in.
        groupFront.setVisible(false);
    }

    public void initElements() {
        groupLeaderboardLoading = new GroupLeaderboardLoading();

        imgBackground     = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.background);
        // Enlarged 1.2 times about its own centre after being centred on the screen.
        imgBackground.setScale(1.2f);
        imgBackground.setOrigin(Align.center);
        imgBackground.setPosition(width / 2, height / 2, Align.center);

        backButton = new BackPanel();
        // Placed 50 units in from the right and 60 down from the top of the design area.
        backButton.setPosition(ScreenLayout.designWidth - 50 , ScreenLayout.designHeight - 60 , Align.center) ;
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LeaderboardScreen.this.hide();
            }
        });

        groupLeaderboardLoading.setPosition( width/2 , height/2, Align.center);

        groupBack.addActor(imgBackground);
        groupFront.addActor(backButton);
        groupFront.addActor(groupLeaderboardLoading);

    }


    public void initGroupEditUserInfo ()                                                        {
        groupEditUserInfo  = new GroupEditUserInfo();
        groupOver.addActor(groupEditUserInfo);

        // After the name has been edited once the panel starts hidden and only reappears through a
        // click on the user's table row.
        if( LeaderboardStatus.getInstance().isEditedUserName ) {
            groupEditUserInfo.setVisible(false);
        }
    }

    public void initGroupLeaderboardTags()                                                 {
        groupLeaderboardTags        = new GroupLeaderboardTags(this);
        groupOver.addActor(groupLeaderboardTags);
    }

    public void initGroupUser ()                                        {
        PlayerInfoPanel playerInfoPanel = new PlayerInfoPanel();
        // x is one full panel width from the left edge; y puts the panel's centre half its height
        // below the top.
        playerInfoPanel.setPosition(PlayerInfoPanel.PANEL_SIZE.x ,
        ScreenLayout.designHeight - PlayerInfoPanel.PANEL_SIZE.y/2 ,  Align.center );
        groupFront.addActor(playerInfoPanel);
    }

    public void initLeaderboardTable()                           {
        // Read before the old table is removed, since getCurrentRequestTagName takes the tag from
        // that table; this keeps the chosen tag across rebuilds.
        String currentRequestTagName = getCurrentRequestTagName() ;

        if( groupLeaderboardTable != null ) {
            // Drops the previous table so only one stays in groupFront.
            groupLeaderboardTable.remove();
        }

        groupLeaderboardTable        = new GroupLeaderboardTable(currentRequestTagName);
        groupLeaderboardTable.setOrigin(Align.center);
        groupLeaderboardTable.setPosition(ScreenLayout.screenCenter.x ,
                ScreenLayout.screenCenter.y, Align.center);
        // Places the table at index 1 among groupFront's children, so it sits above the first
        // child but below the actors added later.
        groupLeaderboardTable.setZIndex(1);

        groupLeaderboardTable.setOnTagChange(new RunnableAction() {
            @Override
            public void run() {
                LeaderboardScreen.this.loadLeaderboardTable();
            }
        });

        groupLeaderboardTable.setOnUserRowClick(new RunnableAction() {
            @Override
            public void run() {
                groupEditUserInfo.show();
            }
        });

        groupFront.addActor(groupLeaderboardTable);
    }

    public String getCurrentRequestTagName() {
        // Until the first table exists the shared LeaderboardData.requestTagName is used.
        return (groupLeaderboardTable == null) ? LeaderboardData.requestTagName : groupLeaderboardTable.currentRequestTagName ;
    }

    @Override
    public void fireGroupLeaderboardTagsTagChange(String leaderboardTagKey) {
        // Before the first table is built groupLeaderboardTable is null, so the assignment throws,
        // the catch swallows it, and that tag choice is ignored.
        try {
            groupLeaderboardTable.currentRequestTagName  = leaderboardTagKey ;
            loadLeaderboardTable();
        } catch (Exception e) {

        }
    }

}
