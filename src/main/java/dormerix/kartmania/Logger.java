/*
 * Adds a prefix by level and routes the message by bit mask. Levels 4, 8, 16 and 64 print with the
 * low 16 bits of the clock, and level 128 is stored newest-first. Other levels, including 32,
 * produce no output.
 */
package dormerix.kartmania;

import java.util.Vector;

public final class Logger
{
  private static Vector logLines = new Vector();

  public static void log(int level, String message) {
    String prefix = "";

    switch (level) {
    case 4:
      prefix = "Error: ";
      break;
    case 8:
      prefix = "Warning: ";
      break;
    case 16:
      prefix = "Info: ";
      break;
    case 32:
      prefix = "Game data: ";
      break;
    case 64:
      prefix = "BT: ";
      break;
    case 128:
      prefix = "Screen: ";
    }

    if ((level & 0x5C) != 0) {
      System.out.println(prefix + (System.currentTimeMillis() & 65535L) + ": " + message);
    }

    if ((level & 0x80) != 0)
      logLines.insertElementAt(prefix + (System.currentTimeMillis() & 1048575L) + ": " + message, 0);
  }
}
