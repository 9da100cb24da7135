/*
 * Validates whole frames handed over by ContentFilter and passes each valid one to the
 * OnFrameListener. receive appends bytes to a shared 2048-byte buffer. parseFrames then checks the
 * frame at the start of the buffer against its end byte and checksum, and clears the buffer once
 * it holds at least one full frame, valid or not. Each parse ends by calling the
 * OnFrameDoneListener so ContentFilter can reset and signal the next read. A buffer left partly
 * filled is cleared by a timeout 4 seconds after the last receive.
 */
package smit.sdk.frame;

import android.os.Handler;
import android.util.Log;

import java.util.Arrays;

/**
 * Collects received bytes into frames: byte 0 is the frame type (02 or 03),
 * bytes 2-3 hold the data length, followed by the data, the checksum
 * (XOR byte for type 02, CRC16 for type 03) and the end byte 0x40.
 *
 * @see #xorChecksum(byte[], int, int)
 */

public class FrameBuffer {

    /**
     * Static, so the buffer and its length are shared by every FrameBuffer instance.
     */
    private static byte[] buffer = new byte[2048];
    private static int bufferLength = 0;
    private OnFrameDoneListener contentFilter;
    private OnFrameListener listener;
    private Handler handler = new Handler();
    /**
     * True while the buffer holds bytes that were not consumed. clear() resets it, which tells
     * receive whether to arm the timeout.
     */
    private boolean scheduled = false;
    private long timeoutMs = 4000;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            clear();
        }
    };

    public void setListener(OnFrameListener l) {
        listener = l;
    }

    public void clear() {
        Arrays.fill(buffer, ByteUtil.toByte(0));
        bufferLength = 0;
        scheduled = false;
    }

    public void receive(byte[] dat, Object obj) {
        if (dat == null) {
            return;
        }
        Log.i("FrameBuffer", "read: " + ByteUtil.toHex(dat));
        int receiveLen = dat.length;
        // A chunk larger than the whole buffer is dropped, along with anything already held.
        if (receiveLen > buffer.length) {
            clear();
            return;
        }
        // If appending would overflow, the old contents are discarded and the chunk starts a new
        // buffer.
        if ((bufferLength + receiveLen) > buffer.length) {
            System.arraycopy(dat, 0, buffer, 0, receiveLen);
            bufferLength = receiveLen;
        } else {
            System.arraycopy(dat, 0, buffer, bufferLength, receiveLen);
            bufferLength += receiveLen;
        }
        scheduled = true;
        parseFrames(obj);
        // The 4-second timeout is restarted only when parseFrames left data in the buffer.
        if (scheduled) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeoutMs);
        }
    }

    private void parseFrames(Object obj) {
        // Six bytes is the smallest possible frame: 4 header bytes, a checksum byte and the end
        // byte, with no data.
        if (bufferLength < 6) {
            if (contentFilter != null) {
                contentFilter.onBufferDone();
            }
            return;
        }
        int dataLen = ((buffer[2] & 0xff) << 8) + (buffer[3] & 0xff);
        byte[] callbackBuffer;
        // 2042 leaves room for the 6 overhead bytes of a type 02 frame in the 2048-byte buffer.
        if (dataLen <= 2042) {
            int buffer0 = ByteUtil.toUnsignedInt(buffer[0]);
            if (buffer0 == 2 && bufferLength >= dataLen + 4 + 2) {
                // For a type 02 frame of length n, the end byte is at index n+5, the checksum at
                // n+4, and the XOR covers indices 2 to n+3. With n = 3 the frame is 9 bytes, the
                // XOR runs over indices 2 to 6, the checksum is at 7 and the end byte at 8.
                if (ByteUtil.toUnsignedInt(buffer[2 + dataLen + 4 + 1 - 2]) == 0x40) {
                    byte checksum = xorChecksum(buffer, 2, dataLen + 2);
                    if (checksum == buffer[2 + dataLen + 4 - 2]) {
                        callbackBuffer = new byte[dataLen + 4 + 2];
                        System.arraycopy(buffer, 0, callbackBuffer, 0, dataLen + 4 + 2);
                        if (listener != null) {
                            listener.onFrame(callbackBuffer, obj);
                        }
                        clear();
                    }
                }

            }
            else if (buffer0==3 && bufferLength >= dataLen + 4 + 3){
                // For a type 03 frame of length n, the CRC occupies indices n+4 and n+5 and the
                // end byte sits at n+6; with n = 3 the frame is 10 bytes.
                int buffer2 = ByteUtil.toUnsignedInt(buffer[2 + dataLen + 4 + 2 - 2]);
                if (buffer2==0x40){
                    byte[] data3 = new byte[dataLen + 2];
                    System.arraycopy(buffer, 2, data3, 0, dataLen + 2);

                    // The CRC covers the same bytes as the XOR check, indices 2 to n+3. crc16Hex
                    // puts the low byte first, so index n+4 must hold the CRC low byte.
                    String s = ChecksumUtil.crc16Hex(ByteUtil.toHex(data3));

                    byte[] bytes = new byte[]{buffer[2 + dataLen + 4 - 2], buffer[2 + dataLen + 4 + 1 - 2]};

                    if (s!=null && s.toUpperCase().equals(ByteUtil.toHex(bytes))){
                        callbackBuffer = new byte[dataLen + 4 + 3];
                        System.arraycopy(buffer, 0, callbackBuffer, 0, dataLen + 4 + 3);
                        if (listener != null) {
                            listener.onFrame(callbackBuffer, obj);
                        }
                        clear();
                    }
                }
            }
            // Once a full frame's worth of bytes is held, the buffer is cleared even if the end
            // byte or checksum failed, and any bytes after that frame go with it. A buffer whose
            // first byte is neither 2 nor 3 is kept until the timeout or an overflow clears it.
            if (buffer0 == 3 && bufferLength >= dataLen + 4 + 3) {
                clear();
            } else if (buffer0 == 2 && bufferLength >= dataLen + 4 + 2) {
                clear();
            }
        }
        // Reached on every path past the length check, whether or not a frame was delivered.
        if (contentFilter != null) {
            contentFilter.onBufferDone();
        }
    }

    /**
     * XOR of {@code length} bytes of the buffer, starting at {@code start}.
     *
     * @param buffer source bytes
     * @param start  first index
     * @param length number of bytes
     * @return XOR of the bytes
     */
    private byte xorChecksum(byte[] buffer, int start, int length) {
        byte crc = (byte) (0 & 0xff);
        byte b;
        // Starts from 0, so a length of zero returns 0.
        for (int i = start; i < length + start; i++) {
            b = buffer[i];
            crc ^= b;
        }
        return crc;
    }

    public void setContentFilter(OnFrameDoneListener callback) {
        contentFilter = callback;
    }

    public interface OnFrameDoneListener {
        void onBufferDone();
    }

    public interface OnFrameListener {
        void onFrame(byte[] dat, Object obj);
    }
}
