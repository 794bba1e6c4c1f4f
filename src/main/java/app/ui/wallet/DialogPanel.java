/*
 * Base modal dialog: a dimmed full-screen backdrop plus a content group that holds the panel
 * image, a title image with its label, and a back button. It starts hidden, with content placed
 * 300 units above the screen centre. show makes it visible, fades both layers in and slides
 * content to the centre; hide reverses this, then runs onClose and hides the group. The back
 * button swaps onClose for an empty runnable before hiding, so closing through that button runs no
 * callback the caller set. Subclasses add their own actors to content.
 */
package app.ui.wallet;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;

public class DialogPanel extends Group {
	
	/**
	 * Sets the size of the background image and the vertical position of the title.
	 */
	public Vector2 panelSize = new Vector2(580, 460);
	
	public ActorBackgroundOpacity background;
	public Group content;
	public Image backgroundImage;
	public Image titleImage;
	public Label titleLabel;
	public BackPanel backButton;
	public Runnable onClose;
	
	/**
	 * The fade and the slide run in parallel for 0.3 s; onClose and setVisible(false) run only
	 * once the slide has finished, as the last step of the sequence.
	 */
	public void hide() {
		background.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
		content.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
		content.addAction(Actions.sequence(
            Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center, 0.3f, Interpolation.fastSlow),
            new RunnableAction() {
                @Override
                public void run() {
                	onClose.run();
                	setVisible(false);
                }
            }
        ));
	}
	
	public void show() {
		// The group becomes visible before the fade starts, so the fade-in is seen.
		setVisible(true);
		background.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
		content.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
		content.addAction(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center, 0.3f, Interpolation.fastSlow));
	}
	
	/**
     * -------------------------------------------------------
     * INITIALIZE
     * -------------------------------------------------------
     */  
    public DialogPanel() {
		background = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));
		background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
	    addActor(background);
	    
	    content = new Group();
	    // Starts at the same spot that hide moves to, so the first show slides in from above.
	    content.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center);
	    addActor(content);

		backgroundImage = GUI.createImage(Assets.dialogTexture, panelSize.x, panelSize.y);
		backgroundImage.setPosition(0, 0, Align.center);
		content.addActor(backgroundImage);
		
		titleImage = GUI.createImage(Assets.commonAtlas.findRegion("titleScreenSmall"));
		// With a panel height of 460 this is 162 plus ScreenLayout.sizeSmall.y / 2. The label
		// below uses the same y so it sits on the title image.
		titleImage.setPosition(0, panelSize.y / 2 + ScreenLayout.sizeSmall.y / 2 - 68, Align.center);
		content.addActor(titleImage);
		
		titleLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("back"), ScreenLayout.colorAccent, 0.55f);
		titleLabel.setPosition(0, panelSize.y / 2 + ScreenLayout.sizeSmall.y / 2 - 68, Align.center);
		content.addActor(titleLabel);
		
		backButton = new BackPanel();
	    // Anchored by its top-right corner, 50 in from the right and 60 down from the top of the
	    // design area, measured from the content's origin.
	    backButton.setPosition(ScreenLayout.designWidth / 2.0f - 50, ScreenLayout.designHeight / 2.0f - 60, Align.topRight);
	    content.addActor(backButton);
	    
	    // A do-nothing default lets hide call onClose without a null check.
	    onClose = new Runnable() {
	        @Override
	        public void run() { 
	        	
	        }
	    };
	    
	    SoundHelper.addClickEffect(backButton, new RunnableAction() {
		    @Override
		    public void run() {
		    	// Replaces whatever onClose a caller set, so closing with the back button skips
		    	// that callback.
		    	onClose = new Runnable() {
		            @Override
		            public void run() { 
		            
		            }
		        };
		        hide();
		    }
		});
	    
	    // Stays hidden until show is called.
	    setVisible(false);
    }
}
