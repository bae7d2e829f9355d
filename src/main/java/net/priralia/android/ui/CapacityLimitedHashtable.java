/*
 * Hashtable capped by a total size that subclasses measure through getObjectSize, evicting least
 * recently used entries. A separate key list orders entries from most to least recent. Both put
 * and get move a key to the front, and put evicts from the back until the new value fits. Both put
 * and get lock on one object shared by every instance.
 */
package net.priralia.android.ui;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public abstract class CapacityLimitedHashtable extends Hashtable
{
  private long mCapacity;
  private Vector mOrderedKeys;
  
	public CapacityLimitedHashtable(long capacity)
	{
	  mCapacity = capacity;
	  mOrderedKeys = new Vector();
	}
  
  public abstract long getObjectSize(Object obj);
  
  protected boolean singleElementExceedsAllowed()
  {
    return false;
  }
  
  public int currentSize()
  {
    int currentSize = 0;
    Iterator iter = values().iterator();
    while (iter.hasNext())
    {
      Object object = iter.next();
      long objectSize = getObjectSize(object);
      currentSize += objectSize;
    }
    
    return currentSize;
    
  }

  public synchronized Object remove(Object key)
  {
    mOrderedKeys.removeElement(key);
    return super.remove(key);
  }
  
  
  private static Object gLock = new Object();

  public Object put(Object key, Object value)
  {
    synchronized(gLock)
    {
    long objectSize = getObjectSize(value);
    
    // An oversized value is refused, returning null and leaving any old entry for the key in
    // place, unless a subclass allows it; then the loop below empties the table first.
    if ((objectSize > mCapacity) && (singleElementExceedsAllowed() == false))
    {
      System.out.println("For key: " + key + ", data size(" + objectSize + ") > capacity (" + mCapacity + "). Not caching");
      return null;
    }
  	
  	// evict the least recently used entries (kept at the end) until the new one fits
  	while (mOrderedKeys.size() > 0 && (currentSize() + objectSize) > mCapacity)
  	{
  		// With capacity 100, A (40, oldest) and B (50), putting C (30) totals 120, so A goes; 80
  		// then fits.
  		Object obj = mOrderedKeys.elementAt(mOrderedKeys.size()-1);
  		super.remove(obj);
  		
  		mOrderedKeys.removeElement(obj);
  	}
  	
  	mOrderedKeys.removeElement(key);
  	mOrderedKeys.insertElementAt(key, (0));
  	
  	Object retVal = super.put(key, value);

  	return retVal;
    }
  }
  
  public void printKeys()
  {
    System.out.println("Cache Keys:");
  	
    for (int x=0;x<mOrderedKeys.size();x++)
    {
      System.out.println("    " + mOrderedKeys.elementAt(x) + ", ");
    }
  }
  
  public Object get(Object key)
  {
    synchronized(gLock)
    {
    boolean removalSuccess = mOrderedKeys.removeElement(key);
    if (removalSuccess)
    {
      mOrderedKeys.insertElementAt(key, 0);
    }
    
    Object object = super.get(key);
    return object;
    }
  }

  
}
