/*
 * Free-edition game screen built on the core NormalGameScreen. It moves player one's three hand
 * slots and adds a top banner ad plus an interstitial over the game surface. When the game ends,
 * animatePresa records win or draw achievements and a level-weighted score, then lays out both
 * players' captured cards on timers. 4.5 seconds later it shows the interstitial if loaded and
 * attaches the final score text and back button. The banner follows the activity lifecycle through
 * pause, resume and destroy.
 */
package com.dalritec.briscola.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalritec.apputils.ui.util.ApplicationStatus;
import com.dalritec.briscola.R;
import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.elements.Card;
import com.dalritec.droidbriscolacore.ui.activity.NormalGameScreen;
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

public class GameScreen extends NormalGameScreen {

    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so these coordinates replace the superclass's; the slots sit
        // 300 px above the bottom at x = 0, a third and two thirds of CAMERA_WIDTH (0, 160, 320
        // for a width of 480).
        p1c1 = new int[]{0, CAMERA_HEIGHT - 300};
        p1c2 = new int[]{CAMERA_WIDTH / 3, CAMERA_HEIGHT - 300};
        p1c3 = new int[]{CAMERA_WIDTH / 3 * 2, CAMERA_HEIGHT - 300};
    }

    @Override
    protected void animatePresa() {
        super.animatePresa();
        if (game.end()) {
            int p1 = game.getPunteggio(player1);
            int p2 = game.getPunteggio(player2);
            // Only a strict win earns a score, multiplied by difficulty: 70 points on MEDIUM
            // uploads 1400; a level outside the three leaves p1 unchanged.
            if (p1 > p2) {
                if (level.equals(GameProps.EASY))
                    p1 = p1 * 10;
                else if (level.equals(GameProps.MEDIUM))
                    p1 = p1 * 20;
                else if (level.equals(GameProps.HARD))
                    p1 = p1 * 30;
                // The P3 extra selects the three-player win achievement instead of the normal one.
                if (getIntent().getBooleanExtra(GameProps.P3, false))
                    AchievementUtil.win3(this);
                else
                    AchievementUtil.win(this);
                achievementUtil.uploadScore(preferences, p1);
                achievementUtil.setAchieves(this);

            } else if (p1 >= p2) {
                AchievementUtil.draw(this);
            }
            // Slides the background 600 px to the left over one second.
            background.registerEntityModifier(new MoveModifier(1, 0, -600, 0, 0, easeFunction));
            ArrayList<Card> punti1 = player1.getPunti();
            for (int i = 0; i < punti1.size(); i++) {
                final Card card = punti1.get(i);
                final int x = i;
                // Cards start moving one by one, 0.2 s apart from 1 s on; the first 15 form a row
                // at y = -30, the rest a second row at y = 30. Integer math spaces them 380/14 px,
                // so card 7 lands at 7*380/14-20 = 170.
                TimerHandler cardTimerHandler = new TimerHandler(1 + i * 0.2f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        cardResolver.get(card).registerEntityModifier(new ScaleModifier(.2f, 1f, .7f));
                        if (x < 15)
                            cardResolver.get(card).move(.3f, (x * 380 / 14) - 20, -30);
                        else
                            cardResolver.get(card).move(.3f, ((x - 15) * 380 / 14) - 20, 30);
                    }
                });
                scene.registerUpdateHandler(cardTimerHandler);
                // Set now, before the timer fires, so sortChildren below already stacks the cards;
                // player one's start at z 40, player two's at 80.
                cardResolver.get(card).setZIndex(i + 40);
            }
            ArrayList<Card> punti2 = player2.getPunti();
            for (int i = 0; i < punti2.size(); i++) {
                final Card card = punti2.get(i);
                final int x = i;
                TimerHandler cardTimerHandler = new TimerHandler(1 + i * 0.2f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        cardResolver.get(card).registerEntityModifier(new ScaleModifier(.2f, 1f, .7f));
                        // Player two's rows use the same spacing but sit lower, at y = 210 and
                        // 270.
                        if (x < 15)
                            cardResolver.get(card).move(.3f, (x * 380 / 14) - 20, 210);
                        else
                            cardResolver.get(card).move(.3f, ((x - 15) * 380 / 14) - 20, 270);
                    }
                });
                scene.registerUpdateHandler(cardTimerHandler);
                cardResolver.get(card).setZIndex(i + 80);
            }
            scene.sortChildren(true);
            // Built now from the final scores but attached only when the text timer fires.
            tot = new Text(290, 620, font, game.getPunteggio(player1) + "  " + game.getPunteggio(player2), getVertexBufferObjectManager());
            // Removes the running score display so it does not overlap the final total.
            if (showPoint) {
                scene.detachChild(areaPunti);
                scene.detachChild(contatorePunti);
            }
            // This callback runs on the engine's update thread, so showing the interstitial is
            // posted to the UI thread with runOnUiThread, while the score text and back button are
            // attached to the scene directly.
            TimerHandler textTimerHandler = new TimerHandler(4.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    GameScreen.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Shows the ad only if the load started in onSetContentView has
                            // finished; otherwise no ad appears.
                            if (interstitialAd.isLoaded())
                                interstitialAd.show();
                        }
                    });
                    scene.attachChild(tot);
                    scene.attachChild(back);
                    scene.registerTouchArea(back);
                }
            });
            scene.registerUpdateHandler(textTimerHandler);
        } else giveCards();
    }

    @Override
    protected void onSetContentView() {
        // The npa=1 network extra asks AdMob for non-personalized ads; it is added only when the
        // GDPR preference saved by MainScreen is true.
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        // Loaded here because both ad requests below read the GDPR choice from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        FrameLayout frameLayout = new FrameLayout(this);

        final FrameLayout.LayoutParams frameLayoutLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // Tablets and phones use different banner ad units.
        if (ApplicationStatus.isTablet(this))
            adView.setAdUnitId(getString(R.string.adUnitIdTablet));
        else
            adView.setAdUnitId(getString(R.string.adUnitIdSmartphone));

        final FrameLayout.LayoutParams adViewLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        adView.setBackgroundColor(Color.TRANSPARENT);

        if (preferences.getBoolean(GameProps.PREF_GDPR_NPA, false)) {
            adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        final FrameLayout.LayoutParams surfaceViewLayoutParams =
                new FrameLayout.LayoutParams(NormalGameScreen.createSurfaceViewLayoutParams());
        // The surface is added first and the banner second, so the banner draws over the game at
        // top center.
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        frameLayout.addView(adView, adViewLayoutParams);
        this.setContentView(frameLayout, frameLayoutLayoutParams);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.adUnitIdInterstitial));
        if (preferences.getBoolean(GameProps.PREF_GDPR_NPA, false)) {
            interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
        } else {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pauses, resumed after it resumes, and
        // destroyed before the superclass tears down.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

}
