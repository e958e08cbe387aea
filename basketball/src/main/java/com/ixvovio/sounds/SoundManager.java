package com.ixvovio.sounds;

import javax.microedition.lcdui.Display;

public class SoundManager {

	private MidiSoundPlayer player;
	/**
	 * One entry per sound name, in the same order, so both arrays must stay ten long.
	 */
	private int[] volumes = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	/**
     * Resource identifiers for the game sounds.
     */
    private String[] soundNames = {
        "Theme",
        "charge2",
        "crowd_l",
        "crowd_m",
        "crowd_h",
        "dribble",
        "squeak",
        "swish4",
        "backboard",
        "bounce"
    };
    /**
     * Create a game sound manager.
     */
    public SoundManager(SoundOptions opt, Display display ) {
        // create the sound player and initialize it with sound resources 
        player = new MidiSoundPlayer();
        player.init(soundNames, volumes, false, opt, display);
    }
	
    /**
     * Play the sound with the indicated resource identifier.
     * @param key the resource identifier
     */
    public void playSound( int key ) {
        // play the sound with the repeat mode == 0, thus it will play once
        player.playMidi( key, 0 );
    }
    
    /**
     * Release the sound player.
     */
    public void release() {
        // stop the sound 
        if ( player != null ) {
            player.stop();
        }
        // After release the player is null, so playSound must not be called again; calling release
        // twice is harmless.
        player = null;
    }
}
