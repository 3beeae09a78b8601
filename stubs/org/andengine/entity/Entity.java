/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.entity;

import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** A node of the scene: position, size, z-index, children and the modifiers that animate it. */
public class Entity {

	private float x, y, width, height;
	private float rotation, scale = 1;
	private int zIndex;
	private Entity parent;
	private final List<Entity> children = new ArrayList<>();
	private final List<EntityModifier> modifiers = new ArrayList<>();

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		this.x = pX;
		this.y = pY;
		this.width = pWidth;
		this.height = pHeight;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Does nothing here; AndEngine keeps the alpha.
	 */
	public void setAlpha(float pAlpha) {
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float pRotation) {
		this.rotation = pRotation;
	}

	public void setScale(float pScale) {
		this.scale = pScale;
	}

	/**
	 * Does nothing here; AndEngine keeps the color.
	 */
	public void setColor(Color pColor) {
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int pZIndex) {
		this.zIndex = pZIndex;
	}

	public List<Entity> getChildren() {
		return Collections.unmodifiableList(children);
	}

	public void attachChild(Entity pEntity) {
		if (pEntity.parent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.parent = this;
		children.add(pEntity);
	}

	public boolean detachChild(Entity pEntity) {
		pEntity.parent = null;
		return children.remove(pEntity);
	}

	/** Orders the children by z-index; children with equal z-index keep their order. */
	public void sortChildren() {
		sortChildren(true);
	}

	public void sortChildren(boolean pImmediate) {
		// Sorts at once even for false, unlike AndEngine.
		children.sort(Comparator.comparingInt(Entity::getZIndex));
	}

	public void registerEntityModifier(EntityModifier pEntityModifier) {
		modifiers.add(pEntityModifier);
	}

	/** True when the point, in scene coordinates, lies on this entity. */
	public boolean contains(float pX, float pY) {
		return pX >= x && pX < x + width * scale && pY >= y && pY < y + height * scale;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	public void onUpdate(float pSecondsElapsed) {
		for (EntityModifier modifier : new ArrayList<>(modifiers)) {
			if (modifier.onUpdate(pSecondsElapsed, this)) modifiers.remove(modifier);
		}
		for (Entity child : new ArrayList<>(children)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
