package net.priralia.android.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;

/**
 * Label is a text component.
 * 
 * 
 */
public class Label extends Component {

	// ~ Static fields/initializers
	// ---------------------------------------------

	/** The left alignment position of the text in the label. */
	public static final int ALIGN_LEFT = 0;

	/**
	 * The center alignment position of the text in the label.
	 */
	public static final int ALIGN_CENTER = 1;

	/** The right alignment position of the text in the label. */
	public static final int ALIGN_RIGHT = 2;

	private String mText;

	private int mFontSize;

	private Paint mPaint;

	private Paint strokePaint;
	
	private Typeface mTypeFace = Typeface.DEFAULT;

	private int mAlignment = ALIGN_LEFT;

	private int mBorderColor = Color.WHITE;
	private int mBorderWidth = 0;

	private Rect mEmBounds;

	private HideTimer mHideTimer;
	
	// ~ Constructors
	// -------------------------------------------------------------------

	/**
	 * Creates a new <Code>Label</Code> instance.
	 * 
	 * @param pText
	 *            Text to be displayed.
	 * @param pFontSize
	 *            Font Size to be used
	 */
	public Label(String pText, int pFontSize) {
		mText = pText;
		mFontSize = pFontSize;
		// Width starts at 100 and height at the font size. Later text or font changes do not
		// resize the label.
		setSize(100, pFontSize);
		
		mEmBounds = new Rect();

		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
	}


	/**
	 * Sets the border color and its width.
	 * 
	 * @param pBorderColor
	 * @param pBorderWidth
	 */
	public void setBorderColor(int pBorderColor, int pBorderWidth) {
		this.mBorderColor = pBorderColor;
		this.mBorderWidth = pBorderWidth;
	}
	
	/**
	 * Sets the font size.
	 * 
	 * @param pFontSize
	 */
	public void setFontSize(int pFontSize) {
		// Does not invalidate, like the other style setters; the new size shows on the next
		// redraw.
		this.mFontSize = pFontSize;
	}

	/**
	 * Sets the text, shows the label and hides it again after the
	 * given delay.
	 * 
	 * 
	 * @param pText
	 * @param pDelayInMills
	 */
	public void setTextAndHide(String pText, long pDelayInMills) {
		setText(pText);
		setVisible(true);
		if (mHideTimer != null) {
			mHideTimer.cancel();
		}
		// With Long.MAX_VALUE as the interval, onTick effectively never fires and only onFinish
		// matters. The earlier timer is cancelled first so it cannot hide newer text early.
		mHideTimer = new HideTimer(pDelayInMills, Long.MAX_VALUE);
		mHideTimer.start();
	}
	
	/**
	 * Sets the alignment of the text.
	 * 
	 * @param align
	 *            one of ALIGN_LEFT, ALIGN_CENTER or ALIGN_RIGHT
	 */
	public void setAlignment(int align) {
		mAlignment = align;

	}

	/**
	 * Sets the text Font.
	 * 
	 * @param pTypeFace
	 *            the Font to be set.
	 */
	public void setTypeFace(Typeface pTypeFace) {
		mTypeFace = pTypeFace;
	}

	/**
	 * Sets the text to be displayed for the label.
	 * 
	 * 
	 * @param pText
	 */
	public void setText(String pText) {
		mText = pText;
		invalidate();
	}

	/**
	 * Returns the text.
	 * 
	 * @return the text.
	 */
	public String getText() {
		return mText;
	}

	private class HideTimer extends CountDownTimer {

		public HideTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Hide the label!
			setVisible(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}

	@Override
	public void onDraw(Canvas c) {
		mPaint.setColor(getForeground());
		mPaint.setTypeface(mTypeFace);
		mPaint.setTextSize(mFontSize);
		// The baseline sits at the height of "M", so capitals touch the top edge and descenders
		// extend below it.
		mPaint.getTextBounds("M", 0, 1, mEmBounds);
		int y = mEmBounds.height();
		
		int x = 0;
		// Any other alignment value leaves x at 0 with whatever text alignment the paint last had.
		if (mAlignment == ALIGN_CENTER) {
			x = getWidth() / 2;
			mPaint.setTextAlign(Paint.Align.CENTER);
		}
		if (mAlignment == ALIGN_LEFT) {
			x = 0;
			mPaint.setTextAlign(Paint.Align.LEFT);
		}
		if (mAlignment == ALIGN_RIGHT) {
			x = getWidth();
			mPaint.setTextAlign(Paint.Align.RIGHT);
		}

		// Null or empty text draws nothing.
		if (mText != null && mText.length() > 0) {
			// The outline is drawn first so the fill covers its inner half. A non-white colour
			// with width 0 gives a hairline stroke. White with width 0 draws no outline.
			if (mBorderColor != Color.WHITE || mBorderWidth > 0) {
				strokePaint.setColor(mBorderColor);
				strokePaint.setTextSize(mFontSize);
				strokePaint.setTypeface(mTypeFace);
				strokePaint.setStrokeWidth(mBorderWidth);
				c.drawText(mText, x, y, strokePaint);
			}
			c.drawText(mText, x, y, mPaint);
		}
	}
}
