/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {

	private final Typeface typeface;
	private final float size;
	private final int color;

	public Font(Typeface pTypeface, float pSize, int pColor) {
		this.typeface = pTypeface;
		this.size = pSize;
		this.color = pColor;
	}

	public void load() {
	}
}
