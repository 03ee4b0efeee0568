/*
 * Static race HUD, kept as class-level state that other code fills through the setters and then
 * paints once per frame with draw. updateTime accumulates the clock that makes the full nitro
 * gauge blink. setDisplayedTime and setLap only encode text through the font when their value
 * changes. draw paints the race time, the place row (only when RaceScreen.hasCheckpoints), the
 * speed readout, the gear bar, the nitro gauge and the track progress column. loadImages must run
 * before draw, because draw reads the sizes of the images it loads.
 */
package dormerix.kartmania;

import java.util.Vector;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.core.Gfx;

public final class GameHud
{
  private static dormerix.image.GameImage positionIcon = null;
  private static dormerix.image.GameImage hudBackground = null;
  private static dormerix.image.GameImage hudProgress = null; 
  private static dormerix.image.GameImage nitroGauge = null;
  /**
   * progress is treated as 0..1 and clamped in draw; speed is shown multiplied by 200; nitro equal
   * to 1 means full and makes the gauge blink.
   */
  private static float speed = 0, progress = 0, nitro = 0;
  private static int lap;
  private static int lapCount;
  private static float elapsedTime = 0.0f;
  private static float nitroTime = 0.0f;
  private static long raceTime = 0;
  private static long displayedTime = 0;  
  
  /**
   * lap, lapCount and nitroTime are left untouched. The time goes through setDisplayedTime, so it
   * is re-encoded only if the displayed value was not already 0.
   */
  public static void reset() {
    speed = 0;
    progress = 0;
    nitro = 0;
    raceTime = 0;  
    setDisplayedTime(0);
    elapsedTime = 0.0f;
  } 
  
  /**
   * The second argument becomes the speed and the first the progress, the reverse of their order
   * in the signature.
   */
  public static void setSpeedometer(float value, float d) {
    speed = d;
    progress = value;
  }  
  
  public static void setNitro(float value) {
    nitro = value;
  } 
   
  /**
   * elapsedTime never resets here and drives the nitro blink phase; nitroTime counts only while
   * nitro is exactly 1 and drops to 0 otherwise.
   */
  public static void updateTime(float time) {
    elapsedTime += time;
    if(nitro == 1) {
      nitroTime += time;
    } else {
      nitroTime = 0;
    }
  }
  
  public static void setDisplayedTime(long value) {
    if(displayedTime != value) {
      displayedTime = value;
      Application.kimberlyFont.encode(formatTime(value));
    }
  }
  
  /**
   * Shows l+1 capped at lc, so l=2 with lc=3 and l=3 with lc=3 both show "3/3".
   */
  public static void setLap(int l, int lc) {
    if(l != lap || lc != lapCount) {
      Application.kimberlyFont.encode(String.valueOf(Math.min(l+1, lc))+"/"+lc);
      lap = l;
      lapCount = lc;
    }
  }  
  
  public static void setRaceTime(long time) {
    raceTime = time;  
  }  
  
  /**
   * Any exception is swallowed, so the fields assigned before the failure keep their images and
   * the rest keep their old values.
   */
  public static void loadImages() { 
    try {
      positionIcon = ImageCache.getImage("/position.png");
      ImageCache.getImage("/player.png");
      hudBackground = ImageCache.getImage("/hud_1.png");
      hudProgress = ImageCache.getImage("/hud_2.png");
      nitroGauge = ImageCache.getImage("/hud_3.png");
    }   
    catch (Exception ex) {}   
  }  
  
   
  public static void drawZeroTime() { 
    Gfx.stringWidth(Application.kimberlyFont.encode( " 00:00:00 "), 0); 
  }  
  
  private static final Vector streakAnimation = new Vector();
    
