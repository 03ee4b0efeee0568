package dormerix.core;

import dormerix.canvas.GameCanvasBase;
import dormerix.image.Painter;
import dormerix.kartmania.Application;
import dormerix.kartmania.DebugCheats;

// The game's canvas: draws through Painter and hands the phone's keys and touches to the game loop.
public final class MainCanvas extends GameCanvasBase {
    // 3 in the menus, 4 in a race
    public int state = 3;

    public MainCanvas() {
        Painter.setGraphics(getGraphics());
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isInGame() {
        return state == 4;
    }

    protected void keyPressed(int keyCode) {
        DebugCheats.handleKey(keyCode);
        onKey(keyCode, true);
    }

    protected void keyReleased(int keyCode) {
        onKey(keyCode, false);
    }

    private void onKey(int keyCode, boolean pressed) {
        int code = keyCode;
        if (keyCode != Application.softKey1Code && keyCode != Application.softKey2Code) {
            code = getGameAction(keyCode);
            switch (code) {
                case UP:
                    upHeld = pressed;
                    break;
                case DOWN:
                    downHeld = pressed;
                    break;
                case LEFT:
                    leftHeld = pressed;
                    break;
                case RIGHT:
                    rightHeld = pressed;
                    break;
            }
        }
        InputQueue.addKey(new KeyEvent(code, pressed));
    }

    protected void pointerPressed(int x, int y) {
        InputQueue.addPointer(new PointerEvent(x, y, true));
    }

    protected void pointerReleased(int x, int y) {
        InputQueue.addPointer(new PointerEvent(x, y, false));
    }
}
