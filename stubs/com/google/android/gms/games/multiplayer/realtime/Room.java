/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain class that also keeps each participant's RoomConfig, while in the library Room is an
 * interface handed out by the service, with no add or remove.
 */
public class Room {

	private final String roomId;
	private final boolean autoMatch;
	private final Map<Participant, RoomConfig> participants = new LinkedHashMap<>();
	private String creatorId;

	public Room(String roomId, boolean autoMatch) {
		this.roomId = roomId;
		this.autoMatch = autoMatch;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public boolean isAutoMatch() {
		return autoMatch;
	}

	public ArrayList<Participant> getParticipants() {
		return new ArrayList<>(participants.keySet());
	}

	public String getParticipantId(String playerId) {
		for (Participant p : participants.keySet()) {
			if (p.getPlayerId().equals(playerId)) return p.getParticipantId();
		}
		return null;
	}

	public Participant getParticipant(String participantId) {
		for (Participant p : participants.keySet()) {
			if (p.getParticipantId().equals(participantId)) return p;
		}
		return null;
	}

	public RoomConfig getConfig(Participant participant) {
		return participants.get(participant);
	}

	public void add(Participant participant, RoomConfig config) {
		if (creatorId == null) creatorId = participant.getParticipantId();
		participants.put(participant, config);
	}

	public void remove(Participant participant) {
		participants.remove(participant);
	}
}
