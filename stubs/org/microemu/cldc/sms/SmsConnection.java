/*
 * Stand-in for JSR-120 (Wireless Messaging API, WMA) SMS on MicroEmulator, which has none.
 * The game sends SMS only for premium-SMS purchases, a billing service: this stand-in
 * answers UNPAID (send() throws IOException) unless a test has called
 * org.microemu.cldc.sms.Connection.setPaid(true). Nothing is really sent.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** The MessageConnection that Connector.open("sms://...") gives: text messages only. */
class SmsConnection implements MessageConnection {

    private final String url;
    private boolean closed;

    SmsConnection(String url) {
        this.url = url;
    }

    public Message newMessage(String type) {
        return newMessage(type, url);
    }

    public Message newMessage(String type, String address) {
        SmsTextMessage msg = new SmsTextMessage();
        msg.setAddress(address);
        return msg;
    }

    public void send(Message msg) throws IOException {
        if (closed) {
            throw new IOException("connection closed");
        }
        String text = (msg instanceof TextMessage) ? ((TextMessage) msg).getPayloadText() : null;
        Connection.send(msg.getAddress(), text);
    }

    public void close() throws IOException {
        closed = true;
    }
}
