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
		int mX = (int)(mMenuIcon.getWidth() * 0.90f);
		int mY = getHeight() / 2 - mMenuIcon.getHeight() / 2;
		canvas.drawBitmap(mMenuIcon, mX, mY, null);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			MapActivity mapActivity = ((MapActivity)getContext());
			mapActivity.openOptionsMenu();
		}
		return true;
	}
}
