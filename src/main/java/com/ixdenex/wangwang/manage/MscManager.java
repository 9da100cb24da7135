package com.ixdenex.wangwang.manage;

import com.calrovel.base.s;
import com.calrovel.util.L;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Text to speech for announcements (payments, orders, queue numbers, voice adverts) over the
 * iFlytek synthesizer. init() runs at start (SplashActivity); speech(text, times) repeats a text.
 */
public class MscManager {

    private static MscManager instance;
    private SpeechSynthesizer mTts;

    public static synchronized MscManager getInstance() {
        if (instance == null) {
            instance = new MscManager();
        }
        return instance;
    }

    public void init() {
        SpeechUtility.createUtility(s.app(), SpeechConstant.APPID + "=YOUR_MSC_APP_ID");
        mTts = SpeechSynthesizer.createSynthesizer(s.app(), code -> L.i("tts init: " + code));
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.PITCH, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "80");
    }

    public SpeechSynthesizer getmTts() {
        if (mTts == null) {
            init();
        }
        return mTts;
    }

    /** Speaks the text once. */
    public void speech(String text) {
        speech(text, 1);
    }

    /** Speaks the text the given number of times, one after the other. */
    public void speech(String text, int times) {
        if (text == null || text.isEmpty() || times <= 0) {
            return;
        }
        getmTts().startSpeaking(text, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
            }

            @Override
            public void onCompleted(SpeechError error) {
                if (error != null) {
                    L.e("tts error: " + error.getPlainDescription(true));
                } else if (times > 1) {
                    speech(text, times - 1);
                }
            }
        });
    }
}
