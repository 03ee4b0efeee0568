package dormerix.core;

import dormerix.kartmania.Application;
import dormerix.screen.Screen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.microemu.app.Headless;

// Runs the real MIDlet in MicroEmulator, headless and in this JVM, and plays it through its canvas.
public final class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public interface Condition {
        boolean holds();
    }

    // Record stores are files in a folder of this JVM's own, so they are kept when the game starts again
    // and no other test sees them.
    static {
        try {
            System.setProperty("user.home", Files.createTempDirectory(Paths.get("target"), "phone-home").toString());
        } catch (IOException ex) {
            throw new AssertionError(ex);
        }
    }

    public static void start(int width, int height, String jad) {
        List<String> args = new ArrayList<String>();
        args.add("--rms");
        args.add("file");
        args.add("--resizableDevice");
        args.add(String.valueOf(width));
        args.add(String.valueOf(height));
        if (jad != null) {
            args.add("--propertiesjad");
            args.add(jad);
        }
        args.add("--usesystemclassloader");
        args.add("dormerix.kartmania.Application");
        Screen.setCurrent(null);
        Headless.main(args.toArray(new String[0]));
        waitFor("the first screen", new Condition() {
            public boolean holds() {
                return Screen.getCurrent() != null;
            }
        });
    }

    public static void start() {
        start(240, 320, null);
    }

    // Starts the game and answers the language list (English) and the sound question (on).
    public static void startToMainMenu() {
        start();
        press(SOFT_LEFT);
        press(SOFT_LEFT);
        waitFor("the main menu", new Condition() {
            public boolean holds() {
                if (Screen.getCurrent() instanceof dormerix.kartmania.LogoSplash) {
                    press('*');
                }
                return Screen.getCurrent() instanceof dormerix.kartmania.MainMenu;
            }
        });
    }

    // Moves down a newly opened menu to the entry and chooses it.
    public static void choose(int entry) {
        for (int i = 0; i < entry; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    public static MainCanvas canvas() {
        return Application.gameCanvas;
    }

    public static void press(int keyCode) {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
        settle();
    }

    public static void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            press(keys.charAt(i));
        }
    }

    public static void tap(int x, int y) {
        canvas().pointerPressed(x, y);
        canvas().pointerReleased(x, y);
        settle();
    }

    // Waits until the game loop has taken every event, and a few frames more.
    public static void settle() {
        waitFor("the events to be handled", new Condition() {
            public boolean holds() {
                return InputQueue.pollKey(false) == null && InputQueue.pollPointer(false) == null;
            }
        });
        sleep(150);
    }

    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen: " + Screen.getCurrent());
            }
            sleep(20);
        }
    }

    public static void waitForScreen(final Class<?> type) {
        waitFor(type.getSimpleName(), new Condition() {
            public boolean holds() {
                return type.isInstance(Screen.getCurrent());
            }
        });
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }
}
