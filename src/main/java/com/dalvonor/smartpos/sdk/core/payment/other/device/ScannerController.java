/*
 * Drives a rear-camera scan or a front scan for a payment request whose callback was registered
 * under callbackId. It reports the outcome to that payment callback and, if one is set, to a
 * ScanCallback. startRearScan() reuses one RearScanner and turns its timeout, result and error
 * events into stop-then-respond sequences; startFrontScan() creates a ScanTask once and starts it.
 * The rear scanner object is kept across stops, while the front one is dropped on stop and rebuilt
 * on the next start; stopAll() stops both.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.DevicePaymentBase;
import com.dalvonor.smartpos.sdk.library.scanner.ScanListener2;

import org.json.JSONException;
import org.json.JSONObject;

public class ScannerController extends DevicePaymentBase {

	/**
	 * Used as the provider name of every SPOSException this class builds.
	 */
	private static final String providerName = "SamplePay";

	/**
	 * Optional second listener set through setCallback(); every use is null-checked, and it is
	 * told of the outcome before the payment callback.
	 */
	private ScanCallback callback2;

	private RearScanner rearScanner;

	private ScanTask frontScanner;

	private long timeout;

	public ScannerController(long timeout, long callbackId) {
		this.timeout = timeout;
		this.callbackId = callbackId;
		// The payment callback is looked up once here, so a later registration under the same id
		// is not seen.
		callback = CallbackRegistry.get(callbackId);
	}

	private SPOSException newScanException(String errorCode, String errorMessage) {
		return new SPOSException(providerName, errorCode, errorMessage);
	}

	public void startRearScan(SurfaceView surfaceView, Context context, boolean autoFocus) {
		try {
			// The cast applies to timeout before the division, so 30000 gives 30 and 1500 gives 1,
			// the whole seconds that RearScanner.startScan() takes.
			final int timeSecond = (int) timeout / 1000;
			SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentController starRearScan---------");
			AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentController starRearScan---------");
			// A RearScanner built on the first call keeps that call's SurfaceView and Context;
			// later calls reuse it and ignore their own surfaceView and context arguments.
			if (rearScanner == null) {
				rearScanner = new RearScanner(surfaceView, context);
			}

			rearScanner.startScan(autoFocus, timeSecond, new ScanListener2() {

				@Override
				public void onTimeout() {
					SdkLogger.getLogger("SDK_DEVICE").logObject("onTimeOut---------");
					AppLogger.getLogger("SDK_DEVICE").logObject("onTimeOut---------");
					if (callback2 != null) {
						callback2.onFailure("扫码超时");
					}
					stopRearScan();
					// A timeout reports under the fixed code string SDK_DEVICE_SC-001 rather than
					// a ResultCode entry.
					respondError(newScanException("SDK_DEVICE_SC-001", "扫码超时"));
				}

				@Override
				public void onResult(String result) {
					SdkLogger.getLogger("SDK_DEVICE").logObject("onResponse---------" + result);
					AppLogger.getLogger("SDK_DEVICE").logObject("onResponse---------" + result);
					// callback2 hears of success before the payload is built, so if building it
					// throws, callback2 then also receives a failure.
					if (callback2 != null) {
						callback2.onSuccess(result);
					}
					try {
						JSONObject data = new JSONObject().put("authCode", result);
						// The scanner is stopped before respondSuccessDetailed(), in the same
						// stop-then-respond order as every other outcome.
						stopRearScan();
						respondSuccessDetailed(ResultCode.SDK_DEVICE_2100.getCode(),
								ResultCode.SDK_DEVICE_2100.getMessage(), data);
					} catch (JSONException e) {
						SdkLogger.getLogger("CLIENT_BIZ").logObject(
								"Scanner response data format error, cause of :" + e.getMessage());
						AppLogger.getLogger("CLIENT_BIZ").logObject(
								"Scanner response data format error, cause of :" + e.getMessage());
						e.printStackTrace();
						if (callback2 != null) {
							callback2.onFailure("错误异常");
						}
						stopRearScan();
						respondError(newScanException(ResultCode.SDK_CLIENT_2102.getCode(),
								ResultCode.SDK_CLIENT_2102.getMessage()));
					}
				}

				@Override
				public void onInfo(String infoMsg) {
					if (!TextUtils.isEmpty(infoMsg)) {
						SdkLogger.getLogger("SDK_DEVICE").logObject(infoMsg);
						AppLogger.getLogger("SDK_DEVICE").logObject(infoMsg);
					}
				}

				@Override
				public void onError(String errMsg) {
					SdkLogger.getLogger("SDK_DEVICE").logObject("onFailed---------" + errMsg);
					AppLogger.getLogger("SDK_DEVICE").logObject("onFailed---------" + errMsg);
					if (callback2 != null) {
						callback2.onFailure(errMsg);
					}
					stopRearScan();
					// Errors keep the scanner's own message but always use SDK_DEVICE_2101 as the
					// code.
					respondError(newScanException(ResultCode.SDK_DEVICE_2101.getCode(), errMsg));
				}
			});
		} catch (Exception ex) {
			// Any exception while setting up the scan ends the same way as a scan error: callback2
			// is notified, the scan is stopped, and SDK_DEVICE_2101 is returned.
			ex.printStackTrace();
			if (callback2 != null) {
				callback2.onFailure("扫码异常");
			}
			stopRearScan();
			respondError(newScanException(ResultCode.SDK_DEVICE_2101.getCode(), "扫码异常"));
		}
	}

	public void setCallback(ScanCallback callback) {
		this.callback2 = callback;
	}

	/**
	 * Leaves rearScanner in place, so the next startRearScan() reuses it with its original
	 * surface.
	 */
	public void stopRearScan() {
		if (rearScanner != null) {
			rearScanner.stop();
			SdkLogger.getLogger("SDK_DEVICE").logObject(" RearScanner stopScan---------");
			AppLogger.getLogger("SDK_DEVICE").logObject("RearScanner stopScan---------");
		}
	}

	public void startFrontScan(Context context) {
		try {
			SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentController starFrontScan---------");
			AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentController starFrontScan---------");
			if (frontScanner == null) {
				// Built once with the current context, timeout and payment callback; later
				// contexts are ignored until stopFrontScan() clears it.
				frontScanner = new ScanTask(context, timeout, callback);
			}
			frontScanner.startScan();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (callback2 != null) {
				callback2.onFailure("扫码异常");
			}
			stopFrontScan();
			respondError(newScanException(ResultCode.SDK_DEVICE_2101.getCode(), "扫码异常"));
		}
	}

	public void stopFrontScan() {
		if (frontScanner != null) {
			frontScanner.stopScan();
			// Clearing the field makes the next startFrontScan() build a new ScanTask.
			frontScanner = null;
			SdkLogger.getLogger("SDK_DEVICE").logObject(" Front stopScan---------");
			AppLogger.getLogger("SDK_DEVICE").logObject("Front stopScan---------");
		}
	}

	public void stopAll() {
		// Rear is stopped before front; each stop method does nothing when its scanner was never
		// started.
		stopRearScan();
		stopFrontScan();
	}

}
