/*
 * Static int constants, one per sound effect, with no state or methods; as compile-time constants
 * their values are copied into callers, so renumbering means rebuilding those callers.
 */
package yc.audio;

/**
 * The game's own ids of the sound effects that SoundManager.loadEffects loads.
 */
public final class SoundId {
	/**
	 * Numbered 0 to 24 without gaps, 25 in all; a new effect would take 25.
	 */
	public static final int BIGSKILL = 0;
	public static final int BOSS_BAOZHA = 1;
	public static final int BOSS_DIE = 2;
	public static final int BUTTON = 3;
	public static final int ENEMYAPP = 4;
	public static final int ENEMYHURT = 5;
	public static final int HERO_ATT = 6;
	public static final int HERO_DIE = 7;
	public static final int HERO_HURT = 8;
	public static final int SKILL_7 = 9;
	public static final int HERO_ROBOT = 10;
	public static final int SAVE = 11;
	public static final int HERO_SKILL_YOUFU = 12;
	public static final int BOSS_FIRE = 13;
	public static final int FINISHTASK = 14;
	public static final int LEVELUP = 15;
	public static final int GETTASK = 16;
	public static final int GUWU = 17;
	public static final int WOLF = 18;
	public static final int USEITEM = 19;
	public static final int TIP = 20;
	public static final int SELECT = 21;
	public static final int SKILL_HUOLUN = 22;
	public static final int SKILL_TIAO = 23;
	public static final int SKILL_BAOZHA = 24;
}
