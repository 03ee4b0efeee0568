package dormerix.kartmania;

import dormerix.screen.Screen;

// Окно подтверждения действий для пользователя
public final class ConfirmScreen extends DialogWindow
{
    private Screen backScreen = null;

    public ConfirmScreen(Screen backScreen, Screen nextScreen, String textID)
    {
        super(GameConstants.dialogMargin,
                GameConstants.dialogY,
                Application.screenWidth - GameConstants.dialogMargin * 2,
                GameConstants.dialogHeight,
                true, 2, false, null);

        this.backScreen = backScreen;

        this.parent = nextScreen;

        // Показываем текст подтверждения
        setGame(new InfoPanel(Application.texts.get(OptionsMenu.language, textID)));
    }

    public final boolean onSoftRight()
    {
        if (this.findItem(Screen.RIGHT_ID) != null && parent != null) {
            this.active = true;
            return true;
        }
        return false;
    }

    public final boolean onSoftLeft()
    {
        if (this.findItem(Screen.LEFT_ID) != null && backScreen != null) {

            // Возвращаемся на предыдущий экран
            Screen.setCurrent(backScreen);
            return true;
        }
        return false;
    }
}
