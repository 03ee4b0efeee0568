/*
 * Shows the standings between hot-seat turns. Each enter tags the human racer's name with a turn
 * number, adds that racer to the static players list and re-sorts. It then fills one row per
 * hot-seat slot and makes a new results screen current. The list and entryCount persist across
 * instances until reset runs; the other Stage callbacks do nothing and isFinished always returns
 * false.
 */
package dormerix.kartmania;

import java.util.Vector;

import dormerix.screen.Screen;

// Подготовка очередного заезда
public final class PlayerSetup implements Stage
{
    private static SortedVector players = new SortedVector(new PositionComparator2()); // очередность участников в гонке
    private ResultsScreen screen; // Текущее окно результатов гонки

    private static Vector names = new Vector();
    private static Vector times = new Vector();

    public static int entryCount = 0;
    public static String leaderName = null; // Имя текущего лидера

    // Сброс всех счетчиков
    public static void reset()
    {
        players.removeAllElements();
        entryCount = 0;
    }

    public final void enter()
    {
        String timeLessLabel = Application.kimberlyFont.encode("...");

        names.removeAllElements();
        times.removeAllElements();

        Racer human = GameController.getHumanPlayer();

        // The number is the list size plus one, so with one earlier entry the suffix is " 2".
        human.setName(human.getName() + Application.kimberlyFont.encode(" " + (players.size() + 1)));
        players.addElement(human);
        players.sort();

        for (int i = 0; i < TrackSelectScreen.hotSeatPlayers; ++i)
        {
            // With three hot-seat slots and two entries, rows 1 and 2 come from the sorted list,
            // and row 3 gets the default player name with " 3" and a "..." time.
            if (i < players.size())
            {
                Racer player = (Racer)players.elementAt(i);
                names.addElement(player.getName());
                times.addElement(RaceScreen.formatTime(player.totalTime));
            }
            else
            {
                names.addElement(Application.texts.get(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER") + Application.kimberlyFont.encode(" " + (i + 1)));
                times.addElement(timeLessLabel);
            }
        }

        // The list cannot be empty here because the human was just added; the first element after
        // sorting becomes the leader.
        Racer leader = (Racer)players.elementAt(0);
        leaderName = leader.getName();

        CameraController.setMode(5);

        screen = new ResultsScreen();
        screen.onResume();

        screen.fillResults(names, times);
        ++entryCount;

        Screen.setCurrent(screen);
    }

    public final void show()
    {
        // Перерисовываем таблицу, если игра не на паузе
        if(Application.getGameController().isUpdatesPaused() || screen == null)
            return;

        screen.paint();
    }

    public final void keyReleased(int keyCode)
    {
    }

    public final void pointerReleased()
    {
    }

    public final void leave()
    {
    }

	public final boolean isFinished()
	{
        return false;
    }

    public final void tick(float frameTime)
    {
    }
}
