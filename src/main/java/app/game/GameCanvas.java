/*
 * Runs the game: the constructor loads the frame image, resets the game, reads the purchase record
 * and starts a thread whose run calls frame every 40 ms unless paused. frame moves buffered keys
 * into the frame through GameUtil and settles any purchase answer from PaymentManager and
 * GiftShop. It then runs the update for gameState, ages the message and the tip, clears the
 * frame's keys and paints at once through serviceRepaints. paint draws that state, then the tip
 * and the message panel on top. The level, the shop and the saves share the static fields here
 * with RmsStore, which reads and writes them directly.
 */
package app.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import payment.GiftShop;
import payment.PaymentManager;
import yc.audio.SoundManager;
import yc.control.InputController;

/**
 * The game's Canvas and its loop. A thread of its own runs a frame every 40 ms: the update for
 * gameState (1 menu, 2 story, 4 level), then repaint and serviceRepaints, which paint that state.
 * Keys and touches from other threads are kept until the next frame reads them.
 */
public class GameCanvas extends Canvas implements Runnable {
    public static final byte STATE_MENU = 1;
    public static final byte STATE_STORY = 2;
    public static final byte STATE_LEVEL = 4;
    /** Save slots; RmsStore.slot is 1-based. */
    public static final int SLOTS = 3;

    /**
     * Zero until the constructor switches to the menu; setGameState compares against the old value
     * to know when the menu is left.
     */
    public static byte gameState;
    /**
     * Index 51 goes into the SMS record together with the purchases; resetGame replaces the whole
     * array.
     */
    public static int[] flags = new int[64];
    /**
     * One row of 30 per save slot, indexed by slot minus 1 and written into that slot's PUB
     * record.
     */
    public static boolean[][] levelFlags = new boolean[SLOTS][30];
    public static boolean[] slotStarted = new boolean[SLOTS];
    public static int smsCount;
    public static int smsBonus;
    public static int gold;
    public static int crystals;
    public static int currentLevel;
    /** This build is the trial: past level 0 the full game must be bought (checkPayment). */
    public static boolean paymentEnabled = true;
    public static Image frameImage;
    public static Image dialogCover;
    public static Image storyImage;
    public static String[] dialogLines;
    public static int counterValue;
    public static String helpText;
    public static boolean menuReady;
    public static Hero hero;
    /** The map the hero stands on; 0 while no scene is set up. */
    public static int sceneIndex;
    public static int displayHp;
    public static int displayMp;
    public static String tipText;
    public static boolean tipVisible;
    /** Frames the message and the tip still show. */
    static int dialogTimer, tipTimer;
    /** The gift shop over the level: its row (0 purchases, 1 crystal items, 2 gifts) and entry. */
    public static boolean shopOpen;
    static int shopRow, shopIndex;

    /**
     * Volatile and read under the canvas lock, so hideNotify, which takes the same lock, returns
     * only after a running frame ends.
     */
    private volatile boolean paused;
    /**
     * pointerPressed sets these on the event thread, and frame takes the flag once per frame, so
     * of several touches between two frames only the last position is handled.
     */
    private volatile boolean touchPending;
    private volatile int touchX, touchY;

