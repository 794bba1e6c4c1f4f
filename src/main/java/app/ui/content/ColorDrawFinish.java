/*
 * Runs when ColorDrawEffect's 0.7-second delay ends and passes the turn by calling nextTurn on the
 * table, which it reaches through the stored effect's pick effect.
 */
package app.ui.content;

public class ColorDrawFinish implements Runnable {
    public final ColorDrawEffect colorDrawEffect;

    public ColorDrawFinish(ColorDrawEffect colorDrawEffect) {
        this.colorDrawEffect = colorDrawEffect;
    }

    @Override
    public void run() {
        colorDrawEffect.pickEffect.table.nextTurn();
    }
}
