package com.dalritec.apputils.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dalritec.apputils.Constants;
import com.dalritec.apputils.R;
import com.dalritec.apputils.activity.util.RateDialog;

/**
 * Static helpers for the changelog dialog, the rate dialog and asset fonts.
 */
public class ApplicationUI {

	/**
	 * Used to show a changelog dialog
	 * 
	 * @param context
	 * @param changelog
	 */
	public static void showChangelogDialog(final Context context,
			final String changelog) {
		// Shows only on the first call after a version change; isUpdate records the new version,
		// so calling it elsewhere first hides this dialog.
		if (!ApplicationStatus.isUpdate(context)) {
			WebView wv = new WebView(context);
			// With a null base URL the changelog string is rendered as inline HTML.
			wv.loadDataWithBaseURL(null, changelog, "text/html", "UTF-8", null);
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView wv, String url) {
					// Only links starting with the Play Store address open outside; returning
					// false lets every other link load inside the WebView.
					if (url != null
							&& url.startsWith("https://play.google.com")) {
						wv.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						return true;
					}
					return false;
				}
			});
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setTitle(R.string.changelog_title);
			dialog.setView(wv);
			// Not cancelable, so OK, which stores the flag, is the only way to close it.
			dialog.setCancelable(false);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					context.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SharedPreferences sp = PreferenceManager
									.getDefaultSharedPreferences(context);
							SharedPreferences.Editor editor = sp.edit();
							editor.putBoolean(context.getPackageName()
									+ Constants.PREF_IS_UPDATE, true);
							editor.commit();
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	/**
	 * Used to verify and show a RateDialog, before to show it, this method checks if the user has already rated the app.
	 * 
	 * @param context
	 * @param theme
	 * @param font
	 * @param background
	 */
	public static void showRateDialog(Context context, int theme, String font,
			int background) {
		// Shown only when not rated and at least 5 boots are counted, e.g. counter 5 shows it and
		// 4 does not; No stores nothing, so it returns on later calls.
		if (!ApplicationStatus.isRated(context)
				&& ApplicationStatus.getBootCounter(context) >= Constants.BOOT_BEFORE_RATEDIALOG) {
			RateDialog dialog = new RateDialog(context, theme);
			// A null font or a 0 background leaves the dialog's layout defaults.
			if(font != null) {
				dialog.setFont(font);
			}
			if(background != 0) {
				dialog.setBackground(background);
			}
			dialog.setCancelable(false);
			dialog.show();
		}
	}
	
	/**
	 * Used to verify and show a RateDialog, before to show it, this method checks if the user has already rated the app.
	 * 
	 * @param context
	 */
	public static void showRateDialog(Context context) {
		if (!ApplicationStatus.isRated(context)
				&& ApplicationStatus.getBootCounter(context) >= Constants.BOOT_BEFORE_RATEDIALOG) {
			RateDialog dialog = new RateDialog(context);
			dialog.setCancelable(false);
			dialog.show();
		}
	}
	
	/**
	 * Applies the typeface from the assets to every Button and TextView in the view tree.
	 * 
	 * @param context
	 * @param view
	 * @param typefaceStr
	 */
	public static void overrideFont(Context context, View view, String typefaceStr) {
		// Path is relative to the assets folder, e.g. Constants.APP_FONT; each nested group
		// reloads it in its own call.
		Typeface face = Typeface.createFromAsset(context.getAssets(), typefaceStr);
		if(view instanceof ViewGroup) {
			ViewGroup root = (ViewGroup) view;
			for(int i = 0; i < root.getChildCount(); ++i) {
				View v = root.getChildAt(i);
				// Button extends TextView, so both branches set the same typeface; any other
				// TextView subclass gets it too.
				if(v instanceof Button) {
					((Button)v).setTypeface(face);
				} else if (v instanceof TextView) {
					((TextView) v).setTypeface(face);
				} else if (v instanceof ViewGroup) {
					// Only nested groups recurse; views that are neither text nor groups are left
					// unchanged.
					overrideFont(context, ((ViewGroup) v), typefaceStr);
				}
			}
		} else if(view instanceof View) {
			// A single view that is not a group gets the font directly if it is a TextView.
			if(view instanceof Button) {
				((Button)view).setTypeface(face);
			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(face);
			}
		}
	}

}
