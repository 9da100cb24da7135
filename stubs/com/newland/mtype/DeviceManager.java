/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * the connection to the terminal's own hardware. The terminal here is a simulated one: its
 * printer keeps every line and script it is asked to print (paper()), reports OUTOF_PAPER after
 * setPaperLoaded(false), and its M1 card reader answers powerOn only for a card laid on it with
 * presentCard(serial, blocks); otherwise it times out as the reader does.
 */
package com.newland.mtype;

import android.content.Context;

import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrintContext;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private static final List<String> PAPER = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean paperLoaded = true;
    private static volatile byte[] cardSerial;
    private static volatile Map<Integer, byte[]> cardBlocks;

    private volatile boolean connected;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public static List<String> paper() {
        synchronized (PAPER) {
            return new ArrayList<>(PAPER);
        }
    }

    public static void setPaperLoaded(boolean loaded) {
        paperLoaded = loaded;
    }

    public static void presentCard(byte[] serial, Map<Integer, byte[]> blocks) {
        cardSerial = serial;
        cardBlocks = blocks;
    }

    public void init(Context context) {
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public Device getDevice() {
        return device;
    }

    private final Printer printer = new Printer() {
        private final Charset gbk = Charset.forName("GBK");

        @Override
        public PrinterStatus getStatus() {
            return paperLoaded ? PrinterStatus.NORMAL : PrinterStatus.OUTOF_PAPER;
        }

        @Override
        public void setWordStock(WordStockType type) {
        }

        @Override
        public void setFontType(LiteralType literalType, FontSettingScope scope, FontType fontType) {
        }

        @Override
        public void print(String text, long timeout, TimeUnit unit) {
            if (paperLoaded) PAPER.add(text);
        }

        @Override
        public void printByScript(PrintContext context, byte[] script, long timeout, TimeUnit unit) {
            if (paperLoaded) PAPER.add(new String(script, gbk));
        }

        @Override
        public void paperThrow(ThrowType type, int distance) {
            if (paperLoaded) PAPER.add("\n");
        }
    };

    private final K21RFCardModule rfCard = new K21RFCardModule() {
        @Override
        public RFResult powerOn(RFCardType[] types, long timeout, TimeUnit unit, byte... params) {
            if (cardSerial == null) throw new ProcessTimeoutException("no card");
            return new RFResult(RFCardType.M1CARD, cardSerial);
        }

        // Any key passes here once a card is presented, whatever the block; an M1 card refuses
        // authentication with a wrong sector key.
        @Override
        public void authenticateByExtendKey(RFKeyMode keyMode, byte[] serialNo, int block, byte[] key) {
            if (cardSerial == null) throw new IllegalStateException("no card");
        }

        // Blocks are read here without any authentication first, and a block never set gives 16
        // zero bytes; an M1 card gives a block only after its sector is authenticated.
        @Override
        public byte[] readDataBlock(int block) {
            Map<Integer, byte[]> blocks = cardBlocks;
            byte[] data = blocks == null ? null : blocks.get(block);
            return data == null ? new byte[16] : data;
        }

        @Override
        public void powerOff(int timeout) {
        }
    };

    private final Device device = new Device() {
        @Override
        public boolean isAlive() {
            return connected;
        }

        @Override
        public Object getStandardModule(ModuleType type) {
            switch (type) {
                case COMMON_PRINTER:
                    return printer;
                case COMMON_RFCARDREADER:
                    return rfCard;
                default:
                    return null;
            }
        }
    };
}
