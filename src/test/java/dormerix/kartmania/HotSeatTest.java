package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import org.junit.Test;

public class HotSeatTest {
    @Test
    public void takesTwoToFivePlayersAndKeepsTheCountForTheKartList() {
        startToMainMenu();
        TutorialWindow.mode = 0; // the tutorial race was completed once
        choose(3);
        press(SOFT_LEFT); // the hint
        assertTrue(Screen.getCurrent() instanceof HotSeatMenu);
        assertEquals(2, players());
        press(LEFT);
        assertEquals(5, players());
        press(RIGHT);
        assertEquals(2, players());
        tapImage(GameAssets.scrollRightImage);
        tapImage(GameAssets.scrollRightImage);
        tapImage(GameAssets.scrollLeftImage);
        assertEquals(3, players());
        press(SOFT_LEFT);
        assertTrue(Screen.getCurrent() instanceof CarSelectScreen);
        assertEquals(3, TrackSelectScreen.hotSeatPlayers);
    }

    private static int players() {
        return (Integer) field(Screen.getCurrent(), "playerCount");
    }
}
