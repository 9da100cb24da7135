/*
 * Static helpers used independently by callers: a haversine distance in meters, joining strings
 * with a delimiter, per-thread cached date formats, turning a JSON array into a list of non-empty
 * strings, closing streams quietly, and reading a stream fully into bytes. The stream reader
 * closes its buffer through the quiet close. The date-format cache keeps its state in two static
 * fields shared by all threads.
 */
package cn.jpush.android.u;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class g {
    /**
     * Guards only the insert into formats; the first lookup in a(String) runs without it.
     */
    private static final Object lock = new Object();
    /**
     * Holds one ThreadLocal per pattern string, so each thread builds and reuses its own
     * SimpleDateFormat, which is not safe to share between threads.
     */
    private static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> formats = new ConcurrentHashMap();

    // Great-circle distance in meters between two points given in degrees, rounded to four decimals
    public static double a(double lng1, double lat1, double lng2, double lat2) {
        // Multiplying by pi/360 gives half the angle in radians, as the haversine formula needs,
        // so d1 and d2 are half-latitudes.
        double d1 = (3.141592653589793D / 360D) * lat1;
        double d2 = (3.141592653589793D / 360D) * lat2;
        double a = Math.pow(Math.sin(d1 - d2), 2.0D);
        // Doubling the half-angles gives back the full latitudes for the cosine terms.
        double b = 2.0D * d1;
        double c = 2.0D * d2;
        double d = Math.cos(b) * Math.cos(c) * Math.pow(Math.sin((3.141592653589793D / 360D) * (lng1 - lng2)), 2.0D);
        double e = Math.sqrt(a + d);
        // Earth's diameter in meters
        double r = 1.2756274E7D;
        // asin(e) times the diameter equals 2R·asin(e). Two points on the equator one degree of
        // longitude apart give asin(sin(pi/360)) = 0.0087266 rad, times 12756274, about 111319.49
        // m.
        double f = Math.asin(e) * r;
        // Math.round returns a long, and dividing by 10000 keeps four decimal places, so
        // 111319.49123 becomes 111319.4912.
        double front = Math.round(10000.0D * f);
        return front / 10000L;
    }

    public static String a(Collection<String> list, String delim) {
        StringBuilder sb = new StringBuilder();

        for (String item : list) {
            sb.append(item).append(delim);
        }

        // An empty collection returns "" untouched. A list of empty strings still trims one
        // delimiter, so ["",""] with "," gives ",".
        if (sb.length() > 0) {
            // Drops the whole trailing delimiter; ["a","b"] with "," gives "a,b".
            sb.setLength(sb.length() - delim.length());
        }

        return sb.toString();
    }

    public static SimpleDateFormat a(String pattern) {
        // Double-checked lookup: the unlocked get serves the common case, and the second get under
        // the lock keeps two threads from installing different ThreadLocals for the same pattern.
        ThreadLocal ft = formats.get(pattern);
        if (ft == null) {
            synchronized(lock) {
                ft = formats.get(pattern);
                if (ft == null) {
                    g.DateFormatThreadLocal tsf = new g.DateFormatThreadLocal(pattern);
                    ft = tsf;
                    formats.put(pattern, tsf);
                }
            }
        }

        // get() calls initialValue on a thread's first use, which creates that thread's own
        // format.
        return (SimpleDateFormat)ft.get();
    }

    public static ArrayList<String> a(JSONArray jsonArray) {
        ArrayList result = new ArrayList();
        // A null or empty array yields an empty list, never null.
        if (jsonArray != null && jsonArray.length() != 0) {
            for(int i = 0; i < jsonArray.length(); ++i) {
                // optString gives an empty string for absent values, so those are dropped along
                // with items that are empty.
                String item = jsonArray.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    result.add(item);
                }
            }

            return result;
        } else {
            return result;
        }
    }

    /**
     * Null is ignored and an IOException on close is only printed, so callers can use this in
     * finally blocks without a nested try.
     */
    public static void a(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static byte[] a(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IOException("InputStream is null");
        } else {
            // Reads to the end of the stream, as b does: available() tells only what can be read
            // without blocking, and a single read may return fewer bytes.
            return b(stream);
        }
    }

    public static byte[] b(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("InputStream is null");
        } else {
            ByteArrayOutputStream out = null;

            byte[] result;
            try {
                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];

                int n;
                // Copies in 1024-byte chunks until read returns -1. The input stream itself is
                // left open for the caller to close.
                while((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }

                result = out.toByteArray();
            } finally {
                a(out);
            }

            return result;
        }
    }

    private static class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
        private String pattern;

        DateFormatThreadLocal(String pattern) {
            this.pattern = pattern;
        }

        protected SimpleDateFormat newFormat() {
            // Locale.ENGLISH keeps month and day names the same whatever the device locale is.
            return new SimpleDateFormat(this.pattern, Locale.ENGLISH);
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return this.newFormat();
        }
    }
}
