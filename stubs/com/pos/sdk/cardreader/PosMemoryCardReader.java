// Stand-in for the POS framework's memory card reader: reads and writes the memory of the 4442
// card in place (writes need the PSC checked first through the card reader).
package com.pos.sdk.cardreader;

import com.pos.sdk.utils.PosByteArray;

public class PosMemoryCardReader {
    private final PosCardReaderManager manager;
    private boolean open;

    PosMemoryCardReader(PosCardReaderManager manager) {
        this.manager = manager;
    }

    /** 0 when the reader is ready. */
    public int status() {
        return 0;
    }

    public int open(int cardType, PosByteArray atr) {
        PosCardReaderManager.Card c = manager.getCard();
        if (c == null || c.kind != PosCardReaderManager.MEMORY) {
            return -1;
        }
        open = true;
        atr.set(c.atr == null ? new byte[]{(byte) 0xA2, 0x13, 0x10, (byte) 0x91} : c.atr.clone());
        return 0;
    }

    public int read(int position, int length, PosByteArray out) {
        PosCardReaderManager.Card c = manager.getCard();
        if (!open || c == null || position < 0 || position + length > c.memory.length) {
            return -1;
        }
        byte[] b = new byte[length];
        System.arraycopy(c.memory, position, b, 0, length);
        out.set(b);
        return 0;
    }

    public int write(int position, byte[] data) {
        PosCardReaderManager.Card c = manager.getCard();
        if (!open || c == null || data == null || position < 0 || position + data.length > c.memory.length
                || !manager.memoryWritable()) {
            return -1;
        }
        System.arraycopy(data, 0, c.memory, position, data.length);
        return 0;
    }

    public void close() {
        open = false;
    }
}
