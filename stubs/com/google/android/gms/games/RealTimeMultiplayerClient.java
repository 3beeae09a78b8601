/* Stand-in for Google Play Games services (a game server: not rebuilt, not served here): in-process, for the accounts of this process. */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Two-player rooms kept in this process; callbacks and messages reach their listeners through the main looper, in order. */
public class RealTimeMultiplayerClient {

	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId);
	}

	private static final int ROOM_SIZE = 2;
	private static final List<Room> rooms = new ArrayList<>();
	private static int lastRoom, lastToken;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private final GoogleSignInAccount account;

	RealTimeMultiplayerClient(GoogleSignInAccount account) {
		this.account = account;
	}

	public Task<Void> create(final RoomConfig config) {
		String me = Games.playerId(account);
		// Only whether auto-match criteria are set counts here: their minimum and maximum player
		// counts are ignored and a room is full at two, unlike the library, which fills rooms as
		// the criteria ask.
		final boolean autoMatch = config.getAutoMatchCriteria() != null;
		if (autoMatch && config.getInvitedPlayerIds().isEmpty()) {
			for (Room room : rooms) {
				if (room.isAutoMatch() && room.getParticipants().size() < ROOM_SIZE && room.getParticipantId(me) == null) {
					enter(room, me, config);
					return Task.forResult(null);
				}
			}
		}
		final Room room = new Room("room" + (++lastRoom), autoMatch);
		rooms.add(room);
		room.add(new Participant(me), config);
		final List<String> invited = config.getInvitedPlayerIds();
		handler.post(() -> {
			config.getRoomUpdateCallback().onRoomCreated(0, room);
			if (!invited.isEmpty()) {
				config.getRoomStatusUpdateCallback().onPeerInvitedToRoom(room, invited);
				for (String player : invited) {
					InvitationsClient.invite(player, new Invitation(room.getRoomId()));
				}
			} else if (autoMatch) {
				config.getRoomStatusUpdateCallback().onRoomAutoMatching(room);
			}
		});
		return Task.forResult(null);
	}

	/**
	 * An invitation id that matches no room gives a succeeded task and no callback at all, while
	 * the library reports the failure through onJoinedRoom with a non-zero status.
	 */
	public Task<Void> join(RoomConfig config) {
		for (Room room : rooms) {
			if (room.getRoomId().equals(config.getInvitationId())) {
				enter(room, Games.playerId(account), config);
				break;
			}
		}
		return Task.forResult(null);
	}

	private void enter(final Room room, String playerId, final RoomConfig config) {
		final Participant joined = new Participant(playerId);
		room.add(joined, config);
		handler.post(() -> {
			config.getRoomUpdateCallback().onJoinedRoom(0, room);
			config.getRoomStatusUpdateCallback().onRoomConnecting(room);
			for (Participant p : room.getParticipants()) {
				if (p != joined) room.getConfig(p).getRoomStatusUpdateCallback()
						.onPeerJoined(room, Collections.singletonList(joined.getParticipantId()));
			}
			if (room.getParticipants().size() < ROOM_SIZE) return;
			for (Participant p : room.getParticipants()) {
				RoomConfig c = room.getConfig(p);
				List<String> peers = new ArrayList<>();
				for (Participant o : room.getParticipants()) if (o != p) peers.add(o.getParticipantId());
				c.getRoomStatusUpdateCallback().onPeersConnected(room, peers);
				c.getRoomStatusUpdateCallback().onConnectedToRoom(room);
				c.getRoomUpdateCallback().onRoomConnected(0, room);
			}
		});
	}

	public void leave(final RoomConfig config, final String roomId) {
		String me = Games.playerId(account);
		for (final Room room : rooms) {
			final Participant left = room.getParticipant(room.getParticipantId(me));
			if (!room.getRoomId().equals(roomId) || left == null) continue;
			room.remove(left);
			if (room.getParticipants().isEmpty()) rooms.remove(room);
			handler.post(() -> {
				List<String> gone = Collections.singletonList(left.getParticipantId());
				for (Participant p : room.getParticipants()) {
					room.getConfig(p).getRoomStatusUpdateCallback().onPeerLeft(room, gone);
					room.getConfig(p).getRoomStatusUpdateCallback().onPeersDisconnected(room, gone);
				}
				config.getRoomUpdateCallback().onLeftRoom(0, roomId);
			});
			return;
		}
	}

	/** Delivers the bytes to the recipient's listener; a message to oneself, or to someone not in the room, is not delivered. */
	public Task<Integer> sendReliableMessage(byte[] data, String roomId, final String recipientParticipantId,
			final ReliableMessageSentCallback callback) {
		final int token = ++lastToken;
		Room target = null;
		for (Room room : rooms) if (room.getRoomId().equals(roomId)) target = room;
		final String sender = target == null ? null : target.getParticipantId(Games.playerId(account));
		final Participant recipient = target == null ? null : target.getParticipant(recipientParticipantId);
		final boolean delivered = sender != null && recipient != null && !recipientParticipantId.equals(sender);
		final RoomConfig recipientConfig = delivered ? target.getConfig(recipient) : null;
		final byte[] copy = data.clone();
		handler.post(() -> {
			if (delivered) {
				recipientConfig.getOnMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(copy));
			}
			callback.onRealTimeMessageSent(delivered ? 0 : 7001, token, recipientParticipantId);
		});
		return Task.forResult(token);
	}

	/** Google's waiting-room screen. */
	public Task<Intent> getWaitingRoomIntent(Room room, int minParticipantsToStart) {
		// minParticipantsToStart is ignored and only the room id goes in, while the library's
		// intent also carries the minimum.
		return Task.forResult(new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
				.putExtra("roomId", room.getRoomId()));
	}

	/** Google's select-opponents screen. */
	public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers) {
		// minPlayers and maxPlayers are ignored, while the library's screen limits the pick to
		// them.
		return Task.forResult(new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS"));
	}
}