  public static void draw() {
    String text;
    Painter.setClip(0, 0, Application.screenWidth, Application.screenHeight);
    
    // The top row sits at one twentieth of the screen height; the text is centred vertically on
    // the gradient image.
    int weatherGradientTop = Application.screenHeight / 20;
    Painter.drawImage(GameAssets.weatherGradientImage, Application.screenWidth, weatherGradientTop, 24); 
    Gfx.drawNumber((int) raceTime, Application.screenWidth - 4, weatherGradientTop + GameAssets.weatherGradientImage.getHeight() / 2 - Application.kimberlyFont.getHeight() / 2 + 1, 24, 0); 
    Painter.drawImage(GameAssets.flagSingleImage, Application.screenWidth - GameAssets.weatherGradientImage.getWidth(), weatherGradientTop+ GameAssets.weatherGradientImage.getHeight() / 2, 3); 
    
    // The second row moves down by 1.7 gradient heights: with a 20 px gradient that is 34 px.
    weatherGradientTop = weatherGradientTop  + (GameAssets.weatherGradientImage.getHeight() * 17) / 10;
    if(RaceScreen.hasCheckpoints()) {
      Painter.drawImage(GameAssets.weatherGradientImage, Application.screenWidth + GameAssets.weatherGradientImage.getWidth() / 6, weatherGradientTop, 24); 
      Gfx.drawNumber(GameController.getHumanPlayer().getPlace(), Application.screenWidth - 4, weatherGradientTop + GameAssets.weatherGradientImage.getHeight() / 2 - Application.kimberlyFont.getHeight() / 2 + 1, 24, 0); 
      Painter.drawImage(GameAssets.alarmClockImage, Application.screenWidth + GameAssets.weatherGradientImage.getWidth() / 6 - GameAssets.weatherGradientImage.getWidth(), weatherGradientTop + GameAssets.weatherGradientImage.getHeight() / 2, 3);          
    } 

    Painter.drawImage(hudBackground, 0, Application.screenHeight, 36);

    // Pads to at least three digits: speed 0.25 gives 50, shown as "050"; four-digit values pass
    // through unpadded.
    long w = (long)(speed * 200.0f);

    text = w + "";
    if(text.length() < 3) { 
      text = "0" + text;
    }
    if(text.length() < 3) {
      text = "0" + text;      
    }
    Gfx.drawText(Application.kimberlyFont.encode(text), 0, Application.screenHeight - hudBackground.getHeight() / 3, 20, 0);
    
    int x = Application.screenWidth / 6, y = Application.screenHeight-(hudBackground.getHeight() / 4);
    float p;
    // The clamp writes back to the field, so the stored progress stays in 0..1 after the first
    // draw.
    if(progress < 0) {
      progress = 0;
    }
    if(progress > 1) {
      progress = 1;
    }
    // The bar shows the fractional part of progress times 5, with a floor of 0.1: progress 0.46
    // gives 2.3, so 0.3 of the bar width.
    p = progress * 5;
    p -= (int)p;
    if(p < 0.1f) {
      p = 0.1f;
    }
    int width = (int)(p * hudProgress.getWidth());
    Painter.drawRegion(hudProgress,0, 0, width, hudProgress.getHeight(), 0, x,y, 20);
    // The digit is the integer part plus one (0.46 gives 3, 1.0 gives 6) and is forced to 0 while
    // speed is exactly 0.
    p = (int)(progress * 5) + 1;
    if(speed == 0) {
      p = 0;  
    }
    x = Application.screenWidth / 6 + hudProgress.getWidth() + 1;
    y -= (hudProgress.getHeight() - hudBackground.getHeight() / 3);    
    Gfx.drawText(Application.kimberlyFont.encode((int)p +""), x, Application.screenHeight - hudBackground.getHeight() / 4, 20, 0);
    
    drawNitroGauge();    
      
    // Track progress bar, hidden in modes 1 and 5 and in the tutorial unless its last step was 5
    if(GameModeMenu.mode != 5 && GameModeMenu.mode != 1 &&
       (TutorialWindow.mode == 0 || (TutorialWindow.mode == 1 && TutorialWindow.lastStep == 5))) 
    {
      // The column starts at one fifth of the screen height and is three fifths tall; each edge is
      // drawn twice, one pixel apart, for a double-width outline.
      x = Application.screenWidth / 30;
      y = Application.screenHeight / 5;
      width = positionIcon.getWidth() / 2;
      int height = y * 3;
      float l;
      
      Painter.setColor(0);            
      Painter.drawLine(x, y,  x + width, y);
      Painter.drawLine(x, y - 1,  x + width, y - 1);
      Painter.drawLine(x, y, x, y + height);
      Painter.drawLine(x - 1, y - 1, x - 1, y + height + 1);
      Painter.drawLine(x + width, y, x + width, y + height);
      Painter.drawLine(x + width + 1, y - 1, x + width + 1, y + height + 1);
      Painter.drawLine(x, y + height, x + width, y + height);
      Painter.drawLine(x - 1, y + height + 1, x + width + 1, y + height + 1);
            
      l = GameController.track.animation.nodes.size();      
      int i= 1, h;
      float f;
      // one mark every 20 track nodes
      l = (int)l / (20 / 1) * (20 / 1);
      while((f = (20 / 1 * i) / l) < 1) {
        h = y + height - (int)(f * height);
        Painter.drawLine(x, h,  x + width, h);
        Painter.drawLine(x, h + 1, x + width, h + 1);
        i++;
      }
      // The marker height is currentIndex over the rounded count, capped at 1: index 60 of 120
      // sits halfway up. The icon is drawn 1.5 column widths right of the column's left edge.
      f = (float)GameController.track.animation.currentIndex / l;
      if(f > 1) {
        f = 1;  
      }  
      h = y + height - (int)(f * height);
      x += width * 3/2;
      Painter.drawImage(positionIcon, x, h - positionIcon.getHeight() / 2, 20);
    }
  }
  
