/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.engine.handler;

public interface IUpdateHandler {

	/** Returns true once the handler has done all that it will do. */
	boolean onUpdate(float pSecondsElapsed);
}
