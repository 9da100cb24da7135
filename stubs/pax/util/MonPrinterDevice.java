/*
 * Stand-in for the printer behind pax.util.MonPrinter (libmonprnjni.so, which can't be had), in
 * Java: what MonPrinter's native entry points do to the printer. Text and bitmaps are buffered
 * from PrnInit and go to paper on PrnStart, unless the paper is out. (Under Robolectric a shadow
 * of MonPrinter forwards the native calls here.)
 */
package pax.util;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

public final class MonPrinterDevice {

    /** What has been printed, one entry per PrnStr or PrnLogo. */
    public static final List<String> paper = new ArrayList<String>();
    public static boolean paperOut;
    private static final List<String> buffer = new ArrayList<String>();
    private static boolean open;

    private MonPrinterDevice() {
    }

    public static byte init() {
        buffer.clear();
        open = true;
        return MonPrinter.PRN_OK;
    }

    public static byte status() {
        return paperOut ? MonPrinter.PRN_PAPEROUT : MonPrinter.PRN_OK;
    }

    /** The string as the terminal's charset-agnostic print path gets it: UTF-8, else GB2312. */
    public static byte str(byte[] data) {
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        String text;
        try {
            text = Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(data, 0, len)).toString();
        } catch (CharacterCodingException e) {
            text = new String(data, 0, len, Charset.forName("GB2312"));
        }
        buffer.add(text);
        return MonPrinter.PRN_OK;
    }

    public static byte logo(byte[] data) {
        buffer.add("[bitmap " + data.length + " bytes]");
        return MonPrinter.PRN_OK;
    }

    public static byte start() {
        if (!open) {
            return MonPrinter.PRN_FAULT;
        }
        if (paperOut) {
            return MonPrinter.PRN_PAPEROUT;
        }
        paper.addAll(buffer);
        buffer.clear();
        return MonPrinter.PRN_OK;
    }

    public static void close() {
        open = false;
    }
}
