package net.priralia.android.ui;

import android.view.MotionEvent;

public class JoypadButton extends Button {

	private static int DEFAULT_DEAD_RADIUS = 20;

	private int deadAreaRadius = DEFAULT_DEAD_RADIUS;
	
	public JoypadButton(int pDeadAreaRadius) {
		super(null);
		this.deadAreaRadius = pDeadAreaRadius;
	}
	
	public JoypadButton() {
		this(DEFAULT_DEAD_RADIUS);
	}

	@Override
	protected ActionEvent createActionEvent(MotionEvent evt) {
		
		int x = getWidth() / 2;
		int y = getHeight() / 2;

		
		boolean mNorthSign;
		boolean mEqualSign;

		int mDirection = 1;
	
		if (evt.getX() + evt.getY() < getWidth()) {
			mNorthSign = true;
		}
		else {
			mNorthSign = false;
		}

		if (getWidth() - evt.getX() + evt.getY() < getWidth()) {
			mEqualSign = true;
		}
		else {
			mEqualSign = false;
		}

		if (evt.getX() > (x - deadAreaRadius) && evt.getX() < (x + deadAreaRadius) && 
				evt.getY() > (y - deadAreaRadius) && evt.getY() < (y + deadAreaRadius)) {
			// inside the dead area around the middle
			mDirection = 4;
		}
		else if (mNorthSign && mEqualSign) {
			//y = 0 line
			mDirection = 0;
		}
		else if (mNorthSign && !mEqualSign) {
			//x = 0 line
			mDirection = 2;
		}
		else if (!mNorthSign && mEqualSign) {
			//x = width line
			mDirection = 3;
		}

		JoypadActionEvent actionEvent = new JoypadActionEvent(this, mDirection);
		return actionEvent;
		
	}

}
