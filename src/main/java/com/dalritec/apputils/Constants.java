/*
 * Constants shared by the library's activities and helpers: a log tag, a font asset path, the
 * splash delay, preference key suffixes, the launch threshold for the rate prompt, and Play Store
 * addresses. ApplicationStatus and ApplicationUI build preference keys from the suffixes.
 * MoreGamesActivity and RateDialog open the store links.
 */
package com.dalritec.apputils;

import android.net.Uri;

public interface Constants {
	public final static String TAG = "com.dalritec.apputils";
	public final static String APP_FONT = "font/appfont.ttf";

	/**
	 * In milliseconds. SplashScreenActivity uses it as both timer length and interval, so the next
	 * activity starts about two seconds after creation unless a tap skips the wait.
	 */
	public static final int SPLASHSCREEN_TIMEOUT = 2000;

	/**
	 * Each suffix follows the package name, e.g. "com.dalritec.scopa" gives the key
	 * "com.dalritec.scopa.ISUPDATE".
	 */
	public final static String PREF_IS_UPDATE = ".ISUPDATE";
	public final static String PREF_LAST_VERSION = ".LASTVERSION";
	public final static String PREF_BOOT_COUNT = ".NUM_AVVII";
	public final static String PREF_IS_RATED = ".IS_RATED";

	/**
	 * The rate dialog appears only when the stored launch count is at least this value and the app
	 * is not yet marked rated.
	 */
	public static final int BOOT_BEFORE_RATEDIALOG = 5;

	/**
	 * The package name is appended, e.g. "com.dalritec.scopa" gives this prefix followed by
	 * "com.dalritec.scopa".
	 */
	public final static String GOOGLEPLAY_DETAIL_URL = "https://play.google.com/store/apps/details?id=";
	public static final Uri GOOGLEPLAY_URI = Uri
			.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");

	public static final Uri BRISCOLAFREE_URI = Uri
			.parse("https://play.google.com/store/apps/details?id=com.dalritec.droidbriscolafree");

	public static final Uri BRISCOLAHD_URI = Uri
			.parse("https://play.google.com/store/apps/details?id=com.dalritec.droidbriscola");

	public static final Uri HANGMAN_URI = Uri
			.parse("https://play.google.com/store/apps/details?id=com.dalritec.hangmanhd");

	public static final Uri SCOPA_URI = Uri
			.parse("https://play.google.com/store/apps/details?id=com.dalritec.scopa");

	public static final Uri SCOPAFREE_URI = Uri
			.parse("https://play.google.com/store/apps/details?id=com.dalritec.scopafree");

}
