/* Stand-in for Google Sign-In (a sign-in service: not rebuilt, not served here): accounts live in this process. */
package com.google.android.gms.common.api;

public class Status {

	public static final int SUCCESS = 0;
	public static final int SIGN_IN_FAILED = 12500;

	private final int statusCode;
	private final String statusMessage;

	public Status(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	/**
	 * Negative codes succeed in Google's Status, not here.
	 */
	public boolean isSuccess() {
		return statusCode == SUCCESS;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
