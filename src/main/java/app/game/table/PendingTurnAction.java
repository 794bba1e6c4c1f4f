/*
 * Makes a seat draw the match's current penaltyCount cards. A PendingTurnDone then passes or
 * advances the turn according to passTurn.
 */
package app.game.table;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class PendingTurnAction
		extends RunnableAction {
	public final UnoMatch match;
	public final int playerIndex;
	public final boolean passTurn;

	public PendingTurnAction(UnoMatch match, int index, boolean pass) {
		this.match = match;
		playerIndex = index;
		passTurn = pass;
	}

	public void run() {
		match.drawCardsThen(playerIndex, match.penaltyCount, new PendingTurnDone(this));
	}
}
