/*
 * Sets the Graphics colour, which stays set after the call, then draws the text at the anchor.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class FontRenderer {
    public static void drawString(Graphics g, String text, int x, int y, int anchor, int color) {
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
