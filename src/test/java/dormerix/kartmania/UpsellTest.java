package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class UpsellTest {
    @Test
    public void theFlaggedEntryOffersTheOtherGameAndOkRequestsItsUrl() {
        startToMainMenu(writeJad("upsell", "Glu-Upsell-Enabled: true", "Glu-Upsell-URL: http://localhost/upsell"));
        choose(1);
        waitForScreen(UpsellScreen.class);
        press(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
        assertTrue(platformRequests.isEmpty());
        choose(1);
        waitForScreen(UpsellScreen.class);
        press(SOFT_LEFT);
        waitFor("the upsell request", () -> platformRequests.contains("http://localhost/upsell"));
        waitForScreen(MainMenu.class);
    }
}
