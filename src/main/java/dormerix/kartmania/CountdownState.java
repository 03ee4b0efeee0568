package dormerix.kartmania;

/**
 * this class represents the countdown stage shown before the race starts. The
 * only functionality the player can perform is to display the control menu.
 */
public final class CountdownState implements Stage {
	/**
	 * time when this stage was created (in milliseconds).
	 */
	private long startTime;

	/**
	 * amount of seconds that have elapsed since the countdown began.
	 */
	private int elapsedSeconds = 0;

	/**
	 * index of the track raced (it picks the race music).
	 */
	private int trackIndex;

	/**
	 * creates a new countdown state.
	 */
	public CountdownState(final int trackIndex) {
		// save properties:
		this.trackIndex = trackIndex;

		// set the speed mode to normal:
		GameController.updatesPerFrame = 1f;

		// reset the hud:
		GameHud.reset();

		// select the given player if in the hot seat mode:
		if (GameModeMenu.mode == 3 && trackIndex > 0) {
			// In mode 3, a positive trackIndex also selects the player with that index.
			Application.gameController.setPlayer(trackIndex);
		}

		// create the initial world positions:
		RiderRankingScreen.createRiders();

		// save the initial timestamp:
		startTime = System.currentTimeMillis();

		// compute the amount of score gained or lost when compared to the last
		// race:
		RaceScreen.computeTimeLeft();
	}

	/**
	 * creates a new countdown state.
	 */
	public CountdownState() {
		// snapshot the current time:
		startTime = System.currentTimeMillis();

		// reset the hud:
		GameHud.reset();
	}

	public void tick(final float delta) {
		// reset the camera to a common rotation angle:
		CameraController.resetYaw(0f);

		// synchronize the timer with the elapsed time (in seconds):
		final int newTime = ((int) ((System.currentTimeMillis() - startTime)/1000L));

		// Only the whole seconds since startTime matter. Each change of second fires one sound
		// event: a tick event for seconds 1 and 2, and the start event from second 3 on.
		if (newTime != elapsedSeconds) {
			elapsedSeconds = newTime;

			if (elapsedSeconds < 3) {
				// notify the player:
				Application.soundManager.onEvent(3, null);
			} else {
				// start the new race:
				Application.soundManager.onEvent(4, null);
			}
		}

		// The race screen takes over once three whole seconds have passed.
		if (elapsedSeconds >= 3) {
			// start racing:
			Application.getGameController()
					.setScreen(new RaceScreen());
		}
	}

	public void show() {
		// The banner level lags one second behind elapsedSeconds, so it is -1 during the first
		// second. Nothing is drawn while updates are paused.
		if (!Application.getGameController().isUpdatesPaused()) {
			// render the current banner (the banner countdown is delayed by 1
			// second):
			StartLights.setLevel(elapsedSeconds - 1);
			StartLights.drawBanner();

			// render the control panel:
			if (!Application.getGameController().isUpdatesPaused()) {
				GameHud.draw();
			}
		}
	}

	/**
	 * Only the second soft key is handled during the countdown; it opens the menu.
	 */
	public void keyReleased(final int key) {
		// inject the specified key to the game controller:
		if (key == Application.softKey2Code) {
			GameController.showMenu();
		}
	}

	public void pointerReleased() {
	}

	public boolean isFinished() {
		return true;
	}

	/**
	 * With the no-argument constructor, trackIndex stays 0, so the audio event receives 0.
	 */
	public void enter() {
		// reset players:
		GameController.resetPlayers();

		// reset the audio stage:
		Application.soundManager.onEvent(2, new Integer(trackIndex));

		// turn on the previous camera mode:
		CameraController.setMode(0);

		// update the lap number:
		GameHud
				.setLap(0, GameController.lapCount);
	}

	public void leave() {

	}
}
