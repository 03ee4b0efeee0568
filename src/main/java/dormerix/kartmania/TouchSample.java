package dormerix.kartmania;

final class TouchSample
{

	public int pointerId;
	public float posX;
	public float posY;
	public long timeMillis;

	TouchSample()
	{
	}
}
