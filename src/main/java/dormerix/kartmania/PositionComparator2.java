package dormerix.kartmania;

/**
 * Orders racers by ascending totalTime. For equal times isBefore is false and isAfter is true.
 */
public final class PositionComparator2 implements ItemComparator
{
    // sorted list by the record times of the players
    public final boolean isBefore( Object p, Object r)
    {
        Racer first = (Racer) p;
        Racer second = (Racer) r;
        if(first.totalTime < second.totalTime){
        	return true;
        }else{
        	return false;
        }
    }
    
    // sorted list by the record times of the players
    public final boolean isAfter( Object p, Object r)
    {
        Racer first = (Racer) p;
        Racer second = (Racer) r;
        if(first.totalTime <= second.totalTime){
        	return true;
        }else{
        	return false;
        }
    }
}
