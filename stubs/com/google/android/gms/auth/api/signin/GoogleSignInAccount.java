/* Stand-in for Google Sign-In (a sign-in service: not rebuilt, not served here): accounts live in this process. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

	private final String id;

	GoogleSignInAccount(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
