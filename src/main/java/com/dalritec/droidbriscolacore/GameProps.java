/*
 * Constants shared by the classes that implement this interface, which use them unqualified. They
 * cover store links, intent extra and preference keys, camera and card sizes, suit numbers and
 * difficulty levels.
 */
package com.dalritec.droidbriscolacore;

import android.net.Uri;

import com.dalritec.droidbriscolacore.elements.Card;

public interface GameProps {
	final static String TAG = "com.dalritec.briscola";
	
	/**
	 * As a compile-time constant false, it causes any if (DEBUG) block to be left out of the
	 * compiled code.
	 */
	final static boolean DEBUG = false;
	
	final static String URL_VIDEO = "http://youtu.be/QCJ30QkTg-s";
	
	final static Uri BRISCOLAFREE_URI = Uri.parse("https://play.google.com/store/apps/details?id=com.dalritec.droidbriscolafree");
	
	/**
	 * Utils.showPaidDialog opens this when the user agrees.
	 */
	final static Uri BRISCOLAHD_URI = Uri.parse("https://play.google.com/store/apps/details?id=com.dalritec.droidbriscola");
	
	final static Uri HANGMAN_URI = Uri.parse("https://play.google.com/store/apps/details?id=com.dalritec.hangmanhd");
	
	final static Uri SCOPAHD_URI = Uri.parse("https://play.google.com/store/apps/details?id=com.dalritec.scopa");
	
	public static final String HUMAN_PLAYER = "human";
	public static final String CPU_PLAYER = "cpu";
	
	/**
	 * NO_CARD and RETRO are single shared Card instances, created once when the interface is
	 * initialised.
	 */
	public final static Card NO_CARD = new Card();
	
	public static final Card RETRO = new Card(5,5);
	
	final static String PWP1 = "com.dalritec.briscola.PWP1";
	
	final static String PWP2 = "com.dalritec.briscola.PWP2";

	/**
	 * OnlineGameScreen reads this as a boolean extra to choose between AchievementUtil.win3 and
	 * win.
	 */
	final static String P3 = "com.dalritec.briscola.P3";

	final static String RAPID_GAME = "com.dalritec.briscola.RAPID_GAME";

	final static String INVITATION_ID = "com.dalritec.briscola.INVITATION_ID";

	final static String INVITATION_PENDING = "com.dalritec.briscola.invitation_pendig";

	final static String INVITE_FRIENDS = "com.dalritec.briscola.INVITE_FRIENDS";
	
	final static String PREF_SICILIANE = "com.dalritec.briscola.siciliane";
	
	final static String PREF_PIACENTINE = "com.dalritec.briscola.piacentine";
	
	final static String PREF_NAPOLETANE = "com.dalritec.briscola.napoletane";
	
	final static String PREF_BERGAMASCHE = "com.dalritec.briscola.bergamasche";
	
	final static String PREF_FRANCESI = "com.dalritec.briscola.francesi";
	
	final static String PREF_TREVIGIANE = "com.dalritec.briscola.trevigiane";
	
	final static String PREF_MAZZO = "com.dalritec.briscola.MAZZO";
	
	final static String PREF_LEVEL = "com.dalritec.briscola.LEVEL";
	
	final static String PREF_SOUND = "com.dalritec.briscola.SOUND";
	
	final static String PREF_VIBRO = "com.dalritec.briscola.VIBRO";
	
	final static String PREF_SHOWPOINT = "com.dalritec.briscola.SHOWPOINT";
	
	final static String PREF_DEBUG = "com.dalritec.briscola.DEBUG";
	
	/**
	 * It is read with a default of false. When true, both ad requests in OnlineGameScreen carry
	 * its extras bundle.
	 */
	final static String PREF_GDPR_NPA = "com.dalritec.briscola.GDPR_NPA";
	
	final static String PREF_GDPR_EVALUATED = "com.dalritec.briscola.GDPR_EVALUATED";
	
	/**
	 * The virtual camera size the scene is laid out in. OnlineGameScreen derives the hand slots at
	 * x 0, 180 and 360, y 600, from it.
	 */
	final static int CAMERA_WIDTH = 540;
	
	final static int CAMERA_HEIGHT = 900;
	
	/**
	 * Suits are numbered 1 to 4.
	 */
	public static final int DENARA = 1;
	
	public static final int SPADE = 2;
	
	public static final int COPPE = 3;
	
	public static final int BASTONI = 4;
	
	/**
	 * These are compared with equals against the chosen level, and they give score multipliers of
	 * 10, 20 and 30 when a match is won.
	 */
	public static final String EASY = "com.dalritec.briscola.EASY";
	
	public static final String MEDIUM = "com.dalritec.briscola.MEDIUM";
	
	public static final String HARD = "com.dalritec.briscola.HARD";
	
	public static final String APP_FONT = "font/DK Crayon Crumble.ttf";
	
	/**
	 * At 160 wide, three cards at x 0, 180 and 360 fit inside the 540 camera width, ending at 520.
	 */
	public static final int CARD_WIDTH = 160;
	
	public static final int CARD_HEIGHT = 250;
	
	
}
