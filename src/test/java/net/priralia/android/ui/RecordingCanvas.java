/*
 * Lets tests check what a component draws, in what order and where, without reading pixels.
 */
package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that records the text and bitmaps drawn on it, with the translation
 * in force when each was drawn.
 */
public class RecordingCanvas extends Canvas
{
	public List<String> mTexts = new ArrayList<String>();
	public List<Float> mTextX = new ArrayList<Float>();
	public List<Bitmap> mBitmaps = new ArrayList<Bitmap>();
	public List<Float> mBitmapX = new ArrayList<Float>();
	public List<Float> mBitmapY = new ArrayList<Float>();
	private float mTranslateX;
	private float mTranslateY;

	public RecordingCanvas()
	{
		super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
	}

	@Override
	public void translate(float pX, float pY)
	{
		// Offsets add up for the life of the canvas, and only bitmap positions include them.
		mTranslateX += pX;
		mTranslateY += pY;
		super.translate(pX, pY);
	}

	@Override
	public void drawText(String pText, float pX, float pY, Paint pPaint)
	{
		mTexts.add(pText);
		// Text x is recorded exactly as passed, without the translation.
		mTextX.add(pX);
		super.drawText(pText, pX, pY, pPaint);
	}

	@Override
	public void drawBitmap(Bitmap pBitmap, float pX, float pY, Paint pPaint)
	{
		mBitmaps.add(pBitmap);
		mBitmapX.add(mTranslateX + pX);
		mBitmapY.add(mTranslateY + pY);
		super.drawBitmap(pBitmap, pX, pY, pPaint);
	}
}
