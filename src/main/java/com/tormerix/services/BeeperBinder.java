package com.tormerix.services;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.webkit.JavascriptInterface;

import com.tormerix.base.application.BaseService;
import com.tormerix.log.LogUtil;

/**
 * The terminal's beeper.
 */
public class BeeperBinder extends BaseService {

    public BeeperBinder(Context context) {
        this.androidContext = context;
    }

    /**
     * Beeps times times, each durationMs long with an equal pause; frequency picks a higher tone
     * above 3000 Hz. Returns once the beeps are done.
     */
    @JavascriptInterface
    public void beep(int frequency, int durationMs, int times) {
        LogUtil.i(getClass(), "beep " + frequency + "Hz " + durationMs + "ms x" + times);
        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
        int toneType = frequency > 3000 ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP;
        try {
            for (int i = 0; i < Math.max(1, times); i++) {
                tone.startTone(toneType, durationMs);
                Thread.sleep(Math.max(0, durationMs) * 2L);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            tone.release();
        }
    }
}
