/*
 * Shows the stored best lap records one track at a time: a header, two arrow widgets, the track
 * name and five ranked rows from Application.bestResults. A left or right key press only marks the
 * matching arrow as pressed. When activateItem is later called for that arrow with the second flag
 * false, it clears the selection and calls onLeft or onRight, which step trackIndex with
 * wrap-around. paintContent reads trackIndex on every paint, so the new track shows on the next
 * frame. The right soft key returns to a new GameModeMenu.
 */
package dormerix.kartmania;

import dormerix.core.Gfx;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.WaveLabel;
import dormerix.screen.Widget;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class BestResultsScreen extends GameOverlay
{
	// Navigation items
	private static final int ID_PREV = 100;
	private static final int ID_NEXT = 101;

	/**
	 * Index into both BestResults.trackKeys and Application.bestResults.results; onLeft and
	 * onRight keep it within 0..trackKeys.length-1.
	 */
	private int trackIndex = 0;

	public BestResultsScreen()
	{
		// Configure soft keys
		setSoftKeys(null, null, GameAssets.sbBackImage, GameAssets.sbBackImage);

		// Header
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_BEST_RESULTS")));

		// Create wave labels
		GameAssets.scrollRightWImage.getHeight();
		// Arrows are vertically centred on a quarter of the screen height; for example, a
		// 320-pixel-high screen and a 20-pixel arrow give y = 80 - 10 = 70.
		int arrowY = Application.screenHeight / 4 - GameAssets.scrollRightImage.getHeight() / 2;
		int margin = Application.screenWidth / 40;

		// The right arrow is inset from the right edge by the margin (a fortieth of the screen
		// width) plus the width of its W image.
		int rightX = Application.screenWidth - margin - GameAssets.scrollRightWImage.getWidth();
		WaveLabel rightArrow = new WaveLabel(rightX, arrowY, GameAssets.scrollRightImage, GameAssets.scrollRightWImage, ID_NEXT);
		rightArrow.setParent(this);
		rightArrow.setScale(1.0F);
		addItem(rightArrow);

		int leftX = margin;
		WaveLabel leftArrow = new WaveLabel(leftX, arrowY, GameAssets.scrollLeftImage, GameAssets.scrollLeftWImage, ID_PREV);
		leftArrow.setParent(this);
		leftArrow.setScale(-1.0F);
		addItem(leftArrow);
	}

	public final void paintContent()
	{
		int itemH = Application.kimberlyFont.getHeight();
		int colWidth = Application.screenWidth / 16;

		int borderPad = Application.screenHeight / 4;

		int labelW = Gfx.stringWidth(Application.texts.get(OptionsMenu.language, "ID_TRACK_NAME"), 0);
		String trackName = Application.texts.get(OptionsMenu.language, BestResults.trackKeys[trackIndex]);
		int valueW = Gfx.stringWidth(trackName, 0);

		// Label and track name are drawn as one run centred on the screen: the label starts at
		// half the width minus half their combined width, and the name starts labelW further
		// right.
		Gfx.drawText(Application.texts.get(OptionsMenu.language, "ID_TRACK_NAME"), (Application.screenWidth / 2) - (labelW + valueW) / 2, borderPad, Graphics.VCENTER | Graphics.LEFT, 0);
		Gfx.drawText(Application.texts.get(OptionsMenu.language, BestResults.trackKeys[trackIndex]), (Application.screenWidth / 2) - (labelW + valueW) / 2 + labelW, borderPad, Graphics.VCENTER | Graphics.LEFT, 0);

		int startY = Application.kimberlyFont.getHeight() + borderPad;
		Painter.drawImage(GameAssets.lineImage, Application.screenWidth >> 1, startY, Graphics.VCENTER | Graphics.HCENTER);
		// The list never starts above mid-screen; if the line under the title already lies lower,
		// the list starts there instead. It then moves down one row height.
		startY = startY < Application.screenHeight / 2 ? Application.screenHeight / 2 : startY;
		startY += itemH;

		Vector results = Application.bestResults.results[trackIndex];

		// Exactly five rows are drawn, and ranks 1 to 5 appear even when the track has fewer
		// records.
		for (int i1 = 0; i1 < 5; i1++)
		{
			Gfx.drawText(Application.kimberlyFont.encode(new StringBuffer().append(i1 + 1).append(".").toString()), 0, startY + i1 * itemH, Graphics.VCENTER | Graphics.LEFT, 0);

			// A row with a record shows the name at column 6 and the formatted time at column 13
			// of a 16-column grid; continue skips the placeholder drawing.
			if (i1 < results.size())
			{
				LapRecord record = (LapRecord) results.elementAt(i1);

				Gfx.drawText(record.name, 6 * colWidth, startY + i1 * itemH, Graphics.VCENTER | Graphics.HCENTER, 0);
				Gfx.drawText(RaceScreen.formatTime(record.time), 13 * colWidth, startY + i1 * itemH, Graphics.VCENTER | Graphics.HCENTER, 0);
				continue;
			}           
			
			// Missing records are shown as encoded "..." in both columns.
			Gfx.drawText(Application.kimberlyFont.encode("..."), 6 * colWidth, startY + i1 * itemH, Graphics.VCENTER | Graphics.HCENTER, 0);
			Gfx.drawText(Application.kimberlyFont.encode("..."), 13 * colWidth, startY + i1 * itemH, Graphics.VCENTER | Graphics.HCENTER, 0);
		}

	}

	// Updates each frame: increments the animation timer by dt*3
	public final void update(float dt)
	{
		elapsed += dt * 3.0F;
	}

	// Soft-right returns to the previous menu (GameModeMenu)
	public final boolean onSoftRight()
	{
		Screen.setCurrent(new GameModeMenu());
		return true;
	}

	public final boolean onLeftPressed()
	{
		// The track does not change here; it changes when activateItem later receives ID_PREV with
		// the second flag false.
		Widget left = findItem(ID_PREV);

		if (left != null)
		{
			left.setPressed(true);
			return true;
		}

		return false;
	}

	public final boolean onRightPressed()
	{
		Widget right = findItem(ID_NEXT);

		if (right != null)
		{
			right.setPressed(true);
			return true;
		}

		return false;
	}

	// Activates the menu item with the given id. Returns true if handled.
	public final boolean activateItem(int itemId, boolean param2)
	{
		// Inherited handling takes priority; the arrow ids are acted on only when the superclass
		// does not consume them.
		if (super.activateItem(itemId, param2))
		{
			return true;
		}

		// Only calls with param2 false change the track; calls with true fall through and return
		// false.
		if (!param2)
		{
			clearSelection();

			if (itemId == ID_PREV)
			{
				onLeft();
				return true;
			}
			if (itemId == ID_NEXT)
			{
				onRight();
				return true;
			}
		}

		return false;
	}

	// Decrements the track index to the previous track (looping to last if at first).
	public final boolean onLeft()
	{
		// Example: with 4 tracks, index 0 becomes -1 and wraps to 3.
		--trackIndex;

		if (trackIndex < 0)
		{
			trackIndex = BestResults.trackKeys.length - 1;
		}

		return true;
	}
	
	// Increments the track index to the next track (looping to first if at last).
	public final boolean onRight()
	{
		// Example: with 4 tracks, index 3 becomes 4 and wraps to 0.
		++trackIndex;

		if (trackIndex >= BestResults.trackKeys.length)
		{
			trackIndex = 0;
		}

		return true;
	}
	
	// Select triggers the same behavior as the left soft-key (onSoftLeft).
	public final boolean onSelect()
	{
		return onSoftLeft();
	}
}
