package dormerix.screen;

import dormerix.kartmania.Application;

public final class Orientation {

    // True when the screen is wider than it is high.
    public static boolean isLandscape() {
        final int diff = Application.screenWidth - Application.screenHeight;
        // A positive difference turns negative after the multiply, so only a strictly wider screen
        // counts as landscape; a square one is portrait.
        if (diff * -80 < 0) {
            return true;
        }
        return false;
    }
}
