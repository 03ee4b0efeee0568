package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import org.junit.Test;

public class WorldCupTest {
    @Test
    public void achievementsMedalsAndBestResultsOpenTurnAndGoBack() {
        startToMainMenu();
        TutorialWindow.mode = 0; // the tutorial race was completed once
        choose(1);
        choose(1);
        assertTrue(Screen.getCurrent() instanceof WorldCupMenu);

        press(FIRE);
        assertTrue(Screen.getCurrent() instanceof AchievementsMenu);
        assertShown(AchievementsMenu.class, 0);
        press(RIGHT);
        assertShown(AchievementsMenu.class, 12);
        press(LEFT);
        assertShown(AchievementsMenu.class, 0);
        press(SOFT_RIGHT);
        assertTrue(Screen.getCurrent() instanceof WorldCupMenu);

        choose(1);
        assertTrue(Screen.getCurrent() instanceof MedalsScreen);
        press(LEFT);
        assertShown(MedalsScreen.class, 11);
        press(RIGHT);
        assertShown(MedalsScreen.class, 0);
        press(SOFT_RIGHT);
        assertTrue(Screen.getCurrent() instanceof WorldCupMenu);
        press(SOFT_RIGHT);
        assertTrue(Screen.getCurrent() instanceof GameModeMenu);

        choose(2);
        assertTrue(Screen.getCurrent() instanceof BestResultsScreen);
        press(LEFT);
        assertShown(Screen.getCurrent(), 11);
        press(RIGHT);
        assertShown(Screen.getCurrent(), 0);
        press(SOFT_RIGHT);
        assertTrue(Screen.getCurrent() instanceof GameModeMenu);
    }

    // The item shown: the list's static selectedIndex, or the best results' own trackIndex.
    private static void assertShown(Object list, int index) {
        assertEquals(index, field(list, list instanceof Class ? "selectedIndex" : "trackIndex"));
    }
}
