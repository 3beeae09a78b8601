/*
 * Runs the parent's splash-screen behaviour and names MainScreen as the activity it opens after
 * the splash.
 */
package com.dalritec.briscola.ui.activity;

import android.os.Bundle;

import com.dalritec.apputils.activity.SplashScreenActivity;

/**
 * Launcher: the splash layout, then MainScreen.
 */
public class SplashScreen extends SplashScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivity(MainScreen.class);
	}

}
