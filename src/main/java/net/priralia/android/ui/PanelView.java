package net.priralia.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * An Android View that passes drawing, touch, key and lifecycle calls to an ApplicationPanel.
 * Touch, non-back keys, pause and resume use the panel without a null check, so it must be set
 * first; drawing skips it while it is unset.
 */
public class PanelView extends View {
	
	private ApplicationPanel mPanel;
	
	public PanelView(Context pContext) {
		super(pContext);
	}
	
	/**
	 * @param pPanel
	 *            {@link ApplicationPanel} to set.
	 */
	public void setApplicationPanel(ApplicationPanel pPanel) {
		mPanel = pPanel;
	}

	public void finish() {
				
	}
	
	/**
	 * Suppresses the lint warning about calling the panel's onDraw directly.
	 */
	@SuppressLint("WrongCall")
	public void paintComponents(Canvas c2d) {		
		if (mPanel != null) {
			mPanel.onDraw(c2d);
		}
	}
	@Override
	public void onDraw(Canvas c) {
		paintComponents(c);
	}

	private MotionEvent createTranslatedMotionEvent(MotionEvent evt, Point cmpPoint) {

		float x;
		float y;
		x = evt.getX() - cmpPoint.x;
		y = evt.getY() - cmpPoint.y;

		
		MotionEvent retVal = MotionEvent.obtain(
				evt.getDownTime(),
				evt.getEventTime(),
				evt.getAction(), 
				x, y, 
				evt.getPressure(),
				evt.getSize(),
				evt.getMetaState(), 
				evt.getXPrecision(), 
				evt.getYPrecision(),
				evt.getDeviceId(),
				evt.getEdgeFlags()
		);
		return retVal;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		return mPanel.onTouchEvent(evt);
	}
	
	public boolean backKeyPressed() {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		boolean handled;
		// The back key goes to backKeyPressed, which returns false here, so the event counts as
		// unhandled. Other keys go to the panel first and fall back to the View's default
		// handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			handled = backKeyPressed();
		}
		else {
			handled = mPanel.onKeyDown(pKeyCode, pEvent);
			if (!handled) {
				handled = super.onKeyDown(pKeyCode, pEvent);
			}
		}
		return handled;
	}
	public void onPause() {
		mPanel.onPause();		
	}
	public void onResume() {
		mPanel.onResume();
	}	
}
