/*
 * Holds the battle stage, which RmsStore saves under RMS_SJF_BATTLE and resetBattle sets back to
 * 0.
 */
package app.game;

/** The battle under way: stage is how far into it the hero is (RMS_SJF_BATTLE). */
public final class GameSession {
    public static int stage;

    public static void reset() {
        stage = 0;
    }
}
