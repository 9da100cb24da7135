/*
 * Drives the capture loop on the thread that creates the handler: it starts a DecodeThread, starts
 * the camera preview, and requests frames for decoding along with repeated autofocus. State moves
 * from SUCCESS to PREVIEW when a frame is requested and back to SUCCESS when a decode result
 * arrives, which is then passed to the CaptureListener. quitSynchronously stops the preview, tells
 * the decode thread to quit, waits for it to end and discards pending messages.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.camera.CameraManager;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderResultPointCallback;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureHandler extends Handler {

    private static final String TAG = CaptureHandler.class.getSimpleName();

    private CaptureListener captureListener;
    private final DecodeThread decodeThread;
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private ViewfinderView viewfinderView;

    public CaptureHandler(ViewfinderView viewfinderView, CaptureListener captureListener,
                          Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.viewfinderView = viewfinderView;
        this.captureListener = captureListener;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(viewfinderView));
        decodeThread.start();
        // The state starts as SUCCESS because restartPreviewAndDecode only acts in that state, so
        // the call below requests the first frame and autofocus.
        state = State.SUCCESS;
        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            case 0:
                Log.d(TAG, "Got auto-focus message");
                // When one auto focus pass finishes, start another.
                if (state == State.PREVIEW) {
                    // Autofocus is requested again only while in PREVIEW, so the loop stops after
                    // a success or a quit.
                    CameraManager.get().requestAutoFocus(this, 0);
                }
                break;
            case 2:
                // Request another preview frame to decode.
                state = State.PREVIEW;
                // The frame request passes the decode thread's handler and message 1.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), 1);
                break;
            case 3:
                Log.d(TAG, "Got decode succeeded message");
                // After a result, no further frame is requested here; decoding resumes only when
                // message 8 calls restartPreviewAndDecode.
                state = State.SUCCESS;
                Result rawResult = (Result) message.obj;
                Log.d(TAG, "result text:"+rawResult.getText());
                if(this.captureListener!=null){
                    this.captureListener.decodeSuccess(rawResult);
                }
                break;
            case 6:
                Log.d(TAG, "Got product query message");
                String url = (String) message.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                break;
            case 8:
                Log.d(TAG, "Got restart preview message");
                restartPreviewAndDecode();
                break;
            case 9:
                Log.d(TAG, "Got return scan result message");
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // Quit message 7 goes to the decode thread's own handler. join then blocks the caller
        // until that thread ends, and an interrupt only ends the wait early.
        Message quit = Message.obtain(decodeThread.getHandler(), 7);
        quit.sendToTarget();
        try {
            // Wait for the decode thread to finish
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(3);
        // Discarding queued 3 and 2 messages stops a result or a frame request posted before the
        // join from running after quit.
        removeMessages(2);
    }

    private void restartPreviewAndDecode() {
        // Outside SUCCESS this does nothing, for example while a frame is pending in PREVIEW or
        // after a quit in DONE, so frame requests are never duplicated.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), 1);
            CameraManager.get().requestAutoFocus(this, 0);
            viewfinderView.drawViewfinder();
        }
    }

}
