/*
 * Tracks thirteen achievements and a 12-by-3 grid of counters in static state, and shows the
 * achievements one at a time in a browsable overlay. Game code raises counters with
 * incrementCounter and calls checkUnlocks or unlockAchievement. Each new unlock queues localized
 * text, and each call to flushPendingMessage turns the oldest entry into one AchievementScreen.
 * The overlay's left and right arrow widgets (ids 100 and 101) step selectedIndex through 0..12,
 * and refreshText reloads the wrapped description and the locked or unlocked icon. loadProgress
 * and saveProgress keep the flags, counters and tallies in record 1 of the "Achievements" record
 * store, through readState and writeState, which must use the same field order.
 */
package dormerix.kartmania;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import dormerix.image.GameImage;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.WaveLabel;
import dormerix.screen.Widget;
import dormerix.core.Gfx;

public final class AchievementsMenu extends GameOverlay {

    /**
     * Localized-text keys indexed by achievement number 0..12; refreshText wraps these for the
     * panel body, and unlockAchievement queues them.
     */
    private static String[] descriptionKeys = {
        "ACHIEVEMENTS_FULL_RACE_CHAMPION",
        "ACHIEVEMENTS_FULL_NO_COLLISIONS",
        "ACHIEVEMENTS_FULL_REAL_CHAMPION",
        "ACHIEVEMENTS_FULL_GOLD_TROPHY",
        "ACHIEVEMENTS_FULL_SILVER_TROPHY",
        "ACHIEVEMENTS_FULL_BRONZE_TROPHY",
        "ACHIEVEMENTS_FULL_ALL_CARS",
        "ACHIEVEMENTS_FULL_ALLINWINTER",
        "ACHIEVEMENTS_FULL_ALLMEDALS",
        "ACHIEVEMENTS_FULL_ALLDESERT",
        "ACHIEVEMENTS_FULL_WCTWICE",
        "ACHIEVEMENTS_FULL_WC3",
        "ACHIEVEMENTS_FULL_FIRSTRACEWONRAIN"
    };
    /**
     * Keys for the same thirteen achievements, drawn as the panel heading in paintContent.
     */
    private static String[] titleKeys = {
        "ACHIEVEMENTS_HEADER_RACE_CHAMPION",
        "ACHIEVEMENTS_HEADER_NO_COLLISIONS",
        "ACHIEVEMENTS_HEADER_REAL_CHAMPION",
        "ACHIEVEMENTS_HEADER_GOLD_TROPHY",
        "ACHIEVEMENTS_HEADER_SILVER_TROPHY",
        "ACHIEVEMENTS_HEADER_BRONZE_TROPHY",
        "ACHIEVEMENTS_HEADER_ALL_CARS",
        "ACHIEVEMENTS_HEADER_ALLINWINTER",
        "ACHIEVEMENTS_HEADER_ALLMEDALS",
        "ACHIEVEMENTS_HEADER_ALLDESERT",
        "ACHIEVEMENTS_HEADER_WCTWICE",
        "ACHIEVEMENTS_HEADER_WC3",
        "ACHIEVEMENTS_HEADER_FIRSTRACEWON"
    };
    /**
     * Consulted only when GameModeMenu.mode is not 3; since every entry here is true,
     * unlockAchievement unlocks nothing outside mode 3.
     */
    private static boolean[] lockedInTrial = {
        true, true, true, true, true, true, true, true, true, true, true, true, true, true
    };

    /**
     * One flag per achievement, persisted as the first 13 bytes of the saved record.
     */
    private static boolean[] unlocked = new boolean[13];
    /**
     * Indexed [track][slot]: checkUnlocks reads slot 0 of each track for achievements 2, 7 and 9,
     * and all three slots for achievement 8.
     */
    private static int[][] counters = new int[12][3];
    public static int progress = 0;
    /**
     * Static, so a reopened menu shows the achievement that was last browsed.
     */
    private static int selectedIndex = 0;
    private GameImage icon;
    private Vector descriptionLines;
    /**
     * Paired FIFO queues: element k of pendingTitles and element k of pendingDescriptions belong
     * to the same unlock and are added and removed together.
     */
    private static Vector pendingTitles = new Vector();
    private static Vector pendingDescriptions = new Vector();
    private static int medalTally = 0;
    private static int rankTally = 0;
    public static boolean enabled = true;

