/*
 * Plays three short feedback sounds by asking Android's AudioManager for a system sound effect,
 * through one shared instance.
 */
package com.dralero.cpay.midsdk.dev.define.system;

import android.content.Context;
import android.media.AudioManager;

/**
 * Short sounds of the card reader and PIN pad, played through the system's sound effects.
 */
public class SoundEffectManager {

    /**
     * Created on the first getInstance call and reused afterwards, so any context passed later is
     * ignored.
     */
    private static SoundEffectManager instance;
    private final AudioManager audioManager;

    private SoundEffectManager(Context context) {
        // A null context leaves audioManager null, and every play call then does nothing.
        audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized SoundEffectManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundEffectManager(context);
        }
        return instance;
    }

    private void play(int effect) {
        if (audioManager != null) {
            audioManager.playSoundEffect(effect);
        }
    }

    public void playSuccess() {
        play(AudioManager.FX_KEY_CLICK);
    }

    public void playFailure() {
        play(AudioManager.FX_KEYPRESS_INVALID);
    }

    public void playPinEffect() {
        play(AudioManager.FX_KEYPRESS_STANDARD);
    }
}
