package com.dorsaza.upos.sdk.printer.template;

import android.content.Context;

import org.json.JSONObject;

/**
 * Template given as HTML text by JavaScript (the printer plugin's printHtml): the text itself is
 * loaded into the WebView. data is not used, since the page is already filled in.
 */
public class JsPrinterTemplate extends AbsPrinterTemplate {

    public JsPrinterTemplate(Context context) {
        super(context);
    }

    @Override
    protected void loadResource(String template, JSONObject data) {
        mWebView.loadDataWithBaseURL(null, template, "text/html", "utf-8", null);
    }
}
