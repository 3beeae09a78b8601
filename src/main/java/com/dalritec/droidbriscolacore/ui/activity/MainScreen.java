/*
 * Main menu activity that wires the menu buttons and handles Google Play Games sign-in, sign-out,
 * achievements and leaderboard. Each resume tries a silent sign-in, and both that path and the
 * interactive sign-in returning through onActivityResult end in updateUI. updateUI shows either
 * the sign-in button or the sign-out, achievement and leaderboard buttons. The achievement and
 * leaderboard screens are opened for the account from GoogleSignIn.getLastSignedInAccount.
 */
package com.dalritec.droidbriscolacore.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalritec.apputils.activity.MoreGamesActivity;
import com.dalritec.apputils.ui.util.ApplicationStatus;
import com.dalritec.apputils.ui.util.ApplicationUI;
import com.dalritec.droidbriscolacore.R;
import com.dalritec.droidbriscolacore.util.AchievementUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * The Class MainScreen.
 */
public class MainScreen extends Activity implements View.OnClickListener {

    /**
     * The start.
     */
    protected Button start, /**
     * The start2p.
     */
    start2p, /**
     * The start3.
     */
    start3, /**
     * The option.
     */
    option, /**
     * The info.
     */
    info;

    /**
     * The invitation id.
     */
    protected String invitationId;

    /**
     * Request codes passed to startActivityForResult; onActivityResult acts on SIGNIN_INTENT
     * alone, so the results from these two screens are ignored.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;


    /**
     * The main layout.
     */
    protected LinearLayout mainLayout;
    /**
     * The preferences.
     */
    protected SharedPreferences preferences;

    /**
     * Ties the interactive sign-in intent to its handling in onActivityResult.
     */
    private static final int SIGNIN_INTENT = 991;
    /**
     * Created in onCreate with the games sign-in options, then used for the interactive sign-in
     * intent and for sign-out.
     */
    protected GoogleSignInClient googleSignInClient;
    protected AchievementUtil achieveUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);
        // Lets the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);

        start = (Button) findViewById(R.id.startgame);
        option = (Button) findViewById(R.id.option);
        start3 = (Button) findViewById(R.id.startgamefast);
        info = (Button) findViewById(R.id.info);
        start2p = (Button) findViewById(R.id.startgame2p);
        start.setOnClickListener(this);
        option.setOnClickListener(this);
        start3.setOnClickListener(this);
        info.setOnClickListener(this);
        start2p.setOnClickListener(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        ApplicationUI.showRateDialog(this);

        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        findViewById(R.id.achievement).setOnClickListener(this);
        findViewById(R.id.leaderboard).setOnClickListener(this);
        achieveUtil = AchievementUtil.getInstance(this);
        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Diagnostic logging only; MAX_POINTS reads as 0 when the preference has never been
        // written.
        Log.i("IS_TABLET", "" + ApplicationStatus.isTablet(this));
        Log.i("IS_RATED", "" + ApplicationStatus.isRated(this));
        Log.i("BOOTCOUNT", "" + ApplicationStatus.getBootCounter(this));
        Log.i("MAX_POINTS", "" + preferences.getInt("droidbriscola.MAX_POINTS", 0));
        // Runs on every resume, so coming back from the sign-in, achievement or leaderboard
        // screens refreshes the button visibility.
        signInSilently();
    }


    @Override
    public void onClick(View v) {

        // Sign-in is asynchronous: its result arrives in onActivityResult under SIGNIN_INTENT.
        if (v.getId() == R.id.sign_in_button) {

            Intent intent = googleSignInClient.getSignInIntent();

            startActivityForResult(intent, SIGNIN_INTENT);
        } else if (v.getId() == R.id.sign_out_button) {
            // Sign-out asks for confirmation first; the positive button applies the same
            // visibility as updateUI(false) right after calling signOut, without waiting for its
            // task to finish.
            final AlertDialog signOutDialog = new AlertDialog.Builder(this).create();
            signOutDialog.setMessage(getString(R.string.signout_msg));
            signOutDialog.setTitle(getString(R.string.signout_title));
            signOutDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    googleSignInClient.signOut();
                    findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
                    findViewById(R.id.sign_out_button).setVisibility(View.GONE);
                    findViewById(R.id.achievement).setVisibility(View.GONE);
                    findViewById(R.id.leaderboard).setVisibility(View.GONE);
                    signOutDialog.cancel();
                }
            });
            signOutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    signOutDialog.dismiss();
                }
            });
            signOutDialog.show();
        }
        if (v.getId() == R.id.achievement) {
            showAchievements();
        }
        if (v.getId() == R.id.leaderboard) {
            showLeaderboard();
        }

        if (v.getId() == info.getId()) {
            Intent i = new Intent(this, MoreGamesActivity.class);
            // If MoreGamesActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
            // activities above it instead of stacking another copy on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }


    }//onClick

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SIGNIN_INTENT) {
            // Decodes the outcome from the returned intent; any non-success status shows a dialog
            // and resets the buttons to the signed-out state.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result.isSuccess()) {
                // The signed in account is stored in the result.
                GoogleSignInAccount signedInAccount = result.getSignInAccount();
                updateUI(true);
            } else {
                String message = result.getStatus().getStatusMessage();
                // Falls back to a fixed text when the status has no message, so the dialog is
                // never empty.
                if (message == null || message.isEmpty())
                    message = "Error signin";
                new AlertDialog.Builder(this).setMessage(message)
                        .setNeutralButton(android.R.string.ok, null).show();
                updateUI(false);
            }
        }
    }

    private void signInSilently() {
        // Builds a new client with the same DEFAULT_GAMES_SIGN_IN options as googleSignInClient
        // instead of reusing the field.
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // Passing this activity scopes the listener to its lifecycle, so the callback is dropped
        // if the activity stops before the task completes.
        signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    updateUI(true);
                    GoogleSignInAccount signedInAccount = task.getResult();
                } else {
                    updateUI(false);
                }
            }
        });
    }

    private void showAchievements() {

        // Fetches the achievements intent asynchronously and launches it only on success; a
        // failure is not shown to the user.
        Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {

                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
    }

    private void showLeaderboard() {

        // Same pattern for the leaderboard whose id comes from the leaderboard_briscola_champions
        // string resource.
        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getLeaderboardIntent(getString(R.string.leaderboard_briscola_champions))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    /**
     * Update UI.
     *
     * @param isSignedIn the is signed in
     */
    private void updateUI(boolean isSignedIn) {
        // Keeps the sign-in and sign-out buttons mutually exclusive, and the achievement and
        // leaderboard buttons always follow the sign-out one.
        if (isSignedIn) {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
            findViewById(R.id.achievement).setVisibility(View.VISIBLE);
            findViewById(R.id.leaderboard).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
            findViewById(R.id.achievement).setVisibility(View.GONE);
            findViewById(R.id.leaderboard).setVisibility(View.GONE);
        }
    }

}
