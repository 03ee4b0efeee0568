/*
 * Stand-in for JSR-120 (Wireless Messaging API, WMA): the phone's SMS, which the game
 * uses only to send premium SMS, i.e. to buy upgrades (billing). MicroEmulator has no WMA.
 */
package javax.wireless.messaging;

/** Stand-in for WMA TextMessage: a message whose payload is text. */
public interface TextMessage extends Message {

    String getPayloadText();

    void setPayloadText(String data);
}
