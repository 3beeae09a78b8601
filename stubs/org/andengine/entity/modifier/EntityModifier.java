/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves values of an entity from their start to their end over a duration, along an ease (linear when none is given). */
public abstract class EntityModifier {

	private final float duration;
	private final IEaseFunction ease;
	private float elapsed;

	protected EntityModifier(float pDuration, IEaseFunction pEaseFunction) {
		this.duration = pDuration;
		this.ease = pEaseFunction;
	}

	/** Applies the values at the given share (0 to 1) of the way. */
	protected abstract void apply(Entity pEntity, float pPercentage);

	protected static float between(float pFrom, float pTo, float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

	/** Returns true once the modifier has reached its end values. */
	public boolean onUpdate(float pSecondsElapsed, Entity pEntity) {
		elapsed = Math.min(duration, elapsed + pSecondsElapsed);
		apply(pEntity, duration <= 0 ? 1 : ease == null ? elapsed / duration : ease.getPercentage(elapsed, duration));
		return elapsed >= duration;
	}
}
