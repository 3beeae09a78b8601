/*
 * Plays one round on the AndEngine scene: player1 taps one of three invisible hit rectangles over
 * its hand slots, and player2's moves come from calaCPU on timers. A tap runs cala, which plays
 * the card through game.cala and then schedules either the CPU reply or the trick animation.
 * calaCpu does the same for player2, re-enabling touch when player1 must answer. animatePresa
 * clears the trick, and giveCards deals into the slots kept in p1Choosed and p2Choosed, then
 * passes the lead to vincitore.
 */
package com.dalritec.droidbriscolacore.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.dalritec.droidbriscolacore.GameProps;
import com.dalritec.droidbriscolacore.R;
import com.dalritec.droidbriscolacore.ui.CardSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class NormalGameScreen extends BaseGameScreen {

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		return super.onCreateEngineOptions();
	}

	@Override
	protected void onCreateResources() {
		super.onCreateResources();

		// BOUNDING RECTANGLES
		c1 = new Rectangle(p1c1[0], p1c1[1], c00.getWidth(), c00.getHeight(),
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()
						&& !player1.getMano().get(0).equals(GameProps.NO_CARD)
						&& isTouchEnabled())
					cala(0);

				return false;
			}
		};
		c2 = new Rectangle(p1c2[0], p1c2[1], c00.getWidth(), c00.getHeight(),
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()
						&& !player1.getMano().get(1).equals(GameProps.NO_CARD)
						&& isTouchEnabled())
					cala(1);

				return false;
			}
		};
		c3 = new Rectangle(p1c3[0], p1c3[1], c00.getWidth(), c00.getHeight(),
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()
						&& !player1.getMano().get(2).equals(GameProps.NO_CARD)
						&& isTouchEnabled())
					cala(2);

				return false;
			}
		};
		// Alpha 0 hides the rectangles, so only the card sprites are seen.
		c1.setAlpha(0);
		c2.setAlpha(0);
		c3.setAlpha(0);

	}

	@Override
	protected Scene onCreateScene() {
		scene = new Scene();

		// The opening animation starts 2 s after the scene is built. If player2 leads, its first
		// card comes 8 s later, so 10 s after start.
		TimerHandler cpuDelay = new TimerHandler(2, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				initAnimation(false);

				if (vincitore.equals(player2)) {

					TimerHandler cpu = new TimerHandler(8, new ITimerCallback() {

						public void onTimePassed(TimerHandler pTimerHandler) {
							calaCpu(calaCPU());
						}
					});
					scene.registerUpdateHandler(cpu);

				}
			}
		});
		scene.registerUpdateHandler(cpuDelay);

		return super.onCreateScene();
	}

	/**
	 * Stores the slot (0 to 2) for giveCards and turns touch off until the CPU reply or the
	 * dealing turns it back on, so taps during animations are ignored.
	 */
	private void cala(int c1_c2_c3) {

		p1Choosed = c1_c2_c3;
		bringToFront(c1_c2_c3);
		setTouchEnabled(false);

		if (vibro)
			vibrator.vibrate(20);
		cardResolver.get(player1.getMano().get(c1_c2_c3)).move(0.7f, p1Thrown[0],
				p1Thrown[1]);

		vincitore = game.cala(player1, player1.getMano().get(c1_c2_c3));

		// While game's turn list is non-empty the trick is animated after 2 s; otherwise the CPU
		// answers after 1.5 s.
		if (!game.getTurnoGiocatori().isEmpty()) {
			TimerHandler handler = new TimerHandler(2, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					animatePresa();
				}
			});
			scene.registerUpdateHandler(handler);

		} else {
			TimerHandler handler = new TimerHandler(1.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					calaCpu(calaCPU());
				}
			});
			scene.registerUpdateHandler(handler);

		}
	}

	/**
	 * Mirrors cala for player2. show() is called only when debug is false.
	 */
	private void calaCpu(int c1_c2_c3) {
		p2Choosed = c1_c2_c3;
		bringToFront(c1_c2_c3);
		if (!debug)
			cardResolver.get(player2.getMano().get(c1_c2_c3)).show();
		cardResolver.get(player2.getMano().get(c1_c2_c3)).move(0.7f, p2Thrown[0],
					p2Thrown[1]);

		vincitore = game.cala(player2, player2.getMano().get(c1_c2_c3));

		// An empty turn list here gives the move back to player1 by enabling touch after 1 s.
		if (!game.getTurnoGiocatori().isEmpty()) {
			TimerHandler handler = new TimerHandler(2, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					animatePresa();
				}
			});
			scene.registerUpdateHandler(handler);
		} else {
			TimerHandler handler = new TimerHandler(1f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					setTouchEnabled(true);
				}
			});
			scene.registerUpdateHandler(handler);
		}
	}

	protected void animatePresa() {

		// Expects both cards of the trick to be in getGiocata(), at indexes 0 and 1.
		CardSprite ca = cardResolver.get(game.getGiocata().get(0));
		CardSprite cb = cardResolver.get(game.getGiocata().get(1));

		// the winner's cards slide off the screen on their side
		if (vincitore.equals(player1)) {
			// CAMERA_HEIGHT puts the card just past the bottom edge, while -CARD_HEIGHT puts it
			// fully above the top.
			ca.move(1, ca.getX(), CAMERA_HEIGHT);
			cb.move(1, cb.getX(), CAMERA_HEIGHT);
		} else {
			ca.move(1, ca.getX(), -GameProps.CARD_HEIGHT);
			cb.move(1, cb.getX(), -GameProps.CARD_HEIGHT);
		}

		contatorePunti.setText("Points: " + game.getPunteggio(player1));

	}

	protected void giveCards() {
		// A single card left triggers the last-hand notice. The Toast is posted through
		// runOnUiThread because it must be shown on the UI thread.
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
		// After 1 s, the cards now at the emptied slots slide from deckPos to the slot coordinates
		// over 0.5 s. Once deckEmpty is set, dealing is skipped and only the lead is passed on.
		TimerHandler handler = new TimerHandler(1, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				if (!deckEmpty) {
					if(debug)cardResolver.get(player2.getMano().get(p2Choosed))
							.rotate();

					if (p1Choosed == 0)
						cardResolver.get(player1.getMano().get(p1Choosed))
								.move(0.5f, deckPos[0], p1c1[0], deckPos[1],
										p1c1[1], slide);
					if (p1Choosed == 1)
						cardResolver.get(player1.getMano().get(p1Choosed))
								.move(0.5f, deckPos[0], p1c2[0], deckPos[1],
										p1c2[1], slide);
					if (p1Choosed == 2)
						cardResolver.get(player1.getMano().get(p1Choosed))
								.move(0.5f, deckPos[0], p1c3[0], deckPos[1],
										p1c3[1], slide);
	
					if (p2Choosed == 0)
						cardResolver.get(player2.getMano().get(p2Choosed))
								.move(0.5f, deckPos[0], p2c1[0], deckPos[1],
										p2c1[1], slide);
					if (p2Choosed == 1)
						cardResolver.get(player2.getMano().get(p2Choosed))
								.move(0.5f, deckPos[0], p2c2[0], deckPos[1],
										p2c2[1], slide);
					if (p2Choosed == 2)
						cardResolver.get(player2.getMano().get(p2Choosed))
								.move(0.5f, deckPos[0], p2c3[0], deckPos[1],
										p2c3[1], slide);
	
					// A new player1 card other than the briscola gets rotate(). The briscola
					// instead turns from -90 to 0 degrees; for player2 it gets both.
					if (!player1.getMano().get(p1Choosed).equals(game.getBriscola()))
						cardResolver.get(player1.getMano().get(p1Choosed)).rotate();
	
					else
						cardResolver.get(game.getBriscola()).registerEntityModifier(
								new RotationModifier(0.5f, -90, 0));
	
					if (player2.getMano().get(p2Choosed).equals(game.getBriscola())) {
						cardResolver.get(game.getBriscola())
								.registerEntityModifier(
										new RotationModifier(0.5f, -90, 0));
						cardResolver.get(game.getBriscola()).rotate();
					}

					int n = game.getMazzo().getCarte().size();
					// Shows the deck size plus one, so 5 cards left reads "Cards: 6". An empty
					// deck removes the label and sets deckEmpty.
					numCards.setText("Cards: " + (n + 1));
	
					if (game.getMazzo().getCarte().isEmpty()) {
	
						scene.detachChild(numCards);
	
						deckEmpty = true;
					}
				}

				// The trick winner leads next: either the CPU plays after 1 s, or touch is
				// re-enabled for player1.
				if (vincitore.equals(player2)) {

					TimerHandler cpu = new TimerHandler(1, new ITimerCallback() {

						public void onTimePassed(TimerHandler pTimerHandler) {
							calaCpu(calaCPU());
						}
					});

					scene.registerUpdateHandler(cpu);
				} else {
					setTouchEnabled(true);
				}
			}
		});
		scene.registerUpdateHandler(handler);

	}
}
