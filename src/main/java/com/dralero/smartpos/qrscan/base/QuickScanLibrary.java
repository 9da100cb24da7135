/*
 * Runs one shared scanning session. A single lazily built instance picks the back or front camera
 * from the bean's camera id and sets up CameraManager. Callers then open the preview, start
 * decoding through a QuickScanHandler, and later stop it. A successful decode reaches
 * onDecodeSuccess, which plays any prepared beep and then tears down decoding, preview and camera.
 */
package com.dralero.smartpos.qrscan.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dralero.smartpos.aidl.qrscan.CameraBean;
import com.dralero.smartpos.qrscan.base.camera.CameraManager;
import com.dralero.smartpos.qrscan.base.decode.QuickScanHandler;

import java.io.IOException;

public class QuickScanLibrary {
	/**
	 * Returned by every Init; cleared only by release.
	 */
	private static QuickScanLibrary mQuickScanLibrary = null;
	private QuickScanLibraryCallback mCallback;
	private Context mContext;
	private QuickScanHandler mQuickScanHandler;
	private MediaPlayer mediaPlayer = null;
	private CameraType cameraType = null;
	private String beepResourcePath = "mnt/sdcard/draleroBeep.ogg";

	private QuickScanLibrary(Context context, CameraBean cameraBean) {
        mContext = context;
        // A null bean or camera id 0 gives BackFacing; any other id, for example 1, gives
        // FrontFacing.
        if (cameraBean == null || cameraBean.getCameraId() == 0) {
            cameraType = QuickScanLibrary.CameraType.BackFacing;
        } else {
            cameraType = QuickScanLibrary.CameraType.FrontFacing;
        }

		initCamera(cameraBean);
	}

	public static QuickScanLibrary Init(Context context, CameraBean cameraBean)
  {
    if (context != null) {
      // The flag is reset on every Init, even when the instance already exists. Without this, a
      // flag left true by an interrupted decode would make DecodeHandler skip all later frames.
      SharedPreferences sp = context.getSharedPreferences("scanParam", 0);
      SharedPreferences.Editor editor = sp.edit();
      editor.putBoolean("isDecoding", false);
      editor.commit();
    }
    // Later calls return the existing instance, and their context and cameraBean are not applied.
    if (mQuickScanLibrary == null) {
      mQuickScanLibrary = new QuickScanLibrary(context, cameraBean);
    }
    return mQuickScanLibrary;
  }

    private void initCamera(CameraBean cameraBean) {
        CameraManager.init(mContext, cameraBean);
    }

	public void startCameraPreview(SurfaceHolder holder, CameraBean cameraBean) {
		try
    {
      CameraManager.get().openDriver(holder, cameraType, cameraBean);
      if ((cameraBean != null) && (cameraBean.getBeep() > 0))
      {
        initBeep();
      }
    } catch (IOException e) {
      // A failure to open the camera is only printed, so the caller gets no signal.
      e.printStackTrace();
    }
	}

	public void startDecoding(Activity activity, CameraBean cameraBean)
  {
    // Building the handler starts the decode thread and the first frame request. A second call
    // while a handler exists does nothing, but a call after stopDecoding builds a fresh handler.
    if (mQuickScanHandler == null)
    {
      this.mQuickScanHandler = new QuickScanHandler(mContext, this, cameraBean);
    }
  }

	public void stopCameraPreview() {
		 CameraManager.get().stopPreview();
	}

	public void stopDecoding() {
        if (mQuickScanHandler != null) {
            mQuickScanHandler.quitSynchronously();
            mQuickScanHandler = null;
        }
    }

	public void closeCamera() {
		 CameraManager.get().closeDriver();
	}

	public void onDecodeSuccess(String result,Context context) {
        final String SCAN_SUCCESS = "QuickScan";
        Log.d(SCAN_SUCCESS, "onDecodeSuccess ---- " + result);
        // The player is released after it finishes playing, so each initBeep yields at most one beep.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
            // Cleared so a later success does not restart a released player; another beep needs
            // initBeep again.
            mediaPlayer = null;
        }

        // The handler quits and drops its pending messages before the preview stops and the driver
        // closes.
        stopDecoding();
        stopCameraPreview();
        closeCamera();
	}

    public void setCallback(QuickScanLibraryCallback callback) {
        this.mCallback = callback;
    }

    public QuickScanLibraryCallback getCallback() {
        return mCallback;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType type) {
        cameraType = type;
    }

    public QuickScanHandler getQuickScanHandler() {
        return mQuickScanHandler;
    }
    
    /**
	 * 释放扫描库对象
	 */
	public void release(){
		// Only drops the static reference, so the next Init builds a new instance; the camera,
		// decoding and the beep player are not touched.
		mQuickScanLibrary = null;
	}

    public void initBeep() {
        try {
            // Releasing the earlier player keeps at most one player held across repeated calls.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(beepResourcePath);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	public enum CameraType {
		BackFacing,
        FrontFacing
	}

}
