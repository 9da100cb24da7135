/*
 * Holds one decoded code as two plain strings, its text and its symbology. They are filled through
 * the setters and read back unchanged, with neither value checked.
 */
package com.pax.api.scanner;

/**
 * One decoded code: its text and its symbology.
 */
public class ScanResult {

    private String content;
    private String format;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
