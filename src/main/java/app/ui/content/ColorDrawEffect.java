/*
 * Handles a click on one color dot in the picker. It hides the tutorial bubble and sets the chosen
 * color on the top card. It then either runs the draw counter, which passes the turn itself, or
 * waits 0.7 seconds and passes the turn through ColorDrawFinish.
 */
package app.ui.content;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class ColorDrawEffect extends RunnableAction {
    public final ColorPickEffect pickEffect;
    public final int colorIndex;

    public ColorDrawEffect(ColorPickEffect pickEffect, int colorIndex) {
        this.pickEffect = pickEffect;
        this.colorIndex = colorIndex;
    }

    @Override
    public void run() {
        pickEffect.table.hideBubble();
        pickEffect.table.chooseColor(colorIndex);
        if (pickEffect.showCount) pickEffect.table.showDrawCount();
        else pickEffect.table.context.middleLayer.addAction(Actions.sequence(Actions.delay(0.7f), Actions.run(new ColorDrawFinish(this))));
    }
}
