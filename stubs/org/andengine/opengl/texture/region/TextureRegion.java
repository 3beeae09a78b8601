/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {

	private final float width, height;

	public TextureRegion(float pWidth, float pHeight) {
		this.width = pWidth;
		this.height = pHeight;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
