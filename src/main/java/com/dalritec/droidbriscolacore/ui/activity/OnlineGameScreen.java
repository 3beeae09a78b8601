/*
 * Plays a two-player card game against a remote opponent over a real-time multiplayer room, drawn
 * with AndEngine sprites. Creation starts sign-in, and its result picks quick auto-match, a friend
 * picker or an invitation. Room callbacks keep the room, its id, the participants and the local
 * participant id current. After the waiting room succeeds, one side serializes a Deck, sends it
 * with a start byte and builds its game, and the other side builds its game when that byte
 * arrives. Each tap sends a hand index to the peer, and each received index plays the opponent's
 * card; both update the shared Game and the trick winner.
 */
package com.dalritec.droidbriscolacore.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.R;
import com.dalritec.droidbriscolacore.elements.Card;
import com.dalritec.droidbriscolacore.elements.Deck;
import com.dalritec.droidbriscolacore.elements.Game;
import com.dalritec.droidbriscolacore.elements.Player;
import com.dalritec.droidbriscolacore.ui.CardSprite;
import com.dalritec.droidbriscolacore.ui.MsgDialog;
import com.dalritec.droidbriscolacore.ui.QuitDialog;
import com.dalritec.droidbriscolacore.util.AchievementUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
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
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseCubicOut;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Because the activity is itself the message listener, the room config built by
 * makeBasicRoomConfigBuilder routes every peer message to onRealTimeMessageReceived. GameProps
 * supplies constants used here, such as NO_CARD.
 */
public class OnlineGameScreen extends SimpleBaseGameActivity implements OnRealTimeMessageReceivedListener, GameProps{
	
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell apart the
     * results of sign-in, the friend picker, the invitation inbox and the waiting room.
     */
    private static final int SIGNIN_INTENT = 991;
    private static final int RC_SELECT_PLAYERS = 10000;
    private static final int RC_INVITATION_INBOX = 10001;
    private static final int RC_WAITING_ROOM = 10002;

	/**
	 * When true, animateCardP2 shows the opponent's dealt hand face up and giveCards calls rotate
	 * on the opponent's refilled card.
	 */
	protected boolean debug = false;
	private GoogleSignInClient googleSignInClient;
	private RealTimeMultiplayerClient realTimeMultiplayerClient;
	private PlayersClient playersClient;
	/**
	 * Room state, overwritten by the room callbacks. mRoomId is set to null on disconnection, and
	 * then onDestroy and a cancelled waiting room skip the leave call.
	 */
	private Room mRoom;
	private String mRoomId;
	/**
	 * Participants of the current room. createGame compares each one against myId to split them
	 * into thisPlayer and opponentPlayer, and the waiting-room result reads them to choose who
	 * sends the deck.
	 */
	private ArrayList<Participant> participants;
	/**
	 * Local participant id. It is filled asynchronously from the current player id after each room
	 * callback, so it can still be null right after the first callback has returned.
	 */
	private String myId;
	/**
	 * Set whenever auto-match criteria go into the room config. The waiting-room result then picks
	 * the deck sender with chooseInitPlayer instead of relying on the room creator.
	 */
	private boolean automach;
	/**
	 * Set at the end of createGame. The creator's send loop checks it, so the game is built once
	 * even though that loop runs once per participant.
	 */
	private boolean gameCreated;
	private MsgDialog msgDialog;
	/**
	 * Chat history as HTML paragraphs, newest first, because each line is inserted at offset 0.
	 * The whole string is passed to msgDialog after every change.
	 */
	private StringBuilder msgList = new StringBuilder();

	/**
	 * Logical camera size. Field initializers run in declaration order, so the position arrays
	 * below are computed from these values, 540 and 900.
	 */
	protected int CAMERA_WIDTH = 540;
	protected int CAMERA_HEIGHT = 900;
	
	private boolean sound;
	protected boolean vibro;
	private boolean rapidGame;
	private boolean inviteFriends;

	protected SharedPreferences preferences;
	protected Vibrator vibrator;
	private String cardTheme;
	protected String level;
	protected boolean showPoint;

	protected Sound slide;
	protected Sound pop;
	protected Sound ready;

	protected Font font;
	protected Text numCards;
	protected Text contatorePunti;
	protected Text tot;
	protected Rectangle areaPunti;

	protected Scene scene;
	protected Sprite background;
	protected Sprite messageButton;
	protected Sprite next;
	protected Sprite back;

	protected static CardSprite retro1;
	protected static CardSprite retro2;
	protected static CardSprite retro3;
	
	protected static CardSprite suit1Rank1Sprite;
	protected static CardSprite suit1Rank2Sprite;
	protected static CardSprite suit1Rank3Sprite;
	protected static CardSprite suit1Rank4Sprite;
	protected static CardSprite suit1Rank5Sprite;
	protected static CardSprite suit1Rank6Sprite;
	protected static CardSprite suit1Rank7Sprite;
	protected static CardSprite suit1Rank8Sprite;
	protected static CardSprite suit1Rank9Sprite;
	protected static CardSprite suit1Rank10Sprite;
	protected static CardSprite suit2Rank1Sprite;
	protected static CardSprite suit2Rank2Sprite;
	protected static CardSprite suit2Rank3Sprite;
	protected static CardSprite suit2Rank4Sprite;
	protected static CardSprite suit2Rank5Sprite;
	protected static CardSprite suit2Rank6Sprite;
	protected static CardSprite suit2Rank7Sprite;
	protected static CardSprite suit2Rank8Sprite;
	protected static CardSprite suit2Rank9Sprite;
	protected static CardSprite suit2Rank10Sprite;
	protected static CardSprite suit3Rank1Sprite;
	protected static CardSprite suit3Rank2Sprite;
	protected static CardSprite suit3Rank3Sprite;
	protected static CardSprite suit3Rank4Sprite;
	protected static CardSprite suit3Rank5Sprite;
	protected static CardSprite suit3Rank6Sprite;
	protected static CardSprite suit3Rank7Sprite;
	protected static CardSprite suit3Rank8Sprite;
	protected static CardSprite suit3Rank9Sprite;
	protected static CardSprite suit3Rank10Sprite;
	protected static CardSprite suit4Rank1Sprite;
	protected static CardSprite suit4Rank2Sprite;
	protected static CardSprite suit4Rank3Sprite;
	protected static CardSprite suit4Rank4Sprite;
	protected static CardSprite suit4Rank5Sprite;
	protected static CardSprite suit4Rank6Sprite;
	protected static CardSprite suit4Rank7Sprite;
	protected static CardSprite suit4Rank8Sprite;
	protected static CardSprite suit4Rank9Sprite;
	protected static CardSprite suit4Rank10Sprite;
	protected static CardSprite blankCardSprite;

	protected Rectangle handArea1;
	protected Rectangle handArea2;
	protected Rectangle handArea3;

	/**
	 * Top-left corners of the opponent's three slots along the top edge and of the local three
	 * slots along the bottom edge, a third of the width apart. With width 540, x is 0, 180 and
	 * 360, and the bottom row sits at 900 minus CARD_HEIGHT.
	 */
	protected int[] p2c1 = { 0, 0 };
	protected int[] p2c2 = { CAMERA_WIDTH / 3, 0 };
	protected int[] p2c3 = { (CAMERA_WIDTH / 3) * 2, 0 };
	protected int[] p1c1 = { 0, CAMERA_HEIGHT - CARD_HEIGHT };
	protected int[] p1c2 = { CAMERA_WIDTH / 3, CAMERA_HEIGHT - CARD_HEIGHT };
	protected int[] p1c3 = { (CAMERA_WIDTH / 3) * 2, CAMERA_HEIGHT - CARD_HEIGHT };
	/**
	 * Deck at (405, 300), the local played card at (135, 360) and the opponent's played card at
	 * (0, 300). These come from (540/4)*3 = 405, 900/3 = 300 and (900/5)*2 = 360.
	 */
	protected int[] deckPos = { (CAMERA_WIDTH / 4) * 3, CAMERA_HEIGHT / 3 };
	protected int[] p1Thrown = { CAMERA_WIDTH / 4, (CAMERA_HEIGHT / 5) * 2 };
	protected int[] p2Thrown = { 0, CAMERA_HEIGHT / 3 };

