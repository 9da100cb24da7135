/*
 * Drives a camera barcode scan on the thread that owns this handler. The constructor starts a
 * DecodeThread and the preview, then keeps asking the camera for preview frames, which the decode
 * thread turns into decode_succeeded or decode_failed messages sent back here. A private state
 * moves between PREVIEW, SUCCESS and DONE. It decides whether auto-focus is asked for again and
 * whether a restart may issue new frame requests. A success reports the text to the scanner's
 * listener and stops the frame loop until restart_preview arrives, and quitSynchronously stops the
 * camera and the decode thread and leaves the state at DONE.
 */
package com.dalvonor.smartpos.sdk.library.scanner.decode;

import android.os.Handler;
import android.os.Message;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.library.scanner.CameraScanner;
import com.dalvonor.smartpos.sdk.library.scanner.camera.CameraManager2;

/**
 * 视频捕获处理Handler
 * 
 */
public final class CaptureHandler2 extends Handler {

	/**
	 * 扫描状态
	 */
	private enum CaptureState {
		/**
		 * 预览中
		 */
		PREVIEW,
		/**
		 * 扫描到条码
		 */
		SUCCESS,
		/**
		 * 运行结束
		 */
		DONE,

		TIME_OUT
	}

	DecodeThread decodeThread = null;

	CameraScanner callback = null;

	private CaptureState state;

	public CaptureHandler2(CameraScanner captureActivity2) {
		this.callback = captureActivity2;
		decodeThread = new DecodeThread(this.callback);
		decodeThread.start();
		// The state starts at SUCCESS because restartPreviewAndDecode acts only from SUCCESS; this
		// is what lets the constructor's call issue the first frame and focus requests.
		state = CaptureState.SUCCESS;
		// 通知CameraManager开始画面预览
		CameraManager2.get().startPreview();
		// 开始预览
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {

		int what = message.what;

		if (what == R.id.auto_focus) {
			// 聚焦：一次自动对焦结束后，在预览状态下继续请求下一次对焦
			if (state == CaptureState.PREVIEW) {
				CameraManager2.get().requestAutoFocus(this, R.id.auto_focus);
			}
			AppLogger.logObject("handleMessage--- auto_focus" + what);
		} else if (what == R.id.restart_preview) {
			restartPreviewAndDecode();
			AppLogger.logObject("handleMessage--- restart_preview" + what);
		} else if (what == R.id.decode_succeeded) {
			// 解码成功，返回扫描结果
			state = CaptureState.SUCCESS;
			// Without a listener the text is dropped, and in either case no new frame is requested
			// here, so scanning stays paused until restart_preview is handled.
			if (callback.getListener() != null) {
				callback.getListener().onResult((String) message.obj);
			}
			AppLogger.logObject("handleMessage--- decode_succeeded" + what);
		} else if (what == R.id.decode_failed) {
			// 解码失败，重新开始执行条码扫描
			state = CaptureState.PREVIEW;
			// Ask the decoder to decode the current frame
			if (decodeThread != null) {
				// Each failed frame leads to a request for the next frame, addressed to the decode
				// thread's handler, which keeps the decode loop running while the state is
				// PREVIEW.
				CameraManager2.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}

			AppLogger.logObject("handleMessage--- decode_failed" + what);
		}
	}

	public void quitSynchronously() {
		// Once the state is DONE, further calls do nothing.
		if (state != CaptureState.DONE) {
			AppLogger.logObject("quitSynchronously---");
			CameraManager2.get().stopPreview();
			CameraManager2.get().closeDriver();
			removeMessages(R.id.decode_succeeded);
			removeMessages(R.id.decode_failed);
			removeMessages(R.id.decode);
			removeMessages(R.id.auto_focus);
			// The null token clears every remaining callback and message on this handler,
			// including what codes not named above.
			removeCallbacksAndMessages(null);

			try {
				if (decodeThread != null) {
				    // getHandler blocks until the decode thread has created its handler. Its pending
				    // messages are dropped first, so the quit message sent after them ends that
				    // thread's looper.
					decodeThread.getHandler().removeCallbacksAndMessages(null);
				    decodeThread.getHandler().sendEmptyMessage(R.id.quit);
					decodeThread.interrupt();
					decodeThread = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			state = CaptureState.DONE;
		}

	}

	/**
	 * Set the state to PREVIEW and restart the preview and scanning.
	 */
	private void restartPreviewAndDecode() {
		// From PREVIEW or DONE this does nothing, so a restart_preview that arrives while scanning
		// or after quitting is ignored.
		if (state == CaptureState.SUCCESS) {
			state = CaptureState.PREVIEW;
			if (decodeThread != null) {
				CameraManager2.get().requestPreviewFrame(decodeThread.getHandler(),R.id.decode);
			}
			CameraManager2.get().requestAutoFocus(this, R.id.auto_focus);

		}
	}
}
