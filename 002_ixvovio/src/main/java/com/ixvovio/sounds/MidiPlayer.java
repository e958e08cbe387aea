package com.ixvovio.sounds;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MidiPlayer {
	private Player pendingPlayer = null;
	private String sounds[];
        Player currentPlayer = null;
	
	public void setSounds(String[] sounds, int[] volumes, boolean loop, SoundCallback soundCallback) {
		this.sounds = sounds;
	}
	
	/**
	 * Nulling after close makes repeated calls harmless no-ops.
	 */
	public void stopPlayback () {
		if (currentPlayer != null) currentPlayer.close();
		currentPlayer = null;
	}
	
	/**
	 * Closes any current player first, so at most one is open; failures are printed, never thrown.
	 */
	public void play(int n, int loopCount) {
		stopPlayback();
		try {
			currentPlayer = Manager.createPlayer("file://" + sounds[n] + ".mid");
			currentPlayer.start();
		} catch (IOException ex) {
			System.out.println("IOException " + sounds[n]);
		} catch (IllegalArgumentException  ex) {
			System.out.println("IllegalArgumentException " + sounds[n]);
		} catch (Exception  ex) {
			System.out.println("Exception " + sounds[n]);
		}
	}
	
	public void release() {
		stopPlayback();
		sounds = null;
	}

	public void stop() {
		stopPlayback();
	}
}
