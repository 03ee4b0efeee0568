/*
 * Offers the full version with No and Yes buttons below a text box. The selected field holds 0 for
 * No and 1 for Yes, and it tracks the highlighted button through the item id 200 + selected. Up
 * and down both flip it, since there are only two choices. The left soft key or select then opens
 * the main menu for No or the purchase dialog for Yes, and the right soft key always returns to
 * the main menu.
 */
package dormerix.kartmania;

import dormerix.screen.Button;
import dormerix.screen.MessageBox;
import dormerix.screen.Screen;

/**
 * Сообщение об ознакомительной версии
 */
public final class VersionDialog extends GameOverlay
{
    private MessageBox versionText;
    private int selected;

    public VersionDialog()
    {
        selected = 0;

        this.setSoftKeys(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                            GameAssets.sbBackImage, GameAssets.sbBackSelImage);

        // Заголовок окна
        setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_GET_FULL_VERSION_HEADER")));

        // Кнопка "Нет"
        Button noButton = new Button(Application.screenWidth / 2 - GameAssets.selectIconImage.getWidth() / 2,
                                     Application.screenHeight / 2 + 2 * GameAssets.selectIconImage.getHeight(),
                                     null, GameAssets.selectIconImage, GameAssets.selectIconImage, 200);
        // Both buttons are centred horizontally: No sits two icon heights below the screen middle
        // and Yes three.
        noButton.setText(Application.texts.get(OptionsMenu.language, "ID_NO"));
        this.addItem(noButton);

        // Кнопка "Да"
        Button yesButton = new Button(Application.screenWidth / 2 - GameAssets.selectIconImage.getWidth() / 2,
                                     Application.screenHeight / 2 + 3 * GameAssets.selectIconImage.getHeight(),
                                     null, GameAssets.selectIconImage, GameAssets.selectIconImage, 201);
        yesButton.setText(Application.texts.get(OptionsMenu.language, "ID_YES"));
        this.addItem(yesButton);

        selected = 0;
        // No starts highlighted so that selected 0 matches what is shown.
        findItem(200).setSelected(true);

        // Текст с описанием полной версии
        versionText = new MessageBox(false, 0, GameAssets.headerImage.getHeight(),
                                   Application.screenWidth,
                                   Application.screenHeight / 2 - (GameAssets.headerImage.getHeight()));
        // The text box runs from below the header image down to the middle of the screen, above
        // the buttons.
        versionText.setText(Application.texts.get(OptionsMenu.language, "ID_GET_FULL_VERSION_TEXT"));
    }

    public final void onResume()
    {
        contentOffset = 0;
        visibleHeight = viewHeight;
    }

    public final void paintContent()
    {
        versionText.paint();
    }

    public final boolean onSoftRight()
    {
        Screen.setCurrent(new MainMenu());

        return true;
    }

    public final boolean onSoftLeft() {
        if (selected == 0)
        {
            onSoftRight();
        }
        else
        {
            Screen.setCurrent(new BuyFullDialog());
        }

        return true;
    }

    public final boolean onDown() {
        selected = 1 - selected;
        clearFocus();
        findItem(200 + selected).setSelected(true);

        return true;
    }

    public final boolean onUp() {
        selected = 1 - selected;
        clearFocus();
        findItem(200 + selected).setSelected(true);

        return true;
    }

    public final boolean onSelect() {
        return onSoftLeft();
    }

    public final boolean activateItem(int itemID, boolean selected)
    {
        // Here selected means the parameter and this.selected the field. A press clears focus
        // before the base class handles it, and if the base class handles it, the field is set to
        // match whichever button is now selected.
        if(selected)
            clearFocus();

        if(super.activateItem(itemID, selected)) {
            if (findItem(200).isSelected()) {
                this.selected = 0;
            } else if (findItem(201).isSelected()) {
                this.selected = 1;
            }
            return true;
        }

        // A release that the base class did not handle clears the selection, and on either button
        // id it acts like the left soft key with the current choice.
        if(!selected) {
            clearSelection();

            if(itemID >= 200 && itemID <= 201) {
                return onSoftLeft();
            }
        }
        return false;
    }
}
