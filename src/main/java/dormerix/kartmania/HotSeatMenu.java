package dormerix.kartmania;

import dormerix.core.Gfx;
import dormerix.screen.Screen;
import dormerix.screen.WaveLabel;
import dormerix.screen.Widget;
import javax.microedition.lcdui.Graphics;

/**
 * Hot-seat setup. Two arrows cycle the player count between 2 and maxPlayers (5). Confirming
 * stores it in TrackSelectScreen.hotSeatPlayers.
 */
public final class HotSeatMenu extends GameOverlay
{
	// Navigation items
	private static final int ID_PREV = 100;
	private static final int ID_NEXT = 101;
	/**
	 * Starts from the last confirmed count so reopening the menu keeps the previous choice.
	 */
	private int playerCount = TrackSelectScreen.hotSeatPlayers;
	private int maxPlayers = 5;

	public final void onResume() {}

	public HotSeatMenu()
	{
		// Both soft keys use the same image for the normal and selected states.
		setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkImage, GameAssets.sbBackImage, GameAssets.sbBackImage);
		setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_HOTSEAT")));
		// Same layout arithmetic as paintContent; change both together so the arrows stay beside
		// the drawn count.
		int top = Application.screenHeight - 73 - 115;
		int y1 = top + 38;
		// Left arrow sits two arrow widths left of centre and the right arrow one width right of
		// it, leaving the centre for the count.
		int x2 = Application.screenWidth / 2 - (GameAssets.scrollRightWImage.getWidth() << 1);
		int x3 = Application.screenWidth / 2 + GameAssets.scrollRightWImage.getWidth();
		WaveLabel leftArrow = new WaveLabel(x2, y1, GameAssets.scrollLeftImage, GameAssets.scrollLeftWImage, ID_PREV);
		leftArrow.setParent(this);
		leftArrow.setScale(1.0F);
		addItem(leftArrow);
		WaveLabel rightArrow = new WaveLabel(x3, y1, GameAssets.scrollRightImage, GameAssets.scrollRightWImage, ID_NEXT);
		rightArrow.setParent(this);
		rightArrow.setScale(-1.0F);
		addItem(rightArrow);
	}

	public final void paintContent()
	{
		int top = Application.screenHeight - 73 - 115;
		int y1 = top + 38;
		// The count is centred vertically on the arrow image height.
		Gfx.drawText(Application.kimberlyFont.encode(new StringBuffer().append("").append(playerCount).toString()), Application.screenWidth / 2, y1 + GameAssets.scrollRightImage.getHeight() / 2 - Application.kimberlyFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER, 0);
		Gfx.drawWrappedText(Application.texts.get(OptionsMenu.language, "ID_SELECT_HS_PLAYERS"), Application.screenWidth / 2, y1 + (GameAssets.scrollRightImage.getHeight() << 1), Graphics.VCENTER | Graphics.HCENTER, 0, Application.screenWidth);
	}

	// Soft-left confirms the hot-seat setup by storing the player count and transitions to CarSelectScreen.
	public final boolean onSoftLeft()
	{
		// Stored in a static, so the following screens and the next visit to this menu see it.
		TrackSelectScreen.hotSeatPlayers = playerCount;
		Screen.setCurrent(new CarSelectScreen());
		return true;
	}

	// Soft-right shows the hot-seat hint dialog.
	public final boolean onSoftRight()
	{
		HintDialog.showHint(this, new MainMenu(), HintDialog.MODE_HOTSEAT, "GAME_TYPE_HOT_SEAT");
		return true;
	}

	// Handles a pressed event for the ID_PREV arrow.
	// Returns true if consumed, false otherwise for default handling.
	public final boolean onLeftPressed()
	{
		Widget left = findItem(ID_PREV);

		if (left != null)
		{
			// Only highlights the arrow; the count changes when the release reaches activateItem.
			left.setPressed(true);
			return true;
		}

		return false;
	}

	// Handles a pressed event for the ID_NEXT arrow.
	// Returns true if consumed, false otherwise for default handling.
	public final boolean onRightPressed()
	{
		Widget right = findItem(ID_NEXT);

		if (right != null)
		{
			right.setPressed(true);
			return true;
		}
		else
		{
			return false;
		}

	}

	// Central menu item activation logic:
	// - First delegates to the superclass to allow standard handling.
	// - If not consumed and this is the "release" (finalize) phase, clears selection.
	// - If ID_PREV was released, moves selection left (onLeft).
	// - If ID_NEXT was released, moves selection right (onRight).
	// Returns true when consumed.
	public final boolean activateItem(int itemId, boolean press)
	{
		if (super.activateItem(itemId, press))
		{
			return true;
		}
		// Arrows act on release only, after the superclass has had its chance to consume the
		// event.
		if (!press)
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

	// Decrements 'playerCount' with wrap-around to maxPlayers if it falls below 2.
	// Always returns true.
	public final boolean onLeft()
	{
		playerCount--;

		// With maxPlayers 5: 3 becomes 2, and 2 wraps to 5.
		if (playerCount < 2)
		{
			playerCount = maxPlayers;
		}

		return true;
	}

	// Increments 'playerCount' with wrap-around to 2 if it exceeds maxPlayers.
	// Always returns true.
	public final boolean onRight()
	{
		playerCount++;

		// With maxPlayers 5: 4 becomes 5, and 5 wraps to 2.
		if (playerCount > maxPlayers)
		{
			playerCount = 2;
		}

		return true;
	}

	// Directly triggers the same behavior as soft-left (confirmation/advance).
	// Maps the "center/select" key to the same action as the left soft key.
	public final boolean onSelect()
	{
		return onSoftLeft();
	}
}