  /**
   * While nitro is full the gauge blinks from elapsedTime: it is hidden whenever the millisecond
   * value mod 400 exceeds 200. At 0.25 s v is 250, so it is hidden.
   */
  private static void drawNitroGauge() {    
    boolean nitroDraw;
    
    if(nitro == 1) {
      int v = (int)(elapsedTime * 1000);
      if(v % 400 > 200) {
        nitroDraw = false;
      } else {
        nitroDraw = true;  
      }    
    } else {
      nitroDraw = true;
    }
    
    if(nitroDraw) {    
      int x = Application.screenWidth / 5, y = Application.screenHeight - (hudBackground.getHeight() / 12);

      // The ready text appears only while the gauge is visible, the player has not finished and
      // updates are running; pointer devices get the _TS text key.
      if(nitro == 1 && !GameController.getHumanPlayer().hasFinished() && !Application.getGameController().isUpdatesPaused()) {
        Painter.setClip(0, 0, Application.screenWidth,  Application.screenHeight);
        Gfx.drawWrappedText(Application.texts.get(OptionsMenu.language, Application.hasPointerEvents ? "ID_NITRO_READY_TS" : "ID_NITRO_READY"), Application.screenWidth >> 1, Application.screenHeight/4, 17, 0, Application.screenWidth);
      }    
    
      // The gauge is four image widths long at full nitro and is tiled left to right: nitro 0.6
      // with a 30 px image gives 72 px, which is two full tiles and a 12 px remainder.
      int w = (int)(4 * nitro * nitroGauge.getWidth());
    
      if(w <= nitroGauge.getWidth()) {
        Painter.drawRegion(nitroGauge,0, 0, w, nitroGauge.getHeight(), 0, x, y, 20);
      }
      else {    
        while(w >= nitroGauge.getWidth()) {
          Painter.drawRegion(nitroGauge,0, 0, nitroGauge.getWidth(), nitroGauge.getHeight(), 0, x, y, 20);
          w -= nitroGauge.getWidth();
          x += nitroGauge.getWidth();
        }
        Painter.drawRegion(nitroGauge,0, 0, w, nitroGauge.getHeight(), 0, x, y, 20);
      }    
    }
  }
 
  /**
   * Despite the local names, the fields are whole minutes, seconds and hundredths: 75430 ms gives
   * "01:15:43". The minutes field is not capped.
   */
  public static String formatTime(long t) {
    StringBuffer sb = new StringBuffer();
    long seconds = t / 1000;
    long h = seconds / 60;
    long m = seconds % 60;
    long ms = (t % 1000) / 10;
    if(h < 10) {
      sb.append(0);
    }
    sb.append(h);
    sb.append(":");
    if(m < 10) {
      sb.append(0);
    }
    sb.append(m);
    sb.append(":");
    if(ms < 10) {
      sb.append(0);
    }
    sb.append(ms);    
    return sb.toString();
    
  } 
   
}
