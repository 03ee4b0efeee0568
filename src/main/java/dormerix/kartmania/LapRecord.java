/*
 * Plain holder for a name, a time and a finished flag; the constructor ignores its argument.
 */
package dormerix.kartmania;

public final class LapRecord 
{
  public String name;
  public long time;
  public boolean finished = false;
  
  public LapRecord(BestResults configuration) {
    
  }
}
