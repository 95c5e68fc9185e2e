/*
 * Drives the game through one GameMenuTest instance. Each test feeds keys or touches, runs frames
 * by hand with canvas.frame(), and asserts on static fields of GameCanvas, Hero, GiftShop and
 * PaymentManager. That state is static and outlives a test, so the @After method stops the app and
 * resets purchases, payment state and shop fields; new static state that a test changes must be
 * reset there too. Payments are simulated by setting GiftShop.pendingIndex and
 * PaymentManager.paymentState before a frame, and that frame settles them.
 */
package app.game;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.yc.space.MidpTestRunner;

import payment.GiftShop;
import payment.PaymentManager;
import yc.audio.SoundManager;
import yc.control.InputController;

/** The level screen, the hero on it and the gift shop, run frame by frame as GameMenuTest runs the menus. */
@RunWith(MidpTestRunner.class)
public class LevelTest {
	GameMenuTest app = new GameMenuTest();

	@Before
	public void start() {
		app.startApp();
		// Input is cleared only after startApp, so each test begins with no pending key, whatever
		// the previous test pressed.
		GameUtil.clearInput();
	}

	@After
	public void stop() {
		app.stopApp();
		clearPurchases();
		// Zero is the idle payment state, which the failed-purchase test reads back, so every test
		// starts from it.
		PaymentManager.paymentState = 0;
		GameCanvas.shopOpen = false;
		GameCanvas.shopRow = GameCanvas.shopIndex = 0;
		GameCanvas.dialogLines = null;
	}

	/** What a new process starts with. */
	static void clearPurchases() {
		// Resets only the flags and counters that purchases and rewards set;
		// rewardsAndPurchaseFlagsComeBackOnTheNextStart relies on this to show that startApp
		// brings them back itself.
		GiftShop.crystalOwned = false;
		GiftShop.giftProgress = 0;
		Arrays.fill(GiftShop.itemBought, false);
		Arrays.fill(GiftShop.claimed, false);
		Arrays.fill(GiftShop.giftClaimed, false);
		Arrays.fill(UnlockFlags.auras, false);
		SpecialUnlocks.autoPickup = false;
	}

	void key(int code) {
		// The key is pressed through the app and released at once, so the next key() starts with
		// nothing held.
		app.key(code);
		GameCanvas.releaseKey(code);
	}

	void level() {
		// Slot 0 is marked started and its level entered directly, skipping the menus; the single
		// frame sets up the hero and HUD before the test reads them.
		GameCanvas.slotStarted[0] = true;
		GameCanvas.startLevel(0);
		app.canvas.frame();
	}

	@Test
	public void startGameReachesTheLevelWhereTheHeroWalksBothWaysAndAttacks() {
		// The touch and a frame pick the start entry of the menu, and key 5 confirms into the
		// level.
		app.touch(25, 1);
		app.canvas.frame();
		key(5);
		assertEquals(GameCanvas.STATE_LEVEL, GameCanvas.gameState);
		assertFalse(InputController.inputLocked);
		assertEquals(0, SoundManager.currentScene);
		Hero hero = GameCanvas.hero;
		assertEquals(0, hero.actionId);
		assertEquals(120, GameCanvas.displayHp);
		assertEquals(60, GameCanvas.displayMp);
		int x = hero.x;
		// Key 3 walks one step left: the hero faces -1, takes action 1 and moves 6 pixels, and the
		// next frame puts him back to action 0.
		key(3);
		assertEquals(-1, hero.direction);
		assertEquals(1, hero.actionId);
		assertEquals(x - 6, hero.x);
		app.canvas.frame();
		assertEquals(0, hero.actionId);
		// Key 4 walks right by the same 6 pixels, so x returns to its start.
		key(4);
		assertEquals(1, hero.direction);
		assertEquals(x, hero.x);
		key('1');
		assertEquals(2, hero.actionId);
		// The attack (action 2) lasts several frames; the bound of 100 stops a stuck action from
		// hanging the test, and the assert after the loop catches it.
		for (int i = 0; i < 100 && hero.actionId == 2; i++) {
			app.canvas.frame();
		}
		assertEquals(0, hero.actionId);
		key('#');
		assertEquals(3, hero.actionId);
	}

