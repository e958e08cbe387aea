package com.ixvovio.sounds;

/**
 * Declares no methods; only passed from BoxingSounds into MidiPlayer.load.
 */
public interface SoundCallback {
}
