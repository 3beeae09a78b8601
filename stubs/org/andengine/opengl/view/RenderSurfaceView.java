/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.input.touch.TouchEvent;

/** The game's view: its touches reach the engine's scene at camera coordinates (the camera fills the view). */
public class RenderSurfaceView extends View {

	private Engine engine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	/**
	 * pRendererListener is ignored, so no GL surface callbacks reach it, unlike AndEngine.
	 */
	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		this.engine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (engine == null || engine.getScene() == null || getWidth() == 0 || getHeight() == 0) return false;
		float x = event.getX() * engine.getCamera().getWidth() / getWidth();
		float y = event.getY() * engine.getCamera().getHeight() / getHeight();
		return engine.getScene().onSceneTouchEvent(new TouchEvent(event.getActionMasked(), x, y));
	}
}
