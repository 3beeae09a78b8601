package com.dalritec.droidbriscolacore.elements;

import android.util.Log;

import com.dalritec.droidbriscolacore.GameProps;

import java.util.ArrayList;
import java.util.Collections;

public class CPU {

	/**
	 * True when the candidate card follows the played suit and scores strictly more points, or is
	 * trump on a card that is not; two zero-point cards of one suit never count as a capture.
	 */
	public static boolean isPresa(Game game, Card da_giocare, Card giocata) {
		return (da_giocare.getPunteggio() > giocata.getPunteggio()
		&& da_giocare.getSeme() == giocata.getSeme())
				|| (da_giocare.getSeme() == game.getBriscola().getSeme()
						&& giocata.getSeme() != game.getBriscola().getSeme());
	}

	/**
	 * Returns a 1-based slot (1..3), retrying recursively until the chosen slot is not
	 * GameProps.NO_CARD; a hand holding only NO_CARD recurses without end.
	 */
	public static int tiraRandom(Player cpu_player){
		int i = (int) (Math.random()*3);
		if(cpu_player.getMano().get(i).equals(GameProps.NO_CARD)){
			return tiraRandom(cpu_player);
		}
		return i+1;
	}
	
	//il medio se può prendi altrimenti la carta più bassa
	public static int medium(Game game, Player cpu_player){
		// Works on a copy so sorting and removing NO_CARD never reorder the player's real hand;
		// the chosen card is mapped back with indexOf on the original.
		ArrayList<Card> mano = new ArrayList<Card>(cpu_player.getMano());
		int r=0;
		Collections.sort(mano);
		// Each pass removes up to two NO_CARD entries, and the loop stops once remove finds none,
		// so every empty slot is gone before mano.get(0).
		while(mano.remove(GameProps.NO_CARD)){
			mano.remove(GameProps.NO_CARD);
		}
		Log.d(GameProps.TAG, "p2 "+cpu_player.getMano());
		Log.d(GameProps.TAG, "MANO "+mano);
		// An empty table, or one that still holds the last completed trick, means this player leads.
		if(game.getGiocata().size()==2||game.getGiocata().isEmpty()){
			Log.d(GameProps.TAG, "tiro per primo quindi il minimo");
			r = cpu_player.getMano().indexOf(mano.get(0));
		}
		else{
			Log.d(GameProps.TAG, "tiro per secondo");
			boolean puoPrendere = false;
			// Every capturing card overwrites r, so the last one in ascending order is kept, which
			// is the highest-ranked card that captures.
			for(Card c : mano){
				if(isPresa(game, c, game.getGiocata().firstElement())){
					Log.d(GameProps.TAG, "posso prendere");
					puoPrendere = true;
					r = cpu_player.getMano().indexOf(c);
				}
			}
			if(!puoPrendere){
				r = cpu_player.getMano().indexOf(mano.get(0));
				Log.d(GameProps.TAG, "nn prendo, tiro il minimo");
			}
		}
		// Converts the 0-based hand index into the 1-based slot callers expect.
		return r+1;
	}
	
	//la dura prende se ci sono punti in tavola, altrimenti tira il minimo
	public static int hard(Game game, Player cpu_player){
	
		// The list copy shares its Card objects with the hand, so the +100 below also lands on the
		// real cards; getPunteggio recomputes from the value, so the sort still ranks by face
		// value only.
		ArrayList<Card> mano = new ArrayList<Card>(cpu_player.getMano());
		for(Card c: mano){
			if(c.getSeme()==game.getBriscola().getSeme()){
				c.setPunteggio(c.getPunteggio()+100);
			}
		}
		int r=0;
		Collections.sort(mano);
		while(mano.remove(GameProps.NO_CARD)){
			mano.remove(GameProps.NO_CARD);
		}
		Log.d(GameProps.TAG, "p2 "+cpu_player.getMano());
		Log.d(GameProps.TAG, "MANO "+mano);
		if(game.getGiocata().size()==2||game.getGiocata().isEmpty()){
			Log.d(GameProps.TAG, "tiro per primo, quindi il minimo");
			r = cpu_player.getMano().indexOf(mano.get(0));
		}
		else{
			Log.d(GameProps.TAG, "tiro per secondo");
			// Only cards worth 2 or more points (8, 9, 10, 3, ace) trigger an attempt to capture.
			if(game.getGiocata().firstElement().getPunteggio()>1){
				Log.d(GameProps.TAG, "ci sono punti in tavola");
				boolean puoPrendere = false;
				for(Card c : mano){
					if(isPresa(game, c, game.getGiocata().firstElement())){
						Log.d(GameProps.TAG, "posso prendere");
						puoPrendere = true;
						r = cpu_player.getMano().indexOf(c);
					}
				}
				if(!puoPrendere){
					r = cpu_player.getMano().indexOf(mano.get(0));
					Log.d(GameProps.TAG, "nn prendo, tiro il minimo");
				}
			}
			else{
				Log.d(GameProps.TAG, "nn ci sono punti in tavola");
				r = cpu_player.getMano().indexOf(mano.get(0));
				Log.d(GameProps.TAG, "tiro il minimo");
			}
		}
		return r+1;
	}
	
