/*
 * Draws a whole menu panel from MenuLayout in entry order, so the frame (entry 0) lies under its
 * buttons, and marks that a panel is showing.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class PanelRenderer {
    /** Set once a panel has been drawn; the About and Help screens clear it when left. */
    public static boolean showing;

    /** Draws every entry of the panel, its frame first. */
    public static void draw(Graphics g, int panel) {
        for (int i = 0; i < MenuLayout.items[panel].length; i++) {
            MenuLayout.drawItem(g, panel, i);
        }
        showing = true;
    }
}
