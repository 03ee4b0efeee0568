package dormerix.kartmania;

/**
 * comparator that orders drivers by their total time. A lesser value is to be
 * placed towards the beginning of the list, and a greater value towards the
 * end.
 */
public final class PositionComparator implements ItemComparator {
	public PositionComparator(final int type) {
	}

	/**
	 * This is a strict comparison, so equal total times return false.
	 */
	public boolean isBefore(final Object a, final Object b) {
		final Racer d1 = (Racer) a;
		final Racer d2 = (Racer) b;

		// check which one is faster:
		if (d1.totalTime < d2.totalTime) {
			return true;
		}

		return false;
	}

	public boolean isAfter(final Object a, final Object b) {
		final Racer d1 = (Racer) a;
		final Racer d2 = (Racer) b;

		if (d1.totalTime <= d2.totalTime) {
			return true;
		}

		return false;
	}
}
