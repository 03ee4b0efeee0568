/*
 * On-screen keyboard of 28 buttons in a 4-by-7 letter grid that edits a short text shown above it
 * with a blinking cursor. Each button's id is 1000 + row*7 + column, the same formula the
 * arrow-key methods use to find and select the focused key after wrapping the cursor. Touch
 * activation and Select both append the chosen letter, or, on the last key (row 3, column 6),
 * delete one character. The first edit made with that key clears the whole initial text instead.
 * Subclasses read the protected text field.
 */
package dormerix.kartmania;

import dormerix.core.Gfx;
import dormerix.screen.Button;
import dormerix.screen.Screen;
import dormerix.screen.Widget;

public class TextInputScreen extends GameOverlay
{
	/**
	 * Text stops growing at 7 characters; appendText enforces the limit.
	 */
	private int maxLength = 7;
	protected String text;
	private int cursorColumn = 0;
	private int cursorRow = 0;
	/**
	 * Stays true until the first key is applied; while true, the delete key clears the whole
	 * seeded text.
	 */
	private boolean firstInput = true;
	/**
	 * Time of the last touch-driven edit; activations within 400 ms of it are ignored.
	 */
	private long lastInputTime = 0L;

	// Lazy-initialized letterGrid rows (translated strings)
	private static boolean letterGridReady = false;
	/**
	 * The grid is static, and letterGridReady ensures it is encoded only once, so a second
	 * instance does not encode already-encoded strings again.
	 */
	private static String[][] letterGrid = new String[][]
	{
		{ "A", "B", "C", "D", "E", "F", "G" },
		{ "H", "I", "J", "K", "L", "M", "N" },
		{ "O", "P", "Q", "R", "S", "T", "U" },
		{ "V", "W", "X", "Y", "Z", " ", "#" }
	};

	public TextInputScreen(String initial)
	{
		this.text = initial;

		if (!letterGridReady)
		{
			letterGridReady = true;

			for (int i = 0; i < letterGrid.length; ++i)
			{
				for (int j = 0; j < letterGrid[i].length; ++j)
				{
					letterGrid[i][j] = Application.kimberlyFont.encode(letterGrid[i][j]);
				}
			}
		}

		Screen table = this;
		int startX = Application.screenWidth / 2 - 120;
		int row = 3 * GameAssets.keyboardImage.getHeight() / 2; // height of one key row incl. spacing
		// The grid top leaves 73 pixels at the bottom plus five row heights, one more than the
		// four key rows.
		int startY = Application.screenHeight - 73 - row * 5;
		int id = 1000;

		for (int r = 0; r < letterGrid.length; ++r)
		{
			for (int col = 0; col < letterGrid[r].length; ++col)
			{
				int col5px = col * 34; // 34 px per key column
				int x = startX + col5px + GameAssets.keyboardImage.getWidth() / 2;
				int y = startY + r * row;
				Button button = new Button(x, y, GameAssets.keyboardImage, GameAssets.keyboardAImage, GameAssets.keyboardImage, id);
				button.setText(letterGrid[r][col]);
				addItem(button);
				id++;
			}
		}

		cursorColumn = 0;
		cursorRow = 0;
		clearFocus();

		// Initial focus is the top-left key, id 1000.
		Widget focus = findItem(1000 + cursorRow * 7 + cursorColumn);

		if (focus != null)
		{
			focus.setSelected(true);
		}         
	}

	// Resumes the screen by resetting scroll offset to 0 and setting visible height to the view height.
	public final void onResume()
	{
		contentOffset = 0;
		visibleHeight = viewHeight;
	}

	// Draws the current text with an alternating cursor (based on elapsed time)
	public final void paintContent()
	{
		// The cursor alternates between blank and underscore as the integer part of elapsed
		// changes parity.
		int cursor = (int) elapsed % 2;
		String backStr = cursor == 0 ? " " : "_";
		String str = new StringBuffer().append(text).append(Application.kimberlyFont.encode(backStr)).toString();
		int y = Application.screenHeight - 73 - GameAssets.keyboardImage.getHeight();
		// 33 is Graphics.BOTTOM | Graphics.HCENTER, so the text's bottom centre sits at y.
		Gfx.drawText(str, Application.screenWidth >> 1, y, 33, 0);
	}