	public static int tiraAvanzato(Game game, Player cpu_player){
		ArrayList<Card> giocata = new ArrayList<Card>();
		giocata.addAll(game.getGiocata());
		ArrayList<Integer> puntiMano = new ArrayList<Integer>();
		for(Card c : cpu_player.getMano()){
			// Ranking: 50 for a plain suit, 100 for trump, plus the value, with ace +20 and three
			// +10; a trump ace scores 121 and a plain two scores 52.
			int punti = 50;
			int seme = c.getSeme();
			int valore = c.getValue();
			if(seme==game.getBriscola().getSeme()) punti=100;
			if(valore==1) valore+=20; else if(valore==3) valore +=10; 
			puntiMano.add(punti+valore);
		}
		// An empty table or a completed previous trick means this player leads and throws the
		// lowest-ranked card.
		if(giocata.size()==2||giocata.size()==0){
			//tiro per primo
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			tmp.addAll(puntiMano);
			int tiro = puntiMano.indexOf(Collections.min(tmp))+1;
			// indexOf on a value taken from the same list always finds it, so this branch is never
			// reached, and the result of hard would be discarded anyway.
			if(tiro<1||tiro>3){
				hard(game, cpu_player);
			}
			return tiro;
		}
		Card carta_giocata = giocata.get(0);
		ArrayList<Integer> numeri;
		int b = 50;
		if(carta_giocata.getSeme()==game.getBriscola().getSeme()) b = 100;
		int val = carta_giocata.getValue();
		if(val==1) val += 20; else if(val==3) val+=10;
		int min_ospite = b+val;
		boolean max = false;
		numeri = new ArrayList<Integer>();
		for(Card c : cpu_player.getMano()){
			int prova;
			int seme = c.getSeme();
			int valore = c.getValue();
			// Trump counts 100, following suit 50 and any other suit 0, so an off-suit card can
			// never beat the card led, and a trump led is beaten by a higher trump.
			if(seme==game.getBriscola().getSeme()){
				prova = 100; //se ho la briscola aggiungo 100
			}
			else if(seme==carta_giocata.getSeme()){
				prova = 50; //se ho la carta dello stesso seme aggiungo 50
			}
			else{
				prova = 0;
			}
			if(valore==1) valore+=20; else if(valore==3) valore +=10; //aggiungo il punteggio della carta
			prova = prova + valore;
			//creo un array composto dai valori che significano a quanto equivalgono le mie carte rispetto alla carta da battere
			numeri.add(prova);
		}
		ArrayList<Integer> t = new ArrayList<Integer>();
		t.addAll(numeri);
		int y=1;
		// Drops the lowest scores one by one until one exceeds the led card, which leaves the
		// cheapest card that wins; if none does, the overall lowest card is thrown.
		for(int i=0; i<3; i++){
			//cerco la carta più bassa che batte quella giocata
			if(Collections.min(t)>min_ospite){
				max=true;
				y=numeri.indexOf(Collections.min(t))+1;
			}
			else{
				t.remove(Collections.min(t));
			}
			if(max) break;
		}
		if(max==true) return y;
		return numeri.indexOf(Collections.min(numeri))+1;
	}
	
