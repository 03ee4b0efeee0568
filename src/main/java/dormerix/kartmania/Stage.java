/*
 * Declares the calls of a game phase: enter, leave, per-frame tick and show, input release, and a
 * finished check.
 */
package dormerix.kartmania;

public interface Stage
{
  public abstract void tick(float deltaTime);

  public abstract void show();

  public abstract boolean isFinished();

  public abstract void keyReleased(int keyCode);

  public abstract void enter();

  public abstract void leave();

  public abstract void pointerReleased();
}
