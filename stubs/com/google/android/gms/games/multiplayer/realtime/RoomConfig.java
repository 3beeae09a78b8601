/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;
import java.util.List;

public class RoomConfig {

	private final Builder builder;

	private RoomConfig(Builder builder) {
		this.builder = builder;
	}

	public static Builder builder(RoomUpdateCallback callback) {
		return new Builder(callback);
	}

	/**
	 * The bit mask is dropped, while the library also stores it in the bundle under
	 * Multiplayer.EXTRA_EXCLUSIVE_BIT_MASK.
	 */
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		return criteria;
	}

	public RoomUpdateCallback getRoomUpdateCallback() {
		return builder.roomUpdateCallback;
	}

	public RoomStatusUpdateCallback getRoomStatusUpdateCallback() {
		return builder.roomStatusUpdateCallback;
	}

	public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
		return builder.messageListener;
	}

	public Bundle getAutoMatchCriteria() {
		return builder.autoMatchCriteria;
	}

	public List<String> getInvitedPlayerIds() {
		return new ArrayList<>(builder.invited);
	}

	public String getInvitationId() {
		return builder.invitationId;
	}

	public static final class Builder {
		private final RoomUpdateCallback roomUpdateCallback;
		private RoomStatusUpdateCallback roomStatusUpdateCallback;
		private OnRealTimeMessageReceivedListener messageListener;
		private Bundle autoMatchCriteria;
		private final List<String> invited = new ArrayList<>();
		private String invitationId;

		private Builder(RoomUpdateCallback callback) {
			this.roomUpdateCallback = callback;
		}

		public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
			this.messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
			this.roomStatusUpdateCallback = callback;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			this.autoMatchCriteria = criteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			invited.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			this.invitationId = invitationId;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
