/*
 * Adds one step to YCActivity's start, the sound setup below; it is guarded by instance being
 * null, so a recreated activity skips it and only the base onCreate runs.
 */
package com.yicai.game.ahdxcnibiru;

import android.os.Bundle;

import com.yc.space.core.YCActivity;

import yc.audio.SoundManager;
import yc.audio.VolumeControl;

/** The launcher activity: YCActivity hosting the game's MIDlet, with the game's sound. */
public class JLZGActivuty extends YCActivity {
	@Override
	protected void onCreate(Bundle icicle) {
		// The sound is set up once, before YCActivity.onCreate starts the MIDlet. VolumeControl
		// and SoundManager reach the app through instance, which is claimed here for the setup
		// and again by YCActivity.onCreate.
		if (instance == null) {
			instance = this;
			VolumeControl.init();
			SoundManager.loadEffects();
		}
		// Runs on every creation.
		super.onCreate(icicle);
	}
}
