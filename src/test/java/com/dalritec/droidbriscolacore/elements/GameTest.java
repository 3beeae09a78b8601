/*
 * Tests the core rules on decks arranged by game(): who takes a trick, scoring and drawing after
 * it, how the briscola is handed out when the deck runs out, the deck's contents and point total,
 * and card ordering. game() is package-visible and CPUTest uses it too.
 */
package com.dalritec.droidbriscolacore.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalritec.droidbriscolacore.GameProps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final Player p1 = new Player("p1"), p2 = new Player("p2");

	/** A started game whose deck, from the top, is the given cards; the first is the briscola. */
	static Game game(Player first, Player second, Card... top) {
		Deck deck = new Deck();
		Stack<Card> cards = new Stack<>();
		cards.addAll(deck.getCarte());
		// The given cards are removed, then pushed back in reverse so that top[0] ends on top; for
		// top a, b, c the pushes are c, b, a, and a is drawn first.
		cards.removeAll(Arrays.asList(top));
		for (int i = top.length - 1; i >= 0; i--) cards.push(top[i]);
		deck.setCarte(cards);
		Game game = new Game(deck);
		game.addPlayer(first);
		game.addPlayer(second);
		game.start();
		return game;
	}

	private Player trick(int briscolaSeme, Card led, Card answer) {
		Game game = game(p1, p2, new Card(briscolaSeme, 6));
		// Both first slots are overwritten so that each player holds the card it plays; the second
		// cala returns the trick winner.
		p1.getMano().set(0, led);
		p2.getMano().set(0, answer);
		game.cala(p1, led);
		return game.cala(p2, answer);
	}

	@Test
	public void theTrickGoesToTrumpThenToTheLedSuitRankedAceThreeKing() {
		// With suit 1 as trump: the ace beats the three and the three beats the king in the led
		// suit; a lower card of the led suit, or a card of another non-trump suit, loses to the
		// lead; a trump beats a non-trump lead, and a trump lead beats a non-trump ace.
		assertSame(p2, trick(1, new Card(2, 3), new Card(2, 1)));
		assertSame(p2, trick(1, new Card(2, 10), new Card(2, 3)));
		assertSame(p1, trick(1, new Card(2, 7), new Card(2, 5)));
		assertSame(p1, trick(1, new Card(2, 2), new Card(3, 1)));
		assertSame(p2, trick(1, new Card(2, 1), new Card(1, 2)));
		assertSame(p1, trick(1, new Card(1, 4), new Card(2, 1)));
	}

	@Test
	public void theWinnerScoresBothCardsLeadsAndDrawsFirst() {
		// The expected values follow from p1 holding 3,8 3,7 3,9 and p2 holding 1,9 4,8 4,9: the
		// trump 1,9 takes 3,8, the winner scores 2 + 3 and leads, and draws 2,4 before p1 draws
		// 2,5.
		Game game = game(p1, p2, new Card(1, 6), new Card(3, 8), new Card(3, 7), new Card(3, 9),
				new Card(1, 9), new Card(4, 8), new Card(4, 9), new Card(2, 4), new Card(2, 5));
		Card led = p1.getMano().get(0), answer = p2.getMano().get(0);
		game.cala(p1, led);
		assertSame(p2, game.cala(p2, answer));
		assertEquals(Arrays.asList(led, answer), p2.getPunti());
		assertEquals(2 + 3, game.getPunteggio(p2));
		assertSame(p2, game.getGiocatori().get(0));
		assertEquals(new Card(2, 4), p2.getMano().get(0));
		assertEquals(new Card(2, 5), p1.getMano().get(0));
		assertEquals(1, game.getTurnoGiocatori().size());
	}

	@Test
	public void theBriscolaIsTheLastCardDrawnAndTheGameEndsWithTheHands() {
		Game game = game(p1, p2);
		while (game.getMazzo().getCarte().size() > 1) game.getMazzo().pesca();
		Card last = game.getMazzo().getCarte().peek();
		game.cala(p1, p1.getMano().get(0));
		Player winner = game.cala(p2, p2.getMano().get(0));
		Player loser = winner == p1 ? p2 : p1;
		assertTrue(winner.getMano().contains(last));
		assertTrue(loser.getMano().contains(game.getBriscola()));
		assertTrue(game.getMazzo().isBriscolaAssegnata());
		assertFalse(game.end());
		// Each player then holds three cards, so three more tricks, each led by the last winner,
		// end the game.
		for (int i = 0; i < 3; i++) {
			Player first = game.getGiocatori().get(0), second = game.getGiocatori().get(1);
			game.cala(first, firstCard(first));
			game.cala(second, firstCard(second));
		}
		assertTrue(game.end());
	}

	private static Card firstCard(Player p) {
		// Played slots hold NO_CARD, so the first other card is one still in hand.
		for (Card c : p.getMano()) if (!c.equals(GameProps.NO_CARD)) return c;
		throw new AssertionError("empty hand");
	}

	@Test
	public void theDeckHasFortyDistinctCardsWorth120AndGivesTheBriscolaWhenEmpty() {
		Deck deck = new Deck();
		// intavola takes one card off as briscola; together with the remaining cards it must make
		// 40 distinct cards whose points sum to 120.
		Card briscola = deck.intavola();
		List<Card> all = new ArrayList<>(deck.getCarte());
		all.add(briscola);
		assertEquals(40, new HashSet<>(all).size());
		Player all40 = new Player();
		all40.setPunti(new ArrayList<>(all));
		assertEquals(120, new Game(new Deck()).getPunteggio(all40));
		while (!deck.getCarte().isEmpty()) deck.pesca();
		assertFalse(deck.isBriscolaAssegnata());
		assertEquals(briscola, deck.pesca());
		assertTrue(deck.isBriscolaAssegnata());
	}

	@Test
	public void cardsOrderByPointsThenValue() {
		List<Card> cards = new ArrayList<>(Arrays.asList(new Card(1, 3), new Card(1, 2), new Card(1, 10), new Card(1, 1),
				new Card(1, 7), new Card(1, 8), new Card(1, 9)));
		// Seven cards of suit 1 sort by points and then by value, ending as 2, 7, 8, 9, 10, 3, 1.
		Collections.sort(cards);
		assertEquals(Arrays.asList(new Card(1, 2), new Card(1, 7), new Card(1, 8), new Card(1, 9), new Card(1, 10),
				new Card(1, 3), new Card(1, 1)), cards);
	}
}
