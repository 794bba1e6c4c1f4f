/*
 * Keeps one lazily created holder of the leaderboard images. getInstance builds it on first call,
 * and the constructor's init loads the leaderboard atlas and table texture and takes the
 * background texture and common atlas from Assets. createImage turns a LeaderboardResourceName
 * into an Image.
 */
package core.sdk.leaderboard.ui;

import app.game.Assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LeaderboardResource {

    private static LeaderboardResource instance;

    public TextureAtlas textureAtlas           ;
    public TextureAtlas commonAtlas            ;
    public Texture      textureBackground      ;
    public Texture      textureTableBackground ;

    public LeaderboardResource() {
        init();
    }

    public static LeaderboardResource getInstance() {
        if (instance == null) {
            instance = new LeaderboardResource();
        }

        return instance;
    }

    public Image createImage(LeaderboardResourceName name) {
        if(name == LeaderboardResourceName.background) {
            // The two background names map to standalone textures instead of atlas regions.
            return createImage(textureBackground);
        } else if (name == LeaderboardResourceName.tableBackground) {
            return createImage(textureTableBackground);
        }

        // Every other constant is looked up in the leaderboard atlas under its exact enum name.
        return new Image(textureAtlas.findRegion(name.name()));
    }

    public Image createImage(Texture texture) {
        return new Image(texture);
    }

    public void init() {
        this.textureAtlas           = new TextureAtlas("images/sdk/leaderboard/leaderboard.txt");

        // Read from Assets at construction, so Assets must already hold these before the first
        // getInstance call.
        this.textureBackground      = Assets.background1Texture ;
        this.textureTableBackground = new Texture("images/sdk/leaderboard/tableBackground.png") ;

        this.commonAtlas            = Assets.commonAtlas ;
    }
}
