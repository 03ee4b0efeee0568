package dormerix.core;

import java.util.Vector;

// Events from the phone's event thread, waiting for the game loop.
public final class InputQueue {
    private static final Vector keys = new Vector();
    private static final Vector pointers = new Vector();

    public static void addKey(KeyEvent event) {
        add(keys, event);
    }

    public static void addPointer(PointerEvent event) {
        add(pointers, event);
    }

    public static KeyEvent pollKey(boolean remove) {
        return (KeyEvent) poll(keys, remove);
    }

    public static PointerEvent pollPointer(boolean remove) {
        return (PointerEvent) poll(pointers, remove);
    }

    public static void consumeKey() {
        poll(keys, true);
    }

    public static void consumePointer() {
        poll(pointers, true);
    }

    public static void flushKeys() {
        keys.removeAllElements();
    }

    public static void flushPointers() {
        pointers.removeAllElements();
    }

    private static void add(Vector queue, Object event) {
        synchronized (queue) {
            queue.addElement(event);
        }
    }

    // The head of the queue, or null when it is empty; never waits.
    private static Object poll(Vector queue, boolean remove) {
        synchronized (queue) {
            if (queue.isEmpty()) {
                return null;
            }
            Object head = queue.elementAt(0);
            if (remove) {
                queue.removeElementAt(0);
            }
            return head;
        }
    }
}
