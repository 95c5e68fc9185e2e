/*
 * Plays looping background music through two MediaPlayers, one for the menu and one for the
 * current scene, and loads the sound effects. loadEffects must run before any effect plays,
 * because it initialises the SoundEffects pool and sets the volume step. playScene replaces the
 * scene player on every call and pauses the menu. playMenu stops the scene player and reuses or
 * creates the menu player. musicEnabled gates every start here.
 */
package yc.audio;

import android.media.MediaPlayer;

import com.yicai.game.ahdxcnibiru.JLZGActivuty;
import com.yicai.game.ahdxcnibiru.R;

public final class SoundManager {

	public static MediaPlayer menuPlayer;
	public static MediaPlayer scenePlayer;
	public static boolean musicEnabled=true;
	public static SoundEffects effects=new SoundEffects();
	/**
	 * playScene copies currentScene into lastScene before storing the new id; both start at -1.
	 */
	public static int lastScene=-1,currentScene=-1;
	public static void loadEffects(){
		effects.init();
		// Sets the step that VolumeControl.getScaledVolume turns into the volume SoundEffects.play
		// uses.
		VolumeControl.setStep(2);

		effects.loadSound(R.raw.sound_bigskill, SoundId.BIGSKILL);
		effects.loadSound(R.raw.sound_boss_baozha, SoundId.BOSS_BAOZHA);
		effects.loadSound(R.raw.sound_boss_die, SoundId.BOSS_DIE);
		effects.loadSound(R.raw.sound_button, SoundId.BUTTON);
		effects.loadSound(R.raw.sound_enemyapp, SoundId.ENEMYAPP);
		effects.loadSound(R.raw.sound_enemyhurt, SoundId.ENEMYHURT);
		effects.loadSound(R.raw.sound_hero_att, SoundId.HERO_ATT);

		effects.loadSound(R.raw.sound_hero_die, SoundId.HERO_DIE);

		effects.loadSound(R.raw.sound_hero_hurt, SoundId.HERO_HURT);
		effects.loadSound(R.raw.sound_skill_7, SoundId.SKILL_7);
		effects.loadSound(R.raw.sound_hero_robot, SoundId.HERO_ROBOT);
		effects.loadSound(R.raw.sound_save, SoundId.SAVE);
		effects.loadSound(R.raw.sound_hero_skill_youfu, SoundId.HERO_SKILL_YOUFU);
		effects.loadSound(R.raw.sound_boss_fire, SoundId.BOSS_FIRE);
		effects.loadSound(R.raw.sound_finishtask, SoundId.FINISHTASK);
		effects.loadSound(R.raw.sound_levelup, SoundId.LEVELUP);
		effects.loadSound(R.raw.sound_gettask, SoundId.GETTASK);
		effects.loadSound(R.raw.sound_guwu, SoundId.GUWU);
		effects.loadSound(R.raw.sound_wolf, SoundId.WOLF);
		effects.loadSound(R.raw.sound_useitem, SoundId.USEITEM);
		effects.loadSound(R.raw.sound_tip, SoundId.TIP);
		effects.loadSound(R.raw.sound_select, SoundId.SELECT);
		effects.loadSound(R.raw.sound_skill_huolun, SoundId.SKILL_HUOLUN);
		effects.loadSound(R.raw.sound_skill_tiao, SoundId.SKILL_TIAO);
		effects.loadSound(R.raw.sound_skill_baozha, SoundId.SKILL_BAOZHA);
	}
	public static void playScene(int id){
		lastScene=currentScene ;
		currentScene = id;
		// The menu music is paused, not stopped, so playMenu can restart it.
		pauseMusic();
		// The old scene player is released first, so each call builds a new player and the track
		// starts from the beginning.
		if (scenePlayer != null) {
			scenePlayer.stop();
			scenePlayer.release();
			scenePlayer=null;
		}
		if (scenePlayer == null) {
			// Ids 0 to 3 each select one of the four scene tracks.
			if (id == 0)
				scenePlayer = MediaPlayer.create(JLZGActivuty.instance.getApplicationContext(), R.raw.scene_city0);
			else if(id==1)
				scenePlayer = MediaPlayer.create(JLZGActivuty.instance.getApplicationContext(), R.raw.scene_city);
			else if (id == 2) {
				scenePlayer = MediaPlayer.create(JLZGActivuty.instance.getApplicationContext(), R.raw.scene_scene0);
			} else if (id == 3)
				scenePlayer = MediaPlayer.create(JLZGActivuty.instance.getApplicationContext(), R.raw.scene_boss);
			
			scenePlayer.setLooping(true);
			// With music off, the player is still created and set looping but not started.
			if (!scenePlayer.isPlaying()&&musicEnabled){
				scenePlayer.seekTo(0);
				scenePlayer.start();
			}
		}else{
			scenePlayer.setLooping(true);
			if (!scenePlayer.isPlaying()&&musicEnabled){
				
				scenePlayer.seekTo(0);
				scenePlayer.start();
			}
		}
		
	}
	/**
	 * Pauses whichever players are playing, skips null ones and releases nothing.
	 */
	public static void pauseMusic() {
		if (menuPlayer != null && menuPlayer.isPlaying()) {
			menuPlayer.pause();
		}

		if (scenePlayer != null && scenePlayer.isPlaying()) {
			scenePlayer.pause();
		}

	}
	public static void playMenu(){
		// Stopped rather than paused; playScene replaces it regardless.
		if (scenePlayer != null &&scenePlayer.isPlaying()) {
			scenePlayer.stop();
		}
		if (menuPlayer == null) {
			menuPlayer = MediaPlayer.create(JLZGActivuty.instance.getApplicationContext(), R.raw.scene_menu);
			
			menuPlayer.setLooping(true);
			if (!menuPlayer.isPlaying()&&musicEnabled){
				
				menuPlayer.seekTo(0);
				menuPlayer.start();
			}
		} else {
			// An existing menu player, such as one paused by pauseMusic, restarts from position 0
			// instead of resuming.
			if (!menuPlayer.isPlaying()&&musicEnabled){

				menuPlayer.seekTo(0);
				menuPlayer.start();
			}
		}
	}
	
}
