/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

	private final int action;
	private final float x, y;

	public TouchEvent(int pAction, float pX, float pY) {
		this.action = pAction;
		this.x = pX;
		this.y = pY;
	}

	public boolean isActionDown() {
		return action == MotionEvent.ACTION_DOWN;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
