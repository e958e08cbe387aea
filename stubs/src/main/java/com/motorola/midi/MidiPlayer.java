/*
 * Stand-in for the phone's Motorola MIDI API (com.motorola.midi.MidiPlayer), which no
 * registry serves. It hands the named MIDI resource on to MMAPI, so the game's sounds play
 * in the emulator. Only the members the game calls are here.
 */
package com.motorola.midi;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MidiPlayer {

   private static Player player;

   // Plays the MIDI resource "name"; mode 1 plays it once, 0 loops it
   public static void play(String name, int mode) throws IOException {
      stop();
      InputStream stream = MidiPlayer.class.getResourceAsStream("/" + name);
      if (stream == null)
         throw new IOException("No such sound: " + name);
      try {
         player = Manager.createPlayer(stream, "audio/midi");
         player.setLoopCount(mode == 0 ? -1 : 1);
         player.start();
      } catch (MediaException e) {
         throw new IOException(e.getMessage());
      }
   }

   public static void stop() {
      if (player != null) {
         player.close();
         player = null;
      }
   }
}
