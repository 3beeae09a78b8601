/*
 * Tests AchievementUtil's preference counters, its best-score record, and the leaderboard
 * submissions and achievement unlocks, which the Games stubs report as log lines under the tag
 * "Games". setUp resets the singleton, signs out and clears the log, so each test starts signed
 * out with nothing logged.
 */
package com.dalritec.droidbriscolacore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AchievementUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private SharedPreferences prefs;
	private AchievementUtil util;

	@Before
	public void setUp() throws Exception {
		Field singleton = AchievementUtil.class.getDeclaredField("achieveUtil");
		singleton.setAccessible(true);
		singleton.set(null, null);
		util = AchievementUtil.getInstance(app);
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
		ShadowLog.clear();
	}

	private static boolean logged(String msg) {
		// Requires an exact match on the whole message, so an unlock is detected only by its full
		// "player unlocked id" line.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Games")) if (item.msg.equals(msg)) return true;
		return false;
	}

	@Test
	public void countersGoUpOneAtATime() {
		// Each call adds one to its own counter and returns the new value; the WIN count reaches 2
		// while DRAW and win3 are counted apart.
		assertEquals(1, AchievementUtil.win(app));
		assertEquals(2, AchievementUtil.win(app));
		assertEquals(1, AchievementUtil.draw(app));
		assertEquals(1, AchievementUtil.win3(app));
		assertEquals(2, prefs.getInt("droidbriscola.WIN", 0));
	}

	@Test
	public void theBestScoreIsKeptAndEveryScoreGoesUpOnlyWhenSignedIn() {
		// Of 1400 and 900 only the larger is stored. While signed out nothing is submitted, so the
		// log stays empty.
		util.uploadScore(prefs, 1400);
		util.uploadScore(prefs, 900);
		assertEquals(1400, prefs.getInt("droidbriscola.MAX_POINTS", 0));
		assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());
		// This extra makes bob the signed-in account in the sign-in stub, so the next upload is
		// logged even though 900 is not a new best.
		Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("googleSignInAccount", "bob"));
		util.uploadScore(prefs, 900);
		assertTrue(logged("bob scored 900 on leaderboard_briscola_champions"));
		assertEquals(1400, prefs.getInt("droidbriscola.MAX_POINTS", 0));
	}

	@Test
	public void achievementsUnlockAtTheirThresholds() {
		Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("googleSignInAccount", "bob"));
		// With 1800 max points, 49 wins and 5 draws, bronze, silver, first victory and draw
		// unlock, but gold, winner and best-of-three winner stay locked.
		prefs.edit().putInt("droidbriscola.MAX_POINTS", 1800).putInt("droidbriscola.WIN", 49).putInt("droidbriscola.DRAW", 5).commit();
		util.setAchieves(app);
		assertTrue(logged("bob unlocked achievement_my_first_victory"));
		assertFalse(logged("bob unlocked achievement_winner"));
		assertTrue(logged("bob unlocked achievement_draw"));
		assertTrue(logged("bob unlocked achievement_bronze"));
		assertTrue(logged("bob unlocked achievement_silver"));
		assertFalse(logged("bob unlocked achievement_gold"));
		assertFalse(logged("bob unlocked achievement_best_of_three_winner"));
	}
}