    /**
     * Показывает сообщение о разблокировке ачивмента и возвращает true,
     * если какие-то сообщения для пользователя были выведены.
     */
    public static boolean flushPendingMessage(boolean deactivateAll,
                                                    Screen returnScreen) {
        // Shows only the oldest queued unlock and drops it, so further calls are needed to show
        // the rest; returnScreen is handed to the AchievementScreen.
        if (pendingTitles.size() > 0) {
            Screen.setCurrent(new AchievementScreen(false, returnScreen,
                                (String) pendingTitles.elementAt(0),
                                (String) pendingDescriptions.elementAt(0)));
            pendingTitles.removeElementAt(0);
            pendingDescriptions.removeElementAt(0);
            return true;
        }
        return false;
    }

    public static int findItemAt(int column, int row) {
        // Returns the raw counter; column must be 0..11 and row 0..2, or the array access throws.
        return counters[column][row];
    }

    public static void incrementCounter(int column, int row) {
        // Rows outside 0..2 are ignored, but column is not checked, so it must be 0..11.
        if (row >= 0 && row <= 2) {
            counters[column][row]++;
        }
    }

    public static void unlockFirstWin() {
        if (!unlocked[0]) {
            unlockAchievement(0);
        }
    }

    public final void checkUnlocks() {
        // Ачивмент 2: первый счётчик ненулевой во всех 12 заездах
        boolean allRacesWon = true;
        for (int i = 0; i < 12; i++) {
            if (counters[i][0] == 0) {
                allRacesWon = false;
                break;
            }
        }
        if (allRacesWon == true) {
            unlockAchievement(2);
        }

        // Ачивменты 7 и 9 проверяют заезды 4-7 и 8-11
        boolean allWinterWon = true;
        // An int used as a flag: 1 means tracks 8..11 each have a nonzero slot-0 counter.
        int allDesertWon = 1;
        for (int m = 4; m < 8; m++) {
            if (counters[m][0] == 0) {
                allWinterWon = false;
            }
        }
        for (int m = 8; m < 12; m++) {
            if (counters[m][0] == 0) {
                allDesertWon = 0;
            }
        }
        // Ачивмент 8: все три счётчика ненулевые во всех заездах
        boolean allMedalsWon = true;
        for (int i = 0; i < 12; i++) {
            if (counters[i][0] == 0 || counters[i][1] == 0
                    || counters[i][2] == 0) {
                allMedalsWon = false;
                break;
            }
        }

        // Unlocks are queued in the order 2, 9, 7 only if tested that way; here the order is 2, 7,
        // 9, 8, which is the order their messages later appear.
        if (allWinterWon == true) {
            unlockAchievement(7);
        }
        if (allDesertWon == 1) {
            unlockAchievement(9);
        }
        if (allMedalsWon == true) {
            unlockAchievement(8);
        }

        // Ачивмент 6 отмечается без сообщения
        if (GameProgress.isUnlocked(1) && GameProgress.isUnlocked(2) && GameProgress.isUnlocked(3)  ) {
            // Sets the flag directly, so the mode-3 gate in unlockAchievement does not apply here.
            if (TutorialWindow.mode == 0) {

                unlocked[6] = true;
            }
        }
    }

