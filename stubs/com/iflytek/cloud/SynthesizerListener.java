// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): told when a text starts and ends.
package com.iflytek.cloud;

public interface SynthesizerListener {
    void onSpeakBegin();

    /** error is null when the text was spoken to its end. */
    void onCompleted(SpeechError error);
}
