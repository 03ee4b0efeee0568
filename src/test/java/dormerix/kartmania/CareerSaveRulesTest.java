package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class CareerSaveRulesTest {
    @Test
    public void aCareerSavedInTheChampionshipIsContinuedAfterAStart() throws Exception {
        startToMainMenu();
        TutorialWindow.mode = 0; // the tutorial has been played
        choose(1);
        waitForScreen(GameModeMenu.class);
        PlayerNameScreen.savedName = "ZORRO";
        GameProgress.resetRun();
        GameProgress.unlock(2);
        GameProgress.difficulty = 2; // kart 3
        GameProgress.budget = 500;
        GameProgress.buyUpgrade(2, 0, false); // tyres, level 1: 100, +0.02 brake
        RaceRulesTest.startChampionshipRace();
        RaceRulesTest.finishRace(1); // 2nd: 14 points, 200 prize
        RaceRulesTest.afterRace(); // the career menu saves the career
        waitForScreen(CareerMenu.class);
        Racer before = GameController.getHumanPlayer();

        press(SOFT_RIGHT);
        waitForScreen(GameModeMenu.class);
        press(SOFT_RIGHT);
        quit();
        // A new process starts with these empty.
        GameProgress.resetRun();
        GameController.racers = null;
        GameController.standings = null;
        PlayerNameScreen.savedName = null;
        startToMainMenu();
        choose(1);
        waitForScreen(GameModeMenu.class);
        press(FIRE); // the first entry, "Continue"
        waitForScreen(CareerMenu.class);

        assertEquals(1, GameProgress.round);
        assertEquals(600, GameProgress.budget);
        assertEquals(2, GameProgress.difficulty);
        assertEquals(1, GameProgress.getUpgradeLevel(2, 0));
        assertEquals(0.52f, GameProgress.getKart(2).brake, 1e-6);
        assertEquals("ZORRO", PlayerNameScreen.savedName);
        Racer human = GameController.getHumanPlayer();
        assertNotSame(before, human);
        assertEquals("ZORRO", human.getName());
        assertEquals(PointsTable.pointsTable[1], human.points);
        assertEquals(12, GameController.standings.size());
        assertEquals(1, GameController.indexOfStanding(human));
        assertEquals(PointsTable.pointsTable[0], ((Racer) GameController.standings.elementAt(0)).points);
    }
}
