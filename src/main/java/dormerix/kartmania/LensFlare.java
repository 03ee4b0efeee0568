/*
 * Draws a lens-flare effect for a fixed sun position. loadFlares must run first to fill the three
 * sprite slots. renderFlare projects the sun through the active camera and lays seven sprites
 * along the line through the screen centre. It draws nothing when graphics are disabled, when the
 * sprites are missing, or when the sun does not project onto the screen.
 */
package dormerix.kartmania;

import dormerix.core.Gfx;
import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import javax.microedition.m3g.Camera;

public final class LensFlare
{
  private static float[] sunPoint = new float[4];
  /**
   * Stays null unless the first sprite loads, and a null array disables rendering.
   */
  private static GameImage[] flareImages = null;

  public static void loadFlares()
  {
    try {
      GameImage flare1Image = ImageCache.getImage("/flare1.png");

      if (flare1Image != null) {
        flareImages = new GameImage[3];
        flareImages[0] = flare1Image;
        flareImages[1] = ImageCache.getImage("/flare2.png");

        flareImages[2] = ImageCache.getImage("/flare3.png");
      }
    }
    catch (Exception ex) {
      Logger.log(1, "Lens image loading failed!");
    }
  }

  public static void renderFlare() {
    if (!OptionsMenu.gfxEnabled) {
      return;
    }

    if (flareImages == null) return;

    // Homogeneous world point; after projection, its first two entries are read as screen
    // coordinates.
    sunPoint[0] = 20.0F;
    sunPoint[1] = 20.0F;
    sunPoint[2] = 20.0F;
    sunPoint[3] = 1.0F;

    Camera camera = CameraController.getCamera();

    if (!Gfx.projectToScreen(camera, Application.screenWidth, Application.screenHeight, sunPoint))
    {
      return;
    }

    // Vector from the sun to the screen centre; its length sets how far the flares spread.
    float vx = Application.screenWidth / 2 - sunPoint[0];
    float vy = Application.screenHeight / 2 - sunPoint[1];

    float len = (float)Math.sqrt(vx * vx + vy * vy);

    float dx = vx / len;
    float dy = vy / len;

    // Forces the vertical step to point up or stay flat, so a sun below the centre still places
    // the flares above it.
    if (dy > 0.0F) {
      dy = -dy;
    }
    // Positive scales place sprites at len, len/2, len/3 and len/8 from the centre, and negative
    // scales place them on the opposite side. For example, on a 240x320 screen with the sun at
    // (60,40), the first sprite lands at (180,40).
    float scale = len;

    int posX = (int)(dx * scale + Application.screenWidth / 2);
    int posY = (int)(dy * scale + Application.screenHeight / 2);
    Painter.drawImage(flareImages[0], posX, posY, 3);

    scale = len / 2.0F;

    posX = (int)(dx * scale + Application.screenWidth / 2);
    posY = (int)(dy * scale + Application.screenHeight / 2);
    Painter.drawImage(flareImages[1], posX, posY, 3);

    scale = len / 3.0F;

    posX = (int)(dx * scale + Application.screenWidth / 2);
    posY = (int)(dy * scale + Application.screenHeight / 2);
    Painter.drawImage(flareImages[2], posX, posY, 3);

    scale = len / 8.0F;

    posX = (int)(dx * scale + Application.screenWidth / 2);
    posY = (int)(dy * scale + Application.screenHeight / 2);
    Painter.drawImage(flareImages[0], posX, posY, 3);

    scale = len / -2.0F;

    posX = (int)(dx * scale + Application.screenWidth / 2);
    posY = (int)(dy * scale + Application.screenHeight / 2);
    Painter.drawImage(flareImages[2], posX, posY, 3);

    scale = len / -4.0F;

    posX = (int)(dx * scale + Application.screenWidth / 2);
    posY = (int)(dy * scale + Application.screenHeight / 2);
    Painter.drawImage(flareImages[0], posX, posY, 3);

    scale = (float)(len / -5.5D);

    posX = (int)(dx * scale + Application.screenWidth / 2);
    posY = (int)(dy * scale + Application.screenHeight / 2);
    Painter.drawImage(flareImages[1], posX, posY, 3);
  }
}
