/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games.multiplayer;

public class Participant {

	private final String playerId;

	public Participant(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getParticipantId() {
		return "p_" + playerId;
	}

	public String getDisplayName() {
		// Gives the player id here.
		return playerId;
	}

	@Override
	public String toString() {
		return getParticipantId();
	}
}
