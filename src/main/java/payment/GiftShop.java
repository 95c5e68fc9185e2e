/*
 * Runs the in-game shop, which has three parts. Real-money purchases go through PaymentManager,
 * crystal-priced unlocks are paid from GameCanvas.crystals, and spending-based gifts open up as
 * giftProgress rises. startPurchase records pendingIndex and moves the payment state from 0 to 50.
 * completePurchase must then be called repeatedly until the result listener sets 100 or -1; at
 * that point it applies the reward and resets the state to 0. Each successful purchase, unlock or
 * gift claim saves shop progress through RmsStore, and all state is static and shared within the
 * package.
 */
package payment;

import app.game.RmsStore;
import app.game.UnlockFlags;
import app.game.SpecialUnlocks;
import app.game.GameCanvas;
import app.game.ItemDef;

public final class GiftShop {
    /**
     * Indexed by purchase slot; completePurchase marks claimed only for slots whose entry here is
     * false, so with these values only slots 3 and 4 are recorded as one-time claims.
     */
    public static boolean[] freeUnlocked = {true, true, true, false, false};
    /**
     * Per purchase slot, passed as the fourth argument of PaymentManager.startPurchase, which uses
     * it as callbackPrice; each entry is one tenth of the matching callbackPrices entry, e.g. 2.0
     * against 20.0.
     */
    public static final double[] prices = {2.0d, 2.0d, 2.0d, 2.0d, 4.0d};
    public static boolean[] claimed = new boolean[5];
    public static int pendingSlot = 0;
    public static boolean crystalOwned = false;
    /**
     * Slot awaiting a payment result; it is -1 until the first startPurchase and keeps the last
     * slot after completion.
     */
    public static int pendingIndex = -1;
    public static final String[] productNames = {"购买金币", "购买魔晶", "等级提升", "自动拾取", "购买硬卡"};
    public static final String[] productIds = {"0001", "0002", "0003", "0004", "0005"};
    /**
     * Passed as the third argument of PaymentManager.startPurchase, which becomes the order's
     * paymentPrice; the descriptions quote the same 20 and 40 coin amounts.
     */
    public static final double[] callbackPrices = {20.0d, 20.0d, 20.0d, 20.0d, 40.0d};
    /**
     * Indexed by crystal item slot 0 to 7, alongside crystalCosts: slots 0 to 4 cost 10 crystals
     * and slots 5 to 7 cost 15.
     */
    public static boolean[] itemBought = new boolean[8];
    public static final int[] crystalCosts = {10, 10, 10, 10, 10, 15, 15, 15};
    /**
     * buyItem shows index 0 when the item is already owned, 1 when crystals are short and 2 on
     * success.
     */
    public static final String[] buyMessages = {"已购买", "魔晶不足,请到商城购买魔晶", "购买成功"};
    public static boolean[] giftClaimed = new boolean[8];
    /**
     * Running total raised by completePurchase, by 2 per standard slot and 4 for slot 4, and
     * compared against giftThresholds in claimGift.
     */
    public static int giftProgress = 0;
    /**
     * Progress needed per gift slot; slot 0 needs 0 and is gated on crystalOwned instead.
     */
    public static final int[] giftThresholds = {0, 6, 10, 20, 30, 50, 70, 100};
    public static final String[] exchangeMessages = {"消费不够", "兑换成功", "已经兑换"};
    /**
     * Rows hold texts for the five purchase slots, the eight crystal items and the eight gifts,
     * indexed the same way as the arrays above.
     */
    public static final String[][] itemDescriptions = {new String[]{"立刻摆脱贫困，拥有5万金钱，现在购买，更将免费赠送10个魔晶！  需20Nibiru币（2元）.", "作为特殊道具，魔晶必不可少，还等什么，立刻将30块魔晶收入囊中，现在购买，更额外赠送2万金币！ 需20Nibiru币（2元）.", "立刻提升等级5级，不再受等级困扰，畅享游戏乐趣！ 需20Nibiru币（2元）.", "只需一次购买，立刻避免捡东西带来的麻烦，自动拾取游戏内物品，畅享街机般游戏乐趣！ 需20Nibiru币（2元）.", "数十个小时的游戏时长，106件属性不一的装备，21个效果各异的技能，5大主城，85张副本地图，流畅绚丽的动作特效，还等什么！需40Nibiru币（4元）."}, new String[]{"使用10块魔晶，仅需一次兑换，立刻激活专注光环，你将受到命中率和闪避的额外属性加成，可在系统中的称号界面查看！", "使用10块魔晶，仅需一次兑换，立刻激活祝福光环，你将受到防御力和幸运值的额外属性加成，可在系统中的称号界面查看！", "使用10块魔晶，仅需一次兑换，立刻激活勇气光环，你将受到攻击力的额外属性加成，可在系统中的称号界面查看！", "使用10块魔晶，仅需一次兑换，立刻激活永生光环，你将受到魔法和生命恢复速度的额外属性加成，可在系统中的称号界面查看！", "使用10块魔晶，仅需一次兑换，立刻激活知识光环，你将受到暴击率的额外属性加成，可在系统中的称号界面查看！", "使用15块魔晶，仅需一次兑换，可以将装备最高等级提升至黄金品阶，带来装备属性翻倍的无限惊喜！", "使用15块魔晶，仅需一次兑换，立刻满状态复活，不再受到死亡惩罚！", "使用15块魔晶，仅需一次兑换，技能再没有冷却时间，使用起来随心所欲！"}, new String[]{"激活正版即赠送！魔晶5个、药剂10个", "还需消费x元即赠送!魔晶10个、药剂20个", "还需消费x元即赠送！魔晶15个、药剂30个", "还需消费x元即赠送！魔晶15个、金币3万、药剂30个", "还需消费x元即赠送！魔晶30个、金币7万", "还需消费x元即赠送！魔晶50个、金币15万", "还需消费x元即赠送！魔晶70个、金币30万、药剂50个", "还需消费x元即赠送！魔晶100个、金币50万、药剂100个"}};
    /**
     * claimGift appends these to a remaining-amount prefix for slots 1 to 7 and shows slot 0's
     * text alone.
     */
    public static final String[] itemHints = {"激活正版即赠送！魔晶5个、药剂10个", "即赠送!魔晶10个、药剂20个", "即赠送！魔晶15个、药剂30个", "即赠送！魔晶15个、金币3万、药剂30个", "即赠送！魔晶30个、金币7万", "即赠送！魔晶50个、金币15万", "即赠送！魔晶70个、金币30万、药剂50个", "即赠送！魔晶100个、金币50万、药剂100个"};

