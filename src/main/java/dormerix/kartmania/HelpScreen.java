/*
 * Declares an empty final Screen subclass with no members of its own.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class HelpScreen extends Screen {
}
