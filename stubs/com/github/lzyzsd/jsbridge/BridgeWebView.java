// Stand-in for the JsBridge library's BridgeWebView (com.github.lzyzsd.jsbridge, not on Maven
// Central): the WebView that hosts the reader's business library; the library's part is played by
// smit.sdk.bridge.JsBridge, so this view only exists.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }
}
