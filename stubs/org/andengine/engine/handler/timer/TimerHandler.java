/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls its callback once, when its seconds have passed. */
public class TimerHandler implements IUpdateHandler {

	private final float seconds;
	private final ITimerCallback callback;
	private float elapsed;
	private boolean fired;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
		this.seconds = pTimerSeconds;
		this.callback = pTimerCallback;
	}

	@Override
	public boolean onUpdate(float pSecondsElapsed) {
		if (fired) return true;
		elapsed += pSecondsElapsed;
		if (elapsed >= seconds) {
			fired = true;
			callback.onTimePassed(this);
		}
		return fired;
	}
}
