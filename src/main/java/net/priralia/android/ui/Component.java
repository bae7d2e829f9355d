package net.priralia.android.ui;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * Node of a widget tree. Children are painted first to last and hit-tested last to first, so list
 * order is z-order.
 */
public class Component
{
	/**
	 * The x and y location of this component relative to it's parent.
	 */
	protected Point mLocation = new Point(0, 0);

	/**
	 * The size of this component (width and height).
	 */
	private Dimension mSize = new Dimension(0, 0);

	/**
	 * Boolean indicating whether or not this component is enabled. By default,
	 * new components are set to enabled.
	 */
	private boolean mEnabled = true;

	/**
	 * Boolean indicating whether or not this component is visible. By default,
	 * a new component is set to visible.
	 */
	private boolean mVisible = true;

	/**
	 * The background color for this component. Defaults to black.
	 */
	private int mBackgroundColor = Color.BLACK;

	/**
	 * The foreground color for this component. Defaults to white.
	 */
	private int mForegroundColor = Color.WHITE;

	/**
	 * Pointer to this component's parent component. The parent is asked to
	 * redraw the component's bounds when the component changes.
	 */
	private Component mParent;

	/**
	 * Offsets for x and y are added to incoming touch coordinates before they
	 * are matched against the child components.
	 */
	protected int xOffset = 0;
	protected int yOffset = 0;

	protected Vector<Component> mComponents = new Vector<Component>();

	/**
	 * Constructor. Default position is 0, 0.
	 */
	public Component()
	{
		mLocation = new Point(0, 0);
	}

	public int getComponentCount()
	{
		return mComponents == null ? 0 : mComponents.size();
	}

	public Component getComponent(int index)
	{
		return mComponents.get(index);
	}

	public void setVisible(boolean pVisible)
	{
		mVisible = pVisible;
		invalidate();
	}

	public boolean isVisible()
	{
		return mVisible;
	}

	public void setParent(Component parent)
	{
		mParent = parent;
	}

	public Component getParent()
	{
		return mParent;
	}

	public void setBackground(int bgColor)
	{
		mBackgroundColor = bgColor;
		invalidate();
	}

	public int getBackground()
	{
		return mBackgroundColor;
	}

	public void setForeground(int fgColor)
	{
		mForegroundColor = fgColor;
		invalidate();
	}

	public int getForeground()
	{
		return mForegroundColor;
	}

	/**
	 * Queries the bounds of this component relative to its parent.
	 * 
	 * @return The rectangle covered by this component.
	 */
	public Rect getBounds()
	{
		Rect parentDirty = new Rect(getLocation().x, getLocation().y,
				getLocation().x + getWidth(), getLocation().y + getHeight());

		return parentDirty;
	}

	/**
	 * Signal this component that it has changed (by some action other than
	 * rendering / painting, so that it will re-invalidate the area that it
	 * occupies.
	 */
	public void invalidate()
	{
		if (mParent != null)
		{
			Rect bounds = getBounds();		
			mParent.invalidate(bounds);
		}
	}

	/**
	 * Does nothing at this level. Children pass their bounds here in this component's coordinates.
	 */
	public void invalidate(Rect dirty)
	{
		
	}
	
	/**
	 * Sets this component as enabled or disabled.
	 * 
	 * @param bool
	 *            The state of the enabled property.
	 */
	public void setEnabled(boolean bool)
	{
		mEnabled = bool;
		invalidate();
	}

	public boolean isEnabled()
	{
		return mEnabled;
	}

	public void setSize(int width, int height)
	{
		mSize = new Dimension(width, height);
	}

	public void setSize(Dimension size)
	{
		// keep a copy rather than the caller's instance
		mSize = new Dimension(size.getWidth(), size.getHeight());
	}

	/*
	 * Returns the top left coordinates of the component's bounding box. Note
	 * that this is different than the bounds rectange (getBounds).
	 * 
	 * @return The top left coordinates of the component's bounding box.
	 */
	public Point getLocation()
	{
		// Returns a copy, so changing it does not move the component; use setLocation.
		return new Point(mLocation.x, mLocation.y);
	}

	public int getWidth()
	{
		return getSize().getWidth();
	}

	public int getHeight()
	{
		return getSize().getHeight();
	}

	public Dimension getSize()
	{
		return mSize == null ? null : new Dimension(mSize.getWidth(),
				mSize.getHeight());
	}

	public void setLocation(Point p)
	{
		setLocation(p.x, p.y);
	}

	public void setLocation(int x, int y)
	{
		Rect oldRect = null;

		// The old bounds are captured before the move so that both the vacated and the new areas
		// get redrawn.
		if (getParent() != null && mSize != null && mLocation != null)
		{
			oldRect = getBounds();
		}

		mLocation = new Point(x, y);

		if (oldRect != null)
		{
			getParent().invalidate(oldRect);
		}

		invalidate();
	}

