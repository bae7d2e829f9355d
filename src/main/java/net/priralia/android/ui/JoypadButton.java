/*
 * A button that turns a touch into a JoypadActionEvent whose direction code depends on where the
 * touch falls.
 */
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

		
		boolean upOrLeft;
		boolean upOrRight;

		int direction = 1;
	
		// Both diagonal tests use the width, which splits a square into triangles. upOrLeft means
		// x+y<width, and upOrRight means y<x. The codes are: 4 for the dead square around the
		// centre, 0 for the top, 2 for the left, 3 for the right and 1 otherwise. For example,
		// with width 100, touch (50,10) gives 0.
		if (evt.getX() + evt.getY() < getWidth()) {
			upOrLeft = true;
		}
		else {
			upOrLeft = false;
		}

		if (getWidth() - evt.getX() + evt.getY() < getWidth()) {
			upOrRight = true;
		}
		else {
			upOrRight = false;
		}

		if (evt.getX() > (x - deadAreaRadius) && evt.getX() < (x + deadAreaRadius) && 
				evt.getY() > (y - deadAreaRadius) && evt.getY() < (y + deadAreaRadius)) {
			// inside the dead area around the middle
			direction = 4;
		}
		else if (upOrLeft && upOrRight) {
			//y = 0 line
			direction = 0;
		}
		else if (upOrLeft && !upOrRight) {
			//x = 0 line
			direction = 2;
		}
		else if (!upOrLeft && upOrRight) {
			//x = width line
			direction = 3;
		}

		JoypadActionEvent actionEvent = new JoypadActionEvent(this, direction);
		return actionEvent;
		
	}

}
