/*
 * Builds the field of racers and shows the final ranking. createRiders must run before enter or
 * updateRiders, because both static lists stay null until then. It puts the human first, adds
 * riderCount - 1 computer racers, and copies the same racer objects into a second list with its
 * own comparator. updateRiders steps every racer and re-sorts that second list. enter sorts the
 * first list, fills the results screen and applies mode-specific scoring.
 */
package dormerix.kartmania;

import java.util.Random;
import java.util.Vector;

import dormerix.screen.Screen;

// Показ итогов гонки
public final class RiderRankingScreen implements Stage
{
    private ResultsScreen results	= null;
    private Vector riderNames		= new Vector();
    private Vector riderTimes		= new Vector();

    public static SortedVector riders = null; // участники

    private static SortedVector sortedRiders = null;

    public final void enter()
    {
        GameController.stage.disable();
        if (GameModeMenu.mode == 3 ||
                GameModeMenu.mode == 2) {
            // Modes 2 and 3 run 20 updates per frame while results are shown; leave sets it back
            // to 1.
            GameController.updatesPerFrame = 20.0f;
        }
        CameraController.setMode(5);

        if (GameModeMenu.mode == 3) {
            // Only mode 3 records the human's time in the best results, under the name entered
            // earlier, and later passes the ranked names to updateStandings.
            Application.bestResults.addResult(GameController.trackIndex, PlayerNameScreen.savedName, GameController.getHumanPlayer().totalTime);
        }

        // Показываем окончательный результат гонки
        riders.sort();
        results = new ResultsScreen();
        for (int i = 0; i < riders.size(); ++i) {
            Racer rider = (Racer)riders.elementAt(i);
            riderNames.addElement(rider.getName());
            if (rider.totalTime == 9899901L) {
                // Вместо времени показываем дисквалификацию
                riderTimes.addElement(Application.texts.get(OptionsMenu.language, "ID_DISQUALIFIED"));
            }
            else
            {
                riderTimes.addElement(RaceScreen.formatTime(rider.totalTime));
            }
        }

        results.fillResults(riderNames, riderTimes);

        if (GameModeMenu.mode == 3) {
            GameController.updateStandings(riderNames);
        }

        Screen.setCurrent(results);

        // Достижение за победу игрока на отмеченной трассе
        int humanRider;

        // Achievement 12 unlocks only when the human is at index 0 of the controller's player
        // order and the track is a rain track.
        if ((humanRider = GameController.indexOfPlayer(GameController.getHumanPlayer())) == 0) {
            if (GameController.isRainTrack(GameController.trackIndex)) {
                AchievementsMenu.unlockAchievement(12);
            }
        }
    }

	public final void tick(float frameTime)
	{
	}

    public static void updateRiders(float progress)
	{
        // Обновляем всех гонщиков
        for (int i = 0; i < sortedRiders.size(); ++i)
		{
			Racer rider = (Racer)sortedRiders.elementAt(i);
			rider.onStep(progress);
		}

        sortedRiders.sort();

		sortedRiders.indexOf(GameController.getHumanPlayer());

		sortedRiders.elementAt(0);
	}

    public static void createRiders()
    {
        Random random = new Random();

        riders = new SortedVector(new PositionComparator(1));

        // Первым участвует всегда игрок
        riders.addElement(GameController.getHumanPlayer());

        // Создаем соперников
        for(int i=0; i < GameController.riderCount - 1; i++)
        {
            Racer aiRider = new AiCar();

            float percent = random.nextFloat();

            aiRider.setName(Application.texts.get(OptionsMenu.language, "RIDER_NAME_" + i));
            // Each computer racer's total time comes from the mode and a random fraction in [0,
            // 1), so the times vary between races.
            aiRider.totalTime = GameProgress.getBonusPrize(GameModeMenu.mode, percent);
            riders.addElement(aiRider);
        }

        sortedRiders = new SortedVector(new ResultComparator());

        for (int j = 0; j < riders.size(); ++j) {
            sortedRiders.addElement(riders.elementAt(j));
        }
    }

    public final void leave()
    {
        GameController.updatesPerFrame = 1.0f;
    }

    public final boolean isFinished()
    {
        return false;
    }

    public final void show()
    {
    }

    public final void keyReleased(int keyCode)
    {
    }

    public final void pointerReleased()
    {
    }
}
