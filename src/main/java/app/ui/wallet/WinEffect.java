/*
 * Reward pop-up that shows a money amount with a spinning sunshine and a particle burst, then
 * flies its content to a given position and removes itself. Everything starts in the constructor.
 * The reward sound plays and the label scales and fades in over 0.3 s, while the sunshine appears
 * after 0.36 s and spins until removal. After a 1.5 s hold the content moves to the position,
 * shrinks, runs listener and then takes the WinEffect out of its parent, about 2.1 s in all. The
 * backdrop is built with a fully transparent colour.
 */
package app.ui.wallet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;

public class WinEffect extends Group {
	
	public ActorBackgroundOpacity background;
	public Group content;
	public Image sunshine;
	public ActorParticleEffect particles;
	public Group moneyLabel;
	
	public WinEffect(double money, Vector2 position, RunnableAction listener) {
		background = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0));
		background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
	    addActor(background);
	    
	    content = new Group();
	    content.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
	    addActor(content);
	    
	    sunshine = GUI.createImage(Assets.commonAtlas.findRegion("sunshine1"), 600, 600);
	    sunshine.setColor(255, 255, 255, 1);
	    content.addActor(sunshine);
	    sunshine.setVisible(false);
	    sunshine.addAction(Actions.sequence(
    		Actions.delay(0.36f),
    		Actions.visible(true),
    		Actions.forever(Actions.rotateBy(5.0f, 0.1f))
	    ));
	    
	    particles = new ActorParticleEffect(Assets.claimRewardParticle, false);
	    particles.setPosition(0, 0);
	    content.addActor(particles);
	    
	    moneyLabel = GUI.createGroupLabel(Assets.outlineFont, Util.convertMoneyToString(money), ScreenLayout.colorAccent, 1);
	    moneyLabel.setVisible(false);
	    moneyLabel.addAction(
	        Actions.parallel(Actions.sequence(
	        	Actions.scaleTo(0, 0), 
	            Actions.scaleTo(1, 1, 0.3f)
	        ),
		    Actions.sequence(
	            Actions.alpha(0),
	            Actions.visible(true),
	            Actions.alpha(1, 0.3f)
	        )
	    ));
	    content.addActor(moneyLabel);
	    
	    // sequence: wait → move to target → scale down → listener → remove
	    content.addAction(
	        Actions.sequence(
            	Actions.delay(1.5f),
                Actions.moveToAligned(position.x, position.y, Align.center, 0.5f),
                Actions.scaleTo(0, 0, 0.1f),
                listener,
                Actions.run(new Runnable() {  
                    @Override
                    public void run() {
                    	remove();
                    }
                })
	        )
	    );
	    
	    SoundHelper.playEffect(Assets.openRewardSound);
	}
}
