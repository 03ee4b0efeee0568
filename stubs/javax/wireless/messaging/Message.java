/*
 * Stand-in for JSR-120 (Wireless Messaging API, WMA): the phone's SMS, which the game
 * uses only to send premium SMS, i.e. to buy upgrades (billing). MicroEmulator has no WMA.
 */
package javax.wireless.messaging;

/** Stand-in for WMA Message: a message with the address it goes to. */
public interface Message {

    String getAddress();

    void setAddress(String address);
}
