// Stand-in for the JsBridge library's BridgeWebView (com.github.lzyzsd.bridge, its obfuscated
// copy; not on Maven Central) together with the print page's script it runs
// (cn.com.vellatro.printer.PrinterWebAssets): there is no browser engine here, so the page's
// handlers are played in Java. "print" ({data:[{type:0,text,align,...},{type:1,img_name}]}) and
// "printTable" ({table:[[{type:0,text},...]]}) add lines to the page, "setPageWidth" sets its
// width in px, "reset" empties it; "addFont"/"setMarginLeft" are accepted. capturePicture draws the
// page's lines as plain text, one 24 px line each (an empty page is 0 x 0, as before layout).
package com.github.lzyzsd.bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    private static final int LINE_HEIGHT = 24;
    private BridgeHandler defaultHandler;
    private final List<String> lines = new ArrayList<String>();
    private int pageWidth = 384;

    public BridgeWebView(Context context) {
        super(context);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler name with data; the handler's answer goes to callback. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String answer = name;
        try {
            if ("print".equals(name)) {
                print(new JSONObject(data));
            } else if ("printTable".equals(name)) {
                printTable(new JSONObject(data));
            } else if ("setPageWidth".equals(name)) {
                pageWidth = Integer.parseInt(data.replaceAll("[^0-9]", ""));
            } else if ("reset".equals(name)) {
                synchronized (lines) {
                    lines.clear();
                }
                pageWidth = 384;
            } else if ("addFont".equals(name) || "setMarginLeft".equals(name) || "setMargin".equals(name)) {
                new JSONObject(data);
            } else if (defaultHandler != null) {
                defaultHandler.handler(data, callback);
                return;
            }
        } catch (JSONException | NumberFormatException e) {
            answer = "error: " + e.getMessage();
        }
        if (callback != null) {
            callback.onCallBack(answer);
        }
    }

    /** The text lines on the page, top to bottom. */
    public List<String> getPageLines() {
        synchronized (lines) {
            return new ArrayList<String>(lines);
        }
    }

    private void print(JSONObject job) throws JSONException {
        JSONArray items = job.getJSONArray("data");
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.optJSONObject(i);
            if (it == null || (it.optInt("type", -1) != 0 && it.optInt("type", -1) != 1)) {
                continue; // the page script skips elements that are not text (0) or image (1)
            }
            if (it.optInt("type") == 1) {
                flush(run);
                add("[img " + it.optString("img_name") + "]");
            } else if (it.has("align")) {
                flush(run);
                add(it.optString("text"));
            } else {
                run.append(it.optString("text"));
            }
        }
        flush(run);
    }

    private void printTable(JSONObject job) throws JSONException {
        JSONArray rows = job.getJSONArray("table");
        for (int r = 0; r < rows.length(); r++) {
            JSONArray cells = rows.getJSONArray(r);
            StringBuilder row = new StringBuilder();
            for (int c = 0; c < cells.length(); c++) {
                JSONObject cell = cells.getJSONObject(c);
                if (row.length() > 0) {
                    row.append(' ');
                }
                if (cell.optInt("type") == 2) {
                    JSONArray parts = cell.getJSONArray("content");
                    for (int k = 0; k < parts.length(); k++) {
                        row.append(parts.getJSONObject(k).optString("text"));
                    }
                } else if (cell.optInt("type") == 1) {
                    row.append("[img ").append(cell.optString("img_name")).append(']');
                } else {
                    row.append(cell.optString("text"));
                }
            }
            add(row.toString());
        }
    }

    private void flush(StringBuilder run) {
        if (run.length() > 0) {
            add(run.toString());
            run.setLength(0);
        }
    }

    private void add(String text) {
        synchronized (lines) {
            for (String l : text.replace("<br/>", "\n").split("\n", -1)) {
                lines.add(l);
            }
        }
    }

    @Override
    public Picture capturePicture() {
        List<String> page = getPageLines();
        Picture picture = new Picture();
        if (page.isEmpty()) {
            return picture;
        }
        Canvas canvas = picture.beginRecording(pageWidth, page.size() * LINE_HEIGHT);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(LINE_HEIGHT - 4);
        for (int i = 0; i < page.size(); i++) {
            canvas.drawText(page.get(i), 0, (i + 1) * LINE_HEIGHT - 4, paint);
        }
        picture.endRecording();
        return picture;
    }
}
