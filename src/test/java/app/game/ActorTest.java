/*
 * Steps Actor through a hand-built ActionData with two tiny actions, and checks the step index
 * after each update and, through poses[2], the frame shown.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActorTest {

    /**
     * Action 0 plays frames 0, 1, 2 (frame 1 for two updates), action 1 frames 3, 0. Frame k < 3
     * has a primary box whose right edge is k, so poses[2] tells the frame shown.
     */
    static Actor actor() {
        ActionData d = new ActionData();
        // Each step is two shorts, the first holding the duration from bit 10 up and the frame
        // below it: 2 << 10 | 1 is frame 1 for two updates.
        d.sequenceData = new short[] {1 << 10, 0, 2 << 10 | 1, 0, 1 << 10 | 2, 0, 1 << 10 | 3, 0, 1 << 10, 0};
        // Offsets count shorts, two per step: action 1 starts at 6, the fourth step, and takes two
        // steps, frames 3 and 0.
        d.actionOffsets = new short[] {0, 6};
        d.actionLengths = new short[] {3, 2};
        d.frameBoxes = new byte[] {0, 0, 1, 0, 2, 0, 3, 0};
        // Four shorts per box, frame k using box k; box 3 spans -10 to 6, so frame 3 reads 6.
        d.primaryBoxes = new short[] {0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 2, 0, -10, -40, 6, 0};
        d.secondaryBoxes = new short[] {0, 0, 0, 0};
        return new Actor(d) {};
    }

    private static void update(Actor a, int expectedSequence, int expectedFrameEdge) {
        a.updateAction();
        assertEquals(expectedSequence, a.sequence);
        assertEquals(expectedFrameEdge, a.poses[2]);
    }

    @Test
    public void forwardPlayHoldsEachStepForItsDurationThenWraps() {
        Actor a = actor();
        a.startAction(0);
        update(a, 1, 1);
        update(a, 1, 1);
        update(a, 2, 2);
        assertEquals(0, a.flags & 4);
        update(a, 0, 0);
        // Bit 4 is set when the action wraps back to its first step; startAction clears it.
        assertEquals(4, a.flags & 4);
        a.startAction(0);
        assertEquals(0, a.flags & 4);
    }

    @Test
    public void backwardPlayStartsAtTheLastStepAndWrapsToIt() {
        Actor a = actor();
        // Flag 2 plays backwards, starting on action 1's last step, frame 0.
        a.flags = 2;
        a.startAction(1);
        assertEquals(1, a.sequence);
        update(a, 0, 6);
        update(a, 1, 0);
        assertEquals(4, a.flags & 4);
    }

    @Test
    public void flag8HoldsTheEndFrame() {
        Actor a = actor();
        a.flags = 8;
        a.startAction(0);
        for (int i = 0; i < 3; i++)
            a.updateAction();
        update(a, 2, 2);
        update(a, 2, 2);
        assertEquals(4, a.flags & 4);
        a.flags = 8 | 2;
        a.startAction(1);
        update(a, 0, 6);
        update(a, 0, 6);
        assertEquals(4, a.flags & 4);
    }

    @Test
    public void facingLeftMirrorsThePoseXs() {
        Actor a = actor();
        a.direction = 1;
        a.startAction(1);
        assertArrayEquals(new short[] {-10, -40, 6, 0, 0, 0, 0, 0, 6, -10, -2, -20}, a.poses);
        a.direction = -1;
        a.startAction(1);
        // Facing -1 negates the x values and swaps the box sides: -10 to 6 becomes -6 to 10.
        assertArrayEquals(new short[] {-6, -40, 10, 0, 0, 0, 0, 0, -6, 10, 2, -20}, a.poses);
    }
}