    /**
     * Shared instance from AchievementUtil.getInstance. Its achievements are updated together with
     * the static AchievementUtil.win call when the peer drops mid-game.
     */
    protected AchievementUtil achievementUtil;
    /**
     * Set by buildAlert. It stops the disconnect callbacks from opening a second alert and
     * recording a second win.
     */
    private boolean alertDisconnectedShow;
	
	protected IEaseFunction easeFunction = EaseCubicOut.getInstance();
	
	/**
	 * Created in createGame and null before that. The sign-in result and the disconnect callbacks
	 * check for that null.
	 */
	protected Game game;
	/**
	 * The deck both devices play. It is either deserialized from a peer's 'D' message or created
	 * on this side just before being sent.
	 */
	private Deck deck;
	protected Player opponentPlayer;
	protected Player thisPlayer;
	/**
	 * Player returned by game.start or by the latest game.cala. initAnimation reads it to order
	 * the deal, and animatePresa reads it to choose which edge the taken cards leave by.
	 */
	protected Player vincitore;
	protected boolean deckEmpty;
	protected int numCard;
	/**
	 * Hand slots (0 to 2) that each side played last. giveCards uses them to refill the same
	 * slots.
	 */
	protected int p1Choosed;
	protected int p2Choosed;
	protected int puntip1;
	protected int puntip2;
	/**
	 * Gates the three hand touch areas. cala clears it at once, so a second tap cannot play again
	 * until some later step turns it back on.
	 */
	private boolean touchEnabled;
    /**
     * Set when the peer sends the 'E' byte. After that, buildAlert's OK button dismisses the alert
     * without finishing the activity.
     */
    private boolean gameIsEnd;

	/**
	 * Maps each Card to its sprite, 41 entries in all: the blank card (0, 0) plus suits 1 to 4
	 * with ranks 1 to 10. Keys are fresh Card objects, so lookups with cards from Game or Deck
	 * depend on Card's equals and hashCode. For a card that has no entry, get returns null.
	 */
	protected Map<Card, CardSprite> cardResolver = new HashMap<Card, CardSprite>(
			41);

	/**
	 * Reads the settings and intent extras, creates the helpers and launches sign-in. All room
	 * work waits for the sign-in result in onActivityResult.
	 */
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.preferences = PreferenceManager
				.getDefaultSharedPreferences(OnlineGameScreen.this);
		this.cardTheme = this.preferences.getString(PREF_MAZZO,
				PREF_NAPOLETANE);
		// Keeps only the text after the last dot, so a stored value such as "a.b.c" becomes the
		// folder name "c". With no dot, lastIndexOf returns -1 and the whole string is kept.
		this.cardTheme = cardTheme.substring(cardTheme.lastIndexOf(".") + 1);
		this.sound = this.preferences.getBoolean(PREF_SOUND,
				true);
		this.vibro = this.preferences.getBoolean(PREF_VIBRO,
				true);
		this.showPoint = this.preferences.getBoolean(
				PREF_SHOWPOINT, false);
		this.level = this.preferences.getString(PREF_LEVEL,
				MEDIUM);
		this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		this.msgDialog = new MsgDialog(OnlineGameScreen.this);
        this.achievementUtil = AchievementUtil.getInstance(getApplicationContext());
        this.thisPlayer = new Player();
        this.opponentPlayer = new Player();
        // Launch mode. RAPID_GAME requests auto-match and INVITE_FRIENDS the friend picker; when
        // neither is set, an invitation id is read from INVITATION_ID.
        this.rapidGame = getIntent().getBooleanExtra(RAPID_GAME, false);
        this.inviteFriends = getIntent().getBooleanExtra(INVITE_FRIENDS, false);
   
        // Sign-in runs on every creation. Its result arrives in onActivityResult under
        // SIGNIN_INTENT, where the player and multiplayer clients are made from the signed-in
        // account.
        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        startActivityForResult(googleSignInClient.getSignInIntent(), SIGNIN_INTENT);

