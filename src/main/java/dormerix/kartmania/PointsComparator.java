/*
 * Compares racers by points: isBefore holds when a has strictly more, and isAfter also when the
 * two are equal.
 */
package dormerix.kartmania;

public final class PointsComparator implements ItemComparator
{
    public final boolean isBefore(Object a, Object b) {
        Racer carA = (Racer)a;
        Racer carB = (Racer)b;

        return carA.points > carB.points;
    }

    public final boolean isAfter(Object a, Object b) {
        Racer carA = (Racer)a;
        Racer carB = (Racer)b;

        return carA.points >= carB.points;
    }
}
