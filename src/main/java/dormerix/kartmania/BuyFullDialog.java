package dormerix.kartmania;

import javax.microedition.midlet.MIDlet;

import dormerix.screen.Screen;

public final class BuyFullDialog extends DialogWindow
{

	public BuyFullDialog()
	{
		super(GameConstants.dialogMarginX, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMarginX, GameConstants.dialogHeight, false);
		resetLayout();
		addItem(new InfoPanel(Application.texts.getText(OptionsMenu.language, "ID_BUY_FULL_HEADER")));
		String text = Application.texts.getText(OptionsMenu.language, "ID_BUY_FULL_TEXT");
		setText(text, "+");
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage);
	}

	public final boolean onRightSoftKey()
	{
		Screen.setCurrent(new VersionDialog());
		return true;
	}

	public final boolean onLeftSoftKey()
	{
		try
		{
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
		Screen.setCurrent(new MainMenu());
		return true;
	}
}
