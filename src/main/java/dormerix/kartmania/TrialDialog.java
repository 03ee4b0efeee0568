/*
 * Trial-mode info dialog whose text adds the remaining time and remaining count when those limits
 * are on. OK goes through a start hint toward car selection, and Back returns to the main menu.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class TrialDialog extends DialogWindow {

    public TrialDialog() {
        super(GameConstants.dialogMargin, GameConstants.dialogY,
                Application.screenWidth - 2 * GameConstants.dialogMargin,
                GameConstants.dialogHeight, false);

        onResume();

        String title = Application.texts.get(OptionsMenu.language, "ID_TRIAL_INFO_HEADER");
        InfoPanel infoBar = new InfoPanel(title);

        setHeader(infoBar);

        String text = Application.texts.get(OptionsMenu.language, "ID_TRIAL_INFO_TEXT");

        if (Application.timeLimitEnabled) {
            // timeLeft is divided by 1000 with integer division, so 90500 gives 90; "+" is the
            // same separator later passed to setText.
            text += Application.kimberlyFont.encode("+" + (Application.timeLeft / 1000) + " ");
            text += Application.texts.get(OptionsMenu.language, "ID_DEMO_TIME_LIMIT");
            text += Application.kimberlyFont.encode("+");
        }
        if (Application.countLimitEnabled) {
            text += Application.kimberlyFont.encode("+" + (Application.countLeft) + " ");
            text += Application.texts.get(OptionsMenu.language, "ID_DEMO_LEVEL_LIMIT");
            text += Application.kimberlyFont.encode("+");
        }

        setText(text, "+");

        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
    }

    public final boolean onSoftLeft() {
        // Both target screens are built at this point and handed to the hint in single mode.
        HintDialog.showHint(new CarSelectScreen(), new MainMenu(), HintDialog.MODE_SINGLE, "ID_START");
        return true;
    }

    public final boolean onSoftRight() {
        Screen.setCurrent(new MainMenu());
        return true;
    }
}
