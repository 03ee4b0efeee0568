package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class TrialTest {
    @Test
    public void theTrialEntriesLeadToTheirDialogsAndTheTimeLimitEndsInTheOfferToBuy() {
        startToMainMenu(writeJad("trial", "Glu-Demo-Enabled: true", "Glu-Demo-URL: http://localhost/buy",
                "Glu-Demo-Time-Limit: 20", "Glu-Demo-Game-Limit: 3"));
        choose(0);
        waitForScreen(VersionDialog.class);
        press(SOFT_RIGHT);
        waitForScreen(MainMenu.class);
        choose(1);
        waitForScreen(TrialDialog.class);
        press(SOFT_RIGHT);
        for (int entry = 2; entry <= 4; entry++) {
            waitForScreen(MainMenu.class);
            choose(entry);
            waitForScreen(TrialDialog2.class);
            press(SOFT_RIGHT);
        }
        waitForScreen(MainMenu.class);

        // The time limit is counted down while the game runs; at zero the trial has expired.
        assertTrue(Application.timeLeft > 0 && Application.timeLeft < 20000);
        waitFor("the trial to expire", () -> Application.demoExpired);
        choose(1);
        waitForScreen(TrialExpiredScreen.class);
        press(SOFT_LEFT);
        waitForScreen(VersionDialog.class);
        press(DOWN);
        press(SOFT_LEFT);
        waitForScreen(BuyFullDialog.class);
        press(SOFT_LEFT);
        waitFor("the request to buy", () -> platformRequests.contains("http://localhost/buy"));

        // The phone has taken the request (MicroEmulator answers that the MIDlet may go on); the trial stays expired.
        waitForScreen(MainMenu.class);
        choose(1);
        waitForScreen(TrialExpiredScreen.class);
    }
}
