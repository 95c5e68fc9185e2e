package app.game;

public final class TouchHelper {
    /** Whether x, y falls in the panel entry's box. */
    public static boolean hit(int panel, int item, int x, int y) {
        short[] b = MenuLayout.getBounds(panel, item);
        return Tools.inRect(x, y, b[1], b[2], b[1] + b[3], b[2] + b[4]);
    }
}
