/*
 * Loads one realized MIDI Player per name from the resource /name.mid and plays them one at a
 * time. currentPlayer, guarded by synchronized(this), marks the sound that is playing: play sets
 * it, the end-of-media callback and stopCurrent clear it, and release closes every player.
 */
package com.ixvovio.sounds;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class MidiPlayer implements PlayerListener
{
	private Player[]	players;
	private Player		currentPlayer	= null;
	private String[]	soundNames;
	private Display		display;

	public void load(String[] soundNames, int volume[], boolean bLoop, SoundCallback m, Display display)
	{
		this.soundNames = soundNames;
		this.display = display;

		players = new Player[soundNames.length];

		for(int i = 0; i < soundNames.length; i++)
		{
			try
			{
				Player player;

				player = Manager.createPlayer(
						getClass().getResourceAsStream(new StringBuffer().append("/").append(soundNames[i]).append(".mid").toString()), "audio/midi");
				players[i] = player;
				player.addPlayerListener(this);
				// Realizing here keeps that work out of play. A sound whose stream or player fails
				// is skipped, which leaves its slot null.
				player.realize();
			}
			catch(Exception ex)
			{

			}
		}
	}

	public void playerUpdate(Player player, String event, Object eventData)
	{
		// Only end of media frees the slot here; other events leave currentPlayer as it is.
		if(event == PlayerListener.END_OF_MEDIA)
		{
			synchronized(this)
			{
				currentPlayer = null;
			}
		}
	}

	public void play(int index, int volume)
	{
		try
		{
			synchronized(this)
			{
				// A request made while another sound is current is dropped, not queued.
				if(currentPlayer == null)
				{
					currentPlayer = players[index];
					players[index].start();
				}
			}
		}
		catch(MediaException e)
		{
			System.out.println(new StringBuffer().append("MediaException: ").append(e.getMessage()).toString());
		}
		catch(SecurityException e)
		{
			System.out.println(new StringBuffer().append("SecurityException: ").append(e.getMessage()).toString());
		}
	}

	void stopCurrent()
	{
		synchronized(this)
		{
			if(currentPlayer != null)
			{
				try
				{
					// Stopped, not closed: a closed Player cannot be started again.
					currentPlayer.stop();
				}
				catch(Exception e)
				{
				}
				currentPlayer = null;
			}
		}
	}

	public void release()
	{
		stopCurrent();
		soundNames = null;
		// This must follow load, since players is only set there.
		for(int i = 0; i < players.length; i++)
		{
			Player player = players[i];
			if(player != null)
			{
				player.close();
				players[i] = null;
			}
		}
		players = null;
	}
}
