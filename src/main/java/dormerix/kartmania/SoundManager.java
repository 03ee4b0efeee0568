/*
 * Plays looping MIDI music and short sound effects in response to numbered game events. onEvent
 * maps each event to menu or track music, to resuming or silencing all sound, or to one of four
 * effects; other event numbers do nothing. Effects play only when soundOn, sfxOn and
 * mixingSupported are all set, and mixingSupported stays false until checkMixing reads the system
 * property. Each effect player is created on prefetch or first play, tried as WAV first and
 * recreated as MPEG if that fails.
 */
package dormerix.kartmania;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager
{
  /**
   * Set only by checkMixing; it gates all effect playback.
   */
  private boolean mixingSupported = false;
  private boolean soundOn = true;
  private boolean sfxOn = true;
  private boolean musicOn = true;
  /**
   * Levels passed to VolumeControl.setLevel, which takes values from 0 to 100.
   */
  private static int musicVolume = 50;
  private static int sfxVolume = 40;
  private Player midiPlayer;
  /**
   * One slot per effect id; only the first four, matching sfxFiles, are ever filled.
   */
  private Player[] sfxPlayers = new Player[17];
  private boolean[] sfxEnabled = new boolean[] {
    true, true, true, true
  };
  private static String menuMusic = "/mainMenu.mid";
  /**
   * Indexed by track number, so every track index passed to onEvent or held in
   * GameController.trackIndex needs an entry.
   */
  private static String[] musicTracks = {
    "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid", "/antigravity.mid", "/antigravity.mid", "/skiJump.mid"
  };

  private static String[] sfxFiles = { "/bump.wav", "/nitro.wav", "/break.wav", "/beep.wav" };

  public void enableSound()
  {
    this.soundOn = true;
  }

  public void disableSound()
  {
    this.soundOn = false;
  }

  public boolean isSoundOn()
  {
    return this.soundOn;
  }

  private void playMidi(String fileName, int level)
  {
    if ((this.soundOn) && (this.musicOn))
      try {
        // A loop count of -1 repeats forever. The volume is applied after start, and any failure
        // is logged and leaves the music silent.
        this.midiPlayer = Manager.createPlayer(getClass().getResourceAsStream(fileName), "audio/midi");

        this.midiPlayer.setLoopCount(-1);
        this.midiPlayer.start();

        VolumeControl vc = (VolumeControl)this.midiPlayer.getControl("VolumeControl");

        if (vc != null)
          vc.setLevel(level);
      }
      catch (Exception ex) {
        ex.printStackTrace();
        Logger.log(2, "Playing mid failed");
      }
  }

  /**
   * stop keeps the player so resumeMusic can continue it, whereas stopMusic closes and drops it.
   */
  public void pauseMusic()
  {
    try
    {
      if (this.midiPlayer != null)
        this.midiPlayer.stop();
    } catch (Exception ex) {
    }
  }

  public void resumeMusic() {
    try {
      if (this.midiPlayer != null)
        this.midiPlayer.start();
    } catch (Exception ex) {
    }
  }

  public void stopMusic() {
    try {
      if (this.midiPlayer != null) {
        this.midiPlayer.stop();
        this.midiPlayer.close();
        this.midiPlayer = null;
      }
    } catch (Exception ex) {
    }
  }

  public void stopSfx(int sfxId) {
    try {
      if (this.sfxPlayers[sfxId] != null)
        this.sfxPlayers[sfxId].stop();
    } catch (Exception ex) {
    }
  }

  public void stopAll() {
    stopMusic();
    for (int i = 0; i < this.sfxPlayers.length; i++)
      try {
        if (this.sfxPlayers[i] != null) {
          this.sfxPlayers[i].stop();
          this.sfxPlayers[i].close();
          this.sfxPlayers[i] = null;
        }
      } catch (Exception ex) {
      }
  }

  private void prefetchSfx()
  {
    for (int i = 0; i < sfxFiles.length; i++)
      if ((this.sfxEnabled[i]) && (this.soundOn) && (this.sfxOn) && (this.mixingSupported))
      {
        try {
          if (this.sfxPlayers[i] == null) {
            this.sfxPlayers[i] = Manager.createPlayer(getClass().getResourceAsStream(sfxFiles[i]), "audio/x-wav");
          }

          this.sfxPlayers[i].realize();
          this.sfxPlayers[i].prefetch();
        } catch (Exception ex) {
          // fall back to mpeg when wav is not supported
          try {
            if (this.sfxPlayers[i] != null)
              this.sfxPlayers[i].close();
            this.sfxPlayers[i] = Manager.createPlayer(getClass().getResourceAsStream(sfxFiles[i]), "audio/mpeg");

            this.sfxPlayers[i].realize();
            this.sfxPlayers[i].prefetch();
          }
          catch (Exception ex2)
          {
          }
        }
      }
  }

  public boolean checkMixing() {
    try {
      // If the property is missing, compareTo throws and the method returns false. A true result
      // only means the property was read; mixingSupported then records whether it equals "true".
      this.mixingSupported = (System.getProperty("supports.mixing").compareTo("true") == 0);
    } catch (Exception ex) {
      return false;
    }
    return true;
  }

  private void playSfx(int sfxId)
  {
    int level = 0;
    if ((!this.soundOn) || (!this.sfxOn) || (!this.mixingSupported)) {
      // A blocked effect is skipped, not queued.
      return;
    }
    try
    {
      if (this.sfxPlayers[sfxId] == null) {
        this.sfxPlayers[sfxId] = Manager.createPlayer(getClass().getResourceAsStream(sfxFiles[sfxId]), "audio/x-wav");
      }

      if (this.sfxPlayers[sfxId] != null)
      {
        VolumeControl vc = (VolumeControl)this.sfxPlayers[sfxId].getControl("VolumeControl");

        if (vc != null) {
          vc.setLevel(sfxVolume);
        }
      }

      // An effect that is already playing is not restarted, so repeats are ignored until it stops.
      if (this.sfxPlayers[sfxId].getState() != Player.STARTED)
        this.sfxPlayers[sfxId].start();
    }
    catch (Exception ex)
    {
      try
      {
        if (this.sfxPlayers[sfxId] != null)
          this.sfxPlayers[sfxId].close();
        this.sfxPlayers[sfxId] = Manager.createPlayer(getClass().getResourceAsStream(sfxFiles[sfxId]), "audio/mpeg");

        if (this.sfxPlayers[sfxId] != null)
        {
          VolumeControl vc2 = (VolumeControl)this.sfxPlayers[sfxId].getControl("VolumeControl");

          if (vc2 != null) {
            vc2.setLevel(sfxVolume);
          }
        }
        if (this.sfxPlayers[sfxId].getState() != Player.STARTED)
          this.sfxPlayers[sfxId].start();
      }
      catch (Exception ex2)
      {
      }
    }
  }

  /**
   * Events 7 and 8 play effect 0, 13 and 14 play effect 1, 10 plays effect 2, and 3 and 4 play
   * effect 3. Events 2 and 15 expect an Integer param.
   */
  public void onEvent(int eventType, Object param) {
    switch (eventType)
    {
    case 0:
      stopMusic();

      playMidi(menuMusic, musicVolume);
      break;
    case 2:
      stopMusic();

      int track = ((Integer)param).intValue();
      playMidi(musicTracks[track], musicVolume);

      prefetchSfx();
      break;
    case 15:
      this.soundOn = true;

      // Param 3 resumes the menu music; any other canvas state preloads the effects and then
      // resumes the current track's music.
      int canvasState = ((Integer)param).intValue();
      if (canvasState == 3)
        playMidi(menuMusic, musicVolume);
      else {
        prefetchSfx();
        playMidi(musicTracks[GameController.trackIndex], musicVolume);
      }
      break;
    case 16:
      // Closes every player and marks sound off, so later play calls do nothing until sound is
      // enabled again.
      Application.soundManager.stopAll();
      this.soundOn = false; break;
    case 8:
      playSfx(0); break;
    case 7:
      playSfx(0); break;
    case 13:
      playSfx(1); break;
    case 14:
      playSfx(1); break;
    case 10:
      playSfx(2); break;
    case 3:
      playSfx(3); break;
    case 4:
      playSfx(3); break;
    case 1:
    case 5:
    case 6:
    case 9:
    case 11:
    case 12:
    }
  }
}
