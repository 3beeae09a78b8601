/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier extends EntityModifier {

	private final float from, to;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, null);
		this.from = pFromScale;
		this.to = pToScale;
	}

	@Override
	protected void apply(Entity pEntity, float pPercentage) {
		pEntity.setScale(between(from, to, pPercentage));
	}
}
