/*
 * Keeps a best-time table and an unlock flag for each track, and stores both in record 1 of the
 * "BestResults" record store. Each table is a Vector of LapRecord, sorted fastest first and capped
 * at ten entries. The record holds twelve unlock flags, then GameProgress unlock data, then for
 * each of the twelve tracks a count followed by the name, time and finished flag of each entry.
 * readUnlocks and readResults must read in exactly the order saveResults writes.
 */
package dormerix.kartmania;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class BestResults
{
  /**
   * Shared by all instances; index i set means track i may be played.
   */
  public static boolean[] trackUnlocked = new boolean[12];

  public static final String[] trackKeys = { "TRACK_4", "TRACK_5", "TRACK_6", "TRACK_7", "TRACK_0", "TRACK_1", "TRACK_2", "TRACK_3", "TRACK_8", "TRACK_9", "TRACK_10", "TRACK_11" };

  public Vector[] results = new Vector[12];

  /**
   * Unlocks the following track; the last track has no successor, so nothing changes.
   */
  public static void unlockTrack(int track)
  {
    if (track + 1 < trackUnlocked.length) {
      trackUnlocked[(track + 1)] = true;
    }
  }

  public static void unlockAll() {
    for (int i = 0; i < trackUnlocked.length; i++) {
      trackUnlocked[i] = true;
    }

    for (int i = 0; i <= 3; i++)
      GameProgress.unlock(i);
  }

  public boolean addResult(int track, String playerName, long time)
  {
    LapRecord result = new LapRecord(this);

    result.name = playerName;

    result.time = time;

    // A result with exactly this time is discarded and reported as not a new best.
    if (result.time == 9899901L) {
      return false;
    }
    boolean newBest = false;

    Vector vResults = this.results[track];

    // Finds the first slower entry: with times 50 and 70, a new 60 stops at i = 1.
    int i = 0; for (int n = vResults.size(); i < n; i++) {
      LapRecord record = (LapRecord)vResults.elementAt(i);

      if (result.time < record.time) {
        newBest = true;
        break;
      }
    }

    // A time that is not faster than some listed time is dropped, unless the list is empty. An
    // empty list takes it at index 0 but still returns false. A time equal to an existing one is
    // not inserted.
    if ((newBest) || (vResults.size() == 0)) {
      vResults.insertElementAt(result, i);
    }

    // Trimming after insertion drops the slowest entry once there are eleven.
    if (vResults.size() > 10) {
      vResults.setSize(10);
    }

    return newBest;
  }

  public final void initResults() {
    for (int i = 0; i < 12; i++) {
      this.results[i] = new Vector();
    }

    for (int i = 0; i < 12; i++) {
      // After a reset only the first track stays unlocked.
      trackUnlocked[i] = (i < 1);
    }
    GameProgress.unlock(0);
  }

  public final void loadResults() {
    DataInputStream dis = null;
    RecordStore rs = null;
    try
    {
      // Opens the store, creating it if needed; an empty store leaves the current values
      // untouched.
      if (((rs = RecordStore.openRecordStore("BestResults", true)) != null) && (rs.getNumRecords() != 0))
      {
        byte[] buffer = rs.getRecord(1);
        dis = new DataInputStream(new ByteArrayInputStream(buffer));

        readUnlocks(dis);
        readResults(dis);
      }

      rs.closeRecordStore();
      return; } catch (RecordStoreException rse) {
    }
    catch (IOException ex)
    {
      try { rs.closeRecordStore(); } catch (RecordStoreException rse) { }
    }
  }

  private void readResults(DataInputStream dis) {
    try {
      for (int i = 0; i < 12; i++) {
        int numResults = dis.readInt();
        // Each table is replaced before its entries are read. If a read fails, the tables already
        // replaced keep what was read, and the later tables keep their old contents.
        this.results[i] = new Vector();
        for (int j = 0; j < numResults; j++) {
          LapRecord result = new LapRecord(this);
          result.name = dis.readUTF();
          result.time = dis.readLong();
          result.finished = dis.readBoolean();
          this.results[i].addElement(result);
        }
      }
    } catch (IOException ex) {
      System.out.println(ex);
      ex.printStackTrace();
    }
  }

  public final void resetResults() {
    initResults();
    saveResults();
  }

  public final void saveResults() {
    DataOutputStream dos = null;
    RecordStore rs = null;
    try {
      rs = RecordStore.openRecordStore("BestResults", true);
    } catch (RecordStoreException e) {
      System.out.println(e);
      e.printStackTrace();
    }

    if (rs != null)
    {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      dos = new DataOutputStream(byteOut);
      try {
        writeUnlocks(dos);

        for (int i = 0; i < this.results.length; i++) {
          int numRecords = this.results[i].size();

          dos.writeInt(numRecords);

          for (int j = 0; j < numRecords; j++) {
            LapRecord record = (LapRecord)this.results[i].elementAt(j);

            dos.writeUTF(record.name);
            dos.writeLong(record.time);
            dos.writeBoolean(record.finished);
          }
        }
      } catch (IOException ex) {
        System.out.println(ex);
        ex.printStackTrace();
      }

      byte[] buffer = byteOut.toByteArray();

      try
      {
        // Overwrites record 1 if it exists, otherwise adds the data as the first record.
        if (rs.getNumRecords() != 0)
          rs.setRecord(1, buffer, 0, buffer.length);
        else {
          rs.addRecord(buffer, 0, buffer.length);
        }
        rs.closeRecordStore();
        return; } catch (RecordStoreException rse) {
        try { rs.closeRecordStore(); } catch (RecordStoreException ex) { }
      }
    }
  }

  private static void readUnlocks(DataInputStream dis) throws IOException
  {
    for (int i = 0; i < trackUnlocked.length; i++)
      trackUnlocked[i] = dis.readBoolean();
    GameProgress.loadUnlocks(dis);
  }

  private static void writeUnlocks(DataOutputStream dos) throws IOException {
    for (int i = 0; i < trackUnlocked.length; i++)
      dos.writeBoolean(trackUnlocked[i]);
    GameProgress.saveUnlocks(dos);
  }

  /**
   * Starts with twelve empty tables, so addResult works before any load.
   */
  public BestResults() {
    for (int i = 0; i < 12; i++)
      this.results[i] = new Vector();
  }
}
