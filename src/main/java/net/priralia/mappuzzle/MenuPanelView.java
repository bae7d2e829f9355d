/*
 * Draws a menu icon with a "Menu" label, centred vertically, and opens the activity's options menu
 * on any touch-down.
 */
package net.priralia.mappuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class MenuPanelView extends View
{
	Bitmap mMenuIcon;
	
	public MenuPanelView(Context context, Bitmap menuIcon)
	{
		super(context);
		mMenuIcon = menuIcon;
	}

	@Override
	public void onDraw (Canvas canvas)
	{
		super.onDraw(canvas);
		// The icon is inset by 90% of its own width: a 60px icon is drawn at x=54.
		int x = (int)(mMenuIcon.getWidth() * 0.90f);
		int y = getHeight() / 2 - mMenuIcon.getHeight() / 2;
		canvas.drawBitmap(mMenuIcon, x, y, null);
		MapActivity.drawIconWord(canvas, mMenuIcon, x, y, "Menu");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			MapActivity mapActivity = ((MapActivity)getContext());
			mapActivity.openOptionsMenu();
		}
		// Returns true for every action, so this view consumes the whole gesture.
		return true;
	}
}
