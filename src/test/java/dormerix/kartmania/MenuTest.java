package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {
    @Test
    public void theMainMenuMovesAndChoosesByKeysAndByPointer() {
        startToMainMenu();
        press(UP);
        press(FIRE);
        waitForScreen(QuitScreen.class);
        press(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
        tapItem(1000 + 4);
        waitForScreen(OptionsMenu.class);
        tapItem(dormerix.screen.Screen.RIGHT_ID);
        waitForScreen(MainMenu.class);
    }
}
