/*
 * Reads an actor's animation data file in the layout given below and registers the sprites it
 * names. load opens the resource and hands the stream to read, which fills a new ActionData array
 * by array through readShorts and readInts. It then loads each sprite's palette images and stores
 * a SpriteFrame in the static partImages table at the slot the file gives. getSprite looks a part
 * up through currentParts in that table, so every ActionData loaded shares, and can replace, the
 * same 64 slots.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import yc.resource.ResourceLoader;

/**
 * The actions, frames, boxes and parts that an Actor plays. A data file holds, big-endian, each
 * array as a short count followed by its values, in this order: sequenceData, actionOffsets,
 * actionLengths, frameBoxes (bytes), primaryBoxes, secondaryBoxes, frameModuleCounts,
 * frameModuleOffsets, frameModules (ints), modules (ints), defaultParts, partMappings, then one
 * short array of alternateParts per part; then a short count of sprites, each a short slot in
 * partImages, a short count of palette image names (UTF) and the short array of module rects.
 */
public class ActionData {
    /** Every sprite loaded so far, by the slot its data file gives it. */
    public static SpriteFrame[] partImages = new SpriteFrame[64];

    public short[] sequenceData;
    public short[] actionOffsets;
    public short[] actionLengths;
    public byte[] frameBoxes;
    public short[] primaryBoxes;
    public short[] secondaryBoxes;
    public short[] frameModuleCounts;
    public short[] frameModuleOffsets;
    public int[] frameModules;
    public int[] modules;
    public int partCount;
    public short[] defaultParts;
    public short[] partMappings;
    public short[][] alternateParts;
    public short[] currentParts;

    /** A file that is missing or cut short is a fault of the build: it throws. */
    public static ActionData load(String name) {
        try {
            // Any IOException, including a stream that ends early, leaves load wrapped in a
            // RuntimeException.
            return read(new DataInputStream(ResourceLoader.openStream(name)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static ActionData read(DataInputStream in) throws IOException {
        ActionData d = new ActionData();
        d.sequenceData = readShorts(in);
        d.actionOffsets = readShorts(in);
        d.actionLengths = readShorts(in);
        // frameBoxes alone is read as raw bytes, still after a short count, so that count is its
        // length in bytes.
        d.frameBoxes = new byte[in.readShort()];
        in.readFully(d.frameBoxes);
        d.primaryBoxes = readShorts(in);
        d.secondaryBoxes = readShorts(in);
        d.frameModuleCounts = readShorts(in);
        d.frameModuleOffsets = readShorts(in);
        d.frameModules = readInts(in);
        d.modules = readInts(in);
        d.defaultParts = readShorts(in);
        d.partMappings = readShorts(in);
        // partCount follows the length of defaultParts, so one row of alternateParts is read for
        // each default part.
        d.partCount = d.defaultParts.length;
        // currentParts starts all zero, so until something sets it every part resolves to
        // partImages[0].
        d.currentParts = new short[d.partCount];
        d.alternateParts = new short[d.partCount][];
        for (int i = 0; i < d.partCount; i++)
            d.alternateParts[i] = readShorts(in);
        // A count of zero reads no sprites and goes straight to closing the stream.
        for (int n = in.readShort(); n > 0; n--) {
            int slot = in.readShort();
            Image[] images = new Image[in.readShort()];
            for (int i = 0; i < images.length; i++)
                images[i] = Image.createImage(ResourceLoader.openStream(in.readUTF()));
            // The module rects are read only after the images, as the file orders them; a slot
            // that is already filled is replaced.
            partImages[slot] = new SpriteFrame(images, readShorts(in));
        }
        in.close();
        return d;
    }

    private static short[] readShorts(DataInputStream in) throws IOException {
        short[] a = new short[in.readShort()];
        for (int i = 0; i < a.length; i++)
            a[i] = in.readShort();
        return a;
    }

    private static int[] readInts(DataInputStream in) throws IOException {
        int[] a = new int[in.readShort()];
        for (int i = 0; i < a.length; i++)
            a[i] = in.readInt();
        return a;
    }

    /** The sprite that part id shows now, or null when it is not loaded. */
    public SpriteFrame getSprite(int id) {
        // An id from partCount up gives null without touching currentParts; below it the result is
        // whatever partImages holds at that slot, which may itself be null.
        return id < partCount ? partImages[currentParts[id]] : null;
    }
}
