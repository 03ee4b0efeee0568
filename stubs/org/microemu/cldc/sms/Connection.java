/*
 * Stand-in for JSR-120 (Wireless Messaging API, WMA) SMS on MicroEmulator, which has none.
 * The game sends SMS only for premium-SMS purchases, a billing service: this stand-in
 * answers UNPAID (send() throws IOException) unless a test has called
 * org.microemu.cldc.sms.Connection.setPaid(true). Nothing is really sent.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * The hook for Connector.open("sms://NUMBER"): MicroEmulator loads
 * org.microemu.cldc.&lt;protocol&gt;.Connection and, as it is a ConnectionImplementation,
 * calls openConnection(name, mode, timeouts) (the older ClosedConnection.open(name) is
 * deprecated; the emulator tries ConnectionImplementation first, as for its own http).
 * Also holds the billing switch and what was last sent, for tests.
 */
public class Connection implements ConnectionImplementation {

    private static volatile boolean paid;
    private static volatile String lastAddress;
    private static volatile String lastText;

    public Connection() {
    }

    /** name is the whole URL, e.g. "sms://+15551234". */
    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
        return new SmsConnection(name);
    }

    /** true: sends succeed (paid); false, the default: they throw IOException("unpaid"). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The address of the last message given to send(), paid or not; null if none. */
    public static String getLastAddress() {
        return lastAddress;
    }

    /** The text of the last message given to send(), paid or not; null if none. */
    public static String getLastText() {
        return lastText;
    }

    /** Records a message given to send(); then refuses it unless paid. */
    static void send(String address, String text) throws IOException {
        lastAddress = address;
        lastText = text;
        if (!paid) {
            throw new IOException("unpaid");
        }
    }
}
