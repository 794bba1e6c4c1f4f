/*
 * Runs when the color picker dialog turns visible. It plays the picker sound and attaches click
 * handlers to only some dots, chosen by the top card's kind. For kind 5 only dot 1 responds,
 * through SkipEffect. For kind 6 dots 1 and 2 respond, each through a ColorDrawEffect that carries
 * its index, and showCount is passed on to every handler.
 */
package app.ui.content;

import app.game.Assets;
import app.game.SoundHelper;

public class ColorPickEffect implements Runnable {
    public final GameTable table;
    public final boolean showCount;

    public ColorPickEffect(GameTable table, boolean showCount) {
        this.table = table;
        this.showCount = showCount;
    }

    @Override
    public void run() {
        SoundHelper.playEffect(Assets.showPickColorsSound);
        int kind = table.topCard.kind;
        if (kind == 5) {
            SoundHelper.addClickEffect(table.colorDots[1], new SkipEffect(this));
        } else if (kind == 6) {
            for (int colorIndex = 0; colorIndex < table.colorCount; colorIndex++) {
                if (colorIndex == 1 || colorIndex == 2) {
                    SoundHelper.addClickEffect(table.colorDots[colorIndex], new ColorDrawEffect(this, colorIndex));
                }
            }
        }
    }
}
