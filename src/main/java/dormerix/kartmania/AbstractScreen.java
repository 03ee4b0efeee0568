/*
 * Empty abstract subclass of BaseComponent that declares no members of its own.
 */
package dormerix.kartmania;

public abstract class AbstractScreen extends BaseComponent
{
}
