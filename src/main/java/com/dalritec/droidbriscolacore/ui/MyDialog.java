/*
 * Builds a titleless dialog from R.layout.dialog with a message and two buttons preset to the quit
 * prompt, then applies the app font to the whole layout. Subclasses reuse the protected ok, no and
 * msg fields and attach their own listeners, since none are set here.
 */
package com.dalritec.droidbriscolacore.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritec.apputils.ui.util.ApplicationUI;
import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.R;

public class MyDialog extends Dialog {
    /**
     * The ok.
     */
    protected Button ok;
    /**
     * The no.
     */
    protected Button no;

    /**
     * The msg.
     */
    protected TextView msg;

    /**
     * Instantiates a new dialog.
     *
     * @param c the context
     */
    public MyDialog(Context c) {
        super(c, R.style.com_dalritec_droidbriscola_Dialog);
        // The context must be an Activity or this cast throws ClassCastException; QuitDialog later
        // finishes this owner activity.
        setOwnerActivity((Activity) c);
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);
        LinearLayout dialog = (LinearLayout) findViewById(R.id.quit_dialog);
        ok = (Button) findViewById(R.id.dialog_ok);
        no = (Button) findViewById(R.id.dialog_no);
        msg = (TextView) findViewById(R.id.dialog_msg);
        msg.setText(c.getString(R.string.dialog_quit));
        ok.setText(c.getString(R.string.ok));
        no.setText(c.getString(R.string.no));
        ApplicationUI.overrideFont(getContext(), dialog, GameProps.APP_FONT);

    }
}
