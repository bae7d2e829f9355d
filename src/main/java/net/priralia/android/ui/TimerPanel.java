/*
 * Shows a countdown as minutes and two-digit seconds, and tells registered listeners the remaining
 * time as it counts down. restart and addTime each build a CountDownTimer that ticks every 10 ms.
 * Each tick stores the remaining milliseconds, and checkForRepaint fires listeners and redraws
 * whenever the rounded-up second differs from the one onDraw last recorded. pause cancels the
 * timer but leaves mRunning set, so resume restarts from the last stored time; stop clears
 * mRunning, so a later resume does nothing.
 */
package net.priralia.android.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;

import java.util.Vector;

public class TimerPanel extends Component
{
    private class MyTimer extends CountDownTimer {

		public MyTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Listeners are told 0 and millisLeft is zeroed before the redraw, so the display ends
			// on 0:00.
			mRunning = false;
			fireListeners(0);
			millisLeft = 0;
			invalidate();	
		}

		@Override
		public void onTick(long millisUntilFinished) {
			millisLeft = millisUntilFinished;
			checkForRepaint();
		}    	
    }

	/**
	 * The whole seconds that onDraw last showed; checkForRepaint compares against it to skip ticks
	 * that would not change the text.
	 */
	private int mSecondsAtLastRepaint;
    private Paint mPaint;
    private Rect mEmBounds;
    private Vector mTimerListeners;
    private int mFontSize;
    private long millisLeft = 0;
    private int mStartSeconds = 0;
    private Typeface mTypeFace = Typeface.DEFAULT;
    private boolean mRunning = false;
	private MyTimer mTimer;

    public TimerPanel(ApplicationPanel pParent, int pFontSize)
    {
        mFontSize = pFontSize;
        mPaint = new Paint();
        mEmBounds = new Rect();
        mTimerListeners = new Vector();

        setBackground(Color.GREEN);
        
        setSize(100,100);
    }

    public void resetDisplay(long pMillisLeft)
    {
        // Only sets what is shown; no timer is started, and mRunning is unchanged.
        mStartSeconds = (int)(pMillisLeft / 1000);
        millisLeft = pMillisLeft;
        invalidate();
    }

    public boolean isRunning()
    {
        return mRunning;
    }

    public void addTimerListener(TimerListener pListener)
    {
        // Adding a listener that is already registered has no effect.
        if (!mTimerListeners.contains(pListener))
            mTimerListeners.add(pListener);
    }

    public void fireListeners(long pMillisLeft)
    {
        for (int i=0; i<mTimerListeners.size(); i++)
        {
            TimerListener lsnr = (TimerListener)mTimerListeners.get(i);
            lsnr.timerTicked(pMillisLeft);
        }
    }

    public void checkForRepaint()
    {
        // round it up
    	int toRepaint;
    	if (millisLeft == 0){
    		toRepaint = 0;
    	}
    	else{
    		// This rounds up and is capped at the starting seconds: with 5 s at the start, 4200 ms
    		// gives 4 + 1 = 5, and exactly 5000 ms gives 6, which is capped to 5.
    		toRepaint = Math.min((int)((float)millisLeft / 1000f) + 1, mStartSeconds);
    	}
        if (toRepaint != mSecondsAtLastRepaint)
        {
            fireListeners(millisLeft);
            invalidate();
        }
    }

    public void setTypeFace(Typeface pTypeFace)
    {
        mTypeFace = pTypeFace;
    }
    
    public void onDraw(Canvas g2d)
    {
        mPaint.setColor(getForeground());
        mPaint.setTypeface(mTypeFace);
        mPaint.setTextSize(mFontSize);

    	if (millisLeft == 0){
    		mSecondsAtLastRepaint = 0;
    	}
    	else{
    		mSecondsAtLastRepaint = Math.min((int)((float)millisLeft / 1000f) + 1, mStartSeconds);
    	}
        // For example, 65 seconds gives 1 and 5, which is padded below to 1:05.
        int mins = mSecondsAtLastRepaint / 60;
        int secs = mSecondsAtLastRepaint % 60;

        String strSecs = String.valueOf(secs);
        if (strSecs.length() == 1)
            strSecs = "0" + strSecs;

        String time = mins + ":" + strSecs;

        // The height of "M" is used as the text baseline, so the digits start near the top edge of
        // the panel.
        mPaint.getTextBounds("M", 0, 1, mEmBounds);
        g2d.drawText(time, 0, mEmBounds.height(), mPaint);
    }

    public void stop() {
        mRunning = false;
        if (mTimer != null)
        {
            mTimer.cancel();
        }
    }
    
    public void restart(long millis){
    	if (mTimer != null)
    		mTimer.cancel();
        // Any earlier timer is cancelled first, so only one countdown drives the display.
        mRunning = true;
        mStartSeconds = (int)(millis / 1000);
    	mTimer = new MyTimer(millis, 10);
    	millisLeft = millis;
        invalidate();
        mTimer.start();
    }

    public void addTime(long moreMillis)
    {
    	mTimer.cancel();
    	millisLeft = millisLeft + moreMillis;
        // The cap is raised to the new total: 30000 ms left plus 15000 gives 45000, so
        // mStartSeconds becomes 45 and the display can show 0:45.
        mStartSeconds = (int)(millisLeft / 1000);
    	mTimer = new MyTimer(millisLeft, 10);
        mTimer.start();
        invalidate();
    }

    public void pause() {
    	// mRunning stays true, which lets resume pick up from millisLeft.
    	if (mTimer != null)
    		mTimer.cancel();
	}

    public void resume() {
    	if (mRunning)
    		restart(millisLeft);
	}

}
