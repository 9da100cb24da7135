/*
 * Runs on the decode thread's looper. Each decode message carries a preview frame as a byte array,
 * with its width in arg1 and its height in arg2. The frame is turned a quarter turn and handed to
 * ZbarManager together with the scanner's offsets and points, and the outcome is posted to the
 * scanner's decoder handler as decode_succeeded with the text, or as decode_failed. A quit message
 * ends the looper, which lets DecodeThread.run return.
 */
package com.dalvonor.smartpos.sdk.library.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.library.scanner.CameraScanner;
import com.dalvonor.smartpos.sdk.library.scanner.ZbarManager;

/**
 * 解码处理Handler
 * 
 * 
 */
final class DecodeHandler extends Handler {

    CameraScanner callback = null;

    DecodeHandler(CameraScanner callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
       	 // myLooper is the decode thread's looper, because this handler was created inside
       	 // DecodeThread.run.
       	 Looper.myLooper().quit();
        }
    }

    /**
     * 解码图片，先将画面旋转90度再交给ZBar识别
     * 
     * @param data 预览帧数据
     * @param width 画面宽度
     * @param height 画面高度
     */
    private void decodeFrame(byte[] data, int width, int height) {
        // Only the first width*height bytes are moved; the rest of the new array stays zero. A
        // source pixel (x, y) lands at row x, column height-1-y of a buffer that is height wide.
        // For example, with width 4 and height 3, source index 1 (x=1, y=0) goes to 1*3+3-0-1 = 5.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }

        // Width and height are passed swapped so that they match the rotated buffer.
        String resultString = new ZbarManager().decode(rotatedData, height, width, true,
                callback.getOffsetX(), callback.getOffsetY(), callback.getPointY(), callback.getPointX());
        // A null result means no code was found in this frame.
        if (resultString != null) {
            if (callback.getDecoder() != null) {
                Message msg = new Message();
                msg.obj = resultString;
                msg.what = R.id.decode_succeeded;
                callback.getDecoder().sendMessage(msg);
            }
        } else {
            if (callback.getDecoder() != null) {
                callback.getDecoder().sendEmptyMessage(R.id.decode_failed);
            }
        }
    }

}
