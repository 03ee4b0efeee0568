/*
 * Shows an offer dialog for the full game: the left soft key (OK) asks the platform to open the
 * configured demo URL, and the right soft key (Cancel) moves on to the version dialog.
 */
package dormerix.kartmania;

import javax.microedition.midlet.MIDlet;

import dormerix.screen.Screen;

public final class BuyFullDialog extends DialogWindow
{

	public BuyFullDialog()
	{
		// The dialog width is the screen width minus the margin on both sides, so it sits
		// horizontally centred.
		super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, false);
		onResume();
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_BUY_FULL_HEADER")));
		String text = Application.texts.get(OptionsMenu.language, "ID_BUY_FULL_TEXT");
		setText(text, "+");
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);
	}

	public final boolean onSoftRight()
	{
		Screen.setCurrent(new VersionDialog());
		return true;
	}

	public final boolean onSoftLeft()
	{
		try
		{
			// Under MIDP, platformRequest returns true when the MIDlet must exit before the
			// request can be served, so the app destroys itself here.
			if(((MIDlet)Application.instance).platformRequest(Application.demoUrl))
			{
				((MIDlet)Application.instance).notifyDestroyed();
				return false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Reached when the request needs no exit or throws; either way the user goes back to the
		// main menu.
		Screen.setCurrent(new MainMenu());
		return true;
	}
}
