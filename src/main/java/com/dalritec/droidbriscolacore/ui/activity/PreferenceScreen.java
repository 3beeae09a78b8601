/*
 * Edits the sound, vibration, point display, difficulty and deck-style settings as radio buttons
 * backed by the default SharedPreferences. onCreate only binds the views. onResume reads the
 * stored values each time the screen comes to the front and checks the matching buttons.
 * savePreferences runs from onBackPressed, which the back button's onClick also calls, so both the
 * system back key and the button save.
 */
package com.dalritec.droidbriscolacore.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.R;

public class PreferenceScreen extends Activity implements View.OnClickListener {

	private Button back;

	protected RadioButton easy, medium, hard;
	protected RadioButton siciliane, bergamasche, trevigiane, francesi;
	private RadioButton napoletane, piacentine;
	private RadioButton sON, sOFF, vON, vOFF, pointOFF, pointON;

	/**
	 * Default SharedPreferences, read and written with the GameProps keys.
	 */
	private SharedPreferences preferences;

	/**
	 * Loaded values used only by onResume to set the buttons; saving reads the buttons instead.
	 */
	private boolean sound, vibro, showPoint;
	private String level, deck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);
		// Volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		back = (Button) findViewById(R.id.back);

		sON = (RadioButton) findViewById(R.id.sound_on);
		sOFF = (RadioButton) findViewById(R.id.sound_off);

		pointOFF = (RadioButton) findViewById(R.id.showPoint_off);
		pointON = (RadioButton) findViewById(R.id.showPoint_on);

		vON = (RadioButton) findViewById(R.id.vibro_on);
		vOFF = (RadioButton) findViewById(R.id.vibro_off);

		easy = (RadioButton) findViewById(R.id.level_easy);
		medium = (RadioButton) findViewById(R.id.level_medium);
		hard = (RadioButton) findViewById(R.id.level_hard);

		napoletane = (RadioButton) findViewById(R.id.napoletane);
		piacentine = (RadioButton) findViewById(R.id.piacentine);
		siciliane = (RadioButton) findViewById(R.id.siciliane);
		trevigiane = (RadioButton) findViewById(R.id.trevigiane);
		bergamasche = (RadioButton) findViewById(R.id.bergamasche);
		francesi = (RadioButton) findViewById(R.id.francesi);

		back.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Defaults for missing keys: sound and vibration on, points hidden, level MEDIUM, deck
		// napoletane.
		sound = preferences.getBoolean(GameProps.PREF_SOUND, true);
		vibro = preferences.getBoolean(GameProps.PREF_VIBRO, true);

		showPoint = preferences.getBoolean(GameProps.PREF_SHOWPOINT, false);

		level = preferences.getString(GameProps.PREF_LEVEL, GameProps.MEDIUM);
		deck = preferences.getString(GameProps.PREF_MAZZO, GameProps.PREF_NAPOLETANE);

		sOFF.setChecked(!sound);
		sON.setChecked(sound);

		vOFF.setChecked(!vibro);
		vON.setChecked(vibro);

		pointOFF.setChecked(!showPoint);
		pointON.setChecked(showPoint);

		// Any stored level other than EASY or MEDIUM checks hard.
		if (level.equals(GameProps.EASY)) {
			easy.setChecked(true);
			medium.setChecked(false);
			hard.setChecked(false);
		} else if (level.equals(GameProps.MEDIUM)) {
			easy.setChecked(false);
			medium.setChecked(true);
			hard.setChecked(false);
		} else {
			easy.setChecked(false);
			medium.setChecked(false);
			hard.setChecked(true);
		}

		// A deck value matching none of the six constants changes no deck button, leaving them as
		// the layout or an earlier resume left them.
		if (deck.equals(GameProps.PREF_NAPOLETANE)) {
			napoletane.setChecked(true);
			piacentine.setChecked(false);
			siciliane.setChecked(false);
			trevigiane.setChecked(false);
			bergamasche.setChecked(false);
			francesi.setChecked(false);
		} else if (deck.equals(GameProps.PREF_PIACENTINE)) {
			napoletane.setChecked(false);
			piacentine.setChecked(true);
			siciliane.setChecked(false);
			trevigiane.setChecked(false);
			bergamasche.setChecked(false);
			francesi.setChecked(false);
		} else if (deck.equals(GameProps.PREF_SICILIANE)) {
			napoletane.setChecked(false);
			piacentine.setChecked(false);
			siciliane.setChecked(true);
			trevigiane.setChecked(false);
			bergamasche.setChecked(false);
			francesi.setChecked(false);
		} else if (deck.equals(GameProps.PREF_TREVIGIANE)) {
			napoletane.setChecked(false);
			piacentine.setChecked(false);
			siciliane.setChecked(false);
			trevigiane.setChecked(true);
			bergamasche.setChecked(false);
			francesi.setChecked(false);
		} else if (deck.equals(GameProps.PREF_BERGAMASCHE)) {
			napoletane.setChecked(false);
			piacentine.setChecked(false);
			siciliane.setChecked(false);
			trevigiane.setChecked(false);
			bergamasche.setChecked(true);
			francesi.setChecked(false);
		} else if (deck.equals(GameProps.PREF_FRANCESI)) {
			napoletane.setChecked(false);
			piacentine.setChecked(false);
			siciliane.setChecked(false);
			trevigiane.setChecked(false);
			bergamasche.setChecked(false);
			francesi.setChecked(true);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// savePreferences still runs after super.onBackPressed(), because that call returns here
		// while the activity is finishing.
		savePreferences();
	}

	private void savePreferences() {
		SharedPreferences.Editor editor = preferences.edit();

		// Each on/off setting is saved as the state of its ON button.
		editor.putBoolean(GameProps.PREF_SOUND, sON.isChecked());
		editor.putBoolean(GameProps.PREF_VIBRO, vON.isChecked());
		editor.putBoolean(GameProps.PREF_SHOWPOINT, pointON.isChecked());

		// Checks run in order, so if several buttons were checked the last one written wins. With
		// none checked the key keeps its stored value.
		if (easy.isChecked())
			editor.putString(GameProps.PREF_LEVEL, GameProps.EASY);
		if (medium.isChecked())
			editor.putString(GameProps.PREF_LEVEL, GameProps.MEDIUM);
		if (hard.isChecked())
			editor.putString(GameProps.PREF_LEVEL, GameProps.HARD);

		if (napoletane.isChecked())
			editor.putString(GameProps.PREF_MAZZO, GameProps.PREF_NAPOLETANE);
		if (piacentine.isChecked())
			editor.putString(GameProps.PREF_MAZZO, GameProps.PREF_PIACENTINE);
		if (siciliane.isChecked())
			editor.putString(GameProps.PREF_MAZZO, GameProps.PREF_SICILIANE);
		if (trevigiane.isChecked())
			editor.putString(GameProps.PREF_MAZZO, GameProps.PREF_TREVIGIANE);
		if (bergamasche.isChecked())
			editor.putString(GameProps.PREF_MAZZO, GameProps.PREF_BERGAMASCHE);
		if (francesi.isChecked())
			editor.putString(GameProps.PREF_MAZZO, GameProps.PREF_FRANCESI);

		// commit() writes synchronously; its success flag is not checked.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered. It goes through onBackPressed so the settings are
		// saved before finish() is called.
		if (v.getId() == back.getId()) {
			onBackPressed();
			finish();
		}
	}

}
