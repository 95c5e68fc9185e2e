/*
 * Keeps a volume step out of a fixed number of steps and turns it into a music-stream volume for
 * sound effects.
 */
package yc.audio;

import android.content.Context;
import android.media.AudioManager;

import com.yicai.game.ahdxcnibiru.JLZGActivuty;

public final class VolumeControl {

	private static AudioManager audioManager;
	private static int currentStep;

	private static int steps;

	private static int maxSteps;
	private static int streamVolume;
	private static int maxStreamVolume;
	private static int scaledVolume;

	public static void init() {
		maxSteps = 6;
		steps = 6;
		audioManager = (AudioManager)JLZGActivuty.instance.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		currentStep = steps / 2;

		// Maps the stream volume onto 0..maxSteps and rounds down, but gives any audible volume at
		// least 1: 1 of 15 gives 0.4, then 1.
		scaledVolume = (int) ((streamVolume * 1.0f / maxStreamVolume) * maxSteps);
		if (scaledVolume == 0 && streamVolume > 0) {
			scaledVolume = 1;
		}
	}

	public static void setStep(int step) {
		// The step is used as given unless steps is below 2, in which case steps is used instead.
		currentStep = (2 > steps) ? steps : step;
	}

	public static int getScaledVolume() {
		// Example: step 2 of 6 with a stream maximum of 15 gives (2/6)*15 = 5.
		return (int) ((currentStep * 1.0f / steps) * maxStreamVolume);
	}

}
