package net.priralia.android.ui;

/**
 * An {@link ActionEvent} of a {@link JoypadButton}, with the direction pressed:
 * 0 up, 1 down, 2 left, 3 right, 4 centre.
 */
public class JoypadActionEvent extends ActionEvent
{
	private int mDirection;

	public JoypadActionEvent(Object pSource, int pDirection)
	{
		super(pSource);
		mDirection = pDirection;
	}

	public int getDirection()
	{
		return mDirection;
	}
}
