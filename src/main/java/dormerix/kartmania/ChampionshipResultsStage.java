/*
 * Stage that only opens the championship results screen on enter; it never reports itself finished
 * and ignores ticks and input.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class ChampionshipResultsStage
implements Stage {
	public final boolean isFinished() {
		return false;
	}

	public final void enter() {
		Screen.setCurrent(new ChampionshipResultsScreen(null));
	}

	public final void show() {
	}

	public final void tick(float deltaTime) {
	}

	public final void keyReleased(int keyCode) {
	}

	public final void pointerReleased() {
	}

	public final void leave() {
	}
}
