package yc.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.yicai.game.ahdxcnibiru.JLZGActivuty;

import java.util.HashMap;

public final class SoundEffects {

	private SoundPool pool;
	private HashMap soundIds;
	int volume;
	private int maxVolume;

	public final void init() {
		// At most 50 streams play at once, on the music stream.
		pool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap();
		AudioManager am = (AudioManager) JLZGActivuty.instance.getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);
		volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 
	 * @param soundId
	 *            user sound id
	 */
	public final void play(int soundId) {
		if(SoundManager.musicEnabled){
		// Volume is re-read from VolumeControl on every play, overriding the value read in init.
		// SoundPool takes it as a fraction of the stream's maximum.
		volume = VolumeControl.getScaledVolume();
		float level = (float) volume / maxVolume;
		// An id never passed to loadSound gives null here, and unboxing it throws
		// NullPointerException.
		pool.play((Integer) soundIds.get(soundId), level, level, 1, 0, 1f);
		}
	}

	/**
	 * 
	 * @param resourceId
	 *            resID of raw file.
	 * @param soundId
	 *            user sound id
	 */
	public final void loadSound(int resourceId, int soundId) {

		// Maps the caller's id to the pool's id. Loading the same soundId again replaces the
		// mapping.
		soundIds.put(
				soundId,
				pool.load(JLZGActivuty.instance.getApplicationContext(),
						resourceId, 1));
	}
}
