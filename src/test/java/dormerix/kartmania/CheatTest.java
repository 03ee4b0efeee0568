package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class CheatTest {
    @Test
    public void aCodeTypedOnTheKeypadInTheMenusUnlocksEveryTrackAndKart() {
        startToMainMenu();
        assertFalse(BestResults.trackUnlocked[11]);
        assertFalse(GameProgress.isUnlocked(3));
        type("*888#");
        for (int i = 0; i < BestResults.trackUnlocked.length; i++) {
            assertTrue(BestResults.trackUnlocked[i]);
        }
        for (int i = 0; i < 4; i++) {
            assertTrue(GameProgress.isUnlocked(i));
        }
    }
}
