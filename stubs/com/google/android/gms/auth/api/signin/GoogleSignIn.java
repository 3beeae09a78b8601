/* Stand-in for Google Sign-In (a sign-in service: not rebuilt, not served here): accounts live in this process. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

	static GoogleSignInAccount signedIn;

	public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return signedIn;
	}
}