	public void onDraw(Canvas c)
	{
		paintComponents(c);
	}

	protected MotionEvent createTranslatedMotionEvent(MotionEvent e,
			Point offsetPoint, Point translatedPoint)
	{
		// The touch becomes relative to the child, e.g. (50,40) over a child at (30,10) arrives as
		// (20,30).
		float newX = offsetPoint.x - translatedPoint.x;
		float newY = offsetPoint.y - translatedPoint.y;

		MotionEvent retVal = MotionEvent.obtain(e.getDownTime(),
				e.getEventTime(), e.getAction(), newX, newY, e.getPressure(),
				e.getSize(), e.getMetaState(), e.getXPrecision(),
				e.getYPrecision(), e.getDeviceId(), e.getEdgeFlags());

		return retVal;

	}

	public boolean onParentTouchEvent(MotionEvent e)
	{
		return false;
	}

	public boolean onTouchEvent(MotionEvent e)
	{
		Point touchPoint = new Point((int) e.getX(), (int) e.getY());
		// xOffset and yOffset shift the touch before hit-testing, so children are matched at
		// offset positions.
		Point offsetPoint = new Point(touchPoint.x + xOffset, touchPoint.y
				+ yOffset);

		for (int i = mComponents.size() - 1; i > -1; i--)
		{
			Component component = mComponents.get(i);

			// Disabled or hidden children get neither the touch nor onParentTouchEvent.
			if (component != null && component.isEnabled()
					&& component.isVisible() == true)
			{
				if (component.containsPoint(offsetPoint) == true)
				{
					// Translate the touch event to the component
					MotionEvent componentEvent = createTranslatedMotionEvent(e,
							offsetPoint, component.getLocation());

					// Offer the event to each component under the point,
					// topmost first, until one of them consumes it.

					if (component.onTouchEvent(componentEvent) == true)
					{
						return true;
					}
				}

				else
				{
					// A child missed by the touch is told so with the untranslated event; Button
					// uses this to release its press.
					component.onParentTouchEvent(e);
				}
			}
		}

		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dist1,
			float dist2)
	{
		return false;
	}

	public boolean containsPoint(Point p)
	{
		return getSize() == null || getLocation() == null ? false
				: containsPoint(getLocation(), getSize(), p);
	}

	public static boolean containsPoint(Point location, Dimension size, Point p)
	{

		boolean retVal = false;

		if (location != null && size != null)
		{
			// The comparisons are strict, so edge points fall outside: a child at x=10 with width
			// 20 takes x 11..29.
			boolean x_match = (p.x > location.x)
					&& (p.x < (location.x + size.getWidth()));

			boolean y_match = (p.y > location.y)
					&& (p.y < (location.y + size.getHeight()));

			if (x_match == true && y_match == true)
			{
				retVal = true;
			}
		}

		return retVal;
	}

	public void add(Component component)
	{
		if (component != null)
		{
			// Removing first moves an existing child to the top instead of listing it twice.
			mComponents.remove(component);
			mComponents.add(component);
			component.setParent(this);
		}
	}

	/**
	 * Unlike add(Component), this overload has no null check and allows duplicates.
	 */
	public void add(Component component, int index)
	{
		mComponents.add(index, component);
		component.setParent(this);
	}

	public void remove(Component component)
	{
		if (component != null)
		{
			component.setParent(null);
			mComponents.remove(component);
			invalidate();
		}
	}

	public void removeAll()
	{
		while (mComponents.size() > 0)
		{
			Component c = mComponents.get(0);

			if (c != null)
			{
				c.setParent(null);
			}
			mComponents.remove(0);
		}

		invalidate();
	}

	/**
	 * Paints the visible child components, each translated to its own
	 * location.
	 * 
	 * @param g
	 *            The canvas on which the component is drawn.
	 */
	public void paintComponents(Canvas g)
	{
		paintComponents(g, 0, 0);
	}

	@SuppressLint("WrongCall")
	public void paintComponents(Canvas g, int clipOffsetX, int clipOffsetY)
	{
		for (int i = 0; i < mComponents.size(); i++)
		{
			Component component = mComponents.get(i);

			if (component != null && component.isVisible() == true)
			{
				Point location = component.getLocation();
				// The clip offsets are subtracted, shifting every child by the same amount.
				int translatedX = location.x - clipOffsetX;
				int translatedY = location.y - clipOffsetY;
				// The canvas is translated so each child draws at its own origin. It is undone per
				// child so that translations never accumulate.
				g.translate(translatedX, translatedY);
				component.onDraw(g);

				// Undo the translation
				g.translate(-translatedX, -translatedY);
			}
		}
	}
}
