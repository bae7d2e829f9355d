/*
 * Ranks a hand of dealt cards by poker rules and orders hands by strength. Cards go in through
 * dealCard, and getHandRanking tries each pattern from royal flush down to high card, stopping at
 * the first match. Each check it tries writes its deciding values into the shared protected fields
 * as a side effect: pair value, kickers, flush cards and so on. compareTo and getRankString both
 * call getHandRanking first and then read only the fields for the rank it returned, because checks
 * that failed or were never reached can leave old values behind. Aces are stored low and counted
 * high through getRealValue.
 */
package net.priralia.android.ui;

import java.util.Vector;

/**
 * Evaluates a poker hand.
 */
public class PokerHand implements Comparable {

	/**
	 * Rank codes returned by getHandRanking; compareTo relies only on their order, with a higher
	 * code meaning a stronger hand.
	 */
	public static final int RANK_HIGH_CARD = 5;
	public static final int RANK_PAIR = 6;
	public static final int RANK_TWO_PAIR = 7;
	public static final int RANK_THREE_OF_A_KIND = 8;
	public static final int RANK_STRAIGHT = 9;
	public static final int RANK_FLUSH = 10;
	public static final int RANK_FULL_HOUSE = 11;
	public static final int RANK_FOUR_OF_A_KIND = 12;
	public static final int RANK_STRAIGHT_FLUSH = 13;
	public static final int RANK_ROYAL_FLUSH = 14;
	
	// The cards making up the poker hand.
	private Vector<PlayingCard> mHand = new Vector<PlayingCard>();
	
	/**
	 * Second to fifth highest values of the flush suit, filled by isFlush(int) after
	 * straightOrFlushHighCard.
	 */
	protected int flush2;
	protected int flush3;
	protected int flush4;
	protected int flush5;
	/**
	 * Value of the set found by isNofAKind, shared by three and four of a kind.
	 */
	protected int NOfAKindValue;
	/**
	 * Values of the first and second pairs met by isTwoPair, which checks the ace first and then
	 * scans from king down.
	 */
	protected int twoPairHigh;
	protected int twoPairLow;
	protected int pairValue;
	/**
	 * Highest values outside the made hand, in falling order; each comes from
	 * getHighestCardThatIsNot with all earlier picks excluded, and is -1 when no value is left.
	 * How many are filled depends on the rank: one for two pair and four of a kind, two for trips,
	 * three for a pair, five for high card.
	 */
	protected int kicker1;
	protected int kicker2;
	protected int kicker3;
	protected int kicker4;
	protected int kicker5;
	/**
	 * Values of the triple and of the pair in a full house, written by isFullHouse.
	 */
	protected int fullHouse3;
	protected int fullHouse2;
	/**
	 * High card of the best straight or straight flush, or top card of a flush; shared by
	 * isStraight, isStraightFlush and isFlush, and the ace-high straight stores ACE.
	 */
	protected int straightOrFlushHighCard;
	
	/**
	 * Aces high.
	 * 
	 * Aces will have the value of 1 in new poker cards to make it easier to use
	 * them in straights but when you want to compare hands, you want aces to be
	 * the highest card unless they are used in a low straight (1-5).
	 */
	public static int getRealValue(int value) {
		// Example: an ace becomes 14 and so beats a king, while any other value, including the -1
		// used for a missing kicker, passes through unchanged and so ranks below every card.
		return value == PlayingCard.ACE ? 14 : value;
	}
	
	/**
	 * Add this card to the hand.
	 */
	public void dealCard(PlayingCard newCard) {
		// No limit is placed on the number of cards; each check searches for its pattern among all
		// cards dealt.
		mHand.add(newCard);
	}
	
	/**
	 * A flush requires 5 cards of the same suit.
	 */
	public boolean isFlush() {
		// Suits are tried in a fixed order and the || stops at the first suit holding a flush, so
		// the flush fields describe that suit.
		return ( isFlush(PlayingCard.CLUBS) 
				|| isFlush(PlayingCard.SPADES) 
				|| isFlush(PlayingCard.DIAMONDS)
				|| isFlush(PlayingCard.HEARTS) );
	}
	
