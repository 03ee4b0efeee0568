package dormerix.kartmania;

import dormerix.core.TextBank;

public final class LanguageMenu extends MenuScreen {
    public LanguageMenu() {
        addItem(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_ENGLISH"));
        addItem(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_GERMAN"));
        addItem(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_SPANISH"));
        addItem(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_ITALIAN"));
        addItem(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_FRENCH"));
        addItem(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_PORTUGUESE"));
        addItem(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_BRASIL"));
        layoutItems();
        setSoftKeysLabeled(GameAssets.sbOkImage, GameAssets.sbOkSelImage, Application.texts.get(OptionsMenu.language, "SOFT_BUTTON_SELECT"),
                null, null, null);
        onItemSelected(0);
    }

    public final void onItemSelected(int lang) {
        if (lang != 0)
            Application.texts = TextBank.load("/gameTexts.EEE", lang);
        OptionsMenu.language = lang;
        Application.showSplash();
    }

    public final boolean activateItem(int id, boolean hideAfterSelect) {
        if (id >= 1000) {
            onItemSelected(id - 1000);
            return true;
        } else {
            return super.activateItem(id, hideAfterSelect);
        }
    }

    public final boolean onSoftRight() {
        return false;
    }

    public final boolean onSoftLeft() {
        onItemSelected(selectedIndex);
        return true;
    }
}
