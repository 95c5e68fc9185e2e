/*
 * Holds the boxes and labels of the menu panels, filled once in the static block, and draws them.
 * PanelRenderer walks a panel's entries through drawItem, drawSelected outlines the current one,
 * and drawText centres words in a box. Boxes use indexes 1 to 4 for x, y, width and height; index
 * 0 is not read here. The labels take MainMenuScreen's strings as they stand when this class first
 * loads.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * The menu panels: items[panel][entry] is the entry's box {-1, x, y, w, h} and labels holds its
 * words. Entry 0 of each panel is its backing frame; entries without words are text areas.
 * 25 main menu, 20 settings, 34 back button, 14 delete-saves dialog, 27 that dialog's name line.
 */
public final class MenuLayout {
    public static short[][][] items = new short[35][][];
    private static String[][] labels = new String[35][];

    static {
        String[] menu = MainMenuScreen.menuItemsWithDelete;
        items[25] = new short[][]{{-1, 220, 96, 200, 282}, {-1, 240, 104, 160, 38}, {-1, 240, 148, 160, 38}, {-1, 240, 192, 160, 38}, {-1, 240, 236, 160, 38}, {-1, 240, 280, 160, 38}, {-1, 240, 324, 160, 38}};
        labels[25] = new String[]{null, menu[0], menu[1], menu[2], menu[3], menu[4], menu[5]};
        items[20] = new short[][]{{-1, 170, 90, 300, 190}, {-1, 190, 100, 260, 36}, {-1, 190, 160, 260, 40}, {-1, 190, 220, 260, 40}};
        labels[20] = new String[]{null, MainMenuScreen.menuItems[1], "声音开启", "声音关闭"};
        items[34] = new short[][]{{-1, 536, 336, 96, 40}, {-1, 536, 336, 96, 40}};
        labels[34] = new String[]{null, "返回"};
        items[14] = new short[][]{{-1, 140, 100, 360, 184}, {-1, 160, 110, 320, 34}, {-1, 170, 226, 120, 44}, {-1, 350, 226, 120, 44}, {-1, 160, 160, 320, 48}};
        labels[14] = new String[]{null, menu[5], "确定", "取消", null};
        // Panel 27 shares the very arrays of panel 14, so a change to either changes both.
        items[27] = items[14];
        labels[27] = labels[14];
    }

    public static short[] getBounds(int panel, int entry) {
        return items[panel][entry];
    }

    /** The frame for entry 0, else a button with its words; text areas draw nothing. */
    public static void drawItem(Graphics g, int panel, int entry) {
        short[] b = items[panel][entry];
        if (entry == 0) {
            // A translucent fill: the top byte of the ARGB colour gives its alpha.
            Tools.fillAlphaRect(g, b[1], b[2], b[3], b[4], 0xE0182030);
        } else if (labels[panel][entry] != null) {
            g.setColor(0x2E5C9A);
            g.fillRect(b[1], b[2], b[3], b[4]);
            g.setColor(0xC0D0E0);
            // drawRect covers w + 1 by h + 1 pixels, hence the minus 1, which keeps the border
            // inside the filled box.
            g.drawRect(b[1], b[2], b[3] - 1, b[4] - 1);
            drawText(g, labels[panel][entry], panel, entry, Graphics.HCENTER | Graphics.TOP, 0xFFFFFF, 0);
        }
    }

    /** A yellow double border around the entry. */
    public static void drawSelected(Graphics g, int panel, int entry) {
        short[] b = items[panel][entry];
        g.setColor(0xFFD800);
        // Two rings, 2 and then 3 pixels outside the box on every side; the +3 and +5 widths match
        // drawRect drawing one pixel past its width.
        g.drawRect(b[1] - 2, b[2] - 2, b[3] + 3, b[4] + 3);
        g.drawRect(b[1] - 3, b[2] - 3, b[3] + 5, b[4] + 5);
    }

    /** Text centred in the entry's box, moved down by dy. */
    public static void drawText(Graphics g, String text, int panel, int entry, int anchor, int color, int dy) {
        short[] b = items[panel][entry];
        // Centres vertically by the current font's height: a 38-high box with a 16-pixel font puts
        // the text top 11 pixels down.
        FontRenderer.drawString(g, text, b[1] + b[3] / 2, b[2] + (b[4] - g.getFont().getHeight()) / 2 + dy, anchor, color);
    }
}
