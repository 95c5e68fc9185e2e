package app.game;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.resource.ResourceLoader;

public final class Tools {
    /** Images loadImage has read, by name; dropped (set to null) when the menu is left. */
    public static Hashtable imageCache;
    private static int[] alphaPixels = new int[0];

    /** current when there is one, else the cached or newly read image "name.png". */
    public static Image loadImage(String name, Image current) {
        if (current != null) {
            return current;
        }
        if (imageCache == null) {
            imageCache = new Hashtable();
        }
        Image image = (Image) imageCache.get(name);
        if (image == null) {
            image = createImage(name);
            imageCache.put(name, image);
        }
        return image;
    }

    /** Reads the asset "name.png"; null when it cannot be read. */
    public static Image createImage(String name) {
        try {
            return Image.createImage(ResourceLoader.openStream(name + ".png"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void fillAlphaRect(Graphics g, int x, int y, int w, int h, int argb) {
        if (alphaPixels.length < w * h) {
            alphaPixels = new int[w * h];
        }
        for (int i = 0; i < w * h; i++) {
            alphaPixels[i] = argb;
        }
        g.drawRGB(alphaPixels, 0, w, x, y, w, h, true);
    }

    /** Whether x, y lies in the rectangle from left, top up to (not on) right, bottom. */
    public static boolean inRect(int x, int y, int left, int top, int right, int bottom) {
        return x >= left && x < right && y >= top && y < bottom;
    }

    /**
     * Draws text wrapped to the box {-1, x, y, w, h}, offset pixels below its top and clipped to
     * it; returns the height of the whole text.
     */
    public static int drawScrollText(Graphics g, String text, int offset, short[] box, int anchor, int color) {
        String[] lines = wrap(text, box[3]);
        int lineHeight = g.getFont().getHeight() + 2;
        g.setClip(box[1], box[2], box[3], box[4]);
        for (int i = 0; i < lines.length; i++) {
            FontRenderer.drawString(g, lines[i], box[1] + box[3] / 2, box[2] + offset + i * lineHeight, anchor, color);
        }
        g.setClip(0, 0, 640, 384);
        return lines.length * lineHeight;
    }

    /** Breaks text into lines no wider than width in the default font. */
    static String[] wrap(String text, int width) {
        Font font = Font.getDefaultFont();
        Vector lines = new Vector();
        int start = 0;
        for (int end = 1; end <= text.length(); end++) {
            if (end > start + 1 && font.substringWidth(text, start, end - start) > width) {
                lines.addElement(text.substring(start, end - 1));
                start = end - 1;
            }
        }
        lines.addElement(text.substring(start));
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
