/*
 * Drives MainScreen through its first-run GDPR and changelog dialogs, the rate dialog, the
 * paid-mode prompts and the Play Games sign-in cycle. menu() gives a screen past the first-run
 * dialogs, and the other tests build on it.
 */
package com.dalritec.briscola.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;

import com.dalritec.briscola.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Signing out before each test keeps the screen in its signed-out state unless the test
		// itself signs in.
		GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
	}

	/** A main menu after the first run's dialogs were answered. */
	public static MainScreen menu() {
		// Marking GDPR as evaluated skips the consent dialog; the throwaway first activity then
		// uses up the changelog, which shows only once, so the second activity starts without
		// first-run dialogs.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("com.dalritec.briscola.GDPR_EVALUATED", true).commit();
		Robolectric.buildActivity(MainScreen.class).setup().destroy();
		return Robolectric.buildActivity(MainScreen.class).setup().get();
	}

	public static Intent signInResult(String account) {
		// Result data for receiveResult: a sign-in result whose googleSignInAccount extra holds
		// the given name.
		return new Intent().putExtra("googleSignInAccount", account);
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void theFirstRunShowsTheChangelogOnceAndStoresTheGdprChoice() {
		ActivityController<MainScreen> first = Robolectric.buildActivity(MainScreen.class).setup();
		// The consent dialog is the latest alert when setup returns; choosing the non-personalised
		// option before confirming must store both flags.
		AlertDialog gdpr = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) gdpr.findViewById(R.id.gdpr_npa)).setChecked(true);
		gdpr.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(prefs.getBoolean("com.dalritec.briscola.GDPR_NPA", false));
		assertTrue(prefs.getBoolean("com.dalritec.briscola.GDPR_EVALUATED", false));
		// After the consent answer two dialogs are recorded, and the changelog is the first;
		// answering it with the negative button is enough for the next run to skip it.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		AlertDialog changelog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("What's new", shadowOf(changelog).getTitle().toString());
		changelog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		first.destroy();

		// Resetting the record means an empty list proves the second run opened no dialog at all.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainScreen.class).setup();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void theRateDialogComesFromTheFifthStartUntilRated() {
		// Seeding the stored counter with 5 puts the menu at the rate-dialog threshold; menu()
		// builds two activities, and the dialog checked comes from the last one.
		prefs.edit().putInt("com.dalritec.droidbriscolafree.NUM_AVVII", 5).commit();
		MainScreen main = menu();
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.rate_dialog_no).performClick();
		// Declining closes the dialog but leaves the app unrated, so the next start shows the
		// dialog again.
		assertFalse(rate.isShowing());

		ShadowDialog.reset();
		main = Robolectric.buildActivity(MainScreen.class).setup().get();
		// Accepting opens the free edition's store page, and after that the third start shows no
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.rate_dialog_ok).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.dalritec.droidbriscolafree",
				shadowOf(main).getNextStartedActivity().getDataString());

		ShadowDialog.reset();
		Robolectric.buildActivity(MainScreen.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void paidModesShowThePaidDialog() {
		MainScreen main = menu();
		// The fast mode goes straight to the paid prompt, and its positive button opens the full
		// version's store page.
		main.findViewById(R.id.startgamefast).performClick();
		AlertDialog paid = ShadowAlertDialog.getLatestAlertDialog();
		paid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("https://play.google.com/store/apps/details?id=com.dalritec.droidbriscola",
				shadowOf(main).getNextStartedActivity().getDataString());

		main.findViewById(R.id.startgame2p).performClick();
		// The two-player mode shows another alert first; its negative answer leads to the paid
		// prompt, whose message is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		paid = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This mode is in the full version of Briscola. Do you want to get it?", shadowOf(paid).getMessage().toString());
		// Declining the paid prompt closes it and starts no activity.
		paid.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(paid.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void signInFollowsItsStateAndOpensThePlayGamesScreens() {
		prefs.edit().putBoolean("com.dalritec.briscola.GDPR_EVALUATED", true).commit();
		MainScreen main = menu();
		assertTrue(shown(main, R.id.sign_in_button));
		assertFalse(shown(main, R.id.sign_out_button));

		main.findViewById(R.id.sign_in_button).performClick();
		Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
		// A cancelled result with no data shows a generic error; with a statusMessage extra that
		// text is shown instead, and the screen stays signed out.
		shadowOf(main).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertEquals("Error signin", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		shadowOf(main).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent().putExtra("statusMessage", "No network"));
		assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(shown(main, R.id.sign_in_button));

		// A successful result swaps the buttons and reveals the achievement and leaderboard
		// entries, which then start the Play Games screens.
		shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signInResult("alice"));
		assertTrue(shown(main, R.id.sign_out_button));
		assertTrue(shown(main, R.id.achievement));
		assertTrue(shown(main, R.id.leaderboard));
		assertFalse(shown(main, R.id.sign_in_button));

		main.findViewById(R.id.achievement).performClick();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(main).getNextStartedActivity().getAction());
		main.findViewById(R.id.leaderboard).performClick();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shadowOf(main).getNextStartedActivity().getAction());

		// A new screen restores the signed-in state; confirming sign-out in its dialog restores
		// the buttons and clears the last signed-in account.
		MainScreen again = Robolectric.buildActivity(MainScreen.class).setup().get();
		assertTrue(shown(again, R.id.sign_out_button));
		again.findViewById(R.id.sign_out_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shown(again, R.id.sign_in_button));
		assertFalse(shown(again, R.id.achievement));
		assertNull(GoogleSignIn.getLastSignedInAccount(again));
	}
}
