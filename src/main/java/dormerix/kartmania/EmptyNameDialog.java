/*
 * Shows a localized info dialog saying an empty name is not allowed, with only an OK soft key;
 * pressing it marks the dialog closed, but only when a parent screen exists.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class EmptyNameDialog extends DialogWindow {

    public EmptyNameDialog(boolean playAudio, int commandKeys, boolean fullScreen, Screen parent) {
        super(GameConstants.dialogMargin, GameConstants.dialogY,
                Application.screenWidth - 2 * GameConstants.dialogMargin,
                GameConstants.dialogHeight, false, 0, false, parent);

        onResume();

        String title = Application.texts.get(OptionsMenu.language, "ID_INFO");
        InfoPanel infoBar = new InfoPanel(title);

        setHeader(infoBar);

        String text = Application.texts.get(OptionsMenu.language, "ID_NO_EMPTY_NAME_ALLOWED");
        setText(text, "+");

        setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
    }

    /**
     * With no parent the dialog stays open and false is returned.
     */
    public final boolean onSoftLeft() {
        if (parent == null) return false;

        super.closed = true;

        return true;
    }

    public final boolean onSoftRight() {
        return false;
    }
}
