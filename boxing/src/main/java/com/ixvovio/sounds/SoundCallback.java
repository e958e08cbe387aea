package com.ixvovio.sounds;

/**
 * Declares no methods; only passed from BoxingSounds into MidiPlayer.setSounds.
 */
public interface SoundCallback {
}
