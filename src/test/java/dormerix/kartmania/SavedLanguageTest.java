package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import org.junit.Test;

public class SavedLanguageTest {
    @Test
    public void aLanguageSetInTheJadSkipsTheLanguageList() {
        start(240, 320, writeJad("language", "Options_Language: 2"));
        assertTrue(Screen.getCurrent() instanceof SoundQuestionScreen);
        assertEquals(2, OptionsMenu.language);
    }
}
