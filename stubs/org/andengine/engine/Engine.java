/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.engine;

import android.os.Handler;
import android.os.SystemClock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/** Drives the scene's updates from the main looper, with the seconds that the clock says have passed. */
public class Engine implements Runnable {

	private static final long FRAME_MS = 20;

	private final EngineOptions options;
	private final Handler handler;
	private Scene scene;
	private long last;
	private boolean running;

	public Engine(EngineOptions pEngineOptions, Handler pHandler) {
		this.options = pEngineOptions;
		this.handler = pHandler;
	}

	public Camera getCamera() {
		return options.getCamera();
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene pScene) {
		this.scene = pScene;
	}

	public void start() {
		running = true;
		last = SystemClock.uptimeMillis();
		// Updates run on this handler; AndEngine uses its own update thread.
		handler.postDelayed(this, FRAME_MS);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running) return;
		long now = SystemClock.uptimeMillis();
		if (scene != null) scene.onUpdate((now - last) / 1000f);
		last = now;
		if (running) handler.postDelayed(this, FRAME_MS);
	}
}
