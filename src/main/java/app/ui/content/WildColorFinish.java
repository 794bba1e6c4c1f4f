package app.ui.content;

/**
 * Ends the turn once the picked color is set.
 */
public class WildColorFinish implements Runnable {
    public final WildColorEffect wildColorEffect;

    public WildColorFinish(WildColorEffect wildColorEffect) {
        this.wildColorEffect = wildColorEffect;
    }

    @Override
    public void run() {
        wildColorEffect.pickEffect.table.nextTurn();
    }
}
