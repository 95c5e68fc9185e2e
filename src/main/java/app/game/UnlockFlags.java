package app.game;

/**
 * The auras bought in the gift shop: 0 courage (attack), 1 focus (hit and dodge), 2 knowledge
 * (critical), 3 blessing (defence and luck), 4 eternity (HP and MP regeneration).
 */
public class UnlockFlags {
    public static boolean[] auras = new boolean[5];
}
