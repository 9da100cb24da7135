/*
 * Turns camera frames into scan results on the decode thread's looper. An ID_DECODE message
 * carries the frame bytes in obj, with width in arg1 and height in arg2. The shared isDecoding
 * preference makes the handler skip frames while one is in progress. Each result goes back to
 * QuickScanHandler as success or failure, and a success also goes to the library callback.
 */
package com.dralero.smartpos.qrscan.base.decode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dralero.smartpos.aidl.qrscan.QuickScanner;
import com.dralero.smartpos.qrscan.base.QuickScanLibrary;
import com.dralero.smartpos.qrscan.base.QuickScanLibraryCallback;
import com.dralero.smartpos.qrscan.base.QuickScanLibraryId;

public class DecodeHandler extends Handler {
	private QuickScanLibrary mQuickScanLibrary = null;
	private Context mContext;
	private boolean isDecoding = false;
	
	DecodeHandler(Context context, QuickScanLibrary quickScanLibrary){
		this.mContext=context;
		this.mQuickScanLibrary = quickScanLibrary;
	}
	
	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case QuickScanLibraryId.ID_DECODE:			
			if(mContext!=null){
				SharedPreferences sp = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE); 
				// The flag is read fresh from preferences each time, so a reset by
				// QuickScanLibrary.Init is seen here.
				isDecoding = sp.getBoolean("isDecoding", false);
				System.out.println("isDecoding:" + isDecoding);
			}
			
			if(!isDecoding){
				SharedPreferences sp = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE); 
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isDecoding",true);
				editor.commit();
				decode((byte[])msg.obj, msg.arg1, msg.arg2);
			} else{
				System.out.println("isDecoding,waiting");
			}
			break;
			
		case QuickScanLibraryId.ID_QUIT:
			// Ends this thread's message loop, so later messages to this handler are not
			// processed.
			Looper.myLooper().quit();
			break;

		default:
			break;
		}
	}
	
	private byte[] rotatedData;
	
	private void decode(byte[] data, int width, int height) {
		if (data != null) {
			rotatedData = new byte[data.length];
			// Rotates the width*height bytes 90 degrees clockwise: source (x, y) goes to row x,
			// column height-1-y of an image height wide. With width 4 and height 2, (0,0) lands at
			// index 1 and (3,1) at index 6. Bytes past width*height stay zero.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++){
					rotatedData[x * height + height - y - 1] = data[x + y * width];
				}
			}
			int tmp = width; // Here we are swapping
			width = height;
			height = tmp;
			QuickScanner mQuickScanner = new QuickScanner();
			String result = null;
			result = mQuickScanner.quickDecode(rotatedData, width, height, null);
			// The flag is cleared before the result is reported, so the frame requested next can
			// be decoded.
			if(mContext!=null){
				SharedPreferences sp = mContext.getSharedPreferences("scanParam", Context.MODE_PRIVATE); 
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isDecoding",false);
				editor.commit();
			}
			
			if(result != null){
                // The handler is null once stopDecoding has run, but the result still reaches the
                // callback.
                if (mQuickScanLibrary.getQuickScanHandler() != null){
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = QuickScanLibraryId.ID_DECODE_SUCCEEDED;
                    mQuickScanLibrary.getQuickScanHandler().sendMessage(msg);
                }

				QuickScanLibraryCallback callback = mQuickScanLibrary.getCallback();
				if(callback != null){
					callback.onReceivedScanResult(result);
				}
			}else{
                if (mQuickScanLibrary.getQuickScanHandler() != null){
                    mQuickScanLibrary.getQuickScanHandler().sendEmptyMessage(QuickScanLibraryId.ID_DECODE_FAILED);
                }
			}
		}
	}	
}
