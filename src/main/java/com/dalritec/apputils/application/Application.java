/*
 * Each process start increments the stored launch counter that gates the rate dialog.
 */
package com.dalritec.apputils.application;

import com.dalritec.apputils.ui.util.ApplicationStatus;

public class Application extends android.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		ApplicationStatus.incrementBootCounter (getApplicationContext());

	}
	
}
