package app.ui.wallet;

import c.a.a.v.m;
import c.a.a.x.a.j.a_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;

/**
 * Reward popup. It plays its sound as soon as it is built, then removes itself at the end of the
 * content action chain.
 */
public class WinEffect extends Group {
	
	public ActorBackgroundOpacity background;
	public Group content;
	public Image sunshine;
	public ActorParticleEffect particles;
	public Group moneyLabel;
	
	public WinEffect(double money, m position, RunnableAction listener) {
		// A fully transparent backdrop covering the design area.
		background = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0));
		background.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, 1);
	    addActor(background);
	    
	    content = new Group();
	    content.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, 1);
	    addActor(content);
	    
	    sunshine = GUI.createImage(Assets.commonAtlas.m("sunshine1"), 600, 600);
	    sunshine.setColor(255, 255, 255, 1);
	    content.addActor(sunshine);
	    // Hidden at construction; only its action chain can make it visible.
	    sunshine.setVisible(false);
	    sunshine.addAction(a_2.D(
    		a_2.e(0.36f),
    		a_2.H(true),
    		a_2.h(a_2.t(5.0f, 0.1f))
	    ));
	    
	    particles = new ActorParticleEffect(Assets.claimRewardParticle, false);
	    particles.setPosition(0, 0);
	    content.addActor(particles);
	    
	    moneyLabel = GUI.createGroupLabel(Assets.outlineFont, String.format("%s", Util.convertMoneyToString(money)), ScreenLayout.colorAccent, 1);
	    // Hidden at construction as well; the label's own actions control when it appears.
	    moneyLabel.setVisible(false);
	    moneyLabel.addAction(
	        a_2.o(a_2.C(
	        	a_2.z(0, 0), 
	            a_2.A(1, 1, 0.3f)
	        ),
		    a_2.D(
	            a_2.b(0),
	            a_2.H(true),
	            a_2.c(1, 0.3f)
	        )
	    ));
	    content.addActor(moneyLabel);
	    
	    // sequence: wait → move to target → scale down → listener → remove
	    content.addAction(
	        a_2.F(
            	a_2.e(1.5f),
                a_2.l(position.s, position.t, 1, 0.5f),
                a_2.A(0, 0, 0.1f),
                listener,
                a_2.y(new Runnable() {  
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
