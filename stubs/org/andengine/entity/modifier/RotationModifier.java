/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends EntityModifier {

	private final float from, to;

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, null);
		this.from = pFromRotation;
		this.to = pToRotation;
	}

	@Override
	protected void apply(Entity pEntity, float pPercentage) {
		pEntity.setRotation(between(from, to, pPercentage));
	}
}
