package net.priralia.android.ui;

/**
 * The width and height of a component.
 */
public class Dimension
{
	private int mWidth;
	private int mHeight;

	public Dimension(int pWidth, int pHeight)
	{
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}
}
