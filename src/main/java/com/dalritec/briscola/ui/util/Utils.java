/*
 * Shows a warning dialog offering the paid edition. Agreeing opens BRISCOLAHD_URI with an
 * ACTION_VIEW intent, and declining closes the dialog.
 */
package com.dalritec.briscola.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalritec.briscola.R;
import com.dalritec.droidbriscolacore.GameProps;

public class Utils{

	public static void showPaidDialog(final Context context){
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Back presses and outside taps do not close it, so the user has to pick one of the two
		// buttons.
		alertDialog.setCancelable(false);
		alertDialog.setTitle(context.getString(R.string.warning));
		alertDialog.setMessage(context.getString(R.string.paid_dialog));
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.daccordo), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// context has to be able to start activities and host a dialog window.
				Intent intent = new Intent(Intent.ACTION_VIEW, GameProps.BRISCOLAHD_URI);
				context.startActivity(intent);
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.nograzie), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.cancel();
			}
		});
		alertDialog.show();
	}
}
