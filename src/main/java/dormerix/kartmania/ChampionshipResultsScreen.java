/*
 * Builds a three-column ranking table of place, name and credits from the championship standings,
 * and unlocks progress levels from the human player's points. The constructor with a parent opens
 * it as a sub-screen with a Back key that only closes it. Without a parent it is shown at the end
 * of a championship, where OK records the placing, advances the career round and moves on to the
 * end-of-career or career screen.
 */
package dormerix.kartmania;

import java.util.Vector;

import dormerix.screen.TableColumn;
import dormerix.screen.Screen;

public final class ChampionshipResultsScreen extends OverlayScreen
{

	/**
	 * The given parent is stored in both screenManager and parent; a non-null screenManager
	 * selects the Back-only mode.
	 */
	public ChampionshipResultsScreen(Screen parentScreen)
	{
		super(0, false, 0);
		firstRun = true;
		screenManager = parentScreen;
		parent = parentScreen;
		populate();
	}

	public ChampionshipResultsScreen()
	{
		super(0, false, 0);
		firstRun = true;
		screenManager = null;
		parent = null;
		populate();
	}

	private void populate()
	{
		columns = new Vector();
		// The column width fractions add up to 1.0 (0.12 + 0.48 + 0.4).
		columns.addElement(new TableColumn(0.12F, 8));
		columns.addElement(new TableColumn(0.48F, 4));
		columns.addElement(new TableColumn(0.4F, 1));
		headers.addElement(Application.kimberlyFont.encode(""));
		headers.addElement(Application.texts.get(OptionsMenu.language, "ID_RESULTS_NICK"));
		headers.addElement(Application.texts.get(OptionsMenu.language, "ID_RESULTS_CREDITS"));
		showHeaders = true;
		markPlayer = false;
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_CHAMPIONSHIPS_RESULTS")));
		populateRankings();
		if(screenManager != null)
		{
			setSoftKeys(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
		}
		else
		{
			setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
		}
		// The thresholds are strict and cascade downward, so for example 180 points takes the
		// second branch and unlocks 2 and 1, and exactly 200 points does not unlock 3. These
		// unlocks run every time the screen is built.
		if(GameController.getHumanPlayer().points > 200)
		{
			GameProgress.unlock(3);
			GameProgress.unlock(2);
			GameProgress.unlock(1);
		}
		else
		if(GameController.getHumanPlayer().points > 150)
		{
			GameProgress.unlock(2);
			GameProgress.unlock(1);
		}
		else
		if(GameController.getHumanPlayer().points > 100)
		{
			GameProgress.unlock(1);
		}
	}

	private void populateRankings()
	{
		clearRows();
		// With no standings, twelve placeholder rows are shown: the saved player name first, then
		// RIDER_NAME_1 to RIDER_NAME_11 for places 2 to 12, each with 0 credits.
		if(GameController.standings != null)
		{
			for(int i = 0; i < GameController.standings.size(); i++)
			{
				Racer contestant = (Racer)GameController.standings.elementAt(i);
				// The place shown is the list index plus one, so element 0 reads "1. ".
				String placeLabel = Application.kimberlyFont.encode(String.valueOf(i + 1) + ". ");
				addCell(placeLabel, 0);
				addCell(contestant.getName(), 1);
				String creditsLabel = Application.kimberlyFont.encode(String.valueOf(contestant.points) + "");
				addCell(creditsLabel, 2);
			}

		}
		else
		{
			addCell(Application.kimberlyFont.encode("1. "), 0);
			addCell(PlayerNameScreen.savedName, 1);
			addCell(Application.kimberlyFont.encode("0"), 2);
			for(int i = 1; i < 12; i++)
			{
				addCell(Application.kimberlyFont.encode(String.valueOf(i + 1) + ". "), 0);
				addCell(Application.texts.get(OptionsMenu.language, "RIDER_NAME_" + i), 1);
				addCell(Application.kimberlyFont.encode("0"), 2);
			}

		}
	}

	public final boolean onSoftLeft()
	{
		if(screenManager == null)
		{
			// firstRun makes the placing record and the round increment happen only once for each
			// screen instance.
			if(firstRun)
			{
				firstRun = false;
				int place = GameController.indexOfPlayer(GameController.getHumanPlayer());
				// A total time equal to this exact constant forces the recorded place to 3.
				if(GameController.getHumanPlayer().totalTime == 9899901L)
				{
					place = 3;
				}
				GameProgress.recordPlacing(GameProgress.round, place);
				// Post-increment unlocks the track of the round just finished and then advances
				// the round. For example, round 11 unlocks track 11 and sets the round to 12,
				// which takes the end-of-career branch below.
				BestResults.unlockTrack(GameProgress.round++);
				if(AchievementsMenu.enabled)
				{
					AchievementsMenu.unlockAchievement(1);
				}
				Application.achievements.checkUnlocks();
			}
			if(GameProgress.round >= 12)
			{
				int standing = GameController.indexOfStanding(GameController.getHumanPlayer());
				// The standing is read and passed in before resetRun and deleteSavedGame clear the
				// career state.
				Screen.setCurrent(new EndOfCareerScreen(standing));
				GameProgress.resetRun();
				GameController.deleteSavedGame();
			}
			else
			{
				Screen.setCurrent(new CareerMenu());
				Application.getInstance().returnToMenu();
			}
			return true;
		}
		// In sub-screen mode the left key is not handled.
		return false;
	}

	public final boolean onSoftRight()
	{
		if(screenManager != null)
		{
			// Back only sets the inherited closed flag; no career progress is touched.
			closed = true;
			return true;
		}
		return false;
	}

	private Screen screenManager;
	private boolean firstRun;
}
