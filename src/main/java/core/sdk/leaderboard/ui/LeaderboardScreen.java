package core.sdk.leaderboard.ui;

import app.game.ScreenLayout;
import app.ui.wallet.BackPanel;
import app.ui.wallet.PlayerInfoPanel;

import c.a.a.x.a.e_2;
import c.a.a.x.a.f_2;
import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.n;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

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
    public  BackPanel imgBackButton;

    public  e_2 groupBack              ;
    public  e_2 groupMiddle            ;
    public  e_2 groupFront             ;
    public  e_2 groupOver              ;

    public GroupLeaderboardTable  groupLeaderboardTable  ;

    public GroupEditUserInfo groupEditUserInfo   ;
    public GroupLeaderboardTags   groupLeaderboardTags   ;
    public GroupLeaderboardLoading groupLeaderboardLoading;

    public IScreenProxy sceneProxy;

    /**
     * show runs straight after init, so the screen appears as soon as it is built.
     */
    public LeaderboardScreen(Float width, Float height, IScreenProxy sceneProxy)        {
        this.width      = width     ;
        this.height     = height    ;
        this.sceneProxy = sceneProxy;

        init();

        show();
    }

    /**
     * Order matters. The groups must exist before anything is added to them, and initElements
     * creates groupLeaderboardLoading, which initUserInfoThenLeaderboard uses right away.
     */
    public void init() {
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
        groupLeaderboardLoading.showLoading() ;

        LeaderboardService.getUserOfDevice(new n() {
            @Override
            public void run() {
                // The edit panel is created only after the device user is known.
                LeaderboardScreen.this.initGroupEditUserInfo() ;
                groupEditUserInfo.setOnCloseEvent(new n() {
                    @Override
                    public void run() {
                        LeaderboardStatus.getInstance().setIsEditedUserName();
                        // Closing the edit panel runs init again. Now that the flag is set, the
                        // user fetch goes on to load the table.
                        LeaderboardScreen.this.init();
                        LeaderboardScreen.this.show();
                    }
                });

                // The table is loaded only once the name has been edited; until then the screen
                // waits for the edit panel to close.
                if(LeaderboardStatus.getInstance().isEditedUserName ) {
                    LeaderboardScreen.this.loadLeaderboardTable() ;
                }
            }
        }, new n() {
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
        // The tag is read when the request is built. On success the table is rebuilt from scratch.
        LeaderboardService.getLeaderboardUser( new n() {
            @Override
            public void run() {
                groupLeaderboardLoading.hideLoading();
                LeaderboardScreen.this.initLeaderboardTable() ;
            }
        }, new n() {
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
            // In libGDX, 1 is Align.center, so the group is centred on its position.
            groupFront.setOrigin(1);
            groupFront.setVisible(true);
            groupFront.addAction(a_2.C(
                    a_2.b(0f)   ,
                    a_2.n(
                            a_2.c(1f    , 0.1f)
                    )
            ));
        }
    }

    @Override
    public void hide() {
        super.hide();
        {
            groupFront.setOrigin(1);
            groupFront.addAction(a_2.F(
                    a_2.z(1f    , 1f)   ,
                    a_2.b(1f)   ,
                    a_2.n(
                            a_2.c(0f    , 0.1f)
                    )   ,
                    a_2.H(false) ,
                    a_2.y(new Runnable() {
                        @Override
                        public void run() {
                            // goHomeScreen runs from inside the action added to groupFront, not
                            // directly from hide.
                            sceneProxy.goHomeScreen();
                        }
                    })
            ));
        }
    }

    public void initBackAndFrontGroups() {
        groupBack   = new e_2();
        groupMiddle = new e_2();
        groupFront  = new e_2();
        groupOver  = new e_2();

        stage.Q(groupBack);
        stage.Q(groupFront);
        // groupMiddle sits inside groupFront, so it is hidden and shown together with it.
        groupFront.addActor(groupMiddle);
        stage.Q(groupOver);
        // groupFront stays hidden until show makes it visible.
        groupFront.setVisible(false);
    }

    public void initElements() {
        groupLeaderboardLoading = new GroupLeaderboardLoading();

        imgBackground     = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.background);
        // Scaled 1.2 about its centre, so it spills past each edge. A 1280-wide image becomes 1536
        // wide, 128 past each side.
        imgBackground.setScale(1.2f);
        imgBackground.setOrigin(1);
        imgBackground.setPosition(width / 2, height / 2, 1);

        imgBackButton = new BackPanel();
        // Placed 50 from the right and 60 from the top of the design size.
        imgBackButton.setPosition(ScreenLayout.designWidth - 50 , ScreenLayout.designHeight - 60 , 1) ;
        imgBackButton.addListener(new c.a.a.x.a.k.e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                LeaderboardScreen.this.hide();
            }
        });

        groupLeaderboardLoading.setPosition( width/2 , height/2, 1);

        groupBack.addActor(imgBackground);
        groupFront.addActor(imgBackButton);
        groupFront.addActor(groupLeaderboardLoading);

    }


    public void initGroupEditUserInfo ()                                                        {
        groupEditUserInfo  = new GroupEditUserInfo();
        groupOver.addActor(groupEditUserInfo);

        LeaderboardStatus.getInstance().setIsEditedUserName();
        // The panel starts hidden once the name has been edited, so it only appears on its own the
        // first time.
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
        playerInfoPanel.setPosition(PlayerInfoPanel.PANEL_SIZE.s ,
        ScreenLayout.designHeight - PlayerInfoPanel.PANEL_SIZE.t/2 ,  1 );
        groupFront.addActor(playerInfoPanel);
    }

    public void initLeaderboardTable()                           {
        String currentRequestTagName = getCurrentRequestTagName() ;

        // The old table is removed before a new one is added; otherwise two tables would stack in
        // groupFront.
        if( groupLeaderboardTable != null ) {
            groupLeaderboardTable.remove();
        }

        groupLeaderboardTable        = new GroupLeaderboardTable(currentRequestTagName);
        groupLeaderboardTable.setOrigin(1);
        groupLeaderboardTable.setPosition(ScreenLayout.screenCenter.s ,
                ScreenLayout.screenCenter.t, 1);
        groupLeaderboardTable.setZIndex(1);

        groupLeaderboardTable.setOnTagChange(new n() {
            @Override
            public void run() {
                LeaderboardScreen.this.loadLeaderboardTable();
            }
        });

        groupLeaderboardTable.setOnUserRowClick(new n() {
            @Override
            public void run() {
                // groupEditUserInfo is already set here, because the table is only built after the
                // user callback has created it.
                groupEditUserInfo.show();
            }
        });

        groupFront.addActor(groupLeaderboardTable);
    }

    public String getCurrentRequestTagName() {
        // Before the first table exists, the tag comes from LeaderboardData.requestTagName.
        return (groupLeaderboardTable == null) ? LeaderboardData.requestTagName : groupLeaderboardTable.currentRequestTagName ;
    }

    @Override
    public void fireGroupLeaderboardTagsTagChange(String leaderboardTagKey) {
        // If no table exists yet, this throws a NullPointerException, which is swallowed, so the
        // tag change is ignored.
        try {
            groupLeaderboardTable.currentRequestTagName  = leaderboardTagKey ;
            loadLeaderboardTable();
        } catch (Exception e) {

        }
    }

}
