/*
 * Drives TimerPanel and FlipBook on the main looper's virtual clock, recording timer ticks in
 * mTicks and finished flip books in mFlipBooksDone. Each test checks the drawn text or bitmaps
 * against elapsed virtual time. The cases include pause, resume, added time, and a restart or
 * start made while one is running.
 */
package net.priralia.android.ui;

import static net.priralia.android.ui.ComponentTest.idle;
import static net.priralia.android.ui.ComponentTest.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedComponentsTest
{
	private List<Long> mTicks = new ArrayList<Long>();
	private int mFlipBooksDone;

	private static String drawnText(Component pComponent)
	{
		RecordingCanvas canvas = new RecordingCanvas();
		pComponent.onDraw(canvas);
		// Returns the first text drawn, which is the timer's display.
		return canvas.mTexts.get(0);
	}

	private long lastTick()
	{
		return mTicks.get(mTicks.size() - 1);
	}

	@Test
	public void timerCountsDownDrawsMinutesAndSecondsAndPausesResumesAndAddsTime()
	{
		TimerPanel timer = new TimerPanel(null, 20);
		timer.addTimerListener(new TimerListener()
		{
			public void timerTicked(long pMillisLeft)
			{
				mTicks.add(pMillisLeft);
			}
		});
		timer.resetDisplay(65000);
		// 65000 ms is shown as minutes and two-digit seconds.
		assertEquals("1:05", drawnText(timer));

		timer.restart(3000);
		assertTrue(timer.isRunning());
		idle(1500);
		assertTrue(lastTick() <= 1500 && lastTick() > 1400);
		// With between 1.4 and 1.5 s left the display reads 0:02, so partial seconds round up.
		assertEquals("0:02", drawnText(timer));

		timer.pause();
		int ticks = mTicks.size();
		idle(5000);
		// A paused timer posts no ticks but still reports that it is running.
		assertEquals(ticks, mTicks.size());
		assertTrue(timer.isRunning());

		timer.resume();
		timer.addTime(2000);
		// About 1.5 s was left, plus the 2 s added, so the timer is still running after 3 s and
		// finished after 3.6 s with a final tick of 0.
		idle(3000);
		assertTrue(timer.isRunning());
		assertTrue(lastTick() > 0);
		idle(600);
		assertFalse(timer.isRunning());
		assertEquals(0L, lastTick());
		assertEquals("0:00", drawnText(timer));

		// a restart while it runs replaces the countdown
		mTicks.clear();
		timer.restart(1000);
		timer.restart(3000);
		idle(1500);
		assertTrue(timer.isRunning());
		// The first 1000 ms countdown would have ended by now, so the absence of a 0 tick shows it
		// was replaced.
		assertFalse(mTicks.contains(0L));
	}

	@Test
	public void flipBookShowsItsFramesInTurnAndTellsItsListenersWhenDone()
	{
		Bitmap[] frames = { solid(Color.RED, 10, 10), solid(Color.GREEN, 10, 10), solid(Color.BLUE, 10, 10) };
		FlipBook book = new FlipBook(frames, 100, 1);
		book.addFlipBookListener(new FlipBookListener()
		{
			public void flipBookCompleted()
			{
				mFlipBooksDone++;
			}
		});
		RecordingCanvas canvas = new RecordingCanvas();
		book.onDraw(canvas);
		book.start();
		// Draws once with no wait and then every 100 ms, so each frame interval gets one draw.
		for (int i = 0; i < 4; i++)
		{
			idle(i == 0 ? 0 : 100);
			book.onDraw(canvas);
		}
		assertSame(frames[0], canvas.mBitmaps.get(0));
		assertSame(frames[1], canvas.mBitmaps.get(1));
		assertSame(frames[2], canvas.mBitmaps.get(2));
		// After its last frame the book keeps showing that frame.
		assertSame(frames[2], canvas.mBitmaps.get(4));
		assertEquals(1, mFlipBooksDone);

		// a start while it runs replaces the running one
		book.start();
		book.start();
		idle(400);
		// Two starts give one more completion, not two.
		assertEquals(2, mFlipBooksDone);
	}
}
