package app.screens;

import app.shop.MainPanel;

import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class NoticeScreen extends BaseGdxScreen {
    public IScreenProxy screenProxy;

    public NoticeScreen(IScreenProxy screenProxy) {
        super();

        this.screenProxy = screenProxy;

        // Closing the shop panel sends the player straight back to the home screen.
        MainPanel shopPanel = new MainPanel(() -> screenProxy.goHomeScreen());
        stage.addActor(shopPanel);
    }
}
