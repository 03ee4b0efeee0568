/*
 * Dialog shown when the trial ends, with only an OK key; pressing it replaces the dialog with a
 * VersionDialog. It uses the shared dialog margin, position and height, like the other dialogs.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class TrialExpiredScreen extends DialogWindow
{
	public TrialExpiredScreen()
	{
		super( GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, false );

                onResume();

                setHeader( new InfoPanel( Application.texts.get( OptionsMenu.language, "ID_TRIAL_EXPIRED_HEADER" ) ) );
                setText( Application.texts.get( OptionsMenu.language, "ID_TRIAL_EXPIRED_TEXT" ), "+" );

                setSoftKeys( GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null );
	}

	public boolean onSoftLeft()
	{
		Screen.setCurrent( new VersionDialog() );
		return true;
	}
}
