/*
 * Keeps the player's counts of wins, best-of-three wins and draws, plus the best score, in the
 * default shared preferences, and turns them into Google Play Games achievement unlocks and
 * leaderboard submissions when an account is signed in. getInstance stores the context and
 * preferences in static fields, so it must run before win, win3, draw, setAchieves or uploadScore,
 * which all read them. Callers bump a counter after a game, then setAchieves checks every stored
 * count against fixed thresholds. uploadScore records the local best and submits the score.
 */
package com.dalritec.droidbriscolacore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

public class AchievementUtil implements GameProps {

    private static final String MAX_POINTS = "droidbriscola.MAX_POINTS";
    private static final String WIN = "droidbriscola.WIN";
    private static final String WIN3 = "droidbriscola.WIN3";
    private static final String DRAW = "droidbriscola.DRAW";

    private static Context context;
    private static SharedPreferences pref;

    private static AchievementUtil achieveUtil;

    /**
     * The constructor replaces each of these literal IDs with a string resource;
     * ACHIEVE_FIRST_VICTORY has no literal and stays null until the first getInstance call.
     */
    private static String ACHIEVE_FIRST_VICTORY;
    private static String ACHIEVE_WINNER = "com.dalritec.droidbriscola.winner";
    private static String ACHIEVE_BEST_OF_THREE = "com.dalritec.droidbriscola.bestofthree";
    private static String ACHIEVE_DRAW = "com.dalritec.droidbriscola.draw";
    private static String ACHIEVE_BRONZE = "com.dalritec.droidbriscola.bronze";
    private static String ACHIEVE_SILVER = "com.dalritec.droidbriscola.silver";
    private static String ACHIEVE_GOLD = "com.dalritec.droidbriscola.gold";
    private static String ACHIEVE_PLATINUM = "com.dalritec.droidbriscola.platinum";
    private static String ACHIEVE_INCREDIBLE = "com.dalritec.droidbriscola.incredible";

    private AchievementUtil(Context c) {
        ACHIEVE_FIRST_VICTORY = c.getString(R.string.achievement_my_first_victory);
        ACHIEVE_WINNER = c.getString(R.string.achievement_winner);
        ACHIEVE_BEST_OF_THREE = c.getString(R.string.achievement_best_of_three_winner);
        ACHIEVE_DRAW = c.getString(R.string.achievement_draw);
        ACHIEVE_BRONZE = c.getString(R.string.achievement_bronze);
        ACHIEVE_SILVER = c.getString(R.string.achievement_silver);
        ACHIEVE_GOLD = c.getString(R.string.achievement_gold);
        ACHIEVE_PLATINUM = c.getString(R.string.achievement_platinum);
        ACHIEVE_INCREDIBLE = c.getString(R.string.achievement_monster_of_briscola);

        context = c;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's context is kept; contexts passed later are ignored because the
     * instance already exists.
     */
    public static AchievementUtil getInstance(Context c) {

        if (achieveUtil == null) {
            achieveUtil = new AchievementUtil(c);
        }

        return achieveUtil;
    }

    public void uploadScore(SharedPreferences pref, int score) {

        // UPLOAD LEADERBOARD
        Log.i(TAG, "MY SCORE: " + score);

        // A missing key reads as 0, so the first positive score is always stored.
        int max_points = pref.getInt(MAX_POINTS, 0);

        // Only a higher score replaces the stored best: with 1500 stored, a score of 1200 leaves
        // 1500, while 1800 overwrites it.
        if (score > max_points) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(MAX_POINTS, score);
            editor.commit();
        }

        // The leaderboard submission runs whatever the local comparison decided, so lower scores
        // are submitted too.
        Log.d(TAG, "Uploading score..");
        // With no signed-in Google account the submission is skipped silently and only the local
        // best is updated.
        if (GoogleSignIn.getLastSignedInAccount(context) != null) Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                .submitScoreImmediate(context.getString(R.string.leaderboard_briscola_champions), score);
    }

    /**
     * Tiers add up rather than replace each other: a best of 2000 points unlocks bronze (1200) and
     * silver (1800) but not gold (2250). Every call sends the unlock again for each tier already
     * reached.
     */
    public void setAchieves(Context context) {

        if (pref.getInt(WIN, 0) >= 1) setFirstVictory();
        if (pref.getInt(WIN, 0) >= 50) setWinner();
        if (pref.getInt(WIN3, 0) >= 10) setBestOfThree();
        if (pref.getInt(DRAW, 0) >= 5) setDraw();
        if (pref.getInt(MAX_POINTS, 0) >= 1200) setBronze();
        if (pref.getInt(MAX_POINTS, 0) >= 1800) setSilver();
        if (pref.getInt(MAX_POINTS, 0) >= 2250) setGold();
        if (pref.getInt(MAX_POINTS, 0) >= 3000) setPlatinum();
        if (pref.getInt(MAX_POINTS, 0) >= 3600) setIncredible();

    }

    private static void setFirstVictory() {
        achieve(ACHIEVE_FIRST_VICTORY);
    }

    private static void setWinner() {
        achieve(ACHIEVE_WINNER);
    }

    private static void setBestOfThree() {
        achieve(ACHIEVE_BEST_OF_THREE);
    }

    private static void setDraw() {
        achieve(ACHIEVE_DRAW);
    }

    private static void setBronze() {
        achieve(ACHIEVE_BRONZE);
    }

    private static void setSilver() {
        achieve(ACHIEVE_SILVER);
    }

    private static void setGold() {
        achieve(ACHIEVE_GOLD);
    }

    private static void setPlatinum() {
        achieve(ACHIEVE_PLATINUM);
    }

    private static void setIncredible() {
        achieve(ACHIEVE_INCREDIBLE);
    }

    /**
     * Nothing is queued for later; when no account is signed in, the unlock is simply dropped.
     */
    private static void achieve(String achieve) {
        // UNLOCK GOOGLE PLAY ACHIEVEMENT
        Log.d(TAG, "Unlocking achieve..");
        if (GoogleSignIn.getLastSignedInAccount(context) != null) Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context)).unlock(achieve);
    }

    /**
     * Reads, increments and commits synchronously, returning the new total; on empty preferences
     * the first call returns 1.
     */
    public static int win(Context context) {
        SharedPreferences.Editor editor = pref.edit();
        int wins = pref.getInt(WIN, 0);
        wins++;
        editor.putInt(WIN, wins);
        editor.commit();
        return wins;
    }

    /**
     * Same read, increment and commit pattern as win, applied to the best-of-three counter that
     * setAchieves checks against 10.
     */
    public static int win3(Context context) {
        SharedPreferences.Editor editor = pref.edit();
        int wins3 = pref.getInt(WIN3, 0);
        wins3++;
        editor.putInt(WIN3, wins3);
        editor.commit();
        return wins3;
    }

    /**
     * Same pattern for draws; setAchieves unlocks the draw achievement once this count reaches 5.
     */
    public static int draw(Context context) {
        SharedPreferences.Editor editor = pref.edit();
        int draws = pref.getInt(DRAW, 0);
        draws++;
        editor.putInt(DRAW, draws);
        editor.commit();
        return draws;
    }
}