	public static int tiraAvanzato2(Game game, Player cpu_player){
		ArrayList<Card> giocata = new ArrayList<Card>();
		giocata.addAll(game.getGiocata());
		
		ArrayList<Integer> puntiMano = new ArrayList<Integer>();
		ArrayList<Integer> puntiintavola = new ArrayList<Integer>();
		ArrayList<Integer> semiMano = new ArrayList<Integer>();
		int briscola = game.getBriscola().getSeme();
		int puntigiocata = 0;
		int semegiocato = 0;
		if(giocata.size()==1){
			Card carta_giocata = giocata.get(0);
			int valore = carta_giocata.getValue();
			// Only values 1, 3, 10 and 9 get points here; an 8 on the table counts as 0, unlike
			// getPunteggio, which gives it 2.
			if(valore==1) puntigiocata=11; else if(valore==3) puntigiocata =10; else if(valore==10) puntigiocata=4; else if(valore==9) puntigiocata=3;
			semegiocato = carta_giocata.getSeme();
		}

		for(Card c : cpu_player.getMano()){
			int punti = 50;
			int seme = c.getSeme();
			int valore = c.getValue();
			if(seme==game.getBriscola().getSeme()) punti=100;
			if(valore==1) valore+=20; else if(valore==3) valore +=10; 
			puntiMano.add(punti+valore);
			
			semiMano.add(c.getSeme());
			
			if(c.getValue()==1) puntiintavola.add(11);
			else if(c.getValue()==1)puntiintavola.add(11);
			else if(c.getValue()==3)puntiintavola.add(10);
			else if(c.getValue()==10)puntiintavola.add(4);
			else if(c.getValue()==9)puntiintavola.add(3);
			else if(c.getValue()==8)puntiintavola.add(2);
			else puntiintavola.add(0);
		}
		Log.i("puntimano",puntiintavola.toString());
		// Leading, the lowest-ranked card is thrown; the fallback to hard is unreachable because
		// indexOf always finds the min.
		if(giocata.size()==2||giocata.size()==0){
			//tiro per primo
			Log.i("tiro subito", "ok");
			int tiro = puntiMano.indexOf(Collections.min(puntiMano))+1;
			if(tiro<1||tiro>3){
				Log.i("tiro random", "ok");
				return hard(game, cpu_player);
			}
			return tiro;
		}
		else{
			int r = 1;
			boolean max = false;
			//escludo i semi diversi da quello della mano
			for(int i=0; i<3; i++){
				// Indexes slots 0..2 directly, so it assumes a three-card hand.
				if(cpu_player.getMano().get(i).getSeme()!=semegiocato){
					puntiMano.set(i,(puntiMano.get(i))-50);	
				}
			}
			Log.i("tiro", "carte dello stesso seme che fanno punti");
			//cerco le prese.
			Log.i("appoggio1",puntiintavola.toString());
			// When trump is led and it is not the three, the card worth the fewest points is
			// dumped; against the trump three the trump ace is played if held.
			if(semegiocato==briscola){
				if(giocata.get(0).getValue()!=3){
					return puntiintavola.indexOf(Collections.min(puntiintavola))+1;		
				}
				//prendo con asso-3 briscola.
				for(Card c : cpu_player.getMano()){
					if(c.getSeme()==briscola&&c.getValue()==1){
						return cpu_player.getMano().indexOf(c)+1;
					}
				}	
			}
			// Tries cards from most to least points, taking with a card of the led suit worth more
			// than the table card, and zeroes each rejected entry before moving on.
			for(int i=0; i<3; i++){
				int massimo=Collections.max(puntiintavola);
				if (semiMano.get(puntiintavola.indexOf(massimo))==semegiocato&&puntigiocata<massimo) {
					r = puntiintavola.indexOf(Collections.max(puntiintavola))+1;
					max = true;
					break;
				}
				
				puntiintavola.set(puntiintavola.indexOf(massimo),0);
			}
			if(max) return r;
			// Only a low-value card on the table (2 points or fewer) is answered with a discard;
			// anything richer is left to hard.
			if(puntigiocata<=2){
				Log.i("tiro", "tiro il minimo per nn prendere");
				//se non riesco a presare tiro il minimo in particolar modo cerco di scartare punti nn briscola.
				ArrayList<Integer> nonprendere =new ArrayList<Integer>();
				for(Card c : cpu_player.getMano()){
					//privilegio i semi che non sono briscola, scarto la briscola solo se sono costretto.
					if(c.getSeme()==game.getBriscola().getSeme()) nonprendere.add(5);
				//se non ho carte utili le scarto in ordine di punteggio
					else if(c.getValue()==1) nonprendere.add(11);
					else if(c.getValue()==3) nonprendere.add(10);
					else if(c.getValue()==10) nonprendere.add(4);
					else if(c.getValue()==9) nonprendere.add(3);
					else if(c.getValue()==8) nonprendere.add(2);
					else nonprendere.add(0);
				}
				Log.i("appoggio2",nonprendere.toString());
				int t;
				 // A trump card that is the minimum is zeroed rather than removed, so min can pick
				 // it again; after three passes hard decides.
				 for (int i = 0; i < 3; i++){
					 Log.i("valuto","carta");
					 int minimo=Collections.min(nonprendere);
					 Log.i("min per nn prendere",((Integer)minimo).toString());
					 if(semiMano.get(nonprendere.indexOf(minimo))!=briscola){
						 t=nonprendere.indexOf(minimo)+1;
						return t;	 
					 }
					//se è briscola la tolgo dall'elenco delle carte e cerco una carta nn briscola da scartare.
					Log.i("nn buona","remove");
					nonprendere.set(nonprendere.indexOf(minimo),0);
				 }
				 return hard(game, cpu_player);
			}
			else return hard(game, cpu_player);
			
		}
	}
}