    // Applies the reward for the pending slot once the payment service reports success.
    public static void completePurchase() {
        // Acts only on a final state; while the state is 50 the call does nothing, so repeated
        // calls are harmless.
        if (PaymentManager.getPaymentState() == 100) {
            // Reset to idle before granting, so the next call does not grant the same reward again
            // and startPurchase accepts a new order.
            PaymentManager.paymentState = 0;
            int slot = pendingIndex;
            if (slot == 0) {
                GameCanvas.gold += 50000;
                GameCanvas.crystals += 10;
                giftProgress += 2;
            }
            if (slot == 1) {
                GameCanvas.gold += 20000;
                GameCanvas.crystals += 30;
                giftProgress += 2;
            }
            if (slot == 2) {
                GameCanvas.hero.levelUp(5);
                giftProgress += 2;
                // The level change lives in hero data, so this slot also saves the hero record,
                // not only the shop record saved below.
                RmsStore.save("RMS_SJF_HEROSMS", RmsStore.slot);
            }
            // The flag means slots 3 and 4 grant and add progress only the first time; a later
            // success still falls through to the message and save.
            if (slot == 3 && !SpecialUnlocks.autoPickup) {
                SpecialUnlocks.autoPickup = true;
                giftProgress += 2;
            }
            if (slot == 4 && !crystalOwned) {
                crystalOwned = true;
                giftProgress += 4;
                // The game state is set to 4 both before and after the scene work; the scene is
                // built only when sceneIndex is 0, then display values are synced before entering
                // the map.
                GameCanvas.setGameState((byte) 4);
                if (GameCanvas.sceneIndex == 0) {
                    GameCanvas.initScene();
                    GameCanvas.refreshScene();
                }
                // Copies hero.stats[4] and hero.stats[2] so the shown MP and HP match the hero
                // before enterMap.
                GameCanvas.displayMp = GameCanvas.hero.stats[4];
                GameCanvas.displayHp = GameCanvas.hero.stats[2];
                GameCanvas.setGameState((byte) 4);
                GameCanvas.enterMap(1, 146, 293, 1, false);
                GameCanvas.refreshScene();
            }
            // With freeUnlocked as shown, only slots 3 and 4 reach this write.
            if (!freeUnlocked[slot]) {
                claimed[slot] = true;
            }
            GameCanvas.tipText = "购买成功";
            GameCanvas.tipVisible = true;
            RmsStore.save("RMS_SJF_SMS", RmsStore.slot);
        }
        // A failure, including the immediate -1 from PaymentManager when the service is not ready,
        // just returns to idle with no message.
        if (PaymentManager.getPaymentState() == -1) {
            PaymentManager.paymentState = 0;
        }
    }

