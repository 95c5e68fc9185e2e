/*
 * Saves and loads the game's static state in RMS. Each record name has its own field list, in the
 * same order in write and read, and is stored as record 1 of a store named by the name and slot.
 * save builds the bytes in memory and then adds or replaces that record; load reads them straight
 * back into GameCanvas, Hero, GiftShop and the other holders, so objects such as GameCanvas.hero
 * must exist first. A name not listed writes an empty record and reads nothing.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import payment.GiftShop;

/**
 * The saves: one record store per record name and slot (the name followed by the slot number),
 * holding one record of the game state that read and write list for that name.
 */
public final class RmsStore {
    /** The save slot in use, 1-based. */
    public static int slot = 1;
    /**
     * One entry per save slot, indexed by slot minus 1 and written in the PUB record.
     */
    public static int[] slotProgress = new int[GameCanvas.SLOTS];
    /** Set when the menu opens the saves. */
    public static boolean active;

    public static void open() {
        active = true;
    }

    /** True when the record exists and was read into the game's state. */
    public static boolean load(String name, int slot) {
        try {
            // Opening with false does not create the store, so a missing save throws
            // RecordStoreException and load returns false with nothing changed.
            RecordStore store = RecordStore.openRecordStore(name + slot, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            // read runs after the store is closed; a record shorter than its fields ends in an
            // IOException, and the fields read before that point keep their new values.
            read(name, slot, new DataInputStream(new ByteArrayInputStream(data)));
            return true;
        } catch (RecordStoreException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    public static void save(String name, int slot) {
        try {
            // The whole record is built in memory first, so a failure while writing leaves the
            // stored record as it was.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            write(name, slot, new DataOutputStream(bytes));
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(name + slot, true);
            // An empty store gets its first record, whose id is 1 as load expects; after that the
            // record is replaced in place.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // Every failure, a full store included, is printed and swallowed, so the caller cannot
            // tell that the save failed.
            e.printStackTrace();
        }
    }

    public static void delete(String name, int slot) {
        try {
            // A store that does not exist is ignored.
            RecordStore.deleteRecordStore(name + slot);
        } catch (RecordStoreException e) {
        }
    }

    private static void write(String name, int slot, DataOutputStream out) throws IOException {
        Hero hero = GameCanvas.hero;
        // ROL holds level, HP, MP, gold, crystals and the level reached, then a count and one
        // type, id and count per item; read must follow the same order, so a new field goes into
        // both at the same place.
        if (name.equals("RMS_SJL_ROL_HD2")) {
            out.writeInt(hero.level);
            out.writeShort(hero.stats[2]);
            out.writeShort(hero.stats[4]);
            out.writeInt(GameCanvas.gold);
            out.writeInt(GameCanvas.crystals);
            out.writeInt(GameCanvas.currentLevel);
            out.writeInt(hero.items.size());
            // Items come out in Hashtable order; read rebuilds the table, so their order does not
            // matter.
            for (Enumeration e = hero.items.keys(); e.hasMoreElements();) {
                ItemDef item = (ItemDef) e.nextElement();
                out.writeShort(item.type);
                out.writeShort(item.id);
                out.writeInt(hero.itemCount(item));
            }
        } else if (name.equals("RMS_SJL_PUB_HD2")) {
            // Only the slot's own entries are written, at slot minus 1, so slot must lie between 1
            // and SLOTS.
            out.writeInt(slotProgress[slot - 1]);
            out.writeBoolean(GameCanvas.slotStarted[slot - 1]);
            writeFlags(out, GameCanvas.levelFlags[slot - 1]);
        } else if (name.equals("RMS_SJL_SEN_HD2")) {
            out.writeInt(GameCanvas.sceneIndex);
            out.writeInt(hero.x);
            out.writeInt(hero.y);
            out.writeInt(hero.direction);
        } else if (name.equals("RMS_SJF_PEIYANG")) {
            for (int i = 0; i < 4; i++) {
                out.writeInt(SpecialUnlocks.upgrades[i]);
            }
        } else if (name.equals("RMS_SJF_BATTLE")) {
            out.writeInt(GameSession.stage);
        } else if (name.equals("RMS_SJF_SMS")) {
            out.writeInt(GameCanvas.smsCount);
            out.writeInt(GameCanvas.smsBonus);
            out.writeInt(GameCanvas.flags[51]);
            out.writeBoolean(SpecialUnlocks.autoPickup);
            out.writeBoolean(GiftShop.crystalOwned);
            out.writeInt(GiftShop.giftProgress);
            // writeFlags writes one boolean per element with no length, so these arrays must keep
            // their sizes between save and load, or every later field shifts.
            writeFlags(out, GiftShop.claimed);
            writeFlags(out, GiftShop.itemBought);
            writeFlags(out, GiftShop.giftClaimed);
            writeFlags(out, UnlockFlags.auras);
        } else if (name.equals("RMS_SJF_HEROSMS")) {
            out.writeInt(hero.level);
        }
    }

    private static void read(String name, int slot, DataInputStream in) throws IOException {
        Hero hero = GameCanvas.hero;
        if (name.equals("RMS_SJL_ROL_HD2")) {
            hero.level = in.readInt();
            hero.stats[2] = in.readShort();
            hero.stats[4] = in.readShort();
            GameCanvas.gold = in.readInt();
            GameCanvas.crystals = in.readInt();
            GameCanvas.currentLevel = in.readInt();
            // Loaded items replace what the hero carried, and each count is added to zero.
            hero.items.clear();
            for (int n = in.readInt(); n > 0; n--) {
                ItemDef item = ItemDef.of(in.readShort(), in.readShort());
                hero.addItem(item, in.readInt());
            }
        } else if (name.equals("RMS_SJL_PUB_HD2")) {
            slotProgress[slot - 1] = in.readInt();
            GameCanvas.slotStarted[slot - 1] = in.readBoolean();
            readFlags(in, GameCanvas.levelFlags[slot - 1]);
        } else if (name.equals("RMS_SJL_SEN_HD2")) {
            GameCanvas.sceneIndex = in.readInt();
            hero.x = in.readInt();
            hero.y = in.readInt();
            hero.direction = in.readInt();
        } else if (name.equals("RMS_SJF_PEIYANG")) {
            for (int i = 0; i < 4; i++) {
                SpecialUnlocks.upgrades[i] = in.readInt();
            }
        } else if (name.equals("RMS_SJF_BATTLE")) {
            GameSession.stage = in.readInt();
        } else if (name.equals("RMS_SJF_SMS")) {
            GameCanvas.smsCount = in.readInt();
            GameCanvas.smsBonus = in.readInt();
            GameCanvas.flags[51] = in.readInt();
            SpecialUnlocks.autoPickup = in.readBoolean();
            GiftShop.crystalOwned = in.readBoolean();
            GiftShop.giftProgress = in.readInt();
            readFlags(in, GiftShop.claimed);
            readFlags(in, GiftShop.itemBought);
            readFlags(in, GiftShop.giftClaimed);
            readFlags(in, UnlockFlags.auras);
        } else if (name.equals("RMS_SJF_HEROSMS")) {
            // The levels bought stay, while the role record may hold a level played on since.
            hero.level = Math.max(hero.level, in.readInt());
        }
    }

    private static void writeFlags(DataOutputStream out, boolean[] flags) throws IOException {
        for (int i = 0; i < flags.length; i++) {
            out.writeBoolean(flags[i]);
        }
    }

    private static void readFlags(DataInputStream in, boolean[] flags) throws IOException {
        // Fills the given array in place, so its length decides how many booleans are read.
        for (int i = 0; i < flags.length; i++) {
            flags[i] = in.readBoolean();
        }
    }
}
