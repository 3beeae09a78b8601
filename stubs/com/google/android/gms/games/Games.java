/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Each client acts for the account that it was given; given none, it can't act. */
public final class Games {

	public static final String EXTRA_PLAYER_IDS = "players";

	static String playerId(GoogleSignInAccount account) {
		if (account == null) throw new IllegalStateException("Sign in required");
		return account.getId();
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
