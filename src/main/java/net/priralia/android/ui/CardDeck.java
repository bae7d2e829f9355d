/*
 * Standard 52-card deck, shuffled on creation, dealt in order from a cursor that shuffle resets.
 */
package net.priralia.android.ui;

import java.util.Random;

public class CardDeck
{
	PlayingCard[] mCards = new PlayingCard[52];

	public CardDeck()
	{
		for (int x=0;x<52;x++)
		{
			// Index 14 yields value 2, suit 1: values run 1 to 13, suits 0 to 3.
			int value = x%13+1;
			int suit = x/13;
			mCards[x] = new PlayingCard(value, suit); 
		}
		
		shuffle();
	}
	
	private int nextCard = 0;
	
	public boolean isEmpty()
	{
		return nextCard > (mCards.length-1);
	}
	
	public void shuffle()
	{
		Random rgen = new Random();
		for (int x=0;x<mCards.length;x++)
		{
			// Each position swaps with a random position at or before it.
			int destination = rgen.nextInt(x + 1);
			PlayingCard temp = mCards[x];
			mCards[x] = mCards[destination];
			mCards[destination] = temp;
		}
		
		nextCard = 0;
	}
	
	public PlayingCard getNextCard()
	{
		PlayingCard retVal;
		if (nextCard > (mCards.length-1))
		{
			retVal = null;
		}
		else
		{
			retVal = mCards[nextCard]; 
			nextCard++;
		}
		
		return retVal;
	}


}
