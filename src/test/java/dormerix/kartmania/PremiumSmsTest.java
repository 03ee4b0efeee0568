package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PremiumSmsTest {
    @Test
    public void anUpgradeTheMoneyDoesNotCoverIsBoughtBySmsOnlyWhenTheSmsIsPaid() {
        startToMainMenu(writeJad("premium-sms", "EnablePremiumSMS: true", "TEL2: 5551234", "MSG2: KART UPGRADE"));
        // The career menu is entered directly: the way there chooses a kart, which stops without a track.
        Screen.setCurrent(new CareerMenu());
        press(LEFT);
        press(SOFT_LEFT);
        waitForScreen(ConfirmScreen.class);
        press(SOFT_LEFT);
        waitForScreen(CarUpgradeScreen.class);
        int budget = GameProgress.budget;
        assertTrue(GameProgress.getNextUpgradeCost(0, 0) > budget);

        // Unpaid: the SMS goes out, nothing is bought, and the dialog stays.
        press(SOFT_LEFT);
        waitForScreen(WorkerDialog.class);
        Screen dialog = Screen.getCurrent();
        press(SOFT_LEFT);
        waitFor("the SMS", () -> "KART UPGRADE".equals(Connection.getLastText()));
        assertEquals("sms://5551234", Connection.getLastAddress());
        settle();
        assertSame(dialog, Screen.getCurrent());
        assertEquals(0, GameProgress.getUpgradeLevel(0, 0));
        assertEquals(budget, GameProgress.budget);
        press(SOFT_RIGHT);
        waitForScreen(CarUpgradeScreen.class);

        // Paid: the upgrade is bought and the garage comes back.
        Connection.setPaid(true);
        press(SOFT_LEFT);
        waitForScreen(WorkerDialog.class);
        press(SOFT_LEFT);
        waitForScreen(CarUpgradeScreen.class);
        assertEquals(1, GameProgress.getUpgradeLevel(0, 0));
    }
}
