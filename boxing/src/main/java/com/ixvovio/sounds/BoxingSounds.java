/*
 * Loads a fixed set of named sounds into one MidiPlayer at construction and forwards play and stop
 * requests to it by index, while vibration goes straight to the Display.
 */
package com.ixvovio.sounds;

import javax.microedition.lcdui.Display;

public class BoxingSounds {
	Display display;
	private MidiPlayer midiPlayer;
	private int[] volumes = new int[] {1,1,1,1,1,1,1,1,1,1};
	
	/**
	 * A name's position is the id that playSound takes, so playSound(2) plays "bell".
	 */
	private String[] soundNames = new String[] { 
			"boxing_theme_3_2", "body_shot", "bell", "jab", "knock_out_1", "knockdown_3_1", "whoosh", "ring_walk_1_3" // 7
				};

	public BoxingSounds(SoundCallback soundCallback, Display display) {
		this.display = display;
		midiPlayer = new MidiPlayer();
		midiPlayer.load(soundNames, volumes, false, soundCallback, display);
	}
	
	public void playSound(int id) {
		midiPlayer.play(id, 0);
	}
	
	public void vibrate(int duration) {
		display.vibrate(duration);
	}

	public void stopSounds() {
		midiPlayer.stopCurrent();
	}
	
	public void release() {
		if (midiPlayer != null) midiPlayer.release();
		// Clearing the reference makes a repeated release call skip the player.
		midiPlayer = null;
	}

}