    public static void startPurchase(int slot) {
        // Ignored unless idle, so a second request while a payment is pending does not start
        // another order.
        if (PaymentManager.getPaymentState() == 0) {
            // Set to 50 before calling out, because PaymentManager.startPurchase may set -1
            // synchronously, and that result must not be overwritten afterwards.
            PaymentManager.paymentState = 50;
            pendingIndex = slot;
            PaymentManager.startPurchase(productIds[pendingIndex], productNames[pendingIndex], callbackPrices[pendingIndex], prices[pendingIndex]);
        }
    }

    /**
     * Returns 2 on purchase, 1 when crystals are short and 0 when the item is already owned.
     */
    public static int buyItem(int slot) {
        int bit = 0;
        if (itemBought[slot]) {
            GameCanvas.showMessage(buyMessages[0]);
        } else if (GameCanvas.crystals >= crystalCosts[slot]) {
            GameCanvas.crystals -= crystalCosts[slot];
            // Slots 0 to 4 map to aura indexes 1, 3, 0, 4 and 2; slots 5 and 6 set no flag here,
            // and slot 7 sets the cooldown of the first seven skills to 0.
            if (slot == 0) {
                UnlockFlags.auras[1] = true;
            } else if (slot == 1) {
                UnlockFlags.auras[3] = true;
            } else if (slot == 2) {
                UnlockFlags.auras[0] = true;
            } else if (slot == 3) {
                UnlockFlags.auras[4] = true;
            } else if (slot == 4) {
                UnlockFlags.auras[2] = true;
            } else if (slot != 5) {
                if (slot != 6) {
                    if (slot == 7) {
                        for (int i = 0; i < 7; i++) {
                            GameCanvas.hero.skills[i].setCooldown(0);
                        }
                    }
                }
            }
            // Recomputes hero attributes after any unlock so a new aura takes effect at once.
            GameCanvas.hero.updateAttributes((byte) 1);
            itemBought[slot] = true;
            GameCanvas.showMessage(buyMessages[2]);
            RmsStore.save("RMS_SJF_SMS", RmsStore.slot);
            bit = 2;
        } else {
            GameCanvas.showMessage(buyMessages[1]);
            bit = 1;
        }
        return bit;
    }

