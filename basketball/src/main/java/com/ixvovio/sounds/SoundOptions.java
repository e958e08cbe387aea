package com.ixvovio.sounds;

/**
 * Declares no methods; only passed from SoundManager into MidiSoundPlayer.init.
 */
public interface SoundOptions {
}
