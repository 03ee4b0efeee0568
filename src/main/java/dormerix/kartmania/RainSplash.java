/*
 * Holds a pointer id, an x/y position and a millisecond timestamp.
 */
package dormerix.kartmania;

final class RainSplash
{

	public int pointerId;
	public float posX;
	public float posY;
	public long timeMillis;

	RainSplash()
	{
	}
}