	public boolean isFlush(int nSuit) {
		// More than four cards of this suit, that is at least five, make a flush.
		boolean bRet = countSuit(nSuit) > 4;
		
		if(bRet) {
			// Pick the five highest values of the suit one at a time, each pick excluding those
			// already taken. Example: with A, K, 9, 7, 4 and 2 of the suit the fields become A, K,
			// 9, 7, 4.
			int listCards[] = {};
			this.straightOrFlushHighCard = getHighestCardOfSuit(nSuit, listCards);
			listCards = new int[] { this.straightOrFlushHighCard };
			this.flush2 = getHighestCardOfSuit(nSuit, listCards);
			listCards = new int[] { this.straightOrFlushHighCard, this.flush2 };
			this.flush3 = getHighestCardOfSuit(nSuit, listCards);
			listCards = new int[] { this.straightOrFlushHighCard, this.flush2, this.flush3 };
			this.flush4 = getHighestCardOfSuit(nSuit, listCards);
			listCards = new int[] { this.straightOrFlushHighCard, this.flush2, this.flush3, this.flush4 };
			this.flush5 = getHighestCardOfSuit(nSuit, listCards);
		}
		
		return bRet;
	}
	
	/**
	 * Returns the highest value held in this suit that is not excluded, or -1 if none. The ace is
	 * tried first because it ranks above the king; the others are then scanned from king down.
	 */
	private int getHighestCardOfSuit(int nSuit, final int totallyInvalidCards[]) {
		int nCardVal;
		
		if( hasCard(PlayingCard.ACE, nSuit) 
				&& !arrayContainsInt(totallyInvalidCards, PlayingCard.ACE) ) {
			nCardVal = PlayingCard.ACE;
		}
		else {
			nCardVal = PlayingCard.KING;
			
			for(;nCardVal > PlayingCard.ACE; nCardVal--)
				if(hasCard(nCardVal, nSuit) && !arrayContainsInt(totallyInvalidCards, nCardVal))
					break;
		
			// The loop reaches ACE only when nothing matched, and the ace was handled above, so
			// this means no card qualifies.
			if(nCardVal <= PlayingCard.ACE)
				nCardVal = -1;
		}
		
		return nCardVal;
	}
	
	public boolean isStraight() {
		// Starting values are tried from 10 down, so the first hit is the highest straight. A
		// start of 10 spans 10 through 14, where 14 stands for the ace, so its high card is ACE;
		// any other start s has high card s+4, e.g. start 5 gives a 9-high straight.
		int nCntr = 10;
		boolean bRet = false;
		
		for(; nCntr > 0; nCntr--) {
			if(isStraightStartingFrom(nCntr)) {
				bRet = true;
				
				if(nCntr == 10)
					this.straightOrFlushHighCard = PlayingCard.ACE;
				else
					this.straightOrFlushHighCard = nCntr + 4;
				
				break;
			}
		}
		
		return bRet;
	}
	
	public boolean isStraightFlush() {
		return ( isStraightFlush(PlayingCard.CLUBS) 
				|| isStraightFlush(PlayingCard.SPADES) 
				|| isStraightFlush(PlayingCard.DIAMONDS)
				|| isStraightFlush(PlayingCard.HEARTS) );
	}
	
	public boolean isStraightFlush(int nSuit) {
		// Same scan as isStraight, but every card must be in nSuit.
		int nCntr = 10;
		boolean bRet = false;
		
		for(; nCntr > 0; nCntr--) {
			if(isStraightFlushStartingFrom(nCntr, nSuit)) {
				bRet = true;
				
				if(nCntr == 10)
					this.straightOrFlushHighCard = PlayingCard.ACE;
				else
					this.straightOrFlushHighCard = nCntr + 4;
				
				break;
			}
		}
		
		return bRet;
	}
	
	public boolean isRoyalFlush() {
		// Relies on isStraightFlush having just stored the high card; only an ace-high straight
		// flush stores ACE.
		return isStraightFlush() && this.straightOrFlushHighCard == PlayingCard.ACE;
	}
	
	public boolean isStraightStartingFrom(int val) {
		boolean bRet = true;
		
		// Checks five consecutive values upward from val by value only, in any suit; the first
		// missing value ends the check.
		for(int nCntr = val; nCntr < (val + 5); nCntr++) {
			// an ace above the king counts as value 1
			int nCntrAdj = nCntr == 14 ? PlayingCard.ACE : nCntr;
			if(!hasCardWithValue(nCntrAdj)) {
				bRet = false;
				break;
			}
		}
		
		return bRet;
	}
	
