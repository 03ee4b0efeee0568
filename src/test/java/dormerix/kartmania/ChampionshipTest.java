package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import org.junit.Test;

public class ChampionshipTest {
    @Test
    public void aNewChampionshipRefusesAnEmptyNameThenTakesOneAndShowsTheKarts() {
        startToMainMenu();
        TutorialWindow.mode = 0; // the tutorial race was completed once
        choose(1);
        assertTrue(Screen.getCurrent() instanceof GameModeMenu);
        press(FIRE);
        assertTrue(Screen.getCurrent() instanceof ConfirmScreen);
        press(SOFT_LEFT);
        Screen name = Screen.getCurrent();
        assertTrue(name instanceof PlayerNameScreen);

        // the keyboard's last key, '#', first clears the proposed name
        press(UP);
        press(LEFT);
        press(FIRE);
        press(SOFT_LEFT);
        assertTrue(Screen.getCurrent() instanceof EmptyNameDialog);
        press(SOFT_LEFT);
        assertSame(name, Screen.getCurrent());

        press(DOWN);
        press(RIGHT);
        press(FIRE);
        press(RIGHT);
        press(FIRE);
        press(SOFT_LEFT);
        assertTrue(Screen.getCurrent() instanceof CarSelectScreen);
        assertEquals("AB", PlayerNameScreen.savedName);

        // the kart list turns round both ways (the chosen kart is GameProgress.difficulty)
        press(LEFT);
        assertEquals(3, GameProgress.difficulty);
        press(RIGHT);
        assertEquals(0, GameProgress.difficulty);
        press(RIGHT);
        assertEquals(1, GameProgress.difficulty);
    }
}
