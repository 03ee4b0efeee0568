/*
 * Abstract type with no fields or methods, so subclasses inherit nothing from it.
 */
package dormerix.kartmania;

public abstract class BaseComponent {
}
