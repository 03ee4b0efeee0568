package dormerix.kartmania;

/**
 * Points by finishing place, with index 0 as first place. There are only twelve entries, so a
 * higher place would fall outside the array.
 */
public final class PointsTable
{
	public static final int[] pointsTable =
	{
		20,		// 1st place
		14,		// 2nd place
		10,		// 3rd place
		 7,		// 4th place
		 5,		// 5th place
		 4,		// 6th place
		 3,		// 7th place
		 2,		// 8th place
		 1,		// 9th place
		 0,		// 10th place
		 0,		// 11th place
		 0			// 12th place
	};
}
