/*
 * Scheduled by drawPenalty after a reshuffle. It flies the plus label to the penalized seat's
 * center and hands DrawCardsFinish to flyPlusOne as the step to run on arrival.
 */
package app.ui.content;

import app.game.table.PlayerSeat;

public class DrawCardsAction implements Runnable {
    public final GameTable table;
    public final PlayerSeat seat;
    public final int playerIndex;

    public DrawCardsAction(GameTable table, PlayerSeat seat, int playerIndex) {
        this.table = table;
        this.seat = seat;
        this.playerIndex = playerIndex;
    }

    @Override
    public void run() {
        table.flyPlusOne(seat.center, new DrawCardsFinish(this));
    }
}
