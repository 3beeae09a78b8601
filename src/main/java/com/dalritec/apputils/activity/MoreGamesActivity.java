/*
 * Shows a screen of image buttons, each opening a fixed Play Store page through an ACTION_VIEW
 * intent. onCreate inflates the layout, looks up six ImageViews and registers the activity as
 * their shared click listener. onClick compares the tapped view's id with each stored view's id
 * and starts the matching link.
 */
package com.dalritec.apputils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalritec.apputils.Constants;
import com.dalritec.apputils.R;

public class MoreGamesActivity extends Activity implements View.OnClickListener {

	private ImageView playstore;
	private ImageView scopa;
	private ImageView scopafree;
	private ImageView briscolahd;
	private ImageView briscolafree;
	private ImageView hangman;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moregames);

		// These ids must exist in R.layout.moregames, or findViewById returns null and the
		// setOnClickListener calls below throw.
		playstore = (ImageView) findViewById(R.id.playstore);

		scopa = (ImageView) findViewById(R.id.scopa);
		scopafree = (ImageView) findViewById(R.id.scopafree);

		briscolahd = (ImageView) findViewById(R.id.briscolahd);
		briscolafree = (ImageView) findViewById(R.id.briscolafree);

		hangman = (ImageView) findViewById(R.id.hangman);

		playstore.setOnClickListener(this);

		briscolafree.setOnClickListener(this);
		briscolahd.setOnClickListener(this);

		hangman.setOnClickListener(this);

		scopafree.setOnClickListener(this);
		scopa.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// The checks are separate ifs, and each id is different, so only one branch runs. A view
		// with none of these ids starts nothing.
		if (view.getId() == playstore.getId()) {
			startActivity(new Intent(Intent.ACTION_VIEW, Constants.GOOGLEPLAY_URI));
		}

		if (view.getId() == scopa.getId()) {
			startActivity(new Intent(Intent.ACTION_VIEW, Constants.SCOPA_URI));
		}

		if (view.getId() == scopafree.getId()) {
			startActivity(new Intent(Intent.ACTION_VIEW, Constants.SCOPAFREE_URI));
		}

		if (view.getId() == briscolahd.getId()) {
			startActivity(new Intent(Intent.ACTION_VIEW, Constants.BRISCOLAHD_URI));
		}

		if (view.getId() == briscolafree.getId()) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Constants.BRISCOLAFREE_URI));
		}

		if (view.getId() == hangman.getId()) {
			startActivity(new Intent(Intent.ACTION_VIEW, Constants.HANGMAN_URI));
		}
	}

}
