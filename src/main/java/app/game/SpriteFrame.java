package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite sheet cut into modules: rects holds x, y, width and height per module. images holds
 * one sheet per palette; image is the one drawn, set by remap.
 */
public class SpriteFrame {
    /**
     * Actor's transform numbers as MIDP transforms: 0 none, 1 rot90, 2 rot180, 3 rot270, 4 mirror,
     * 5 mirror rot180, 6 mirror rot270, 7 mirror rot90. Under this reading Actor's mirroring table
     * (0-4, 2-5, 1-6, 3-7) flips each transform horizontally.
     */
    static final int[] TRANSFORMS = {Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270,
            Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT270, Sprite.TRANS_MIRROR_ROT90};

    public Image[] images;
    public Image image;
    public short[] rects;

    public SpriteFrame(Image[] images, short[] rects) {
        this.images = images;
        this.rects = rects;
    }

    /**
     * The part shows palette param of the source's sheet, cut by its own rects: an alternate part
     * is another cut of its default part's sheet.
     */
    public void remap(SpriteFrame source, int param) {
        image = source.images[param];
    }

    public int getModuleWidth(int module) {
        return rects[(module << 2) + 2];
    }

    public int getModuleHeight(int module) {
        return rects[(module << 2) + 3];
    }

    /** Draws the module with its transformed box's top left corner at x, y. */
    public void drawModule(Graphics g, int module, int x, int y, int transform) {
        int i = module << 2;
        g.drawRegion(image, rects[i], rects[i + 1], rects[i + 2], rects[i + 3], TRANSFORMS[transform], x, y,
                Graphics.TOP | Graphics.LEFT);
    }
}
