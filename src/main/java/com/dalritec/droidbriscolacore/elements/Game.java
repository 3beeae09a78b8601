/*
 * Runs a trick-taking hand. The constructor turns up the trump, addPlayer registers players, start
 * deals and sets the turn stack, then cala is called once per card. The player list order is the
 * play order of the current trick; when the turn stack is empty, the trick is scored, the winner
 * collects it and moves to the front, and empty hand slots are refilled from the deck.
 */
package com.dalritec.droidbriscolacore.elements;

import com.dalritec.droidbriscolacore.GameProps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class Game {

	private Deck mazzo;
	private Card briscola;
	private ArrayList<Player> giocatori;
	private Stack<Player> turnoGiocatori;
	private Stack<Card> giocata;
	private long identificativo;

	public Game(Deck d) {
		mazzo = d;
		briscola = d.intavola();
		giocatori = new ArrayList<Player>();
		giocata = new Stack<Card>();
		turnoGiocatori = new Stack<Player>();
		
		setIdentificativo(System.currentTimeMillis());
	}

	public Player start() {
		for (Player p : giocatori) {
			getCarte(p);
		}
		turnoGiocatori = new Stack<Player>();
		// The last player added is popped and returned; the first added leads, as getVincitore's
		// list order expects, so callers take the returned player as the one who does not lead.
		for (int i = 0; i < giocatori.size(); i++) {
			turnoGiocatori.push(giocatori.get(i));
		}
		Player primo = turnoGiocatori.pop();
		return primo;
	}

	public void addPlayer(Player p){
		
		if(!giocatori.isEmpty()){
			
			// Later players get the previous identifier plus one, so identifiers stay distinct
			// even within one millisecond, which Player.equals relies on.
			p.setIdentificativo(giocatori.get(giocatori.size()-1).getIdentificativo()+1);
			
		}
		giocatori.add(p);
	}
	
	public boolean end() {
		if (mazzo.getCarte().isEmpty()) {
			boolean isFinish = true;
			for (Player p : giocatori) {
				ArrayList<Card> carteScoperte = p.getMano();
				for (Card c : carteScoperte) {
					if (!c.equals(GameProps.NO_CARD)) {
						isFinish = false; 
					}
				}
			}
			return isFinish;
		}
		return false;
	}

	// a giocata completa svuoto la lista e la riempio aggiungendo ogni volta una carta
	public Player cala(Player g, Card c) {
		// c must be in g's hand, or indexOf returns -1 and set throws; the slot becomes NO_CARD so
		// hand positions stay fixed.
		ArrayList<Card> p_mano = g.getMano();
		p_mano.set(p_mano.indexOf(c), GameProps.NO_CARD);
		// A completed trick stays on the table until the next card is played.
		if (giocata.size() == 2) {
			giocata.removeAllElements();
		}
		giocata.push(c);
		Player vincitore = null;
		// With two players, start leaves one player on the stack; the first cala pops it, and the
		// second finds the stack empty and resolves the trick.
		if (turnoGiocatori.isEmpty()) {
			vincitore = assegnaMano();
		} else {
			turnoGiocatori.pop();
		}
		return vincitore;
	}

	private Player assegnaMano() {
		Player vincitore = getVincitore();
		vincitore.getPunti().addAll(giocata);
		riordinaGiocatori(vincitore);
		for (Player p : giocatori) {
			int card_index = 0;
			for (Card c : p.getMano()) {
				// The winner draws first, since the list was just reordered; once the trump has
				// been dealt, nobody draws again.
				if (c.equals(GameProps.NO_CARD) && !mazzo.isBriscolaAssegnata()) {
					p.getMano().set(card_index, mazzo.pesca());
				}
				card_index++;
			}
		}
		turnoGiocatori.pop();
		return vincitore;
	}

	/**
	 * Scores trump 100, led suit 50, otherwise 0, plus value with ace +20 and three +10: a
	 * plain-suit three led is 63, a same-suit ace 71, a trump two 102. The winning index is mapped
	 * into giocatori, which matches play order.
	 */
	private Player getVincitore() {
		ArrayList<Integer> numeri = new ArrayList<Integer>();
		int c_seme = giocata.get(0).getSeme();
		int max = 0;
		for (Card c : giocata) {
			int t = 0;
			int seme = c.getSeme();
			int valore = c.getValue();
			if (seme == briscola.getSeme()) {
				t = 100;
			} else if (seme == c_seme) {
				t = 50;
			}
			if (valore == 1) {
				valore += 20;
			} else if (valore == 3) {
				valore += 10;
			}
			numeri.add(t + valore);
		}
		max = numeri.indexOf(Collections.max(numeri));
		return giocatori.get(max);
	}

	/**
	 * The full deck totals 120 points.
	 */
	public int getPunteggio(Player p) {
		int sommatoria = 0;
		for (Card c : p.getPunti()) {
			if (c.getValue() == 1) {
				sommatoria += 11;
			}
			if (c.getValue() == 3) {
				sommatoria += 10;
			}
			if (c.getValue() == 10) {
				sommatoria += 4;
			}
			if (c.getValue() == 9) {
				sommatoria += 3;
			}
			if (c.getValue() == 8) {
				sommatoria += 2;
			}
		}
		return sommatoria;
	}

	/**
	 * Rotates the list so the winner leads while keeping cyclic order: [A,B,C] with winner B
	 * becomes [B,C,A]; the second loop starts with aggiungi still true, adding the players before
	 * p.
	 */
	private void riordinaGiocatori(Player p) {
		ArrayList<Player> azzeccato = new ArrayList<Player>();
		boolean aggiungi = false;
		for (Player pl : giocatori) {
			if (pl.equals(p))
				aggiungi = true;
			if (aggiungi)
				azzeccato.add(pl);
		}
		for (Player pl : giocatori) {
			if (pl.equals(p))
				aggiungi = false;
			if (aggiungi)
				azzeccato.add(pl);
		}
		setGiocatori(azzeccato);
		turnoGiocatori = new Stack<Player>();
		for (int i = 0; i < giocatori.size(); i++) {
			turnoGiocatori.push(giocatori.get(i));
		}
	}

	private ArrayList<Card> getCarte(Player g) {
		ArrayList<Card> first_hand = new ArrayList<Card>();
		first_hand.addAll(mazzo.pesca3());
		if (mazzo.getCarte().isEmpty()) {
			first_hand.add(getBriscola());
		}
		g.setMano(first_hand);
		return first_hand;
	}

	public Deck getMazzo() {
		return mazzo;
	}

	public Card getBriscola() {
		return briscola;
	}

	public void setGiocatori(ArrayList<Player> g) {
		giocatori = g;
	}

	public ArrayList<Player> getGiocatori() {
		return giocatori;
	}

	public Stack<Player> getTurnoGiocatori() {
		return turnoGiocatori;
	}

	public Stack<Card> getGiocata() {
		return giocata;
	}

	private void setIdentificativo(long identificativo){
		
		this.identificativo = identificativo;
	}
	
	public long getIdentificativo(){
		
		return this.identificativo;
	}
}
