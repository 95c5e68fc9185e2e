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
		// and SoundManager reach the app through instance, which YCActivity.onCreate claims only
		// while it is null, so it is lent to them for the setup and cleared again.
		if (instance == null) {
			instance = this;
			VolumeControl.init();
			SoundManager.loadEffects();
			instance = null;
		}
		super.onCreate(icicle);
	}
}
