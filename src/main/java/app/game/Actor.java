/*
 * Steps an actor through the frame sequences of an action stored in ActionData, and draws any step
 * of any action from packed module data. startAction picks the action and its first step.
 * updateAction is called once per update to count ticks and move, wrap or hold the step. Both call
 * applyPose to copy the current frame's two boxes into poses. The flags field steers playback:
 * value 2 plays steps backwards, 8 holds the end step instead of wrapping, 1 holds the tick, and 4
 * is set when a run ends or while 1 is set; draw reads only its arguments and data, not this
 * playback state.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/*
 Plays the frame sequences of an action from its ActionData and draws them.
 */

public abstract class Actor {
	
    /**
     * Index into data.actionOffsets and data.actionLengths; a negative value makes updateAction
     * return at once.
     */
    public int actionId;
    /**
     * Only reset to 0 by startAction; nothing here reads it.
     */
    public int state;
    public int flags;
    /**
     * Current step within the action, kept between 0 and actionLengths[actionId] - 1 by
     * updateAction.
     */
    public int sequence;
    /**
     * Advanced by getFrameStep each update and compared against three times the step's duration
     * plus pauseTicks.
     */
    public int tick;
    /**
     * Extra duration units for the current step only; cleared once that step's wait is over.
     */
    public int pauseTicks;
    /**
     * -1 negates and swaps the horizontal box values in applyPose; any other value keeps them as
     * stored.
     */
    public int direction;
    public ActionData data;

    /**
     * Shared by every actor: true makes tick grow by 1 instead of 3, so each step lasts three
     * times as many updates.
     */
    public static boolean fastMode = false;
    
    /**
     * Static scratch boxes shared by all actors; getFrameData overwrites and returns them, so a
     * returned box is valid only until the next call for the same box type.
     */
    private static short secondaryBoxBuffer[] = new short[4];
    private static short primaryBoxBuffer[] = new short[4];
    /**
     * Twelve values that applyPose derives from the current frame's two boxes.
     */
    public short poses[] = new short[12];
    public Actor(ActionData actiondata) {
        data = actiondata;
    }

    private void setPose(int index, int value) {
        poses[index] = (short) value;
    }

    private boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Each step takes two shorts in sequenceData from actionOffsets[action], and the low 10 bits
     * of the first are the frame. The frame's two bytes in frameBoxes number 4-short boxes, so box
     * 3 is copied from offset 12. Type 1 reads primaryBoxes, 2 secondaryBoxes, and any other type
     * returns null.
     */
    private short[] getFrameData(byte boxType, int action, int sequenceIndex) {
        int frame = data.sequenceData[data.actionOffsets[action] + (sequenceIndex << 1)] >> 0 & 0x3ff;
        int boxOffset = 0;
        switch (boxType) {
        case 1:
            boxOffset = (data.frameBoxes[frame << 1] & 0xff) << 2;
            System.arraycopy(data.primaryBoxes, boxOffset, primaryBoxBuffer, 0, 4);
            return primaryBoxBuffer;

        case 2:
            boxOffset = (data.frameBoxes[(frame << 1) + 1] & 0xff) << 2;
            System.arraycopy(data.secondaryBoxes, boxOffset, secondaryBoxBuffer, 0, 4);
            return secondaryBoxBuffer;
        }
        return null;
    }

    private void setFinishedFlag() {
        flags |= 4;
    }

