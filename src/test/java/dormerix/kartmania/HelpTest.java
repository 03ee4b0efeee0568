package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import org.junit.Test;

public class HelpTest {
    @Test
    public void controlsGameModesAndCreditsOpenAndBackReturnsEachTime() {
        startToMainMenu();
        choose(5);
        Screen help = Screen.getCurrent();
        assertTrue(help instanceof HelpMenu);
        press(FIRE);
        assertPage("HELP_MENU_CONTROLS");
        press(SOFT_RIGHT);
        assertSame(help, Screen.getCurrent());

        choose(1);
        Screen modes = Screen.getCurrent();
        assertTrue(modes instanceof GameModesHelpMenu);
        String[] topics = {"HELP_MENU_SINGLE_RACE", "HELP_MENU_CAREER", "HELP_MENU_TIME_ATTACK", "HELP_MENU_HOT_SEAT"};
        for (int i = 0; i < topics.length; i++) {
            choose(i == 0 ? 0 : 1);
            assertPage(topics[i]);
            press(SOFT_RIGHT);
            assertSame(modes, Screen.getCurrent());
        }
        press(SOFT_RIGHT);
        assertTrue(Screen.getCurrent() instanceof HelpMenu);

        choose(2);
        assertTrue(Screen.getCurrent() instanceof CreditsScreen);
        press(SOFT_RIGHT);
        assertTrue(Screen.getCurrent() instanceof HelpMenu);
        press(SOFT_RIGHT);
        assertTrue(Screen.getCurrent() instanceof MainMenu);
    }

    // The page shown is a text window titled as the topic chosen.
    private static void assertPage(String titleKey) {
        assertTrue(Screen.getCurrent() instanceof DialogWindow);
        assertEquals(Application.texts.get(OptionsMenu.language, titleKey), field(field(Screen.getCurrent(), "header"), "text"));
    }
}
