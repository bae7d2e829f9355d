/*
 * Tests the component tree through real pixels drawn with Robolectric's native graphics. It also
 * supplies helpers that other tests import: solid bitmaps, virtual-time idling of the main looper,
 * and synthetic touch events. A touch goes to the root, which picks the child under the point and
 * passes the touch on in that child's coordinates.
 */
package net.priralia.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentTest
{
	static Bitmap solid(int pColor, int pWidth, int pHeight)
	{
		Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(pColor);
		return bitmap;
	}

	/**
	 * Advances the main looper's virtual clock and runs any posted callbacks due within that span;
	 * no real time passes.
	 */
	static void idle(long pMillis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	static MotionEvent touch(int pAction, float pX, float pY)
	{
		// Down time, event time and meta state are all 0; only the action and the position matter
		// to the code under test.
		return MotionEvent.obtain(0, 0, pAction, pX, pY, 0);
	}

	/**
	 * An image panel that consumes every touch, counting them and recording the last local
	 * position.
	 */
	private static class TouchedPanel extends ImagePanel
	{
		int mTouches;
		float mX;
		float mY;

		TouchedPanel(Bitmap pBitmap)
		{
			super(pBitmap);
		}

		@Override
		public boolean onTouchEvent(MotionEvent pEvent)
		{
			mTouches++;
			mX = pEvent.getX();
			mY = pEvent.getY();
			return true;
		}
	}

	private static Bitmap draw(Component pRoot)
	{
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		pRoot.onDraw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void treeDrawsEachChildAtItsPlaceAndHandsATouchToTheTopmostChildUnderIt()
	{
		Component root = new Component();
		TouchedPanel blue = new TouchedPanel(solid(Color.BLUE, 40, 40));
		TouchedPanel red = new TouchedPanel(solid(Color.RED, 40, 40));
		Component passive = new Component();
		red.setLocation(20, 20);
		passive.setSize(100, 100);
		root.add(blue);
		root.add(red);
		root.add(passive);

		// Blue covers 0 to 39 and red covers 20 to 59 on each axis, with red drawn over blue where
		// they overlap. The passive component paints nothing, so (80,80) stays transparent.
		Bitmap drawn = draw(root);
		assertEquals(Color.BLUE, drawn.getPixel(10, 10));
		assertEquals(Color.RED, drawn.getPixel(30, 30));
		assertEquals(Color.RED, drawn.getPixel(55, 55));
		assertEquals(Color.TRANSPARENT, drawn.getPixel(80, 80));

		// the passive child on top does not consume it: the red one, next down, does
		assertTrue(root.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 30, 35)));
		assertEquals(1, red.mTouches);
		assertEquals(0, blue.mTouches);
		// Red sits at (20,20), so the root point (30,35) arrives at red as (10,15).
		assertEquals(10f, red.mX, 0f);
		assertEquals(15f, red.mY, 0f);

		root.remove(red);
		assertTrue(root.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 30, 35)));
		assertEquals(1, blue.mTouches);
		assertEquals(Color.TRANSPARENT, draw(root).getPixel(55, 55));

		// a scrolled root matches touches against its children after its offset
		assertFalse(root.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 5)));
		root.xOffset = -30;
		// Shifted by -30, the point's x becomes 20, which lies inside blue's 40-pixel width.
		assertTrue(root.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 5)));
		assertEquals(2, blue.mTouches);

		root.removeAll();
		assertEquals(0, root.getComponentCount());
		// removeAll also clears each child's parent.
		assertEquals(null, blue.getParent());
	}

	@Test
	public void labelDrawsItsAlignedBorderedTextAndHidesAfterTheDelay()
	{
		Label label = new Label("Go", 20);
		label.setBorderColor(Color.BLACK, 2);
		label.setAlignment(Label.ALIGN_RIGHT);
		RecordingCanvas canvas = new RecordingCanvas();
		label.onDraw(canvas);
		// the border stroke first, then the text, both against the right edge
		assertEquals(Arrays.asList("Go", "Go"), canvas.mTexts);
		// Right alignment puts the text x at 100 for this label, and centre alignment puts it at
		// 50.
		assertEquals(Arrays.asList(100f, 100f), canvas.mTextX);

		label.setAlignment(Label.ALIGN_CENTER);
		canvas = new RecordingCanvas();
		label.onDraw(canvas);
		assertEquals(50f, canvas.mTextX.get(0), 0f);

		label.setVisible(false);
		label.setTextAndHide("Ready", 1000);
		assertTrue(label.isVisible());
		assertEquals("Ready", label.getText());
		// setTextAndHide shows a hidden label at once. With the 1000 ms delay, the label is still
		// visible at 900 ms and hidden by 1100 ms.
		idle(900);
		assertTrue(label.isVisible());
		idle(200);
		assertFalse(label.isVisible());
	}
}
