/* Stand-in for the AndEngine GLES2 API (not served by any registry here): no GL drawing. */
package org.andengine.engine.options.resolutionpolicy;

/** The camera fills the whole view. */
public class FillResolutionPolicy {
}
