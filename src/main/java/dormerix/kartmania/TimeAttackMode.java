/*
 * Runs the stage at the end of a time attack race: enter stores the player's total time, keeps the
 * lowest one as the best in static fields that last until resetTimes, and shows TimeAttackResults.
 * The other callbacks do nothing.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class TimeAttackMode implements Stage {

	private static long lastTime = 0;

	private static long bestTime = 0;

	public static void resetTimes() {
		lastTime = 0;
		bestTime = 0;
	}

	public void enter() {
		Racer player = GameController.getHumanPlayer();
		lastTime = player.totalTime;
		// A best time of 0 means none is recorded yet, so the first run always sets it.
		if (bestTime == 0 || bestTime > lastTime) {
			bestTime = player.totalTime;
		}
		CameraController.setMode(2);
		Screen.setCurrent(new TimeAttackResults(lastTime, bestTime));
	}

	public void show() {
	}

	public void tick(float delta) {
	}

	public boolean isFinished() {
		return false;
	}

	public void leave() {
	}

	public void keyReleased(int key) {
	}

	public void pointerReleased() {
	}

}