	// Appends the given string to the input text if the current length is below maxLength
	private void appendText(String c)
	{
		if (text.length() < maxLength)
		{
			text = new StringBuffer().append(text).append(c).toString();
		}
	}

	// Activates an item
	public final boolean activateItem(int itemId, boolean param2)
	{
		// Only ids the superclass accepts are handled; ids below 1000 still return true without
		// editing.
		if (super.activateItem(itemId, param2))
		{
			if (itemId >= 1000)
			{
				// Activations within 400 ms of the last edit are dropped and reported as
				// unhandled; for example, a repeat after 250 ms is ignored.
				if (Application.now() - lastInputTime < 400L)
				{
					return false;
				}

				// Decodes the id into a grid position; for example, id 1017 gives 17, which is
				// column 3, row 2, the letter R.
				int i3 = itemId - 1000;
				cursorColumn = i3 % 7;
				cursorRow = i3 / 7;

				// The bottom-right key deletes instead of appending.
				if (cursorColumn == 6 && cursorRow == 3)
				{
					if (firstInput)
					{
						text = "";
					}
					else if (text.length() > 0)
					{
						text = text.substring(0, text.length() - 1);
					}

					lastInputTime = Application.now();                   
				}
				else
				{
					appendText(letterGrid[cursorRow][cursorColumn]);
					lastInputTime = Application.now();
				}

				// Focus moves to the touched key, so later arrow navigation starts from it.
				clearFocus();
				Widget focus = findItem(itemId);

				if (focus != null)
				{
					focus.setSelected(true);
				}

				firstInput = false;
			}

			return true;
		}

		return false;
	}

	// Moves focus left
	public final boolean onLeft()
	{
		// Wraps within the current row (column 0 goes to 6); the row is unchanged.
		cursorColumn--;

		if (cursorColumn < 0)
		{
			cursorColumn = 6;
		}

		clearFocus();

		Widget focus = findItem(1000 + cursorRow * 7 + cursorColumn);

		if (focus != null)
		{
			focus.setSelected(true);
		}

		return true;
	}

	// Moves focus right
	public final boolean onRight()
	{
		cursorColumn++;

		if (cursorColumn > 6)
		{
			cursorColumn = 0;
		}

		clearFocus();

		Widget focus = findItem(1000 + cursorRow * 7 + cursorColumn);

		if (focus != null)
		{
			focus.setSelected(true);
		}

		return true;
	}

	// Moves focus up
	public final boolean onUp()
	{
		// Wraps within the current column (row 0 goes to 3); the column is unchanged.
		cursorRow--;

		if (cursorRow < 0)
		{
			cursorRow = 3;
		}

		clearFocus();

		Widget focus = findItem(1000 + cursorRow * 7 + cursorColumn);

		if (focus != null)
		{
			focus.setSelected(true);
		}

		return true;
	}

	// Moves focus down
	public final boolean onDown()
	{
		cursorRow++;

		if (cursorRow > 3)
		{
			cursorRow = 0;
		}

		clearFocus();

		Widget focus = findItem(1000 + cursorRow * 7 + cursorColumn);

		if (focus != null)
		{
			focus.setSelected(true);
		}

		return true;
	}

	public final boolean onSelectPressed()
	{
		// Returning false leaves the press to default handling; the edit itself happens in
		// onSelect.
		return false;
	}

	// Selects the current item in the input grid
	public final boolean onSelect()
	{
		// Same edit as activateItem, but it uses the arrow-key cursor, has no 400 ms guard and
		// does not update lastInputTime.
		if (cursorColumn == 6 && cursorRow == 3)
		{
			if (firstInput)
			{
				text = "";
			}
			else if (text.length() > 0)
			{
				text = text.substring(0, text.length() - 1);
			}
		}
		else
		{
			appendText(letterGrid[cursorRow][cursorColumn]);
		}

		firstInput = false;
		return true;
	}
}
