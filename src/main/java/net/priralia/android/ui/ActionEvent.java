/*
 * Carries the object that fired an action to each ActionListener.
 */
package net.priralia.android.ui;

public class ActionEvent
{

	Object mSource;
	
	public ActionEvent(Object source)
	{
		mSource = source;
	}
	
	public Object getSource()
	{
		return mSource;
	}
}
