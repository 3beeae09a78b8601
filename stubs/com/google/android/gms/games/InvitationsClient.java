/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationsClient {

	private static final Map<String, List<InvitationCallback>> callbacks = new HashMap<>();

	private final GoogleSignInAccount account;

	InvitationsClient(GoogleSignInAccount account) {
		this.account = account;
	}

	/** Google's invitation inbox. */
	public Task<Intent> getInvitationInboxIntent() {
		return Task.forResult(new Intent("com.google.android.gms.games.SHOW_INVITATIONS"));
	}

	public Task<Void> registerInvitationCallback(InvitationCallback callback) {
		callbacks.computeIfAbsent(Games.playerId(account), k -> new ArrayList<>()).add(callback);
		return Task.forResult(null);
	}

	public Task<Boolean> unregisterInvitationCallback(InvitationCallback callback) {
		List<InvitationCallback> list = callbacks.get(Games.playerId(account));
		return Task.forResult(list != null && list.remove(callback));
	}

	/**
	 * The public client has no such method. Here it calls each callback registered under that
	 * player id in this process, over a copy of the list.
	 */
	static void invite(String playerId, Invitation invitation) {
		for (InvitationCallback callback : new ArrayList<>(callbacks.getOrDefault(playerId, new ArrayList<>()))) {
			callback.onInvitationReceived(invitation);
		}
	}
}
