/*
 * Table of race results with rank, nickname and time columns, filled by fillResults. What OK does
 * depends on GameModeMenu.mode. In mode 3 the first press swaps times for championship points and
 * the second moves on. In mode 5 it starts the next hot-seat player or shows the winner, and in
 * any other mode it restarts the game.
 */
package dormerix.kartmania;

import dormerix.screen.TableColumn;
import dormerix.screen.Screen;
import dormerix.screen.TextLabel;
import java.util.Vector;

public final class ResultsScreen extends OverlayScreen
{
    /**
     * Set by the first OK press in mode 3; from then on fillResults writes points instead of
     * times.
     */
    private boolean creditsShown = false;
    
    public ResultsScreen()
    {
        super( 0, false,  0);
        columns = new Vector();
            // Width fractions add up to 1.0: 12% rank, 48% nickname, 40% time.
            columns.addElement(new TableColumn( 0.12f, 8));
            columns.addElement(new TableColumn( 0.48f, 4));
            columns.addElement(new TableColumn( 0.40f, 1));
        headers.addElement( Application.kimberlyFont.encode(""));
        headers.addElement( Application.texts.get(OptionsMenu.language, "ID_RESULTS_NICK"));
        headers.addElement( Application.texts.get(OptionsMenu.language, "ID_RESULTS_TOTALTIME"));
        showHeaders = true;

        markPlayer =  (GameModeMenu.mode == 3 || GameModeMenu.mode == 2);

        InfoPanel wt = new InfoPanel( Application.texts.get(OptionsMenu.language, "ID_COMPETITION_RESULTS"));
        setHeader(wt);
        
        setSoftKeys(GameAssets.sbOkImage,  GameAssets.sbOkSelImage, null, null);
    }

    public final boolean onSoftRight()
    {
    	return false;
    }

    public final boolean onSoftLeft()
    {
    	if(GameModeMenu.mode == 3){
	    	if(creditsShown){
	    		Application.getGameController().setScreen( new ChampionshipResultsStage());
	    	}else{
		        // Header 2 is removed before the credits header is appended, so it stays the third
		        // column; row wi gets pointsTable[wi], so the winner gets entry 0.
		        creditsShown = true;
	            // Change column 3 from times to points
	            headers.removeElementAt(2);
	            headers.addElement(Application.texts.get(OptionsMenu.language, "ID_RESULTS_CREDITS"));
	
	        	TableColumn g = (TableColumn) columns.elementAt(2);
	            for ( int wi = 0; wi < g.items.size(); wi++)
	            {
	                TextLabel wt = (TextLabel) g.items.elementAt(wi);
	                wt.text = Application.kimberlyFont.encode("" + PointsTable.pointsTable[wi]);
	            }
	    	}
    	}else if(GameModeMenu.mode == 5){
    		// While fewer entries are recorded than hotSeatPlayers, the same track is loaded again
    		// for the next player.
    		if(PlayerSetup.entryCount < TrackSelectScreen.hotSeatPlayers){
    			Application.getGameController().enterTrack(GameController.trackIndex);
    			Application.getGameController().setScreen(new GetReadyScreen(GameController.trackIndex, getColumnCount()+1));
    		}else{
    			Screen.setCurrent(new HotSeatWinnerDialog());
    		}
    	}else{
	        Screen.setCurrent( null);
    		Application.getInstance().restartGame();
    	}
        return true;
    }

    /**
     * Rebuilds all rows with ranks "1. ", "2. " in list order. results must hold at least as many
     * entries as names, and pointsTable too once credits are shown, or the lookup throws.
     */
    public final void fillResults( Vector names, Vector results)
    {
        clearRows();
        for ( int i = 0; i < names.size(); i++)
        {
            addCell(Application.kimberlyFont.encode((i + 1) + ". "), 0);
            String wt = (String) names.elementAt( i);
            addCell( wt, 1);
            if(!creditsShown){
	            wt = (String) results.elementAt( i);
	            addCell( wt, 2);
            }else{
	            wt = Application.kimberlyFont.encode("" + PointsTable.pointsTable[i]);
	            addCell( wt, 2);
            }
        }
    }
}
