/*
 * Builds the hero from hero.dat and derives his stats from his level, the auras and the upgrades.
 * levelUp and the constructor recompute them through updateAttributes. Items are counted per
 * ItemDef, which works because ItemDef.of returns one instance per kind, so the Hashtable finds it
 * again.
 */
package app.game;

import java.util.Hashtable;

/**
 * The hero, played from hero.dat: actions 0 stand, 1 walk, 2 attack, 3 skill. stats: 0 attack,
 * 1 defence, 2 HP, 3 max HP, 4 MP, 5 max MP, 6 hit, 7 dodge, 8 critical, 9 luck, 10 regeneration.
 * x and y are his place on the map screen.
 */
public class Hero extends Actor {
    public int x;
    public int y;
    public int level = 1;
    public short[] stats = new short[11];
    public Skill[] skills = new Skill[7];
    /** Counts by ItemDef, as Integers. */
    public Hashtable items = new Hashtable();

    public Hero() {
        super(ActionData.load("hero.dat"));
        for (int i = 0; i < skills.length; i++)
            skills[i] = new Skill(25 * (i + 1));
        direction = 1;
        startAction(0);
        updateAttributes((byte) 0);
    }

    public void levelUp(int levels) {
        level += levels;
        updateAttributes((byte) 0);
    }

    /**
     * Sets the stats from the level, the auras (UnlockFlags) and the upgrades (SpecialUnlocks:
     * attack, defence, max HP, max MP). Mode 0 fills HP and MP; any other mode keeps them, cut to
     * the new maxima.
     */
    public void updateAttributes(byte mode) {
        boolean[] aura = UnlockFlags.auras;
        int[] up = SpecialUnlocks.upgrades;
        // At level 1 with no aura or upgrade: (10 + 3) * 5 / 5 = 13 attack. Aura 0 multiplies
        // before the integer division, giving 13 * 6 / 5 = 15.
        stats[0] = (short) ((10 + 3 * level) * (aura[0] ? 6 : 5) / 5 + up[0]);
        stats[1] = (short) (5 + 2 * level + (aura[3] ? 10 : 0) + up[1]);
        // At level 1 before upgrades, max HP is 120 and max MP is 60.
        stats[3] = (short) (100 + 20 * level + up[2]);
        stats[5] = (short) (50 + 10 * level + up[3]);
        stats[6] = (short) (80 + (aura[1] ? 10 : 0));
        stats[7] = (short) (5 + (aura[1] ? 5 : 0));
        stats[8] = (short) (5 + (aura[2] ? 10 : 0));
        stats[9] = (short) (5 + (aura[3] ? 5 : 0));
        stats[10] = (short) (aura[4] ? 3 : 1);
        // In mode 1, HP 150 against a new maximum of 120 becomes 120, while HP 80 stays 80.
        if (mode == 0 || stats[2] > stats[3])
            stats[2] = stats[3];
        if (mode == 0 || stats[4] > stats[5])
            stats[4] = stats[5];
        // The gift shop's item 7, once bought, takes the skills' cooldowns away for good.
        if (payment.GiftShop.itemBought[7])
            for (int i = 0; i < skills.length; i++)
                skills[i].setCooldown(0);
    }

    public void addItem(ItemDef def, int count) {
        // The sum is stored as a new Integer; 3 held plus 2 gives 5, and a negative count lowers
        // it.
        items.put(def, new Integer(itemCount(def) + count));
    }

    public int itemCount(ItemDef def) {
        Integer n = (Integer) items.get(def);
        return n == null ? 0 : n.intValue();
    }
}