    /**
     * Indices 1, 3, 5 and 7 take the boxes' [1] and [3] values unchanged. Indices 0, 2, 4, 6, 8, 9
     * and 10 take the [0] and [2] values, negated and swapped when direction is -1. Example:
     * primary [0]=4 and [2]=10 give 0=4, 2=10, 10=7, or mirrored 0=-10, 2=-4, 10=-7.
     */
    private void applyPose() {
        short primary[] = getFrameData((byte) 1, actionId, sequence);
        short secondary[] = getFrameData((byte) 2, actionId, sequence);
        setPose(1, primary[1]);
        setPose(3, primary[3]);
        setPose(5, secondary[1]);
        setPose(7, secondary[3]);
        // Shift binds looser than +, so this is the midpoint (a + b) >> 1.
        setPose(11, primary[1] + primary[3] >> 1);
        if (direction == -1) {
            setPose(0, -primary[2]);
            setPose(2, -primary[0]);
            setPose(4, -secondary[2]);
            setPose(6, -secondary[0]);
            setPose(8, -primary[2]);
            setPose(9, -primary[0]);
            setPose(10, -(primary[2] + primary[0] >> 1));
        } else {
            setPose(0, primary[0]);
            setPose(2, primary[2]);
            setPose(4, secondary[0]);
            setPose(6, secondary[2]);
            setPose(8, primary[2]);
            setPose(9, primary[0]);
            setPose(10, primary[2] + primary[0] >> 1);
        }
    }

    private static int getFrameStep() {
        return fastMode ? 1 : 3;
    }

    /**
     * Example with fastMode off, duration field 2 and no pause: the limit is 6 and tick goes 3
     * then 6, so the step changes on the second call. Running past the last step sets flag 4 and
     * wraps to step 0, or with flag 8 stays on the last step; the backward branch does the same at
     * step 0.
     */
    public final void updateAction() {
        if (actionId < 0)
            return;
        if (!hasFlag(2)) {
            // Flag 1 holds tick; after startAction sets it to -1 it stays below any limit of zero
            // or more, so the step stays put while flag 4 is set on every call.
            if (!hasFlag(1))
                tick += getFrameStep();
            else
                setFinishedFlag();
            short offset = data.actionOffsets[actionId];
            try {
                // Bits 10-14 of the step's first short hold its duration in units of three ticks.
                if (tick < ((data.sequenceData[(sequence << 1) + offset] >> 10 & 0x1f) + pauseTicks) * 3) {
                    return;
                }
                pauseTicks = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("***m_actionID=" + actionId);
                System.out.println("m_actionSequenceID =" + sequence);
                System.out.println("offset =" + offset);
                System.out.println("count=" + data.actionLengths[actionId]);
            }
            tick = 0;
            sequence++;
            if (sequence < data.actionLengths[actionId]) {
                applyPose();
            } else {
                setFinishedFlag();
                // Flag 8 undoes the increment so the final step stays shown; poses already match
                // it, so applyPose is skipped.
                if (hasFlag(8))
                    sequence--;
                else {
                    sequence = 0;
                    applyPose();
                }
            }
        } else {
            if (!hasFlag(1)) {
                tick += getFrameStep();
            } else {
                setFinishedFlag();
            }
            short offset = data.actionOffsets[actionId];
            try {
                if (tick < ((data.sequenceData[(sequence << 1) + offset] >> 10 & 0x1f) + pauseTicks) * 3) {
                    return;
                }
                pauseTicks = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("***m_actionID=" + actionId + "$$$m_actorID==");
                System.out.println("m_actionSequenceID =" + sequence);
                System.out.println("offset =" + offset);
                System.out.println("count=" + data.actionLengths[actionId]);
            }
            tick = 0;
            // Backward playback counts down, wrapping to the last step or, with flag 8, staying on
            // step 0.
            sequence--;
            if (sequence >= 0) {
                applyPose();
            } else {
                setFinishedFlag();
                if (hasFlag(8))
                    sequence++;
                else {
                    sequence = data.actionLengths[actionId] - 1;
                    applyPose();
                }
            }
        }
    }

