// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): text to speech without an engine.
// It keeps every text it was asked to speak (getSpokenTexts) and reports each one as spoken on
// the main thread, as the SDK's player does once the audio has played.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private final List<String> spokenTexts = Collections.synchronizedList(new ArrayList<String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean speaking;
    private int session;

    private SpeechSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onInit(0));
        }
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        instance = new SpeechSynthesizer(context, listener);
        return instance;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return instance;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        spokenTexts.add(text);
        speaking = true;
        final int current = ++session;
        if (listener != null) {
            listener.onSpeakBegin();
        }
        handler.post(() -> {
            synchronized (SpeechSynthesizer.this) {
                if (current != session) {
                    return;
                }
                speaking = false;
            }
            if (listener != null) {
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    public synchronized void stopSpeaking() {
        session++;
        speaking = false;
    }

    public synchronized boolean isSpeaking() {
        return speaking;
    }

    /** Every text given to startSpeaking, oldest first. */
    public List<String> getSpokenTexts() {
        return new ArrayList<>(spokenTexts);
    }
}