    public GameCanvas() {
        frameImage = Tools.createImage("frame");
        resetGame();
        // The purchase state is known from the start, so checkPayment sees a game bought earlier.
        RmsStore.load("RMS_SJF_SMS", RmsStore.slot);
        setGameState(STATE_MENU);
        // The thread starts last, after the menu state is set, so its first frame already has a
        // state to update.
        new Thread(this).start();
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            synchronized (this) {
                if (!paused) {
                    frame();
                }
            }
            // A frame that took 15 ms sleeps 25; one that took 40 ms or more still sleeps 1 ms, so
            // the loop always yields.
            long wait = 40 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good.
                return;
            }
        }
    }

    /** One frame: the update for the current state, then the paint. */
    synchronized void frame() {
        GameUtil.nextFrame();
        boolean touched = touchPending;
        touchPending = false;
        // The shop tells of a purchase that answered unpaid (here every one: billing never binds);
        // completePurchase then clears that state.
        if (shopOpen && PaymentManager.paymentState == -1) {
            showMessage("购买失败");
        }
        // paid is read before completePurchase clears the state, so a paid answer still leads to
        // the save below.
        boolean paid = PaymentManager.paymentState == 100;
        GiftShop.completePurchase();
        // The rewards go into the role record as the purchase flags go into the SMS record.
        if (paid && gameState == STATE_LEVEL) {
            saveLevel();
        }
        switch (gameState) {
        case STATE_MENU:
            if (touched) {
                MainMenuScreen.handleTouch(touchX, touchY);
            }
            MainMenuScreen.updateInput();
            break;
        case STATE_STORY:
            MainMenuScreen.updateStory();
            break;
        case STATE_LEVEL:
            if (shopOpen) {
                updateShop();
            } else {
                updateLevel();
            }
            break;
        }
        // showMessage sets 60, so a message stays for 60 frames, about 2.4 s; the pre-decrement
        // clears the lines on the frame that reaches zero, and a timer already at zero is left
        // alone.
        if (dialogTimer > 0 && --dialogTimer == 0) {
            dialogLines = null;
        }
        // The tip stays until tipTimer passes 50, which is 51 frames after it was shown with the
        // timer at 0; the reset readies the counter for the next tip.
        if (tipVisible && ++tipTimer > 50) {
            tipVisible = false;
            tipTimer = 0;
        }
        // Cleared after every update has run, so a press is seen by all of this frame's code and
        // by none of the next frame's.
        GameUtil.clearKeys();
        repaint();
        // serviceRepaints waits for the pending paint to finish, so each frame's picture is drawn
        // before the next update starts.
        serviceRepaints();
    }

    protected void paint(Graphics g) {
        switch (gameState) {
        case STATE_MENU:
            MainMenuScreen.render(g);
            break;
        case STATE_STORY:
            MainMenuScreen.drawStory(g);
            break;
        case STATE_LEVEL:
            // The map: sky and ground, plain fills.
            fillBackground(g, 0x304868);
            g.setColor(0x405828);
            g.fillRect(0, 230, 640, 154);
            // direction -1 is passed as the flag that draws the hero facing left.
            hero.draw(g, hero.actionId, hero.sequence, hero.x, hero.y, hero.direction == -1);
            // Current HP and MP come from displayHp and displayMp, which refreshScene copies on
            // every level update; the maxima are read from stats 3 and 5 directly.
            FontRenderer.drawString(g, "HP " + displayHp + "/" + hero.stats[3] + "   MP " + displayMp + "/" + hero.stats[5], 10, 8, Graphics.LEFT | Graphics.TOP, 0xFFFFFF);
            FontRenderer.drawString(g, "第" + (currentLevel + 1) + "关", 630, 8, Graphics.RIGHT | Graphics.TOP, 0xFFFFFF);
            if (shopOpen) {
                drawShop(g);
            }
            break;
        }
        if (tipVisible) {
            FontRenderer.drawString(g, tipText, 320, 40, Graphics.HCENTER | Graphics.TOP, 0xFFFF00);
        }
        // The message panel is drawn last, over any state; its lines start at y 164 and are 20
        // pixels apart.
        if (dialogLines != null) {
            MainMenuScreen.drawLayoutByIndex(g, 0x50003);
            for (int i = 0; i < dialogLines.length; i++) {
                FontRenderer.drawString(g, dialogLines[i], 320, 164 + i * 20, Graphics.HCENTER | Graphics.TOP, 0xFFFFFF);
            }
        }
    }

    /**
     * The arrows walk the hero; '1' plays his attack (action 2), '3' '7' '9' '*' '#' his skill
     * (action 3), after which he stands again.
     */
    static void updateLevel() {
        // While he attacks or uses the skill (action 2 or above) no key is read; once bit 4 of
        // hero.flags is set he goes back to standing.
        if (hero.actionId >= 2) {
            if ((hero.flags & 4) != 0) {
                hero.startAction(0);
            }
        } else if (GameUtil.isKeyPressed(32)) {
            hero.startAction(2);
        } else if (GameUtil.isKeyPressed(64 | 128 | 256 | 512 | 1024)) {
            hero.startAction(3);
        } else {
            // Right adds 6 and left subtracts 6, so both held cancel to 0; down adds 4 and up
            // subtracts 4.
            int dx = (arrow(8) ? 6 : 0) - (arrow(4) ? 6 : 0);
            int dy = (arrow(2) ? 4 : 0) - (arrow(1) ? 4 : 0);
            // Facing changes only with horizontal movement; moving straight up or down keeps the
            // old direction.
            int direction = dx == 0 ? hero.direction : dx > 0 ? 1 : -1;
            int action = dx != 0 || dy != 0 ? 1 : 0;
            // startAction runs only on a change of action or facing, so a held arrow does not
            // restart the walk every frame.
            if (action != hero.actionId || direction != hero.direction) {
                hero.direction = direction;
                hero.startAction(action);
            }
            // Clamped to x 20 to 620 and y 250 to 380; for example x 618 moving right by 6 stops
            // at 620.
            hero.x = Math.max(20, Math.min(620, hero.x + dx));
            hero.y = Math.max(250, Math.min(380, hero.y + dy));
        }
        hero.updateAction();
        refreshScene();
    }

    /** Pressed in this frame or still held. */
    private static boolean arrow(int mask) {
        return GameUtil.isKeyPressed(mask) || (GameUtil.heldKeys & mask) != 0;
    }

    /** Up and down pick the row, left and right the entry, confirm buys it; back closes the shop. */
    static void updateShop() {
        if (GameUtil.isKeyPressed(1)) {
            // Adding 2 modulo 3 steps one row back with wrap, so row 0 goes to row 2.
            shopRow = (shopRow + 2) % 3;
        }
        if (GameUtil.isKeyPressed(2)) {
            shopRow = (shopRow + 1) % 3;
        }
        int n = GiftShop.itemDescriptions[shopRow].length;
        // Left adds n - 1, which modulo n is one step back; with n 4, index 0 goes to 3. The
        // modulo also brings an index from a longer row back into range after a row change: index
        // 5 in a row of 4 becomes 1.
        shopIndex = (shopIndex + (GameUtil.isKeyPressed(4) ? n - 1 : 0) + (GameUtil.isKeyPressed(8) ? 1 : 0)) % n;
        // Row 0 starts a purchase whose answer comes through PaymentManager in a later frame; rows
        // 1 and 2 take effect at once and are saved here.
        if (GameUtil.isKeyPressed(65536)) {
            if (shopRow == 0) {
                GiftShop.startPurchase(shopIndex);
            } else {
                if (shopRow == 1) {
                    GiftShop.buyItem(shopIndex);
                } else {
                    GiftShop.claimGift(shopIndex);
                }
                saveLevel();
            }
        }
        if (GameUtil.isKeyPressed(131072)) {
            shopOpen = false;
        }
    }

    /** Gold and crystals, the rows (purchases by name, items and gifts by number), the chosen one's text. */
    static void drawShop(Graphics g) {
        g.setColor(0x202040);
        g.fillRect(20, 30, 600, 330);
        FontRenderer.drawString(g, "金币 " + gold + "   魔晶 " + crystals, 40, 40, Graphics.LEFT | Graphics.TOP, 0xFFFF00);
        for (int row = 0; row < 3; row++) {
            int n = GiftShop.itemDescriptions[row].length;
            for (int i = 0; i < n; i++) {
                g.setColor(row == shopRow && i == shopIndex ? 0xC08020 : 0x485890);
                g.fillRect(40 + i * 560 / n, 70 + row * 50, 560 / n - 6, 40);
                // Each row splits 560 pixels evenly among its n entries and centres the label in
                // its box; with n 4 the boxes are 134 wide and the first label sits at x 107.
                FontRenderer.drawString(g, row == 0 ? GiftShop.productNames[i] : "" + (i + 1), 40 + i * 560 / n + 280 / n - 3, 80 + row * 50, Graphics.HCENTER | Graphics.TOP, 0xFFFFFF);
            }
        }
        // The chosen entry's text fills a box below the rows, given in the same {-1, x, y, w, h}
        // form as MenuLayout's entries.
        Tools.drawScrollText(g, GiftShop.itemDescriptions[shopRow][shopIndex], 0, new short[] {-1, 40, 230, 560, 120}, Graphics.HCENTER | Graphics.TOP, 0xFFFFFF);
    }

    public static void setGameState(byte state) {
        // Only leaving the menu frees its images and unlocks input; entering the menu, or moving
        // between the other states, does neither.
        if (gameState == STATE_MENU && state != STATE_MENU) {
            MainMenuScreen.releaseImages();
            // The menu locks input (the pad shows a cursor); the game takes the keys.
            InputController.setInputLocked(false);
        }
        gameState = state;
        // The level needs no setup here, because enterMap places the hero before switching to it.
        switch (state) {
        case STATE_MENU:
            MainMenuScreen.enter();
            menuReady = true;
            break;
        case STATE_STORY:
            MainMenuScreen.loadDialogCover();
            MainMenuScreen.resetStory();
            break;
        }
    }

    /** Game key code (see keyMask) from InputController or the Android view. */
    public static void pressKey(int code) {
        // A code that keyMask does not know maps to 0, so the press changes nothing.
        GameUtil.press(keyMask(code));
    }

    public static void releaseKey(int code) {
        GameUtil.release(keyMask(code));
    }

    public void keyPressed(int code) {
        // Canvas key events only press; releases reach GameUtil through releaseKey.
        pressKey(code);
    }

    public void pointerPressed(int x, int y) {
        touchX = x;
        touchY = y;
        touchPending = true;
    }

    /** Pauses the loop; once this returns no frame runs until showNotify. */
    public synchronized void hideNotify() {
        // Because it is synchronized, this waits for a running frame, which holds the same lock,
        // to end.
        paused = true;
    }

    public void showNotify() {
        // Not synchronized: the loop sees the volatile flag on its next pass and runs frames
        // again.
        paused = false;
    }

    /**
     * 1 up, 2 down, 3 left, 4 right, 5 OK (16, which skips the story, and 65536, which confirms),
     * 7 back; '1' '3' '7' '9' '*' '#' are the level's attack and skill keys.
     */
    static int keyMask(int code) {
        switch (code) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 4;
        case 4: return 8;
        // OK sets two bits, so the story's skip and the shop's confirm each see the one press.
        case 5: return 16 | 65536;
        case 7: return 131072;
        case '1': return 32;
        case '3': return 64;
        case '7': return 128;
        case '9': return 256;
        case '*': return 512;
        case '#': return 1024;
        }
        return 0;
    }

    /**
     * Whether the full game must be bought before the current level: level 0 is free, past it
     * GiftShop's slot 4 must be owned. When it is not, its purchase starts.
     */
    public static boolean checkPayment() {
        // Re-checked on every call. A true result leaves the purchase under way, and its answer
        // arrives through PaymentManager in a later frame.
        if (currentLevel == 0 || GiftShop.crystalOwned) {
            return false;
        }
        GiftShop.startPurchase(4);
        showMessage("请先购买完整游戏");
        return true;
    }

    /** A new game: a new hero, nothing owned, no level played. */
    public static void resetGame() {
        hero = new Hero();
        gold = 0;
        crystals = 0;
        currentLevel = 0;
        sceneIndex = 0;
        // flags and the upgrades get new zeroed arrays; levelFlags and slotStarted belong to the
        // save slots and are kept.
        flags = new int[64];
        SpecialUnlocks.upgrades = new int[4];
        resetBattle();
    }

    public static void resetBattle() {
        GameSession.reset();
    }

    /** A slot not started yet opens with the story, which then starts the level again. */
    public static void startLevel(int level) {
        // slot is 1-based, hence the minus 1. The first call for a slot marks it started and shows
        // the story instead, leaving currentLevel unchanged and dropping the level argument.
        if (!slotStarted[RmsStore.slot - 1]) {
            slotStarted[RmsStore.slot - 1] = true;
            setGameState(STATE_STORY);
            return;
        }
        currentLevel = level;
        initScene();
        // The hero starts at 320, 300 facing right on the level's map, and the slot's three
        // records are written at once.
        enterMap(sceneIndex, 320, 300, 1, false);
        saveLevel();
    }

    /** Play goes on where the loaded scene record left the hero. */
    public static void continueLevel(int level) {
        currentLevel = level;
        // Mode 1 keeps the loaded HP and MP, only cutting them down to the new maxima.
        hero.updateAttributes((byte) 1);
        enterMap(sceneIndex, hero.x, hero.y, hero.direction, false);
        saveLevel();
    }

    /**
     * The role, PUB and scene records of the current slot, each in a record store of its own.
     */
    private static void saveLevel() {
        RmsStore.save("RMS_SJL_ROL_HD2", RmsStore.slot);
        RmsStore.save("RMS_SJL_PUB_HD2", RmsStore.slot);
        RmsStore.save("RMS_SJL_SEN_HD2", RmsStore.slot);
    }

    public static void enterMap(int map, int x, int y, int direction, boolean flag) {
        sceneIndex = map;
        hero.x = x;
        hero.y = y;
        hero.direction = direction;
        hero.startAction(0);
        // Called before the state switch, so the first painted frame already shows current HP and
        // MP.
        refreshScene();
        setGameState(STATE_LEVEL);
        SoundManager.pauseMusic();
        // playScene knows the scenes 0 to 3.
        SoundManager.playScene(currentLevel % 4);
    }

    /** The level's map: one screen per level, numbered from 1. */
    public static void initScene() {
        // For example, currentLevel 0 gives map 1, which keeps 0 free to mean no scene.
        sceneIndex = currentLevel + 1;
    }

    public static void refreshScene() {
        displayHp = hero.stats[2];
        displayMp = hero.stats[4];
    }

    /** The lines shown in the message panel. */
    public static void showMessage(String text) {
        // A new message replaces any shown one and restarts its 60 frames; the lines are wrapped
        // to 600 pixels.
        dialogLines = Tools.wrap(text, 600);
        dialogTimer = 60;
        MainMenuScreen.scrollStep = 8;
    }

    /** The select button opens the gift shop in the level, and closes it. */
    public static void handleSelectKey() {
        if (gameState == STATE_LEVEL) {
            // In the menu or the story the key does nothing; back in updateShop also closes the
            // shop.
            shopOpen = !shopOpen;
        }
    }

    public static void fillBackground(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(0, 0, 640, 384);
    }
}
