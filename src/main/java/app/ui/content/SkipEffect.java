package app.ui.content;

import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.n;

/**
 * Yellow pick for a wild. With showCount it runs the counter; otherwise the turn passes after a
 * pause.
 */
public class SkipEffect extends n {
    public final ColorPickEffect pickEffect;

    public SkipEffect(ColorPickEffect pickEffect) {
        this.pickEffect = pickEffect;
    }

    @Override
    public void run() {
        pickEffect.table.hideBubble();
        pickEffect.table.chooseColor(1);
        if (pickEffect.showCount) pickEffect.table.showDrawCount();
        else pickEffect.table.context.middleLayer.addAction(a_2.C(a_2.e(0.7f), a_2.y(new SkipEffectFinish(this))));
    }
}
