/*
 * Checks that the options screen shows the stored preferences, refuses each paid choice through a
 * dialog, and writes the changed choices when the back control finishes it.
 */
package com.dalritec.briscola.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.dalritec.briscola.R;
import com.dalritec.droidbriscolacore.GameProps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PreferenceScreenTest {

	private static boolean checked(PreferenceScreen screen, int id) {
		return ((RadioButton) screen.findViewById(id)).isChecked();
	}

	@Test
	public void optionsShowWhatIsSavedSaveOnBackAndRevertPaidChoices() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Sound off, easy level and the piacentine deck are stored; vibration and show-point are
		// left unset, so their buttons show the defaults of vibration on and points off.
		prefs.edit().putBoolean(GameProps.PREF_SOUND, false).putString(GameProps.PREF_LEVEL, GameProps.EASY)
				.putString(GameProps.PREF_MAZZO, GameProps.PREF_PIACENTINE).commit();
		PreferenceScreen screen = Robolectric.buildActivity(PreferenceScreen.class).setup().get();
		assertTrue(checked(screen, R.id.sound_off));
		assertTrue(checked(screen, R.id.level_easy));
		assertTrue(checked(screen, R.id.piacentine));
		assertTrue(checked(screen, R.id.vibro_on));
		assertTrue(checked(screen, R.id.showPoint_off));

		// Each paid choice stays unchecked and raises a dialog; after the negative answer the
		// earlier level and deck remain selected.
		for (int paid : new int[] { R.id.level_hard, R.id.siciliane, R.id.trevigiane, R.id.bergamasche, R.id.francesi }) {
			screen.findViewById(paid).performClick();
			assertFalse(checked(screen, paid));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertTrue(checked(screen, R.id.level_easy));
		assertTrue(checked(screen, R.id.piacentine));

		// Free choices take effect directly; back must finish the screen and store the level, deck
		// and show-point, while the untouched sound setting keeps its stored false.
		screen.findViewById(R.id.level_medium).performClick();
		screen.findViewById(R.id.napoletane).performClick();
		screen.findViewById(R.id.showPoint_on).performClick();
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(GameProps.MEDIUM, prefs.getString(GameProps.PREF_LEVEL, ""));
		assertEquals(GameProps.PREF_NAPOLETANE, prefs.getString(GameProps.PREF_MAZZO, ""));
		assertTrue(prefs.getBoolean(GameProps.PREF_SHOWPOINT, false));
		assertFalse(prefs.getBoolean(GameProps.PREF_SOUND, true));
	}
}
