/*
 * Language picker shown on first launch that lists seven language names. Choosing one loads that
 * language's texts, stores its index in OptionsMenu.language and moves on to the sound question.
 */
package dormerix.kartmania;

import dormerix.core.TextBank;

public final class LanguageMenu extends MenuScreen {
    public LanguageMenu() {
        addEntry(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_ENGLISH"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_GERMAN"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_SPANISH"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_ITALIAN"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_FRENCH"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_PORTUGUESE"));
        addEntry(Application.texts.get(OptionsMenu.language, "ID_LANGUAGE_BRASIL"));
        buildButtons();
        setSoftKeysLabeled(GameAssets.sbOkImage, GameAssets.sbOkSelImage, Application.texts.get(OptionsMenu.language, "SOFT_BUTTON_SELECT"),
                null, null, null);
        // The constructor itself selects entry 0 at once, which sets language 0 and shows the
        // sound question.
        onItemSelected(0);
    }

    public final void onItemSelected(int lang) {
        // Texts are reloaded only for a non-zero index; for 0 the current bank stays.
        if (lang != 0)
            Application.texts = TextBank.load("/gameTexts.EEE", lang);
        OptionsMenu.language = lang;
        Application.showSoundQuestion();
    }

    public final boolean activateItem(int id, boolean hideAfterSelect) {
        // Ids from 1000 up map to language indices by subtracting 1000, so 1003 selects index 3;
        // smaller ids go to MenuScreen.
        if (id >= 1000) {
            onItemSelected(id - 1000);
            return true;
        } else {
            return super.activateItem(id, hideAfterSelect);
        }
    }

    /**
     * Returning false leaves the right soft key unhandled.
     */
    public final boolean onSoftRight() {
        return false;
    }

    public final boolean onSoftLeft() {
        onItemSelected(selectedIndex);
        return true;
    }
}
