/*
 * Buffers key presses from the input threads and hands them to the game loop one frame at a time.
 * press, release and nextFrame share one lock, so a press that arrives mid-frame lands in
 * pendingKeys and is seen only after the next nextFrame. isKeyPressed and clearKeys work on
 * frameKeys from the loop thread, while heldKeys tracks keys until they are released.
 */
package app.game;

/**
 * Key state as the masks of GameCanvas.keyMask. A press counts in the frame after it arrives
 * (isKeyPressed); a key stays held until it is released.
 */
public final class GameUtil {
    private static int pendingKeys;
    private static int frameKeys;
    static int heldKeys;

    public static boolean isKeyPressed(int mask) {
        return (frameKeys & mask) != 0;
    }

    /** Forgets this frame's presses, so nothing later in the frame acts on them again. */
    public static void clearKeys() {
        frameKeys = 0;
    }

    public static void clearInput() {
        pendingKeys = 0;
        frameKeys = 0;
        heldKeys = 0;
    }

    static synchronized void press(int mask) {
        pendingKeys |= mask;
        heldKeys |= mask;
    }

    static synchronized void release(int mask) {
        heldKeys &= ~mask;
    }

    /** Called at the start of each frame: the presses since the last frame become this frame's. */
    static synchronized void nextFrame() {
        frameKeys = pendingKeys;
        pendingKeys = 0;
    }
}
