package app.game;

import javax.microedition.lcdui.Graphics;

public final class TextBox {
    /**
     * Draws text in the box x, y, w, h over black at the given alpha, framed in frameColor; '&'
     * breaks lines and long lines wrap. anchor places the lines as in Graphics.drawString.
     */
    public static void drawText(Graphics g, String text, int color, int x, int y, int w, int h, int anchor, int frameColor, int alpha) {
        Tools.fillAlphaRect(g, x, y, w, h, alpha << 24);
        g.setColor(frameColor);
        g.drawRect(x, y, w - 1, h - 1);
        int lineX = (anchor & Graphics.HCENTER) != 0 ? x + w / 2 : x + 4;
        int lineY = y + 4;
        int lineHeight = g.getFont().getHeight() + 4;
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('&', start);
            if (end < 0) {
                end = text.length();
            }
            String[] lines = Tools.wrap(text.substring(start, end), w - 8);
            for (int i = 0; i < lines.length; i++) {
                FontRenderer.drawString(g, lines[i], lineX, lineY, anchor, color);
                lineY += lineHeight;
            }
            start = end + 1;
        }
    }
}
