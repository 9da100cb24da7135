package com.dalvonor.smartpos.sdk.core.payment.other.device;

/**
 * 扫码回调
 */
public interface ScanCallback {
	/**
	 * 扫码成功，返回码
	 * @param result 扫码结果
	 */
	void onSuccess(String result);

	/**
	 * 扫码失败
	 */
	void onFailure(String msg);
}
