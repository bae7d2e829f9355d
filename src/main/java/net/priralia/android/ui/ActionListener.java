package net.priralia.android.ui;

/**
 * This is a class, not an interface, so subclasses override only actionPerformed and inherit a
 * no-op.
 */
public class ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		//do nothing by default
	}
}
