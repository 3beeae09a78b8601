/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

	private final GoogleSignInAccount account;

	LeaderboardsClient(GoogleSignInAccount account) {
		this.account = account;
	}

	/** Google's leaderboard screen. */
	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
				.putExtra("leaderboardId", leaderboardId));
	}

	/**
	 * Only logs; Google's submits to its server.
	 */
	public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
		Log.i("Games", Games.playerId(account) + " scored " + score + " on " + leaderboardId);
		return Task.forResult(null);
	}
}