     /**
      * Draws action at sequence step sequenceIndex, which need not be this actor's current action.
      */
     public final void draw(Graphics g, int action, int sequenceIndex, int x, int y, boolean mirrored) {

        // Each part first takes the image chosen by the high byte of its mapping: 0 means the
        // default and n means alternateParts[i][n-1]. That image is then remapped from the default
        // image using the low byte. Example: mapping 0x0203 picks alternate index 1 with parameter
        // 3.
        int byteMask = 0xff;
        short mappings[] = data.partMappings;
        for (int i = 0; i < data.partCount; i++) {
            int selector = mappings[i] >> 8 & byteMask;
            int param = mappings[i] & byteMask;
            data.currentParts[i] = selector != 0 ? data.alternateParts[i][selector - 1] : data.defaultParts[i];
            ActionData.partImages[data.currentParts[i]].remap(ActionData.partImages[data.defaultParts[i]], param);
        }

        int frame = data.sequenceData[data.actionOffsets[action] + (sequenceIndex << 1)] >> 0 & 0x3ff;
        // Each frame module is one int: module index in bits 18-27, x in bits 9-17, y in bits 0-8
        // and transform in bits 28-30, placed relative to (x, y).
        for (int i = 0; i < data.frameModuleCounts[frame]; i++) {
            int entry = data.frameModuleOffsets[frame] + i;
            int moduleIndex = data.frameModules[entry] >> 18 & 0x3ff;
            int offsetX = data.frameModules[entry] >> 9 & 0x1ff;
            int offsetY = data.frameModules[entry] >> 0 & 0x1ff;
            int transform = data.frameModules[entry] >> 28 & 0x7;
            // 9-bit signed offsets
            if ((offsetX & 0x100) != 0)
                offsetX |= 0xfffffe00;
            // Example: a raw 9-bit value of 510 has bit 8 set and becomes -2.
            if ((offsetY & 0x100) != 0)
                offsetY |= 0xfffffe00;
            // A modules entry packs a sprite id in its high 16 bits and a module id in its low 16;
            // modules whose sprite is null are not drawn.
            int spriteId = data.modules[moduleIndex] >> 16 & 0xffff;
            int moduleId = data.modules[moduleIndex] >> 0 & 0xffff;
            SpriteFrame sprite = data.getSprite(spriteId);
            if (sprite != null) {
                if (mirrored) {
                    // mirror the transform horizontally
                    if (transform == 0) {
                        // Transforms swap in the pairs 0/4, 2/5, 1/6 and 3/7, which covers every
                        // value a 3-bit field can hold.
                        transform = 4;
                    } else if (transform == 4) {
                        transform = 0;
                    } else if (transform == 2) {
                        transform = 5;
                    } else if (transform == 5) {
                        transform = 2;
                    } else if (transform == 1) {
                        transform = 6;
                    } else if (transform == 3) {
                        transform = 7;
                    } else if (transform == 6) {
                        transform = 1;
                    } else if (transform == 7) {
                        transform = 3;
                    }
                    // Transforms 1, 3, 6 and 7 swap the axes, so the module's height is its drawn
                    // width. Example: offset 5 with width 10 mirrors to -15.
                    if (transform == 1 || transform == 3 || transform == 6 || transform == 7) {
                        offsetX = -offsetX - sprite.getModuleHeight(moduleId);
                    } else {
                        offsetX = -offsetX - sprite.getModuleWidth(moduleId);
                    }
                }
                sprite.drawModule(g, moduleId, offsetX + x, offsetY + y, transform);
            }
        }

    }
    /**
     * Returns false and changes nothing for a negative action. Otherwise it starts on the last
     * step if flag 2 is set, else on step 0, and applies that pose at once so poses match before
     * the first updateAction.
     */
    public final boolean startAction(int action) {
        if (action < 0)
            return false;
        state = 0;
        actionId = action;
        if (hasFlag(2))
            sequence = data.actionLengths[actionId] - 1;
        else
            sequence = 0;
        if (hasFlag(1))
            tick = -1;
        else
            tick = 0;
        // 0xfffffffb clears only flag 4.
        flags &= 0xfffffffb;
        applyPose();
        return true;

    }

}
