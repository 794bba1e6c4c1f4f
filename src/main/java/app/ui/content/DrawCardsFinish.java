package app.ui.content;

import c.a.a.x.a.j.n;

/**
 * Draws pendingDraw cards, for example four after a wild draw four, then passes.
 */
public class DrawCardsFinish extends n {
    public final DrawCardsAction action;

    public DrawCardsFinish(DrawCardsAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        for (int i = 0; i < action.table.pendingDraw; i++) action.table.drawCards(action.playerIndex);
        action.table.endTurnPass();
    }
}
