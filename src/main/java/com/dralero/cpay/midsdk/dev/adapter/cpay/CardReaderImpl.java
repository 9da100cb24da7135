/*
 * Adapts a remote EMV service to the card-reader interface. beginReadCard checks its arguments,
 * keeps the listener, turns the read type into three support flags and, on a new thread, asks the
 * service to watch for a card. The service's callbacks are passed on to inherited methods, except
 * a magnetic-stripe find, which is built into a CardInfo here and posted through the inherited
 * handler. One shared instance is kept, and each getInstance call puts in its service.
 * stopReadCard asks the service to cancel the check.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.AbsCardReaderDev;
import com.dralero.cpay.midsdk.dev.define.BaseInterface;
import com.dralero.cpay.midsdk.dev.define.ICardReaderDev;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardInfo;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumCardType;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;
import com.dralero.smartpos.aidl.pboc.AidlCheckCardListener;
import com.dralero.smartpos.aidl.pboc.AidlEMVL2;
import com.dralero.smartpos.aidl.pboc.ParcelableTrackData;

/**
 * 读卡设备适配层实现
 * 
 */
class CardReaderImpl extends AbsCardReaderDev {

	private AidlEMVL2 pbocDev;

	private static CardReaderImpl instance;

	/**
	 * The first call creates the instance, and later calls only swap in the given service, so
	 * every user of the instance talks to the service passed most recently.
	 */
	public static CardReaderImpl getInstance(AidlEMVL2 aidlEMVL2) {

		if (instance == null) {
			instance = new CardReaderImpl(aidlEMVL2);
		} else {
			instance.pbocDev = aidlEMVL2;
		}
		return instance;
	}

	private CardReaderImpl(AidlEMVL2 aidlEMVL2) {
		super();
		this.pbocDev = aidlEMVL2;

	}

	@Override
	public void beginReadCard(final EnumReadCardType readType, final long timeout, CardReaderListener listener) {
		logger.info(TAG, "开始读卡");
		// The timeout must be above 1000, and the same value is cast to int for checkCard. A null
		// type, a null listener or a timeout of 1000 or less fails at once with code 257, which is
		// sent to the listener if there is one.
		if (null != readType && timeout > 1000 && listener != null) {

			if (soundEffectToggle) {
				soundManager.playPinEffect();
			}
			this.listener = listener;

			// 把读卡类型转换为设备接口需要的格式
			final Boolean[] supports = super.cardSupport(readType);

			// The remote call runs on a new thread, so beginReadCard returns at once. That thread
			// first pauses 200 ms, and an interrupt only cuts the pause short.
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					try {

						// The three flags are passed in array order. The stub's callbacks arrive
						// on binder threads, not on the caller's thread.
						pbocDev.checkCard(supports[0], supports[1], supports[2], (int) timeout, new AidlCheckCardListener.Stub() {

							@Override
							public void onTimeout() throws RemoteException {

								timeout();

							}

							@Override
							public void onSwipeCardFail() throws RemoteException {

								swipeCardFail();

							}

							@Override
							public void onFindRFCard() throws RemoteException {

								findRFCard();

							}

							@Override
							public void onFindMagCard(ParcelableTrackData trackData) throws RemoteException {

								CardInfo cardInfo = new CardInfo(EnumCardType.MAG_CARD);
								cardInfo.setCardNo(trackData.getCardNo());
								// 磁道数据中的“=”需要替换为“D”
								cardInfo.setTrack1(new String(trackData.getFirstTrackData()).replace("=", "D"));
								cardInfo.setTrack2(new String(trackData.getSecondTrackData()).replace("=", "D"));
								cardInfo.setTrack3(new String(trackData.getThirdTrackData()).replace("=", "D"));
								cardInfo.setExpDate(trackData.getExpireDate());
								cardInfo.setServiceCode(trackData.getServiceCode());
								// The encrypted track block is sent on as a hex string.
								cardInfo.setFormatTrackData(HexUtils.bytesToHexString(trackData.getTrackDataEncrypeData())); // 磁道加密数据块需要转换为字符串
								BaseInterface.logger.verbose(ICardReaderDev.TAG, "检测到磁条卡：" + cardInfo.toString());
								// The card is posted with what code 256 under the key
								// KEY_CARD_INFO, for the inherited handler to deliver.
								MessageSender.sendMessage(handler, 256, "KEY_CARD_INFO", cardInfo);

							}

							@Override
							public void onFindICCard() throws RemoteException {
								findIcCard();

							}

							@Override
							public void onError(int errorCode) throws RemoteException {
								error(errorCode);

							}

							@Override
							public void onCanceled() throws RemoteException {

								canceled();

							}
						});

					} catch (RemoteException e) {
						// A RemoteException from checkCard is handed to the inherited
						// remotionException rather than to the listener directly.
						CardReaderImpl.this.remotionException(e);
					}
				}
			}).start();

		} else {
			logger.warn(TAG, "读卡失败，参数错误！");
			// 播放提示音
			if (soundEffectToggle) {
				soundManager.playFailure();
			}
			if (listener != null) {
				listener.onError(257, "参数错误");
			}
		}
	}

	@Override
	public void stopReadCard() {
		try {
			logger.info(TAG, "取消读卡");
			// This only asks for a remote cancel; the stored listener is left as it is.
			pbocDev.cancelCheckCard();
		} catch (RemoteException e) {
			logger.warn(TAG, "取消读卡时发生异常，" + e.toString());

		}

	}
}
