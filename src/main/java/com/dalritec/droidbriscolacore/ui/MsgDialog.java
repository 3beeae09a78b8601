package com.dalritec.droidbriscolacore.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.dalritec.droidbriscolacore.R;
import com.dalritec.droidbriscolacore.ui.activity.OnlineGameScreen;

/**
 * The Class MsgDialog.
 */
public class MsgDialog extends Dialog implements View.OnClickListener {

    /**
     * The send.
     */
    private Button send;

    /**
     * The msg.
     */
    private EditText msg;

    /**
     * The web view.
     */
    private WebView webView;

    /**
     * Instantiates a new msg dialog.
     *
     * @param c the context
     */
    public MsgDialog(Context c) {
        super(c);
        // The context must be an OnlineGameScreen or this cast throws ClassCastException; onClick
        // relies on that owner.
        setOwnerActivity((OnlineGameScreen) c);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.msg_dialog);
        send = (Button) findViewById(R.id.msg_send);
        msg = (EditText) findViewById(R.id.msg);
        webView = (WebView) findViewById(R.id.webView1);
        send.setOnClickListener(this);
        msg.requestFocus();
        // Opens the soft keyboard with the dialog so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * Reload.
     *
     * @param html the html
     */
    public void reload(String html) {
        // Null base URL and history; the html is shown as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void clear() {
        msg.setText("");
    }

    /**
     * Gets the msg list.
     *
     * @return the msg list
     */
    public WebView getMsgList() {
        return webView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == send.getId()) {
            OnlineGameScreen c = (OnlineGameScreen) getOwnerActivity();
            // getBytes uses the platform default charset, so the receiver must decode with the
            // same one.
            byte[] t = msg.getText().toString().getBytes();
            // One extra byte for the prefix; an empty message still sends one byte, the bare
            // marker.
            byte[] t2 = new byte[t.length + 1];
            // '#' prefix marks the payload as a chat message
            t2[0] = 35;
            for (int i = 0; i < t.length; i++)
                t2[i + 1] = t[i];

            c.sendMsg(t2);
            // The dialog closes after each send; the message text is not cleared here.
            dismiss();
        }
    }
}
