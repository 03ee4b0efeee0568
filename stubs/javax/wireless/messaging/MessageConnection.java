/*
 * Stand-in for JSR-120 (Wireless Messaging API, WMA): the phone's SMS, which the game
 * uses only to send premium SMS, i.e. to buy upgrades (billing). MicroEmulator has no WMA.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/** Stand-in for WMA MessageConnection: makes text messages and sends them. */
public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    /** A new message of the type, addressed to this connection's address. */
    Message newMessage(String type);

    /** A new message of the type, addressed to the given address. */
    Message newMessage(String type, String address);

    void send(Message msg) throws IOException;
}
