package dormerix.core;

import dormerix.kartmania.Application;
import dormerix.image.GameImage;
import dormerix.screen.Screen;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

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

    // The URLs that the MIDlet gave platformRequest: headless MicroEmulator opens nothing, it reports each one
    // as an info message ("MIDlet requests that the device handle the following URL: ...") and returns false.
    public static final List<String> platformRequests = new java.util.concurrent.CopyOnWriteArrayList<String>();

    static {
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                String request = "MIDlet requests that the device handle the following URL: ";
                if (text != null && text.startsWith(request)) {
                    platformRequests.add(text.substring(request.length()));
                }
            }
        });
    }

    // Writes target/<name>.jad: the standard attributes plus the given "Key: value" lines; gives its path.
    public static String writeJad(String name, String... attributes) {
        List<String> lines = new ArrayList<String>(Arrays.asList("MIDlet-1: Kart Mania,,dormerix.kartmania.Application",
                "MIDlet-Name: Kart Mania", "MIDlet-Vendor: Dormerix", "MIDlet-Version: 1.0.0", "MIDlet-Jar-URL: kartmania.jar",
                "MicroEdition-Profile: MIDP-2.0", "MicroEdition-Configuration: CLDC-1.1"));
        lines.addAll(Arrays.asList(attributes));
        try {
            return Files.write(Paths.get("target", name + ".jad"), lines).toAbsolutePath().toString();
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
        startToMainMenu(null);
    }

    // The same, with the JAD attributes of the file at jadPath (see writeJad).
    public static void startToMainMenu(String jadPath) {
        start(240, 320, jadPath);
        waitFor("the main menu", new Condition() {
            public boolean holds() {
                Screen screen = Screen.getCurrent();
                if (screen instanceof dormerix.kartmania.LanguageMenu || screen instanceof dormerix.kartmania.SoundQuestionScreen) {
                    press(SOFT_LEFT);
                } else if (screen instanceof dormerix.kartmania.LogoSplash) {
                    press('*');
                }
                return screen instanceof dormerix.kartmania.MainMenu;
            }
        });
    }

    // From the main menu: Quit, Yes; waits until the MIDlet has ended (it saves its record stores as it ends).
    public static void quit() {
        waitForScreen(dormerix.kartmania.MainMenu.class);
        choose(6);
        waitForScreen(dormerix.kartmania.QuitScreen.class);
        press(SOFT_LEFT);
        waitFor("the MIDlet to end", new Condition() {
            public boolean holds() {
                return Application.instance == null;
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
        send(keyCode);
        settle();
    }

    // Presses and releases a key without waiting for the game to take it.
    public static void send(int keyCode) {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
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

    // Touches the current screen's widget with this tag at its middle, holding the finger for a frame
    // or two as a player does.
    public static void tapItem(int tag) {
        try {
            Method find = Screen.class.getDeclaredMethod("findItem", int.class);
            find.setAccessible(true);
            Object item = find.invoke(Screen.getCurrent(), tag);
            if (item == null) {
                throw new AssertionError("no item " + tag + " on " + Screen.getCurrent());
            }
            touch(item);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    // Touches the current screen's widget that shows this picture (an arrow, a soft key).
    public static void tapImage(GameImage image) {
        for (Object item : (Vector<?>) field(Screen.getCurrent(), "items")) {
            GameImage[] images = (GameImage[]) field(item, "images");
            if (images != null && images[0] == image) {
                touch(item);
                return;
            }
        }
        throw new AssertionError("no such picture on " + Screen.getCurrent());
    }

    private static void touch(Object item) {
        int x = ((Integer) field(item, "left") + (Integer) field(item, "right")) / 2;
        int y = ((Integer) field(item, "top") + (Integer) field(item, "bottom")) / 2;
        canvas().pointerPressed(x, y);
        settle();
        canvas().pointerReleased(x, y);
        settle();
    }

    // Reads a field that the game keeps to itself; a static one when target is a Class.
    public static Object field(Object target, String name) {
        Object owner = target instanceof Class ? null : target;
        for (Class<?> type = owner == null ? (Class<?>) target : target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }
        throw new AssertionError("no field " + name + " in " + target);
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