	public boolean isStraightFlushStartingFrom(int val, int nSuit) {
		boolean bRet = true;
		
		for(int nCntr = val; nCntr < (val + 5); nCntr++) {
			// an ace above the king counts as value 1
			int nCntrAdj = nCntr == 14 ? PlayingCard.ACE : nCntr;
			if(!hasCard(nCntrAdj, nSuit)) {
				bRet = false;
				break;
			}
		}
		
		return bRet;
	}
	
	public boolean hasCardWithValue(int val) {
		boolean bRet = false;
		
		for(int nCntr = 0; nCntr < getHandSize(); nCntr++) {
			PlayingCard card = getCardAt(nCntr);
			
			if(card.getValue() == val) {
				bRet = true;
				break;
			}
		}
		
		return bRet;
	}
	
	public boolean hasCard(int val, int suit) {
		boolean bRet = false;
		
		for(int nCntr = 0; nCntr < getHandSize(); nCntr++) {
			PlayingCard card = getCardAt(nCntr);
			
			if(card.getValue() == val && card.getSuit() == suit) {
				bRet = true;
				break;
			}
		}
		
		return bRet;
	}
	
	/**
	 * Counts run from the ace, then from king down, so sets and pairs are met from the highest
	 * value. numTrip counts sets of three or more; numPair counts every value seen at least twice,
	 * sets included, so numPair == numTrip means no separate pair has been recorded yet. The hand
	 * is a full house as soon as a set and a distinct pair, or a second set, are both known.
	 */
	public boolean isFullHouse() {
		int numPair = 0;
		int numTrip = 0;
		boolean bRet = false;
		
		int nCount = countValue(PlayingCard.ACE);
		
		if(nCount > 2) {
			numTrip ++;
			numPair ++;
			this.fullHouse3 = PlayingCard.ACE;
		}
		else if(nCount > 1) {
			numPair ++;
			this.fullHouse2 = PlayingCard.ACE;
		}
		
		for(int nCntr = PlayingCard.KING; nCntr > PlayingCard.ACE; nCntr--) {
			nCount = countValue(nCntr);
			
			// A second set becomes the pair part, and a set found after a pair becomes the triple
			// part. Example: K K 5 5 5 records K as fullHouse2, then the 5s set fullHouse3 and
			// return true.
			if(nCount > 2) {
				if(numTrip > 0) {
					this.fullHouse2 = nCntr;
					bRet = true;
					break;
				}
				else if(numPair > 0) {
					this.fullHouse3 = nCntr;
					bRet = true;
					break;
				}
				else {
					this.fullHouse3 = nCntr;
					numTrip ++;
					numPair ++;
				}
			}
			else if(nCount > 1) {
				// Only the first, highest pair is kept as the pair part; later, lower pairs leave
				// fullHouse2 alone.
				if(numPair == numTrip)
					this.fullHouse2 = nCntr;
				numPair ++;
				
				if(numTrip > 0) {
					bRet = true;
					break;
				}
			}
		}
		
		return bRet;
	}
	
	public boolean isTwoPair() {
		int numPair = 0;
				
		// The first pair met becomes twoPairHigh and the second twoPairLow. The method returns at
		// the second pair, so any lower third pair is skipped and can still serve as kicker1.
		if(countValue(PlayingCard.ACE) > 1) {
			numPair ++;
			this.twoPairHigh = PlayingCard.ACE;
		}
		
		for(int nCntr = PlayingCard.KING; nCntr > PlayingCard.ACE; nCntr--) {
			if(countValue(nCntr) > 1) {
				if(numPair == 0)
					this.twoPairHigh = nCntr;
				else if(numPair == 1) {
					this.twoPairLow = nCntr;
					
					int listInvalidKickers[] = { this.twoPairHigh, this.twoPairLow };
					this.kicker1 = this.getHighestCardThatIsNot(listInvalidKickers);
					
					return true;
				}
				
				numPair ++;
			}
		}
		
		return false;
	}
	
