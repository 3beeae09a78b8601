/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.opengl.font;

/** A font whose typeface FontFactory has loaded from the assets; nothing is drawn with it. */
public class Font {

	public void load() {
	}
}
