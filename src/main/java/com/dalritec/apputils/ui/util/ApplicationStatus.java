package com.dalritec.apputils.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalritec.apputils.Constants;
import com.dalritec.apputils.R;

/**
 * Static helpers keeping app state in the default SharedPreferences, under keys prefixed with the
 * package name.
 */
public class ApplicationStatus {
	
	/**
	 * Checks whether the current version of the application was already run before.
	 * 
	 * @param context
	 * @return true if this version was already recorded or the check failed, false on the first run of a new version
	 */
	public static boolean isUpdate(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		try {
			// A null versionName makes equals throw; the catch below then stores and returns true.
			String currentVersion = getVersion(context);
			// "0", the getVersion fallback, is always treated as new, so each call then returns
			// false.
			if (currentVersion.equals("0")|| !currentVersion.equals(sp.getString(context.getPackageName()
					+ Constants.PREF_LAST_VERSION, "")) ) {
				editor.putString(context.getPackageName()
						+ Constants.PREF_LAST_VERSION, currentVersion);
				// First call for this version: store it and clear the flag; the changelog OK
				// button sets the flag back to true.
				editor.putBoolean(
						context.getPackageName() + Constants.PREF_IS_UPDATE,
						false);
			
			} else {
				editor.putBoolean(
						context.getPackageName() + Constants.PREF_IS_UPDATE,
						true);
			}
		} catch (Exception e) {
			editor.putBoolean(
					context.getPackageName() + Constants.PREF_IS_UPDATE, true);
			Log.e(context.getPackageName(), "Error retrieving version name");
		}
		// commit writes synchronously, so the read below returns the value just written.
		editor.commit();
		return sp.getBoolean(
				context.getPackageName() + Constants.PREF_IS_UPDATE, false);
	}
	
	/**
	 * Returns the manifest versionName, or "0" if the package lookup fails.
	 */
	public static String getVersion(Context context) {
		String currentVersion = "0";
		try {
			PackageInfo pInfo;
			pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			currentVersion = pInfo.versionName;
		} catch (Exception e) {
			Log.e(context.getPackageName(), "Error retrieving version name");
		}
		return currentVersion;
	}

	/**
	 * 
	 * @param context
	 * @return the number of time the app was run
	 */
	public static int getBootCounter(Context context) {
		// An absent key counts as 0 launches.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getPackageName()
				+ Constants.PREF_BOOT_COUNT, 0);
	}

	/**
	 * 
	 * @param context
	 * @return true if the user has rated the app, false otherwise
	 */
	public static boolean isRated(Context context) {
		// An absent key counts as not rated.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getPackageName()
				+ Constants.PREF_IS_RATED, false);
	}

	/**
	 * Set an user rated the app.
	 * @param context
	 */
	public static void setRated(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(context.getPackageName() + Constants.PREF_IS_RATED,
				true);
		editor.commit();
	}
	
	/**
	 * Increment the boot counter
	 * 
	 * @param context
	 */
	public static void incrementBootCounter(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		// Absent key starts at 0, so the first launch stores 1.
		editor.putInt(context.getPackageName() + Constants.PREF_BOOT_COUNT,
				sp.getInt(context.getPackageName() + Constants.PREF_BOOT_COUNT,
						0) + 1);
		editor.commit();
	}
	
	/***
	 * Small method to check if a device is a tablet
	 * @param context
	 * @return
	 */
	public static boolean isTablet(Context context) {
		// Read from a bool resource, so the answer follows the resource qualifiers matching the
		// device configuration.
		return context.getResources().getBoolean(R.bool.isTablet);
	}

}
