package dormerix.kartmania;

import dormerix.screen.Screen;
import dormerix.screen.ScrollPanel;

/**
 * this class represents a worker panel that communicates with a <tt>SmsSender</tt>
 * class.
 */
public final class WorkerDialog extends ScrollPanel {
	private Object payload;

	public WorkerDialog(final boolean enabled, final Screen parent,
			final String message, final String description,
			final Object payload) {
		super(GameConstants.dialogMargin, GameConstants.dialogY,
				Application.screenWidth - 2 * GameConstants.dialogMargin,
				GameConstants.dialogHeight, true, parent, description);

		// save the payload for later usage:
		this.payload = payload;
	}

	/**
	 * Every press starts a new sender thread. The dialog stays open until closed is set.
	 */
	public boolean onSoftLeft() {
		// create a sender object:
		final SmsSender sender = new SmsSender(
				Application.phoneNumbers[1],
				Application.smsMessages[1],
				this, payload);
		final Thread thread = new Thread(sender);

		// start the new thread:
		thread.start();

		// handle the event:
		return true;
	}

	public boolean onSoftRight() {
		// go back to the parent screen:
		closed = true;

		// handle the event:
		return true;
	}

	/**
	 * The payload must be an int array with at least two entries. They are passed to buyUpgrade as
	 * its first two arguments.
	 */
	public void applyResult(final Object payload) {
		// buy the upgrade now:
		final int[] values = (int[]) payload;

		GameProgress.buyUpgrade(values[0], values[1], true);

		// go back to the parent screen:
		closed = true;
	}
}
