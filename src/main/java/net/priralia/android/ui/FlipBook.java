/*
 * Plays a sequence of bitmaps as an animation. start() resets to the first frame and runs a
 * CountDownTimer. Each timer tick advances the shared frame index and requests a redraw, and
 * onDraw paints the current frame at the component's origin. When the timer finishes, every
 * registered listener is notified. The component takes its size from the first image, so the array
 * must hold at least one bitmap.
 */
package net.priralia.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CountDownTimer;

import java.util.Vector;

public class FlipBook extends Component {

	
	private int mImageIndex;
	private long mInterval;
	private int mLoops;
	private Bitmap[] mImages;
	

	public Vector<FlipBookListener> mListeners = new Vector<FlipBookListener>();
	private FlipBookTimer mTimer;
	
	public FlipBook(Bitmap[] images, long interval, int loops) {
		this.mImages = images;
		this.mInterval = interval;
		this.mLoops = loops;
		
		setSize(images[0].getWidth(), images[0].getHeight());
	}
	
	public void addFlipBookListener(FlipBookListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}
	
	public void start() {
		mImageIndex = 0;
		if (mTimer != null) {
			mTimer.cancel();
		}
		// The total duration is one interval per frame: for example, 5 frames at 100 ms gives 500
		// ms.
		mTimer = new FlipBookTimer(mImages.length*mInterval, mInterval);
		mTimer.start();
	}
	
	public void notifyFlipBookListeners() {
		for (int i = 0; i < mListeners.size(); i++) {
			FlipBookListener listener = mListeners.get(i);
			listener.flipBookCompleted();
		}
	}
	
	private void stopTimer() {
		Thread thread = new Thread() {
			public void run() {
				mTimer.cancel();
			}
		};
	}

	private class FlipBookTimer extends CountDownTimer {

		private int mTicks;
		
		public FlipBookTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mTicks = 0;
		}

		@Override
		public void onFinish() {
			notifyFlipBookListeners();			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Stops at the last index, so extra ticks cannot read past the end of the array.
			if (mImageIndex < mImages.length-1) {
				mImageIndex++;
				invalidate();
			}
		}
		
	}
	
	@Override
	public void onDraw(Canvas c) {
		Bitmap bitmap = mImages[mImageIndex];
		if (bitmap == null) {
			System.out.println("image count" + mImages.length);
		}
		else {
			c.drawBitmap(mImages[mImageIndex], 0, 0, null);
		}
		
	}

	
}
