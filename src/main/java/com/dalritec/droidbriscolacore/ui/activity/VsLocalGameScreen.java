/*
 * Runs a two-player briscola match on one device, where each player has three invisible touch
 * rectangles over their card slots. A single touch-enabled flag decides whose turn it is: player
 * 1's areas act only while it is true, and player 2's only while it is false. Each play slides the
 * card to its thrown spot and records the winner from game.cala. Timers then either collect the
 * trick or flip the flag, and giveCards later refills the emptied slots from the deck. The gravity
 * sensor, registered while the activity is resumed, decides which hand is shown face up according
 * to how the device is tilted.
 */
package com.dalritec.droidbriscolacore.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.Toast;

import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.R;
import com.dalritec.droidbriscolacore.elements.Card;
import com.dalritec.droidbriscolacore.ui.CardSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class VsLocalGameScreen extends BaseGameScreen implements SensorEventListener{

        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here so that onResume, which runs after onCreate, can register the gravity
        // listener.
        this.sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        showPoint = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so sensor events only arrive
        // while the screen is in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onCreateResources() {
        // The base resources come first because c00's size sets the size of all six touch
        // rectangles built below.
        super.onCreateResources();

	//carte player1
        c1 = new Rectangle(p1c1[0], p1c1[1] , c00.getWidth(), c00.getHeight(), this.getVertexBufferObjectManager())
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                // Acts only on the press, only when that slot still holds a real card, and only on
                // player 1's turn; returning false leaves the event unconsumed.
                if (pSceneTouchEvent.isActionDown() && !player1.getMano().get(0).equals(GameProps.NO_CARD) && isTouchEnabled())
                {
                    cala(0);
                }
                return false;
            };
        };
        c2 = new Rectangle(p1c2[0], p1c2[1], c00.getWidth(), c00.getHeight(), this.getVertexBufferObjectManager())
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if (pSceneTouchEvent.isActionDown() && !player1.getMano().get(1).equals(GameProps.NO_CARD) && isTouchEnabled())
                {
                    cala(1);
                }
                return false;
            };
        };
        c3 = new Rectangle(p1c3[0], p1c3[1], c00.getWidth(), c00.getHeight(), this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                    if (pSceneTouchEvent.isActionDown() && !player1.getMano().get(2).equals(GameProps.NO_CARD) && isTouchEnabled())
                    {
                        cala(2);
                    }
                    return false;
                };
            };

        // Zero alpha hides the rectangles, but touches still reach them because the touch areas
        // are registered regardless of alpha.
        c1.setAlpha(0);
        c2.setAlpha(0);
        c3.setAlpha(0);

	//carte player2
	player2Card1Area = new Rectangle(p2c1[0], p2c1[1], c00.getWidth(), c00.getHeight(), this.getVertexBufferObjectManager())
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                // This is the mirror of player 1's check: player 2 may play only while touch is
                // disabled, so the same flag serves both players as a turn token.
                if (pSceneTouchEvent.isActionDown() && !player2.getMano().get(0).equals(GameProps.NO_CARD) && !isTouchEnabled())
                {
                    calaP2(0);
                }
                return false;
            };
        };
        player2Card2Area = new Rectangle(p2c2[0], p2c2[1], c00.getWidth(), c00.getHeight(), this.getVertexBufferObjectManager())
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if (pSceneTouchEvent.isActionDown() && !player2.getMano().get(1).equals(GameProps.NO_CARD) && !isTouchEnabled())
                {
                    calaP2(1);
                }
                return false;
            };
        };
        player2Card3Area = new Rectangle(p2c3[0], p2c3[1], c00.getWidth(), c00.getHeight(), this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                    if (pSceneTouchEvent.isActionDown() && !player2.getMano().get(2).equals(GameProps.NO_CARD) && !isTouchEnabled())
                    {
                        calaP2(2);
                    }
                    return false;
                };
            };

        player2Card1Area.setAlpha(0);
        player2Card2Area.setAlpha(0);
        player2Card3Area.setAlpha(0);
    }

    @Override
    protected Scene onCreateScene() {
        scene = new Scene();

	// Player 2's areas are attached and registered on the new scene before delegating to the base,
	// which returns the scene actually used.
	scene.attachChild(player2Card1Area);
        scene.attachChild(player2Card2Area);
        scene.attachChild(player2Card3Area);

        scene.registerTouchArea(player2Card1Area);
        scene.registerTouchArea(player2Card2Area);
        scene.registerTouchArea(player2Card3Area);

        // Fires once after 2 seconds to run the opening animation and then hand the first move to
        // the player stored in vincitore (false means player 2, anything else player 1).
        TimerHandler t = new TimerHandler(2, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                initAnimation(true);
                if (vincitore.equals(player2))
                    setTouchEnabled(false);
                else
                    setTouchEnabled(true);
            }
        });

        scene.registerUpdateHandler(t);

        return super.onCreateScene();
    }

    /**
     *
     * Gioca la carta di indice <i>i</i>
     *
     * @param i indice della carta da giocare
     */
    private void cala(int i){
        // The slot index is remembered so that giveCards knows which position the newly drawn card
        // must slide into.
        p1Choosed = i; 
        bringToFront(i);
        if (vibro)
            vibrator.vibrate(20);
        cardResolver.get(player1.getMano().get(i)).show();
        cardResolver.get(player1.getMano().get(i)).move(0.7f, p1Thrown[0], p1Thrown[1]);

        // The returned player is kept in vincitore, which both animatePresa and giveCards read to
        // pick the trick's direction and the next player to move.
        vincitore = game.cala(player1, player1.getMano().get(i));

        // A non-empty list from getTurnoGiocatori leads to the trick being collected; an empty one
        // leads to the turn passing to player 2.
        if (!game.getTurnoGiocatori().isEmpty()){
                // The 2-second wait lets the 0.7 s slide finish, so both played cards are visible
                // before they are collected.
                TimerHandler t2 = new TimerHandler(2, new ITimerCallback() {

                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                animatePresa();
                            }
                        });
                scene.registerUpdateHandler(t2);
        }
        else
        { //passo il turno all'altro giocatore
            // After 1 second touch is turned off, which is exactly the state in which player 2's
            // areas accept presses.
            TimerHandler t4 = new TimerHandler(1, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    setTouchEnabled(false); //disabilito il toccamento
                }
            });
                scene.registerUpdateHandler(t4);
        }
    }

    /**
     * Mirrors cala for player 2, but records p2Choosed and hands the turn back by enabling touch.
     */
    private void calaP2(int i){
        p2Choosed = i;
        bringToFront(i);
        if (vibro)
            vibrator.vibrate(20);
        cardResolver.get(player2.getMano().get(i)).show();
        cardResolver.get(player2.getMano().get(i)).move(0.7f, p2Thrown[0], p2Thrown[1]);

        vincitore = game.cala(player2, player2.getMano().get(i));

        if (!game.getTurnoGiocatori().isEmpty()){
            TimerHandler t3 = new TimerHandler(2, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    animatePresa();
                }
            });
            scene.registerUpdateHandler(t3);
        }
        else
        {//passo il turno all'altro giocatore
            // Re-enabling touch makes player 1's rectangles respond again and silences player 2's.
            TimerHandler t5 = new TimerHandler(1, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    setTouchEnabled(true); //abilito il toccamento
                }
            });
            scene.registerUpdateHandler(t5);
        }
    }

    /**
     * Prende le carte calate
     */
    protected void animatePresa(){
        CardSprite tmpStart, tmpStart2;

        // Expects the current trick to hold at least two cards, read in play order from index 0
        // and 1.
        tmpStart = cardResolver.get(game.getGiocata().get(0));
        tmpStart2 = cardResolver.get(game.getGiocata().get(1));

        //animo 
        if (vincitore.equals(player1)){
            tmpStart.move(1, tmpStart.getX(), CAMERA_HEIGHT);
            tmpStart2.move(1, tmpStart2.getX(), CAMERA_HEIGHT);
        }
        else{
            tmpStart.move(1, tmpStart.getX(), -GameProps.CARD_HEIGHT);
            tmpStart2.move(1, tmpStart2.getX(), -GameProps.CARD_HEIGHT);
        }
    }

    /**
     * Anima le carte pescate dal mazzo verso i giocatori
     * e abilita il giocatore che ha vinto la giocata
     */
    protected void giveCards() {

        // When exactly one card is left in the deck, a toast announces the last hand;
        // runOnUiThread is used because an Android toast must be shown from the UI thread.
        if (game.getMazzo().getCarte().size() == 1){
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getString(R.string.ultima_mano), Toast.LENGTH_SHORT).show();
                }
            });
        }

        TimerHandler t = new TimerHandler(1, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Once deckEmpty has been set, later rounds skip the draw animation and only pass
                // the turn.
                if (!deckEmpty){
                    if (debug){
                        cardResolver.get(player2.getMano().get(p2Choosed)).show();
                    }
                    // The card now at each player's played index is the one just drawn. For
                    // example, p1Choosed = 1 slides it from deckPos to the second slot p1c2 in 0.5
                    // s.
                    if (p1Choosed == 0)
                    cardResolver.get(player1.getMano().get(p1Choosed)).move(0.5f, deckPos[0], p1c1[0], deckPos[1], p1c1[1], slide);

                    if (p1Choosed == 1)
                    cardResolver.get(player1.getMano().get(p1Choosed)).move(0.5f, deckPos[0], p1c2[0], deckPos[1], p1c2[1], slide);
                    
                    if (p1Choosed == 2)
                    cardResolver.get(player1.getMano().get(p1Choosed)).move(0.5f, deckPos[0], p1c3[0], deckPos[1], p1c3[1], slide);

                    if (p2Choosed == 0)
                    cardResolver.get(player2.getMano().get(p2Choosed)).move(0.5f, deckPos[0], p2c1[0], deckPos[1], p2c1[1], slide);

                    if (p2Choosed == 1)
                    cardResolver.get(player2.getMano().get(p2Choosed)).move(0.5f, deckPos[0], p2c2[0], deckPos[1], p2c2[1], slide);

                    if (p2Choosed == 2)
                    cardResolver.get(player2.getMano().get(p2Choosed)).move(0.5f, deckPos[0], p2c3[0], deckPos[1], p2c3[1], slide);

                    // If either drawn card is the briscola card, it is rotated from -90 back to 0
                    // degrees and turned face down, because it now belongs to a hand.
                    if (player1.getMano().get(p1Choosed).equals(game.getBriscola()) || player2.getMano().get(p2Choosed).equals(game.getBriscola())){
                        cardResolver.get(game.getBriscola()).registerEntityModifier(new RotationModifier(0.5f, -90, 0));
                        cardResolver.get(game.getBriscola()).cover();
                    }

                    // The flag is set only after this round's cards have been animated, so the
                    // final draw is still shown.
                    if (game.getMazzo().getCarte().isEmpty())
                        deckEmpty = true;
                }
                //abilito il player che ha vinto
                if (vincitore.equals(player2))
                    setTouchEnabled(false);
                else
                    setTouchEnabled(true);
            }
        });

        scene.registerUpdateHandler(t);
    }

    /*
     * Shows the hand of the given player; any other id covers both hands
     */
    private void showCard(long id) {
        // Only slots that hold a real card are touched, so NO_CARD placeholders are never looked
        // up in cardResolver.
        if (id == this.player1.getIdentificativo()){
            for (Card c : this.player1.getMano())
                if (!c.equals(GameProps.NO_CARD))
                    cardResolver.get(c).show();
        } else if (id == this.player2.getIdentificativo()){
            for (Card c : this.player2.getMano())
                if (!c.equals(GameProps.NO_CARD))
                    cardResolver.get(c).show();
        } else {
            for (Card c : this.player1.getMano())
                if (!c.equals(GameProps.NO_CARD))
                    cardResolver.get(c).cover();
            
            for (Card c : this.player2.getMano())
                if (!c.equals(GameProps.NO_CARD))
                    cardResolver.get(c).cover();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        long tmpPlayer = 0;
        // values[0] and values[1] are the gravity components along the device's x and y axes in
        // m/s².
        float gravityY = event.values[1];
        float gravityX = event.values[0];

        // Gravity readings sit near ±9.8 m/s² on the axis pointing down, so the 8..10 bands match
        // the device held nearly upright toward one player.
        if ((gravityX > -10  && gravityX < -8) || (gravityY < 10  && gravityY > 8))
            tmpPlayer = player1.getIdentificativo();

        // This check runs after player 1's, so if both bands matched player 2 would win. A reading
        // in neither band, such as the device lying flat with x and y near 0, leaves tmpPlayer at
        // 0.
        if ((gravityX < 10  && gravityX > 8) || (gravityY > -10  && gravityY < -8))
            tmpPlayer = player2.getIdentificativo();

           // The hand is redrawn only when the facing player changes, not on every sensor event.
           // For example, y moving from 9.5 to 9.3 keeps player 1 and does nothing.
           if (tmpPlayer != tmpId)
            showCard(tmpPlayer);

           // Remembering the last result is what lets the comparison above filter out repeated
           // readings.
           tmpId = tmpPlayer;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private SensorManager sensorManager;
    private Rectangle player2Card1Area, player2Card2Area, player2Card3Area;
    /**
     * Starts at 0, the same value a neutral reading produces, so a device held flat from the start
     * triggers no redraw.
     */
    private long tmpId=0;
}
