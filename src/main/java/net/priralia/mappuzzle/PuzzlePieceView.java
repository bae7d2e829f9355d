/*
 * Draws one puzzle piece's bitmap centred in the view, shrinking it to a width cap of the view
 * width times the shared gViewFactor, then has the piece draw its label at the image's top-left
 * corner.
 */
package net.priralia.mappuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class PuzzlePieceView extends View {
	/**
	 * Static, so every instance shares it; a factor of 0.5 on a 400 px wide view caps images at
	 * 200 px.
	 */
	public static float gViewFactor = 1.0f;
	
	private PuzzlePiece mPiece;
	
	public PuzzlePieceView (Context context, PuzzlePiece piece) {
		super (context);
		mPiece = piece;
	}
		
	public String getTownName () {
	    return (mPiece == null ? "" : mPiece.getTownName());
	}
	
	@Override
    protected void onDraw (Canvas canvas) {
        if (mPiece != null) {
                Bitmap bitmap = mPiece.getBitmap();
                
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                double aspectRatio = (double) width / (double) height;
                // Only images wider than the cap shrink, and the height follows the aspect ratio:
                // a 300x200 bitmap under a 200 px cap becomes 200x133 (200 / 1.5, rounded).
                boolean needRescale = (width > getMaximumImageWidth());

                if (needRescale) {
                    width = getMaximumImageWidth();
                    height = (int) Math.round(width / aspectRatio);
                    
                }
                
                // center the image in the view
                int y = (getHeight() - height) / 2;
                int x = (getWidth() - width) / 2;

                Rect rect = new Rect(x, y, x+width, y+height);
                // A null source rect draws the whole bitmap, stretched into rect.
                canvas.drawBitmap(bitmap, null, rect, null);
                mPiece.drawLabel(canvas, x, y);
        }
}

	protected int getMaximumImageWidth () {
		return (int) (getWidth() * gViewFactor);
	}

}
