/*
 * Screen-space rain overlay tied to the human racer's speed. init must run before update or
 * render, as it loads the drop and splash images and scatters 120 drops with speeds 1 to 5. mode 0
 * turns everything off, mode 2 moves small white squares slowly, and any other value draws image
 * drops falling fast plus short-lived splash sprites. Drops wrap around the screen edges, and
 * faster racing means less sideways drift.
 */
package dormerix.kartmania;

import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import java.util.Random;
import java.util.Vector;

public final class RainEffect {
	private int dropCount;
	private int slowDropCount;
	private int[] dropX;
	private int[] dropY;
	private int[] dropSpeed;
	private Random random;
	private int nextSpawnTimer;
	int mode;
	private GameImage[] dropImages;
	private GameImage[] splashImages;
	private Vector splashes;
	private long lastSplashTime;
	private long nextSplashTime;

	public RainEffect() {
		int[] colors = new int[]{5592422, 4473941, 6710903, 3355460};
		this.dropX = null;
		this.dropY = null;
		this.dropSpeed = null;
		this.mode = 1;
		this.dropImages = null;
		this.splashImages = null;
		this.splashes = new Vector();
		this.lastSplashTime = 0L;
		this.nextSplashTime = 0L;
	}

	public final void init(int n, int n2) {
		if (this.dropImages == null) {
			this.dropImages = new GameImage[3];
		}
		this.dropImages[0] = ImageCache.getImage("/rain_drop_1.png");
		this.dropImages[1] = ImageCache.getImage("/rain_drop_2.png");
		this.dropImages[2] = ImageCache.getImage("/rain_drop_3.png");
		if (this.splashImages == null) {
			this.splashImages = new GameImage[3];
		}
		this.splashImages[0] = ImageCache.getImage("/scr_rain_1.png");
		this.splashImages[1] = ImageCache.getImage("/scr_rain_2.png");
		this.splashImages[2] = ImageCache.getImage("/scr_rain_3.png");
		this.dropCount = 120;
		this.slowDropCount = 120;
		// Both modes index the same arrays, so they are sized for the larger count.
		int totalDrops = this.dropCount;
		if (this.slowDropCount > this.dropCount) {
			totalDrops = this.slowDropCount;
		}
		this.random = new Random();
		this.dropX = new int[totalDrops];
		this.dropY = new int[totalDrops];
		this.dropSpeed = new int[totalDrops];
		int n5 = 0;
		while (n5 < totalDrops) {
			this.dropX[n5] = Math.abs(this.random.nextInt()) % Application.screenWidth;
			this.dropY[n5] = Math.abs(this.random.nextInt()) % Application.screenHeight;
			// nextInt(5) yields 0 to 4, giving speeds 1 to 5.
			this.dropSpeed[n5] = Math.abs(this.random.nextInt(5)) + 1;
			++n5;
		}
		this.nextSpawnTimer = 0;
	}

