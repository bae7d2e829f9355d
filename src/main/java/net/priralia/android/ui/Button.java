/*
 * Image button that swaps among enabled, pressed and disabled bitmaps and notifies its action
 * listeners. A down touch presses it, gives optional haptic feedback, notifies listeners and, when
 * a rapid-fire rate is set, starts a countdown whose ticks repeat the notification. An up touch,
 * or a touch the parent routes elsewhere, releases it and cancels the countdown.
 */
package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.view.MotionEvent;

import java.util.Vector;

public class Button extends ImagePanel
{
	private HapticFeedbackPerformer mHapticFeedbackPerformer;
	private CountDownTimer mAutoFireTimer;

	private long rapidFireRate = 0L;
	private MotionEvent mAutoFireEvent;
	private int tickCount = 0;

	private Bitmap mEnabledBitmap;
	
	private Bitmap mPressedBitmap;
	
	private Bitmap mDisabledBitmap;

	public Button(Bitmap bitmap)
	{
		this(bitmap, null);
	}

	public Button(Bitmap pBitmap, Bitmap pPressedBitmap)
	{
		this(pBitmap, pPressedBitmap, null);
	}
	
	public Button(Bitmap aBitmap, Bitmap aPressedBitmap,
								Bitmap aDisabledBitmap)
	{
		super(aBitmap);
			
		mEnabledBitmap = aBitmap;
		mPressedBitmap = aPressedBitmap;
		mDisabledBitmap = aDisabledBitmap;
	}
	
	public void setHapticFeedbackPerformer(HapticFeedbackPerformer perf)
	{
		mHapticFeedbackPerformer = perf;
	}
	
	/**
	 * Tick interval in milliseconds for repeated firing while held; zero or below turns rapid fire
	 * off.
	 */
	public void setRapidFireRate(long aRate)
	{
		rapidFireRate = aRate;
	}

	public String toString()
	{
		return "net.priralia.android.ui.Button";
	}

	public void setEnabled(boolean bool)
	{
		// Disabling first releases the button. While it stays pressed, the call changes nothing,
		// not even the enabled flag. The disabled image is used only when one was supplied.
		if (!bool)
		{
			setPressed(false);
		}
		if (!mPressed)
		{
			if (mDisabledBitmap != null)
			{
				if (bool)
				{
					setImage(mEnabledBitmap);
				}		
				else
				{
					setImage(mDisabledBitmap);
				}
			}
			
			super.setEnabled(bool);
		}

	}

	/**
	 * Returns true only for a down touch on an enabled button, so the parent stops looking for
	 * other targets; up and other actions return false.
	 */
	public boolean onTouchEvent(MotionEvent evt)
	{
		boolean retVal = true;
		if (isEnabled())
		{
			if (evt.getAction() == MotionEvent.ACTION_DOWN)
			{
				setPressed(true);
				
				if (mHapticFeedbackPerformer != null)
				{
					mHapticFeedbackPerformer.performHapticFeedback();
				}
				
				ActionEvent actionEvent = notifyActionListeners(evt);
				if ((rapidFireRate > 0L) && rapidFireAllowed(actionEvent))
				{
					// The down event is kept so each timer tick can reuse it.
					mAutoFireEvent = evt;
					startAutoFireTimer();
				}
				
				return retVal;
			}

			else if (evt.getAction() == MotionEvent.ACTION_UP)
			{
				setPressed(false);
				cancelAutoFire();
			}
		}

		return false;
	}

	private boolean mPressed = false;

	protected void setPressed(boolean pPressed)
	{
		if (pPressed != mPressed)
		{
			mPressed = pPressed;
			if (mPressedBitmap != null)
			{
				setImage(pPressed ? mPressedBitmap : mEnabledBitmap);
			}
			invalidate();
		}
	}

	protected boolean rapidFireAllowed(ActionEvent evt)
	{
		return true;
	}

	public void startAutoFireTimer()
	{
		// A 60-second countdown: with a rate of 100 ms, listeners refire about every 100 ms after
		// the skipped ticks, for at most a minute of holding.
		mAutoFireTimer = new RapidFireTimer(60000L, rapidFireRate);
		((RapidFireTimer) mAutoFireTimer).restart();
	}

	public void cancelAutoFire()
	{
		if (mAutoFireTimer != null)
		{
			mAutoFireTimer.cancel();
		}
	}

	/**
	 * Called by the parent when a touch lands outside this button, releasing it and stopping
	 * repeats.
	 */
	public boolean onParentTouchEvent(MotionEvent e)
	{
		cancelAutoFire();
		setPressed(false);
		return true;
	}
	
	protected ActionEvent createActionEvent(MotionEvent evt)
	{
		return new ActionEvent(this);
	}

	
	public ActionEvent notifyActionListeners(MotionEvent evt)
	{
		if (isEnabled())
		{
			ActionEvent aEvent = createActionEvent(evt);

			for (int i = 0; i < actionListeners.size(); i++)
			{
				ActionListener listener = (ActionListener) actionListeners
						.get(i);
				listener.actionPerformed(aEvent);
			}
			
			return aEvent;
		}
		
		return null;

	}

	public void addActionListener(ActionListener listener)
	{
		// Duplicates, judged by equals, are ignored so a listener fires once per action.
		if (!actionListeners.contains(listener))
		{
			actionListeners.add(listener);
		}
	}

	public Vector actionListeners = new Vector();

	private class RapidFireTimer extends CountDownTimer
	{

		public RapidFireTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		public CountDownTimer restart()
		{
			CountDownTimer retVal = super.start();
			tickCount = 0;
			return retVal;
		}

		public void onFinish()
		{
		}

		public void onTick(long millisUntilFinished)
		{
			// the first ticks are skipped so that a short press fires only once
			if (tickCount > 1)
			{
				autoFire();
			}

			tickCount++;
		}
	}

	private void autoFire()
	{
		notifyActionListeners(mAutoFireEvent);
	}

	public void onDraw(Canvas c)
	{
		super.onDraw(c);
	}
}