    /**
     * Returns 0 when progress is short, 1 after granting a gift from slots 1 to 7, and -1 when
     * slot 0 is refused for lack of crystalOwned; otherwise it returns 2, either for slot 0
     * granted or for a gift already claimed.
     */
    public static int claimGift(int slot) {
        int bit = 2;
        if (giftProgress >= giftThresholds[slot]) {
            if (!giftClaimed[slot]) {
                if (slot == 0) {
                    // Slot 0 has threshold 0, so the real gate is the slot 4 purchase that sets
                    // crystalOwned.
                    if (crystalOwned) {
                        grantGift(slot);
                        giftClaimed[slot] = true;
                        GameCanvas.showMessage("恭喜获得礼包");
                        RmsStore.save("RMS_SJF_SMS", RmsStore.slot);
                    } else {
                        GameCanvas.showMessage("尚未购买游戏");
                        bit = -1;
                    }
                } else {
                    grantGift(slot);
                    giftClaimed[slot] = true;
                    GameCanvas.showMessage("恭喜获得礼包");
                    RmsStore.save("RMS_SJF_SMS", RmsStore.slot);
                    bit = 1;
                }
            } else {
                GameCanvas.showMessage("礼包已经领取");
            }
        } else {
            if (slot != 0) {
                // Example: slot 3 needs 20, so with giftProgress 6 the message asks for 14 more.
                GameCanvas.showMessage("还需消费" + (giftThresholds[slot] - giftProgress) + "元" + itemHints[slot]);
            } else {
                GameCanvas.showMessage(itemHints[slot]);
            }
            bit = 0;
        }
        return bit;
    }

    /**
     * Adds crystals, gold and ItemDef.of(0, id) items per slot: slot 0 gives ids 1 and 4, and the
     * other item gifts give ids 2 and 5. For slots 1 to 7 it also sets giftClaimed itself, as
     * claimGift does.
     */
    private static void grantGift(int slot) {
        // Rechecks crystalOwned, so a call for slot 0 grants nothing without it.
        if (slot == 0 && crystalOwned) {
            GameCanvas.crystals += 5;
            ItemDef itdef = ItemDef.of((short) 0, (short) 1);
            GameCanvas.hero.addItem(itdef, 10);
            itdef = ItemDef.of((short) 0, (short) 4);
            GameCanvas.hero.addItem(itdef, 10);
        }
        if (slot == 1) {
            giftClaimed[1] = true;
            GameCanvas.crystals += 10;
            ItemDef itdef = ItemDef.of((short) 0, (short) 2);
            GameCanvas.hero.addItem(itdef, 20);
            itdef = ItemDef.of((short) 0, (short) 5);
            GameCanvas.hero.addItem(itdef, 20);
        } else if (slot == 2) {
            giftClaimed[2] = true;
            GameCanvas.crystals += 15;
            ItemDef itdef = ItemDef.of((short) 0, (short) 2);
            GameCanvas.hero.addItem(itdef, 30);
            itdef = ItemDef.of((short) 0, (short) 5);
            GameCanvas.hero.addItem(itdef, 30);
        } else if (slot == 3) {
            giftClaimed[3] = true;
            GameCanvas.gold += 30000;
            GameCanvas.crystals += 15;
            ItemDef itdef = ItemDef.of((short) 0, (short) 2);
            GameCanvas.hero.addItem(itdef, 30);
            itdef = ItemDef.of((short) 0, (short) 5);
            GameCanvas.hero.addItem(itdef, 30);
        } else if (slot == 4) {
            giftClaimed[4] = true;
            GameCanvas.gold += 70000;
            GameCanvas.crystals += 30;
        } else if (slot == 5) {
            giftClaimed[5] = true;
            GameCanvas.gold += 150000;
            GameCanvas.crystals += 50;
        } else if (slot == 6) {
            giftClaimed[6] = true;
            GameCanvas.gold += 300000;
            GameCanvas.crystals += 70;
            ItemDef itdef = ItemDef.of((short) 0, (short) 2);
            GameCanvas.hero.addItem(itdef, 50);
            itdef = ItemDef.of((short) 0, (short) 5);
            GameCanvas.hero.addItem(itdef, 50);
        } else if (slot == 7) {
            giftClaimed[7] = true;
            GameCanvas.gold += 500000;
            GameCanvas.crystals += 100;
            ItemDef itdef = ItemDef.of((short) 0, (short) 2);
            GameCanvas.hero.addItem(itdef, 100);
            itdef = ItemDef.of((short) 0, (short) 5);
            GameCanvas.hero.addItem(itdef, 100);
        }
    }
}
