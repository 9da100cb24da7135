package com.dorsaza.upos.sdk.utils.common;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers for FileUtils.
 */
public class IoUtils {

    /**
     * Fills the whole buffer from the stream; throws EOFException if the stream ends first.
     */
    public static void readBytes(InputStream in, byte[] buffer) throws IOException {
        int off = 0;
        while (off < buffer.length) {
            int n = in.read(buffer, off, buffer.length - off);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
        }
    }
}
