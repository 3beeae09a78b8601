/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Each client acts for the account that it was given or, given none, for the one signed in when it is used. */
public final class Games {

	public static final String EXTRA_PLAYER_IDS = "players";

	static String playerId(GoogleSignInAccount account) {
		GoogleSignInAccount a = account != null ? account : GoogleSignIn.getLastSignedInAccount(null);
		if (a == null) throw new IllegalStateException("Sign in required");
		return a.getId();
	}

	public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
		return new AchievementsClient(account);
	}

	public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
		return new LeaderboardsClient(account);
	}

	public static InvitationsClient getInvitationsClient(Context context, GoogleSignInAccount account) {
		return new InvitationsClient(account);
	}

	public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
		return new PlayersClient(account);
	}

	public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Context context, GoogleSignInAccount account) {
		return new RealTimeMultiplayerClient(account);
	}
}
