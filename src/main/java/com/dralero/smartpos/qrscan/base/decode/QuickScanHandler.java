/*
 * Drives the scan loop through the states PREVIEW, SUCCESS and DONE. The constructor starts a
 * DecodeThread and the camera preview. Because the state starts as SUCCESS, it then requests a
 * frame for the decode thread and an auto focus. Each failure requests another frame, while a
 * success hands the text to QuickScanLibrary.onDecodeSuccess.
 */
package com.dralero.smartpos.qrscan.base.decode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dralero.smartpos.aidl.qrscan.CameraBean;
import com.dralero.smartpos.qrscan.base.QuickScanLibrary;
import com.dralero.smartpos.qrscan.base.QuickScanLibraryId;
import com.dralero.smartpos.qrscan.base.camera.CameraManager;

public class QuickScanHandler extends Handler {
	private Context mContext;

    private State state;
	private DecodeThread decodeThread = null;
	private QuickScanLibrary mQuickScanLibrary = null;
	
	public QuickScanHandler(Context context, QuickScanLibrary quickScanLibrary, CameraBean cameraBean) {
		super();
		this.mContext=context;
		this.mQuickScanLibrary = quickScanLibrary;
		
		decodeThread = new DecodeThread(mContext, mQuickScanLibrary);
		decodeThread.start();
		
		state=State.SUCCESS;
		
		CameraManager.get().startPreview(cameraBean);
		restartPreviewAndDecode();
	}
	

	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case QuickScanLibraryId.ID_AUTO_FOCUS:
			// Auto focus is re-requested only while previewing, so it stops after a success or a
			// quit.
			if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, QuickScanLibraryId.ID_AUTO_FOCUS);
            }
			break;
		case QuickScanLibraryId.ID_RESTART_PREVIEW:
			// A non-null obj forces a restart; with a null obj, the restart happens only if the
			// state is already SUCCESS.
			if (msg.obj != null) {
                state = State.SUCCESS;
            }
			restartPreviewAndDecode();
			break;
		case QuickScanLibraryId.ID_DECODE_SUCCEEDED:
			state = State.SUCCESS;
            String result = (String)msg.obj;
            mQuickScanLibrary.onDecodeSuccess(result, mContext);
			break;
		case QuickScanLibraryId.ID_DECODE_FAILED:
			state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),QuickScanLibraryId.ID_DECODE);
			break;
		default:
			break;
		}
	}
	
	public void quitSynchronously() {
		// DONE stops the auto-focus repeat. The decode looper is then quit, and queued messages of
		// the four handled kinds are dropped.
		state = State.DONE;
		CameraManager.get().stopPreview();
		decodeThread.getHandler().getLooper().quit();
		removeMessages(QuickScanLibraryId.ID_AUTO_FOCUS);
		removeMessages(QuickScanLibraryId.ID_RESTART_PREVIEW);
        removeMessages(QuickScanLibraryId.ID_DECODE_SUCCEEDED);
        removeMessages(QuickScanLibraryId.ID_DECODE_FAILED);
	}
	
	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
            // A restart while already previewing does nothing, so no second frame request is made.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),QuickScanLibraryId.ID_DECODE);
            CameraManager.get().requestAutoFocus(this, QuickScanLibraryId.ID_AUTO_FOCUS);
        }
	}
	
	private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }
}
