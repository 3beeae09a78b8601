/*
 * Base AndEngine activity for a two-player card game in which the human faces a CPU: it loads
 * settings, sprites and sounds, lays out a 540×900 portrait scene and animates the deal. onCreate
 * reads preferences, creates the Game and orders its players by the parity of the two scores
 * passed in the Intent. The engine then calls onCreateEngineOptions, onCreateResources (sound,
 * then loadResources) and onCreateScene in turn. loadResources fills cardResolver, the map from
 * each game Card to its on-screen CardSprite that every later move, show or z-order change goes
 * through. initAnimation deals with one-shot timers and finally turns on the touchEnabled flag
 * that gates player input.
 */
package com.dalritec.droidbriscolacore.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.elements.CPU;
import com.dalritec.droidbriscolacore.elements.Card;
import com.dalritec.droidbriscolacore.elements.Deck;
import com.dalritec.droidbriscolacore.elements.Game;
import com.dalritec.droidbriscolacore.elements.Player;
import com.dalritec.droidbriscolacore.ui.CardSprite;
import com.dalritec.droidbriscolacore.ui.QuitDialog;
import com.dalritec.droidbriscolacore.util.AchievementUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseCubicOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class BaseGameScreen extends SimpleBaseGameActivity {
	private GoogleSignInClient googleSignInClient;
	/**
	 * Request code given to startActivityForResult in onCreate, so the sign-in result can be told
	 * apart from other activity results.
	 */
	private static final int SIGNIN_INTENT = 991;
	protected AchievementUtil achievementUtil;

	/**
	 * When true, animateCardP2 turns the CPU's hand face up before dealing it.
	 */
	protected boolean debug = false;
	/**
	 * The layout arrays below are computed from these two values by field initializers, which run
	 * in textual order before any subclass constructor. A subclass that changes CAMERA_WIDTH or
	 * CAMERA_HEIGHT later will not move them. With 540×900, the middle and right slots sit at x
	 * 180 and 360.
	 */
	protected int CAMERA_WIDTH = 540;
	protected int CAMERA_HEIGHT = 900;
	protected int[] p2c1 = new int[] { 0, 0 };
	protected int[] p2c2 = new int[] { CAMERA_WIDTH / 3, 0 };
	protected int[] p2c3 = new int[] { CAMERA_WIDTH / 3 * 2, 0 };
	/**
	 * Bottom row for player1: each card's y is 900 - CARD_HEIGHT, so its lower edge meets the
	 * bottom of the camera.
	 */
	protected int[] p1c1 = new int[] { 0, CAMERA_HEIGHT - GameProps.CARD_HEIGHT };
	protected int[] p1c2 = new int[] { CAMERA_WIDTH / 3, CAMERA_HEIGHT - GameProps.CARD_HEIGHT };
	protected int[] p1c3 = new int[] { CAMERA_WIDTH / 3 * 2, CAMERA_HEIGHT - GameProps.CARD_HEIGHT };
	/**
	 * Spot where the deck rests and where every dealt card starts its move: (405, 300) with the
	 * default camera.
	 */
	protected int[] deckPos = new int[] { CAMERA_WIDTH / 4 * 3, CAMERA_HEIGHT / 3 };
	/**
	 * Evaluates to (135, 360) and (0, 300) with the default camera size.
	 */
	protected int[] p1Thrown = new int[] { CAMERA_WIDTH / 4, CAMERA_HEIGHT / 5 * 2 };
	protected int[] p2Thrown = new int[] { 0, CAMERA_HEIGHT / 3 };

	protected Sound slide;
	protected IEaseFunction easeFunction = EaseCubicOut.getInstance();
	protected Rectangle c1, c2, c3, areaPunti;
	protected Sprite background, back, next;
	/**
	 * Static, so all instances of this activity share them, and each run of loadResources replaces
	 * them with new sprites for the current theme. The names follow the Card arguments, so c210 is
	 * the sprite for new Card(2, 10).
	 */
	protected static CardSprite c00, c11, c12, c13, c14, c15, c16, c17, c18, c19, c110, c21, c22, c23, c24, c25, c26, c27, c28, c29, c210, c31, c32, c33, c34,
			c35, c36, c37, c38, c39, c310, c41, c42, c43, c44, c45, c46, c47, c48, c49, c410;
	protected Scene scene;
	protected Text contatorePunti, numCards, tot;
	protected Font font;
	protected Game game;
	protected Player player1, player2, vincitore;
	protected int numCard;
	/**
	 * Starts false by Java default and is only set to true by initAnimation's 4.5 s timer, so no
	 * input is accepted while the cards are being dealt.
	 */
	private boolean touchEnabled;
	protected String level;
	private String cardTheme;
	protected boolean deckEmpty;
	protected SharedPreferences preferences;
	/**
	 * Read from preferences in onCreate. When it is false, onCreateResources leaves slide null.
	 */
	private boolean sound;
	protected boolean showPoint;
	protected int p1Choosed, p2Choosed, puntip1, puntip2;
	protected Vibrator vibrator;
	protected boolean vibro;

	/**
	 * Capacity 41 matches the 41 entries added in loadResources. Keys are new Card instances,
	 * while lookups use the cards held by the Game, so every get depends on Card's equals and
	 * hashCode matching cards by value.
	 */
	protected Map<Card, CardSprite> cardResolver = new HashMap<>(41);

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// AndEngine's BaseGameActivity calls onCreateEngineOptions from inside super.onCreate,
		// before the preference reads below. It only uses values set by field initializers.
		super.onCreate(pSavedInstanceState);
		// Lets the hardware volume keys control the music stream, which is the stream the game
		// sounds play on.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored value looks like a dotted name. For "com.dalritec.briscola.napoletane" the
		// next line keeps "napoletane", which becomes a folder under gfx/cards/. A value with no
		// dot is kept whole, because lastIndexOf gives -1 and the substring starts at 0.
		cardTheme = preferences.getString(GameProps.PREF_MAZZO, GameProps.PREF_NAPOLETANE);
		// substring theme name (everything after last dot)
		cardTheme = cardTheme.substring(cardTheme.lastIndexOf(".") + 1);
		sound = preferences.getBoolean(GameProps.PREF_SOUND, true);
		vibro = preferences.getBoolean(GameProps.PREF_VIBRO, true);
		showPoint = preferences.getBoolean(GameProps.PREF_SHOWPOINT, false);
		level = preferences.getString(GameProps.PREF_LEVEL, GameProps.MEDIUM);
		// Stored for use during play, and left alone when the vibro preference is off.
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		player1 = new Player("p1");
		player2 = new Player("p2");
		player1.setType(GameProps.HUMAN_PLAYER);
		player2.setType(GameProps.CPU_PLAYER);
		Deck deck = new Deck();
		game = new Game(deck);
		// Scores carried over from a previous hand through the Intent. Both default to 0, so a
		// fresh match has an even sum and player1 goes first.
		puntip1 = getIntent().getIntExtra(GameProps.PWP1, 0);
		puntip2 = getIntent().getIntExtra(GameProps.PWP2, 0);
		// The parity of the total score alternates who leads. For example, scores 1 and 0 give an
		// odd sum, so player2 is added first and touch stays off. With an even sum, touch is
		// turned on later by initAnimation.
		if ((puntip1 + puntip2) % 2 == 0) {
			game.addPlayer(player1);
			game.addPlayer(player2);
		} else {
			this.setTouchEnabled(false);
			game.addPlayer(player2);
			game.addPlayer(player1);
		}
		googleSignInClient = GoogleSignIn.getClient(
				this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		// Launches the Games sign-in screen on every onCreate. Its outcome comes back tagged with
		// SIGNIN_INTENT.
		startActivityForResult(googleSignInClient.getSignInIntent(), SIGNIN_INTENT);

		achievementUtil = AchievementUtil.getInstance(getApplicationContext());
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Camera at the fixed design size. FillResolutionPolicy stretches it over the whole screen
		// without keeping the aspect ratio.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				camera);
		// Must be set so the engine provides the SoundManager that onCreateResources passes to
		// SoundFactory.
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	protected void onCreateResources() {

		// Asset paths below are resolved under assets/sound/.
		SoundFactory.setAssetBasePath("sound/");

		try {
			// If loading fails, only the error is logged, and slide keeps whatever it held, which
			// is null on a first run. Later calls to CardSprite.move therefore receive null
			// whenever the sound setting is off or loading failed.
			if (sound)
				slide = SoundFactory.createSoundFromAsset(getSoundManager(), this, "slide.wav");
			else
				slide = null;
		} catch (final IOException e) {
			Debug.e(e);
		}
		// Runs after onCreate, so game, cardTheme and the players it reads are already set.
		this.loadResources();
	}

	@Override
	protected Scene onCreateScene() {
		// this.scene is not created here. It must already be non-null when the engine calls this
		// method, or attachChild throws a NullPointerException. The background is attached first,
		// as the bottom layer.
		this.scene.attachChild(this.background);

		// All 41 card sprites are attached, whether or not they will appear in this game. Their
		// draw order is later set by z-index (0 background, 1 deck, 100 raised card, 999 and 1000
		// HUD) and applied by sortChildren.
		this.scene.attachChild(c00);
		this.scene.attachChild(c11);
		this.scene.attachChild(c12);

		this.scene.attachChild(c13);
		this.scene.attachChild(c14);
		this.scene.attachChild(c15);

		this.scene.attachChild(c16);
		this.scene.attachChild(c17);
		this.scene.attachChild(c18);

		this.scene.attachChild(c19);
		this.scene.attachChild(c110);
		this.scene.attachChild(c21);

		this.scene.attachChild(c22);
		this.scene.attachChild(c23);
		this.scene.attachChild(c24);

		this.scene.attachChild(c25);
		this.scene.attachChild(c26);
		this.scene.attachChild(c27);

		this.scene.attachChild(c28);
		this.scene.attachChild(c29);
		this.scene.attachChild(c210);

		this.scene.attachChild(c31);
		this.scene.attachChild(c32);
		this.scene.attachChild(c33);

		this.scene.attachChild(c34);
		this.scene.attachChild(c35);
		this.scene.attachChild(c36);

		this.scene.attachChild(c37);
		this.scene.attachChild(c38);
		this.scene.attachChild(c39);

		this.scene.attachChild(c310);
		this.scene.attachChild(c41);
		this.scene.attachChild(c42);

		this.scene.attachChild(c43);
		this.scene.attachChild(c44);
		this.scene.attachChild(c45);

		this.scene.attachChild(c46);
		this.scene.attachChild(c47);
		this.scene.attachChild(c48);

		this.scene.attachChild(c49);
		this.scene.attachChild(c410);

		// c1, c2 and c3 are attached last and are the only touch areas registered here. They must
		// be assigned before this point, since loadResources does not create them.
		this.scene.attachChild(c1);
		this.scene.attachChild(c2);
		this.scene.attachChild(c3);

		this.scene.registerTouchArea(c1);
		this.scene.registerTouchArea(c2);
		this.scene.registerTouchArea(c3);

		// The score bar and the two text counters exist in every case, but they are attached only
		// when the show-points preference is on.
		if (this.showPoint) {
			this.scene.attachChild(areaPunti);
			this.scene.attachChild(numCards);
			this.scene.attachChild(contatorePunti);

		}

		return this.scene;
	}

	/**
	 * Raises card i of the hand that is due to play to z-index 100, above the deck (1) and the
	 * background (0) but below the HUD (999 and 1000).
	 */
	protected void bringToFront(final int i) {

		// When the turn order is empty, nothing changes. Otherwise the player at its head decides
		// which hand is indexed.
		if (!game.getTurnoGiocatori().isEmpty()) {

			if (game.getTurnoGiocatori().peek().equals(this.player1)) {
				cardResolver.get(this.player1.getMano().get(i)).setZIndex(100);

			} else {
				cardResolver.get(this.player2.getMano().get(i)).setZIndex(100);

			}
			// New z-index values only take effect once the scene's children are re-sorted.
			scene.sortChildren();
		}
	}

	/**
	 * Deals player1's three cards from the deck to the bottom row. Each move takes 1.0 s and they
	 * start at 0.5, 0.8 and 1.1 s, so the last one lands at 2.1 s. In the two-player mode (is2P
	 * true) the cards are left face down.
	 */
	private void animateCardP1(final boolean is2P) {
		// TimerHandler fires once after its delay. It is registered on the scene, so it counts
		// scene update time.
		final TimerHandler t1 = new TimerHandler(0.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// In two-player mode the face-up call is skipped, so the card stays covered as set
				// in loadResources.
				if (!is2P) {
					cardResolver.get(player1.getMano().get(0)).show();
				}
				cardResolver.get(player1.getMano().get(0)).move(1.0f, deckPos[0], p1c1[0], deckPos[1], p1c1[1], slide);

			}
		});
		this.scene.registerUpdateHandler(t1);
		final TimerHandler t2 = new TimerHandler(0.8f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!is2P) {
					cardResolver.get(player1.getMano().get(1)).show();
				}
				cardResolver.get(player1.getMano().get(1)).move(1.0f, deckPos[0], p1c2[0], deckPos[1], p1c2[1], slide);
			}
		});
		this.scene.registerUpdateHandler(t2);
		final TimerHandler t3 = new TimerHandler(1.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!is2P) {
					cardResolver.get(player1.getMano().get(2)).show();
				}
				cardResolver.get(player1.getMano().get(2)).move(1.0f, deckPos[0], p1c3[0], deckPos[1], p1c3[1], slide);
			}
		});
		this.scene.registerUpdateHandler(t3);
	}

	/**
	 * Deals player2's three cards to the top row (x 0, 180, 360, y 0) on the same 0.5, 0.8 and 1.1
	 * s schedule as animateCardP1. It never calls show, so they stay covered unless debug is on.
	 */
	private void animateCardP2() {

		if (debug) {
			for (Card c : player2.getMano()) {
				cardResolver.get(c).show();
			}
		}
		final TimerHandler t1 = new TimerHandler(0.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				cardResolver.get(player2.getMano().get(0)).move(1.0f, deckPos[0], p2c1[0], deckPos[1], p2c1[1], slide);

			}
		});
		this.scene.registerUpdateHandler(t1);
		final TimerHandler t2 = new TimerHandler(0.8f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				cardResolver.get(player2.getMano().get(1)).move(1.0f, deckPos[0], p2c2[0], deckPos[1], p2c2[1], slide);
			}
		});
		this.scene.registerUpdateHandler(t2);
		final TimerHandler t3 = new TimerHandler(1.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				cardResolver.get(player2.getMano().get(2)).move(1.0f, deckPos[0], p2c3[0], deckPos[1], p2c3[1], slide);
			}
		});
		this.scene.registerUpdateHandler(t3);
	}

	/**
	 * game.start() picks the player returned as starter, and vincitore is set to the other one,
	 * whose hand is dealt first. The second hand is scheduled at 2.5 s, so its cards start at 3.0,
	 * 3.3 and 3.6 s and the last one lands at 4.6 s.
	 */
	protected void initAnimation(final boolean is2P) {
		Player start = this.game.start();

		if (start.equals(player1)) {
			vincitore = player2;
		} else {
			vincitore = player1;
		}

		// Slides the first card of the deck from its starting x of 540 (the right edge) to the
		// deck spot over 0.5 s.
		cardResolver.get(this.game.getMazzo().getCarte().get(0)).move(0.5f, deckPos[0], deckPos[1]);

		if (vincitore.equals(player1)) {
			animateCardP1(is2P);
			final TimerHandler t4 = new TimerHandler(2.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					animateCardP2();
				}
			});
			this.scene.registerUpdateHandler(t4);
		} else {
			animateCardP2();
			final TimerHandler t4 = new TimerHandler(2.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					animateCardP1(is2P);
				}
			});
			this.scene.registerUpdateHandler(t4);
		}

		// At 4.5 s the briscola card is revealed. This is 0.1 s before the last dealt card lands.
		final TimerHandler t1 = new TimerHandler(4.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// z-index 0 puts it under the deck cards (z 1). Turned -90 degrees and shifted 80
				// px left, from x 405 to 325, it sticks out beside the deck.
				cardResolver.get(game.getBriscola()).setZIndex(0);
				cardResolver.get(game.getBriscola()).show();
				cardResolver.get(game.getBriscola()).registerEntityModifier(new RotationModifier(0.5f, 0, -90));
				cardResolver.get(game.getBriscola()).move(1.0f, deckPos[0], deckPos[0] - 80, deckPos[1], deckPos[1]);
				scene.sortChildren();

				// Same parity test as in onCreate. Touch is enabled only when player1 leads. With
				// an odd sum it stays off here.
				if ((puntip1 + puntip2) % 2 == 0) {
					setTouchEnabled(true);
				}
			}
		});
		this.scene.registerUpdateHandler(t1);

	}

	/**
	 * Chooses the CPU's card by the level preference: EASY uses CPU.hard, MEDIUM uses
	 * CPU.tiraAvanzato, and any other value uses CPU.tiraAvanzato2. The strategies return a
	 * 1-based slot number, which is why the next check and the return subtract one.
	 */
	protected int calaCPU() {
		int tirata;
		if (this.level.equals(GameProps.EASY))
			tirata = CPU.hard(game, player2);
		else if (this.level.equals(GameProps.MEDIUM))
			tirata = CPU.tiraAvanzato(game, player2);
		else
			tirata = CPU.tiraAvanzato2(game, player2);
		// controllo ultima tirata
		if (player2.getMano().get(tirata - 1).equals(GameProps.NO_CARD)) {
			// If the slot chosen by the level's strategy holds GameProps.NO_CARD, the choice is
			// replaced with CPU.hard's pick, and that pick is not checked again.
			tirata = CPU.hard(game, player2);
		}
		// Converts to a 0-based index. For example, a strategy result of 3 returns 2, the third
		// card of player2's hand.
		return tirata -= 1;
	}

	@Override
	public void onBackPressed() {
		// Shows a confirmation dialog instead of the default back behaviour, so the activity is
		// not finished directly here.
		QuitDialog dialog = new QuitDialog(this);
		dialog.show();
	}

	protected boolean isTouchEnabled() {
		return touchEnabled;
	}

	protected void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	// load and initialize resources:
	protected void loadResources() {

		// Full-width bar, 45 px tall, at the top of the screen. z-index 999 keeps it over the
		// cards and under the text drawn on it.
		areaPunti = new Rectangle(0, 0, CAMERA_WIDTH, 45, getVertexBufferObjectManager());
		areaPunti.setColor(Color.BLACK);
		areaPunti.setAlpha(100);
		areaPunti.setZIndex(999);
		// Each font packs its glyphs into an atlas of its own, so neither overwrites the other.
		ITexture fontTexture1 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture fontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// The 60 px grey font is kept in this.font. The 40 px white font is used only for the two
		// HUD counters below.
		this.font = FontFactory.createFromAsset(this.getFontManager(), fontTexture1, this.getAssets(), GameProps.APP_FONT, 60,
				true, android.graphics.Color.rgb(72, 72, 72));
		final Font f2 = FontFactory.createFromAsset(this.getFontManager(), fontTexture2, this.getAssets(), GameProps.APP_FONT, 40,
				true, android.graphics.Color.rgb(255, 255, 255));
		this.font.load();
		f2.load();

		// The text is a placeholder until the game updates it. The 25 sets the maximum number of
		// characters these Text objects can show after later setText calls.
		numCards = new Text(10, 5, f2, "Cards: 34", 25, this.getVertexBufferObjectManager());
		contatorePunti = new Text(180, 5, f2, "Points: 0", 25, this.getVertexBufferObjectManager());
		numCards.setZIndex(1000);
		contatorePunti.setZIndex(1000);

		// imposto la directory da dove espandere le texture
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// 1280×1280 atlas holding the background image, which is placed at the origin.
		final BitmapTextureAtlas bg = new BitmapTextureAtlas(this.getTextureManager(), 1280, 1280);
		bg.load();
		final TextureRegion bg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg, this.getAssets(), "game_background.jpg", 0, 0);
		this.background = new Sprite(0, 0, bg_region, this.getVertexBufferObjectManager());
		this.background.setZIndex(0);
		// indietro
		final BitmapTextureAtlas bt_back = new BitmapTextureAtlas(this.getTextureManager(), 100, 100);
		bt_back.load();
		final TextureRegion tr_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bt_back, this.getAssets(), "back.png", 0, 0);
		// When the user first touches down on the arrow, the activity is finished. finish is
		// posted to the UI thread because AndEngine delivers touch callbacks on its update thread.
		// Returning false leaves the event unconsumed.
		this.back = new Sprite(400, 710, tr_back, this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							BaseGameScreen.this.finish();
						}
					});

				}
				return false;
			}
		};
		this.back.setZIndex(1000);

		// carte

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/cards/" + cardTheme + "/");

		// Card back image. This one region rt is passed to every CardSprite as the covered face.
		final BitmapTextureAtlas retro = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		retro.load();
		final TextureRegion rt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(retro, this.getAssets(), "retro.png", 0, 0);

		// var c0s
		// create the textures and regions
		final BitmapTextureAtlas btc00 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc00.load();
		final TextureRegion trc00 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc00, this.getAssets(), "00.png", 0, 0);

		// Every card starts at (540, 300): level with the deck, at the camera's right edge.
		c00 = new CardSprite(new Card(0, 0), CAMERA_WIDTH, deckPos[1], trc00, rt, this.getVertexBufferObjectManager());

		// var c1s
		final BitmapTextureAtlas btc11 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc11.load();
		final TextureRegion trc11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc11, this.getAssets(), "11.png", 0, 0);

		c11 = new CardSprite(new Card(1, 1), CAMERA_WIDTH, deckPos[1], trc11, rt, this.getVertexBufferObjectManager());

		// seconda
		final BitmapTextureAtlas btc12 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc12.load();
		final TextureRegion trc12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc12, this.getAssets(), "12.png", 0, 0);

		c12 = new CardSprite(new Card(1, 2), CAMERA_WIDTH, deckPos[1], trc12, rt, this.getVertexBufferObjectManager());

		// terza
		final BitmapTextureAtlas btc13 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc13.load();
		final TextureRegion trc13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc13, this.getAssets(), "13.png", 0, 0);

		c13 = new CardSprite(new Card(1, 3), CAMERA_WIDTH, deckPos[1], trc13, rt, this.getVertexBufferObjectManager());

		// quarta
		final BitmapTextureAtlas btc14 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc14.load();
		final TextureRegion trc14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc14, this.getAssets(), "14.png", 0, 0);

		c14 = new CardSprite(new Card(1, 4), CAMERA_WIDTH, deckPos[1], trc14, rt, this.getVertexBufferObjectManager());

		// quinta
		final BitmapTextureAtlas btc15 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc15.load();
		final TextureRegion trc15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc15, this.getAssets(), "15.png", 0, 0);

		c15 = new CardSprite(new Card(1, 5), CAMERA_WIDTH, deckPos[1], trc15, rt, this.getVertexBufferObjectManager());

		// sesta
		final BitmapTextureAtlas btc16 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc16.load();
		final TextureRegion trc16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc16, this.getAssets(), "16.png", 0, 0);

		c16 = new CardSprite(new Card(1, 6), CAMERA_WIDTH, deckPos[1], trc16, rt, this.getVertexBufferObjectManager());

		// settima
		final BitmapTextureAtlas btc17 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc17.load();
		final TextureRegion trc17 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc17, this.getAssets(), "17.png", 0, 0);

		c17 = new CardSprite(new Card(1, 7), CAMERA_WIDTH, deckPos[1], trc17, rt, this.getVertexBufferObjectManager());

		// ottava
		final BitmapTextureAtlas btc18 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc18.load();
		final TextureRegion trc18 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc18, this.getAssets(), "18.png", 0, 0);

		c18 = new CardSprite(new Card(1, 8), CAMERA_WIDTH, deckPos[1], trc18, rt, this.getVertexBufferObjectManager());

		// nona
		final BitmapTextureAtlas btc19 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc19.load();
		final TextureRegion trc19 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc19, this.getAssets(), "19.png", 0, 0);

		c19 = new CardSprite(new Card(1, 9), CAMERA_WIDTH, deckPos[1], trc19, rt, this.getVertexBufferObjectManager());

		// decima
		final BitmapTextureAtlas btc110 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc110.load();
		final TextureRegion trc110 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc110, this.getAssets(), "110.png", 0, 0);

		c110 = new CardSprite(new Card(1, 10), CAMERA_WIDTH, deckPos[1], trc110, rt, this.getVertexBufferObjectManager());

		// var c2s
		// prima
		final BitmapTextureAtlas btc21 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc21.load();
		final TextureRegion trc21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc21, this.getAssets(), "21.png", 0, 0);

		c21 = new CardSprite(new Card(2, 1), CAMERA_WIDTH, deckPos[1], trc21, rt, this.getVertexBufferObjectManager());

		// seconda
		final BitmapTextureAtlas btc22 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc22.load();
		final TextureRegion trc22 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc22, this.getAssets(), "22.png", 0, 0);

		c22 = new CardSprite(new Card(2, 2), CAMERA_WIDTH, deckPos[1], trc22, rt, this.getVertexBufferObjectManager());

		// terza
		final BitmapTextureAtlas btc23 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc23.load();
		final TextureRegion trc23 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc23, this.getAssets(), "23.png", 0, 0);

		c23 = new CardSprite(new Card(2, 3), CAMERA_WIDTH, deckPos[1], trc23, rt, this.getVertexBufferObjectManager());

		// quarta
		final BitmapTextureAtlas btc24 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc24.load();
		final TextureRegion trc24 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc24, this.getAssets(), "24.png", 0, 0);

		c24 = new CardSprite(new Card(2, 4), CAMERA_WIDTH, deckPos[1], trc24, rt, this.getVertexBufferObjectManager());

		// quinta
		final BitmapTextureAtlas btc25 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc25.load();
		final TextureRegion trc25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc25, this.getAssets(), "25.png", 0, 0);

		c25 = new CardSprite(new Card(2, 5), CAMERA_WIDTH, deckPos[1], trc25, rt, this.getVertexBufferObjectManager());

		// sesta
		final BitmapTextureAtlas btc26 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc26.load();
		final TextureRegion trc26 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc26, this.getAssets(), "26.png", 0, 0);

		c26 = new CardSprite(new Card(2, 6), CAMERA_WIDTH, deckPos[1], trc26, rt, this.getVertexBufferObjectManager());

		// settima
		final BitmapTextureAtlas btc27 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc27.load();
		final TextureRegion trc27 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc27, this.getAssets(), "27.png", 0, 0);

		c27 = new CardSprite(new Card(2, 7), CAMERA_WIDTH, deckPos[1], trc27, rt, this.getVertexBufferObjectManager());

		// ottava
		final BitmapTextureAtlas btc28 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc28.load();
		final TextureRegion trc28 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc28, this.getAssets(), "28.png", 0, 0);

		c28 = new CardSprite(new Card(2, 8), CAMERA_WIDTH, deckPos[1], trc28, rt, this.getVertexBufferObjectManager());

		// nona
		final BitmapTextureAtlas btc29 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc29.load();
		final TextureRegion trc29 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc29, this.getAssets(), "29.png", 0, 0);

		c29 = new CardSprite(new Card(2, 9), CAMERA_WIDTH, deckPos[1], trc29, rt, this.getVertexBufferObjectManager());

		// decima
		final BitmapTextureAtlas btc210 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc210.load();
		final TextureRegion trc210 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc210, this.getAssets(), "210.png", 0, 0);

		c210 = new CardSprite(new Card(2, 10), CAMERA_WIDTH, deckPos[1], trc210, rt, this.getVertexBufferObjectManager());

		// vars c3s
		// prima
		final BitmapTextureAtlas btc31 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc31.load();
		final TextureRegion trc31 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc31, this.getAssets(), "31.png", 0, 0);

		c31 = new CardSprite(new Card(3, 1), CAMERA_WIDTH, deckPos[1], trc31, rt, this.getVertexBufferObjectManager());

		// seconda
		final BitmapTextureAtlas btc32 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc32.load();
		final TextureRegion trc32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc32, this.getAssets(), "32.png", 0, 0);

		c32 = new CardSprite(new Card(3, 2), CAMERA_WIDTH, deckPos[1], trc32, rt, this.getVertexBufferObjectManager());

		// terza
		final BitmapTextureAtlas btc33 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc33.load();
		final TextureRegion trc33 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc33, this.getAssets(), "33.png", 0, 0);

		c33 = new CardSprite(new Card(3, 3), CAMERA_WIDTH, deckPos[1], trc33, rt, this.getVertexBufferObjectManager());

		// quarta
		final BitmapTextureAtlas btc34 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc34.load();
		final TextureRegion trc34 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc34, this.getAssets(), "34.png", 0, 0);

		c34 = new CardSprite(new Card(3, 4), CAMERA_WIDTH, deckPos[1], trc34, rt, this.getVertexBufferObjectManager());

		// quinta
		final BitmapTextureAtlas btc35 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc35.load();
		final TextureRegion trc35 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc35, this.getAssets(), "35.png", 0, 0);

		c35 = new CardSprite(new Card(3, 5), CAMERA_WIDTH, deckPos[1], trc35, rt, this.getVertexBufferObjectManager());

		// sesta
		final BitmapTextureAtlas btc36 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc36.load();
		final TextureRegion trc36 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc36, this.getAssets(), "36.png", 0, 0);

		c36 = new CardSprite(new Card(3, 6), CAMERA_WIDTH, deckPos[1], trc36, rt, this.getVertexBufferObjectManager());

		// settima
		final BitmapTextureAtlas btc37 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc37.load();
		final TextureRegion trc37 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc37, this.getAssets(), "37.png", 0, 0);

		c37 = new CardSprite(new Card(3, 7), CAMERA_WIDTH, deckPos[1], trc37, rt, this.getVertexBufferObjectManager());

		// ottava
		final BitmapTextureAtlas btc38 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc38.load();
		final TextureRegion trc38 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc38, this.getAssets(), "38.png", 0, 0);

		c38 = new CardSprite(new Card(3, 8), CAMERA_WIDTH, deckPos[1], trc38, rt, this.getVertexBufferObjectManager());

		// nona
		final BitmapTextureAtlas btc39 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc39.load();
		final TextureRegion trc39 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc39, this.getAssets(), "39.png", 0, 0);

		c39 = new CardSprite(new Card(3, 9), CAMERA_WIDTH, deckPos[1], trc39, rt, this.getVertexBufferObjectManager());

		// decima
		final BitmapTextureAtlas btc310 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc310.load();
		final TextureRegion trc310 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc310, this.getAssets(), "310.png", 0, 0);

		c310 = new CardSprite(new Card(3, 10), CAMERA_WIDTH, deckPos[1], trc310, rt, this.getVertexBufferObjectManager());

		// vars c4s
		// prima
		final BitmapTextureAtlas btc41 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc41.load();
		final TextureRegion trc41 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc41, this.getAssets(), "41.png", 0, 0);

		c41 = new CardSprite(new Card(4, 1), CAMERA_WIDTH, deckPos[1], trc41, rt, this.getVertexBufferObjectManager());

		// seconda
		final BitmapTextureAtlas btc42 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc42.load();
		final TextureRegion trc42 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc42, this.getAssets(), "42.png", 0, 0);

		c42 = new CardSprite(new Card(4, 2), CAMERA_WIDTH, deckPos[1], trc42, rt, this.getVertexBufferObjectManager());

		// terza
		final BitmapTextureAtlas btc43 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc43.load();
		final TextureRegion trc43 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc43, this.getAssets(), "43.png", 0, 0);

		c43 = new CardSprite(new Card(4, 3), CAMERA_WIDTH, deckPos[1], trc43, rt, this.getVertexBufferObjectManager());

		// quarta
		final BitmapTextureAtlas btc44 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc44.load();
		final TextureRegion trc44 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc44, this.getAssets(), "44.png", 0, 0);

		c44 = new CardSprite(new Card(4, 4), CAMERA_WIDTH, deckPos[1], trc44, rt, this.getVertexBufferObjectManager());

		// quinta
		final BitmapTextureAtlas btc45 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc45.load();
		final TextureRegion trc45 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc45, this.getAssets(), "45.png", 0, 0);

		c45 = new CardSprite(new Card(4, 5), CAMERA_WIDTH, deckPos[1], trc45, rt, this.getVertexBufferObjectManager());

		// sesta
		final BitmapTextureAtlas btc46 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc46.load();
		final TextureRegion trc46 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc46, this.getAssets(), "46.png", 0, 0);

		c46 = new CardSprite(new Card(4, 6), CAMERA_WIDTH, deckPos[1], trc46, rt, this.getVertexBufferObjectManager());

		// settima
		final BitmapTextureAtlas btc47 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc47.load();
		final TextureRegion trc47 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc47, this.getAssets(), "47.png", 0, 0);

		c47 = new CardSprite(new Card(4, 7), CAMERA_WIDTH, deckPos[1], trc47, rt, this.getVertexBufferObjectManager());

		// ottava
		final BitmapTextureAtlas btc48 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc48.load();
		final TextureRegion trc48 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc48, this.getAssets(), "48.png", 0, 0);

		c48 = new CardSprite(new Card(4, 8), CAMERA_WIDTH, deckPos[1], trc48, rt, this.getVertexBufferObjectManager());

		// nona
		final BitmapTextureAtlas btc49 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc49.load();
		final TextureRegion trc49 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc49, this.getAssets(), "49.png", 0, 0);

		c49 = new CardSprite(new Card(4, 9), CAMERA_WIDTH, deckPos[1], trc49, rt, this.getVertexBufferObjectManager());

		// decima
		final BitmapTextureAtlas btc410 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		btc410.load();
		final TextureRegion trc410 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btc410, this.getAssets(), "410.png", 0, 0);

		c410 = new CardSprite(new Card(4, 10), CAMERA_WIDTH, deckPos[1], trc410, rt, this.getVertexBufferObjectManager());

		// The same 41 (suit, value) pairs as the sprites above, so each sprite can be found from
		// any value-equal Card.
		cardResolver.put(new Card(0, 0), c00);
		cardResolver.put(new Card(1, 1), c11);
		cardResolver.put(new Card(1, 2), c12);
		cardResolver.put(new Card(1, 3), c13);
		cardResolver.put(new Card(1, 4), c14);
		cardResolver.put(new Card(1, 5), c15);
		cardResolver.put(new Card(1, 6), c16);
		cardResolver.put(new Card(1, 7), c17);
		cardResolver.put(new Card(1, 8), c18);
		cardResolver.put(new Card(1, 9), c19);
		cardResolver.put(new Card(1, 10), c110);
		cardResolver.put(new Card(2, 1), c21);
		cardResolver.put(new Card(2, 2), c22);
		cardResolver.put(new Card(2, 3), c23);
		cardResolver.put(new Card(2, 4), c24);
		cardResolver.put(new Card(2, 5), c25);
		cardResolver.put(new Card(2, 6), c26);
		cardResolver.put(new Card(2, 7), c27);
		cardResolver.put(new Card(2, 8), c28);
		cardResolver.put(new Card(2, 9), c29);
		cardResolver.put(new Card(2, 10), c210);
		cardResolver.put(new Card(3, 1), c31);
		cardResolver.put(new Card(3, 2), c32);
		cardResolver.put(new Card(3, 3), c33);
		cardResolver.put(new Card(3, 4), c34);
		cardResolver.put(new Card(3, 5), c35);
		cardResolver.put(new Card(3, 6), c36);
		cardResolver.put(new Card(3, 7), c37);
		cardResolver.put(new Card(3, 8), c38);
		cardResolver.put(new Card(3, 9), c39);
		cardResolver.put(new Card(3, 10), c310);
		cardResolver.put(new Card(4, 1), c41);
		cardResolver.put(new Card(4, 2), c42);
		cardResolver.put(new Card(4, 3), c43);
		cardResolver.put(new Card(4, 4), c44);
		cardResolver.put(new Card(4, 5), c45);
		cardResolver.put(new Card(4, 6), c46);
		cardResolver.put(new Card(4, 7), c47);
		cardResolver.put(new Card(4, 8), c48);
		cardResolver.put(new Card(4, 9), c49);
		cardResolver.put(new Card(4, 10), c410);

		// set the cards to the back side
		for (Card c : cardResolver.keySet()) {
			cardResolver.get(c).cover();
		}

		// scodelliamo il mazzo
		List<Card> deckClone = new ArrayList<>(this.game.getMazzo().getCarte());
		for (Card c : deckClone) {
			cardResolver.get(c).setZIndex(1);
		}

	}
}
