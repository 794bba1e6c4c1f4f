/*
 * Builds the shared SpriteBatch, then loads saved game data and platform data before assets,
 * utilities and screen layout; rendering is passed to the Game superclass, which draws the current
 * screen.
 */
package core.sdk;

import com.badlogic.gdx.Game;
import app.game.Assets;
import app.game.ScreenLayout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.data.GameData;

import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class BaseGame extends Game {
	public SpriteBatch batch;
	@Override
	public void create() {
		batch = new SpriteBatch();
		// load ingame and platform data
		GameData.load();
		PlatformProxy.getInstance().initData();

		// assets and util
		Assets.loadAssets();
		Util.init();
		ScreenLayout.updateLayout();
	}

	@Override
	public void render() {
		super.render();
	}
}
