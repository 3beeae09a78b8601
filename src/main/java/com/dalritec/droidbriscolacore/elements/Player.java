/*
 * Holds a participant's alias, identifier, type and online id, plus the hand and the cards won.
 * Game changes the returned lists in place: it replaces played hand slots and appends won tricks.
 */
package com.dalritec.droidbriscolacore.elements;

import java.util.ArrayList;

public class Player {

	private String alias;
	private long identificativo;
	private String type;
	private String onlineId;
	private ArrayList<Card> mano;
	private ArrayList<Card> punti;

	/**
	 * Seeds the identifier with the current time in milliseconds; Game.addPlayer overwrites it for
	 * each player after the first.
	 */
	public Player(){
		setIdentificativo(System.currentTimeMillis());
		setAlias("Player 1");
		mano = new ArrayList<Card>();
		punti = new ArrayList<Card>();
	}

	public Player(String nome){
		setIdentificativo(System.currentTimeMillis());
		setAlias(nome);
		mano = new ArrayList<Card>();
		punti = new ArrayList<Card>();
	}

	public void setIdentificativo(long identificativo){
		this.identificativo = identificativo;
	}
	
	public long getIdentificativo(){
		return this.identificativo;
	}
	
	public void setAlias(String alias){
		this.alias = alias;
	}

	public String getAlias(){
		return alias;
	}

	public void setMano(ArrayList<Card> mano) {
		this.mano = mano;
	}

	public ArrayList<Card> getMano() {
		return mano;
	}

	public void setPunti(ArrayList<Card> punti) {
		this.punti = punti;
	}

	public ArrayList<Card> getPunti() {
		return punti;
	}

	/**
	 * Players are equal when alias and identifier both match; Game uses this to find the trick
	 * winner when reordering.
	 */
	public boolean equals(Object o){
		Player p = (Player) o;
		return (this.getAlias().equals(p.getAlias()) && this.getIdentificativo() == p.getIdentificativo());
	}

	@Override
	public String toString() {
		return getAlias()+" - "+getIdentificativo();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOnlineId() {
		return onlineId;
	}

	public void setOnlineId(String onlineId) {
		this.onlineId = onlineId;
	}

}
