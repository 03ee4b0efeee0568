/*
 * Asks the user to confirm an action, with the header text looked up by titleKey in the current
 * language. The left soft key switches straight to okScreen, and the right soft key only sets the
 * closed flag, with backScreen kept as the parent.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

// Окно подтверждения действий для пользователя
public final class ConfirmScreen extends DialogWindow
{
    private Screen okScreen = null;

    public ConfirmScreen(Screen okScreen, Screen backScreen, String titleKey)
    {
        super(GameConstants.dialogMargin,
                GameConstants.dialogY,
                Application.screenWidth - GameConstants.dialogMargin * 2,
                GameConstants.dialogHeight,
                true, 2, false, null);

        this.okScreen = okScreen;

        this.parent = backScreen;

        // Показываем текст подтверждения
        setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, titleKey)));
    }

    public final boolean onSoftRight()
    {
        // Acts only when a right-key item exists and a parent was given; otherwise it returns
        // false and the dialog stays open.
        if (this.findItem(Screen.RIGHT_ID) != null && parent != null) {
            this.closed = true;
            return true;
        }
        return false;
    }

    public final boolean onSoftLeft()
    {
        if (this.findItem(Screen.LEFT_ID) != null && okScreen != null) {

            Screen.setCurrent(okScreen);
            return true;
        }
        return false;
    }
}
