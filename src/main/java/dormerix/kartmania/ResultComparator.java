/*
 * Orders Racer objects by startTime: isBefore uses strict less-than and isAfter uses
 * less-than-or-equal, so equal times count as after but not as before.
 */
package dormerix.kartmania;

public final class ResultComparator implements ItemComparator {

  public final boolean isBefore(Object obj1, Object obj2) {

    Racer racer1 = (Racer) obj1;
    Racer racer2 = (Racer) obj2;

    if (racer1.startTime < racer2.startTime) {

      return true;
    }
    return false;
  }

  public final boolean isAfter(Object obj1, Object obj2) {

    Racer racer1 = (Racer) obj1;
    Racer racer2 = (Racer) obj2;
    
    if (racer1.startTime <= racer2.startTime) {

      return true;
    }
    return false;
  }
}
