package com.dalritec.apputils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.dalritec.apputils.Constants;
import com.dalritec.apputils.R;

/**
 * Shows the splash layout, then starts the activity given to setActivity after the timeout or on a
 * tap.
 */
public class SplashScreenActivity extends Activity implements View.OnClickListener {

	protected LinearLayout splashLayout;
	private Next next;
	private Class<? extends Activity> activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// Interval equals duration, so only onFinish does work; onTick is empty.
		next = new Next(Constants.SPLASHSCREEN_TIMEOUT,
				Constants.SPLASHSCREEN_TIMEOUT);
		next.start();

		splashLayout = (LinearLayout) findViewById(R.id.splashscreen);
		splashLayout.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// A splash left before the timeout starts nothing.
		next.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Skip the remaining splash time
		next.cancel();
		// The old timer is cancelled first so it does not finish again; a zero timer finishes at
		// once.
		next = new Next(0, 0);
		next.start();
	}

	/**
	 * Must be set before the timer finishes, since onFinish builds its Intent from this class.
	 */
	public void setActivity(Class<? extends Activity> activity) {
		this.activity = activity;
	}

	private class Next extends CountDownTimer {

		public Next(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Later taps find no listener, so the next activity starts once.
			splashLayout.setOnClickListener(null);
			Intent next = new Intent(SplashScreenActivity.this, activity);
			startActivity(next);
			overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

}
