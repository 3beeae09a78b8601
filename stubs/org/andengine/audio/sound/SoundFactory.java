/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		int soundId = pSoundManager.getSoundPool().load(pContext.getAssets().openFd(assetBasePath + pAssetPath), 1);
		return new Sound(pSoundManager, soundId);
	}
}
