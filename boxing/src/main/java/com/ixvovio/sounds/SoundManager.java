/*
 * Names eight MIDI sounds and has a MidiPlayer load them all when constructed. playSound passes
 * sndNum straight through as the index into soundNames, so 2 plays bell.
 */
package com.ixvovio.sounds;

import javax.microedition.lcdui.Display;

public class SoundManager
{
	private MidiPlayer	midiPlayer;
	
	private String[]	soundNames;
	
	private int[] volumes = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

	public final short	maxSounds	= 7;

	public SoundManager(SoundCallback s, Display display)
	{
		soundNames = new String[]
		{
			"boxing_theme_3_2", "body_shot", "bell", "jab", "knock_out_1", "knockdown_3_1", "whoosh", "ring_walk_1_3"
		};

		midiPlayer = new MidiPlayer();

		midiPlayer.load(soundNames, volumes, false, s, display);

	}

	public void pause()
	{

	}

	public void playSound(int sndNum)
	{

		midiPlayer.play(sndNum, 0);

	}

	public void stopSound(int sndNum)
	{

	}

	public void release()
	{
		if(midiPlayer != null)
			midiPlayer.release();

		// Once this is cleared, playSound has no player and must not be called.
		midiPlayer = null;
	}

}
