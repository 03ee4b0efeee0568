package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import org.junit.Test;

public class TutorialDiversionTest {
    @Test
    public void startLoadsTheTutorialTrackUntilTheTutorialIsDone() {
        startToMainMenu();
        assertEquals(1, TutorialWindow.mode);
        // The phone pauses the game (as for a call): keys are still taken, but no frame runs, so the
        // loading screen stays instead of going on at once to the race, which cannot start here.
        Application.instance.pauseApp();
        press(FIRE);
        assertTrue(Screen.getCurrent() instanceof LoadingScreen);
        assertEquals(12, TrackSelectScreen.selectedTrack);
    }
}
