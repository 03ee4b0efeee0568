package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class BestResultsRulesTest {
    @Test
    public void bestResultsAreRankedByTimeAndKeptAfterAStart() {
        startToMainMenu();
        BestResults before = Application.bestResults;
        before.addResult(5, "DAN", 9899901L); // disqualified: no result
        before.addResult(5, "ANNA", 50000);
        before.addResult(5, "BEN", 40000);
        before.addResult(5, "CARL", 45000);
        assertEquals("BEN 40000, CARL 45000, ANNA 50000", ranking(before.results[5]));
        for (int i = 1; i <= 8; i++) {
            before.addResult(5, "E" + i, 30000 + i * 1000);
        }
        // At most 10: ANNA, the slowest, drops out.
        String kept = "E1 31000, E2 32000, E3 33000, E4 34000, E5 35000, E6 36000, E7 37000, E8 38000, "
                + "BEN 40000, CARL 45000";
        assertEquals(kept, ranking(before.results[5]));
        BestResults.unlockTrack(4); // the championship's 5th race was run: the 6th track opens

        quit();
        startToMainMenu();
        assertNotSame(before, Application.bestResults);
        assertEquals(kept, ranking(Application.bestResults.results[5]));
        assertTrue(BestResults.trackUnlocked[5]);
        assertFalse(BestResults.trackUnlocked[6]);
    }

    private static String ranking(Vector results) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < results.size(); i++) {
            LapRecord record = (LapRecord) results.elementAt(i);
            text.append(i > 0 ? ", " : "").append(record.name).append(' ').append(record.time);
        }
        return text.toString();
    }
}
