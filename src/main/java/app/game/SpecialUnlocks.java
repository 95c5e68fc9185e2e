package app.game;

/**
 * upgrades: attack, defence, max HP and max MP bought for the hero (RMS_SJF_PEIYANG);
 * autoPickup: items are picked up by themselves (a purchase, RMS_SJF_SMS).
 */
public final class SpecialUnlocks {
    public static int[] upgrades = new int[4];
    public static boolean autoPickup;
}
