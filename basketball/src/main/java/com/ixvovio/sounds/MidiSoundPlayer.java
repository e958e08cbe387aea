package com.ixvovio.sounds;

import com.motorola.midi.MidiPlayer;

import java.io.IOException;

import javax.microedition.lcdui.Display;

public class MidiSoundPlayer {

	private String[] soundNames;
	private Display display = null;

	/**
	 * Creates a player for playing sounds based on key (id).
	 */
	public MidiSoundPlayer() {
	}

	public void init(String[] names, int[] gains, boolean autoPlay, SoundOptions opt, Display display) {
		this.soundNames = names;
		this.display = display;
	}

	/**
	 * The id indexes the names from init; with SoundManager's list, 0 plays midi/Theme.midi.
	 * Out-of-range ids are not caught.
	 */
	public void playMidi(int id, int loopCount) {
		try {
			// a loop count of 0 selects mode 1, anything else mode 0
			MidiPlayer.play("midi/"+soundNames[id]+".midi", loopCount == 0 ? 1 : 0); 
			System.out.println("Midi playing - "+soundNames[id]);
		} catch (IOException e) {
			System.out.println("IOException " + soundNames[id]);
		} catch (IllegalArgumentException e) {
			System.out.println("IllegalArgumentException " + soundNames[id]);
		}
	}

	/**
	 * Clearing the names makes later playMidi calls fail until init runs again.
	 */
	public void stop() {MidiPlayer.stop();soundNames = null;}
}
