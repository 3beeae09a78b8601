/*
 * Extends the core online game screen with ads, its own spacing for the local player's three hand
 * slots, and an end-of-match sequence. onSetContentView builds a frame that holds the engine's
 * render surface with an AdMob banner over its top edge, and starts loading an interstitial. After
 * each taken hand, animatePresa either deals the next cards or, once the game has ended, records
 * the result and lays out both players' won cards in rows. After 4.5 seconds it then shows the
 * interstitial if it is ready, the final score and the back control. The lifecycle overrides
 * pause, resume and destroy the banner along with the activity.
 */
package com.dalritec.briscola.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.dalritec.apputils.ui.util.ApplicationStatus;
import com.dalritec.briscola.R;
import com.dalritec.droidbriscolacore.elements.Card;
import com.dalritec.droidbriscolacore.ui.CardSprite;
import com.dalritec.droidbriscolacore.util.AchievementUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;

public class OnlineGameScreen extends com.dalritec.droidbriscolacore.ui.activity.OnlineGameScreen {
	private AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// The three slots sit 300 units above the bottom of the 540 by 900 camera, at x 0, 180 and
		// 360. With 160-wide cards this leaves 20 units between cards and 20 after the last. They
		// are set after super.onCreate, so they replace whatever the base assigned there.
		p1c1 = new int[] {0, CAMERA_HEIGHT-300};
		p1c2 = new int[] {CAMERA_WIDTH/3, CAMERA_HEIGHT-300};
		p1c3 = new int[] {CAMERA_WIDTH/3*2, CAMERA_HEIGHT-300};
		
	}
	
	@Override
	protected void animatePresa() {
		// The base handling runs first, and game.end() then picks between the end sequence and
		// dealing the next cards through giveCards.
		super.animatePresa();
		if(game.end()){
			// A higher score counts as a win. Because the win test comes first, the draw branch
			// below is reached only on equal scores, and a loss records nothing.
			int myPunteggio = game.getPunteggio(thisPlayer);
			int opponentPunteggio = game.getPunteggio(opponentPlayer);
			
			//set achievements
			if(myPunteggio > opponentPunteggio){
				
				// The uploaded score is the points times a level multiplier, so 70 points on
				// MEDIUM give 1400. A level that matches none of the three keeps the raw points.
				int score = myPunteggio;
				if(level.equals(EASY))
					score = myPunteggio*10;
				else if(level.equals(MEDIUM))
					score = myPunteggio*20;
				else if(level.equals(HARD))
					score = myPunteggio*30;

				// The P3 boolean extra of the launching intent chooses which win achievement is
				// recorded, and it defaults to false.
				if(getIntent().getBooleanExtra(P3, false))
					AchievementUtil.win3(this);
				else
					AchievementUtil.win(this);
				
				achievementUtil.uploadScore(preferences, score);
				achievementUtil.setAchieves(this);
			}
			else if(myPunteggio >= opponentPunteggio)
				AchievementUtil.draw(this);
			
			//cancella banco
			background.registerEntityModifier(new MoveModifier(1, 0, -600, 0, 0, easeFunction));

			// Each of this player's won cards gets a timer firing at 1.0 plus 0.2 seconds per
			// index. The timer shrinks the card to 0.7 and moves it into one of two rows of
			// fifteen, at y -30 and 30. Its x is the index times 380, integer-divided by 14, minus
			// 20. Index 1 gives 380/14 = 27, so x is 7; index 14 gives 360; index 15 starts the
			// second row at -20.
			ArrayList<Card> mioPunti = thisPlayer.getPunti();
			for (int x = 0; x < mioPunti.size(); x++) {
				// The loop index and card are copied into finals so the anonymous callback can
				// capture them.
				final int y = x;
				final Card thisCard = mioPunti.get(x);
				final TimerHandler timer = new TimerHandler(1.0f + y * 0.2f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						cardResolver.get(thisCard).registerEntityModifier(new ScaleModifier(0.2f, 1, 0.7f));
						if(y < 15)
							cardResolver.get(thisCard).move(0.3f,(y * 380/14) -20, -30);
						else
							cardResolver.get(thisCard).move(0.3f,((y-15) * 380/14) -20, 30);
					}
				});
				scene.registerUpdateHandler(timer);
				// Z-indices from 40 for own cards and from 80 for the opponent's draw the
				// opponent's cards above this player's. They are set now, not when the timer
				// fires.
				cardResolver.get(thisCard).setZIndex(40+x);
			}

			// The opponent's cards use the same layout, with rows at y 210 and 270.
			ArrayList<Card> opponentPunti = opponentPlayer.getPunti();
			for (int x = 0; x < opponentPunti.size(); x++) {
				final int y = x;
				final Card thisCard = opponentPunti.get(x);
				final TimerHandler timer = new TimerHandler(1.0f + y * 0.2f, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						cardResolver.get(thisCard).registerEntityModifier(new ScaleModifier(0.2f, 1, 0.7f));
						if(y < 15)
							cardResolver.get(thisCard).move(0.3f,(y * 380/14) -20, 210);
						else
							cardResolver.get(thisCard).move(0.3f,((y-15) * 380/14) -20, 270);
					}
				});
				scene.registerUpdateHandler(timer);
				cardResolver.get(thisCard).setZIndex(80+x);
			}

			// Sorting immediately makes the z-indices set above apply before the cards start
			// moving.
			scene.sortChildren(true);

			//punteggio finale
			tot = new Text(290, 620, font, game.getPunteggio(thisPlayer) + "  " + game.getPunteggio(opponentPlayer), getVertexBufferObjectManager());

			// The running point area and counter are on screen only when showPoint is set, so they
			// are detached only then.
			if(showPoint){
				scene.detachChild(areaPunti);
				scene.detachChild(contatorePunti);
			}

			final TimerHandler timer = new TimerHandler(4.5f, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {

					// Engine timers run on the update thread, so showing the interstitial is
					// posted to the UI thread. The isLoaded check skips it when no ad has arrived.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(interstitialAd.isLoaded())
								interstitialAd.show();
						}
					});

					scene.attachChild(tot);

					scene.attachChild(back);
					// back has to be registered as a touch area as well as attached, or the scene
					// would not pass touches to it.
					scene.registerTouchArea(back);

				}
			});
			scene.registerUpdateHandler(timer);
		}
		else
			giveCards();
	}

	@Override
	protected void onSetContentView() {

		// Both the banner and the interstitial requests carry this bundle through AdMobAdapter
		// only when the PREF_GDPR_NPA preference is true; otherwise they use plain requests.
		Bundle extras = new Bundle();
		extras.putString("npa", "1");

		// preferences is assigned here, before its reads below and the score upload in
		// animatePresa.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		final FrameLayout ads = new FrameLayout(this);
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// Create the adView.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		// Tablets and phones use different banner unit ids from string resources.
		if (ApplicationStatus.isTablet(this))
			adView.setAdUnitId(this.getString(R.string.adUnitIdTablet));
		else
			adView.setAdUnitId(this.getString(R.string.adUnitIdSmartphone));

		// The banner sits top-centred and is added after the render surface, so it draws above the
		// game.
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		adView.setBackgroundColor(Color.TRANSPARENT);

		if(preferences.getBoolean(PREF_GDPR_NPA, false))
			adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
		else
			adView.loadAd(new AdRequest.Builder().build());

		// Crea la vista di rendering.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(OnlineGameScreen.createSurfaceViewLayoutParams());

		ads.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		// Add the AdView
		ads.addView(adView, adViewLayoutParams);

		setContentView(ads, layoutParams);

		// The interstitial is created and starts loading here, so it may be ready by the time the
		// match-end timer asks for it.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(this.getString(R.string.adUnitIdInterstitial));

		if(preferences.getBoolean(PREF_GDPR_NPA, false))
			interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
		else
			interstitialAd.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	protected void onPause() {
        // adView is created in onSetContentView, and these three overrides rely on that having
        // run.
        adView.pause();
        super.onPause();
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        adView.resume();
    }
    
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
	
}
