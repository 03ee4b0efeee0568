/*
 * Options screen that toggles sound, graphics and vibration, and offers a data reset when not in a
 * race. The settings are kept in record 1 of the "Configuration" record store. refreshLabels
 * rebuilds the entries after every selection, and the item index fields must match the order in
 * which it adds them. loadFromRecordStore and saveToRecordStore share one fixed field order; if
 * reading fails, values come from application properties instead.
 */
package dormerix.kartmania;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import dormerix.core.TextBank;
import dormerix.screen.Screen;

public final class OptionsMenu extends MenuScreen
{
        /**
         * Position of each entry in the list. vibrationItem and resetItem become -1 when that
         * entry is not shown.
         */
        private int soundItem       = 0;
        private int gfxItem         = 1;
        private int vibrationItem   = 2;
        private int resetItem       = 4;

	public static boolean gfxEnabled = true;
        public static boolean vibrationEnabled = false;
        /**
         * Index into the loaded text bank. It can be -1 after loadFromPreferences until
         * onItemSelected wraps it.
         */
        public static int language = 1;

        private static String[] LANG =
        {
          "ID_LANGUAGE_ENGLISH",
          "ID_LANGUAGE_GERMAN",
          "ID_LANGUAGE_SPANISH",
          "ID_LANGUAGE_ITALIAN",
          "ID_LANGUAGE_FRENCH",
          "ID_LANGUAGE_PORTUGUESE",
          "ID_LANGUAGE_BRASIL"
        };

        private static String netResultsUrl = new String();

	public OptionsMenu()
	{

                setHeader( new InfoPanel( Application.texts.get( language, "ID_OPTIONS" ) ) );

                refreshLabels();
		setSoftKeysLabeled(
			GameAssets.sbOkImage,
			GameAssets.sbOkSelImage,
			Application.texts.get( language, "SOFT_BUTTON_SELECT" ),
			GameAssets.sbBackImage,
			GameAssets.sbBackSelImage,
                        null );

                // Game state 4 counts as being in a race, where the reset entry is not offered.
                boolean isInGame = (Application.gameCanvas.state == 4 );
                if( isInGame == true )
                {
                    resetItem = -1;
                }

                // These adjustments mirror refreshLabels. Outside a race with vibration available,
                // resetItem goes from 4 to 3 (sound 0, gfx 1, vibration 2, reset 3). With
                // vibration disabled it goes 4 to 3 to 2. In a race it stays -1.
                if( Application.vibrationDisabled )
                {
                    vibrationItem = -1;
                    if( resetItem != -1 )
                      resetItem--;
                }

                if( resetItem != -1 )
                  resetItem--;

	}


	public static void startTutorial()
	{
          TutorialWindow.mode = 1;
          TutorialWindow.resetTutorial();

        }

        public static void loadFromPreferences()
        {
          gfxEnabled = Application.getInstance().getBooleanProperty( "Options_GFXOnOff", true );
          vibrationEnabled = Application.getInstance().getBooleanProperty( "Options_Vibration", true );
          // A missing language property gives -1, which onItemSelected later wraps to the last
          // language.
          language = Application.getInstance().getIntProperty( "Options_Language", -1 );
          netResultsUrl  = Application.getInstance().getStringProperty( "netResultsURL", "http://results.example:8080/" );
        }


	public static boolean loadFromRecordStore()
	{
          RecordStore recordStore = null;

          try {
            // The store is opened without being created, so a missing store throws and the catch
            // falls back to preferences.
            recordStore = RecordStore.openRecordStore( "Configuration", false );

            recordStore.enumerateRecords( null, null, true );

            byte[] data = recordStore.getRecord( 1 );

            ByteArrayInputStream bais = new ByteArrayInputStream( data );
            DataInputStream dis = new DataInputStream( bais );

            // Fields are read in the same order saveToRecordStore writes them. Changing one side
            // alone misreads every later field.
            gfxEnabled = dis.readBoolean();
            vibrationEnabled = dis.readBoolean();
            netResultsUrl = dis.readUTF();
            PlayerNameScreen.savedName = dis.readUTF();
            TutorialWindow.mode = dis.readInt();
            Application.timeLeft = dis.readInt();
            Application.countLeft = dis.readInt();
          } catch( Exception ex ) {
            // Any failure while opening or reading falls back to preferences. Fields read before
            // the failure that preferences do not cover keep the values just read.
            loadFromPreferences();
          }
          try {
            if( recordStore != null )
              recordStore.closeRecordStore();
          } catch( Exception ex ) {
            // Returns false only when closing fails; a read failure still returns true.
            return false;
          }
          return true;
        }



