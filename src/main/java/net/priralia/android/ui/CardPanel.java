/*
 * Draws one playing card, or a face-down back when it holds none, using images, typefaces and a
 * sound player shared by all panels through static setters. Those setters must run before use: the
 * constructor sizes each panel from the standard size, and drawing reads the shared bitmaps. The
 * per-resolution position arrays are passed to ApplicationPanel.getValue when placing the suit,
 * value text and face image.
 */
package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

public class CardPanel extends Component
{
	private static Dimension gStandardSize;

	private static Typeface gTypeface;
	private static Typeface gOthertypeface;
	private static Bitmap gBackgroundImage;
	private static Bitmap gFacedownImage;

	private static Bitmap gCardsImage;

	private static Bitmap[] gBigSuits;

	private static Bitmap[] gFaces;

	private static Bitmap[] gSmallSuits;

	public static String SOUND_DEAL = "deal";

	/**
	 * Set by setCard(card, true) so the next draw plays the deal sound once.
	 */
	private boolean firstTimeShowingCard = false;

	public static int[] BIG_SUIT_Y = { 65, 41, 33 };
	public static int[] BIG_SUIT_X = { 20, 14, 11 };

	public static int[] FACE_IMAGE_Y = { 13, 10, 8 };
	public static int[] FACE_IMAGE_X = { 29, 21, 16 };

	public static int[] SMALL_SUIT_Y = { 50, 50, 50 };

	public static int[] SMALL_SUIT_X = { 10, 10, 10 };

	public static int[] TEXT_Y = { 30, 27, 24 };
	public static int[] TEXT_X = { 12, 5, 4 };

	public static int[] FONT_SIZE = { 20, 20, 17 };

	public static void setStandardSize(Dimension size)
	{
		// Copied so later changes to the caller's Dimension don't resize new panels.
		gStandardSize = new Dimension(size.getWidth(), size.getHeight());
	}

	public static void setTypeFace(Typeface typeface, Typeface otherface)
	{
		gTypeface = typeface;
		gOthertypeface = otherface;
	}

	public static void setBackgroundImage(Bitmap pBackground)
	{
		gBackgroundImage = pBackground;
	}
	
	public PlayingCard getCard()
	{
		return mCard;
	}

	public static void setFacedownImage(Bitmap pImage)
	{
		gFacedownImage = pImage;
	}

	public static void setCardsSheetImage(Bitmap cardsImage)
	{
		gCardsImage = cardsImage;
	}

	public static void setBigSuitsImages(Bitmap[] bigSuits)
	{
		gBigSuits = bigSuits;
	}

	public static void setFaces(Bitmap[] faces)
	{
		gFaces = faces;
	}
	
	private static SoundPlayer gSoundPlayer;

	public static void setSoundPlayer(SoundPlayer soundPlayer)
	{
		gSoundPlayer = soundPlayer;
	}

	public CardPanel(PlayingCard card)
	{
		this();
	 	mCard = card;
	}

	public String toString()
	{
		return "CardPanel:" + mCard;
	}

	public void setCard(PlayingCard card, boolean playSound)
	{
		firstTimeShowingCard = playSound;

		mCard = card;
		invalidate();
	}

	public void setCard(PlayingCard card)
	{
		setCard(card, false);
	}

	private Paint mPaint = new Paint();

	private PlayingCard mCard;

	public CardPanel()
	{
		mPaint.setAntiAlias(true);
		// Needs setStandardSize first; a null standard size fails in setSize.
		setSize(gStandardSize);
	}

	public void drawFromSheet(Canvas c)
	{
		mPaint.setColor(Color.BLUE);

		// With no card, fills the panel with blue instead.
		if (mCard == null)
		{
			Rect cardRect = new Rect(0, 0, getWidth(), getHeight());
			c.drawRect(cardRect, mPaint);
		}

		else
		{
			// the sheet holds 73x98 cells, one column per value
			int sourceX = (mCard.getValue() - 1) * 73 + 1;

			// the sheet's suit rows are ordered differently from the suit values
			int suitIndex = 0;
			switch (mCard.getSuit())
			{
				case PlayingCard.CLUBS:
					suitIndex = 0;
					break;
				case PlayingCard.HEARTS:
					suitIndex = 2;
					break;
				case PlayingCard.SPADES:
					suitIndex = 1;
					break;
				case PlayingCard.DIAMONDS:
					suitIndex = 3;
					break;
			}

			// Value 12 of hearts gives sourceX 804 and sourceY 197; the cut is as wide and tall as
			// the panel.
			int sourceY = (suitIndex) * 98 + 1;

			Rect src = new Rect(sourceX, sourceY,
					(sourceX + getWidth()), sourceY + getHeight());
			RectF dest = new RectF(0, 0, getWidth(), getHeight());
			c.drawBitmap(gCardsImage, src, dest, mPaint);
		}

	}

	public void onDraw(Canvas canvas)
	{

		// The flag is cleared before playing so redraws don't repeat the sound.
		if (firstTimeShowingCard)
		{
			firstTimeShowingCard = false;
			gSoundPlayer.playSound(SOUND_DEAL);
		}

		// With no card and no face-down image, nothing is drawn.
		if (mCard == null)
		{
			if (gFacedownImage != null)
			{
				canvas.drawBitmap(gFacedownImage, 0, 0, null);
			}
		}

		else
		{
			drawFromPieces(canvas);
		}

	}

	public void drawFromPieces(Canvas canvas)
	{
		// Text paint is black for clubs and spades, red for hearts and diamonds; other suit values
		// keep the last color.
		switch (mCard.getSuit())
		{
			case PlayingCard.CLUBS:
			case PlayingCard.SPADES:
				mPaint.setColor(Color.BLACK);
				break;

			case PlayingCard.HEARTS:
			case PlayingCard.DIAMONDS:
				mPaint.setColor(Color.RED);
				break;
		}

		canvas.drawBitmap(gBackgroundImage, 0, 0, null);

		// gBigSuits is indexed directly by suit value, so it needs an entry per suit.
		canvas.drawBitmap(gBigSuits[mCard.getSuit()], ApplicationPanel.getValue(BIG_SUIT_X),
				ApplicationPanel.getValue(BIG_SUIT_Y), null
		);
		
		mPaint.setTextSize(ApplicationPanel.getValue(FONT_SIZE));
		mPaint.setTypeface(gTypeface);

		canvas.drawText(mCard.getValueChar(), ApplicationPanel.getValue(TEXT_X),
				ApplicationPanel.getValue(TEXT_Y), mPaint
		);

		// The small suit character is drawn only at resolutions 0 and 3.
		if (ApplicationPanel.getResolution() == 0 || ApplicationPanel.getResolution() == 3)
		{
			canvas.drawText(mCard.getSuitChar(),
					ApplicationPanel.getValue(SMALL_SUIT_X),
					ApplicationPanel.getValue(SMALL_SUIT_Y), mPaint);
		}

		if (mCard.getValue() > 10)
		{
			// gFaces holds four images per face value, one per suit in suit order, starting at
			// JACK; for example, the value right after JACK in suit 2 uses index 6.
			int faceIndex = (4 * (mCard.getValue() - PlayingCard.JACK))
					+ (mCard.getSuit());
			canvas.drawBitmap(gFaces[faceIndex],
					ApplicationPanel.getValue(FACE_IMAGE_X),
					ApplicationPanel.getValue(FACE_IMAGE_Y), mPaint);
		}
	}

}
