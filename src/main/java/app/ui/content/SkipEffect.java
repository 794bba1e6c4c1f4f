/*
 * Handles the one dot that responds to a kind 5 card. It works like ColorDrawEffect with color 1
 * fixed: it hides the bubble, sets color 1, then either runs the draw counter or passes the turn
 * after 0.7 seconds through SkipEffectFinish.
 */
package app.ui.content;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class SkipEffect extends RunnableAction {
    public final ColorPickEffect pickEffect;

    public SkipEffect(ColorPickEffect pickEffect) {
        this.pickEffect = pickEffect;
    }

    @Override
    public void run() {
        pickEffect.table.hideBubble();
        pickEffect.table.chooseColor(1);
        if (pickEffect.showCount) pickEffect.table.showDrawCount();
        else pickEffect.table.context.middleLayer.addAction(Actions.sequence(Actions.delay(0.7f), Actions.run(new SkipEffectFinish(this))));
    }
}
