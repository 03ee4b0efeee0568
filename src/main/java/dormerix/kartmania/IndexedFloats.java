/*
 * Pairs an integer id with a float array, keeping the array reference as passed.
 */
package dormerix.kartmania;

// Идентификатор с набором значений
public final class IndexedFloats
{
	public int id;
	public float[] values;

	public IndexedFloats(int id, float[] values, int tile, int level)
	{
		this.values = values;
		this.id = id;
	}
}
