package dormerix.kartmania;

import java.util.Vector;

import dormerix.screen.ItemGroup;
import dormerix.screen.Screen;

public final class ResultsMenu extends OverlayScreen
{

	public ResultsMenu(Screen parentScreen)
	{
		super(0, false, 0);
		firstRun = true;
		screenManager = parentScreen;
		parent = parentScreen;
		populate();
	}

	public ResultsMenu()
	{
		super(0, false, 0);
		firstRun = true;
		screenManager = null;
		parent = null;
		populate();
	}

	private void populate()
	{
		groups = new Vector();
		groups.addElement(new ItemGroup(0.12F, 8));
		groups.addElement(new ItemGroup(0.48F, 4));
		groups.addElement(new ItemGroup(0.4F, 1));
		labels.addElement(Application.leftMenu.getText(""));
		labels.addElement(Application.texts.getText(OptionsMenu.language, "ID_RESULTS_NICK"));
		labels.addElement(Application.texts.getText(OptionsMenu.language, "ID_RESULTS_CREDITS"));
		showTitle = true;
		ready = false;
		addItem(new InfoPanel(Application.texts.getText(OptionsMenu.language, "ID_CHAMPIONSHIPS_RESULTS")));
		populateRankings();
		if(screenManager != null)
		{
			setSoftKeys(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
		}
		else
		{
			setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
		}
		if(GameController.getHumanPlayer().lapIndex > 200)
		{
			GameProgress.unlock(3);
			GameProgress.unlock(2);
			GameProgress.unlock(1);
		}
		else
		if(GameController.getHumanPlayer().lapIndex > 150)
		{
			GameProgress.unlock(2);
			GameProgress.unlock(1);
		}
		else
		if(GameController.getHumanPlayer().lapIndex > 100)
		{
			GameProgress.unlock(1);
		}
	}

	private void populateRankings()
	{
		clearRows();
		if(GameController.standings != null)
		{
			for(int i = 0; i < GameController.standings.size(); i++)
			{
				Racer contestant = (Racer)GameController.standings.elementAt(i);
				String placeLabel = Application.leftMenu.getText(String.valueOf(i + 1) + ". ");
				addCell(placeLabel, 0);
				addCell(contestant.getName(), 1);
				String creditsLabel = Application.leftMenu.getText(String.valueOf(contestant.lapIndex) + "");
				addCell(creditsLabel, 2);
			}

		}
		else
		{
			addCell(Application.leftMenu.getText("1. "), 0);
			addCell(PlayerNameScreen.savedName, 1);
			addCell(Application.leftMenu.getText("0"), 2);
			for(int i = 1; i < 12; i++)
			{
				addCell(Application.leftMenu.getText(String.valueOf(i + 1) + ". "), 0);
				addCell(Application.texts.getText(OptionsMenu.language, "RIDER_NAME_" + i), 1);
				addCell(Application.leftMenu.getText("0"), 2);
			}

		}
	}

	public final boolean onLeftSoftKey()
	{
		if(screenManager == null)
		{
			if(firstRun)
			{
				firstRun = false;
				int place = GameController.indexOfPlayer(GameController.getHumanPlayer());
				if(GameController.getHumanPlayer().totalTime == 9899901L)
				{
					place = 3;
				}
				GameProgress.recordPlacing(GameProgress.round, place);
				BestResults.unlockTrack(GameProgress.round++);
				if(AchievementsMenu.enabled)
				{
					AchievementsMenu.unlockAchievement(1);
				}
				Application.stage.populate();
			}
			if(GameProgress.round >= 12)
			{
				int standing = GameController.indexOfStanding(GameController.getHumanPlayer());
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
		return false;
	}

	public final boolean onRightSoftKey()
	{
		if(screenManager != null)
		{
			closing = true;
			return true;
		}
		return false;
	}

	private Screen screenManager;
	private boolean firstRun;
}
