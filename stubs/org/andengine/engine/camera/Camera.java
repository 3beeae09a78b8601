/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.engine.camera;

public class Camera {

	private final float width, height;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		// Position ignored here.
		this.width = pWidth;
		this.height = pHeight;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
