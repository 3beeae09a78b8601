/*
 * A checked exception that adds nothing beyond a fixed serialization version.
 */
package com.dalritec.apputils.exception;

public class NoActivityFoundException extends Exception{

	private static final long serialVersionUID = 1L;
	
}
