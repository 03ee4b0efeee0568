package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class OptionsTest {
    @Test
    public void graphicsAndVibrationAreKeptAfterQuittingAndStartingAgain() {
        startToMainMenu();
        choose(4);
        waitForScreen(OptionsMenu.class);
        choose(1);
        choose(1);
        assertFalse(OptionsMenu.gfxEnabled);
        assertFalse(OptionsMenu.vibrationEnabled);
        press(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
        choose(6);
        waitForScreen(QuitScreen.class);
        press(SOFT_LEFT);
        waitFor("the MIDlet to end", new Condition() {
            public boolean holds() {
                return Application.instance == null;
            }
        });
        startToMainMenu();
        assertFalse(OptionsMenu.gfxEnabled);
        assertFalse(OptionsMenu.vibrationEnabled);
    }
}
