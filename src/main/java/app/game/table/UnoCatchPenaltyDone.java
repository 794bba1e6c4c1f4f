/*
 * Completes a catch penalty by letting handleCallUno recheck the caught seat's playable cards
 * after its two-card draw.
 */
package app.game.table;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class UnoCatchPenaltyDone
		extends RunnableAction {
	public final UnoCatchPenalty parent;

	public UnoCatchPenaltyDone(UnoCatchPenalty parent) {
		this.parent = parent;
	}

	public void run() {
		parent.match.handleCallUno(parent.playerIndex);
	}
}
