/*
 * A component that draws one bitmap at its origin and sizes itself to it. A null bitmap keeps the
 * previous image and size.
 */
package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * ImagePanel is a simple extension class of {@link Component} that
 * draws a {@link Bitmap}.
 *
 */
public class ImagePanel extends Component {

	private int borderColor = Color.WHITE;
	protected Bitmap mBitmap;
	
	public ImagePanel(Bitmap pBitmap) {
		if (pBitmap != null) {
			this.mBitmap = pBitmap;
			setSize(pBitmap.getWidth(), pBitmap.getHeight());
		}
	}
	
	public void setBorderColor(int pColor) {
		borderColor = pColor;
	}
	
	public void setImage(Bitmap pBitmap) {
		if (pBitmap != null) {
			this.mBitmap = pBitmap;
			setSize(pBitmap.getWidth(), pBitmap.getHeight());
		}
		// Redraws even when the bitmap passed in is null.
		invalidate();
	}

	@Override
	public void onDraw(Canvas c) {
		if (mBitmap != null) {			
			c.drawBitmap(mBitmap, 0, 0, null);
		}
		// Runs after the bitmap is drawn, so anything the base class paints appears on top of it.
		super.onDraw(c);
	}
	
}