	public final void update(float f) {
		int n;
		if (this.mode == 0) {
			return;
		}
		// Drift per speed unit is -5 when slow, -3 above 0.25, -2 above 0.5 and -1 above 0.75.
		int windSpeed = -5;
		float speed = 0.0f;
		Racer racer = GameController.getHumanPlayer();
		if (racer != null) {
			speed = Math.abs(racer.speed);
		}
		if (speed > 1.0f) {
			windSpeed = -1;
		} else if (speed > 0.75f) {
			windSpeed = -1;
		} else if (speed > 0.5f) {
			windSpeed = -2;
		} else if (speed > 0.25f) {
			windSpeed = -3;
		}
		if (this.mode == 2) {
			// Integer division truncates, so -5 becomes -2; a drop of speed 3 then moves 6 pixels
			// left and 12 down per call.
			n = windSpeed / 2;
			int n2 = 0;
			while (n2 < this.slowDropCount) {
				this.dropX[n2] = this.dropX[n2] + n * this.dropSpeed[n2];
				// Adding one screen width wraps a drop that left the left edge back onto the
				// right.
				if (this.dropX[n2] < 0) {
					this.dropX[n2] = this.dropX[n2] + Application.screenWidth;
				}
				this.dropY[n2] = this.dropY[n2] + 4 * this.dropSpeed[n2];
				if (this.dropY[n2] > Application.screenHeight) {
					this.dropY[n2] = this.dropY[n2] - Application.screenHeight;
				}
				++n2;
			}
		} else {
			// Doubling gives -10 per speed unit when slow, with a fall of 24 per unit.
			n = windSpeed << 1;
			int n3 = 0;
			while (n3 < this.dropCount) {
				this.dropX[n3] = this.dropX[n3] + n * this.dropSpeed[n3];
				if (this.dropX[n3] < 0) {
					this.dropX[n3] = this.dropX[n3] + Application.screenWidth;
				}
				this.dropY[n3] = this.dropY[n3] + 24 * this.dropSpeed[n3];
				if (this.dropY[n3] > Application.screenHeight) {
					this.dropY[n3] = this.dropY[n3] - Application.screenHeight;
				}
				++n3;
			}
		}
		// f is in seconds; the timer restarts at 3000 to 3999 milliseconds.
		this.nextSpawnTimer -= (int) (f * 1000.0f);
		if (this.nextSpawnTimer <= 0) {
			Math.abs(this.random.nextInt());
			Math.abs(this.random.nextInt());
			this.nextSpawnTimer = 3000 + Math.abs(this.random.nextInt()) % 1000;
			Math.abs(this.random.nextInt());
		}
		// A new splash appears every 400 to 799 milliseconds.
		if (Application.now() > this.nextSplashTime) {
			RainSplash splash = new RainSplash();
			splash.posX = Math.abs(this.random.nextInt() % Application.screenWidth);
			splash.posY = Math.abs(this.random.nextInt() % Application.screenHeight);
			// The stage starts at 0 or 1; it picks both the sprite and the fall rate of 6, 12 or
			// 20 pixels per second.
			splash.pointerId = Math.abs(this.random.nextInt() % 2);
			splash.timeMillis = 0L;
			this.splashes.addElement(splash);
			this.lastSplashTime = Application.now();
			this.nextSplashTime = this.lastSplashTime + (400L + Math.abs(this.random.nextLong() % 400L));
		}
		int n4 = this.splashes.size();
		int n5 = n4 - 1;
		// Walking backwards lets removeElementAt drop an entry without shifting those still to be
		// visited.
		while (n5 >= 0) {
			RainSplash splashProps = (RainSplash) this.splashes.elementAt(n5);
			long frameDelta = Application.frameDelta;
			if (splashProps.pointerId == 0) {
				splashProps.posY += (float) frameDelta * 6.0f / 1000.0f;
			} else if (splashProps.pointerId == 1) {
				splashProps.posY += (float) frameDelta * 12.0f / 1000.0f;
			}
			if (splashProps.pointerId == 2) {
				splashProps.posY += (float) frameDelta * 20.0f / 1000.0f;
			}
			splashProps.timeMillis += frameDelta;
			// Each stage lasts just over 300 milliseconds; a splash past stage 2 is removed.
			if (splashProps.timeMillis > 300L) {
				splashProps.pointerId++;
				splashProps.timeMillis = 0L;
			}
			if (splashProps.pointerId > 2) {
				this.splashes.removeElementAt(n5);
			}
			--n5;
		}
	}

	public final void render() {
		int n5;
		int dropStep;
		float speed;
		if (this.mode == 0) {
			return;
		}
		dropStep = 2;
		speed = 0.0f;
		Racer racer = GameController.getHumanPlayer();
		if (racer != null) {
			speed = Math.abs(racer.speed);
		}
		// Above speed 1 every drop is drawn; otherwise only every second one.
		if (speed > 1.0f) {
			dropStep = 1;
		} else if (speed > 0.75f) {
			dropStep = 2;
		} else if (speed > 0.5f) {
			dropStep = 2;
		} else if (speed > 0.25f) {
			dropStep = 2;
		}
		if (this.mode == 2) {
			Painter.setColor(16777215);
			n5 = 0;
			while (n5 < this.slowDropCount) {
				Painter.fillRect(this.dropX[n5], this.dropY[n5], 2, 2);
				n5 += dropStep;
			}
			return;
		} else {
			n5 = 0;
			while (n5 < this.dropCount) {
				int dropType = 0;
				// The image is chosen again on every render, so each drop switches between the
				// three images.
				dropType = this.random.nextInt(3);
				Painter.drawImage(this.dropImages[dropType], this.dropX[n5], this.dropY[n5], 20);
				n5 += dropStep;
			}
		}

		int n4 = this.splashes.size();
		n5 = n4 - 1;
		while (n5 >= 0) {
			RainSplash touchSample;
			// update removes splashes past stage 2, so this keeps the sprite index within 0 to 2.
			if ((touchSample = (RainSplash) this.splashes.elementAt(n5)).pointerId <= 2) {
				Painter.drawImage(this.splashImages[touchSample.pointerId], (int) touchSample.posX, (int) touchSample.posY, 36);
			}
			--n5;
		}
	}
}
