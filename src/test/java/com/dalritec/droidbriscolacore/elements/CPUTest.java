/*
 * Tests the CPU's card choice at the hard, medium and tiraAvanzato levels; the expected numbers
 * match hand positions counted from 1. table builds the position through GameTest.game, so the
 * briscola and the led card are real game state.
 */
package com.dalritec.droidbriscolacore.elements;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPUTest {

	private final Player human = new Player("human"), cpu = new Player("cpu");

	/** The CPU's hand and, when it follows, the card that the human led; briscola is suit 1. */
	private Game table(Card led, Card... hand) {
		// Card(1, 6) on top of the deck makes suit 1 the briscola; the CPU's dealt hand is then
		// replaced by the given cards.
		Game game = GameTest.game(human, cpu, new Card(1, 6));
		cpu.setMano(new ArrayList<>(Arrays.asList(hand)));
		if (led != null) {
			// The human's first slot is overwritten with the led card so that cala plays a card
			// the human holds.
			human.getMano().set(0, led);
			game.cala(human, led);
		}
		return game;
	}

	@Test
	public void hardTakesPointsWithItsBestCaptureAndOtherwiseThrowsItsLowestByFace() {
		Card[] hand = { new Card(2, 1), new Card(3, 2), new Card(2, 10) };
		// Led 2,3 is taken by the ace 2,1 at position 1; nothing takes 4,9, so the lowest face,
		// 3,2 at position 2, is thrown; against 2,5 the expected choice is again 3,2, not a
		// capture.
		assertEquals(1, CPU.hard(table(new Card(2, 3), hand), cpu));
		assertEquals(2, CPU.hard(table(new Card(4, 9), hand), cpu));
		assertEquals(2, CPU.hard(table(new Card(2, 5), hand), cpu));
		Game lead = table(null, new Card(1, 4), new Card(3, 10), new Card(2, 6));
		lead.getGiocata().addAll(Arrays.asList(new Card(4, 4), new Card(4, 5)));
		// Leading with two cards already in getGiocata, it throws 1,4, the lowest face; in the
		// next hand it throws 3,2; following 2,3, the trump 1,4 at position 1 takes it.
		assertEquals(1, CPU.hard(lead, cpu));
		assertEquals(2, CPU.hard(table(null, new Card(1, 4), new Card(3, 2), new Card(2, 10)), cpu));
		assertEquals(1, CPU.hard(table(new Card(2, 3), new Card(1, 4), new Card(3, 2), new Card(2, 10)), cpu));
	}

	@Test
	public void mediumLeadsTheFirstTrickWithItsLowest() {
		assertEquals(2, CPU.medium(table(null, new Card(1, 4), new Card(3, 2), new Card(2, 10)), cpu));
	}

	@Test
	public void tiraAvanzatoLeadsItsLowestAndFollowsWithItsCheapestWinner() {
		Card[] hand = { new Card(1, 2), new Card(3, 10), new Card(3, 1) };
		Game game = table(null, hand);
		game.getGiocata().addAll(Arrays.asList(new Card(4, 4), new Card(4, 5)));
		// Leading, it expects position 2 (3,10); following, 3,10 beats 3,9, the trump 1,2 beats
		// 2,1, and the trump 1,5 beats 1,4, each being the cheapest winner.
		assertEquals(2, CPU.tiraAvanzato(game, cpu));
		assertEquals(2, CPU.tiraAvanzato(table(new Card(3, 9), hand), cpu));
		assertEquals(1, CPU.tiraAvanzato(table(new Card(2, 1), hand), cpu));
		assertEquals(2, CPU.tiraAvanzato(table(new Card(1, 3), hand), cpu));
		assertEquals(1, CPU.tiraAvanzato(table(new Card(1, 4), new Card(1, 5), new Card(3, 10), new Card(3, 1)), cpu));
	}
}
