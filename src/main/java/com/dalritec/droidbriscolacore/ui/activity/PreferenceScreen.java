package com.dalritec.droidbriscolacore.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.dalritec.droidbriscolacore.R;

/**
 * Settings screen: reads sound, vibration, point display, level and deck from the default
 * SharedPreferences into radio buttons and writes them back when leaving.
 */
public class PreferenceScreen extends Activity implements View.OnClickListener {

	private Button back;

	protected RadioButton easy, medium, hard;
	protected RadioButton siciliane, bergamasche, trevigiane, francesi;
	private RadioButton napoletane, piacentine;
	private RadioButton sON, sOFF, vON, vOFF, pointOFF, pointON;

	private SharedPreferences preferences;

	private boolean sound, vibro, showPoint;
	private String level, deck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);
		// Makes the hardware volume keys change the music stream while this screen is shown.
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

		// The keys and default values here must match the ones written in savePreferences, or a
		// saved choice will not be read back.
		sound = preferences.getBoolean("com.dalritec.briscola.SOUND", true);
		vibro = preferences.getBoolean("com.dalritec.briscola.VIBRO", true);

		showPoint = preferences.getBoolean("com.dalritec.briscola.SHOWPOINT", false);

		level = preferences.getString("com.dalritec.briscola.LEVEL", "com.dalritec.briscola.MEDIUM");
		deck = preferences.getString("com.dalritec.briscola.MAZZO", "com.dalritec.briscola.napoletane");

		sOFF.setChecked(!sound);
		sON.setChecked(sound);

		vOFF.setChecked(!vibro);
		vON.setChecked(vibro);

		pointOFF.setChecked(!showPoint);
		pointON.setChecked(showPoint);

		// Any level other than EASY or MEDIUM is shown as hard.
		if (level.equals("com.dalritec.briscola.EASY")) {
			easy.setChecked(true);
			medium.setChecked(false);
			hard.setChecked(false);
		} else if (level.equals("com.dalritec.briscola.MEDIUM")) {
			easy.setChecked(false);
			medium.setChecked(true);
			hard.setChecked(false);
		} else {
			easy.setChecked(false);
			medium.setChecked(false);
			hard.setChecked(true);
		}

		// A deck value that matches none of the six names leaves every deck button as it was.
		if (deck.equals("com.dalritec.briscola.napoletane")) {
			napoletane.setChecked(true);
			piacentine.setChecked(false);
			siciliane.setChecked(false);
			trevigiane.setChecked(false);
			bergamasche.setChecked(false);
			francesi.setChecked(false);
		} else if (deck.equals("com.dalritec.briscola.piacentine")) {
			napoletane.setChecked(false);
			piacentine.setChecked(true);
			siciliane.setChecked(false);
			trevigiane.setChecked(false);
			bergamasche.setChecked(false);
			francesi.setChecked(false);
		} else if (deck.equals("com.dalritec.briscola.siciliane")) {
			napoletane.setChecked(false);
			piacentine.setChecked(false);
			siciliane.setChecked(true);
			trevigiane.setChecked(false);
			bergamasche.setChecked(false);
			francesi.setChecked(false);
		} else if (deck.equals("com.dalritec.briscola.trevigiane")) {
			napoletane.setChecked(false);
			piacentine.setChecked(false);
			siciliane.setChecked(false);
			trevigiane.setChecked(true);
			bergamasche.setChecked(false);
			francesi.setChecked(false);
		} else if (deck.equals("com.dalritec.briscola.bergamasche")) {
			napoletane.setChecked(false);
			piacentine.setChecked(false);
			siciliane.setChecked(false);
			trevigiane.setChecked(false);
			bergamasche.setChecked(true);
			francesi.setChecked(false);
		} else if (deck.equals("com.dalritec.briscola.francesi")) {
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
		// Saving happens after super.onBackPressed(); the finish it starts takes effect later, so
		// the save still runs first.
		super.onBackPressed();
		savePreferences();
	}

	private void savePreferences() {
		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean("com.dalritec.briscola.SOUND", sON.isChecked());
		editor.putBoolean("com.dalritec.briscola.VIBRO", vON.isChecked());
		editor.putBoolean("com.dalritec.briscola.SHOWPOINT", pointON.isChecked());

		// Later checks overwrite earlier ones, so if several buttons are checked the last one
		// wins; if none is checked the old value is kept.
		if (easy.isChecked())
			editor.putString("com.dalritec.briscola.LEVEL", "com.dalritec.briscola.EASY");
		if (medium.isChecked())
			editor.putString("com.dalritec.briscola.LEVEL", "com.dalritec.briscola.MEDIUM");
		if (hard.isChecked())
			editor.putString("com.dalritec.briscola.LEVEL", "com.dalritec.briscola.HARD");

		if (napoletane.isChecked())
			editor.putString("com.dalritec.briscola.MAZZO", "com.dalritec.briscola.napoletane");
		if (piacentine.isChecked())
			editor.putString("com.dalritec.briscola.MAZZO", "com.dalritec.briscola.piacentine");
		if (siciliane.isChecked())
			editor.putString("com.dalritec.briscola.MAZZO", "com.dalritec.briscola.siciliane");
		if (trevigiane.isChecked())
			editor.putString("com.dalritec.briscola.MAZZO", "com.dalritec.briscola.trevigiane");
		if (bergamasche.isChecked())
			editor.putString("com.dalritec.briscola.MAZZO", "com.dalritec.briscola.bergamasche");
		if (francesi.isChecked())
			editor.putString("com.dalritec.briscola.MAZZO", "com.dalritec.briscola.francesi");

		// commit() writes synchronously, so the values are stored before the game screen reads
		// them.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		// onBackPressed already saves and finishes; the extra finish() is harmless.
		if (v.getId() == back.getId()) {
			onBackPressed();
			finish();
		}
	}

}