    public AchievementsMenu() {
        setSoftKeys(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "WORLD_CUP_ACHIEVEMENTS")));

        // Must run before the first paint, because paintContent draws the icon and the
        // descriptionLines filled here.
        refreshText();
        // The arrows sit half an arrow height above the icon centre row (screenHeight - 130).
        // Example: a screen 240 wide and 320 high, a background 40 wide and arrows 16 wide and 20
        // high give topY = 320 - 130 - 10 = 180, leftX = 120 - 60 - 16 = 44 and rightX = 120 + 60
        // = 180, framing a span three backgrounds wide around the centre.
        int topY = Application.screenHeight - 73 - 57
                - GameAssets.scrollLeftImage.getHeight() / 2;
        int leftX = Application.screenWidth / 2 - 3 * GameAssets.achievementBgImage.getWidth() / 2
                - GameAssets.scrollRightWImage.getWidth();
        int rightX = Application.screenWidth / 2 + 3 * GameAssets.achievementBgImage.getWidth() / 2;


        /*Кнопка выбора ачивки на вправа*/
        WaveLabel triangleRight = new WaveLabel(rightX, topY, GameAssets.scrollRightImage,
                GameAssets.scrollRightWImage, 101);
        // setParent and addItem attach the arrow to this overlay, so findItem(101) and
        // activateItem can reach it by id.
        triangleRight.setParent(this);
        triangleRight.setScale(1.0F);
        addItem(triangleRight);
        
        /*Кнопка выбора ачивки на влево*/
        WaveLabel triangleLeft = new WaveLabel(leftX, topY, GameAssets.scrollLeftImage,
                GameAssets.scrollLeftWImage, 100);
        triangleLeft.setParent(this);
        // Built the same way as the right arrow except for its images, id 100 and the negative
        // scale.
        triangleLeft.setScale(-1.0F);
        addItem(triangleLeft);
    }

    public static void unlockAchievement(int unlockIndex) {
        // Nothing is unlocked or queued while a tutorial mode is active.
        if (TutorialWindow.mode != 0) {
            return;
        }

        // Achievements that are already unlocked are skipped, so each one queues at most one
        // message; in mode 3 the lockedInTrial table is ignored.
        if (!unlocked[unlockIndex] && ((GameModeMenu.mode != 3 && !lockedInTrial[unlockIndex]) || GameModeMenu.mode == 3)) {
            unlocked[unlockIndex] = true;
            // Queues the descriptionKeys text into pendingTitles and the titleKeys text into
            // pendingDescriptions, resolved in the language current at unlock time.
            pendingTitles.addElement(Application.texts.get(OptionsMenu.language, descriptionKeys[unlockIndex]));
            pendingDescriptions.addElement(Application.texts.get(OptionsMenu.language, titleKeys[unlockIndex]));
        }
    }

    public static void resetProgress() {
        // Replaces the arrays instead of clearing them; selectedIndex, the pending queues,
        // medalTally and rankTally keep their values.
        unlocked = new boolean[13];
        counters = new int[12][3];
        progress = 0;
    }

    public final void paintContent() {
        // The heading strip starts 188 pixels above the bottom, offset by its own height, and the
        // title is drawn at its vertical middle.
        int infoY = Application.screenHeight - 73 - 115
                + GameAssets.headerImage.getHeight();
        Painter.drawImage(GameAssets.headerImage, 0, infoY, 20);
        Gfx.drawText(Application.texts.get(OptionsMenu.language, titleKeys[selectedIndex]),
                0, infoY + GameAssets.headerImage.getHeight() / 2, 6, 0);

        // The icon is drawn over achievementBgImage, both centred on this point; icon is the image
        // chosen in refreshText.
        int iconY = Application.screenHeight - 73 - 57;
        Painter.drawImage(GameAssets.achievementBgImage, Application.screenWidth / 2, iconY, 3);
        Painter.drawImage(icon, Application.screenWidth / 2, iconY, 3);

        int textY = Application.screenHeight - 73 - 28;
        int lineStep = Application.offRoadFont.getHeight();
        // Resets the clip to the full screen so the text lines are not cut by an earlier clip.
        Painter.setClip(0, 0, Application.screenWidth,
                Application.screenHeight);
        // Lines stack downward from textY, one offRoadFont height apart; with a 14-pixel font, the
        // third line is drawn 28 pixels below the first.
        for (int l = 0; l < descriptionLines.size(); l++) {
            Gfx.drawText((String) descriptionLines.elementAt(l),
                    Application.screenWidth / 2, textY + l * lineStep, 17, 2);
        }

        int statusY = Application.screenHeight - 54;
        // The locked label is added only for achievements not yet unlocked.
        if (!unlocked[selectedIndex]) {
            Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_ACHIEVEMENT_LOCKED"),
                    Application.screenWidth / 2, statusY, 3, 0);
        }
    }

    public final boolean onSoftRight() {
        // Back always leaves to a fresh WorldCupMenu.
        Screen.setCurrent(new WorldCupMenu());
        return true;
    }

    public final boolean onLeftPressed() {
        // Marks the left arrow pressed, or returns false if no item with id 100 exists.
        Widget left = findItem(100);
        if (left != null) {
            left.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean onRightPressed() {
        Widget right = findItem(101);
        if (right != null) {
            right.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean activateItem(int itemId, boolean fromPointer) {
        // The base overlay handles the id first; only non-pointer activations of ids 100 and 101
        // reach the browsing code.
        if (super.activateItem(itemId, fromPointer)) {
            return true;
        }
        if (!fromPointer) {
            clearSelection();
            if (itemId == 100) {
                // Id 100 (the left arrow) steps forward through onLeft, and id 101 steps backward
                // through onRight.
                onLeft();
                return true;
            } else if (itemId == 101) {
                onRight();
                return true;
            }
        }
        return false;
    }

    public final boolean onRight() {
        // Steps backward with wraparound: from 0 it goes to 12.
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = 12;
        }
        refreshText();
        return true;
    }

    public final boolean onLeft() {
        // Steps forward with wraparound: from 12 it goes back to 0.
        selectedIndex++;
        if (selectedIndex >= 13) {
            selectedIndex = 0;
        }
        refreshText();
        return true;
    }

    public final boolean onSelect() {
        // Select does whatever the inherited left soft key handler does.
        return onSoftLeft();
    }

    private void refreshText() {
        try {
            // Gfx.wrapText splits the description using "+" and the screen width, and the Vector
            // it returns replaces descriptionLines.
            descriptionLines = Gfx.wrapText(Application.texts.get(OptionsMenu.language,
                    descriptionKeys[selectedIndex]), "+",
                    Application.screenWidth, 2);
            descriptionLines.size();
            // Image 0 if the selected achievement is unlocked, image 1 if it is locked.
            icon = GameAssets.achievementImages[(unlocked[selectedIndex] ? 0 : 1)];
        } catch (Exception ex) {
        }
    }

    public static boolean loadProgress() {
        boolean result = true;

        RecordStore rs = null;

        try {
            // Opens without creating the store, so on a first run this throws and falls into the
            // reset branch.
            rs = RecordStore.openRecordStore("Achievements", false);
            rs.enumerateRecords(null, null, true);

            // Reads record 1; any failure in opening, reading or decoding resets progress to
            // defaults, and result stays true.
            ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
            readState(new DataInputStream(bais));
        } catch (Exception e) {
            resetProgress();
        }

        // The return value turns false only when closing the store throws.
        try {
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public static void saveProgress() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);

        try {
            // Writes into memory; data becomes a 169-byte block of 13 booleans, 36 counter ints
            // and three more ints (13 + 144 + 12).
            writeState(out);
        } catch (IOException e) {
        }

        byte[] data = baos.toByteArray();

        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("Achievements", true);

            // RMS record ids start at 1, so addRecord on an empty store creates record 1, and
            // later saves overwrite record 1 in place.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            // Closes the store if it was opened; failures are otherwise dropped.
            try { if (rs != null) rs.closeRecordStore(); } catch (RecordStoreException e2) { }
        }
    }

    /**
     * The field order must match writeState exactly: 13 flags, the counters row by row, then
     * progress, medalTally and rankTally. A short record throws EOFException, and loadProgress
     * then resets.
     */
    private static void readState(DataInputStream in) throws IOException {
        int i;

        for (i = 0; i < 13; i++) {
            unlocked[i] = in.readBoolean();
        }
        for (i = 0; i < 12; i++) {
            for (int j = 0; j < 3; j++) {
                counters[i][j] = in.readInt();
            }
        }

        progress = in.readInt();
        medalTally = in.readInt();
        rankTally = in.readInt();
    }

    /**
     * Uses the same layout as readState; changing either side alone makes saved data unreadable.
     */
    private static void writeState(DataOutputStream out) throws IOException {
        int i;

        for (i = 0; i < 13; i++) {
            out.writeBoolean(unlocked[i]);
        }

        for (i = 0; i < 12; i++) {
            for (int j = 0; j < 3; j++) {
                out.writeInt(counters[i][j]);
            }
        }

        out.writeInt(progress);
        out.writeInt(medalTally);
        out.writeInt(rankTally);
    }
}
