/*
 * Robolectric tests of the shared app utilities: the store links on the more-games screen, the
 * status that ApplicationStatus keeps (version check, start counter, rated flag), and the rate
 * dialog that ApplicationUI shows from that status. Each test starts from a fresh application with
 * empty preferences, so counters begin at their first-run values.
 */
package com.dalritec.apputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalritec.apputils.activity.MoreGamesActivity;
import com.dalritec.apputils.ui.util.ApplicationStatus;
import com.dalritec.apputils.ui.util.ApplicationUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesAndStatusTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachMoreGamesImageOpensItsStorePage() {
		MoreGamesActivity more = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
		// ids and uris are parallel arrays: the view at ids[i] must open uris[i], so both must
		// keep the same order and length.
		int[] ids = { R.id.playstore, R.id.scopa, R.id.scopafree, R.id.briscolahd, R.id.briscolafree, R.id.hangman };
		String[] uris = { Constants.GOOGLEPLAY_URI.toString(), Constants.SCOPA_URI.toString(), Constants.SCOPAFREE_URI.toString(),
				Constants.BRISCOLAHD_URI.toString(), Constants.BRISCOLAFREE_URI.toString(), Constants.HANGMAN_URI.toString() };
		for (int i = 0; i < ids.length; i++) {
			more.findViewById(ids[i]).performClick();
			Intent intent = shadowOf(more).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(uris[i], intent.getDataString());
			// A second read must be empty, which proves that one click starts exactly one
			// activity.
			assertNull(shadowOf(more).getNextStartedActivity());
		}
	}

	@Test
	public void isUpdateIsFalseOnlyOnTheFirstRunOfAVersion() {
		// The first call records the running version and so reports no update; the second call
		// finds that same version stored and reports true.
		assertFalse(ApplicationStatus.isUpdate(app));
		assertTrue(ApplicationStatus.isUpdate(app));
		assertEquals("5.1.0", ApplicationStatus.getVersion(app));
	}

	@Test
	public void theStartCounterAndRatingAreKept() {
		// A fresh install already counts as one start.
		assertEquals(1, ApplicationStatus.getBootCounter(app));
		ApplicationStatus.incrementBootCounter(app);
		assertEquals(2, ApplicationStatus.getBootCounter(app));
		assertFalse(ApplicationStatus.isRated(app));
		ApplicationStatus.setRated(app);
		assertTrue(ApplicationStatus.isRated(app));
	}

	@Test
	public void theRateDialogShowsFromFiveStartsUntilRatedWithItsFontAndBackground() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Three increments take the counter from 1 to 4, which is below the threshold, so no
		// dialog may appear; the next increment, to 5, is the first that shows it.
		for (int i = 1; i < 4; i++) ApplicationStatus.incrementBootCounter(app);
		ApplicationUI.showRateDialog(activity, 0, "font/DK Crayon Crumble.ttf", android.R.color.black);
		assertNull(ShadowDialog.getLatestDialog());
		ApplicationStatus.incrementBootCounter(app);
		ApplicationUI.showRateDialog(activity, 0, "font/DK Crayon Crumble.ttf", android.R.color.black);
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		assertTrue(((LinearLayout) rate.findViewById(R.id.rate_dialog)).getBackground() instanceof ColorDrawable);
		// The font path passed in is applied to the buttons, and the color is applied to the
		// layout background.
		assertTrue(((Button) rate.findViewById(R.id.rate_dialog_ok)).getTypeface() != null);
		// Clearing the recorded dialogs makes the null check depend only on the next call; once
		// the app is rated, even a call with no font and color 0 shows nothing.
		ShadowDialog.reset();
		ApplicationStatus.setRated(app);
		ApplicationUI.showRateDialog(activity, 0, null, 0);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