	public boolean isPair() {
		int nCntr;
		boolean bRet = false;
		
		// An ace pair outranks any other pair, so it is checked before the scan from king down.
		if(countValue(PlayingCard.ACE) > 1) {
			bRet = true;
			this.pairValue = PlayingCard.ACE;
		}
		else {
			for(nCntr = PlayingCard.KING; nCntr > PlayingCard.ACE; nCntr--) {
				if(countValue(nCntr) > 1) {
					bRet = true;
					this.pairValue = nCntr;
					break;
				}
			}
		}
		
		// Three kickers complete the five cards; each excludes the pair and the kickers already
		// chosen.
		if(bRet) {
			int listInvalidKickers[] = { this.pairValue };
			this.kicker1 = this.getHighestCardThatIsNot(listInvalidKickers);
			listInvalidKickers = new int[]{ this.pairValue, this.kicker1 };
			this.kicker2 = this.getHighestCardThatIsNot(listInvalidKickers);
			listInvalidKickers = new int[]{ this.pairValue, this.kicker1, this.kicker2 };
			this.kicker3 = this.getHighestCardThatIsNot(listInvalidKickers);
		}
		
		return bRet;
	}
	
	boolean isHighCard() {
		// Always returns true, so getHandRanking never falls through to -1. Stores the five
		// highest distinct values as kickers, with -1 for any slot the hand cannot fill.
		int listInvalidKickers[] = {};
		this.kicker1 = this.getHighestCardThatIsNot(listInvalidKickers);
		listInvalidKickers = new int[] { this.kicker1 };
		this.kicker2 = this.getHighestCardThatIsNot(listInvalidKickers);
		listInvalidKickers = new int[] { this.kicker1, this.kicker2 };
		this.kicker3 = this.getHighestCardThatIsNot(listInvalidKickers);
		listInvalidKickers = new int[] { this.kicker1, this.kicker2, this.kicker3 };
		this.kicker4 = this.getHighestCardThatIsNot(listInvalidKickers);
		listInvalidKickers = new int[] { this.kicker1, this.kicker2, this.kicker3, this.kicker4 };
		this.kicker5 = this.getHighestCardThatIsNot(listInvalidKickers);
		
		return true;
	}
	
	/**
	 * Check for N of a kind.  4 of a kind and 3 of a kind both call this method.
	 * It populates NOfAKindValue.
	 */
	public boolean isNofAKind(int nNum) {
		// Aces are checked first since they rank highest; otherwise the first value from king down
		// with at least nNum cards wins. Because the test is >=, four of a kind also passes
		// isNofAKind(3).
		boolean bRet = false;
		
		if(countValue(PlayingCard.ACE) < nNum) {
			for(int nCntr = PlayingCard.KING; nCntr > PlayingCard.ACE; nCntr--) {
				if(countValue(nCntr) >= nNum) {
					bRet = true;
					this.NOfAKindValue = nCntr;
					break;
				}
			}
		}
		else {
			bRet = true;
			this.NOfAKindValue = PlayingCard.ACE;
		}
		
		return bRet;
	}
	
	public boolean isFourOfAKind() {
		boolean bRet = isNofAKind(4);
		
		if(bRet) {
			int listInvalidKickers[] = { this.NOfAKindValue };
			// One kicker completes five cards with the four of a kind.
			this.kicker1 = this.getHighestCardThatIsNot(listInvalidKickers);
		}
		
		return bRet;
	}
	
	public boolean isThreeOfAKind() {
		boolean bRet = isNofAKind(3);
		
		if(bRet) {
			int listInvalidKickers[] = { this.NOfAKindValue };
			// Two kickers complete five cards with the set.
			this.kicker1 = this.getHighestCardThatIsNot(listInvalidKickers);
			listInvalidKickers = new int[] { this.NOfAKindValue, this.kicker1 };
			this.kicker2 = this.getHighestCardThatIsNot(listInvalidKickers);
		}
		
		return bRet;
	}
	
	private boolean arrayContainsInt(final int array[], int val) {
		boolean bRet = false;
		
		// An empty array matches nothing, so an empty exclusion list allows every value.
		for(int i = 0; i < array.length; i++) {
			if(val == array[i]) {
				bRet = true;
				break;
			}
		}
		
		return bRet;
	}
	
	/**
	 * Returns the highest value in the hand that is not excluded, or -1 if none is left. The ace
	 * is taken first unless it is excluded or absent; otherwise values are scanned from king down.
	 */
	private int getHighestCardThatIsNot(final int totallyInvalidCards[]) {
		int nCardVal;
		
		if(arrayContainsInt(totallyInvalidCards, PlayingCard.ACE) || !hasCardWithValue(PlayingCard.ACE)) {
			nCardVal = PlayingCard.KING;
			
			for(;nCardVal > PlayingCard.ACE; nCardVal--)
				if( !arrayContainsInt(totallyInvalidCards, nCardVal) && hasCardWithValue(nCardVal) )
					break;
		
			if(nCardVal <= PlayingCard.ACE)
				nCardVal = -1;
		}
		else
			nCardVal = PlayingCard.ACE;
		
		return nCardVal;
	}
	
