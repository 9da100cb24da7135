/*
 * Keeps at most one CameraScanner bound to a given SurfaceView and Context, building a fresh one
 * on each startScan() and releasing it on stop().
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.content.Context;
import android.view.SurfaceView;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.library.scanner.CameraScanner;
import com.dalvonor.smartpos.sdk.library.scanner.ScanListener2;

public class RearScanner {
	
	/**
	 * Null until startScan() runs and again after stop(); the null checks in stop() and
	 * setListener() rely on this.
	 */
	private CameraScanner scanner;
	private SurfaceView surfaceView;
	private Context context;

	public RearScanner(SurfaceView surfaceView, Context context) {
		super();
		this.surfaceView = surfaceView;
		this.context = context;
	}

	/**
	 * Clearing the reference makes a repeated stop() do nothing.
	 */
	public void stop() {
		if (scanner != null) {
			scanner.stopScan();
			scanner = null;
			SdkLogger.getLogger("SDK_DEVICE").logObject(" RearScanner stopScan---------");
			AppLogger.getLogger("SDK_DEVICE").logObject("RearScanner stopScan---------");
		}
	}

	/**
	 * A listener set while no scanner exists is discarded, because it is only handed to an
	 * existing scanner; startScan() takes its own listener for that reason.
	 */
	public void setListener(ScanListener2 listener) {
		if (scanner != null) {
			scanner.setListener(listener);
		}
	}

	public void startScan(boolean autoFocus, int timeOutSeconds, ScanListener2 listener) {
		// Every call stops any previous CameraScanner, then creates a new one and replaces the
		// reference.
		if (scanner != null) {
			scanner.stopScan();
		}
		scanner = new CameraScanner(surfaceView, context, autoFocus);
		scanner.setListener(listener);
		// timeOutSeconds is passed through unchanged, so the caller must already have converted it
		// to seconds.
		scanner.startScan(timeOutSeconds);
		SdkLogger.getLogger("SDK_DEVICE").logObject(" RearScanner starScan---------");
		AppLogger.getLogger("SDK_DEVICE").logObject("RearScanner starScan---------");
	}
	

}
