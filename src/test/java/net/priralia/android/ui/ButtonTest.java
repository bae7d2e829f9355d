/*
 * Checks Button and JoypadButton through raw touch events: listener notification, haptic feedback,
 * the image drawn in each state, rapid-fire repeats on the main looper's virtual clock, and the
 * direction a joypad reports for each region. Events reach mEvents through one shared listener and
 * feedback calls are counted in mFeedbacks, so each test reads these running totals after its
 * steps.
 */
package net.priralia.android.ui;

import static net.priralia.android.ui.ComponentTest.idle;
import static net.priralia.android.ui.ComponentTest.solid;
import static net.priralia.android.ui.ComponentTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest
{
	private List<ActionEvent> mEvents = new ArrayList<ActionEvent>();
	private int mFeedbacks;

	private ActionListener mListener = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent pEvent)
		{
			mEvents.add(pEvent);
		}
	};

	/**
	 * Returns the first bitmap onDraw draws, which is taken to be the button's current image.
	 */
	private static Bitmap drawnImage(Button pButton)
	{
		RecordingCanvas canvas = new RecordingCanvas();
		pButton.onDraw(canvas);
		return canvas.mBitmaps.get(0);
	}

	@Test
	public void buttonTellsItsListenersOnPressWithFeedbackAndShowsItsDisabledImage()
	{
		Bitmap enabled = solid(Color.GREEN, 10, 10);
		Bitmap disabled = solid(Color.GRAY, 10, 10);
		Bitmap pressed = solid(Color.YELLOW, 10, 10);
		final Button button = new Button(enabled, pressed, disabled);
		button.setHapticFeedbackPerformer(new HapticFeedbackPerformer()
		{
			public void performHapticFeedback()
			{
				mFeedbacks++;
			}
		});
		// Adding the same listener twice still yields one event per press, as the count below
		// shows.
		button.addActionListener(mListener);
		button.addActionListener(mListener);

		// ACTION_DOWN is consumed and fires at once. ACTION_UP returns false and brings back the
		// enabled image.
		assertTrue(button.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));
		assertEquals(1, mEvents.size());
		assertSame(button, mEvents.get(0).getSource());
		assertEquals(1, mFeedbacks);
		assertSame(pressed, drawnImage(button));
		assertFalse(button.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5)));
		assertSame(enabled, drawnImage(button));

		// a listener may disable the button while it handles the press
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pEvent)
			{
				button.setEnabled(false);
			}
		});
		// This press reaches mListener once more and also reaches the new listener, which disables
		// the button.
		button.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		assertFalse(button.isEnabled());
		assertSame(disabled, drawnImage(button));
		assertFalse(button.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));
		// Two events, one from each press made while enabled. The press on the disabled button
		// fired nothing and gave no feedback.
		assertEquals(2, mEvents.size());
		assertEquals(2, mFeedbacks);

		button.setEnabled(true);
		assertSame(enabled, drawnImage(button));
	}

	@Test
	public void rapidFireRepeatsWhileHeldAndStopsOnRelease()
	{
		Button button = new Button(solid(Color.GREEN, 10, 10));
		button.addActionListener(mListener);
		// While held, the button repeats every 100 ms of virtual time.
		button.setRapidFireRate(100);

		button.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		idle(150);
		// the first ticks are skipped, so a short press fires once
		assertEquals(1, mEvents.size());
		idle(1000);
		int held = mEvents.size();
		// About ten ticks fit into the next second, so "more than five" shows repeating without
		// pinning an exact count.
		assertTrue(held > 5);

		button.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
		idle(1000);
		assertEquals(held, mEvents.size());
	}

	private int pressDirection(JoypadButton pPad, float pX, float pY)
	{
		pPad.onTouchEvent(touch(MotionEvent.ACTION_DOWN, pX, pY));
		pPad.onTouchEvent(touch(MotionEvent.ACTION_UP, pX, pY));
		// Reads the last recorded event, so the press must have fired at least once, and the cast
		// expects a joypad event.
		return ((JoypadActionEvent)mEvents.get(mEvents.size() - 1)).getDirection();
	}

	@Test
	public void joypadReportsTheDirectionAndTetrisRapidFiresOnlyLeftRightAndDown()
	{
		JoypadButton pad = new JoypadButton();
		pad.setSize(100, 100);
		pad.addActionListener(mListener);
		// On a 100 by 100 pad: top middle is up (0), bottom middle is down (1), left middle is
		// left (2), right middle is right (3), and a point near the centre is centre (4).
		assertEquals(0, pressDirection(pad, 50, 5));
		assertEquals(1, pressDirection(pad, 50, 95));
		assertEquals(2, pressDirection(pad, 5, 50));
		assertEquals(3, pressDirection(pad, 95, 50));
		assertEquals(4, pressDirection(pad, 55, 45));

		TetrisJoypad tetris = new TetrisJoypad();
		tetris.setSize(100, 100);
		tetris.setRapidFireRate(100);
		tetris.addActionListener(mListener);
		int[][] points = { {50, 5}, {50, 50}, {50, 95}, {5, 50}, {95, 50} };
		int[] repeats = new int[points.length];
		for (int i = 0; i < points.length; i++)
		{
			int before = mEvents.size();
			tetris.onTouchEvent(touch(MotionEvent.ACTION_DOWN, points[i][0], points[i][1]));
			idle(1000);
			tetris.onTouchEvent(touch(MotionEvent.ACTION_UP, points[i][0], points[i][1]));
			repeats[i] = mEvents.size() - before;
		}
		// Up and centre fire once per hold. Down, left and right repeat at the 100 ms rate through
		// the one-second hold.
		assertEquals(1, repeats[0]);
		assertEquals(1, repeats[1]);
		assertTrue(repeats[2] > 5);
		assertTrue(repeats[3] > 5);
		assertTrue(repeats[4] > 5);
	}
}