	public PlayingCard getCardAt(int nIndex) {
		return mHand.elementAt(nIndex);
	}
	
	public void setCardAt(int nIndex, PlayingCard theCard) {
		// Replacing a card does not update the stored fields; the next getHandRanking refreshes
		// them.
		mHand.set(nIndex, theCard);
	}
	
	public String getRankString() {
		String strRet;
		// Ranks the hand first so that the fields read below are filled for the rank it returns.
		int nRank = this.getHandRanking();
		
		switch(nRank) {
			case PokerHand.RANK_HIGH_CARD:
				strRet = PlayingCard.getValueString(this.kicker1) + " High";
				break;
			case PokerHand.RANK_PAIR:
				strRet = "Pair: " + PlayingCard.getValueString(this.pairValue);
				break;
			case PokerHand.RANK_TWO_PAIR:
				strRet = "Two Pair: " + PlayingCard.getValueString(this.twoPairHigh) + " / " + PlayingCard.getValueString(this.twoPairLow);
				break;
			case PokerHand.RANK_THREE_OF_A_KIND:
				strRet = "Three of a Kind: " + PlayingCard.getValueString(this.NOfAKindValue);
				break;
			case PokerHand.RANK_STRAIGHT:
				strRet = PlayingCard.getValueString(this.straightOrFlushHighCard) + "-High Straight";
				break;
			case PokerHand.RANK_FLUSH:
				strRet = "Flush: " + PlayingCard.getValueChar(this.straightOrFlushHighCard)
					+ " " + PlayingCard.getValueChar(this.flush2)
					+ " " + PlayingCard.getValueChar(this.flush3)
					+ " " + PlayingCard.getValueChar(this.flush4)
					+ " " + PlayingCard.getValueChar(this.flush5);
				break;
			case PokerHand.RANK_FULL_HOUSE:
				strRet = "Full House: " + PlayingCard.getValueString(this.fullHouse3) + " / " + PlayingCard.getValueString(this.fullHouse2);
				break;
			case PokerHand.RANK_FOUR_OF_A_KIND:
				strRet = "Four of a Kind: " + PlayingCard.getValueString(this.NOfAKindValue) + "s";
				break;
			case PokerHand.RANK_STRAIGHT_FLUSH:
				// The lower cards are derived by counting down from the high card's real value,
				// e.g. a 9-high straight flush lists 9 8 7 6 5. An ace-high straight flush never
				// reaches this case, because getHandRanking reports it as a royal flush.
				strRet = "Straight Flush: " + PlayingCard.getValueChar(this.straightOrFlushHighCard)
				+ " " + PlayingCard.getValueChar(getRealValue(this.straightOrFlushHighCard) - 1)
				+ " " + PlayingCard.getValueChar(getRealValue(this.straightOrFlushHighCard) - 2)
				+ " " + PlayingCard.getValueChar(getRealValue(this.straightOrFlushHighCard) - 3)
				+ " " + PlayingCard.getValueChar(getRealValue(this.straightOrFlushHighCard) - 4);
				break;
			case PokerHand.RANK_ROYAL_FLUSH:
				strRet = "Royal Flush";
				break;
			default:
				strRet = "Error ";
				break;
		}
		
		return strRet;
	}
	
	public int getHandRanking() {
		int nRet = -1;

        // Checks run from strongest to weakest and stop at the first match, so a hand is classed
        // by its best pattern; e.g. a straight that is also a flush counts as a straight flush. A
        // check that failed may still have changed some fields.
        if (isRoyalFlush())
            nRet = PokerHand.RANK_ROYAL_FLUSH;
        else if (isStraightFlush())
            nRet = PokerHand.RANK_STRAIGHT_FLUSH;
        else if (isFourOfAKind())
            nRet = PokerHand.RANK_FOUR_OF_A_KIND;
        else if (isFullHouse())
            nRet = PokerHand.RANK_FULL_HOUSE;
        else if (isFlush())
            nRet = PokerHand.RANK_FLUSH;
        else if (isStraight())
            nRet = PokerHand.RANK_STRAIGHT;
        else if (isThreeOfAKind())
            nRet = PokerHand.RANK_THREE_OF_A_KIND;
        else if (isTwoPair())
            nRet = PokerHand.RANK_TWO_PAIR;
        else if (isPair())
            nRet = PokerHand.RANK_PAIR;
        else if (isHighCard())
            nRet = PokerHand.RANK_HIGH_CARD;
		
		return nRet;
	}
	
