/*
 * Starts the whole app, hides the canvas so the test runs the frames, and then steps GameCanvas by
 * hand: touch presses the centre of a menu entry and key feeds a key code, each followed by
 * exactly one frame. Game state lives in static fields, so the tests set it directly, check it
 * afterwards and put back what later tests would see. Saves go through RmsStore by record name and
 * slot.
 */
package app.game;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.media.SoundPool;

import com.yc.space.MidpTestRunner;
import com.yicai.game.ahdxcnibiru.JLZGActivuty;
import com.yicai.game.ahdxcnibiru.R;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.shadows.ShadowSoundPool;

import payment.GiftShop;
import payment.PaymentManager;
import yc.audio.SoundManager;

/** The menus, the story and the saves, run through the app's GameCanvas one frame at a time. */
@RunWith(MidpTestRunner.class)
public class GameMenuTest {
	/**
	 * Every record name the game writes; recordsRoundTripAndDelete saves and reloads each one for
	 * slot 1.
	 */
	static final String[] RECORDS = {"RMS_SJL_ROL_HD2", "RMS_SJL_PUB_HD2", "RMS_SJL_SEN_HD2", "RMS_SJF_PEIYANG", "RMS_SJF_BATTLE", "RMS_SJF_SMS", "RMS_SJF_HEROSMS"};
	ActivityController<JLZGActivuty> controller;
	GameCanvas canvas;

	@Before
	public void startApp() {
		controller = MidpTestRunner.startApp();
		canvas = CMIDlet.canvas;
		// The test runs the frames itself.
		canvas.hideNotify();
		// Reset to the plain main menu with no started slot, so every test begins from the same
		// screen.
		GameCanvas.slotStarted[0] = false;
		MainMenuScreen.screenState = 0;
		MainMenuScreen.messageType = 0;
		GameCanvas.setGameState(GameCanvas.STATE_MENU);
	}

	@After
	public void stopApp() {
		controller.pause().stop().destroy();
	}

	void touch(int panel, int entry) {
		short[] b = MenuLayout.getBounds(panel, entry);
		// Bounds are read as x at 1, y at 2, width at 3 and height at 4: a box at 100, 50 sized 80
		// x 40 is pressed at 140, 70. Only the press is sent.
		canvas.pointerPressed(b[1] + b[3] / 2, b[2] + b[4] / 2);
		canvas.frame();
	}

	void key(int code) {
		// Goes straight to GameCanvas, bypassing the Android view.
		GameCanvas.pressKey(code);
		canvas.frame();
	}

	/** A save for slot 1 at the given level with the given gold, as entering a level leaves it. */
	void saveGame(int level, int gold) {
		GameCanvas.currentLevel = level;
		GameCanvas.gold = gold;
		GameCanvas.slotStarted[0] = true;
		// Only the three RMS_SJL records are written; the other four in RECORDS are left as they
		// are.
		RmsStore.save("RMS_SJL_ROL_HD2", 1);
		RmsStore.save("RMS_SJL_PUB_HD2", 1);
		RmsStore.save("RMS_SJL_SEN_HD2", 1);
		GameCanvas.setGameState(GameCanvas.STATE_MENU);
	}

	@Test
	public void deleteEntryShowsOnlyWithASave() {
		canvas.frame();
		assertFalse(MainMenuScreen.hasSave);
		touch(25, 6);
		// Without a save, entry 6 does nothing and the menu stays in state 0.
		assertEquals(0, MainMenuScreen.screenState);
		saveGame(0, 10);
		assertTrue(MainMenuScreen.hasSave);
		canvas.frame();
		touch(25, 6);
		assertEquals(6, MainMenuScreen.screenState);
	}

	@Test
	public void newGamePlaysTheStoryThenLevelZeroWithFiftyGold() {
		// A nonzero progress set beforehand shows at the end that the new game saved it as 0.
		RmsStore.slotProgress[0] = 5;
		touch(25, 1);
		assertEquals(GameCanvas.STATE_STORY, GameCanvas.gameState);
		assertNotNull(GameCanvas.dialogCover);
		canvas.frame();
		key(5);
		assertEquals(GameCanvas.STATE_LEVEL, GameCanvas.gameState);
		assertEquals(0, GameCanvas.currentLevel);
		assertEquals(50, GameCanvas.gold);
		// Gold and progress are spoiled before loading, so the asserted values can only come from
		// the records.
		GameCanvas.gold = 0;
		RmsStore.slotProgress[0] = 5;
		assertTrue(RmsStore.load("RMS_SJL_ROL_HD2", 1));
		assertTrue(RmsStore.load("RMS_SJL_PUB_HD2", 1));
		assertEquals(50, GameCanvas.gold);
		assertEquals(0, RmsStore.slotProgress[0]);
	}

	@Test
	public void startWithASaveContinuesIt() {
		// Set before saving, so the hero position read back proves the save was loaded.
		GameCanvas.hero.x = 123;
		saveGame(0, 777);
		GameCanvas.resetGame();
		touch(25, 1);
		assertEquals(GameCanvas.STATE_LEVEL, GameCanvas.gameState);
		assertEquals(777, GameCanvas.gold);
		assertEquals(123, GameCanvas.hero.x);
	}

	@Test
	public void unboughtGameStartsNothingPastLevelZero() {
		saveGame(2, 777);
		touch(25, 1);
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
		assertNotNull(GameCanvas.dialogLines);
		assertFalse(GiftShop.crystalOwned);
		// The billing service never binds here, so the purchase answers unpaid.
		assertEquals(-1, PaymentManager.getPaymentState());
		// Put back by hand so the failed purchase does not carry into later tests.
		PaymentManager.paymentState = 0;
	}

