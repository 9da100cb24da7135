package com.dorsaza.upos.sdk.printer.template;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.exception.SdkException;

import org.json.JSONObject;

/**
 * Draws a receipt template filled with data into a bitmap of the given width (height -1 or 0:
 * as tall as the content) and hands it to the listener.
 */
public interface PrinterTemplate extends SDKInterface {
    void getBitmap(String template, JSONObject data, int width, int height, OnBitmapListener listener)
            throws SdkException;
}
