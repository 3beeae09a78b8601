/*
 * Plays whole games on GameScreen, started from the menu, by touching cards, and checks scoring,
 * stored statistics, score and achievement log lines, the ad requests and the back-key dialog.
 * Touches are given in camera coordinates and scaled onto the AndEngine view that find locates,
 * while idle advances main-looper time so the game's timed steps run. setUp clears the
 * AchievementUtil singleton and signs out, so no state from an earlier test carries over.
 */
package com.dalritec.droidbriscolacore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalritec.briscola.R;
import com.dalritec.briscola.ui.activity.GameScreen;
import com.dalritec.briscola.ui.activity.MainScreen;
import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.elements.Card;
import com.dalritec.droidbriscolacore.util.AchievementUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// The private singleton field is set to null by reflection, so each test starts without an
		// instance left by an earlier one.
		Field singleton = AchievementUtil.class.getDeclaredField("achieveUtil");
		singleton.setAccessible(true);
		singleton.set(null, null);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putBoolean("com.dalritec.briscola.GDPR_EVALUATED", true).commit();
		GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
	}

	/** A touch at camera coordinates on the game's view, as the player's finger gives it. */
	static void touch(Activity activity, float cameraX, float cameraY) {
		View view = find(activity.getWindow().getDecorView());
		// Coordinates are scaled by the view's size over the camera's size; on a view twice as
		// wide as the camera, x 410 becomes 820 pixels. Only a down event is sent.
		MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
				cameraX * view.getWidth() / GameProps.CAMERA_WIDTH, cameraY * view.getHeight() / GameProps.CAMERA_HEIGHT, 0);
		view.dispatchTouchEvent(down);
	}

	private static View find(View view) {
		// Searches the view tree depth-first and returns the first RenderSurfaceView it finds, or
		// null if there is none.
		if (view instanceof RenderSurfaceView) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	static void idle(double seconds) {
		// Seconds are converted to milliseconds and truncated, so 0.5 becomes 500.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	private GameScreen startFromMenu() {
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		main.findViewById(R.id.startgame).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GameScreen.class.getName(), intent.getComponent().getClassName());
		// The intent that MainScreen started is handed to GameScreen, as it would be in the
		// running app.
		return Robolectric.buildActivity(GameScreen.class, intent).setup().get();
	}

	/** Plays by touching the player's first card each time that the screen takes a touch. */
	private void playToTheEnd(GameScreen screen) {
		int[][] slots = { screen.p1c1, screen.p1c2, screen.p1c3 };
		// The 2000-step cap stops the loop even if the game never ends, and each step advances
		// half a second.
		for (int step = 0; step < 2000 && !screen.game.end(); step++) {
			if (screen.isTouchEnabled()) {
				int i = 0;
				while (screen.player1.getMano().get(i).equals(GameProps.NO_CARD)) i++;
				touch(screen, slots[i][0] + 80, slots[i][1] + 125);
				// The touch must be taken, which disables touch at once.
				assertFalse(screen.isTouchEnabled());
			}
			idle(0.5);
		}
		// Eight more seconds let the end-of-game steps finish before the score checks.
		idle(8);
	}

	@Test
	public void aGameAgainstTheCpuPlaysToItsEndAtEachFreeLevel() {
		// Records a signed-in account, so the score and achievement log lines checked later have
		// an account to name.
		Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("googleSignInAccount", "alice"));
		int wins = 0, draws = 0, best = 0;
		for (String level : new String[] { GameProps.EASY, GameProps.MEDIUM }) {
			ShadowLog.clear();
			// The easy run uses the napoletane deck without the point counter; the medium run uses
			// the piacentine deck with it.
			prefs.edit().putString(GameProps.PREF_LEVEL, level).putBoolean(GameProps.PREF_SHOWPOINT, level.equals(GameProps.MEDIUM))
					.putString(GameProps.PREF_MAZZO, level.equals(GameProps.EASY) ? GameProps.PREF_NAPOLETANE : GameProps.PREF_PIACENTINE)
					.commit();
			ShadowToast.reset();
			GameScreen screen = startFromMenu();
			idle(8);
			// After the deal 33 cards remain: 40 minus the six dealt and the briscola.
			assertEquals(33, screen.game.getMazzo().getCarte().size());
			assertEquals(-90, screen.cardResolver.get(screen.game.getBriscola()).getRotation(), 0.01);
			assertEquals(screen.showPoint, screen.scene.getChildren().contains(screen.contatorePunti));

			playToTheEnd(screen);

			int p1 = screen.game.getPunteggio(screen.player1), p2 = screen.game.getPunteggio(screen.player2);
			// Every point goes to one of the two players, so the scores add up to 120, and the end
			// text shows both scores separated by two spaces.
			assertEquals(120, p1 + p2);
			assertEquals(p1 + "  " + p2, screen.tot.getText().toString());
			assertTrue(screen.scene.getChildren().contains(screen.tot));
			assertFalse(screen.scene.getChildren().contains(screen.contatorePunti));
			assertTrue(ShadowToast.showedToast("Last hand!"));
			if (p1 > p2) {
				wins++;
				// The stored best is the points times 10 at easy or times 20 at medium, so 70
				// points at medium store 1400.
				best = Math.max(best, p1 * (level.equals(GameProps.EASY) ? 10 : 20));
				assertTrue(logged("Games", "alice scored " + p1 * (level.equals(GameProps.EASY) ? 10 : 20)));
				assertTrue(logged("Games", "alice unlocked achievement_my_first_victory"));
			} else if (p1 == p2) {
				draws++;
			}
			// Statistics build up across both levels in the same preferences, so they are compared
			// with running totals.
			assertEquals(wins, prefs.getInt("droidbriscola.WIN", 0));
			assertEquals(draws, prefs.getInt("droidbriscola.DRAW", 0));
			assertEquals(best, prefs.getInt("droidbriscola.MAX_POINTS", 0));

			touch(screen, 410, 720);
			ShadowLooper.idleMainLooper();
			assertTrue(screen.isFinishing());
		}
	}

	static boolean logged(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Matches by prefix against the message of each entry under the tag.
			if (item.msg.startsWith(start)) return true;
		}
		return false;
	}

	@Test
	public void theAdRequestsCarryTheNonPersonalisedExtraOnlyWhenChosen() {
		for (boolean npa : new boolean[] { true, false }) {
			ShadowLog.clear();
			prefs.edit().putBoolean(GameProps.PREF_GDPR_NPA, npa).commit();
			startFromMenu();
			// The npa=1 extra appears in both the banner and the interstitial requests exactly
			// when the non-personalised choice is stored, while a banner request is logged either
			// way.
			assertEquals(npa, logged("Ads", "banner banner_smartphone AdRequest AdMobAdapter npa=1"));
			assertEquals(npa, logged("Ads", "interstitial interstitial AdRequest AdMobAdapter npa=1"));
			assertTrue(logged("Ads", "banner banner_smartphone AdRequest"));
		}
	}

	@Test
	public void theBackKeyAsksBeforeLeaving() {
		GameScreen screen = startFromMenu();
		idle(3);
		// The first back press raises a dialog whose no button closes it and keeps the game; a
		// second press, confirmed with ok, finishes the screen.
		screen.onBackPressed();
		Dialog quit = ShadowDialog.getLatestDialog();
		quit.findViewById(R.id.dialog_no).performClick();
		assertFalse(quit.isShowing());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertTrue(screen.isFinishing());
	}
}
