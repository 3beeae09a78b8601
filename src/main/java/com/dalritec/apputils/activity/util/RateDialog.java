package com.dalritec.apputils.activity.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritec.apputils.Constants;
import com.dalritec.apputils.R;
import com.dalritec.apputils.ui.util.ApplicationStatus;
import com.dalritec.apputils.ui.util.ApplicationUI;

/**
 * Rating prompt. OK records the rating and opens this app's store page; No only dismisses, so the
 * prompt can return later.
 */
public class RateDialog extends Dialog implements View.OnClickListener {

	private LinearLayout layout;
	private Button ok;
	private Button no;
	private TextView msg;
	
	private Context context;
	
	private String font;
	private int background;
	

	/**
	 * Both constructors wire the same views and listeners; this one also passes a theme resource
	 * to Dialog.
	 */
	public RateDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.rate_dialog);
		layout = (LinearLayout) findViewById(R.id.rate_dialog);
		ok = (Button) findViewById(R.id.rate_dialog_ok);
		no = (Button) findViewById(R.id.rate_dialog_no);
		msg = (TextView) findViewById(R.id.rate_dialog_msg);
		
		ok.setOnClickListener(this);
		no.setOnClickListener(this);
	}
	
	public RateDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.rate_dialog);
		layout = (LinearLayout) findViewById(R.id.rate_dialog);
		ok = (Button) findViewById(R.id.rate_dialog_ok);
		no = (Button) findViewById(R.id.rate_dialog_no);
		msg = (TextView) findViewById(R.id.rate_dialog_msg);
		
		ok.setOnClickListener(this);
		no.setOnClickListener(this);
	}
	
	/**
	 * Method used to display the dialog.
	 */
	@Override
	public void show() {
		// Font and background are applied here, not in the setters, so they take effect only if
		// set before show.
		if(font != null) {
			ApplicationUI.overrideFont(context, layout, font);
		}
		// 0 means no background was set; the layout keeps its own.
		if(background != 0) {
			layout.setBackgroundResource(background);
		}
		super.show();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == ok.getId()) {
			// Stored before leaving, so isRated stops later prompts even if the store page never
			// opens.
			ApplicationStatus.setRated(context);
			// cancel also notifies any cancel listener, unlike the dismiss used for No.
			cancel();
			// For package "com.dalritec.scopa" this opens the details page with
			// id=com.dalritec.scopa.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.GOOGLEPLAY_DETAIL_URL + context.getPackageName()));
			context.startActivity(intent);
		}
		if(view.getId() == no.getId()) {
			dismiss();
		}
		
	}
	
	/**
	 * If you set a typeface that is available also in the assets folder, the typeface will be used for all Buttons and TextView
	 * @param typefaceStr
	 */
	public void setFont(String typefaceStr) {
		this.font = typefaceStr;
	}
	
	/**
	 * If you set a valid background an ID referred to a valid resource, it will be used to set the LinearLayout background.
	 * @param background
	 */
	public void setBackground(int background) {
		this.background = background;
	}
	
	/**
	 * Exposed so callers can change text or styling before show.
	 */
	public Button getOk() {
		return ok;
	}

	public Button getNo() {
		return no;
	}

	public TextView getMsg() {
		return msg;
	}

}
