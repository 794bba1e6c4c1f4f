package app.game.table;

import c.a.a.x.a.j.n;

public class UnoCatchPenaltyDone
		extends n {
	public final UnoCatchPenalty parent;

	public UnoCatchPenaltyDone(UnoCatchPenalty parent) {
		this.parent = parent;
	}

	public void run() {
		// The penalised seat is the UNO caller, not the catcher.
		parent.match.handleCallUno(parent.playerIndex);
	}
}
