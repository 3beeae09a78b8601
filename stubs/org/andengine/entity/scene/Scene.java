/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.entity.scene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/** The root entity: runs its update handlers each frame and hands touches to its touch areas. */
public class Scene extends Entity {

	private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final List<Entity> touchAreas = new ArrayList<>();

	public Scene() {
		super(0, 0, 0, 0);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(Entity pTouchArea) {
		touchAreas.add(pTouchArea);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
			if (handler.onUpdate(pSecondsElapsed)) updateHandlers.remove(handler);
		}
		super.onUpdate(pSecondsElapsed);
	}

	/** The areas under the touch get it, the last registered first, until one takes it. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		List<Entity> areas = new ArrayList<>(touchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			Entity area = areas.get(i);
			float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
			// The local point is the scene point minus the position; AndEngine also undoes
			// rotation and scale.
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
				return true;
			}
		}
		return false;
	}
}
