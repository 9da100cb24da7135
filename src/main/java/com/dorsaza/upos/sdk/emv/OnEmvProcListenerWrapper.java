/*
 * Adapts an OnEmvProcListener so that every EMV callback, whatever thread calls it, is posted as a
 * Runnable to a Handler on the main looper and only then passed to the wrapped listener with the
 * same arguments. The caller returns at once and the listener runs later. Because all posts go
 * through one Handler, callbacks reach the listener in the order they were made.
 */
package com.dorsaza.upos.sdk.emv;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

/**
 * Reposts each callback onto the main looper, so the wrapped OnEmvProcListener always runs on
 * the main thread.
 */
public class OnEmvProcListenerWrapper implements OnEmvProcListener {

    /**
     * Stored without a null check; a null listener only fails when a posted Runnable runs on the
     * main thread.
     */
    private OnEmvProcListener mListener;
    private Handler mHandler;

    public OnEmvProcListenerWrapper(OnEmvProcListener listener) {
        mListener = listener;
        // Binding to the main looper, not the current thread's, lets the wrapper be built on a
        // thread with no looper of its own.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSetAIDParameter(final String data) {
        // Parameters are final so the anonymous Runnable can capture them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSetAIDParameter(data);
            }
        });
    }

    @Override
    public void onSetCAPubkey(final String rid, final int capkIndex, final EmvAlgorithmTypeEnum algorithm) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSetCAPubkey(rid, capkIndex, algorithm);
            }
        });
    }

    /**
     * The label list is passed by reference, not copied, so changes the caller makes before the
     * post runs are what the listener sees.
     */
    @Override
    public void onSelApp(final List<String> mLable, final boolean mTryAgain) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSelApp(mLable, mTryAgain);
            }
        });
    }

    @Override
    public void onTRiskManage(final String sTVR, final String sTSI) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onTRiskManage(sTVR, sTSI);
            }
        });
    }

    @Override
    public void onCardHolderInputPin(final boolean isOnlinePin, final int mTimes) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onCardHolderInputPin(isOnlinePin, mTimes);
            }
        });
    }

    @Override
    public void onPinPress(final byte cancelWithData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPinPress(cancelWithData);
            }
        });
    }

    @Override
    public void onOnlineProc(final EMVOnlineRequestEntity RequestReq) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onOnlineProc(RequestReq);
            }
        });
    }

    /**
     * onFinish is queued like any other callback, so it is delivered after every callback posted
     * before it.
     */
    @Override
    public void onFinish(final int ret, final EmvProcessResultEntity TransResult) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish(ret, TransResult);
            }
        });
    }

    @Override
    public void onCertVerify(final String CertName, final String rem) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onCertVerify(CertName, rem);
            }
        });
    }

    @Override
    public void onConfirmCardNo(final String CardNum) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onConfirmCardNo(CardNum);
            }
        });
    }
}