	private int getHandSize() {
		return mHand.size();
	}
	
	/**
	 * Counts the cards in one suit; isFlush(int) is its only caller.
	 */
	private int countSuit(int nSuit) {
		int nRet = 0;
		
		for(int i = 0; i < getHandSize(); i++) {
			PlayingCard card = getCardAt(i);
			if(card.getSuit() == nSuit)
				nRet++;
		}
		
		return nRet;
	}
	
	/**
	 * Counts the cards of one value in any suit; isNofAKind, isPair, isTwoPair and isFullHouse all
	 * build on it.
	 */
	private int countValue(int nValue) {
		int nRet = 0;
		
		for(int i = 0; i < getHandSize(); i++) {
			PlayingCard card = getCardAt(i);
			if(card.getValue() == nValue)
				nRet ++;
		}
		
		return nRet;
	}

	public int compareTo(Object obj) {
		// 1 is kept as the result when this hand ranks higher.
		int nRet = 1;
		
		// The cast throws ClassCastException if obj is not a PokerHand.
		PokerHand other = (PokerHand) obj;
		// Ranking both hands fills each hand's fields for the tie-break below.
		int myHandRanking = this.getHandRanking();
		int theirHandRanking = other.getHandRanking();
		
		if(myHandRanking <= theirHandRanking) {
			if(theirHandRanking > myHandRanking)
				nRet = -1;
			else {
				// same rank: compare the deciding cards in order of importance
				switch(myHandRanking) {
					// Values are compared through getRealValue, so an ace counts above a king and
					// a -1 for a missing kicker counts below every card.
					case RANK_PAIR:
						if(getRealValue(this.pairValue) > getRealValue(other.pairValue))
							nRet = 1;
						else if(getRealValue(other.pairValue) > getRealValue(this.pairValue))
							nRet = -1;
						else if(getRealValue(this.kicker1) > getRealValue(other.kicker1))
							nRet = 1;
						else if(getRealValue(other.kicker1) > getRealValue(this.kicker1))
							nRet = -1;
						else if(getRealValue(this.kicker2) > getRealValue(other.kicker2))
							nRet = 1;
						else if(getRealValue(other.kicker2) > getRealValue(this.kicker2))
							nRet = -1;
						else if(getRealValue(this.kicker3) > getRealValue(other.kicker3))
							nRet = 1;
						else if(getRealValue(other.kicker3) > getRealValue(this.kicker3))
							nRet = -1;
						else
							nRet = 0;
						break;
					case RANK_TWO_PAIR:
						if(getRealValue(this.twoPairHigh) > getRealValue(other.twoPairHigh))
							nRet = 1;
						else if(getRealValue(other.twoPairHigh) > getRealValue(this.twoPairHigh))
							nRet = -1;
						else if(getRealValue(this.twoPairLow) > getRealValue(other.twoPairLow))
							nRet = 1;
						else if(getRealValue(other.twoPairLow) > getRealValue(this.twoPairLow))
							nRet = -1;
						else if(getRealValue(this.kicker1) > getRealValue(other.kicker1))
							nRet = 1;
						else if(getRealValue(other.kicker1) > getRealValue(this.kicker1))
							nRet = -1;
						else
							nRet = 0;
						break;
					case RANK_THREE_OF_A_KIND:
						if(getRealValue(this.NOfAKindValue) > getRealValue(other.NOfAKindValue))
							nRet = 1;
						else if(getRealValue(other.NOfAKindValue) > getRealValue(this.NOfAKindValue))
							nRet = -1;
						else if(getRealValue(this.kicker1) > getRealValue(other.kicker1))
							nRet = 1;
						else if(getRealValue(other.kicker1) > getRealValue(this.kicker1))
							nRet = -1;
						else if(getRealValue(this.kicker2) > getRealValue(other.kicker2))
							nRet = 1;
						else if(getRealValue(other.kicker2) > getRealValue(this.kicker2))
							nRet = -1;
						else
							nRet = 0;
						break;
					// A five-high straight stores 5 as its high card and so loses to every other
					// straight; an ace-high straight stores ACE, which counts as 14.
					case RANK_STRAIGHT:
						if(getRealValue(this.straightOrFlushHighCard) > getRealValue(other.straightOrFlushHighCard))
							nRet = 1;
						else if(getRealValue(other.straightOrFlushHighCard) > getRealValue(this.straightOrFlushHighCard))
							nRet = -1;
						else
							nRet = 0;
						break;
					case RANK_FLUSH:
						if(getRealValue(this.straightOrFlushHighCard) > getRealValue(other.straightOrFlushHighCard))
							nRet = 1;
						else if(getRealValue(other.straightOrFlushHighCard) > getRealValue(this.straightOrFlushHighCard))
							nRet = -1;
						else if(getRealValue(this.flush2) > getRealValue(other.flush2))
							nRet = 1;
						else if(getRealValue(other.flush2) > getRealValue(this.flush2))
							nRet = -1;
						else if(getRealValue(this.flush3) > getRealValue(other.flush3))
							nRet = 1;
						else if(getRealValue(other.flush3) > getRealValue(this.flush3))
							nRet = -1;
						else if(getRealValue(this.flush4) > getRealValue(other.flush4))
							nRet = 1;
						else if(getRealValue(other.flush4) > getRealValue(this.flush4))
							nRet = -1;
						else if(getRealValue(this.flush5) > getRealValue(other.flush5))
							nRet = 1;
						else if(getRealValue(other.flush5) > getRealValue(this.flush5))
							nRet = -1;
						else
							nRet = 0;
						break;
					case RANK_FULL_HOUSE:
						// The triple value decides before the pair value; e.g. 5 5 5 K K beats 4 4
						// 4 A A.
						if(getRealValue(this.fullHouse3) > getRealValue(other.fullHouse3))
							nRet = 1;
						else if(getRealValue(other.fullHouse3) > getRealValue(this.fullHouse3))
							nRet = -1;
						else if(getRealValue(this.fullHouse2) > getRealValue(other.fullHouse2))
							nRet = 1;
						else if(getRealValue(other.fullHouse2) > getRealValue(this.fullHouse2))
							nRet = -1;
						else
							nRet = 0;
						break;
					case RANK_FOUR_OF_A_KIND:
						if(getRealValue(this.NOfAKindValue) > getRealValue(other.NOfAKindValue))
							nRet = 1;
						else if(getRealValue(other.NOfAKindValue) > getRealValue(this.NOfAKindValue))
							nRet = -1;
						else if(getRealValue(this.kicker1) > getRealValue(other.kicker1))
							nRet = 1;
						else if(getRealValue(other.kicker1) > getRealValue(this.kicker1))
							nRet = -1;
						else
							nRet = 0;
						break;
					case RANK_STRAIGHT_FLUSH:
						if(getRealValue(this.straightOrFlushHighCard) > getRealValue(other.straightOrFlushHighCard))
							nRet = 1;
						else if(getRealValue(other.straightOrFlushHighCard) > getRealValue(this.straightOrFlushHighCard))
							nRet = -1;
						else
							nRet = 0;
						break;
					case RANK_HIGH_CARD:
						if(getRealValue(this.kicker1) > getRealValue(other.kicker1))
							nRet = 1;
						else if(getRealValue(other.kicker1) > getRealValue(this.kicker1))
							nRet = -1;
						else if(getRealValue(this.kicker2) > getRealValue(other.kicker2))
							nRet = 1;
						else if(getRealValue(other.kicker2) > getRealValue(this.kicker2))
							nRet = -1;
						else if(getRealValue(this.kicker3) > getRealValue(other.kicker3))
							nRet = 1;
						else if(getRealValue(other.kicker3) > getRealValue(this.kicker3))
							nRet = -1;
						else if(getRealValue(this.kicker4) > getRealValue(other.kicker4))
							nRet = 1;
						else if(getRealValue(other.kicker4) > getRealValue(this.kicker4))
							nRet = -1;
						else if(getRealValue(this.kicker5) > getRealValue(other.kicker5))
							nRet = 1;
						else if(getRealValue(other.kicker5) > getRealValue(this.kicker5))
							nRet = -1;
						else
							nRet = 0;
						break;
					// Two royal flushes always tie.
					case RANK_ROYAL_FLUSH:
					default:
						nRet = 0;
						break;
				}
			}
		}
		
		return nRet;
	}
}
