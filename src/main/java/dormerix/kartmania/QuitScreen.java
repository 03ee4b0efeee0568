/*
 * Yes/No dialog asking whether to abort the game. Yes (left soft key) stops the application loop,
 * and No (right) returns to the main menu. The constructor calls onResume before setting the
 * header, text and labelled soft keys.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class QuitScreen extends DialogWindow
{
	public QuitScreen()
	{
		super( GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, false );

                onResume();

                setHeader( new InfoPanel( Application.texts.get( OptionsMenu.language, "ID_QUIT" ) ) );
                setText( Application.texts.get( OptionsMenu.language, "ABORT_GAME_TEXT" ), "+" );

		setSoftKeysLabeled( GameAssets.sbOkImage, GameAssets.sbOkSelImage, Application.texts.get( OptionsMenu.language, "ID_YES" ),
                                    GameAssets.sbCancelImage, GameAssets.sbCancelSelImage, Application.texts.get( OptionsMenu.language, "ID_NO" ) );
	}


	public boolean onSoftRight()
	{
              Screen.setCurrent( new MainMenu() );

	      return true;
	}


	public boolean onSoftLeft()
	{

          Application.stopLoop();

	  return true;
	}

}
