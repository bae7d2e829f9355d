/*
 * Exercises the card classes: a deck dealing 52 distinct cards, card names, a card panel building
 * its picture from static piece bitmaps, and poker hand ranking and comparison. Hands are built
 * from two-character codes so that each case reads as a line of cards. Each ranking check compares
 * both the rank constant and its display text.
 */
package net.priralia.android.ui;

import static net.priralia.android.ui.ComponentTest.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardsTest
{
	private static PokerHand hand(String pCards)
	{
		PokerHand hand = new PokerHand();
		for (String card : pCards.split(" "))
		{
			// The value is the letter's position in A23456789TJQK plus one, so A is 1, T is 10, J
			// 11, Q 12 and K 13. The suit is the letter's position in CHSD, from C as 0 to D as 3.
			// An unknown letter gives 0 for the value or -1 for the suit.
			int value = "A23456789TJQK".indexOf(card.charAt(0)) + 1;
			int suit = "CHSD".indexOf(card.charAt(1));
			hand.dealCard(new PlayingCard(value, suit));
		}
		return hand;
	}

	private static void assertRank(int pRank, String pText, String pCards)
	{
		// Each check builds a fresh hand from the same codes, once for the text and once for the
		// rank.
		assertEquals(pText, hand(pCards).getRankString());
		assertEquals(pRank, hand(pCards).getHandRanking());
	}

	@Test
	public void deckDealsEachOfTheFiftyTwoCardsOnceAndCardsAreNamed()
	{
		CardDeck deck = new CardDeck();
		Set<String> dealt = new HashSet<String>();
		while (!deck.isEmpty())
		{
			dealt.add(deck.getNextCard().toString());
		}
		// The toString names differ for every card, so 52 set entries means every card came out
		// once. An empty deck then deals null.
		assertEquals(52, dealt.size());
		assertNull(deck.getNextCard());
		deck.shuffle();
		// After shuffle the deck deals again.
		assertTrue(deck.getNextCard() != null);

		assertEquals("Ace of Spades", new PlayingCard(PlayingCard.ACE, PlayingCard.SPADES).toString());
		assertEquals("10 of Hearts", new PlayingCard(10, PlayingCard.HEARTS).toString());
		assertEquals("Q[", new PlayingCard(PlayingCard.QUEEN, PlayingCard.DIAMONDS).getShortString());
		assertEquals("=]", new PlayingCard(10, PlayingCard.CLUBS).getShortString());
	}

	@Test
	public void cardPanelDrawsItsCardFromThePiecesAndDealsWithASound()
	{
		final List<String> sounds = new ArrayList<String>();
		// Robolectric's default display is below XHDPI, so resolution 0 is chosen. The card panel
		// reads this static value.
		assertEquals(0, ApplicationPanel.determineResolutionNew(RuntimeEnvironment.getApplication()));
		Bitmap background = solid(Color.WHITE, 73, 98);
		Bitmap facedown = solid(Color.BLUE, 73, 98);
		Bitmap[] suits = new Bitmap[4];
		Bitmap[] faces = new Bitmap[12];
		for (int i = 0; i < suits.length; i++)
		{
			suits[i] = solid(Color.BLACK, 20, 20);
		}
		for (int i = 0; i < faces.length; i++)
		{
			faces[i] = solid(Color.RED, 30, 40);
		}
		// The card panel takes its images, size, fonts and sound player from statics, so these
		// must be set before a panel is built.
		CardPanel.setStandardSize(new Dimension(73, 98));
		CardPanel.setBackgroundImage(background);
		CardPanel.setFacedownImage(facedown);
		CardPanel.setBigSuitsImages(suits);
		CardPanel.setFaces(faces);
		CardPanel.setTypeFace(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
		CardPanel.setSoundPlayer(new SoundPlayer()
		{
			public int playSound(String pSoundId)
			{
				sounds.add(pSoundId);
				return 1;
			}
		});

		CardPanel panel = new CardPanel();
		assertEquals(73, panel.getWidth());
		RecordingCanvas canvas = new RecordingCanvas();
		panel.onDraw(canvas);
		// A panel with no card draws the face-down image.
		assertSame(facedown, canvas.mBitmaps.get(0));

		panel.setCard(new PlayingCard(PlayingCard.KING, PlayingCard.SPADES), true);
		canvas = new RecordingCanvas();
		panel.onDraw(canvas);
		panel.onDraw(new RecordingCanvas());
		// Two draws after a dealt card still record only one deal sound.
		assertEquals(1, sounds.size());
		assertEquals(CardPanel.SOUND_DEAL, sounds.get(0));
		assertSame(background, canvas.mBitmaps.get(0));
		assertSame(suits[PlayingCard.SPADES], canvas.mBitmaps.get(1));
		// The expected face is at 4 * 2 + suit, so the twelve faces are laid out four per row, one
		// per suit, with the King in row 2.
		assertSame(faces[4 * 2 + PlayingCard.SPADES], canvas.mBitmaps.get(2));
		assertEquals(29f, canvas.mBitmapX.get(2), 0f);
		assertEquals("K", canvas.mTexts.get(0));
		assertEquals("}", canvas.mTexts.get(1));
	}

	@Test
	public void pokerHandsOfFiveToSevenCardsAreRankedAndNamed()
	{
		assertRank(PokerHand.RANK_ROYAL_FLUSH, "Royal Flush", "AS KS QS JS TS");
		// With more than five cards, the best five are ranked and named. Here the two and the ace
		// are left out of the straight flush.
		assertRank(PokerHand.RANK_STRAIGHT_FLUSH, "Straight Flush: 9 8 7 6 5", "9H 8H 7H 6H 5H 2C AD");
		assertRank(PokerHand.RANK_FOUR_OF_A_KIND, "Four of a Kind: 7s", "7C 7H 7S 7D KD");
		assertRank(PokerHand.RANK_FULL_HOUSE, "Full House: 3 / King", "3C 3H 3S KD KH");
		assertRank(PokerHand.RANK_FULL_HOUSE, "Full House: Ace / 4", "AC AH AS 4D 4H 4C");
		// Three fives plus the best pair, kings over queens, gives "5 / King".
		assertRank(PokerHand.RANK_FULL_HOUSE, "Full House: 5 / King", "KC KD QH QS 5C 5D 5H");
		assertRank(PokerHand.RANK_FLUSH, "Flush: A J 9 4 2", "2D 9D JD 4D AD 5S");
		assertRank(PokerHand.RANK_STRAIGHT, "5-High Straight", "AC 2D 3H 4S 5C");
		// The ace counts low in A-2-3-4-5 and high in 10-J-Q-K-A.
		assertRank(PokerHand.RANK_STRAIGHT, "Ace-High Straight", "TC JD QH KS AC 2C");
		assertRank(PokerHand.RANK_THREE_OF_A_KIND, "Three of a Kind: 8", "8C 8D 8H KS 2C");
		// Of three pairs, the two highest are named.
		assertRank(PokerHand.RANK_TWO_PAIR, "Two Pair: Queen / 4", "QC QD 4H 4S 9C 2S 2D");
		assertRank(PokerHand.RANK_PAIR, "Pair: Ace", "AC AD 4H 7S 9C");
		assertRank(PokerHand.RANK_HIGH_CARD, "King High", "KC 2D 4H 7S 9C");
	}

	@Test
	public void pokerHandsCompareByRankThenByTheirDecidingCards()
	{
		// compareTo gives 1 when this hand is stronger, -1 when weaker and 0 when equal. Here a
		// flush beats a straight.
		assertEquals(1, hand("2D 9D JD 4D 3D").compareTo(hand("AC KD QH JS TC")));
		assertEquals(-1, hand("AC KD QH JS TC").compareTo(hand("2D 9D JD 4D 3D")));
		// aces are high, except at the bottom of a straight
		assertEquals(1, hand("AC AD 4H 7S 9C").compareTo(hand("KC KD 4H 7S 9C")));
		assertEquals(-1, hand("AC 2D 3H 4S 5C").compareTo(hand("2C 3D 4H 5S 6C")));
		// Two equal pairs of aces are decided by the next card, king over queen.
		assertEquals(1, hand("AC AD KH 7S 9C").compareTo(hand("AH AS QH 7D 9D")));
		assertEquals(-1, hand("QC QD 3H 3S 9C").compareTo(hand("QH QS 4H 4S 2C")));
		// Suits never break a tie.
		assertEquals(0, hand("KC 2D 4H 7S 9C").compareTo(hand("KD 2H 4S 7C 9D")));
	}
}
