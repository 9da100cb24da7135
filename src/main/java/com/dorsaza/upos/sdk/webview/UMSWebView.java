package com.dorsaza.upos.sdk.webview;

public class UMSWebView {
}
