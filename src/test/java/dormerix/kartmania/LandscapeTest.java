package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import java.util.Vector;

import org.junit.Test;

public class LandscapeTest {
    @Test
    public void aScreenWiderThanHighShowsTheLandscapeNoticeAndTakesNoKeys() {
        start(320, 240, null);
        waitFor("the landscape notice", new Condition() {
            public boolean holds() {
                return !((Vector) field(Application.class, "landscapeLines")).isEmpty();
            }
        });
        Vector lines = (Vector) field(Application.class, "landscapeLines");
        String notice = Application.texts.get(OptionsMenu.language, "ID_NO_LANDSCAPE");
        assertTrue(notice.startsWith((String) lines.elementAt(0)));
        press(SOFT_LEFT);
        assertTrue(Screen.getCurrent() instanceof LanguageMenu);
    }
}
