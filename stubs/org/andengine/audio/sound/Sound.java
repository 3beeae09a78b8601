/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.audio.sound;

public class Sound {

	private final SoundManager soundManager;
	private final int soundId;

	Sound(SoundManager pSoundManager, int pSoundId) {
		this.soundManager = pSoundManager;
		this.soundId = pSoundId;
	}

	public void play() {
		soundManager.getSoundPool().play(soundId, 1, 1, 1, 0, 1);
	}
}
