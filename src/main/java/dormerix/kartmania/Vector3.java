/*
 * A mutable float vector. Because the three-argument constructor drops y, length() of such a
 * vector measures only x and z.
 */
package dormerix.kartmania;

public final class Vector3
{
	public float x;
	public float y;
	public float z;

	public Vector3()
	{
	}

	// Вертикальная составляющая всегда обнуляется
	public Vector3(float x, float y, float z)
	{
		this.y = 0.0f;
		this.x = x;
		this.z = z;
	}

	public final float length()
	{
		return (float)Math.sqrt((this.x * this.x) + (this.y * this.y) + (this.z * this.z));
	}
}
