/*
 * Builds a shuffled 40-card stack of suits 1 to 4 by values 1 to 10 and deals from its top.
 * intavola pops the face-up trump; pesca then hands out the remaining stack and, once it is empty,
 * the trump itself, setting a flag that tells the game to stop drawing.
 */
package com.dalritec.droidbriscolacore.elements;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class Deck implements Serializable {

	private static final long serialVersionUID = 2011549070914274727L;

	private Card briscola;
	private boolean briscolaAssegnata = false;

	private Stack<Card> carte;

	public Deck() {
		carte = new Stack<Card>();
		popolaMazzo();
		mescola();
	}

	public Card getBriscola() {
		return briscola;
	}

	public void setBriscola(Card briscola) {
		this.briscola = briscola;
	}

	public Stack<Card> getCarte() {
		return carte;
	}

	public void setCarte(Stack<Card> carte) {
		this.carte = carte;
	}

	// ceco di pescare una carta, se non ho carte restituisco la briscola;
	public Card pesca() {
		if(!carte.isEmpty()){
			return carte.pop();
		}
		else{
			setBriscolaAssegnata(true);
			return getBriscola();
		}
	}

	/**
	 * Stack.pop throws EmptyStackException if fewer than three cards remain.
	 */
	public ArrayList<Card> pesca3() {
		ArrayList<Card> pescata = new ArrayList<Card>();
		for (int i = 0; i < 3; i++) {
			pescata.add(carte.pop());
		}
		return pescata;
	}

	public Card intavola() {
		setBriscola(carte.pop());
		return getBriscola();
	}

	private void mescola() {
		Collections.shuffle(carte);
	}

	private void popolaMazzo() {
		for (int i = 1; i <= 10; i++) {
			for (int t = 1; t <= 4; t++) {
				carte.add(new Card(t, i));
			}
		}
	}

	public String toString() {
		return "MAZZO: " + carte;
	}

	public void setBriscolaAssegnata(boolean briscolaAssegnata) {
		this.briscolaAssegnata = briscolaAssegnata;
	}

	public boolean isBriscolaAssegnata() {
		return briscolaAssegnata;
	}

}
