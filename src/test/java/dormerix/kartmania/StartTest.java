package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;

public class StartTest {
    @Test
    public void walksFromTheLanguageListToTheMainMenuInTheChosenLanguage() {
        start();
        assertTrue(Screen.getCurrent() instanceof LanguageMenu);
        press(DOWN);
        press(SOFT_LEFT);
        waitForScreen(SoundQuestionScreen.class);
        press(SOFT_RIGHT);
        assertFalse(Application.soundManager.isSoundOn());
        waitForScreen(LogoSplash.class);
        waitForScreen(SplashScreen.class);
        waitForScreen(MainMenu.class);
        assertEquals(1, OptionsMenu.language);
        assertEquals(textInFile("ID_MAIN_MENU", 1), Application.texts.get(OptionsMenu.language, "ID_MAIN_MENU"));

        // The phone pauses the MIDlet (a call comes in) and resumes it: the same game goes on, in one game loop.
        GameController game = Application.gameController;
        Application.instance.pauseApp();
        Application.instance.startApp();
        assertSame(game, Application.gameController);
        assertEquals(1, Thread.getAllStackTraces().values().stream().filter(trace -> java.util.Arrays.stream(trace)
                .anyMatch(frame -> frame.getClassName().equals(Application.class.getName()) && frame.getMethodName().equals("run"))).count());
        choose(5);
        waitForScreen(HelpMenu.class);
    }

    // The text of the key in the language's column of the text bank.
    private static String textInFile(String key, int language) {
        InputStream in = StartTest.class.getResourceAsStream("/gameTexts.EEE");
        Scanner lines = new Scanner(in, "UTF-8");
        while (lines.hasNextLine()) {
            String[] fields = lines.nextLine().split("\t");
            if (fields[0].equals(key)) {
                return fields[language + 1];
            }
        }
        throw new AssertionError(key);
    }
}
