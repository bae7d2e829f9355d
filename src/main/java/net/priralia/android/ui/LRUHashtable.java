package net.priralia.android.ui;

public class LRUHashtable extends CapacityLimitedHashtable {

	private static final int DEFAULT_MAX_ENTRIES = 5;

	@Override
	public long getObjectSize(Object pObj) {
		// Every entry weighs 1, so the capacity passed in counts entries.
		return 1;
	}

	/**
	 * Initializes with a LRUHashtable with a capacity of maxEntries
	 */
	public LRUHashtable(long maxEntries) {
		super(maxEntries);
	}

}
