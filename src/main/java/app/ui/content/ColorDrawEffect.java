package app.ui.content;

import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.n;

/**
 * Pick of colorIndex. It counts up the draw penalty when showCount is set; otherwise it passes the
 * turn after a pause.
 */
public class ColorDrawEffect extends n {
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
        else pickEffect.table.context.middleLayer.addAction(a_2.C(a_2.e(0.7f), a_2.y(new ColorDrawFinish(this))));
    }
}
