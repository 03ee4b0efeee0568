package dormerix.kartmania;

// Сравниватель объектов сцены по дистанции от камеры
public final class DistanceComparator implements ItemComparator
{
	/**
	 * These scratch arrays and fields are shared by every call, so one instance must not compare
	 * from two threads at once.
	 */
	private float[] pointA = new float[3];
	private float[] pointB = new float[3];
	private float[] origin = new float[3];
	private float dxA, dxB, dzA, dzB;

	/**
	 * Compares squared distances in the X–Z plane only, so height is ignored and no square root is
	 * taken. For example, dx 3 and dz 4 give 25. Equal distances return false here.
	 */
	public final boolean isBefore(Object a, Object b)
	{
		SceneNode nodeA = (SceneNode)a;
		SceneNode nodeB = (SceneNode)b;

                // Получаем положение объектов в пространстве

		nodeA.getPosition(pointA);
		nodeB.getPosition(pointB);

                // А также положение камеры

		CameraController.getPosition(origin);

        // Находим дистанции
		dxA = pointA[0] - origin[0];
		dxB = pointB[0] - origin[0];
		dzA = pointA[2] - origin[2];
		dzB = pointB[2] - origin[2];

        // A дальше чем B?

		if ((dxA * dxA + dzA * dzA) > (dxB * dxB + dzB * dzB)) {
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Same test as isBefore but with >=, so equal distances return true.
	 */
	public final boolean isAfter(Object a, Object b)
	{
		SceneNode nodeA = (SceneNode)a;
		SceneNode nodeB = (SceneNode)b;

        // Получаем положение объектов в пространстве

		nodeA.getPosition(pointA);
		nodeB.getPosition(pointB);

        // а также положение камеры

		CameraController.getPosition(origin);

        // Находим дистанции

		dxA = pointA[0] - origin[0];
		dxB = pointB[0] - origin[0];
		dzA = pointA[2] - origin[2];
		dzB = pointB[2] - origin[2];

        // A не ближе чем B?

		if ((dxA * dxA + dzA * dzA) >= (dxB * dxB + dzB * dzB)) {
			return true;
		}
		else
		{
			return false;
		}
	}
}
