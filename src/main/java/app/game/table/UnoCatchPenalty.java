/*
 * Fires when the flying catch label reaches the caught seat. It removes the label, shows the
 * missed-call text, and plays a sound and a burst at that seat, then makes the seat draw two
 * cards. Once the draw settles, UnoCatchPenaltyDone hands the seat to handleCallUno.
 */
package app.game.table;

import app.game.Assets;
import app.game.SoundHelper;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.Util;

public class UnoCatchPenalty
		implements Runnable {
	public final UnoMatch match;
	public final Label label;
	public final int playerIndex;

	public UnoCatchPenalty(UnoMatch match, Label label, int index) {
		this.match = match;
		this.label = label;
		playerIndex = index;
	}

	public void run() {
		label.remove();
		match.players[playerIndex].showPopupText(Util.locale.get("notCallUNO"));
		SoundHelper.playEffect(Assets.directChangeSound);
		TableEffects.playBurstEffect(
				match.view.frontLayer, match.players[playerIndex].center.x, match.players[playerIndex].center.y
		);
		match.drawCardsThen(playerIndex, 2, new UnoCatchPenaltyDone(this));
	}
}
