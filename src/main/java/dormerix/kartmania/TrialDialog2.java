/*
 * A dialog telling the user that a feature is missing from the trial build. Only the right soft
 * key gets an image, and it returns to a new main menu; the left key does nothing and returns
 * false.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

/**
 * Функция недоступна в ознакомительной версии
 */
public final class TrialDialog2 extends DialogWindow
{
    public TrialDialog2()
    {
        super(GameConstants.dialogMargin,
                GameConstants.dialogY,
                Application.screenWidth - GameConstants.dialogMargin * 2,
                GameConstants.dialogHeight, false);

        onResume();
        // Заголовок диалога
        setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_TRIAL_VERSION")));

        setText(Application.texts.get(OptionsMenu.language, "ID_NOT_AVAILABLE_IN_TRIAL"), "+");
        setSoftKeys(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
    }

    public final boolean onSoftRight()
    {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onSoftLeft() {
        return false;
    }
}
