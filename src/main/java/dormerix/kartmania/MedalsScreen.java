/*
 * Shows one track at a time: its flag, its name and its count of each of three medal types. Arrow
 * widgets and left/right handlers cycle through the tracks. The selection is static, so reopening
 * the screen returns to the last track viewed. loadTrackMedals refreshes the cached labels and
 * flag whenever the selection changes, and paintContent only draws from that cache.
 */
package dormerix.kartmania;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.screen.Widget;
import dormerix.screen.WaveLabel;

public final class MedalsScreen extends GameOverlay
{
  /**
   * Index into TrackSelectScreen.flagImages and BestResults.trackKeys, shared by every instance.
   */
  private static int selectedIndex = 0;
  private GameImage flagImage;
  /**
   * Font-encoded medal count labels, one per medal type, rebuilt by loadTrackMedals.
   */
  private String[] labels = new String[3];

  public final void onResume() {
  }

  public MedalsScreen() {
    setSoftKeys(null, null, GameAssets.sbBackImage, GameAssets.sbBackImage);

    setHeader(new InfoPanel(Application.texts.get(OptionsMenu.language, "WORLD_CUP_MEDALS")));

    loadTrackMedals();

    int posY = Application.screenHeight / 2 - GameAssets.scrollLeftImage.getHeight() / 2;

    // The arrows carry ids 100 and 101, which the handlers look up; the right arrow is mirrored
    // with scale -1.
    WaveLabel left = new WaveLabel(Application.screenWidth / 2 - 120, posY, GameAssets.scrollLeftImage, GameAssets.scrollLeftWImage, 100);

    left.setParent(this);
    left.setScale(1.0F);
    addItem(left);

    WaveLabel right = new WaveLabel(Application.screenWidth / 2 + 120 - GameAssets.scrollRightImage.getWidth(), posY, GameAssets.scrollRightImage, GameAssets.scrollRightWImage, 101);

    right.setParent(this);
    right.setScale(-1.0F);
    addItem(right);
  }

  public final void paintContent()
  {
    // Places the flag at a quarter of the height, the name at half the height, and the medals one
    // sixth of the height lower.
    int offY = Application.screenHeight / 4;
    Painter.drawImage(this.flagImage, Application.screenWidth / 2, offY, 3);

    this.flagImage.getHeight();

    offY = Application.screenHeight / 2;
    Painter.drawImage(GameAssets.selectImage, Application.screenWidth / 2, offY, 3);

    Gfx.drawText(Application.texts.get(OptionsMenu.language, BestResults.trackKeys[selectedIndex]), Application.screenWidth / 2, offY, 3, 0);

    offY += Application.screenHeight / 6;

    int startX = Application.screenWidth / 2 - 120;
    int medalSize = GameAssets.medalImages[0].getWidth();

    for (int i = 0; i < 3; i++)
    {
      String text = this.labels[i];

      // Medal i is centred at startX + 80i + 40, so the medals sit 80 pixels apart around the
      // middle. Its label starts a quarter of a medal width right of that centre: a width of 32 at
      // i = 0 gives startX + 48.
      int textX = startX + (i * 40 << 1) + 40 + 3 * medalSize / 4 - medalSize / 2;

      Gfx.drawText(text, textX, offY + GameAssets.medalImages[0].getHeight() / 2, 6, 2);

      Painter.drawImage(GameAssets.medalImages[i], startX + (i * 40 << 1) + 40 - medalSize / 2, offY, 17);
    }
  }

  public final boolean onSoftRight()
  {
    Screen.setCurrent(new WorldCupMenu());
    return true;
  }

  public final boolean onLeftPressed() {
    Widget left = findItem(100);

    if (left != null) {
      left.setPressed(true);
      return true;
    }

    return false;
  }

  public final boolean onRightPressed() {
    Widget right = findItem(101);

    if (right != null) {
      right.setPressed(true);
      return true;
    }

    return false;
  }

  public final boolean activateItem(int item, boolean keyMode) {
    if (super.activateItem(item, keyMode))
    {
      return true;
    }

    // Only non-key activation of an arrow cycles the track, and it clears the selection first.
    if (keyMode == false) {
      clearSelection();

      if (item == 100) {
        onLeft();
        return true;
      }if (item == 101) {
        onRight();
        return true;
      }

    }

    return false;
  }

  public final boolean onLeft()
  {
    // Wraps from the first track to the last: 0 becomes length - 1.
    selectedIndex -= 1;
    if (selectedIndex < 0) {
      selectedIndex = TrackSelectScreen.flagImages.length - 1;
    }

    loadTrackMedals();

    return true;
  }

  public final boolean onRight()
  {
    selectedIndex += 1;
    if (selectedIndex >= TrackSelectScreen.flagImages.length) {
      selectedIndex = 0;
    }

    loadTrackMedals();

    return true;
  }

  public final boolean onSelect()
  {
    return onSoftLeft();
  }

  private void loadTrackMedals() {
    // Each label reads "x " followed by the value AchievementsMenu.findItemAt returns for this
    // track and medal index.
    this.labels[0] = Application.kimberlyFont.encode(new StringBuffer().append("x ").append(AchievementsMenu.findItemAt(selectedIndex, 0)).toString());

    this.labels[1] = Application.kimberlyFont.encode(new StringBuffer().append("x ").append(AchievementsMenu.findItemAt(selectedIndex, 1)).toString());

    this.labels[2] = Application.kimberlyFont.encode(new StringBuffer().append("x ").append(AchievementsMenu.findItemAt(selectedIndex, 2)).toString());

    try
    {
      // If the image fails to load, the previous flag stays.
      this.flagImage = ImageCache.getImage(TrackSelectScreen.flagImages[selectedIndex]);
    } catch (Exception ex) {
    }
  }
}