	public static void saveToRecordStore()
	{
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          DataOutputStream dos = new DataOutputStream( baos );

          try {
            dos.writeBoolean( gfxEnabled );
            dos.writeBoolean( vibrationEnabled );
            dos.writeUTF( netResultsUrl );
            dos.writeUTF( PlayerNameScreen.savedName );
            dos.writeInt( TutorialWindow.mode );
            dos.writeInt( Application.timeLeft );
            dos.writeInt( Application.countLeft );
          } catch( IOException e ) { }

          byte[] data = baos.toByteArray();

          try {
            RecordStore recordStore = RecordStore.openRecordStore( "Configuration", true );

            // Once the store holds any record, record 1 is overwritten. Otherwise the first record
            // is added, which the record store numbers 1.
            if( recordStore.getNumRecords() != 0 )
            {
              recordStore.setRecord( 1, data, 0, data.length );
            }
            else
            {
              recordStore.addRecord( data, 0, data.length );
            }

            recordStore.closeRecordStore();
          }
          catch( RecordStoreException e ) { }
        }



        private void refreshLabels()
        {
          clearItems();

          // The text bank is reloaded only when the chosen language differs from the one already
          // loaded, and the header is then rebuilt in that language.
          if( language != TextBank.currentLanguage )
          {
            Application.texts = TextBank.load( "/gameTexts.EEE", language );
            setHeader( new InfoPanel( Application.texts.get( language, "ID_OPTIONS" ) ) );
          }

          // Each label shows the current state, which is why the entries are rebuilt after every
          // change.
          if( Application.soundManager.isSoundOn() )
          {
            addEntry( Application.texts.get( language, "OPTIONS_SOUND_ON" ) );
          }
          else
          {
            addEntry( Application.texts.get( language, "OPTIONS_SOUND_OFF" ) );
          }

          if( gfxEnabled )
            addEntry( Application.texts.get( language, "OPTIONS_GFX_ON" ) );
          else
            addEntry( Application.texts.get( language, "OPTIONS_GFX_OFF" ) );

          if(! Application.vibrationDisabled )
          {
            if( vibrationEnabled )
              addEntry( Application.texts.get( language, "OPTIONS_VIBRATION_ON" ) );
            else
              addEntry( Application.texts.get( language, "OPTIONS_VIBRATION_OFF" ) );
          }

          boolean isInGame = (Application.gameCanvas.state == 4 );

          if( isInGame != true )
          {
            addEntry( Application.texts.get( language, "OPTIONS_RESETAPP_DATA" ) );
          }
        }


	public void onItemSelected(int index)
	{
		// Index 0 is the sound entry. The sound manager receives event 16 when sound is on and 15
		// when it is off, along with the game state.
		if ( index == 0 )
                  Application.soundManager.onEvent( (Application.soundManager.isSoundOn() ? 16 : 15 ), new Integer(Application.gameCanvas.state) );
                else
                if ( index == gfxItem )
                  gfxEnabled = !gfxEnabled;
                else
                if ( index == vibrationItem )
                {
                  vibrationEnabled = !vibrationEnabled;
                  // A short vibration confirms that vibration was switched on.
                  if( vibrationEnabled )
                    Application.vibrate( 50 );
                }
                else
                if ( index == resetItem )
                  Screen.setCurrent( new ResetDataWindow() );

                // Wraps language into range: below 0 it becomes the last language, and at or above
                // the count it becomes 0.
                if( this.language < 0 )
                  this.language = Application.texts.getLanguageCount() - 1;

                if( this.language >= Application.texts.getLanguageCount() )
                  this.language = 0;

                refreshLabels();
	}


	public boolean onSoftRight()
	{
		// From state 3, Back returns to the main menu; from any other state it opens the pause
		// menu.
		if( Application.gameCanvas.state != 3 )
                  Screen.setCurrent( new PauseMenu() );
		else
                  Screen.setCurrent( new MainMenu() );

		return true;
	}


	public boolean onSoftLeft()
	{
          // OK acts on the highlighted entry exactly as selecting it would.
          onItemSelected( selectedIndex );

	  return true;
	}
}
