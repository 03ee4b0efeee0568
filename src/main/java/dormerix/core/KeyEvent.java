package dormerix.core;

// A key press or release: the soft keys keep their raw code, every other key is its game action.
public final class KeyEvent {
    public final int keyCode;
    public final boolean pressed;

    public KeyEvent(int keyCode, boolean pressed) {
        this.keyCode = keyCode;
        this.pressed = pressed;
    }
}
