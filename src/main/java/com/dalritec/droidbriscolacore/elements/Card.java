/*
 * Models one card as a suit and a rank value, with points derived from the value and an ordering
 * built on them. Equality and hashing use suit and value only, so list lookups such as indexOf
 * match by content.
 */
package com.dalritec.droidbriscolacore.elements;

import java.io.Serializable;

public class Card implements Serializable, Comparable<Card> {
	
	private static final long serialVersionUID = 188990024166401695L;
	
	private int value;
	private int punteggio;
	private int seme;

	public Card(){
		
	}
	
	public Card(int seme, int valore) {
		super();
		setSeme(seme);
		this.value = valore;
	}

	public void setValue(int valore) {
		this.value = valore;
	}

	public int getValue() {
		return value;
	}

	public void setSeme(int seme) {
		this.seme = seme;
	}

	public int getSeme() {
		return seme;
	}
	
	public String toString(){
		return "CARTA: VALORE "+getValue()+" - SEME "+getSeme();
	}
	
	public boolean equals(Object o){
		Card c = (Card) o;
		return this.getSeme() == c.getSeme() && this.getValue() == c.getValue();
	}

	public int hashCode(){
		return (""+getSeme()+getValue()).hashCode();
	}

	/**
	 * Recomputes the field from the value on each call: ace 11, three 10, ten 4, nine 3, eight 2,
	 * any other value 0.
	 */
	public int getPunteggio() {
		punteggio=0;
		if(getValue()==1){
			punteggio+=11;
			return punteggio;
		}
		if(getValue()==3){
			punteggio+=10;
			return punteggio;
		}
		if(getValue()==10){
			punteggio+=4;
			return punteggio;
		}
		if(getValue()==9){
			punteggio+=3;
			return punteggio;
		}
		if(getValue()==8){
			punteggio+=2;
			return punteggio;
		}
		return punteggio;
	}

	//non ha senso dato che ottieniamo il punteggio verificando il valore
	public void setPunteggio(int punteggio) {
		this.punteggio = punteggio;
	}

	/**
	 * Orders by points*10+value, so an ace (11*10+1=111) ranks above a three (103), a ten (50) and
	 * a seven (7).
	 */
	public int compareTo(Card c) {
		return (getPunteggio()*10+getValue()) - (c.getPunteggio()*10+c.getValue());
	}
}
