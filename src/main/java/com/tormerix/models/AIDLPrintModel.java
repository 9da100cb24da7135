/*
 * Turns one JSON print unit into numeric codes and typed values. Every key is read with optString
 * and a default, so a missing key does not throw. Numbers or flags that fail to parse fall back to
 * their defaults.
 */
package com.tormerix.models;

import org.json.JSONObject;

/**
 * One unit of a print job's "spos" array: content-type (txt 1, jpg 2, one-dimension 3,
 * two-dimension 4), position (left 5, center 6, right 7), size, bold, italic, offset and content.
 */
public class AIDLPrintModel {
    private int contentType;
    private int position;
    private int size;
    private int offset;
    private boolean bold;
    private boolean italic;
    private String content;

    public AIDLPrintModel(JSONObject json) {
        // An unknown content-type matches no branch and leaves contentType at 0, not 1; for
        // example, "png" gives 0.
        String type = json.optString("content-type", "txt");
        if ("jpg".equals(type)) {
            contentType = 2;
        } else if ("one-dimension".equals(type)) {
            contentType = 3;
        } else if ("two-dimension".equals(type)) {
            contentType = 4;
        } else if ("txt".equals(type)) {
            contentType = 1;
        }
        String pos = json.optString("position", "left");
        // Anything other than center or right, including unknown text, maps to left, 5.
        position = "center".equals(pos) ? 6 : "right".equals(pos) ? 7 : 5;
        size = parseInt(json.optString("size", "2"), 2);
        offset = parseInt(json.optString("offset", "0"), 0);
        bold = isTrue(json.optString("bold", "false"));
        italic = isTrue(json.optString("italic", "false"));
        content = json.optString("content", "");
    }

    /**
     * Trims before parsing, so " 3 " gives 3, while "3.5" or "" fails inside and returns def.
     */
    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isTrue(String s) {
        // Only "true" in any letter case, or "1", counts as true; "yes" gives false.
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public int getContentType() { return contentType; }
    public int getPosition() { return position; }
    public int getSize() { return size; }
    public int getOffset() { return offset; }
    public boolean getBold() { return bold; }
    public boolean getItalic() { return italic; }
    public String getContent() { return content; }
}
