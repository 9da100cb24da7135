package com.dorsaza.upos.uapi.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the POS device service: a card that a test puts into a slot.
 * A CPU card holds applications (AID -> label, FCI, records, EMV tags, transaction logs) and
 * answers SELECT, READ RECORD and GET DATA as an ISO 7816 card does. An M1 card holds 64 blocks of
 * 16 bytes with key A and key B in each sector trailer (blocks 3, 7, 11, ...).
 */
public class SimCard {

    public final String type;
    public final byte[] atr;
    public final Map<String, App> apps = new LinkedHashMap<String, App>();
    public final byte[][] blocks = new byte[64][16];
    public byte[] serialNo = new byte[0];

    private App mSelected;

    public SimCard(String type, byte[] atr) {
        this.type = type;
        this.atr = atr;
    }

    public App addApp(String aidHex, String label) {
        App app = new App(aidHex, label);
        apps.put(aidHex.toUpperCase(), app);
        return app;
    }

    /**
     * One application on the card.
     */
    public static class App {
        public final String aid;
        public final String label;
        public final List<byte[]> records = new ArrayList<byte[]>();
        public final Map<String, byte[]> tags = new LinkedHashMap<String, byte[]>();
        public final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();

        App(String aid, String label) {
            this.aid = aid.toUpperCase();
            this.label = label;
        }
    }

    public App getSelected() {
        return mSelected;
    }

    /**
     * Runs one command APDU and returns the response data followed by SW1 SW2.
     */
    public byte[] process(byte cla, byte ins, byte p1, byte p2, byte[] data) {
        switch (ins & 0xFF) {
            case 0xA4: {
                String aid = Hex.of(data == null ? new byte[0] : data);
                App app = apps.get(aid);
                if (app == null) {
                    return new byte[] {0x6A, (byte) 0x82};
                }
                mSelected = app;
                byte[] aidBytes = Hex.to(app.aid);
                byte[] fci = Hex.concat(new byte[] {(byte) 0x84, (byte) aidBytes.length}, aidBytes,
                        new byte[] {0x50, (byte) app.label.length()}, app.label.getBytes());
                byte[] out = Hex.concat(new byte[] {0x6F, (byte) fci.length}, fci);
                return Hex.concat(out, new byte[] {(byte) 0x90, 0x00});
            }
            case 0xB2: {
                int rec = p1 & 0xFF;
                if (mSelected == null || rec < 1 || rec > mSelected.records.size()) {
                    return new byte[] {0x6A, (byte) 0x83};
                }
                return Hex.concat(mSelected.records.get(rec - 1), new byte[] {(byte) 0x90, 0x00});
            }
            case 0xCA: {
                String tag = Hex.of(new byte[] {p1, p2}).replaceFirst("^00", "");
                byte[] value = mSelected == null ? null : mSelected.tags.get(tag);
                if (value == null) {
                    return new byte[] {0x6A, (byte) 0x88};
                }
                return Hex.concat(value, new byte[] {(byte) 0x90, 0x00});
            }
            default:
                return new byte[] {0x6D, 0x00};
        }
    }
}
