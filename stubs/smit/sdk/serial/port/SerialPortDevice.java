// Stand-in for the serial port to the terminal's card reader (smit.sdk.serial.port, a native
// serial library on the device) together with the reader behind it. Frames written to the port
// (see smit.sdk.bridge.ReaderFrame) are answered as the reader does: authentication, card type
// (8743), card power on with the card's serial number (8744), power off (8745), card exchange
// (8746: for an M1 card "op block keyA(6) serial(4) [data(16)]" with op 00 read / 01 write,
// otherwise an APDU), card detection (8739) and random numbers (8192). The card on the reader is
// put there with presentCard (the cardholder's part). The reader handles one command at a time and
// answers each READER_LATENCY_MS after the previous answer, through the main looper.
package smit.sdk.serial.port;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import smit.sdk.bridge.ReaderFrame;

public class SerialPortDevice {

    public interface OnMessageListener {
        void onMessage(String message);
    }

    /** A contactless card on the reader. */
    public static class Card {
        public final String serialHex;
        /** M1: key A (12 hex) per sector, block (16 bytes hex) per block number. */
        public final Map<Integer, String> keyA = new HashMap<Integer, String>();
        public final Map<Integer, String> blocks = new HashMap<Integer, String>();
        /** CPU card: APDU hex to response hex. */
        public final Map<String, String> apdu = new HashMap<String, String>();

        public Card(String serialHex) {
            this.serialHex = serialHex.toUpperCase();
        }
    }

    public static final long READER_LATENCY_MS = 30;
    private static volatile Card card;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long busyUntil;
    private OnMessageListener listener;
    private boolean open;
    private boolean powered;
    private int cardType;
    private String tsk = "";

    public static void presentCard(Card c) {
        card = c;
    }

    public void open(Context context) {
        open = true;
    }

    public void close(Context context) {
        open = false;
    }

    public void setOnMessageListener(OnMessageListener l) {
        listener = l;
    }

    /** Writes one frame (hex) to the reader; its answer comes back through the listener. */
    public void write(String hex) {
        if (!open || listener == null) {
            return;
        }
        String json = ReaderFrame.decode(hex);
        if (json == null) {
            return;
        }
        String reply;
        try {
            JSONObject cmd = new JSONObject(json);
            String p = cmd.optString("param", null);
            reply = answer(cmd.getInt("cmd"), p == null || p.isEmpty() || "null".equals(p) ? new JSONObject() : new JSONObject(p));
        } catch (JSONException e) {
            reply = "{\"status\":\"07\",\"msg\":\"param error\"}";
        }
        deliver(ReaderFrame.encode(reply));
    }

    private void deliver(final String message) {
        long at = Math.max(SystemClock.uptimeMillis(), busyUntil) + READER_LATENCY_MS;
        busyUntil = at;
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (open && listener != null) {
                    listener.onMessage(message);
                }
            }
        }, at);
    }

    /**
     * A direct reader command outside the frame protocol: "zhSetTsk" stores a 32-hex session key,
     * "zhGetTsk" reads it back. The answer carries the command name in front of its JSON.
     */
    public void sendCommand(String name, String data) {
        if (!open || listener == null) {
            return;
        }
        String reply;
        if ("zhSetTsk".equals(name) && data != null && data.length() == 32) {
            tsk = data.toUpperCase();
            reply = "{\"status\":\"00\"}";
        } else if ("zhGetTsk".equals(name)) {
            reply = tsk.isEmpty() ? "{\"status\":\"01\"}" : "{\"status\":\"00\",\"tsk\":\"" + tsk + "\"}";
        } else {
            reply = "{\"status\":\"07\",\"msg\":\"param error\"}";
        }
        deliver(name + reply);
    }

    private String answer(int cmd, JSONObject p) throws JSONException {
        JSONObject r = new JSONObject();
        Card c = card;
        switch (cmd) {
            case 1: // authentication
            case 8743: // card type
                cardType = p.optInt("card_type", cardType);
                r.put("status", "00");
                break;
            case 8739: // detect
                r.put("status", c != null ? "00" : "01");
                break;
            case 8744: // power on
                if (c == null) {
                    r.put("status", "01");
                } else {
                    powered = true;
                    r.put("status", "00");
                    r.put("serial_num", c.serialHex);
                }
                break;
            case 8745: // power off
                powered = false;
                r.put("status", "00");
                break;
            case 8746: // exchange with the card
                String out = c == null || !powered ? null : exchange(c, p.optInt("card_type"), p.optString("data"));
                r.put("status", out == null ? "01" : "00");
                r.put("data", out == null ? "" : out);
                break;
            case 8192: // random
                byte[] b = new byte[Math.max(1, p.optInt("num", 8))];
                new SecureRandom().nextBytes(b);
                r.put("status", "00");
                r.put("random", hex(b));
                break;
            default:
                r.put("status", "07");
                r.put("msg", "not supported");
        }
        return r.toString();
    }

    /** M1 (card type 7) block access, or an APDU for a CPU card; null when the card refuses. */
    private static String exchange(Card c, int type, String data) {
        data = data.toUpperCase();
        if (type != 7) {
            String rsp = c.apdu.get(data);
            return rsp == null ? "6D00" : rsp;
        }
        if (data.length() < 24) {
            return null;
        }
        String op = data.substring(0, 2);
        int block = Integer.parseInt(data.substring(2, 4), 16);
        String key = data.substring(4, 16);
        String serial = data.substring(16, 24);
        if (!key.equalsIgnoreCase(c.keyA.get(block / 4)) || !serial.equals(c.serialHex)) {
            return null;
        }
        if ("00".equals(op)) {
            String b = c.blocks.get(block);
            return b == null ? "00000000000000000000000000000000" : b;
        }
        if ("01".equals(op) && data.length() == 56) {
            c.blocks.put(block, data.substring(24));
            return "";
        }
        return null;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }
}
