package com.dalvonor.smartpos.porting;

public interface StartKernelTradeListener {
	/** isSupportScram: the card may skip the signature/PIN (small-amount quick pass). */
	void onSuccess(CardInfo cardInfo, boolean isSupportScram);

	void onError(SPOSException exception);

	void onCancel();

	void onTimeout();
}
