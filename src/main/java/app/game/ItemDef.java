/*
 * Interns item kinds: of packs type into the high 16 bits and id into the low 16, so type 1 and id
 * 2 give key 0x10002. Each pair maps to one key and one shared instance, so tables keyed by
 * ItemDef identity match.
 */
package app.game;

import java.util.Hashtable;

/** An item kind; of() gives the same instance for the same type and id. */
public class ItemDef {
    private static Hashtable defs = new Hashtable();
    public short type;
    public short id;

    private ItemDef(short type, short id) {
        this.type = type;
        this.id = id;
    }

    public static ItemDef of(short type, short id) {
        Integer key = new Integer(type << 16 | id & 0xffff);
        ItemDef def = (ItemDef) defs.get(key);
        if (def == null) {
            def = new ItemDef(type, id);
            defs.put(key, def);
        }
        return def;
    }
}
