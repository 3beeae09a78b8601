/*
 * Makes five preference controls lead to the paid-edition dialog: after the base click handling, a
 * click on any of them re-runs onResume and then shows Utils.showPaidDialog.
 */
package com.dalritec.briscola.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dalritec.briscola.ui.util.Utils;

public class PreferenceScreen extends com.dalritec.droidbriscolacore.ui.activity.PreferenceScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setOnClickListener replaces any listener the base set, so clicks on these five views
		// reach onClick below.
		siciliane.setOnClickListener(this);
		trevigiane.setOnClickListener(this);
		bergamasche.setOnClickListener(this);
		francesi.setOnClickListener(this);
		hard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==bergamasche.getId() 
				|| v.getId()==hard.getId() 
				|| v.getId()==trevigiane.getId() 
				|| v.getId()==siciliane.getId() 
				|| v.getId()==francesi.getId()){
			onResume();
			Utils.showPaidDialog(this);
		}
	}

}
