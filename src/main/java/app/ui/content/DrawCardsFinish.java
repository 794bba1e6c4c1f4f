/*
 * Runs once the plus label reaches the seat. It deals pendingDraw cards one at a time to the
 * stored player index, then calls endTurnPass, which resets pendingDraw to 1 and passes the turn.
 */
package app.ui.content;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class DrawCardsFinish extends RunnableAction {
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
