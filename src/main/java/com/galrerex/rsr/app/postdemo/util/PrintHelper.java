package com.galrerex.rsr.app.postdemo.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Line formats for PrintClient: t2 normal and t3 large text, _l left and _c centred; e1 a QR code
 * with error correction level 1 (M).
 */
public class PrintHelper {
    public static final Map<String, String> t2_l = format("2", "left");
    public static final Map<String, String> t2_c = format("2", "center");
    public static final Map<String, String> t3_l = format("3", "left");
    public static final Map<String, String> t3_c = format("3", "center");
    public static final Map<String, String> e1 = qr("1");

    private static Map<String, String> format(String size, String align) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("size", size);
        m.put("align", align);
        return Collections.unmodifiableMap(m);
    }

    private static Map<String, String> qr(String level) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("level", level);
        m.put("align", "center");
        return Collections.unmodifiableMap(m);
    }
}
