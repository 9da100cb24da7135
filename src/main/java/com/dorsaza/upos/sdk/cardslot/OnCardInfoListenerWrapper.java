/*
 * Forwards each card callback to the wrapped listener by posting it to the main looper, so the
 * listener runs on the main thread and onCardInfo returns without waiting.
 */
package com.dorsaza.upos.sdk.cardslot;

import android.os.Handler;
import android.os.Looper;

public class OnCardInfoListenerWrapper implements OnCardInfoListener {
	
    private OnCardInfoListener mListener;
    private Handler mHandler;
    public OnCardInfoListenerWrapper(OnCardInfoListener listener) {
      mListener = listener;
      mHandler = new Handler(Looper.getMainLooper());
    }
    
	@Override
	public void onCardInfo(final int retCode, final CardInfoEntity cardInfoEntity) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onCardInfo(retCode, cardInfoEntity);
			}
		});	
	}
}
