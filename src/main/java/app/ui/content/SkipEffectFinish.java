/*
 * Ends SkipEffect's 0.7-second wait by calling nextTurn on the table, reached through the effect's
 * pick effect.
 */
package app.ui.content;

public class SkipEffectFinish implements Runnable {
    public final SkipEffect skipEffect;

    public SkipEffectFinish(SkipEffect skipEffect) {
        this.skipEffect = skipEffect;
    }

    @Override
    public void run() {
        skipEffect.pickEffect.table.nextTurn();
    }
}
