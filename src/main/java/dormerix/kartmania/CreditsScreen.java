/*
 * Credits dialog whose body joins the translated title, the version label, Application.version and
 * the credits text, with encoded "++" spacers between the blocks, and passes it to setText with
 * "+" as the second argument. Only the right (Back) soft key acts: it returns to a new HelpMenu.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class CreditsScreen extends DialogWindow {
    
  public CreditsScreen() {

    super(GameConstants.dialogMargin, GameConstants.dialogY, Application.screenWidth - 2 * GameConstants.dialogMargin, GameConstants.dialogHeight, false);
    onResume();

    setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "ID_CREDITS")));
    String data = Application.texts.get(OptionsMenu.language, "GAME_TITLE");
    data = new StringBuffer().append(data).append(Application.kimberlyFont.encode("++")).toString();
    data = new StringBuffer().append(data).append(Application.texts.get(OptionsMenu.language, "GAME_VERSION")).toString();
    // Literal strings (the version and the spacers) go through kimberlyFont.encode, while strings
    // from the text table are appended unchanged.
    data = new StringBuffer().append(data).append(Application.kimberlyFont.encode(Application.version)).toString();
    data = new StringBuffer().append(data).append(Application.kimberlyFont.encode("++")).toString();
    data = new StringBuffer().append(data).append(Application.texts.get(OptionsMenu.language, "ID_CREDITS_TEXT")).toString();              
    setText(data,"+");
   	setSoftKeys(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
  }

  public final boolean onSoftLeft() {

    // Returning false leaves the left key unhandled; no left soft-key image is set.
    return false;
  }
  
  public final boolean onSoftRight() {

    Screen.setCurrent(new HelpMenu());
    return true;
  }
}
