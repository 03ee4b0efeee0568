/*
 * Splash screen that shows three logo images in turn, each centred over a white fill. It advances
 * to the next logo on a key press, a pointer release or after 3 seconds of update time. After the
 * third logo it marks itself closed, removes the logos from the image cache, clears the current
 * screen and calls Application.showSplash.
 */
package dormerix.kartmania;

import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;

public final class LogoSplash extends Screen {
  private int logoIndex;
  private GameImage[] logos = new GameImage[3];
  private int[] logoBackgrounds ={ 0xFFFFFFFF,0xFFFFFFFF,0xFFFFFFFF};
  
  private float logoTime = 0.0f;
  
  public LogoSplash() { 
    logos[0] = ImageCache.getImage("/logo1.png");
    logos[1] = ImageCache.getImage("/logo2.png");
    logos[2] = ImageCache.getImage("/logo3.png");
    logoTime = 0;
    logoIndex = 0;
  }
  
  public final void paintBackground() {
  }
  
  public final void paintContent() {
    Painter.setColor(logoBackgrounds[logoIndex]);
    Painter.fillRect(0, 0, Application.screenWidth, Application.screenHeight);
    // A logo that failed to load leaves only the white fill for that slot.
    if (logos[logoIndex] != null) {
      Painter.drawImage(logos[logoIndex], Application.screenWidth/2, Application.screenHeight/2,
                        3);
    }      
  }  
  
  public final boolean handleKey(KeyEvent event) {
    // Only key presses advance; releases are still reported as handled.
    if (!event.pressed) return true;
    logoTime = 0;
    // Resetting logoTime gives the next logo a full 3 seconds from the manual advance.
    logoIndex++;
    if(logoIndex >= logos.length) {
      closed = true;
      if (logos[0] != null) ImageCache.removeImage(logos[0]);        
      if (logos[1] != null) ImageCache.removeImage(logos[1]);    
      if (logos[2] != null) ImageCache.removeImage(logos[2]);    
      setCurrent(null);
      Application.showSplash();
    }
    return true;
  }  
  
  /**
   * Advances on pointer release; a press returns false, leaving it unhandled.
   */
  public final boolean handlePointer(PointerEvent event) {
    if (!event.pressed) {
      logoTime = 0;
      logoIndex++;
      if(logoIndex >= logos.length) {
        closed = true;
        if (logos[0] != null) ImageCache.removeImage(logos[0]);        
        if (logos[1] != null) ImageCache.removeImage(logos[1]);        
        if (logos[2] != null) ImageCache.removeImage(logos[2]);        
        setCurrent(null);
        Application.showSplash();
      }
      return true;
    }
    return false;
  }  
  
  public final void update(float time) {
    logoTime += time;
    // update advances only after more than 3 seconds have built up, so a slow frame can end a logo
    // late but never skips one.
    if(logoTime > 3.0f) {
      logoTime = 0.0f;
      logoIndex++;
      if(logoIndex >= logos.length) {
        closed = true;
        if (logos[0] != null) ImageCache.removeImage(logos[0]);        
        if (logos[1] != null) ImageCache.removeImage(logos[1]);        
        if (logos[2] != null) ImageCache.removeImage(logos[2]);    
        setCurrent(null);
        
        Application.showSplash();
      }
    }
  }   
}
