/*
 * Full-screen game canvas that tracks its own visibility and merges its protected held-direction
 * flags with the platform key state. It pauses music when hidden and resumes it when shown again.
 * During construction it copies the device's pointer support into Application, and it passes size,
 * graphics and flush calls through for drawing code.
 */
package dormerix.canvas;

import dormerix.kartmania.Application;
import dormerix.kartmania.GameController;
import dormerix.screen.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameCanvasBase extends GameCanvas {
    private boolean firstShow;
    public boolean visible;
    protected boolean upHeld;
    protected boolean downHeld;
    protected boolean leftHeld;
    protected boolean rightHeld;

    public GameCanvasBase() {
        // Passing false keeps key events flowing to the canvas key callbacks as well as to
        // getKeyStates polling.
        super(false);
        firstShow = true;
        visible = true;
        upHeld = false;
        downHeld = false;
        leftHeld = false;
        rightHeld = false;
        setFullScreenMode(true);
        // Copied into a static so other code can check pointer support without needing this
        // canvas.
        Application.hasPointerEvents = hasPointerEvents();
    }

    protected void hideNotify() {
        visible = false;
        // With no screen open, hiding the canvas opens the menu through GameController.
        if (Screen.getCurrent() == null) {
            GameController.showMenu();
        }
        // The held flags are cleared so no direction stays stuck when the canvas comes back.
        downHeld = false;
        upHeld = false;
        leftHeld = false;
        rightHeld = false;
        if (Application.soundManager != null) {
            Application.soundManager.pauseMusic();
        }
    }

    protected void showNotify() {
        visible = true;
        // Music is not resumed on the very first show, nor while game updates are paused.
        if (Application.soundManager != null && !firstShow && !Application.gameController.isUpdatesPaused()) {
            Application.soundManager.resumeMusic();
        }
        firstShow = false;
    }

    public final int getScreenHeight() {
        return getHeight();
    }

    public final int getScreenWidth() {
        return getWidth();
    }

    public final Graphics getCanvasGraphics() {
        return getGraphics();
    }

    public final void flush() {
        super.flushGraphics();
    }

    public final boolean isLeftHeld() {
        // A direction counts as held when either the protected flag is set or the platform key
        // state reports it, and the other three queries follow the same rule.
        if (!leftHeld && (getKeyStates() & LEFT_PRESSED) == 0) {
            return false;
        }
        return true;
    }

    public final boolean isRightHeld() {
        if (!rightHeld && (getKeyStates() & RIGHT_PRESSED) == 0) {
            return false;
        }
        return true;
    }

    public final boolean isUpHeld() {
        if (!upHeld && (getKeyStates() & UP_PRESSED) == 0) {
            return false;
        }
        return true;
    }

    public final boolean isDownHeld() {
        if (!downHeld && (getKeyStates() & DOWN_PRESSED) == 0) {
            return false;
        }
        return true;
    }

    public int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    public boolean isShown() {
        return super.isShown();
    }
}
