/*
 * Holds a lazily created single instance with a SoundPool that plays one scan-click sound. init
 * must run before play or release, because both use the pool that init creates.
 */
package com.dalvonor.smartpos.sdk.library.scanner;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalvonor.smartpos.sdk.R;

public class ScanSoundPlayer {

    private SoundPool soundPool;

    private int soundId = 1;

    private static ScanSoundPlayer instance;

    public void init(Context context) {

        // The pool allows up to 3 streams at once on the system audio stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);

        // soundId is replaced by the id that load returns, and play refers to the sound by that
        // id.
        soundId = soundPool.load(context.getApplicationContext(), R.raw.scan_click, 1);
    }

    public static ScanSoundPlayer getInstance() {
        if (instance == null) {
            instance = new ScanSoundPlayer();
        }
        return instance;
    }

    public void play() {
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public void release() {
        soundPool.release();
    }
}
