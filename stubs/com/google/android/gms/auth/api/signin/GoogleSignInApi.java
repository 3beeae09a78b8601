/* Stand-in for Google Sign-In (a sign-in service: not rebuilt, not served here): accounts live in this process. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Reads the result of the sign-in screen (Google's own, run by whoever runs the app): an extra
 * "googleSignInAccount" names the account that signed in; without it the sign-in failed, with the
 * message of the extra "statusMessage", if any.
 */
public class GoogleSignInApi {

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		String account = data == null ? null : data.getStringExtra("googleSignInAccount");
		if (account == null) {
			return new GoogleSignInResult(null, new Status(Status.SIGN_IN_FAILED,
					data == null ? null : data.getStringExtra("statusMessage")));
		}
		GoogleSignIn.signedIn = new GoogleSignInAccount(account);
		return new GoogleSignInResult(GoogleSignIn.signedIn, new Status(Status.SUCCESS, null));
	}
}
