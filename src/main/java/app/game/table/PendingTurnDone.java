/*
 * Runs after the penalty draw. When the parent's passTurn is set, skipTurn resets the penalty
 * state before advancing; otherwise startNextTurn advances directly.
 */
package app.game.table;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class PendingTurnDone
		extends RunnableAction {
	public final PendingTurnAction parent;

	public PendingTurnDone(PendingTurnAction parent) {
		this.parent = parent;
	}

	public void run() {
		if (parent.passTurn) {
			parent.match.skipTurn();
		} else {
			parent.match.startNextTurn();
		}
	}
}
