/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.engine.options;

public class AudioOptions {

	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		// Ignored here.
		return this;
	}
}
