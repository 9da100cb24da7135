/*
 * Runs one barcode scan on the device scanner and reports the outcome through the payment callback
 * inherited from DevicePaymentBase. start() is the public entry point; it logs and then calls
 * startScan(). startScan() opens the device with the stored context, then asks the shared
 * DeviceManager2 instance to start its scanner with the stored timeout and mode. Each of the three
 * listener outcomes (cancel, complete, error) closes the scanner before it responds, so the device
 * is released however the scan ends.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.app.Activity;
import android.content.Context;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.DevicePaymentBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条码扫描服务类
 */
public class DeviceScanTask extends DevicePaymentBase {

	/**
	 * Held as a Context although the constructor accepts only an Activity; it is passed to
	 * openDevice() before each scan.
	 */
	private Context context;
	/**
	 * Passed unchanged to DeviceManager2.startScanner(), together with timeout; neither value is
	 * range-checked here.
	 */
	private int scanMode;
	private long timeout;

	public DeviceScanTask(Activity context, long timeout, int scanMode, BillPaymentCallback callback) {
		this.context = context;
		this.scanMode = scanMode;
		this.timeout = timeout;
		// Stored in the inherited callback field that every respond* call reports through.
		this.callback = callback;
	}

	/**
	 * openDevice() must run before startScanner() so that the scanner is started on an opened
	 * device.
	 */
	private void startScan() {
		// 打开设备
		openDevice(context);
		// 启动设备扫描服务
		final DeviceManager2 deviceManager = DeviceManager2.getInstance();
		deviceManager.startScanner(timeout, scanMode, new ScanListener() {
			@Override
			public void onCancel() {
				SdkLogger.getLogger("SDK_DEVICE").logObject("Device scanner service cancel ...");
				//关闭扫描设备
				AppLogger.getLogger("SDK_DEVICE").logObject("Device scanner service cancel ...");
				// The scanner is closed before the response, so the client hears the result only
				// after the device is shut.
				deviceManager.closeScanner();
				SdkLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
				AppLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
				respondCancelCode(ResultCode.SDK_DEVICE_2101.getCode(),
						ResultCode.SDK_DEVICE_2101.getMessage());
			}

			@Override
			public void onComplete(String result) {
				SdkLogger.getLogger("SDK_DEVICE").logObject("Device scanner service complete ...");
				//关闭扫描设备
				AppLogger.getLogger("SDK_DEVICE").logObject("Device scanner service complete ...");
				deviceManager.closeScanner();
				SdkLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
				AppLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
				//组织返回给客户端的报文
				try {
					// A scanned value such as "ABC123" is sent as the detail data
					// {"authCode":"ABC123"} under code SDK_DEVICE_2100.
					JSONObject data = new JSONObject().put("authCode", result);
					respondSuccessDetailed(ResultCode.SDK_DEVICE_2100.getCode(),
							ResultCode.SDK_DEVICE_2100.getMessage(), data);
				} catch (JSONException e) {
					SdkLogger.getLogger("CLIENT_BIZ").logObject(
							"Scanner response data format error, cause of :" + e.getMessage());
					AppLogger.getLogger("CLIENT_BIZ").logObject(
							"Scanner response data format error, cause of :" + e.getMessage());
					e.printStackTrace();
					// If the payload cannot be built, the scanned value is dropped and the client
					// gets SDK_CLIENT_2102 as a failure instead.
					respondFailCode(ResultCode.SDK_CLIENT_2102.getCode(),
							ResultCode.SDK_CLIENT_2102.getMessage());
				}
			}

			@Override
			public void onError(SPOSException sposException) {
				// Cancel and complete map to fixed SDK_DEVICE result codes, but this path forwards
				// the scanner's own SPOSException to respondError(), so its code and message reach
				// the client unchanged.
				SdkLogger.getLogger("SDK_DEVICE").logObject("Device scanner service error ...");
				//关闭扫描设备
				AppLogger.getLogger("SDK_DEVICE").logObject("Device scanner service error ...");
				deviceManager.closeScanner();
				SdkLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
				AppLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
				//设备服务原生错误消息返回给客户端
				respondError(sposException);
			}
		});
	}

	/**
	 * 扫描服务请求开始执行
	 */
	public void start() {
		SdkLogger.getLogger("CLIENT_BIZ").logObject("Scanner service start execute ...");
		AppLogger.getLogger("CLIENT_BIZ").logObject("Scanner service start execute ...");
		startScan();
	}

}
