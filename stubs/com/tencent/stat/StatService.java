// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat.StatService): nothing is sent.
// Custom events are kept in memory (getEvents) as "name" or "name key=value ...".
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StatService {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.isEmpty()) {
            throw new MtaSDkException("no app key");
        }
        return true;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        StringBuilder sb = new StringBuilder(eventId);
        if (properties != null) {
            for (String key : properties.stringPropertyNames()) {
                sb.append(' ').append(key).append('=').append(properties.getProperty(key));
            }
        }
        events.add(sb.toString());
    }

    public static List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
