package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import org.junit.Test;

public class StartTest {
    @Test
    public void walksFromTheLanguageListToTheMainMenu() {
        start();
        assertTrue(Screen.getCurrent() instanceof LanguageMenu);
        press(SOFT_LEFT);
        System.out.println("after language: " + Screen.getCurrent());
        press(SOFT_LEFT);
        System.out.println("after sound: " + Screen.getCurrent());
        waitForScreen(MainMenu.class);
    }
}
