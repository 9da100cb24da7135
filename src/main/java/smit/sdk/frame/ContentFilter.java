/*
 * Reassembles frames that arrive in several chunks before handing them to FrameBuffer. feed finds
 * the first 0x02 or 0x03 start byte, reads the expected frame size from the length bytes after it,
 * and accumulates chunks in a 1024-byte buffer. Once enough bytes are held and the latest chunk
 * ends in 0x40, the frame is copied out to FrameBuffer.receive. The read listener is told after
 * each chunk that does not complete a frame, and again when FrameBuffer finishes parsing, so the
 * queue can feed the next chunk. An incomplete buffer is retried 300 ms later by dropping its
 * first byte and searching for a new start.
 */
package smit.sdk.frame;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

import core.bluetooth.le.LogUtils;

public class ContentFilter {

    @SuppressWarnings("FieldCanBeLocal")
    private final String logTag = "ContentFilter";

    /**
     * Upper bound both for the buffer and for a frame's expected size.
     */
    private final int MAX_DATA_LENGTH = 1024;
    private int dataIndex = 0;
    private int dataEnd = 0;
    /**
     * Total bytes the current frame should occupy, from the start byte through the end byte; it
     * stays 0 until a header has been parsed.
     */
    private int dataLength = 0;
    /**
     * True once the current frame's length bytes have been read. Later chunks are then appended
     * whole as continuations instead of being scanned for a start byte.
     */
    private boolean headerParsed = false;
    private static FrameBuffer frameBuffer;

    private static ContentFilter instance;
    /**
     * Static, so FrameQueue's constructor replaces whatever listener was set before.
     */
    private static OnReadFinishedListener readListener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private byte[] buffer;
    /**
     * Number of bytes of the current frame stored in buffer so far.
     */
    private int backupLength;
    /**
     * Tag of the latest chunk, passed on to FrameBuffer with the completed frame.
     */
    private Object sender;

    private ContentFilter() {
        buffer = new byte[MAX_DATA_LENGTH];

    }

    /**
     * FrameBuffer calls this at the end of each parse. After a frame has been passed on, this is
     * where the reader is told it is done, because checkFrameComplete's success branch does not
     * call the listener itself.
     */
    private FrameBuffer.OnFrameDoneListener frameBufferListener = new FrameBuffer.OnFrameDoneListener() {
        @Override
        public void onBufferDone() {
            reset();
            if (readListener != null) {
                readListener.onReadFinished();
            }
        }
    };

    /**
     * Resynchronises after an incomplete frame. The first buffered byte is dropped and the rest is
     * fed again as a new chunk, so the scan can find a later 0x02 or 0x03. For a buffered 02 00,
     * the retry feeds 00, finds no start byte, resets and reports the read finished.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // With one byte or fewer, dropping the first byte would leave nothing to feed.
            if (backupLength <= 0) {
                return;
            }
            if (backupLength <= 1) {
                return;
            }
            byte[] dat = new byte[backupLength - 1];
            System.arraycopy(buffer, 1, dat, 0, backupLength - 1);

            backupLength--;
            Arrays.fill(buffer, (byte) 0);
            backupLength = 0;
            dataLength = 0;
            headerParsed = false;
            Log.i(logTag, " read runnable data: " + ByteUtil.toHex(dat));
            feed(dat, sender);
            LogUtils.log(logTag, "run---->dataIndex:" + dataIndex + ",backupLength: " + backupLength + ", dataLength: " + dataLength);
        }
    };

    /**
     * Lazily created single instance, so all callers share its buffer and state.
     */
    public static ContentFilter getInstance() {
        if (instance == null) {
            instance = new ContentFilter();
        }
        return instance;
    }

    public void setFrameBuffer(FrameBuffer buffer) {
        frameBuffer = buffer;
        // FrameBuffer reports back through frameBufferListener once it has parsed what it
        // received.
        frameBuffer.setContentFilter(frameBufferListener);
    }

