/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {

	private final GoogleSignInAccount account;

	AchievementsClient(GoogleSignInAccount account) {
		this.account = account;
	}

	/** Google's achievements screen. */
	public Task<Intent> getAchievementsIntent() {
		return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
	}

	/**
	 * Only logs; Google's unlocks on its server.
	 */
	public void unlock(String id) {
		Log.i("Games", Games.playerId(account) + " unlocked " + id);
	}
}
