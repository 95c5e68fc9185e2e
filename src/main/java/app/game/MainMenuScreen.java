/*
 * Runs the game's front-end screens: the main menu, a music setting page, about and help pages, a
 * delete-saves confirmation, the opening story scroll and a slide-open dialog frame. All state is
 * static. screenState picks the branch taken by handleTouch, updateInput and render, so the input
 * handlers change screenState and selectedIndex and the next render draws the matching screen.
 * enter must run before the main menu is drawn, because it loads mainBackground and sets hasSave,
 * which decides whether the delete-saves entry is drawn and hit-tested. Starting a game runs
 * RmsStore loads for the current slot and then GameCanvas.startLevel or continueLevel. drawStory
 * and updateStory form a separate timer-driven sequence that ends by starting a level.
 */
package app.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MainMenuScreen {
    /**
     * Set to true at the end of every drawLayoutPanel call; nothing in this class sets it back to
     * false.
     */
    public static boolean dirty = false;
    /**
     * 0 while the story text scrolls, above 0 once drawStory or updateStory moves past it;
     * resetStory returns it to 0.
     */
    private static byte storyState = 0;
    /**
     * Counts drawStory frames in state 0; it gives both the text's scroll position (120 minus the
     * timer) and the cue frames 5, 80, 155, 160 and 250.
     */
    private static int storyTimer = 0;
    /**
     * 1 runs the black fade-in overlay at the end of drawStory; it is set to -1 once fadeAlpha
     * drops below zero.
     */
    private static byte fadeState = 0;
    /**
     * Height returned by Tools.drawScrollText; the scroll phase ends once storyTimer minus 40
     * reaches it.
     */
    private static int storyHeight = 0;
    /**
     * Handled values: 0 main menu, 1 start-game confirm (keys only), 2 music setting, 3 about, 4
     * help, 6 delete-saves confirm.
     */
    public static byte screenState = 0;
    /**
     * On the main menu the highlighted row of panel 25 is 1 + selectedIndex; on the settings page
     * 0 means music on and 1 means music off.
     */
    public static int selectedIndex = 0;
    /**
     * Index restored by resetSelection and returnToMenu when a screen closes.
     */
    public static int defaultIndex = 0;
    public static Image mainBackground;
    public static Image moreGameImage;
    public static Image helpImage;
    public static Image pauseBackground;
    public static String[] menuItems = {"\u5f00\u59cb\u6e38\u620f", "\u8bbe\u7f6e", "\u5173\u4e8e", "\u5e2e\u52a9", "\u9000\u51fa\u6e38\u620f"};
    public static String[] menuItemsWithDelete = {"\u5f00\u59cb\u6e38\u620f", "\u8bbe\u7f6e", "\u5173\u4e8e", "\u5e2e\u52a9", "\u9000\u51fa\u6e38\u620f", "\u5220\u9664\u5b58\u6863"};
    /**
     * A nonzero value makes render draw an overlay highlight and count messageTimer down each
     * frame; the overlay clears itself when the timer runs out.
     */
    public static int messageType = 0;
    public static int messageTimer = 0;
    private static Image[] imageCache = new Image[2];
    public static boolean pendingFlag = false;
    public static boolean inputLocked = false;
    static int counterM = 0;
    static int counterN = 0;
    static int counterO = 0;
    static int counterP = 0;
    static int counterQ = 0;
    static int counterR = 0;
    static boolean soundEnabled = true;
    static int counterT = 0;
    private static int listSize = 21;
    public static boolean flagU = false;
    static byte modeV = 0;
    public static int counterW = 0;
    private static final String[] soundLabels = {"\u58f0\u97f3\u5f00\u542f", "\u58f0\u97f3\u5173\u95ed"};
    private static int menuSize = 0;
    public static short shortY = 0;
    static boolean visibleFlag = true;
    static int frameCounter = 0;
    static short[] shortBuffer = new short[2];
    public static boolean hasSave;
    public static byte saveSlot;
    /**
     * Half the panel height revealed so far by drawLayoutPanel; it grows by 8 per call until it
     * reaches half of layout[4].
     */
    public static int scrollStep = 8;
    /**
     * ARGB value passed to Tools.fillAlphaRect as the fill behind the dialog frame.
     */
    public static int shadowColor = -1358102484;
    public static int whiteColor = 16777215;
    public static int highlightColor = 2434103;
    /**
     * Horizontal offset in half-widths for drawCounter's text; each call moves it one step toward
     * 0 unless it equals scrollLimit, in which case it is first set to -2 or 2.
     */
    public static byte scrollOffset = 0;
    public static byte scrollLimit = 100;
    /**
     * Four groups of rows read through getLayout; drawLayoutPanel takes items 1 to 4 of a row as
     * x, y, width and height, and never reads item 0.
     */
    private static int[][][] layoutTable;
    static short[] shortTable;
    /**
     * Alpha of the black overlay in the story fade-in; it loses 5 each frame while fadeState is 1.
     */
    private static short fadeAlpha;
    /**
     * Alpha of the black mask over the story picture. fadeSpeed changes it each frame and it is
     * clamped to 0..255.
     */
    private static short coverAlpha;
    /**
     * Amount taken from coverAlpha each frame: a positive value uncovers the picture and a
     * negative value covers it again.
     */
    private static byte fadeSpeed;
    public static Hashtable cacheA;
    public static Hashtable cacheB;

    /**
     * Prepares the main menu. It clears the selection and frame counter, loads the menu images,
     * sets hasSave from whether the role record loads for the current slot, starts the menu music
     * and locks input through InputController.
     */
    public static void enter() {
        selectedIndex = 0;
        RmsStore.active = true;
        frameCounter = 0;
        GameCanvas.flags[44] = 0;
        mainBackground = Tools.loadImage("mainmenu", mainBackground);
        moreGameImage = Tools.loadImage("moregame", moreGameImage);
        hasSave = RmsStore.load("RMS_SJL_ROL_HD2", RmsStore.slot);
        yc.audio.SoundManager.playMenu();
        yc.control.InputController.setInputLocked(true);
    }

    /**
     * Routes a touch to the current screen. Each screen reads the result through TouchHelper.hit
     * with a panel number and a row number.
     */
    public static void handleTouch(int x, int y) {
        int i = 0;
        switch (screenState) {
            case 0: // Main menu
                // On the main menu, touches inside the rectangle given to Tools.inRect are ignored
                // before any entry is tested.
                if (!Tools.inRect(x, y, 0, 334, 100, 384)) {
                    for (i = 0; i < (hasSave ? 6 : 5); i++) {
                        // Entries in panel 25 are numbered from 1, matching the highlight drawn at
                        // 1 + selectedIndex. Entry 6, delete saves, is drawn and tested only while
                        // a save exists.
                        if (TouchHelper.hit(25, i + 1, x, y)) {
                            switch (i) {
                                case 0: // New game
                                    // A new game starts only when payment is disabled or
                                    // checkPayment returns false. It then clears the current
                                    // slot's 30 level flags, progress and started flag and writes
                                    // the PUB record. RmsStore.slot is 1-based, hence the - 1.
                                    if (!GameCanvas.paymentEnabled || !GameCanvas.checkPayment()) {
                                        GameSession.stage = 0;
                                        GameCanvas.resetGame();
                                        GameSession.reset();
                                        GameCanvas.levelFlags[RmsStore.slot - 1] = new boolean[30];
                                        GameCanvas.smsCount = 0;
                                        RmsStore.slotProgress[RmsStore.slot - 1] = 0;
                                        GameCanvas.slotStarted[RmsStore.slot - 1] = false;
                                        RmsStore.save("RMS_SJL_PUB_HD2", RmsStore.slot);
                                        // When no role record loads, a fresh run begins at level 0
                                        // with 50 gold. Otherwise every record for the slot is
                                        // loaded and continueLevel resumes at currentLevel as it
                                        // stands after those loads.
                                        if (!RmsStore.load("RMS_SJL_ROL_HD2", RmsStore.slot)) {
                                            resetSelection();
                                            GameCanvas.currentLevel = 0;
                                            saveSlot = 0;
                                            GameCanvas.smsCount = 0;
                                            GameCanvas.levelFlags[RmsStore.slot - 1] = new boolean[30];
                                            RmsStore.load("RMS_SJL_PUB_HD2", RmsStore.slot);
                                            RmsStore.load("RMS_SJF_SMS", RmsStore.slot);
                                            GameCanvas.gold = 50;
                                            GameCanvas.startLevel(GameCanvas.currentLevel);
                                        } else {
                                            resetSelection();
                                            saveSlot = 1;
                                            RmsStore.load("RMS_SJL_SEN_HD2", RmsStore.slot);
                                            RmsStore.load("RMS_SJL_ROL_HD2", RmsStore.slot);
                                            RmsStore.load("RMS_SJL_PUB_HD2", RmsStore.slot);
                                            RmsStore.load("RMS_SJF_PEIYANG", RmsStore.slot);
                                            RmsStore.load("RMS_SJF_BATTLE", RmsStore.slot);
                                            RmsStore.load("RMS_SJF_SMS", RmsStore.slot);
                                            RmsStore.load("RMS_SJF_HEROSMS", RmsStore.slot);
                                            GameCanvas.continueLevel(GameCanvas.currentLevel);
                                        }
                                    }
                                    break;
                                case 1: // Settings
                                    screenState = 2; 
                                    // The highlight opens on the current music state: 0 when music
                                    // is on, 1 when it is off.
                                    selectedIndex = yc.audio.SoundManager.musicEnabled ? 0 : 1;
                                    break;
                                case 2: // About
                                    screenState = 3; 
                                    break;
                                case 3: // Help
                                    screenState = 4; 
                                    helpImage = Tools.loadImage("help", helpImage);
                                    break;
                                case 4: // Exit
                                    yc.control.InputController.startLooper();
                                    break;
                                case 5: // Delete saves
                                    // Storage is checked again here, so the confirmation only
                                    // opens when a role record actually loads.
                                    if (RmsStore.load("RMS_SJL_ROL_HD2", RmsStore.slot)) 
                                        screenState = 6;
                                    break;
                                default:
                                    break;
                            }
                            // The button sound plays for any entry that was hit, including a new
                            // game blocked by the payment check. The break leaves the loop, so one
                            // touch triggers at most one entry.
                            yc.audio.SoundManager.effects.play(yc.audio.SoundId.BUTTON);
                            break;
                        }
                    }
                }
                break;
            case 2: // Settings
                // Rows 2 and 3 of panel 20 are the two music options. The back button (panel 34,
                // row 1) is tested on each pass, and whichever hit matches first wins.
                for (i = 0; i < 2; i++) {
                    if (TouchHelper.hit(20, 2 + i, x, y)) {
                        if (i == 0) {
                            selectedIndex = 0;
                            yc.audio.SoundManager.musicEnabled = true;
                            yc.audio.SoundManager.effects.play(yc.audio.SoundId.BUTTON);
                            yc.audio.SoundManager.playMenu();
                        } else {
                            selectedIndex = 1;
                            yc.audio.SoundManager.musicEnabled = false;
                            // Turning music off plays no button sound, unlike turning it on.
                            yc.audio.SoundManager.pauseMusic();
                        }
                        break;
                    } else if (TouchHelper.hit(34, 1, x, y)) {
                        screenState = 0;
                        yc.audio.SoundManager.effects.play(yc.audio.SoundId.BUTTON);
                        // Dropping the background lets render create it again the next time the
                        // settings page opens.
                        pauseBackground = null;
                        break;
                    }
                }
                break;
            case 3: // About
                // On the about and help pages, any touch returns to the main menu.
                returnToMenu();
                screenState = 0;
                yc.audio.SoundManager.effects.play(yc.audio.SoundId.BUTTON);
                break;
            case 4: // Help
                returnToMenu();
                screenState = 0;
                yc.audio.SoundManager.effects.play(yc.audio.SoundId.BUTTON);
                break;
            case 6: // Clear saves
                // Row 2 of panel 14 confirms and deletes, row 3 cancels; other touches leave the
                // dialog open.
                if (TouchHelper.hit(14, 2, x, y)) {
                    clearSaves();
                    screenState = 0;
                    selectedIndex = 0;
                } else if (TouchHelper.hit(14, 3, x, y)) {
                    screenState = 0;
                }
        }
    }

    /**
     * Draws the screen for screenState; state 1 draws nothing here. It then draws the timed
     * message overlay if one is active.
     */
    public static void render(Graphics graphics) {
        switch (screenState) {
            case 0: // Main menu
                drawMainMenu(graphics);
                break;
            case 2: // Settings
                GameCanvas.fillBackground(graphics, 0);
                // The settings background is created lazily on the first frame of that page.
                if (pauseBackground == null) {
                    pauseBackground = Tools.createImage("pauseback");
                }
                graphics.drawImage(pauseBackground, 0, 0, 0);
                PanelRenderer.draw(graphics, 20);
                PanelRenderer.draw(graphics, 34);
                // selectedIndex 0 highlights row 2 and 1 highlights row 3, matching the touch rows
                // in handleTouch.
                MenuLayout.drawSelected(graphics, 20, 2 + selectedIndex);
                break;
            case 3: // About
                GameCanvas.fillBackground(graphics, 0);
                PanelRenderer.draw(graphics, 34);
                TextBox.drawText(graphics, "\u6e38\u620f\uff1a\u6697\u9ed1\u5730\u4e0b\u57ce&\u6e38\u620f\u7c7b\u578b\uff1a\u52a8\u4f5c\u6a2a\u7248&\u516c\u53f8\u540d\u79f0\uff1a\u793a\u4f8b\u5de5\u4f5c\u5ba4&\u5ba2\u670d\u90ae\u7bb1\uff1a support@mail.example&QQ\u7fa4\uff1a123456789&\u5ba2\u670d\u7535\u8bdd\uff1a0000-0000000", 0xFFFFFFFF, 92, 85, 447, 203, Graphics.TOP | Graphics.HCENTER, 0xFFFFFFFF, 255);
                break;
            case 4: // Help
                if (helpImage != null) {
                    graphics.drawImage(helpImage, 0, 0, 0);
                }
                PanelRenderer.draw(graphics, 34);
                break;
            case 6: // Clear saves
                // The confirmation panel is drawn over the full main menu, so the menu stays
                // visible behind it.
                drawMainMenu(graphics);
                PanelRenderer.draw(graphics, 14);
                MenuLayout.drawText(graphics, "\u786e\u5b9a\u5220\u9664\u5b58\u6863\uff1f", 14, 4, Graphics.TOP | Graphics.HCENTER, 16774656, 0);
        }
        if (messageType != 0) {
            // Types 1 to 3 highlight the matching row of panel 25. Other nonzero types draw
            // nothing but still count down.
            switch (messageType) {
                case 1:
                    MenuLayout.drawSelected(graphics, 25, 1);
                    break;
                case 2:
                    MenuLayout.drawSelected(graphics, 25, 2);
                    break;
                case 3:
                    MenuLayout.drawSelected(graphics, 25, 3);
            }
            // The timer counts render calls, so messageTimer is a duration in frames. When it runs
            // out, the overlay is cleared and key code 7 is passed to the canvas's keyPressed.
            if (--messageTimer <= 0) {
                messageType = 0;
                messageTimer = 0;
                CMIDlet.canvas.keyPressed(7);
            }
        }
    }

    /**
     * Draws only the first row of the group that getLayout returns, so index must be one of the
     * four codes getLayout accepts.
     */
    public static final void drawLayoutByIndex(Graphics graphics, int index) {
        drawLayoutPanel(graphics, getLayout(index)[0]);
    }

    /**
     * Animates a dialog frame opening from its vertical centre. The top pieces move up and the
     * bottom pieces move down by scrollStep. For example, with layout[4] 60 and scrollStep 8,
     * steps run 16, 24, 32, and on the next call 32 is not below 30, so it is clamped to 30.
     */
    public static final void drawLayoutPanel(Graphics graphics, int[] layout) {
        if (scrollStep < (layout[4] >> 1)) {
            scrollStep += 8;
        } else {
            scrollStep = layout[4] >> 1;
            dirty = true;
        }

        // The shadow's top is the centre minus scrollStep plus 28, and its height is layout[4]/2 -
        // 5 + scrollStep, so the shadow grows along with the frame.
        int left = layout[1] - 4;
        int top = layout[2] + layout[4] / 2 - scrollStep + 28;
        int width = layout[3] + 8;
        int height = layout[4] / 2 - 5;
        Tools.fillAlphaRect(graphics, left, top, width, height + scrollStep, shadowColor);

        top = layout[2] + layout[4] / 2 - scrollStep + 28;
        // Top-left corner tile, 30 by 27 pixels from frameImage.
        graphics.drawRegion(GameCanvas.frameImage, 0, 0, 30, 27, 0, layout[1] - 8, top, 0);

        // The right-hand pieces are placed from a fixed 640-pixel width, not from layout[3].
        // The mirror transform flips the left corner tile.
        graphics.drawRegion(GameCanvas.frameImage, 0, 0, 30, 27, Sprite.TRANS_MIRROR, layout[1] - 8 + 640 - 30, layout[2] + layout[4] / 2 - scrollStep - 4 + 32, 0);

        // Bottom corner tiles sit scrollStep below the centre and mirror the top corners'
        // movement.
        graphics.drawRegion(GameCanvas.frameImage, 29, 0, 31, 21, 0, layout[1] - 9, layout[2] + layout[4] / 2 + scrollStep + 5 + 1, 0);

        graphics.drawRegion(GameCanvas.frameImage, 29, 0, 31, 21, Sprite.TRANS_MIRROR, layout[1] - 8 + 640 - 30, layout[2] + layout[4] / 2 + scrollStep + 5 + 1, 0);

        // Sixteen 37-pixel top-edge pieces start 18 pixels right of layout[1] and cover 592
        // pixels.
        int regions = 16;
        for (int i = 0; i < regions; i++) {
            graphics.drawRegion(GameCanvas.frameImage, 30, 20, 37, 3, 0, layout[1] - 8 + 26 + i * 37, layout[2] + layout[4] / 2 - scrollStep - 5 + 32, 0);
        }

        // Side border length depends on the number of dialog lines
        if (GameCanvas.dialogLines != null) {
            // Two dialog lines give two 15-pixel side pieces and three lines give four; when there
            // is no dialog, two pieces are used.
            switch (GameCanvas.dialogLines.length) {
                case 2:
                    regions = 2;
                    break;
                case 3:
                    regions = 4;
                    break;
                default:
                    break;
            }
        } else {
            regions = 2;
        }

        for (int i = 0; i < regions; i++) {
            graphics.drawRegion(GameCanvas.frameImage, 60, 0, 6, 15, 0, layout[1] - 7, layout[2] + layout[4] / 2 - scrollStep - 4 + 59 + i * 15, 0);
        }

        for (int i = 0; i < regions; i++) {
            graphics.drawRegion(GameCanvas.frameImage, 60, 0, 6, 15, Sprite.TRANS_MIRROR, layout[1] - 8 + 640 - 7, layout[2] + layout[4] / 2 - scrollStep - 4 + 59 + i * 15, 0);
        }

        // Bottom edge: fourteen 31-pixel steps run leftward from the right corner and five run
        // rightward from the left corner. Then the centre ornament is drawn at +288 with its
        // mirrored half at +320.
        for (int i = 0; i < 14; i++) {
            graphics.drawRegion(GameCanvas.frameImage, 65, 0, 32, 9, 0, layout[1] - 8 + 640 - 61 - i * 31, layout[2] + layout[4] / 2 + scrollStep + 16 + 1, 0);
        }

        for (int i = 0; i < 5; i++) {
            graphics.drawRegion(GameCanvas.frameImage, 65, 0, 32, 9, 0, layout[1] + 20 + i * 31, layout[2] + layout[4] / 2 + scrollStep + 16 + 1, 0);
        }

        graphics.drawRegion(GameCanvas.frameImage, 65, 10, 38, 10, 0, layout[1] + 288, layout[2] + layout[4] / 2 + scrollStep + 16, 0);

        graphics.drawRegion(GameCanvas.frameImage, 65, 10, 38, 10, Sprite.TRANS_MIRROR, layout[1] + 320, layout[2] + layout[4] / 2 + scrollStep + 16, 0);

        dirty = true;
    }

    /**
     * Maps the four consecutive codes starting at 327680 to layoutTable groups 0 to 3; any other
     * code returns null.
     */
    public static final int[][] getLayout(int index) {
        int[][] layout;
        switch (index) {
            case 327680:
                layout = layoutTable[0];
                break;
            case 327681:
                layout = layoutTable[1];
                break;
            case 327682:
                layout = layoutTable[2];
                break;
            case 327683:
                layout = layoutTable[3];
                break;
            default:
                layout = null;
        }
        return layout;
    }

    /**
     * Drops the menu images and Tools.imageCache and clears menuReady, so enter has to reload the
     * images before the menu is drawn again.
     */
    public static void releaseImages() {
        mainBackground = null;
        moreGameImage = null;
        selectedIndex = 0;
        GameCanvas.menuReady = false;
        frameCounter = 0;
        Tools.imageCache = null;
    }

    /**
     * Draws one frame of the opening story. The text y starts at 120 - storyTimer, so the text
     * rises one pixel per frame. Pictures fade in and out at the cue frames: at 5 the first
     * picture loads fully masked and fadeSpeed 20 uncovers it in 13 frames; at 80 it is masked
     * again at 10 per frame; at 155 it is dropped; at 160 the second picture loads at speed 40; at
     * 250 it fades out.
     */
    public static void drawStory(Graphics graphics) {
        GameCanvas.fillBackground(graphics, 0);
        switch (storyState) {
            case 0: // Scrolling story text
                storyHeight = Tools.drawScrollText(graphics, "\u5251\u58eb\u96f7\u8fea\u5c14\u5e73\u9759\u7684\u751f\u6d3b\u968f\u7740\u548c\u5973\u7cbe\u7075\u5361\u7433\u5a1c\u7684\u76f8\u9047\u800c\u7ed3\u675f\uff0c\u4e3a\u4e86\u5e2e\u52a9\u5361\u7433\u5a1c\u5bfb\u627e\u6c34\u6676\u987a\u4fbf\u5bfb\u627e\u5931\u8e2a\u5df2\u4e45\u7684\u5e08\u5085\uff0c\u96f7\u8fea\u5c14\u5e26\u4e0a\u624b\u4e2d\u7684\u5229\u5251\u8e0f\u4e0a\u4e86\u65c5\u9014\u3002\u5f53\u4ed6\u7528\u624b\u4e2d\u7684\u5229\u5251\u6218\u80dc\u9014\u4e2d\u4e00\u4e2a\u4e2a\u5f3a\u5927\u7684\u654c\u4eba\u65f6\uff0c\u51e0\u5341\u5e74\u524d\u90a3\u6bb5\u9ed1\u6697\u7684\u5386\u53f2\uff0c\u4e5f\u4f34\u968f\u7740\u4e00\u4e2a\u4e2a\u7684\u80dc\u5229\uff0c\u6084\u7136\u4ed8\u51fa\u6c34\u9762\u3002\u4ec0\u4e48\u624d\u662f\u7edd\u5bf9\u7684\u6b63\u4e49\u6216\u90aa\u6076\uff1f\u5b83\u4ee5\u6781\u7aef\u7684\u65b9\u5f0f\uff0c\u62f7\u95ee\u7740\u5927\u9646\u4e0a\u7684\u6bcf\u4e00\u4e2a\u5e78\u5b58\u8005\u7684\u5fc3\u7075......", 120 - ++storyTimer, new short[]{-1, 20, 130, 600, 234}, Graphics.TOP | Graphics.HCENTER, 16764536);
                // The cover is drawn at the top of the text area and again at its foot, rotated
                // 180 degrees and bottom-anchored.
                graphics.drawImage(GameCanvas.dialogCover, 320, 130, Graphics.TOP | Graphics.HCENTER);
                graphics.drawRegion(GameCanvas.dialogCover, 0, 0, GameCanvas.dialogCover.getWidth(), GameCanvas.dialogCover.getHeight(), Sprite.TRANS_ROT180, 320, 374, Graphics.BOTTOM | Graphics.HCENTER);
                switch (storyTimer) {
                    case 5:
                        if (GameCanvas.storyImage == null) {
                            coverAlpha = 255;
                            GameCanvas.storyImage = Tools.createImage("gushi1");
                            fadeSpeed = 20;
                        }
                        break;
                    case 80:
                        fadeSpeed = -10;
                        break;
                    case 155:
                        GameCanvas.storyImage = null;
                        break;
                    case 160:
                        if (GameCanvas.storyImage == null) {
                            coverAlpha = 255;
                            GameCanvas.storyImage = Tools.createImage("gushi2");
                        }
                        fadeSpeed = 40;
                        break;
                    case 250:
                        fadeSpeed = -10;
                }
                if (GameCanvas.storyImage != null) {
                    graphics.drawImage(GameCanvas.storyImage, 320, 4, Graphics.TOP | Graphics.HCENTER);
                    // coverAlpha is a short and fadeSpeed can push it past either end, so it is
                    // clamped to 0..255 before being shifted into the alpha byte.
                    if ((coverAlpha -= fadeSpeed) < 0) {
                        coverAlpha = 0;
                    }
                    if (coverAlpha > 255) {
                        coverAlpha = 255;
                    }
                    // The alpha sits in the top byte over zero colour bits, which gives a black
                    // mask over the 640 by 130 picture strip.
                    Tools.fillAlphaRect(graphics, 0, 0, 640, 130, coverAlpha << 24);
                }
                // The scroll ends 40 frames after the timer passes the text height. This also
                // starts the black fade-in.
                if (storyTimer - 40 >= storyHeight) {
                    storyTimer = 0;
                    storyState = 1;
                    fadeState = 1;
                }
                break;
            case 1: // Start first level
                // Each drawStory call in this state calls startLevel(0).
                GameCanvas.startLevel(0);
        }
        switch (fadeState) {
            case 1:
                // Starting from 255, the overlay fades in steps of 5 over 52 frames. When the
                // alpha goes negative, fadeState becomes -1 and stops the fade.
                if ((fadeAlpha -= 5) >= 0) {
                    Tools.fillAlphaRect(graphics, 0, 0, 640, 384, fadeAlpha << 24);
                } else {
                    fadeState = -1;
                }
        }
    }

    /**
     * Code 327680 moves the offset up toward 0 and 327681 moves it down. For example, at
     * scrollLimit 100 code 327680 gives -2, then -1, then 0, where it stays. Code 327681 gives 2,
     * 1, 0.
     */
    public static void drawCounter(Graphics graphics, int value) {
        int halfWidth;
        short[] menuBounds = MenuLayout.getBounds(27, 4);
        switch (value) {
            case 327680:
                if (scrollOffset == scrollLimit) {
                    scrollOffset = -2;
                } else {
                    scrollOffset = ++scrollOffset < 0 ? scrollOffset : 0;
                }
                break;
            case 327681:
                if (scrollOffset == scrollLimit) {
                    scrollOffset = 2;
                } else {
                    scrollOffset = --scrollOffset > 0 ? scrollOffset : 0;
                }
        }

        // halfWidth is half of bounds element 3. The text x is bounds[1] + halfWidth + halfWidth *
        // scrollOffset + 7 - 150, so with halfWidth 50 an offset of -2 shifts the text 100 pixels
        // left.
        halfWidth = menuBounds[3] >> 1;
        menuBounds = MenuLayout.getBounds(27, 4);
        String text = GameCanvas.counterValue + ":";
        int textX = menuBounds[1] + halfWidth;
        FontRenderer.drawString(graphics, text, textX + (halfWidth * scrollOffset) + 7 - 150, 140 + (menuBounds[2] - 18), Graphics.TOP | Graphics.LEFT, 26367);
    }

    /**
     * Key-driven version of handleTouch. Key codes are values tested with GameUtil.isKeyPressed,
     * and 131072 acts as back on each screen that handles it.
     */
    public static void updateInput() {
        switch (screenState) {
            case 1: // Start game
                // Either confirm key runs the same new-game or continue sequence as the main
                // menu's touch entry, without the payment check.
                if (GameUtil.isKeyPressed(65536) || GameUtil.isKeyPressed(262144)) {
                    GameSession.stage = 0;
                    GameCanvas.resetGame();
                    GameSession.reset();
                    GameCanvas.levelFlags[RmsStore.slot - 1] = new boolean[30];
                    GameCanvas.smsCount = 0;
                    RmsStore.slotProgress[RmsStore.slot - 1] = 0;
                    GameCanvas.slotStarted[RmsStore.slot - 1] = false;
                    RmsStore.save("RMS_SJL_PUB_HD2", RmsStore.slot);
                    if (!RmsStore.load("RMS_SJL_ROL_HD2", RmsStore.slot)) {
                        resetSelection();
                        GameCanvas.currentLevel = 0;
                        saveSlot = 0;
                        GameCanvas.smsCount = 0;
                        GameCanvas.levelFlags[RmsStore.slot - 1] = new boolean[30];
                        RmsStore.load("RMS_SJL_PUB_HD2", RmsStore.slot);
                        RmsStore.load("RMS_SJF_SMS", RmsStore.slot);
                        GameCanvas.gold = 50;
                        GameCanvas.startLevel(GameCanvas.currentLevel);
                    } else {
                        resetSelection();
                        saveSlot = 1;
                        RmsStore.load("RMS_SJL_SEN_HD2", RmsStore.slot);
                        RmsStore.load("RMS_SJL_ROL_HD2", RmsStore.slot);
                        RmsStore.load("RMS_SJL_PUB_HD2", RmsStore.slot);
                        RmsStore.load("RMS_SJF_PEIYANG", RmsStore.slot);
                        RmsStore.load("RMS_SJF_BATTLE", RmsStore.slot);
                        RmsStore.load("RMS_SJF_SMS", RmsStore.slot);
                        RmsStore.load("RMS_SJF_HEROSMS", RmsStore.slot);
                        GameCanvas.continueLevel(GameCanvas.currentLevel);
                    }
                }
                break;
            case 2: // Settings
                if (GameUtil.isKeyPressed(131072)) {
                    GameUtil.clearKeys();
                    screenState = 0;
                    yc.audio.SoundManager.effects.play(yc.audio.SoundId.BUTTON);
                    pauseBackground = null;
                    break;
                }
                // Stepping wraps between the two options and applies each one at once. For
                // example, with selectedIndex 1, pressing key 2 gives 2, which wraps to 0 and
                // turns music on.
                if (GameUtil.isKeyPressed(2) || GameUtil.isKeyPressed(8)) {
                    int next;
                    if (++selectedIndex >= 2) {
                        next = 0;
                    } else {
                        next = selectedIndex;
                    }
                    selectedIndex = next;

                    if (next == 0) {
                        selectedIndex = 0;
                        yc.audio.SoundManager.musicEnabled = true;
                        yc.audio.SoundManager.effects.play(yc.audio.SoundId.BUTTON);
                        yc.audio.SoundManager.playMenu();
                    } else {
                        selectedIndex = 1;
                        yc.audio.SoundManager.musicEnabled = false;
                        yc.audio.SoundManager.pauseMusic();
                    }
                }
                if (GameUtil.isKeyPressed(1) || GameUtil.isKeyPressed(4)) {
                    int next;
                    if (--selectedIndex < 0) {
                        next = 1;
                    } else {
                        next = selectedIndex;
                    }
                    selectedIndex = next;

                    if (next == 0) {
                        selectedIndex = 0;
                        yc.audio.SoundManager.musicEnabled = true;
                        yc.audio.SoundManager.effects.play(yc.audio.SoundId.BUTTON);
                        yc.audio.SoundManager.playMenu();
                    } else {
                        selectedIndex = 1;
                        yc.audio.SoundManager.musicEnabled = false;
                        yc.audio.SoundManager.pauseMusic();
                    }
                }
                break;
            case 3: // About
            case 4: // Help
                if (GameUtil.isKeyPressed(131072)) {
                    GameUtil.clearKeys();
                    returnToMenu();
                    PanelRenderer.showing = false;
                }
                // Keys 8 and 4 move selectedIndex within 0..menuSize-1.
                if (GameUtil.isKeyPressed(8)) {
                    if (selectedIndex < menuSize - 1) {
                        selectedIndex++;
                    }
                } else if (GameUtil.isKeyPressed(4) && selectedIndex > 0) {
                    selectedIndex--;
                }
                break;
            case 6: // Delete saves
                // Either confirm key deletes the saves and goes back to the main menu with the
                // first entry selected; back only closes the dialog.
                if (GameUtil.isKeyPressed(262144) || GameUtil.isKeyPressed(65536)) {
                    clearSaves();
                    screenState = 0;
                    selectedIndex = 0;
                } else if (GameUtil.isKeyPressed(131072)) {
                    screenState = 0;
                }
        }
    }

    /**
     * Draws panel 25 entries from index 0 up to, but not including, the last index. Entry 6 is
     * drawn separately, only while hasSave is true.
     */
    private static void drawMainMenu(Graphics graphics) {
        GameCanvas.fillBackground(graphics, 0);
        graphics.drawImage(mainBackground, 0, 0, 0);

        int i = 0;
        int length = MenuLayout.items[25].length;
        
        while (i < length - 1) {
            MenuLayout.drawItem(graphics, 25, i);
            i++;
        }

        if (hasSave) {
            MenuLayout.drawItem(graphics, 25, 6);
        }

        MenuLayout.drawSelected(graphics, 25, 1 + selectedIndex);
    }

    public static void resetStory() {
        storyState = 0;
    }

    public static void loadDialogCover() {
        GameCanvas.dialogCover = Tools.createImage("dialogCover");
    }

    /**
     * Key 16 skips the story. It resets the fade to fully black and advances storyState, and from
     * then on each call starts GameCanvas.currentLevel, whereas drawStory's state 1 starts level
     * 0.
     */
    public static void updateStory() {
        if (GameUtil.isKeyPressed(16)) {
            fadeAlpha = 255;
            fadeState = 1;
            storyTimer = 0;
            storyState++;
        }
        if (storyState > 0) {
            GameCanvas.startLevel(GameCanvas.currentLevel);
        }
    }

    /**
     * Deletes each slot record that loads and resets the in-memory state that goes with it. The
     * SMS record is rewritten, not deleted, after its counts and GiftShop flags are cleared.
     * Finally hasSave is recomputed so the menu stops showing the delete entry.
     */
    private static void clearSaves() {
        RmsStore.open();

        if (RmsStore.load("RMS_SJL_ROL_HD2", RmsStore.slot)) {
            RmsStore.delete("RMS_SJL_ROL_HD2", RmsStore.slot);
        }
        if (RmsStore.load("RMS_SJL_PUB_HD2", RmsStore.slot)) {
            RmsStore.delete("RMS_SJL_PUB_HD2", RmsStore.slot);
        }
        if (RmsStore.load("RMS_SJF_PEIYANG", RmsStore.slot)) {
            RmsStore.delete("RMS_SJF_PEIYANG", RmsStore.slot);
            SpecialUnlocks.upgrades = new int[4];
        }
        if (RmsStore.load("RMS_SJF_BATTLE", RmsStore.slot)) {
            RmsStore.delete("RMS_SJF_BATTLE", RmsStore.slot);
            GameCanvas.resetBattle();
        }
        if (RmsStore.load("RMS_SJF_SMS", RmsStore.slot)) {
            GameCanvas.smsCount = 0;
            GameCanvas.smsBonus = 0;
            for (int i = 0; i < payment.GiftShop.itemBought.length; i++) {
                payment.GiftShop.itemBought[i] = false;
            }
            for (int i = 0; i < payment.GiftShop.giftClaimed.length; i++) {
                payment.GiftShop.giftClaimed[i] = false;
            }
            GameCanvas.flags[51] = 0;
            RmsStore.save("RMS_SJF_SMS", RmsStore.slot);
        }
        hasSave = RmsStore.load("RMS_SJL_ROL_HD2", RmsStore.slot);
    }

    /**
     * Closes any sub-screen back to the main menu at the default entry.
     */
    private static void resetSelection() {
        selectedIndex = defaultIndex;
        screenState = 0;
    }

    /**
     * Also clears the help text and releases the help image that handleTouch loaded when the help
     * page opened.
     */
    private static void returnToMenu() {
        screenState = 0;
        GameCanvas.helpText = null;
        selectedIndex = defaultIndex;
        if (helpImage != null) {
            helpImage = null;
        }
    }

    static {
        // Groups 0 and 1 share a 480-wide panel row and differ only in their second row's x (2 and
        // 523); group 3 has a single row. Both alphas start at 255, so the first story fade begins
        // fully covered.
        layoutTable = new int[][][]{new int[][]{new int[]{-1, 150, 219, 480, 60}, new int[]{-1, 2, 318, 103, 16}}, new int[][]{new int[]{-1, 150, 219, 480, 60}, new int[]{-1, 523, 318, 103, 16}}, new int[][]{new int[]{-1, 0, 326, 640, 58}, new int[]{-1, 0, 310, 16, 16}}, new int[][]{new int[]{-1, 8, 128, 624, 78}}};
        shortTable = new short[2];
        fadeAlpha = 255;
        coverAlpha = 255;
        fadeSpeed = 0;
        cacheA = new Hashtable();
        cacheB = new Hashtable();
    }
}
