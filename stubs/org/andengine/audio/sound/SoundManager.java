/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

	private final SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

	SoundPool getSoundPool() {
		return soundPool;
	}
}
