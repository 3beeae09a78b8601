/*
 * Asks the user to confirm quitting: ok cancels the dialog and finishes the owner activity, while
 * no just dismisses it.
 */
package com.dalritec.droidbriscolacore.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalritec.droidbriscolacore.R;

public class QuitDialog extends MyDialog implements View.OnClickListener {

    /**
     * Instantiates a new quit dialog.
     *
     * @param c the context
     */
    public QuitDialog(Context c) {
        super(c);
        msg.setText(c.getString(R.string.dialog_quit));
        ok.setText(c.getString(R.string.ok));
        no.setText(c.getString(R.string.no));
        ok.setOnClickListener(this);
        no.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both checks run on each click; cancel comes before finish so the dialog is closed before
        // its owner activity goes away.
        if (v.getId() == ok.getId()) {
            cancel();
            Activity c = getOwnerActivity();
            c.finish();
        }
        if (v.getId() == no.getId())
            dismiss();
    }

}