        // Touch stays off until the opening deal, a received move or a won trick turns it on.
        setTouchEnabled(false);
	}

    /**
     * Leaves the room only while mRoomId is known. The leave call needs a RoomConfig, so a new one
     * is built from the same callbacks.
     */
    @Override
    protected void onDestroy() {
        if (mRoomId != null) {
            realTimeMultiplayerClient.leave(makeBasicRoomConfigBuilder().build(), mRoomId);
        }
        super.onDestroy();
    }

    /**
     * Fixed portrait camera of 540 x 900, stretched over the screen by FillResolutionPolicy. Sound
     * has to be enabled in the engine options for SoundFactory to create the sounds loaded in
     * onCreateResources.
     */
    @Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		// Sounds load only when the sound preference is on; otherwise they stay null. createGame
		// and the chat branch of onRealTimeMessageReceived check ready and pop for null before
		// playing them. A failed load is logged and the remaining steps still run.
		SoundFactory.setAssetBasePath("sound/");
		try {
			if (sound) {
				this.slide = SoundFactory.createSoundFromAsset(
						this.getSoundManager(), this, "slide.wav");
				this.pop = SoundFactory.createSoundFromAsset(
						this.getSoundManager(), this, "pop.wav");
				this.ready = SoundFactory.createSoundFromAsset(
						this.getSoundManager(), this, "ready.wav");
			} else {
				this.slide = null;
			}
		} catch (IOException e) {
			Debug.e(e);
		}
		// loadResources has to run first, because the hand areas below take their size from
		// blankCardSprite, which it creates.
		this.loadResources();
		// Invisible rectangles over the local hand slots. A press plays the slot only when touch
		// is enabled and the slot holds something other than NO_CARD. Each handler returns false,
		// so the event is not consumed.
		handArea1 = new Rectangle(p1c1[0], p1c1[1],
				blankCardSprite.getWidth(),
				blankCardSprite.getHeight(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()
						&& !thisPlayer.getMano().get(0)
								.equals(GameProps.NO_CARD)
						&& isTouchEnabled()) {
					cala(0);
				}
				return false;
			}
		};
		handArea2 = new Rectangle(p1c2[0], p1c2[1],
				blankCardSprite.getWidth(),
				blankCardSprite.getHeight(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()
						&& !thisPlayer.getMano().get(1)
								.equals(GameProps.NO_CARD)
						&& isTouchEnabled()) {
					cala(1);
				}
				return false;
			}
		};
		handArea3 = new Rectangle(p1c3[0], p1c3[1],
				blankCardSprite.getWidth(),
				blankCardSprite.getHeight(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()
						&& !thisPlayer.getMano().get(2)
								.equals(GameProps.NO_CARD)
						&& isTouchEnabled()) {
					cala(2);
				}
				return false;
			}
		};
		// At alpha 0 the rectangles are hidden but still receive touches, because onCreateScene
		// registers them as touch areas.
		handArea1.setAlpha(0f);
		handArea2.setAlpha(0f);
		handArea3.setAlpha(0f);
	}

	/**
	 * Attaches the background, then all 41 card sprites, then the hand rectangles, so the
	 * rectangles come after the cards in draw order. The chat button is added later by createGame.
	 * The score bar and its texts are attached only when showPoint is set, although animatePresa
	 * and giveCards update the texts either way.
	 */
	@Override
	protected Scene onCreateScene() {
		scene = new Scene();
		scene.attachChild(background);

		scene.attachChild(blankCardSprite);
		scene.attachChild(suit1Rank1Sprite);
		scene.attachChild(suit1Rank2Sprite);
		scene.attachChild(suit1Rank3Sprite);
		scene.attachChild(suit1Rank4Sprite);
		scene.attachChild(suit1Rank5Sprite);
		scene.attachChild(suit1Rank6Sprite);
		scene.attachChild(suit1Rank7Sprite);
		scene.attachChild(suit1Rank8Sprite);
		scene.attachChild(suit1Rank9Sprite);
		scene.attachChild(suit1Rank10Sprite);
		scene.attachChild(suit2Rank1Sprite);
		scene.attachChild(suit2Rank2Sprite);
		scene.attachChild(suit2Rank3Sprite);
		scene.attachChild(suit2Rank4Sprite);
		scene.attachChild(suit2Rank5Sprite);
		scene.attachChild(suit2Rank6Sprite);
		scene.attachChild(suit2Rank7Sprite);
		scene.attachChild(suit2Rank8Sprite);
		scene.attachChild(suit2Rank9Sprite);
		scene.attachChild(suit2Rank10Sprite);
		scene.attachChild(suit3Rank1Sprite);
		scene.attachChild(suit3Rank2Sprite);
		scene.attachChild(suit3Rank3Sprite);
		scene.attachChild(suit3Rank4Sprite);
		scene.attachChild(suit3Rank5Sprite);
		scene.attachChild(suit3Rank6Sprite);
		scene.attachChild(suit3Rank7Sprite);
		scene.attachChild(suit3Rank8Sprite);
		scene.attachChild(suit3Rank9Sprite);
		scene.attachChild(suit3Rank10Sprite);
		scene.attachChild(suit4Rank1Sprite);
		scene.attachChild(suit4Rank2Sprite);
		scene.attachChild(suit4Rank3Sprite);
		scene.attachChild(suit4Rank4Sprite);
		scene.attachChild(suit4Rank5Sprite);
		scene.attachChild(suit4Rank6Sprite);
		scene.attachChild(suit4Rank7Sprite);
		scene.attachChild(suit4Rank8Sprite);
		scene.attachChild(suit4Rank9Sprite);
		scene.attachChild(suit4Rank10Sprite);
		scene.attachChild(handArea1);
		scene.attachChild(handArea2);
		scene.attachChild(handArea3);

		scene.registerTouchArea(handArea1);
		scene.registerTouchArea(handArea2);
		scene.registerTouchArea(handArea3);
		if (showPoint) {
			scene.attachChild(areaPunti);
			scene.attachChild(numCards);
			scene.attachChild(contatorePunti);
		}
		return scene;
	}

	/**
	 * Plays the local card in the given slot. Touch is disabled, the index is sent to the peer,
	 * and the card is raised, shown face up and slid to the played position over 0.7 s.
	 * game.cala's returned player goes into vincitore. When the turn queue still holds players
	 * after the play, animatePresa clears the trick 2 s later.
	 */
	private void cala(final int index) {
		setTouchEnabled(false);
		p1Choosed = index;
        // Only the slot index travels. The peer looks up the card in its own copy of this player's
        // hand, so both devices must hold the same deck order.
        sendGameMsg(index);
		bringToFront(index);
		if (vibro)
			vibrator.vibrate(20);
		cardResolver.get(thisPlayer.getMano().get(index)).show();
		cardResolver.get(thisPlayer.getMano().get(index)).move(0.7f,
				p1Thrown[0], p1Thrown[1]);
		vincitore = game.cala(thisPlayer, thisPlayer.getMano().get(index));
		if (!game.getTurnoGiocatori().isEmpty()) {
			TimerHandler t = new TimerHandler(2.0f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					animatePresa();
				}
			});
			scene.registerUpdateHandler(t);
		}
	}

	/**
	 * Mirrors cala for a move received from the peer. The index is a slot in opponentPlayer's
	 * hand, the card slides to the opponent's played position, and nothing is sent back. When the
	 * turn queue is empty after the play, touch comes back after 1 s and the local player can
	 * reply; otherwise animatePresa runs after 2 s.
	 */
	private void calaHost(final int index) {
		p2Choosed = index;
		bringToFront(index);
		if (vibro)
			vibrator.vibrate(20);
		cardResolver.get(opponentPlayer.getMano().get(index)).show();
		cardResolver.get(opponentPlayer.getMano().get(index)).move(0.7f,
				p2Thrown[0], p2Thrown[1]);
		vincitore = game.cala(opponentPlayer, opponentPlayer.getMano().get(
				index));
		if (!game.getTurnoGiocatori().isEmpty()) {
			TimerHandler t = new TimerHandler(2.0f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					animatePresa();
				}
			});
			scene.registerUpdateHandler(t);
		} else {
			TimerHandler t = new TimerHandler(1.0f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					setTouchEnabled(true);
				}
			});
			scene.registerUpdateHandler(t);
		}
	}

	/**
	 * Clears the trick. The cards come from game.getGiocata in play order. If the local player is
	 * vincitore, touch is enabled and both cards slide past the bottom edge to y = 900. Otherwise
	 * they slide above the top edge to y = -CARD_HEIGHT and touch stays off. x is kept, so each
	 * card leaves straight up or down.
	 */
	protected void animatePresa() {
		CardSprite p1Carta = this.cardResolver.get(game.getGiocata().get(0)), p2Carta = this.cardResolver
				.get(game.getGiocata().get(1));
		if (vincitore.equals(thisPlayer)) {
			setTouchEnabled(true);
			p1Carta.move(1f, p1Carta.getX(), CAMERA_HEIGHT);
			p2Carta.move(1f, p2Carta.getX(), CAMERA_HEIGHT);
		} else {
			p1Carta.move(1f, p1Carta.getX(), -CARD_HEIGHT);
			p2Carta.move(1f, p2Carta.getX(), -CARD_HEIGHT);
		}
		contatorePunti.setText("Points: " + game.getPunteggio(thisPlayer));
	}

	/**
	 * Animates refilling the slots emptied by the last trick, one second after the call. The new
	 * card in each chosen slot slides from the deck position into that slot with the slide sound.
	 * A briscola card is turned from -90 back to 0 degrees, undoing the tilt initAnimation gave
	 * it. Nothing moves once deckEmpty is set, and that flag is set when a refill finds the Game's
	 * deck empty.
	 */
	protected void giveCards() {
		// One card left in the Game's deck triggers the last-hand notice. Toasts need the UI
		// thread, so the notice is posted there.
		if (game.getMazzo().getCarte().size() == 1) {
			runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.ultima_mano), Toast.LENGTH_SHORT)
                            .show();
                }
            });
		}
		TimerHandler pTimerHandler = new TimerHandler(1.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!deckEmpty) {
					if (debug)
						cardResolver.get(opponentPlayer.getMano().get(p2Choosed))
								.rotate();
					// p1Choosed picks which of the three bottom slots is the target. The same
					// three-way choice on p2Choosed below uses the top slots.
					if (p1Choosed == 0)
						cardResolver.get(thisPlayer.getMano().get(p1Choosed))
								.move(0.5f, deckPos[0], p1c1[0], deckPos[1],
										p1c1[1], slide);
					if (p1Choosed == 1)
						cardResolver.get(thisPlayer.getMano().get(p1Choosed))
								.move(0.5f, deckPos[0], p1c2[0], deckPos[1],
										p1c2[1], slide);
					if (p1Choosed == 2)
						cardResolver.get(thisPlayer.getMano().get(p1Choosed))
								.move(0.5f, deckPos[0], p1c3[0], deckPos[1],
										p1c3[1], slide);
					if (p2Choosed == 0)
						cardResolver.get(opponentPlayer.getMano().get(p2Choosed))
								.move(0.5f, deckPos[0], p2c1[0], deckPos[1],
										p2c1[1], slide);
					if (p2Choosed == 1)
						cardResolver.get(opponentPlayer.getMano().get(p2Choosed))
								.move(0.5f, deckPos[0], p2c2[0], deckPos[1],
										p2c2[1], slide);
					if (p2Choosed == 2)
						cardResolver.get(opponentPlayer.getMano().get(p2Choosed))
								.move(0.5f, deckPos[0], p2c3[0], deckPos[1],
										p2c3[1], slide);

					// The local refill has rotate called on it unless it is the briscola, which
					// instead gets a modifier turning it back to 0 degrees. An opponent refill
					// that is the briscola gets both.
					if (!thisPlayer.getMano().get(p1Choosed)
							.equals(game.getBriscola())) {
						cardResolver.get(thisPlayer.getMano().get(p1Choosed))
								.rotate();
					} else {
						cardResolver.get(game.getBriscola())
								.registerEntityModifier(
										new RotationModifier(0.5f, -90, 0));
					}
					if (opponentPlayer.getMano().get(p2Choosed)
							.equals(game.getBriscola())) {
						cardResolver.get(game.getBriscola())
								.registerEntityModifier(
										new RotationModifier(0.5f, -90, 0));
						cardResolver.get(game.getBriscola()).rotate();
					}
					if (game.getMazzo().getCarte().isEmpty()) {
						deckEmpty = true;
					}
					// The shown count is the deck size plus one, so with 3 cards left in the deck
					// the text reads "Cards: 4".
					int num = game.getMazzo().getCarte().size() + 1;
					numCards.setText("Cards: " + num);
				}
			};
		});
		scene.registerUpdateHandler(pTimerHandler);
	}

	/**
	 * Raises the card in the given slot to z 100 and re-sorts, so it draws above the other cards
	 * while it moves. The hand is chosen by whoever heads the turn queue; with an empty queue
	 * nothing changes.
	 */
	protected void bringToFront(int index) {
		if (!game.getTurnoGiocatori().isEmpty()) {
			if (game.getTurnoGiocatori().peek().equals(thisPlayer)) {
				cardResolver.get(thisPlayer.getMano().get(index)).setZIndex(100);
			} else {
				cardResolver.get(opponentPlayer.getMano().get(index)).setZIndex(100);
			}
			scene.sortChildren();
		}
	}

	/**
	 * Deals the local hand. The timers for slots 0, 1 and 2 fire at 0.5 s, 0.8 s and 1.1 s, and
	 * each turns its card face up and slides it from the deck position over 1 s with the slide
	 * sound. Each timer reads thisPlayer's hand when it fires, not when it is scheduled.
	 */
	private void animateCardP1() {
		TimerHandler timerHandler = new TimerHandler(0.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                cardResolver.get(thisPlayer.getMano().get(0)).show();
                cardResolver
                        .get(thisPlayer.getMano().get(0))
                        .move(1f, deckPos[0], p1c1[0], deckPos[1], p1c1[1], slide);
            }
        });
		scene.registerUpdateHandler(timerHandler);
		TimerHandler timerHandlerp1c2 = new TimerHandler(0.8f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                cardResolver.get(thisPlayer.getMano().get(1)).show();
                cardResolver
                        .get(thisPlayer.getMano().get(1))
                        .move(1f, deckPos[0], p1c2[0], deckPos[1], p1c2[1], slide);
            }
        });
		scene.registerUpdateHandler(timerHandlerp1c2);
		TimerHandler timerHandlerp1c3 = new TimerHandler(1.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                cardResolver.get(thisPlayer.getMano().get(2)).show();
                cardResolver
                        .get(thisPlayer.getMano().get(2))
                        .move(1f, deckPos[0], p1c3[0], deckPos[1], p1c3[1], slide);
            }
        });
		scene.registerUpdateHandler(timerHandlerp1c3);
	}
	
	/**
	 * Deals the opponent's hand to the top slots on the same 0.5, 0.8 and 1.1 s schedule, face
	 * down unless debug is set.
	 */
	private void animateCardP2() {
		if (this.debug) {
			for (Card card : this.opponentPlayer.getMano()) {
				this.cardResolver.get(card).show();
			}
		}
		TimerHandler pTimerHandler = new TimerHandler(0.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                cardResolver.get(opponentPlayer.getMano().get(0))
                        .move(1f, deckPos[0], p2c1[0], deckPos[1], p2c1[1], slide);
            }
        });
		scene.registerUpdateHandler(pTimerHandler);
		TimerHandler pTimerHandlerp2c2 = new TimerHandler(0.8f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                cardResolver.get(opponentPlayer.getMano().get(1))
                        .move(1f, deckPos[0], p2c2[0], deckPos[1], p2c2[1], slide);
            }
        });
		scene.registerUpdateHandler(pTimerHandlerp2c2);
		TimerHandler pTimerHandlerp2c3 = new TimerHandler(1.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                cardResolver.get(opponentPlayer.getMano().get(2))
                        .move(1f, deckPos[0], p2c3[0], deckPos[1], p2c3[1], slide);
            }
        });
		scene.registerUpdateHandler(pTimerHandlerp2c3);
	
	}

	/**
	 * Runs the opening deal. Every deck sprite drops to z 1, and the first deck card moves to the
	 * deck position. The hand of vincitore is dealt first and the other hand 2.5 s later, along
	 * with a touch change and a toast. When the local player is vincitore, touch goes off and the
	 * toast names the opponent; otherwise touch goes on and the toast names the local player.
	 */
	private void initAnimation() {
		for (Card card : new ArrayList<Card>(game.getMazzo().getCarte())) {
			cardResolver.get(card).setZIndex(1);
		}
		cardResolver.get(game.getMazzo().getCarte().get(0)).move(0.5f, deckPos[0], deckPos[1]);
		
		if (vincitore.equals(thisPlayer)) {
			animateCardP1();
			TimerHandler pTimerHandler = new TimerHandler(2.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    animateCardP2();
                    // Touch and the toast are changed on the UI thread because TimerHandler
                    // callbacks run on the engine's update thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTouchEnabled(false);
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.m_begin) + " "
                                            + opponentPlayer.getAlias() ,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
			scene.registerUpdateHandler(pTimerHandler);
		} else {
			animateCardP2();
			TimerHandler pTimerHandler = new TimerHandler(2.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    animateCardP1();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTouchEnabled(true);
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.m_begin) + " "
                                            + thisPlayer.getAlias(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
			scene.registerUpdateHandler(pTimerHandler);
		}
		
		// At 4.5 s the briscola is shown, put under the other sprites at z 0, turned to -90
		// degrees and moved 80 px left, from x 405 to 325. That moment falls inside the second
		// deal, whose last card starts at 2.5 + 1.1 = 3.6 s and lands at 4.6 s. sortChildren
		// applies the new z.
		TimerHandler timerHandlerBriscola = new TimerHandler(
				(4.5f), new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        cardResolver.get(game.getBriscola()).setZIndex(0);
                        cardResolver.get(game.getBriscola()).show();
                        cardResolver.get(game.getBriscola())
                                .registerEntityModifier(
                                        new RotationModifier(0.5f, 0, -90));
                        cardResolver
                                .get(game.getBriscola())
                                .move(1f, deckPos[0], deckPos[0] - 80, deckPos[1], deckPos[1]);
                        scene.sortChildren();
                    }
                });
		scene.registerUpdateHandler(timerHandlerBriscola);
	}

	/**
	 * Back opens QuitDialog instead of finishing the activity right away.
	 */
	@Override
	public void onBackPressed() {
	    QuitDialog quit = new QuitDialog(OnlineGameScreen.this);
		quit.show();
	}

	protected boolean isTouchEnabled() {
		return touchEnabled;
	}

	protected void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	/**
	 * Builds every drawable before the scene exists: the score bar and its texts, the background,
	 * the chat and back buttons, and one 256 x 256 atlas per card face. Each card sprite starts at
	 * x 540 and y 300, and cover is called on every sprite at the end.
	 */
	protected void loadResources() {
		// A black bar 45 px high across the top at z 999, so the texts at z 1000 and the chat
		// button at z 1001 draw over it.
		this.areaPunti = new Rectangle(0, 0, CAMERA_WIDTH, 45, this.getVertexBufferObjectManager());
		areaPunti.setColor(Color.BLACK);
		areaPunti.setAlpha(100f);
		areaPunti.setZIndex(999);
		BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.font = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), APP_FONT, 60, true, android.graphics.Color.rgb(72, 72, 72));
		BitmapTextureAtlas fontScoreTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		Font fontScore = FontFactory.createFromAsset(this.getFontManager(), fontScoreTexture, this.getAssets(), APP_FONT, 40, true, android.graphics.Color.rgb(255, 255, 255));
		this.font.load();
		fontScore.load();
		// The 25 passed to Text is its character capacity. Later strings such as "Points: " plus
		// the score, or "Cards: " plus the count, have to fit within it.
		this.numCards = new Text(180, 5, fontScore, "Cards: 34", 25, this.getVertexBufferObjectManager());
		this.contatorePunti = new Text(360, 5, fontScore, "Points: 0", 25, this.getVertexBufferObjectManager());
		this.numCards.setZIndex(1000);
		this.contatorePunti.setZIndex(1000);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas bgTexture = new BitmapTextureAtlas(this.getTextureManager(), 1280, 1280);
		bgTexture.load();
		TextureRegion bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTexture, this.getAssets(), "game_background.jpg",	0, 0);
		background = new Sprite(0, 0, bgTextureRegion,	this.getVertexBufferObjectManager());
		background.setZIndex(0);
		
		BitmapTextureAtlas msgTexture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100);
		msgTexture.load();
		TextureRegion msgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(msgTexture, this.getAssets(), "msg.png", 0, 0);
		// A press clears and shows the chat dialog. The work is posted to the UI thread because
		// dialogs have to be touched there.
		messageButton = new Sprite(0, 0, msgTextureRegion, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							msgDialog.clear();
							msgDialog.show();
						}
					});
				}
				return false;
			}
		};
		messageButton.setZIndex(1001);

		BitmapTextureAtlas backTexture = new BitmapTextureAtlas(this.getTextureManager(), 100, 100);
		backTexture.load();
		TextureRegion backTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backTexture, this.getAssets(), "back.png", 0, 0);
		back = new Sprite(400, 710, backTextureRegion, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
				}
				return false;
			}
		};

		back.setZIndex(1000);
		// From here on, asset names resolve under gfx/cards/ plus the theme folder taken from the
		// preference in onCreate.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/cards/"+ cardTheme +"/");
		
		BitmapTextureAtlas retroTexture = new BitmapTextureAtlas(	this.getTextureManager(), 256, 256);
		retroTexture.load();
		TextureRegion retroTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(retroTexture, this.getAssets(), "retro.png", 0, 0);
		retro1 = new CardSprite(740, 250, retroTextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		retro2 = new CardSprite(740, 250, retroTextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		retro3 = new CardSprite(740, 250, retroTextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());

		BitmapTextureAtlas blank = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		blank.load();
		TextureRegion blankCardTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(blank, this.getAssets(), "00.png", 0, 0);
		// Each face file is named by suit then rank, so suit 4 rank 10 is "410.png", and every
		// card shares the same back region. x is (540/3)*3 = 540, the right edge of the camera,
		// and y is deckPos[1] = 300.
		blankCardSprite = new CardSprite(new Card(0, 0),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], blankCardTextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		
		BitmapTextureAtlas suit1r1 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r1.load();
		TextureRegion suit1Rank1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r1, this.getAssets(), "11.png", 0, 0);
		suit1Rank1Sprite = new CardSprite(new Card(1, 1),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank1TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r2.load();
		TextureRegion suit1Rank2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r2, this.getAssets(), "12.png", 0, 0);
		suit1Rank2Sprite = new CardSprite(new Card(1, 2),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank2TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r3 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r3.load();
		TextureRegion suit1Rank3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r3, this.getAssets(), "13.png", 0, 0);
		suit1Rank3Sprite = new CardSprite(new Card(1, 3),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank3TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r4 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r4.load();
		TextureRegion suit1Rank4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r4, this.getAssets(), "14.png", 0, 0);
		suit1Rank4Sprite = new CardSprite(new Card(1, 4),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank4TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r5 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r5.load();
		TextureRegion suit1Rank5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r5, this.getAssets(), "15.png", 0, 0);
		suit1Rank5Sprite = new CardSprite(new Card(1, 5),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank5TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r6 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r6.load();
		TextureRegion suit1Rank6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r6, this.getAssets(), "16.png", 0, 0);
		suit1Rank6Sprite = new CardSprite(new Card(1, 6),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank6TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r7 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r7.load();
		TextureRegion suit1Rank7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r7, this.getAssets(), "17.png", 0, 0);
		suit1Rank7Sprite = new CardSprite(new Card(1, 7),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank7TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r8 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r8.load();
		TextureRegion suit1Rank8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r8, this.getAssets(), "18.png", 0, 0);
		suit1Rank8Sprite = new CardSprite(new Card(1, 8),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank8TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r9 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r9.load();
		TextureRegion suit1Rank9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r9, this.getAssets(), "19.png", 0, 0);
		suit1Rank9Sprite = new CardSprite(new Card(1, 9),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank9TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit1r10 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit1r10.load();
		TextureRegion suit1Rank10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit1r10, this.getAssets(), "110.png", 0, 0);
		suit1Rank10Sprite = new CardSprite(new Card(1, 10),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit1Rank10TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r1 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r1.load();
		TextureRegion suit2Rank1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r1, this.getAssets(), "21.png", 0, 0);
		suit2Rank1Sprite = new CardSprite(new Card(2, 1),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank1TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r2.load();
		TextureRegion suit2Rank2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r2, this.getAssets(), "22.png", 0, 0);
		suit2Rank2Sprite = new CardSprite(new Card(2, 2),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank2TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r3 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r3.load();
		TextureRegion suit2Rank3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r3, this.getAssets(), "23.png", 0, 0);
		suit2Rank3Sprite = new CardSprite(new Card(2, 3),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank3TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r4 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r4.load();
		TextureRegion suit2Rank4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r4, this.getAssets(), "24.png", 0, 0);
		suit2Rank4Sprite = new CardSprite(new Card(2, 4),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank4TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r5 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r5.load();
		TextureRegion suit2Rank5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r5, this.getAssets(), "25.png", 0, 0);
		suit2Rank5Sprite = new CardSprite(new Card(2, 5),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank5TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r6 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r6.load();
		TextureRegion suit2Rank6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r6, this.getAssets(), "26.png", 0, 0);
		suit2Rank6Sprite = new CardSprite(new Card(2, 6),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank6TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r7 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r7.load();
		TextureRegion suit2Rank7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r7, this.getAssets(), "27.png", 0, 0);
		suit2Rank7Sprite = new CardSprite(new Card(2, 7),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank7TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r8 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r8.load();
		TextureRegion suit2Rank8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r8, this.getAssets(), "28.png", 0, 0);
		suit2Rank8Sprite = new CardSprite(new Card(2, 8),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank8TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r9 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r9.load();
		TextureRegion suit2Rank9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r9, this.getAssets(), "29.png", 0, 0);
		suit2Rank9Sprite = new CardSprite(new Card(2, 9),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank9TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit2r10 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit2r10.load();
		TextureRegion suit2Rank10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit2r10, this.getAssets(), "210.png", 0, 0);
		suit2Rank10Sprite = new CardSprite(new Card(2, 10),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit2Rank10TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r1 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r1.load();
		TextureRegion suit3Rank1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r1, this.getAssets(), "31.png", 0, 0);
		suit3Rank1Sprite = new CardSprite(new Card(3, 1),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank1TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r2.load();
		TextureRegion suit3Rank2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r2, this.getAssets(), "32.png", 0, 0);
		suit3Rank2Sprite = new CardSprite(new Card(3, 2),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank2TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r3 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r3.load();
		TextureRegion suit3Rank3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r3, this.getAssets(), "33.png", 0, 0);
		suit3Rank3Sprite = new CardSprite(new Card(3, 3),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank3TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r4 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r4.load();
		TextureRegion suit3Rank4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r4, this.getAssets(), "34.png", 0, 0);
		suit3Rank4Sprite = new CardSprite(new Card(3, 4),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank4TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r5 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r5.load();
		TextureRegion suit3Rank5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r5, this.getAssets(), "35.png", 0, 0);
		suit3Rank5Sprite = new CardSprite(new Card(3, 5),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank5TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r6 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r6.load();
		TextureRegion suit3Rank6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r6, this.getAssets(), "36.png", 0, 0);
		suit3Rank6Sprite = new CardSprite(new Card(3, 6),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank6TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r7 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r7.load();
		TextureRegion suit3Rank7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r7, this.getAssets(), "37.png", 0, 0);
		suit3Rank7Sprite = new CardSprite(new Card(3, 7),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank7TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r8 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r8.load();
		TextureRegion suit3Rank8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r8, this.getAssets(), "38.png", 0, 0);
		suit3Rank8Sprite = new CardSprite(new Card(3, 8),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank8TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r9 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r9.load();
		TextureRegion suit3Rank9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r9, this.getAssets(), "39.png", 0, 0);
		suit3Rank9Sprite = new CardSprite(new Card(3, 9),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank9TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit3r10 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit3r10.load();
		TextureRegion suit3Rank10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit3r10, this.getAssets(), "310.png", 0, 0);
		suit3Rank10Sprite = new CardSprite(new Card(3, 10),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit3Rank10TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r1 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r1.load();
		TextureRegion suit4Rank1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r1, this.getAssets(), "41.png", 0, 0);
		suit4Rank1Sprite = new CardSprite(new Card(4, 1),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank1TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r2.load();
		TextureRegion suit4Rank2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r2, this.getAssets(), "42.png", 0, 0);
		suit4Rank2Sprite = new CardSprite(new Card(4, 2),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank2TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r3 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r3.load();
		TextureRegion suit4Rank3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r3, this.getAssets(), "43.png", 0, 0);
		suit4Rank3Sprite = new CardSprite(new Card(4, 3),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank3TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r4 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r4.load();
		TextureRegion suit4Rank4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r4, this.getAssets(), "44.png", 0, 0);
		suit4Rank4Sprite = new CardSprite(new Card(4, 4),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank4TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r5 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r5.load();
		TextureRegion suit4Rank5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r5, this.getAssets(), "45.png", 0, 0);
		suit4Rank5Sprite = new CardSprite(new Card(4, 5),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank5TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r6 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r6.load();
		TextureRegion suit4Rank6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r6, this.getAssets(), "46.png", 0, 0);
		suit4Rank6Sprite = new CardSprite(new Card(4, 6),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank6TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r7 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r7.load();
		TextureRegion suit4Rank7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r7, this.getAssets(), "47.png", 0, 0);
		suit4Rank7Sprite = new CardSprite(new Card(4, 7),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank7TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r8 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r8.load();
		TextureRegion suit4Rank8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r8, this.getAssets(), "48.png", 0, 0);
		suit4Rank8Sprite = new CardSprite(new Card(4, 8),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank8TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r9 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r9.load();
		TextureRegion suit4Rank9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r9, this.getAssets(), "49.png", 0, 0);
		suit4Rank9Sprite = new CardSprite(new Card(4, 9),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank9TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		BitmapTextureAtlas suit4r10 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256);
		suit4r10.load();
		TextureRegion suit4Rank10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suit4r10, this.getAssets(), "410.png", 0, 0);
		suit4Rank10Sprite = new CardSprite(new Card(4, 10),
				(CAMERA_WIDTH / 3) * 3, deckPos[1], suit4Rank10TextureRegion, retroTextureRegion, this.getVertexBufferObjectManager());
		
		// Each key matches the Card its sprite was built with, so looking up a card gives the
		// sprite with that card's face.
		cardResolver.put(new Card(0, 0), blankCardSprite);
		cardResolver.put(new Card(1, 1), suit1Rank1Sprite);
		cardResolver.put(new Card(1, 2), suit1Rank2Sprite);
		cardResolver.put(new Card(1, 3), suit1Rank3Sprite);
		cardResolver.put(new Card(1, 4), suit1Rank4Sprite);
		cardResolver.put(new Card(1, 5), suit1Rank5Sprite);
		cardResolver.put(new Card(1, 6), suit1Rank6Sprite);
		cardResolver.put(new Card(1, 7), suit1Rank7Sprite);
		cardResolver.put(new Card(1, 8), suit1Rank8Sprite);
		cardResolver.put(new Card(1, 9), suit1Rank9Sprite);
		cardResolver.put(new Card(1, 10), suit1Rank10Sprite);
		cardResolver.put(new Card(2, 1), suit2Rank1Sprite);
		cardResolver.put(new Card(2, 2), suit2Rank2Sprite);
		cardResolver.put(new Card(2, 3), suit2Rank3Sprite);
		cardResolver.put(new Card(2, 4), suit2Rank4Sprite);
		cardResolver.put(new Card(2, 5), suit2Rank5Sprite);
		cardResolver.put(new Card(2, 6), suit2Rank6Sprite);
		cardResolver.put(new Card(2, 7), suit2Rank7Sprite);
		cardResolver.put(new Card(2, 8), suit2Rank8Sprite);
		cardResolver.put(new Card(2, 9), suit2Rank9Sprite);
		cardResolver.put(new Card(2, 10), suit2Rank10Sprite);
		cardResolver.put(new Card(3, 1), suit3Rank1Sprite);
		cardResolver.put(new Card(3, 2), suit3Rank2Sprite);
		cardResolver.put(new Card(3, 3), suit3Rank3Sprite);
		cardResolver.put(new Card(3, 4), suit3Rank4Sprite);
		cardResolver.put(new Card(3, 5), suit3Rank5Sprite);
		cardResolver.put(new Card(3, 6), suit3Rank6Sprite);
		cardResolver.put(new Card(3, 7), suit3Rank7Sprite);
		cardResolver.put(new Card(3, 8), suit3Rank8Sprite);
		cardResolver.put(new Card(3, 9), suit3Rank9Sprite);
		cardResolver.put(new Card(3, 10), suit3Rank10Sprite);
		cardResolver.put(new Card(4, 1), suit4Rank1Sprite);
		cardResolver.put(new Card(4, 2), suit4Rank2Sprite);
		cardResolver.put(new Card(4, 3), suit4Rank3Sprite);
		cardResolver.put(new Card(4, 4), suit4Rank4Sprite);
		cardResolver.put(new Card(4, 5), suit4Rank5Sprite);
		cardResolver.put(new Card(4, 6), suit4Rank6Sprite);
		cardResolver.put(new Card(4, 7), suit4Rank7Sprite);
		cardResolver.put(new Card(4, 8), suit4Rank8Sprite);
		cardResolver.put(new Card(4, 9), suit4Rank9Sprite);
		cardResolver.put(new Card(4, 10), suit4Rank10Sprite);

		// cover is called on every sprite, so the whole set starts in the same state before
		// dealing.
		for (Card card : cardResolver.keySet()) {
			cardResolver.get(card).cover();
		}
	}

    /**
     * Builds the Game; it needs participants, myId and deck to be set already. Both sides seat the
     * deck sender first. The sender calls this with false and adds itself first, while the
     * receiver calls it with true on the start byte and adds the opponent first, so the seat order
     * agrees. game.start sets vincitore, and the chat button and the opening deal follow.
     */
    private void createGame(boolean opponentFirst){
        if (vibro)
            vibrator.vibrate(200);
        if (ready != null) {
            ready.play();
        }

        // A participant whose id equals myId becomes thisPlayer and any other becomes
        // opponentPlayer. If myId is still null, every participant goes to opponentPlayer.
        for (Participant p : participants) {
            if (p.getParticipantId().equals(myId)) {
                thisPlayer.setOnlineId(p.getParticipantId());
                thisPlayer.setAlias(p.getDisplayName());
            } else {
                opponentPlayer.setOnlineId(p.getParticipantId());
                opponentPlayer.setAlias(p.getDisplayName());
            }
        }

        game = new Game(deck);
        if(opponentFirst){
            game.addPlayer(opponentPlayer);
            game.addPlayer(thisPlayer);
        } else {
            game.addPlayer(thisPlayer);
            game.addPlayer(opponentPlayer);
        }

        // The player returned by game.start becomes vincitore, which initAnimation uses to order
        // the deal.
        if (game.start().equals(thisPlayer)) {
            vincitore = thisPlayer;
        } else {
            vincitore = opponentPlayer;
        }

        Toast.makeText(getApplicationContext(),
                getString(R.string.start_m_game) + " "
                        + opponentPlayer.getAlias(), Toast.LENGTH_LONG)
                .show();

        // The chat button appears only once a game exists. Registering it as a touch area is what
        // makes its onAreaTouched fire.
        scene.attachChild(messageButton);
        scene.registerTouchArea(messageButton);

        initAnimation();
        gameCreated = true;
    }

	/**
	 * Sends a two-byte move message: the type byte and the slot index 0 to 2, which fits in a byte
	 * unchanged. It goes reliably to the opponent only, and the delivery callback ignores the
	 * status.
	 */
	private void sendGameMsg(int index) {
		// 77 ('M'): the opponent has played the card at this hand index
		byte[] cala = {77, Integer.valueOf(index).byteValue()};
        realTimeMultiplayerClient.sendReliableMessage(cala, mRoomId, opponentPlayer.getOnlineId(),
                new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
			@Override
            public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
			}
		});
	}

	/**
	 * Sends a chat message whose first byte is a type byte and whose remaining bytes are the text.
	 * Only the text is echoed locally, in green under the local alias, while the full array goes
	 * to the peer, which shows it as chat only when that byte is '#'. For {'#', 'h', 'i'} the log
	 * gains "hi". A message holding only the type byte is neither shown nor sent.
	 */
	public void sendMsg(final byte[] message) {
		byte[] bytesSended = new byte[message.length - 1];
		for (int i = 0; i < message.length - 1; i++) {
			bytesSended[i] = message[i + 1];
		}
		if (bytesSended.length > 0) {
			msgList.insert(0, "<p><span style='color:green'>"
					+ thisPlayer.getAlias() + "</span>: "
					+ new String(bytesSended) + "</p>");
			msgDialog.reload(msgList.toString());
            realTimeMultiplayerClient.sendReliableMessage(message, mRoomId, opponentPlayer.getOnlineId(),
                    new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
				@Override
                public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
				}
			});
		}
	}

    /**
     * Handles each peer message by its first byte. A deck message replaces deck only when
     * deserialization succeeds; on failure the error is printed and the previous deck stays. A
     * move plays the opponent's slot through calaHost, chat is logged in red and toasted, the
     * start byte builds the game with the opponent seated first, and the end byte sets gameIsEnd.
     * Any other first byte is ignored.
     */
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        byte[] myBuffer = message.getMessageData();
        // First byte is the message type: 'D' deck, 'M' card played, '#' chat, 'S' start, 'E' end
        if(myBuffer[0] == 68){
            // The type byte is dropped so the stream starts at the serialization header that
            // ObjectInputStream reads first.
            byte[] deckBytes = new byte[myBuffer.length-1];
            for (int i=0; i<deckBytes.length; i++) {
                deckBytes[i] = myBuffer[i+1];
            }
            ByteArrayInputStream deckIn = new ByteArrayInputStream(deckBytes);
            ObjectInputStream deckObj = null;
            try {
                // resolveClass is called for each class named in the stream before it is loaded. A
                // name that fails isDeckClass ends the read with InvalidClassException, which is
                // an IOException and is caught below.
                deckObj = new ObjectInputStream(deckIn) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        if (!isDeckClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(),
                                    "unexpected class in deck data");
                        }
                        return super.resolveClass(desc);
                    }
                };
                try {
                    deck = (Deck) deckObj.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if(myBuffer[0] == 77){
            // The second byte is the slot index written by sendGameMsg.
            calaHost(myBuffer[1]);
        } else if(myBuffer[0] == 35){
            if (pop != null) {
                pop.play();
            }
            byte[] bytes = new byte[myBuffer.length - 1];
            for (int i = 0; i < myBuffer.length - 1; i++) {
                bytes[i] = myBuffer[i + 1];
            }
            msgList.insert(0, "<p><span style='color:red'>"
                    + opponentPlayer.getAlias() + "</span>: "
                    + new String(bytes) + "</p>");
            msgDialog.reload(msgList.toString());
            Toast.makeText(getApplicationContext(),
                    opponentPlayer.getAlias() + ": " + new String(bytes),
                    Toast.LENGTH_LONG).show();
        } else if(myBuffer[0] == 83){
            // The sender sends the deck before this byte, so deck has normally been replaced by
            // the time createGame reads it.
            createGame(true);
        } else if(myBuffer[0] == 69){
            gameIsEnd = true;
        }
    }

    /**
     * Decides whether a class name from the deck stream is accepted. Leading '[' are stripped from
     * array names; a single letter left over is a primitive array such as "[I", and
     * "[Ljava.lang.String;" is reduced to java.lang.String. Accepted names are in Deck's package
     * or below it, directly in java.lang, or one of four list classes. "java.lang.Integer" passes,
     * but "java.lang.reflect.Proxy" fails because another dot follows the java.lang. prefix.
     */
    private static boolean isDeckClass(String name) {
        String n = name;
        if (n.startsWith("[")) {
            while (n.startsWith("[")) {
                n = n.substring(1);
            }
            if (n.length() == 1) {
                return true;
            }
            if (!n.startsWith("L") || !n.endsWith(";")) {
                return false;
            }
            n = n.substring(1, n.length() - 1);
        }
        if (n.startsWith(Deck.class.getPackage().getName() + ".")) {
            return true;
        }
        if (n.startsWith("java.lang.") && n.indexOf('.', "java.lang.".length()) < 0) {
            return true;
        }
        return n.equals("java.util.ArrayList") || n.equals("java.util.LinkedList")
                || n.equals("java.util.Vector") || n.equals("java.util.Stack");
    }

    /**
     * One builder serves creating, joining and leaving a room, so every room is tied to the same
     * two callbacks and to this activity as message listener.
     */
    private RoomConfig.Builder makeBasicRoomConfigBuilder() {
        return RoomConfig.builder(roomUpdateCallback)
                .setOnMessageReceivedListener(this)
                .setRoomStatusUpdateCallback(roomStatusUpdateCallback);
    }

    /**
     * Handles the results of sign-in, the friend picker, the invitation inbox and the waiting
     * room, each matched by its request code.
     */
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        if (request == SIGNIN_INTENT) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Nothing else runs when sign-in fails.
            if (result.isSuccess()) {
                // The clients act for the account that has just signed in.
                playersClient = Games.getPlayersClient(this, result.getSignInAccount());
                realTimeMultiplayerClient = Games.getRealTimeMultiplayerClient(this, result.getSignInAccount());
                // Matchmaking starts only when no game exists or the current one has not ended.
                if (game == null || !game.end()) {
                    if (rapidGame) {
                        startQuickGame();
                    } else if (inviteFriends) {
                        // The picker asks for exactly one opponent, with both minimum and maximum
                        // set to 1, and reports back under RC_SELECT_PLAYERS.
                        realTimeMultiplayerClient.getSelectOpponentsIntent(1, 1).addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                startActivityForResult(intent, RC_SELECT_PLAYERS);
                            }
                        });
                    } else {
                        String invitationId = getIntent().getStringExtra(INVITATION_ID);
                        if (invitationId != null) {
                            RoomConfig.Builder builder = makeBasicRoomConfigBuilder();
                            builder.setInvitationIdToAccept(invitationId);
                            realTimeMultiplayerClient.join(builder.build());
                        } else {
                            // With no mode extra and no invitation id, the peer_left alert is
                            // shown. Its OK button closes the activity unless gameIsEnd is set.
                            buildAlert(getString(R.string.peer_left));
                        }
                    }
                }
            }
        }
        if (request == RC_INVITATION_INBOX) {
            // A result from the invitation inbox opens another instance of this screen without
            // extras.
            Intent i = new Intent(OnlineGameScreen.this, OnlineGameScreen.class);
            startActivity(i);
        }
        if (request == RC_SELECT_PLAYERS) {
            // Cancel finishes the activity, and any other result that is not OK just returns.
            if (response == Activity.RESULT_CANCELED) finish();
            if (response != Activity.RESULT_OK) return;
            final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
            // The auto-match counts default to 1 when the picker sends none, so the criteria are
            // added both when it asks for one player and when it reports nothing. Any other value,
            // such as 0, leaves the room to the invited players only.
            int min = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1);
            int max = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 1);
            Bundle autoMatchCriteria = null;
            if (min == 1 && max == 1) {
                autoMatchCriteria = RoomConfig.createAutoMatchCriteria(min, max, 0);
            }
            RoomConfig.Builder builder = makeBasicRoomConfigBuilder();
            builder.addPlayersToInvite(invitees);
            if (autoMatchCriteria != null) {
                automach = true;
                builder.setAutoMatchCriteria(autoMatchCriteria);
            }
            RoomConfig config = builder.build();
            realTimeMultiplayerClient.create(config);
        }
        // On success, one device sends the deck and the start byte and builds its game, and the
        // other waits for both messages.
        if (request == RC_WAITING_ROOM) {
            if (response == Activity.RESULT_OK) {
                // The start message is the single byte 83 ('S'). The deck message is 68 ('D')
                // followed by the serialized deck, shifted one position right.
                byte[] messgeStart = {83};
                ByteArrayOutputStream deckOutput = new ByteArrayOutputStream();
                ObjectOutputStream o = null;
                // A deck already received from the host is kept, so both sides play the same one.
                if (deck == null)
                    deck = new Deck();
                try {
                    o = new ObjectOutputStream(deckOutput);
                    o.writeObject(deck);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                byte[] deckBytes = deckOutput.toByteArray();
                byte[] deckSend = new byte[deckBytes.length + 1];
                deckSend[0] = 68;

                for (int i = 0; i < deckBytes.length; i++) {
                    deckSend[i + 1] = deckBytes[i];
                }
                // In rooms built from invitations, the room creator is the sender, and other
                // devices skip the body of this loop. The loop sends to each participant id in
                // turn, and gameCreated limits createGame to the first pass.
                if(!automach) {
                    for (Participant p : participants) {
                        if(myId.equals(mRoom.getCreatorId())){
                            realTimeMultiplayerClient.sendReliableMessage(deckSend, mRoomId, p.getParticipantId(),
                                    new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
                                        @Override
                                        public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
                                       }
                                    });
                            realTimeMultiplayerClient.sendReliableMessage(messgeStart, mRoomId, p.getParticipantId(),
                                    new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
                                        @Override
                                        public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
                                        }
                                    });
                            if (!gameCreated) {
                                createGame(false);
                            }
                        }
                    }
                } else {
                    // In auto-matched rooms, chooseInitPlayer runs on the first two participant
                    // ids, and it gives the same answer on both devices when their lists share the
                    // same order. p1 is then made the other id: if the chosen id was p1 it is
                    // replaced by p2, otherwise it already is the other id.
                    String p1 = participants.get(0).getParticipantId();
                    String p2 = participants.get(1).getParticipantId();
                    String player = chooseInitPlayer(p1, p2);
                    if(player.equals(p1)) {
                        p1 = p2;
                    }
                    // Only the chosen device sends. The other does nothing here and builds its
                    // game when the 'S' byte arrives.
                    if(player.equals(myId)) {
                        realTimeMultiplayerClient.sendReliableMessage(deckSend, mRoomId, p1,
                                new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
                                    @Override
                                    public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
                                        Log.i("MESSAGE", recipientId);
                                    }
                                });
                        realTimeMultiplayerClient.sendReliableMessage(messgeStart, mRoomId, p1,
                                new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
                                    @Override
                                    public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
                                        Log.i("MESSAGE", recipientId);
                                    }
                                });
                        createGame(false);
                    }
                }
            } else if (response == Activity.RESULT_CANCELED) {
                // Backing out of the waiting room leaves the room and finishes, but only when a
                // room id is known.
                if (mRoomId != null) {
                    realTimeMultiplayerClient.leave(makeBasicRoomConfigBuilder().build(), mRoomId);
                    finish();
                }
            } else if (response == 10005) {
                // the player left the room from the waiting room screen
                if (mRoomId != null) {
                    realTimeMultiplayerClient.leave(makeBasicRoomConfigBuilder().build(), mRoomId);
                }
                finish();
            }
        }
    }

    /**
     * Requests a room with one auto-matched opponent and an exclusive-role mask of 0. The result
     * comes to onRoomCreated, which opens the waiting room.
     */
    private void startQuickGame() {
        automach = true;
        Bundle autoMatchCrit = RoomConfig.createAutoMatchCriteria(1, 1, 0);
        RoomConfig.Builder builder = makeBasicRoomConfigBuilder();
        builder.setAutoMatchCriteria(autoMatchCrit);
        RoomConfig config = builder.build();
        realTimeMultiplayerClient.create(config);
    }

    /**
     * Creating or joining a room opens the waiting room, which can start once 2 participants are
     * present; its result reaches onActivityResult under RC_WAITING_ROOM. Leaving the room
     * finishes the activity.
     */
    private RoomUpdateCallback roomUpdateCallback = new RoomUpdateCallback() {
        @Override
        public void onRoomCreated(int statusCode, @Nullable Room room) {
            mRoom = room;
            realTimeMultiplayerClient.getWaitingRoomIntent(room, 2).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_WAITING_ROOM);
                }
            });
        }

        @Override
        public void onJoinedRoom(int statusCode, @Nullable Room room) {
            mRoom = room;
            realTimeMultiplayerClient.getWaitingRoomIntent(room, 2).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, RC_WAITING_ROOM);
                }
            });
        }

        @Override
        public void onLeftRoom(int statusCode, @NonNull String roomId) {
            Log.i(TAG,"Room Left");
            finish();
        }

        // On connection, participants is filled; the waiting-room result and createGame iterate
        // over it.
        @Override
        public void onRoomConnected(int statusCode, @Nullable Room room) {
            mRoom = room;
            participants = room.getParticipants();
            Log.i("PLAYERS:", participants.toString());
        }
    };

    /**
     * Each status callback that receives a room refreshes mRoom, mRoomId and participants, then
     * asks for the current player id and maps it to this room's participant id. That lookup
     * completes later, so myId lags behind the callback that started it.
     */
    private RoomStatusUpdateCallback roomStatusUpdateCallback = new RoomStatusUpdateCallback() {
        @Override
        public void onRoomConnecting(@Nullable Room room) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();
            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
        }
        @Override
        public void onRoomAutoMatching(@Nullable Room room) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();
            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
        }
        @Override
        public void onPeerInvitedToRoom(@Nullable Room room, @NonNull List<String> list) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();
            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
        }

        @Override
        public void onPeerDeclined(@Nullable Room room, @NonNull List<String> list) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();
            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
            Log.i(TAG,"onPeerDeclined");
        }

        @Override
        public void onPeerJoined(@Nullable Room room, @NonNull List<String> list) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();
            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
        }

        @Override
        public void onPeerLeft(@Nullable Room room, @NonNull List<String> list) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();
            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
            Log.i(TAG,"onPeerLeft");
            // The three disconnect callbacks share this rule. Only the first of them raises the
            // alert, because buildAlert sets alertDisconnectedShow, and only while a game exists
            // and has not ended, so the win is recorded once.
            if (!alertDisconnectedShow) {
                if (game != null && !game.end()) {
                    buildAlert(getString(R.string.peer_left));
                    AchievementUtil.win(getApplicationContext());
                    achievementUtil.setAchieves(getApplicationContext());
                }
            }
        }

        @Override
        public void onConnectedToRoom(@Nullable Room room) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();

            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
        }

        // On disconnection only mRoom and mRoomId change; participants and myId keep their last
        // values.
        @Override
        public void onDisconnectedFromRoom(@Nullable Room room) {
            mRoom = room;
            mRoomId = null;
            Log.i(TAG,"onDisconnectedFromRoom");
        }

        @Override
        public void onPeersConnected(@Nullable Room room, @NonNull List<String> list) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();

            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
        }

        @Override
        public void onPeersDisconnected(@Nullable Room room, @NonNull List<String> list) {
            mRoom = room;
            mRoomId = room.getRoomId();
            participants = room.getParticipants();
            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    myId = room.getParticipantId(playerId);
                }
            });
            Log.i(TAG,"onPeersDisconnected");
            if (!alertDisconnectedShow) {
                if (game != null && !game.end()) {
                    buildAlert(getString(R.string.peer_left));
                    AchievementUtil.win(getApplicationContext());
                    achievementUtil.setAchieves(getApplicationContext());
                }
            }
        }

        @Override
        public void onP2PConnected(@NonNull String s) {
            Log.i(TAG,"onP2PConnected");
        }

        @Override
        public void onP2PDisconnected(@NonNull String s) {
            Log.i(TAG,"onP2PDisconnected");
            if (!alertDisconnectedShow) {
                if (game != null && !game.end()) {
                    buildAlert(getString(R.string.peer_left));
                    AchievementUtil.win(getApplicationContext());
                    achievementUtil.setAchieves(getApplicationContext());
                }
            }
        }
    };

    /**
     * Shows a modal alert that only its OK button closes. OK finishes the activity unless the peer
     * has sent the end byte. alertDisconnectedShow is set first, so the disconnect callbacks do
     * not open another alert.
     */
    private void buildAlert(String message){
        alertDisconnectedShow = true;
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(OnlineGameScreen.this).create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!gameIsEnd) {
                            finish();
                        }
                        alertDialog.dismiss();
                    }
                });
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * Picks one of two ids by comparing their bytes backwards from the last index of the shorter
     * one; the first differing byte decides, and the id with the smaller byte wins. "ab" against
     * "ac" compares 'b' with 'c' and returns "ab". "xa" against "b" compares only 'x' with 'b' and
     * returns "b". If no byte differs, the first argument is returned, so in that case the result
     * depends on argument order.
     */
    private String chooseInitPlayer(String p1, String p2) {
        byte [] bytes1 = p1.getBytes();
        byte [] bytes2 = p2.getBytes();
        int size;
        if(bytes1.length == bytes2.length) {
            size = bytes1.length;
        } else if (bytes1.length >bytes2.length) {
            size = bytes2.length;
        } else {
            size = bytes1.length;
        }
        for (int i = size-1; i>=0; i--) {
            if (bytes1[i] < bytes2[i]) {
                return p1;
            } else if (bytes1[i] > bytes2[i]) {
                return p2;
            }
        }
        return p1;
    }
}
