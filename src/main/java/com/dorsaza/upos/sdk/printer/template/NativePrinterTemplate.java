/*
 * Loads each template as an HTML file under a shared base path, passing the JSON data URL-encoded
 * in a data query parameter.
 */
package com.dorsaza.upos.sdk.printer.template;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONObject;

public class NativePrinterTemplate extends AbsPrinterTemplate {

    private static final String TAG = "NativePrinterTemplate";

    private static String mBasePath = "file:///android_asset/templates/";

    public NativePrinterTemplate(Context context) {
        super(context);
    }

    @Override
    protected void loadResource(String template, JSONObject data) {
        StringBuilder paramsStr = new StringBuilder();
        if (null != data) {
            // URLEncoder turns spaces into '+', which a query string reads back as spaces.
            String params = URLEncoder.encode(data.toString());
            paramsStr.append("?data=" + params);
        }

        // In the path part, '+' is changed to %20, so template "sale slip" becomes base +
        // "sale%20slip.html". The base path is joined without a separator, so it must end with
        // one.
        String url = new StringBuilder(String.valueOf(mBasePath))
                .append(URLEncoder.encode(template).replace("+", "%20")).append(".html")
                .append(paramsStr).toString();

        Log.d(TAG, "url: " + url);
        mWebView.loadUrl(url);
    }

    /**
     * The path is static, so a new value applies to later loads of every instance.
     */
    public static void setBasePath(String path) {
        mBasePath = path;
    }
}
