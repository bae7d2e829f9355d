/*
 * Formats a millisecond span as text, showing only units from the largest nonzero one down to
 * seconds.
 */
package net.priralia.android.ui;

public class Duration
{
	private long mMillis;

	public Duration(long millis)
	{
		mMillis = millis;
	}

	public String toString()
	{
		// For 3,723,400 ms this gives 1 hr, 2 min, 3 sec; tenths appear only below a minute.
		int tenths = (int) (mMillis / 100) % 10;
		int seconds = (int) (mMillis / 1000) % 60;
		int minutes = (int) ((mMillis / (1000 * 60)) % 60);
		int hours = (int) ((mMillis / (1000 * 60 * 60)) % 24);
		int days = (int) ((mMillis / (1000 * 60 * 60 * 24)));
		
		StringBuffer sbuf = new StringBuffer();

		if (days != 0)
		{
			sbuf.append(days + " days, ");
			sbuf.append(hours + " hr, ");
			sbuf.append(minutes + " min, ");
			sbuf.append(seconds + " sec");
		}
		
		else if (hours != 0)
		{
			sbuf.append(hours + " hr, ");
			sbuf.append(minutes + " min, ");
			sbuf.append(seconds + " sec");
		}
		
		else if (minutes != 0)
		{
			sbuf.append(minutes + " min, ");
			sbuf.append(seconds + " sec");
		}
		
		else if (seconds != 0)
		{
			sbuf.append(seconds + "." + tenths + " sec");
		}
		
		else
		{
			// Under one second, for example 450 ms prints 0.4 sec.
			sbuf.append("0." + tenths + " sec");
		}
		
		return sbuf.toString();
	}
}
