/*
 * Stage that, when constructed, overwrites the human player's total time with a fixed value and
 * switches straight to the game-over screen; its callbacks do nothing and it never reports
 * finished.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class GameOverState implements Stage {
    public GameOverState() {
        Racer p1 = GameController.getHumanPlayer();

        p1.totalTime = 9899901L;

        Screen.setCurrent(new GameOverScreen());
    }

    public final void show() {
    }

    public final void enter() {
    }

    public final void tick(float dt) {
    }

    public final boolean isFinished() {
        return false;
    }

    public final void leave() {
    }

    public final void keyReleased(int key) {
    }

    public final void pointerReleased() {
    }
}