    public void feed(byte[] data, Object obj) {
        // Any new chunk cancels a pending retry, so the retry fires only when no data arrives for
        // 300 ms.
        handler.removeCallbacks(retryTask);
        // An empty or null chunk leaves the state unchanged but still reports the read finished,
        // so the queue moves on.
        if (data == null || data.length == 0) {
            if (readListener != null) {
                readListener.onReadFinished();
            }
            return;
        }
        byte b02 = 0x02;
        byte b03 = 0x03;
        sender = obj;
        dataIndex = 0;
        LogUtils.log(logTag, "dataIndex:" + dataIndex);
        LogUtils.log(logTag, "data:" + ByteUtil.toHex(data));
        byte b0 = data[dataIndex];
        // Only the last byte of the latest chunk is checked for the 0x40 end marker.
        dataEnd = data[data.length - 1];

        // Only a chunk that starts a new frame is scanned; bytes before the first 0x02 or 0x03 are
        // skipped by advancing dataIndex.
        if (!headerParsed) {
            reset();
            while (dataIndex < data.length) {
                b0 = data[dataIndex];
                if (b0 == b02 || b0 == b03) {
                    break;
                } else {
                    dataIndex++;
                }
            }

            LogUtils.log(logTag, "read: ----------" + dataLength);
            // A chunk with no start byte discards everything buffered.
            if (b0 == b03) {
                parseLengthType3(data);

            } else if (b0 == b02) {
                parseLengthType2(data);
            } else {
                reset();
                if (readListener != null) {
                    readListener.onReadFinished();
                }
                return;
            }
        }
        appendData(data);
        checkFrameComplete();
    }

    private void parseLengthType3(byte[] data) {
        // Needs both length bytes, at dataIndex+2 and +3, inside this chunk; otherwise dataLength
        // stays 0 and the frame cannot complete. The size adds 4 header bytes, 2 CRC bytes and the
        // end byte, so a length of 5 gives 12.
        if (dataIndex + 3 < data.length) {
            dataLength += data[dataIndex + 2] << 8;
            dataLength += ByteUtil.toUnsignedInt(data[dataIndex + 3]);
            dataLength += 4;
            dataLength += 3;
            LogUtils.log(logTag, "dataLength03:" + dataLength);
            headerParsed = true;
        }
    }

    private void parseLengthType2(byte[] data) {
        // Same layout but with a one-byte XOR checksum: a length of 5 gives 5 + 4 + 2 = 11 bytes.
        if (dataIndex + 3 < data.length) {
            dataLength += data[dataIndex + 2] << 8;
            dataLength += ByteUtil.toUnsignedInt(data[dataIndex + 3]);
            dataLength += 4;
            dataLength += 2;
            LogUtils.log(logTag, "dataLength02:" + dataLength);
            headerParsed = true;
        }
    }

    private void appendData(byte[] data) {
        // A continuation chunk goes after what is already buffered; a chunk whose header was not
        // parsed is copied to the start of the buffer.
        int offset = headerParsed ? backupLength : 0;
        // A chunk that would overflow the 1024-byte buffer discards the whole frame.
        if (offset + (data.length - dataIndex) > buffer.length) {
            Log.w(logTag, "data exceeds buffer, dropped");
            reset();
            return;
        }
        if (headerParsed) {
            System.arraycopy(data, dataIndex, buffer, backupLength, data.length - dataIndex);
            backupLength += data.length - dataIndex;
        } else {
            System.arraycopy(data, dataIndex, buffer, 0, data.length - dataIndex);
            backupLength += data.length - dataIndex;
        }
    }

    private void checkFrameComplete() {
        if (dataLength <= MAX_DATA_LENGTH
                && dataLength > 1) {
            Log.i(logTag, "dataEnd : " + dataEnd);
        }
        LogUtils.log(logTag, "dataIndex:" + dataIndex + ",backupLength: " + backupLength + ", dataLength: " + dataLength);
        // A frame is complete only when its size is known, at least that many bytes are held, and
        // the latest chunk ends with 0x40. With dataLength 11, chunks of 8 and 3 bytes complete on
        // the second if it ends in 0x40.
        if (dataLength != 0 && backupLength != 0
                && backupLength >= dataLength
                && dataEnd == 0x40
                && dataLength <= MAX_DATA_LENGTH
                ) {
            // The copy must be taken before reset() zeroes buffer.
            byte[] firstRecv = new byte[backupLength];
            System.arraycopy(buffer, 0, firstRecv, 0, backupLength);
            reset();
            Log.i(logTag, "get enough data: " + ByteUtil.toHex(firstRecv));
            if (frameBuffer != null) {
                frameBuffer.receive(firstRecv, sender);
            } else {
                Log.e(logTag, "frameBuffer is null");
            }
        } else {
            // Otherwise the chunk counts as read, so the next queued chunk can continue the frame.
            // A retry is scheduled in case no more data comes.
            handler.postDelayed(retryTask, 300);
            if (readListener != null) {
                Log.i(logTag, "onReadFinished");
                readListener.onReadFinished();
            }
        }
    }

    private void reset() {
        dataLength = 0;
        dataIndex = 0;
        headerParsed = false;
        backupLength = 0;
        Arrays.fill(buffer, (byte) 0);
    }

    public static void setReadListener(OnReadFinishedListener callback) {
        readListener = callback;
    }


    public interface OnReadFinishedListener {
        void onReadFinished();
    }
}
