package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import java.util.Arrays;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ResetDataTest {
    private static final List<String> SAVED = Arrays.asList("Configuration", "Achievements", "GameState");

    @Test
    public void resettingDataAsksThenClearsWhatQuittingSaved() {
        startToMainMenu();
        // what races leave behind: the tutorial done, a best lap, a medal, a saved championship
        TutorialWindow.mode = 0;
        Application.bestResults.addResult(0, "ACE", 61000L);
        AchievementsMenu.incrementCounter(0, 0);
        GameController.saveGame();
        quit();
        startToMainMenu();
        assertTrue(stores().containsAll(SAVED));
        GameProgress.recordPlacing(0, 2); // the career's first race placed third

        choose(4);
        assertTrue(Screen.getCurrent() instanceof OptionsMenu);
        press(FIRE); // sound
        assertFalse(Application.soundManager.isSoundOn());

        choose(3);
        assertTrue(Screen.getCurrent() instanceof ResetDataWindow);
        press(SOFT_RIGHT); // No
        assertTrue(Screen.getCurrent() instanceof OptionsMenu);
        assertEquals(0, TutorialWindow.mode);
        assertEquals(1, Application.bestResults.results[0].size());
        assertEquals(1, AchievementsMenu.findItemAt(0, 0));
        assertTrue(stores().containsAll(SAVED));

        choose(3);
        press(SOFT_LEFT); // Yes
        assertTrue(Screen.getCurrent() instanceof OptionsMenu);
        assertEquals(1, TutorialWindow.mode);
        assertEquals(0, Application.bestResults.results[0].size());
        assertEquals(0, AchievementsMenu.findItemAt(0, 0));
        assertEquals(-1, ((int[]) field(GameProgress.class, "placings"))[0]);
        for (String name : SAVED) {
            assertFalse(name, stores().contains(name));
        }
    }

    private static List<String> stores() {
        String[] names = RecordStore.listRecordStores();
        return names == null ? Arrays.<String>asList() : Arrays.asList(names);
    }
}