	@Test
	public void settingsTurnMusicOffAndOnAndBackReturns() throws Exception {
		SoundManager.musicEnabled = true;
		touch(25, 2);
		assertEquals(2, MainMenuScreen.screenState);
		// The click plays at volume step 2 of 6, a fraction of the stream's maximum.
		Field pool = yc.audio.SoundEffects.class.getDeclaredField("pool");
		pool.setAccessible(true);
		List<ShadowSoundPool.Playback> clicks = org.robolectric.Shadows.shadowOf((SoundPool) pool.get(SoundManager.effects))
				.getResourcePlaybacks(R.raw.sound_button);
		// 2 / 6 is about 0.333; the 0.01 tolerance allows for float rounding.
		assertEquals(2 / 6f, clicks.get(clicks.size() - 1).leftVolume, 0.01f);
		touch(20, 3);
		assertFalse(SoundManager.musicEnabled);
		// In the settings screen key 1 turns the music back on, and key 7 goes back to the menu.
		key(1);
		assertTrue(SoundManager.musicEnabled);
		key(7);
		assertEquals(0, MainMenuScreen.screenState);
	}

	@Test
	public void aboutAndHelpShowAndReturn() {
		touch(25, 3);
		assertEquals(3, MainMenuScreen.screenState);
		touch(25, 1);
		assertEquals(0, MainMenuScreen.screenState);
		touch(25, 4);
		assertEquals(4, MainMenuScreen.screenState);
		assertNotNull(MainMenuScreen.helpImage);
		key(7);
		assertEquals(0, MainMenuScreen.screenState);
		// Leaving help frees its image.
		assertNull(MainMenuScreen.helpImage);
	}

	@Test
	public void exitOpensTheExitDialog() throws InterruptedException {
		touch(25, 5);
		// The dialog is shown from a thread of its own.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			// Up to 100 waits of 20 ms, about two seconds.
			Thread.sleep(20);
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// That thread loops until its looper quits.
		for (android.os.Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread().getClass().getName().equals("yc.control.LooperThread")) {
				// quitSafely lets messages already due finish before the loop ends, so the thread
				// stops instead of outliving the test.
				looper.quitSafely();
			}
		}
	}

	@Test
	public void deleteSavesAsksThenCancelKeepsAndConfirmDeletes() {
		GameCanvas.smsCount = 4;
		// An SMS record saved before the delete shows at the end that the delete leaves it
		// loadable.
		RmsStore.save("RMS_SJF_SMS", 1);
		saveGame(0, 10);
		touch(25, 6);
		// Entry 3 of the confirm panel cancels, and entry 2 below confirms.
		touch(14, 3);
		assertEquals(0, MainMenuScreen.screenState);
		assertTrue(RmsStore.load("RMS_SJL_ROL_HD2", 1));
		touch(25, 6);
		touch(14, 2);
		assertFalse(RmsStore.load("RMS_SJL_ROL_HD2", 1));
		assertFalse(RmsStore.load("RMS_SJL_PUB_HD2", 1));
		assertFalse(MainMenuScreen.hasSave);
		GameCanvas.smsCount = 4;
		assertTrue(RmsStore.load("RMS_SJF_SMS", 1));
		// The record loads, but the count it gives is 0, not the 4 saved above.
		assertEquals(0, GameCanvas.smsCount);
	}

	@Test
	public void messageOverlayEndsAndSendsBack() {
		touch(25, 2);
		MainMenuScreen.messageType = 2;
		// With a timer of 2 the overlay survives one frame and ends in the second.
		MainMenuScreen.messageTimer = 2;
		canvas.frame();
		assertEquals(2, MainMenuScreen.messageType);
		canvas.frame();
		assertEquals(0, MainMenuScreen.messageType);
		// The back key it sent leaves the settings in the next frame.
		canvas.frame();
		assertEquals(0, MainMenuScreen.screenState);
	}

	@Test
	public void recordsRoundTripAndDelete() {
		GameCanvas.gold = 1234;
		GameCanvas.hero.level = 7;
		GameCanvas.sceneIndex = 3;
		GameCanvas.levelFlags[0][5] = true;
		SpecialUnlocks.upgrades[2] = 40;
		GameSession.stage = 2;
		GameCanvas.smsBonus = 9;
		UnlockFlags.auras[3] = true;
		for (int i = 0; i < RECORDS.length; i++) {
			RmsStore.save(RECORDS[i], 1);
		}
		GameCanvas.resetGame();
		// resetGame is followed by clearing three more values by hand, so each asserted value
		// below must come from a record.
		GameCanvas.levelFlags[0] = new boolean[30];
		GameCanvas.smsBonus = 0;
		UnlockFlags.auras[3] = false;
		for (int i = 0; i < RECORDS.length; i++) {
			assertTrue(RECORDS[i], RmsStore.load(RECORDS[i], 1));
		}
		assertEquals(1234, GameCanvas.gold);
		assertEquals(7, GameCanvas.hero.level);
		assertEquals(3, GameCanvas.sceneIndex);
		assertTrue(GameCanvas.levelFlags[0][5]);
		assertEquals(40, SpecialUnlocks.upgrades[2]);
		assertEquals(2, GameSession.stage);
		assertEquals(9, GameCanvas.smsBonus);
		assertTrue(UnlockFlags.auras[3]);
		UnlockFlags.auras[3] = false;
		RmsStore.delete("RMS_SJF_BATTLE", 1);
		assertFalse(RmsStore.load("RMS_SJF_BATTLE", 1));
	}

	@Test
	public void missingRecordLoadsFalseAndLeavesState() {
		GameCanvas.gold = 55;
		// Slot 2 was never written, so the load fails and gold keeps 55.
		assertFalse(RmsStore.load("RMS_SJL_ROL_HD2", 2));
		assertEquals(55, GameCanvas.gold);
	}
}
