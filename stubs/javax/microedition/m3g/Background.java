/*
 * Stand-in for JSR-184 (Mobile 3D Graphics, M3G), whose renderer is not
 * available on the emulator (MicroEmulator). It holds what the game gives it
 * and draws nothing.
 */
package javax.microedition.m3g;

/** Stand-in for M3G Background: keeps its image (null allowed), image modes, crop and colour. */
public class Background extends Object3D {

    private Image2D image;
    /** M3G's BORDER (32), the default. */
    private int imageModeX = 32;
    private int imageModeY = 32;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;
    private int color;

    public Background() {
    }

    public void setImage(Image2D image) {
        this.image = image;
    }

    public void setImageMode(int modeX, int modeY) {
        this.imageModeX = modeX;
        this.imageModeY = modeY;
    }

    public void setCrop(int x, int y, int width, int height) {
        this.cropX = x;
        this.cropY = y;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    public void setColor(int argb) {
        this.color = argb;
    }
}
