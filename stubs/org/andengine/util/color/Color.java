/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.util.color;

public class Color {

	public static final Color BLACK = new Color();

	private Color() {
	}
}
