package com.dalritec.droidbriscolacore.ui.activity;

import static com.dalritec.briscola.ui.activity.MainScreenTest.menu;
import static com.dalritec.briscola.ui.activity.MainScreenTest.signInResult;
import static com.dalritec.droidbriscolacore.ui.activity.GameScreenTest.idle;
import static com.dalritec.droidbriscolacore.ui.activity.GameScreenTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalritec.briscola.R;
import com.dalritec.briscola.ui.activity.MainScreen;
import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.elements.Card;
import com.dalritec.droidbriscolacore.elements.Deck;
import com.dalritec.droidbriscolacore.ui.MsgDialog;
import com.dalritec.droidbriscolacore.util.AchievementUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineGameScreenTest {

	/**
	 * These are the actions of the screens the game activity starts for a result; answer finds a
	 * pending request by its action.
	 */
	private static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	private static final String WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";

	/** Each test starts with the in-process games server empty. */
	@Before
	public void setUp() throws Exception {
		// The AchievementUtil singleton is cleared by reflection so that getInstance builds a
		// fresh instance in this test.
		Field singleton = AchievementUtil.class.getDeclaredField("achieveUtil");
		singleton.setAccessible(true);
		singleton.set(null, null);
		// Clears every static Collection or Map in the two server stubs, for example
		// InvitationsClient's callbacks, so callbacks registered in earlier tests can't receive
		// this test's invitations.
		for (Class<?> server : new Class<?>[] { RealTimeMultiplayerClient.class, InvitationsClient.class }) {
			for (Field f : server.getDeclaredFields()) {
				// Instance fields are skipped because f.get(null) works only on static fields.
				if (!Modifier.isStatic(f.getModifiers())) continue;
				f.setAccessible(true);
				if (f.get(null) instanceof Collection) ((Collection<?>) f.get(null)).clear();
				if (f.get(null) instanceof Map) ((Map<?, ?>) f.get(null)).clear();
			}
		}
	}

	private static void signIn(String account) {
		// The returned result is dropped; the call matters because the sign-in stub stores the
		// account named in the intent as the single signed-in account for the process.
		Auth.GoogleSignInApi.getSignInResultFromIntent(signInResult(account));
	}

	/** Answers, as Google's screen would, the screen that the activity started for a result. */
	private static void answer(Activity activity, String action, int result, Intent data) {
		ShadowActivity.IntentForResult started;
		// Drains the queue of for-result requests, and any request with another action is
		// discarded on the way. For example, if SIGN_IN and then WAITING_ROOM are pending,
		// answering WAITING_ROOM first loses SIGN_IN for good.
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			if (action.equals(started.intent.getAction())) {
				shadowOf(activity).receiveResult(started.intent, result, data);
				idle(0.1);
				return;
			}
		}
		// Reached once the queue is empty, including when the wanted request was discarded by an
		// earlier call.
		throw new AssertionError(action + " was not started");
	}

	/** Two players, Online, then Quick game (BUTTON_POSITIVE) or Invite friends (BUTTON_NEGATIVE). */
	private static Intent online(MainScreen main, int mode) {
		// The first dialog's positive button is taken as Online, and the second dialog picks the
		// mode.
		main.findViewById(R.id.startgame2p).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0.1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(mode).performClick();
		idle(0.1);
		// This gives null when no activity was started, which the no-network test asserts.
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * The activity class is built by its full name and, as quickGame shows, is assignable to this
	 * package's OnlineGameScreen. setup() runs the lifecycle up to resumed.
	 */
	private static ActivityController<com.dalritec.briscola.ui.activity.OnlineGameScreen> screen(Intent intent) {
		return Robolectric.buildActivity(com.dalritec.briscola.ui.activity.OnlineGameScreen.class, intent).setup();
	}

	/**
	 * Leaves the waiting room unanswered so that each test chooses whether to accept or cancel it.
	 */
	private static OnlineGameScreen quickGame(String account) {
		signIn(account);
		Intent intent = online(menu(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(intent.getBooleanExtra(GameProps.RAPID_GAME, false));
		OnlineGameScreen screen = screen(intent).get();
		answer(screen, SIGN_IN, Activity.RESULT_OK, signInResult(account));
		return screen;
	}

	private static WebView chatList(OnlineGameScreen screen) throws Exception {
		// msgDialog is private, so the chat's WebView is reached by reflection.
		Field dialog = OnlineGameScreen.class.getDeclaredField("msgDialog");
		dialog.setAccessible(true);
		return ((MsgDialog) dialog.get(screen)).getMsgList();
	}

	private static void play(OnlineGameScreen screen) {
		// Each slot array gives the touch origin in its first two entries, and the touch lands at
		// a fixed offset from it.
		int[][] slots = { screen.p1c1, screen.p1c2, screen.p1c3 };
		int i = 0;
		while (screen.thisPlayer.getMano().get(i).equals(GameProps.NO_CARD)) i++;
		touch(screen, slots[i][0] + 80, slots[i][1] + 125);
	}

	/**
	 * The two screens mirror each other: each player's hand equals the other screen's opponent
	 * hand, and the briscola and the remaining deck must match.
	 */
	private static void assertSameGame(OnlineGameScreen a, OnlineGameScreen b) {
		assertEquals(a.game.getBriscola(), b.game.getBriscola());
		assertEquals(a.thisPlayer.getMano(), b.opponentPlayer.getMano());
		assertEquals(a.opponentPlayer.getMano(), b.thisPlayer.getMano());
		assertEquals(a.game.getMazzo().getCarte(), b.game.getMazzo().getCarte());
	}

	@Test
	public void aQuickGameBetweenTwoAccountsPlaysToItsEndOnBothScreens() {
		OnlineGameScreen alice = quickGame("alice");
		// bob's first launch: no account signed in before the game screen asks for one.
		GoogleSignIn.getClient(alice, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
		OnlineGameScreen bob = screen(online(menu(), AlertDialog.BUTTON_POSITIVE)).get();
		answer(bob, SIGN_IN, Activity.RESULT_OK, signInResult("bob"));
		answer(alice, WAITING_ROOM, Activity.RESULT_OK, null);
		answer(bob, WAITING_ROOM, Activity.RESULT_OK, null);
		// Both waiting rooms are accepted first, then idle(8) gives the two screens time to finish
		// setting up before the state is compared.
		idle(8);
		assertSameGame(alice, bob);
		assertEquals("bob", alice.opponentPlayer.getAlias());
		// Exactly one screen accepts touches, the one whose turn it is.
		assertNotEquals(alice.isTouchEnabled(), bob.isTouchEnabled());

		OnlineGameScreen first = alice.isTouchEnabled() ? alice : bob, second = first == alice ? bob : alice;
		play(first);
		idle(0.5);
		// After one card is played, both screens show the same trick containing just that card.
		assertEquals(first.game.getGiocata(), second.game.getGiocata());
		assertEquals(1, second.game.getGiocata().size());

		// The 2000-step cap keeps a stalled game from hanging the test; the assertions below then
		// fail instead.
		for (int step = 0; step < 2000 && !(alice.game.end() && bob.game.end()); step++) {
			if (alice.isTouchEnabled()) play(alice);
			else if (bob.isTouchEnabled()) play(bob);
			idle(0.5);
		}
		idle(8);
		int a = alice.game.getPunteggio(alice.thisPlayer), b = bob.game.getPunteggio(bob.thisPlayer);
		// The card points of a 40-card briscola deck total 4 × (11+10+4+3+2) = 120, so the two
		// final scores must sum to it.
		assertEquals(120, a + b);
		// Each screen's total shows its own score first, then two spaces, then the opponent's.
		assertEquals(a + "  " + b, alice.tot.getText().toString());
		assertEquals(b + "  " + a, bob.tot.getText().toString());
		assertTrue(alice.scene.getChildren().contains(alice.tot));
	}

	@Test
	public void invitedFriendsGetTheInvitationOnTheirMenuAndJoin() {
		signIn("alice");
		Intent intent = online(menu(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(intent.getBooleanExtra(GameProps.INVITE_FRIENDS, false));
		OnlineGameScreen cancelled = screen(intent).get();
		answer(cancelled, SIGN_IN, Activity.RESULT_OK, signInResult("alice"));
		// Cancelling opponent selection finishes the screen. A second screen is then built from
		// the same intent for the real invitation.
		answer(cancelled, "com.google.android.gms.games.SHOW_SELECT_OPPONENTS", Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
		OnlineGameScreen alice = screen(intent).get();
		// bob is signed in when his menu is built, so that menu is the one that receives alice's
		// invitation.
		signIn("bob");
		MainScreen bobMenu = Robolectric.buildActivity(MainScreen.class).setup().get();

		answer(alice, SIGN_IN, Activity.RESULT_OK, signInResult("alice"));
		// Names bob as the only invitee and sets minimum and maximum automatch players to 0.
		answer(alice, "com.google.android.gms.games.SHOW_SELECT_OPPONENTS", Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList("bob")))
						.putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0).putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0));
		idle(0.5);
		// bob's menu starts a game screen carrying the invitation id, followed by the invitation
		// inbox.
		Intent invited = shadowOf(bobMenu).getNextStartedActivity();
		String invitationId = invited.getStringExtra(GameProps.INVITATION_ID);
		assertEquals(com.dalritec.briscola.ui.activity.OnlineGameScreen.class.getName(), invited.getComponent().getClassName());
		// In the inbox, the invitation whose game screen has started starts no second one; another starts its own.
		Intent inbox = shadowOf(bobMenu).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", inbox.getAction());
		Intent lastStarted = shadowOf(bobMenu).peekNextStartedActivity();
		shadowOf(bobMenu).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation(invitationId)));
		// The same peeked intent means the already-started invitation launched nothing new.
		assertSame(lastStarted, shadowOf(bobMenu).peekNextStartedActivity());
		shadowOf(bobMenu).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("older")));
		assertEquals("older", shadowOf(bobMenu).getNextStartedActivity().getStringExtra(GameProps.INVITATION_ID));

		// The process holds one account at a time, so bob is signed in again before his screen is
		// built.
		signIn("bob");
		OnlineGameScreen bob = screen(invited).get();
		answer(bob, SIGN_IN, Activity.RESULT_OK, signInResult("bob"));
		answer(alice, WAITING_ROOM, Activity.RESULT_OK, null);
		answer(bob, WAITING_ROOM, Activity.RESULT_OK, null);
		idle(8);
		assertSameGame(alice, bob);
		assertNotEquals(alice.isTouchEnabled(), bob.isTouchEnabled());
		assertEquals("alice", bob.opponentPlayer.getAlias());
	}

	@Test
	public void chatReachesTheOpponentAndALeavingPeerCountsAsAWin() throws Exception {
		OnlineGameScreen carol = quickGame("carol");
		OnlineGameScreen dave = quickGame("dave");
		// dave cancels in the waiting room. That finishes his screen, and carol is not credited
		// with a win, as the next assert checks.
		answer(dave, WAITING_ROOM, Activity.RESULT_CANCELED, null);
		idle(0.5);
		assertTrue(dave.isFinishing());
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(carol).getInt("droidbriscola.WIN", 0));
		answer(carol, WAITING_ROOM, Activity.RESULT_CANCELED, null);

		OnlineGameScreen alice = quickGame("alice");
		ActivityController<com.dalritec.briscola.ui.activity.OnlineGameScreen> bobController;
		signIn("bob");
		bobController = screen(online(menu(), AlertDialog.BUTTON_POSITIVE));
		OnlineGameScreen bob = bobController.get();
		answer(bob, SIGN_IN, Activity.RESULT_OK, signInResult("bob"));
		answer(alice, WAITING_ROOM, Activity.RESULT_OK, null);
		answer(bob, WAITING_ROOM, Activity.RESULT_OK, null);
		idle(8);

		// A touch near the top-left corner opens the chat dialog.
		touch(alice, 30, 30);
		idle(0.1);
		Dialog chat = ShadowDialog.getLatestDialog();
		assertTrue(chat.isShowing());
		((EditText) chat.findViewById(R.id.msg)).setText("ciao bob");
		chat.findViewById(R.id.msg_send).performClick();
		idle(0.5);
		// The toast shows the sender's alias, then the text. The message appears in both chat
		// lists, which proves it crossed to bob.
		assertTrue(ShadowToast.showedToast("alice: ciao bob"));
		assertTrue(shadowOf(chatList(alice)).getLastLoadDataWithBaseURL().data.contains("ciao bob"));
		assertTrue(shadowOf(chatList(bob)).getLastLoadDataWithBaseURL().data.contains("ciao bob"));
		// Sending empty text must show no new toast.
		int toasts = ShadowToast.shownToastCount();
		((EditText) chat.findViewById(R.id.msg)).setText("");
		chat.findViewById(R.id.msg_send).performClick();
		idle(0.5);
		assertEquals(toasts, ShadowToast.shownToastCount());

		// Destroying bob's activity stands for leaving the game; alice gets a dialog and one win.
		bobController.pause().stop().destroy();
		idle(0.5);
		AlertDialog left = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your opponent has left the game", shadowOf(left).getMessage().toString());
		// The count is 1, so of everything in this test only bob's departure counted as a win.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(alice).getInt("droidbriscola.WIN", 0));
		left.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0.1);
		assertTrue(alice.isFinishing());
	}

	@Test
	public void withoutANetworkTheOnlineGameDoesNotStart() {
		signIn("alice");
		MainScreen main = menu();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the menu shows a toast and starts no activity, so online returns
		// null.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(online(main, AlertDialog.BUTTON_POSITIVE));
		assertTrue(ShadowToast.showedToast("No network connection: check it and try again"));
	}

	/**
	 * A message is one type byte (the low 8 bits of the char) followed by the Java-serialized
	 * object.
	 */
	private static byte[] message(char type, Object data) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(type);
		new ObjectOutputStream(bytes).writeObject(data);
		return bytes.toByteArray();
	}

	@Test
	public void theDeckIsReadFromTheOtherSideAndOtherClassesAreRefused() throws Exception {
		OnlineGameScreen screen = screen(new Intent()).get();
		Field deckField = OnlineGameScreen.class.getDeclaredField("deck");
		deckField.setAccessible(true);
		Deck sent = new Deck();
		// A 'D' message replaces the screen's private deck with the one that was sent.
		screen.onRealTimeMessageReceived(new RealTimeMessage(message('D', sent)));
		assertEquals(sent.getCarte(), ((Deck) deckField.get(screen)).getCarte());
		ArrayList<Object> evil = new ArrayList<>(Arrays.asList(new Card(1, 1), new File("/tmp")));
		// This payload mixes a Card with a java.io.File. It is refused and the previous deck
		// stays, so a graph holding a class other than the game's is dropped.
		screen.onRealTimeMessageReceived(new RealTimeMessage(message('D', evil)));
		assertEquals(sent.getCarte(), ((Deck) deckField.get(screen)).getCarte());
	}
}
