/* Stand-in for Google Sign-In (a sign-in service: not rebuilt, not served here): accounts live in this process. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

	/** Opens Google's sign-in screen; GoogleSignInApi reads its result. */
	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}

	/**
	 * Google's fails with ApiException, not IllegalStateException.
	 */
	public Task<GoogleSignInAccount> silentSignIn() {
		if (GoogleSignIn.signedIn == null) {
			return Task.forFailure(new IllegalStateException("Sign in required"));
		}
		return Task.forResult(GoogleSignIn.signedIn);
	}

	public Task<Void> signOut() {
		GoogleSignIn.signedIn = null;
		return Task.forResult(null);
	}
}
