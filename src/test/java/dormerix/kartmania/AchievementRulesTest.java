package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class AchievementRulesTest {
    // AchievementsMenu's order: 0 race champion, 1 no collisions, 2 real champion (all 12 races won),
    // 3 gold trophy, 4 silver, 5 bronze, 6 all karts, 7 all in winter (races 5-8), 8 all medals,
    // 9 all in the desert (races 9-12), 10 two world cups, 11 three, 12 first race won in the rain.
    private static final boolean[] WON_ALL_RACES_ONCE =
            {true, true, true, true, false, false, true, true, false, true, false, false, true};

    @Test
    public void achievementsEarnedInAChampionshipAreKeptAfterAStart() throws Exception {
        startToMainMenu();
        TutorialWindow.mode = 0; // the tutorial has been played
        choose(1);
        waitForScreen(GameModeMenu.class);
        GameProgress.resetRun();
        for (int race = 0; race < 12; race++) {
            RaceRulesTest.startChampionshipRace();
            // Kart clears the flag on a collision, RaceScreen sets it at each start: one in the first race.
            AchievementsMenu.enabled = race > 0;
            RaceRulesTest.finishRace(0);
            RaceRulesTest.afterRace();
            if (race == 0) {
                assertUnlocked(new boolean[] {true, false, false, false, false, false, false, false, false,
                        false, false, false, false});
            } else if (race == 7) {
                assertUnlocked(new boolean[] {true, true, false, false, false, false, false, true, false,
                        false, false, false, true});
            }
        }
        waitForScreen(EndOfCareerScreen.class);
        assertUnlocked(WON_ALL_RACES_ONCE);
        assertEquals(1, AchievementsMenu.progress);

        press(SOFT_LEFT);
        quit();
        AchievementsMenu.resetProgress(); // a new process starts with none
        startToMainMenu();
        assertUnlocked(WON_ALL_RACES_ONCE);
        assertEquals(1, AchievementsMenu.progress);
        for (int race = 0; race < 12; race++) {
            assertEquals(1, AchievementsMenu.findItemAt(race, 0)); // the gold medals of the medals list
            assertEquals(0, AchievementsMenu.findItemAt(race, 1));
        }
    }

    private static void assertUnlocked(boolean[] expected) {
        boolean[] unlocked = (boolean[]) field(AchievementsMenu.class, "unlocked");
        for (int i = 0; i < expected.length; i++) {
            assertEquals("achievement " + i, expected[i], unlocked[i]);
        }
    }
}
