package dormerix.kartmania;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Runnable so the blocking connection open and send can run off the calling thread.
 */
final class SmsSender implements Runnable
{
	private Object callbackData;
	private String address;
	private String messageText;
	private WorkerDialog callback;

	public SmsSender(String address, String messageText, WorkerDialog callback, Object data)
	{
		this.callbackData = data;
		this.address = address;
		this.messageText = messageText;
		this.callback = callback;
	}

	public final void run()
	{
		try
		{
			MessageConnection conn = (MessageConnection) Connector.open(new StringBuffer().append("sms://").append(this.address).toString());

			TextMessage msg = (TextMessage) conn.newMessage("text");
			msg.setPayloadText(this.messageText);

			conn.send(msg);

			// applyResult runs only after send returns; on any exception it is not called and the
			// exception is dropped.
			this.callback.applyResult(this.callbackData);
		}
		catch (Exception e)
		{
		}
	}
}
