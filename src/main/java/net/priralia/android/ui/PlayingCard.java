package net.priralia.android.ui;

/**
 * PlayingCard is a class for representing a single card of
 * a deck of common french playing cards.
 * 
 */
public class PlayingCard {

	public static final int JACK = 11;
	public static final int ACE = 1;
	public static final int QUEEN = 12;
	public static final int KING = 13;

	public static final int CLUBS = 0;
	public static final int HEARTS = 1;
	public static final int SPADES = 2;
	public static final int DIAMONDS = 3;

	private int mSuit;
	private int mValue;

	/**
	 * Creates a PlayingCard instance with a value and suite.
	 * 
	 * @param pValue
	 *            the value value.
	 * @param pSuit
	 *            the value suite.
	 */
	public PlayingCard(int pValue, int pSuit) {
		// No range check. Values outside 1..13 or suits outside 0..3 produce empty or placeholder
		// text below.
		this.mSuit = pSuit;
		this.mValue = pValue;
	}

	/**
	 * Returns the card's suite value.
	 * 
	 * @return card suite value according to PlayingCard class.
	 */
	public int getSuit() {
		return mSuit;
	}

	/**
	 * Returns the card's value.
	 * 
	 * @return card value according to PlayingCard class.
	 */
	public int getValue() {
		return mValue;
	}

	public static String getValueString(int pValue) {
		String retVal = "";
		switch (pValue) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			// Values outside the listed cases return "".
			retVal = pValue + "";
			break;
		case ACE:
			retVal = "Ace";
			break;

		case JACK:
			retVal = "Jack";
			break;

		case QUEEN:
			retVal = "Queen";
			break;

		case KING:
			retVal = "King";
			break;
		}
		return retVal;
	}

	public String getValueChar() {
		return getValueChar(mValue);
	}

	public String getSuitChar() {
		// An unknown suit gives a single space, unlike the value methods, which return "".
		String retVal = " ";
		switch (mSuit) {
		case HEARTS:
			retVal = "{";
			break;
		case SPADES:
			retVal = "}";
			break;
		case DIAMONDS:
			retVal = "[";
			break;
		case CLUBS:
			retVal = "]";
			break;
		}
		return retVal;
	}

	public static String getValueChar(int pValue) {
		String retVal = "";
		switch (pValue) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			retVal = pValue + "";
			break;
		case 10:
			// 10 maps to "=" so each value is one character, e.g. ten of hearts gives the short
			// string "={".
			retVal = "=";
			break;
		case ACE:
			retVal = "A";
			break;

		case JACK:
			retVal = "J";
			break;

		case QUEEN:
			retVal = "Q";
			break;

		case KING:
			retVal = "K";
			break;
		}
		return retVal;
	}

	@Override
	public String toString() {
		String valStr = getValueString(mValue);
		String suitStr = "";
		switch (mSuit) {
		case CLUBS:
			suitStr = "Clubs";
			break;

		case HEARTS:
			suitStr = "Hearts";
			break;

		case SPADES:
			suitStr = "Spades";
			break;

		case DIAMONDS:
			suitStr = "Diamonds";
			break;
		}
		// An unknown value or suit leaves its part empty, e.g. " of Clubs".
		return valStr + " of " + suitStr;

	}
	
	public String getShortString() {
		String valStr = getValueChar(mValue);
		String suitStr = getSuitChar();
		return valStr + suitStr;
	}
}
