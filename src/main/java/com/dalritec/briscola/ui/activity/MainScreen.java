/*
 * Free-edition main menu on top of the core MainScreen. It sets the background, shows a changelog
 * and a one-time GDPR consent dialog that saves the non-personalized-ads choice, and routes button
 * clicks. Single player starts GameScreen; the three-player and offline two-player options show a
 * paid-version dialog. Online play checks connectivity, then offers quick match or a game with
 * friends. While resumed and signed in it listens for game invitations; an incoming invitation or
 * a pick from the invitation inbox starts OnlineGameScreen, and the INVITATION_PENDING preference
 * stops onActivityResult from starting an invitation already saved there.
 */
package com.dalritec.briscola.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dalritec.apputils.ui.util.ApplicationUI;
import com.dalritec.briscola.R;
import com.dalritec.briscola.ui.util.Utils;
import com.dalritec.droidbriscolacore.GameProps;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.tasks.OnSuccessListener;

public class MainScreen extends com.dalritec.droidbriscolacore.ui.activity.MainScreen {

    /**
     * onActivityResult matches this request code to recognise the invitation inbox result.
     */
    private static final int RC_INVITATION_INBOX = 10001;

    private AlertDialog alertDialog;

    /**
     * Registered only between onResume and onPause while a Google account is signed in.
     */
    protected InvitationCallback invitationCallback = new InvitationCallback() {
        @Override
        public void onInvitationReceived(@NonNull Invitation invitation) {

            // Writes the inherited invitationId field, so the id stays on the activity after this
            // callback.
            invitationId = invitation.getInvitationId();

            if (invitationId != null) {

                // Opens the invitation inbox; its result comes back through onActivityResult under
                // RC_INVITATION_INBOX.
                Games.getInvitationsClient(MainScreen.this.getApplicationContext(), GoogleSignIn.getLastSignedInAccount(getApplicationContext()))
                        .getInvitationInboxIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                startActivityForResult(intent, RC_INVITATION_INBOX);
                            }
                        });
            }


            // Starts the game at most once per id: commit saves the id as pending synchronously
            // before the screen starts, so a repeat callback for the same id, or picking it in the
            // inbox, does not start it again.
            if (invitationId != null && !preferences.getString(GameProps.INVITATION_PENDING, "").equals(invitationId)) {
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putString(GameProps.INVITATION_PENDING, invitationId);
                prefEditor.commit();

                Intent intent = new Intent(MainScreen.this, OnlineGameScreen.class);
                intent.putExtra(GameProps.INVITATION_ID, invitationId);

                startActivity(intent);
            }

        }

        @Override
        public void onInvitationRemoved(@NonNull String invitationId) {}

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainLayout.setBackgroundResource(R.drawable.main_background);
        ApplicationUI.showChangelogDialog(this, getString(R.string.changelog_text));

        /**
         * GDPR Compliance
         */
        if (!preferences.getBoolean(GameProps.PREF_GDPR_EVALUATED, false)) {
            // This local dialog shadows the alertDialog field; the click listener below reads the
            // local one.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setView(View.inflate(this, R.layout.gdpr_layout, null));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the radio button from the inflated layout; both flags are
                            // saved together, so the dialog never shows again and GameScreen reads
                            // the NPA flag for its ad requests.
                            RadioButton npaCheckbox = (RadioButton) alertDialog.findViewById(R.id.gdpr_npa);

                            SharedPreferences.Editor prefEditor = preferences.edit();
                            prefEditor.putBoolean(GameProps.PREF_GDPR_NPA, npaCheckbox.isChecked());
                            prefEditor.putBoolean(GameProps.PREF_GDPR_EVALUATED, true);
                            prefEditor.commit();
                            alertDialog.dismiss();
                        }
                    });
            // Not cancelable, so it closes only through OK, which always saves a choice.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; each check below compares the clicked view's id
        // with one menu button.
        super.onClick(v);

        if (start.getId() == v.getId()) {
            startActivity(new Intent(MainScreen.this, GameScreen.class));
        }

        if (start3.getId() == v.getId()) {
           Utils.showPaidDialog(this);
        }

        // A two-step choice: online or offline, then for online a quick match or a friends game,
        // each marked by a boolean extra on the OnlineGameScreen intent.
        if (start2p.getId() == v.getId()) {
            alertDialog = new AlertDialog.Builder(this)
                    .create();
            alertDialog.setTitle(getString(R.string.choose_online));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.online),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a connection only a toast is shown; otherwise the mode
                            // dialog opens and this one is cancelled.
                            if (checkConnection()) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(MainScreen.this);
                                // A final local that shadows the field, so the nested listeners
                                // can cancel this second dialog.
                                final AlertDialog alertDialog = builder.create();
                                alertDialog.setTitle(getString(R.string.choose_mod));
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.online_quick),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                alertDialog.cancel();
                                                Intent intent = new Intent(MainScreen.this, OnlineGameScreen.class);
                                                intent.putExtra(GameProps.RAPID_GAME, true);
                                                startActivity(intent);
                                            }
                                        });
                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.online_friend),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                alertDialog.cancel();
                                                Intent intent = new Intent(MainScreen.this, OnlineGameScreen.class);
                                                intent.putExtra(GameProps.INVITE_FRIENDS, true);
                                                startActivity(intent);
                                            }
                                        });
                                alertDialog.show();
                                dialog.cancel();
                            } else
                                Toast.makeText(MainScreen.this, getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
                        }
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(R.string.offline), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.showPaidDialog(MainScreen.this);
                        }
                    });
            alertDialog.show();
        }

        if (v.getId() == option.getId()) {
            Intent myIntent = new Intent(MainScreen.this, PreferenceScreen.class);
            // With CLEAR_TOP, an existing PreferenceScreen in the task is brought back and the
            // activities above it are closed instead of stacking a new copy.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
        }

    }

    /**
     * Returns true only when an active network exists and reports both connected and available; a
     * null network or either false check returns false.
     */
    public boolean checkConnection() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else if (!networkInfo.isConnected()) {
            return false;
        } else if (!networkInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Invitations need a signed-in account; with none, no callback is registered and onPause
        // likewise skips unregistering.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            Games.getInvitationsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .registerInvitationCallback(invitationCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            Games.getInvitationsClient(getApplicationContext(), GoogleSignIn.getLastSignedInAccount(getApplicationContext()))
                    .unregisterInvitationCallback(invitationCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == RC_INVITATION_INBOX) {

            // result from the invitation inbox
            if (resultCode != Activity.RESULT_OK) {
                // user cancelled
                return;
            }

            // Passes the invitation picked in the inbox; the one already started by
            // onInvitationReceived does not start a second game screen.
            Invitation invitation = intent.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
            if (preferences.getString(GameProps.INVITATION_PENDING, "").equals(invitation.getInvitationId())) {
                return;
            }
            // Starts the game for the picked invitation; unlike onInvitationReceived, this path
            // does not save the id as pending.
            Intent gameScreenIntent = new Intent(this, OnlineGameScreen.class);
            gameScreenIntent.putExtra(GameProps.INVITATION_ID, invitation.getInvitationId());
            startActivity(gameScreenIntent);
        }
    }

}