	@Test
	public void shopBuysCrystalItemsOnceAndTellsWhatGiftsStillNeed() {
		level();
		GameCanvas.handleSelectKey();
		assertTrue(GameCanvas.shopOpen);
		GameCanvas.crystals = 5;
		// Key 2 moves the cursor to aura 1 and key 5 tries to buy it; with 5 crystals the price is
		// not met, so only buyMessages[1] shows and nothing changes.
		key(2);
		key(5);
		assertEquals(GiftShop.buyMessages[1], GameCanvas.dialogLines[0]);
		assertEquals(5, GameCanvas.crystals);
		assertFalse(UnlockFlags.auras[1]);
		GameCanvas.crystals = 25;
		// At 25 crystals the same buy costs 10, unlocks aura 1 and raises hero.stats[6] to 90 at
		// once. A second buy shows buyMessages[0] and costs nothing, so each item is bought once.
		key(5);
		assertEquals(15, GameCanvas.crystals);
		assertTrue(UnlockFlags.auras[1]);
		assertEquals(90, GameCanvas.hero.stats[6]);
		key(5);
		assertEquals(GiftShop.buyMessages[0], GameCanvas.dialogLines[0]);
		assertEquals(15, GameCanvas.crystals);
		// Key 3 moves to another item, which takes the remaining 15 crystals and clears skill 6's
		// cooldown.
		key(3);
		key(5);
		assertEquals(0, GameCanvas.crystals);
		assertEquals(0, GameCanvas.hero.skills[6].cooldown);
		// On this entry key 5 buys nothing and answers with the spending still needed; key 7 then
		// closes the shop.
		key(2);
		key(5);
		assertTrue(GameCanvas.dialogLines[0].startsWith("还需消费100元"));
		key(7);
		assertFalse(GameCanvas.shopOpen);
	}

	@Test
	public void aPurchaseAnswersUnpaidAndTheShopSaysItFailed() {
		level();
		GameCanvas.handleSelectKey();
		// Key 5 on the first entry starts a paid purchase, which reports -1 (unpaid). The next
		// frame shows the failure line, resets the state to 0 and grants no gold.
		key(5);
		assertEquals(-1, PaymentManager.getPaymentState());
		app.canvas.frame();
		assertEquals("购买失败", GameCanvas.dialogLines[0]);
		assertEquals(0, PaymentManager.getPaymentState());
		assertEquals(0, GameCanvas.gold);
		// handleSelectKey toggles the shop, so this second call closes it.
		GameCanvas.handleSelectKey();
		assertFalse(GameCanvas.shopOpen);
	}

	@Test
	public void aPaidPurchaseAppliesItsReward() {
		// The full game, paid in the menu, enters the map.
		GiftShop.pendingIndex = 4;
		// A state of 100 marks the pending purchase as paid, and the next frame applies the reward
		// for pendingIndex.
		PaymentManager.paymentState = 100;
		app.canvas.frame();
		assertTrue(GiftShop.crystalOwned);
		assertEquals(GameCanvas.STATE_LEVEL, GameCanvas.gameState);
		assertEquals(1, GameCanvas.sceneIndex);
		assertEquals(146, GameCanvas.hero.x);
		assertTrue(GameCanvas.tipVisible);
		// Index 1 adds 20000 gold and 30 crystals and raises giftProgress to 6; by then claimed[4]
		// is set.
		GiftShop.pendingIndex = 1;
		PaymentManager.paymentState = 100;
		app.canvas.frame();
		assertEquals(20000, GameCanvas.gold);
		assertEquals(30, GameCanvas.crystals);
		assertEquals(6, GiftShop.giftProgress);
		assertTrue(GiftShop.claimed[4]);
	}

	@Test
	public void rewardsAndPurchaseFlagsComeBackOnTheNextStart() {
		level();
		GameCanvas.crystals = 15;
		// The shop opens straight at row 1, entry 7, so key 5 buys item 7 with the 15 crystals.
		GameCanvas.shopOpen = true;
		GameCanvas.shopRow = 1;
		GameCanvas.shopIndex = 7;
		key(5);
		GiftShop.pendingIndex = 3;
		PaymentManager.paymentState = 100;
		app.canvas.frame();
		GiftShop.pendingIndex = 0;
		PaymentManager.paymentState = 100;
		app.canvas.frame();
		// The app is stopped, the in-memory flags are wiped and the game is reset before startApp,
		// so every value asserted next must have been restored by the start itself.
		app.stopApp();
		clearPurchases();
		GameCanvas.resetGame();
		app.startApp();
		assertTrue(GiftShop.itemBought[7]);
		assertTrue(GiftShop.claimed[3]);
		assertTrue(SpecialUnlocks.autoPickup);
		assertEquals(4, GiftShop.giftProgress);
		// The touch enters the level, where gold, crystals and skill 0's cooldown show that the
		// rewards of indices 3 and 0 were kept.
		app.touch(25, 1);
		assertEquals(GameCanvas.STATE_LEVEL, GameCanvas.gameState);
		assertEquals(50000, GameCanvas.gold);
		assertEquals(10, GameCanvas.crystals);
		assertEquals(0, GameCanvas.hero.skills[0].cooldown);
	}
}
