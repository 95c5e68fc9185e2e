/*
 * Tracks controller input for each player order in three parallel stores: a 256-entry array of the
 * last action per key code, a bitmask of pressed KEYCODE_LIST buttons, and the latest StickEvent.
 * updateKeyState writes both key views together. updateStickState flags which stick moved relative
 * to the stored event. Most public methods lock on the instance.
 */
package com.brisato.lib.controller;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import java.util.Arrays;

public class StateManager {
    private SparseArray mKeyState = new SparseArray<int[]>();
    /**
     * Indexed directly by player order, so only orders 0 to 15 fit. Each set bit is a KEYCODE_MASK
     * entry.
     */
    private int[] mKeyState2 = new int[16];
    private SparseArray mStickState = new SparseArray<StickEvent>();

    public static SparseIntArray KEYCODE_MASK_INDEX = new SparseIntArray();

    public static final int[] KEYCODE_LIST = new int[]{KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR,
            KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_C, KeyEvent.KEYCODE_BUTTON_A,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2,
            KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_HOME};

    public static int[] KEYCODE_MASK = new int[17];

    /**
     * Rebuilds the shared static lookups on every construction. KEYCODE_MASK_INDEX maps a key code
     * to its position in KEYCODE_LIST, and KEYCODE_MASK[i] is 2^i. For example, KEYCODE_BUTTON_X
     * sits at index 2 and gets mask 4.
     */
    public StateManager() {
        Arrays.fill(KEYCODE_MASK, 0);
        for (int i = 0; i < KEYCODE_LIST.length; i++) {
            KEYCODE_MASK_INDEX.append(KEYCODE_LIST[i], i);
        }
        for (int i = 0; i < KEYCODE_MASK.length; i++) {
            KEYCODE_MASK[i] = (int) Math.pow(2, i);
        }
    }

    /**
     * Tests the key's bit in a bitmask from getKeyState2. Codes outside KEYCODE_LIST give false.
     * For example, state 36 (4 | 32) means BUTTON_X and BUTTON_A are down.
     */
    public static synchronized boolean isKeyDown(int state, int keyCode) {
        int index = KEYCODE_MASK_INDEX.get(keyCode, -1);
        return index >= 0 && (KEYCODE_MASK[index] & state) > 0;
    }

    public synchronized void addPlayer(int playerOrder) {
        int[] keystate = new int[256];

        // 1 = key up
        Arrays.fill(keystate, KeyEvent.ACTION_UP);
        // Appending for an existing player replaces its array, which resets every key to up.
        mKeyState.append(playerOrder, keystate);
        mKeyState2[playerOrder] = 0;
    }

    public void clear() {
        mKeyState.clear();
        Arrays.fill(mKeyState2, 0);
        mStickState.clear();
    }


    public int getKeyMask(int keyCode) {
        int index = KEYCODE_MASK_INDEX.get(keyCode, -1);
        return index >= 0 ? KEYCODE_MASK[index] : 0;
    }

    public synchronized int getKeyState(int playerOrder, int keyCode) {
        // Codes outside 1..255 have no slot and read as up, as do unknown players.
        if (keyCode <= 0 || keyCode >= 256) {
            return KeyEvent.ACTION_UP;
        }
        int[] keystates = (int[]) mKeyState.get(playerOrder);

        return keystates == null ? KeyEvent.ACTION_UP : keystates[keyCode];
    }

    public synchronized int[] getKeyState(int playerOrder) {
        // Returns the stored array itself, so later updates show through it.
        return (int[]) mKeyState.get(playerOrder);
    }

    public synchronized int getKeyState2(int playerOrder) {
        return playerOrder >= 0 && playerOrder < mKeyState2.length ? mKeyState2[playerOrder] : 0;
    }

    public synchronized int getKeyState2(int playerOrder, int keyCode) {
        if (keyCode <= 0 || keyCode > 256) {
            return KeyEvent.ACTION_UP;
        }
        // 0 = key down, 1 = key up
        return isKeyDown(mKeyState2[playerOrder], keyCode) ? KeyEvent.ACTION_DOWN
                : KeyEvent.ACTION_UP;
    }

    public synchronized float getStickAxisValue(int playerOrder, int stickAxis) {
        StickEvent event = (StickEvent) mStickState.get(playerOrder);
        return event == null ? 0 : event.getAxisValue(stickAxis);
    }

    public StickEvent getStickEvent(int playerOrder) {
        return (StickEvent) mStickState.get(playerOrder);
    }

    public boolean isHostConnected() {
        // Player order 1 counts as the host. It is connected once it has a key array, from
        // addPlayer or its first key event.
        return mKeyState != null && mKeyState.get(1) != null;
    }

    public synchronized void removePlayerOrder(int playerOrder) {
        mKeyState.remove(playerOrder);
        mKeyState2[playerOrder] = 0;
        mStickState.remove(playerOrder);
    }

    /**
     * Stores the key action for the event's player.
     *
     * @param e the key event
     * @return true if the stored state of the key changed
     */
    public synchronized boolean updateKeyState(ControllerKeyEvent e) {
        if (e.getPlayerOrder() < 0) {
            return false;
        }

        int[] keystates = (int[]) mKeyState.get(e.getPlayerOrder());
        // A player's first key event creates its state lazily, the same way addPlayer does.
        if (keystates == null) {
            keystates = new int[256];

            Arrays.fill(keystates, KeyEvent.ACTION_UP);
            mKeyState.append(e.getPlayerOrder(), keystates);
            mKeyState2[e.getPlayerOrder()] = 0;
        }
        // The bitmask is updated even when the action repeats, but the return value reflects only
        // the array. For example, two DOWN events for BUTTON_A return true, then false.
        if (e.getKeyCode() > 0 && e.getKeyCode() < 256) {
            updateKeyState2(e);
            if (keystates[e.getKeyCode()] == e.getAction()) {
                return false;
            } else {
                keystates[e.getKeyCode()] = e.getAction();
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the key's bit on ACTION_DOWN and clears it on any other action. Codes outside
     * KEYCODE_LIST have mask 0 and leave the mask unchanged. This method does not lock by itself.
     */
    protected void updateKeyState2(ControllerKeyEvent e) {

        if (e.getPlayerOrder() >= 0 && e.getKeyCode() >= 0) {
            if (e.getAction() == KeyEvent.ACTION_DOWN) {
                mKeyState2[e.getPlayerOrder()] |= getKeyMask(e.getKeyCode());
            } else {
                mKeyState2[e.getPlayerOrder()] &= ~(getKeyMask(e.getKeyCode()));
            }
        }
    }

    /**
     * Marks which sticks differ in raw values from the stored event, marking both on a player's
     * first event, then stores the new event. Flags are only ever set to true here. The guard
     * checks the event's own player order, but storage uses the argument.
     */
    public synchronized void updateStickState(int playerOrder, StickEvent event) {
        if (event.getPlayerOrder() < 0) {
            return;
        }

        StickEvent state = (StickEvent) mStickState.get(playerOrder);
        if (state == null) {
            event.setLeftStickState(true);
            event.setRightStickState(true);
        } else {
            if (state.getRawLX() != event.getRawLX() || state.getRawLY() != event.getRawLY()) {
                event.setLeftStickState(true);
            }
            if (state.getRawRX() != event.getRawRX() || state.getRawRY() != event.getRawRY()) {
                event.setRightStickState(true);
            }
        }
        mStickState.append(playerOrder, event);
    }
}
