/*
 * Checks SpriteFrame and Actor drawing by painting into MIDP Images and reading every pixel back
 * with getRGB. The @Before wiring of YCActivity.instance, DeviceManager.device and DeviceFactory
 * runs before any Image is made, because drawing goes through that Android device; native graphics
 * mode makes the pixels real. Small sprites of distinct colours let each transform's output be
 * compared with a pixel order worked out by hand. The hero tests load his real data and check his
 * action frames, stats and item counts.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.device.DeviceFactory;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import com.yc.space.MidpTestRunner;
import com.yc.space.core.DeviceManager;
import com.yc.space.core.YCActivity;
import com.yc.space.plugin.midp.MidpDevice;

/** Drawing through the Android MIDP device, read back pixel by pixel. */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteFrameTest {
    /**
     * Four opaque colours that differ from each other, so any moved pixel shows in the comparison.
     */
    static final int A = 0xffff0000, B = 0xff00ff00, C = 0xff0000ff, D = 0xff000000;

    @Before
    public void setUpDevice() {
        YCActivity.instance = Robolectric.buildActivity(Activity.class).get();
        DeviceManager.device = new MidpDevice();
        DeviceFactory.setDevice(DeviceManager.device);
    }

    @After
    public void tearDown() {
        // Clearing the static activity keeps this test's activity from leaking into later tests.
        YCActivity.instance = null;
    }

    static int[] pixels(Image image) {
        // Pixels are read row by row into one array at index y * width + x, the same order the
        // expected arrays use.
        int w = image.getWidth(), h = image.getHeight();
        int[] p = new int[w * h];
        image.getRGB(p, 0, w, 0, 0, w, h);
        return p;
    }

    /** A sprite of one module, a w x h image painted with the colours given row by row. */
    static SpriteFrame sprite(int[] argb, int w, int h) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        for (int i = 0; i < argb.length; i++) {
            // setColor takes RGB only, so the alpha byte is masked off. Pixel i goes to column i %
            // w and row i / w; for example i = 4 in a 3-wide image lands at (1, 1).
            g.setColor(argb[i] & 0xffffff);
            g.fillRect(i % w, i / w, 1, 1);
        }
        // One module, covering the rectangle 0, 0, w, h of image 0.
        SpriteFrame s = new SpriteFrame(new Image[] {image}, new short[] {0, 0, (short) w, (short) h});
        s.remap(s, 0);
        return s;
    }

    @Test
    public void drawModuleTurnsAndMirrorsAsActorsTransformsSay() {
        SpriteFrame s = sprite(new int[] {A, B, C, D}, 2, 2);
        // none, rot90, rot180, rot270, mirror, mirror rot180, mirror rot270, mirror rot90
        int[][] expected = {{A, B, C, D}, {C, A, D, B}, {D, C, B, A}, {B, D, A, C},
                {B, A, D, C}, {C, D, A, B}, {A, C, B, D}, {D, B, C, A}};
        // For the 2x2 grid A B / C D, turning 90 degrees clockwise puts C top-left and A
        // top-right, giving C A D B, and mirroring swaps the columns to B A D C. Transform numbers
        // 0 to 7 follow the order in the list above.
        for (int t = 0; t < 8; t++) {
            Image out = Image.createImage(2, 2);
            s.drawModule(out.getGraphics(), 0, 0, 0, t);
            assertArrayEquals("transform " + t, expected[t], pixels(out));
        }
    }

    @Test
    public void flippedActorDrawsTheMirrorImageAboutItsX() {
        // A minimal ActionData built by hand: one action, one frame, one module and one part, with
        // that part drawn from sprite slot 63.
        ActionData d = new ActionData();
        d.sequenceData = new short[] {1 << 10, 0};
        d.actionOffsets = new short[] {0};
        d.frameModuleCounts = new short[] {1};
        d.frameModuleOffsets = new short[] {0};
        d.frameModules = new int[1];
        d.modules = new int[] {0};
        d.partCount = 1;
        d.defaultParts = new short[] {63};
        d.partMappings = new short[] {0};
        d.alternateParts = new short[][] {{}};
        d.currentParts = new short[1];
        ActionData.partImages[63] = sprite(new int[] {A, B, C, D, A, B}, 3, 2);
        Actor a = new Actor(d) {};
        for (int t = 0; t < 6; t++) {
            // the module at x 1, y -3 from the actor's point (8, 8)
            d.frameModules[0] = t << 28 | 1 << 9 | (-3 & 0x1ff);
            Image plain = Image.createImage(16, 16), flipped = Image.createImage(16, 16);
            // The same actor at (8, 8), drawn once plain and once flipped; each flipped pixel must
            // equal the plain pixel at column 15 - x.
            a.draw(plain.getGraphics(), 0, 0, 8, 8, false);
            a.draw(flipped.getGraphics(), 0, 0, 8, 8, true);
            int[] p = pixels(plain), f = pixels(flipped);
            int drawn = 0;
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    assertEquals("transform " + t + " at " + x + "," + y, p[y * 16 + x], f[y * 16 + 15 - x]);
                    if (p[y * 16 + x] != p[0])
                        drawn++;
                }
            }
            // The 3x2 sprite covers 6 pixels in every transform, so exactly 6 pixels differing
            // from corner p[0] shows it was drawn whole.
            assertEquals(6, drawn);
        }
    }

    @Test
    public void theHeroDrawsHisActionsFromHeroDat() {
        Hero hero = new Hero();
        // The hero's data loads when he is constructed: four actions with lengths 1, 2, 3 and 3.
        assertArrayEquals(new short[] {1, 2, 3, 3}, hero.data.actionLengths);
        // Two updates into action 2 reach sequence 1, the frame the pixel checks below expect.
        hero.startAction(2);
        hero.updateAction();
        hero.updateAction();
        assertEquals(1, hero.sequence);
        // sword forward: his body (red) at his x, the blade 20 pixels before him
        Image right = Image.createImage(100, 100), left = Image.createImage(100, 100);
        hero.draw(right.getGraphics(), 2, 1, 50, 90, false);
        hero.draw(left.getGraphics(), 2, 1, 50, 90, true);
        int[] r = pixels(right), l = pixels(left);
        // Drawn at (50, 90), the body pixel is at x 50 and the blade is at x 70 when facing right;
        // flipped, the blade is at x 29, mirrored about his x. In the plain image, x 29 stays
        // background.
        assertEquals(0xffdc3232, r[70 * 100 + 50]);
        assertEquals(0xffe6e6e6, r[62 * 100 + 70]);
        assertEquals(0xffe6e6e6, l[62 * 100 + 29]);
        assertEquals(r[62 * 100 + 29], r[0]);
    }

    @Test
    public void heroStatsFollowLevelAndAurasAndHisItemsAddUp() {
        // Fresh upgrade and aura arrays keep unlocks from earlier tests out of the stats.
        SpecialUnlocks.upgrades = new int[4];
        UnlockFlags.auras = new boolean[5];
        Hero hero = new Hero();
        assertEquals(120, hero.stats[2]);
        assertEquals(13, hero.stats[0]);
        // stats[2] is lowered to 30, so after updateAttributes with aura 0 on, the check shows
        // stats[0] rising from 13 to 15 while stats[2] stays as set.
        hero.stats[2] = 30;
        UnlockFlags.auras[0] = true;
        hero.updateAttributes((byte) 1);
        UnlockFlags.auras[0] = false;
        assertEquals(15, hero.stats[0]);
        assertEquals(30, hero.stats[2]);
        hero.levelUp(5);
        assertEquals(220, hero.stats[2]);
        // Two additions made with equal ItemDef.of arguments stack into one count, 20 + 30 = 50.
        hero.addItem(ItemDef.of((short) 0, (short) 2), 20);
        hero.addItem(ItemDef.of((short) 0, (short) 2), 30);
        assertEquals(50, hero.itemCount(ItemDef.of((short) 0, (short) 2)));
    }
}
