package com.dorsaza.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorsaza.AppHelper;
import com.dorsaza.upos.sdk.webview.UMSWebView;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.api.CallbackContext;
import org.json.JSONObject;

import java.util.Map;

/**
 * Hosts the UPOS web pages: a UMSWebView with the Hermes plugins, loading the page named by the
 * "url" extra, and the UPosPlugin Cordova plugin (which registers itself in uposPlugIn when it is
 * made). The payment app's answer to UPosPlugin's CallTrans arrives in onActivityResult and is
 * handed to the waiting JavaScript call (UPosPlugin.ctx) as the result map in JSON.
 */
public class UmsWebActivity extends Activity implements CordovaInterface {

    public static final String EXTRA_URL = "url";

    public static UPosPlugin uposPlugIn;

    private UMSWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new UMSWebView(this, this);
        setContentView(mWebView);
        new UPosPlugin().initialize(this);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    public UMSWebView getWebView() {
        return mWebView;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallbackContext ctx = UPosPlugin.ctx;
        if (requestCode != AppHelper.TRANS_REQUEST_CODE || uposPlugIn == null || ctx == null) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            Map<String, String> map = AppHelper.filterTransResult(data);
            ctx.success(new JSONObject(map).toString());
        } else {
            ctx.error("transaction cancelled");
        }
    }
}
