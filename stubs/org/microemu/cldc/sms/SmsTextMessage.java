/*
 * Stand-in for JSR-120 (Wireless Messaging API, WMA) SMS on MicroEmulator, which has none.
 * The game sends SMS only for premium-SMS purchases, a billing service: this stand-in
 * answers UNPAID (send() throws IOException) unless a test has called
 * org.microemu.cldc.sms.Connection.setPaid(true). Nothing is really sent.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.TextMessage;

/** The TextMessage that SmsConnection makes: keeps its address and text. */
class SmsTextMessage implements TextMessage {

    private String address;
    private String text;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPayloadText() {
        return text;
    }

    public void setPayloadText(String data) {
        this.text = data;
    }
}
