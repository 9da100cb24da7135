/*
 * Shows the user-agreement page, a local asset, in a WebView under a back button and title.
 * initViewsAndEvents wires the header, sets the WebView's options and layout algorithm, and loads
 * the asset. A WebViewClient is then installed so any further link loads inside the same WebView.
 * No Dagger injection is used here.
 */
package com.ixdenex.wangwang.ui.activity.setting.term;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;

public class TermActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.wv_webview)
    WebView wv_webview;

    /**
     * Always false as written, so setUseTextAutoSize chooses NORMAL layout.
     */
    private boolean mUseTextAutoSize = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_term;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        init();

        // Settings are applied before loadUrl so the first load already uses them.
        setUpWebViewDefaults(wv_webview);
        setUseTextAutoSize(mUseTextAutoSize);
        // Loads a page bundled in the APK's assets folder instead of a network URL.
        wv_webview.loadUrl("file:///android_asset/argument.html");
        wv_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated URL is reloaded in this WebView and true is returned, so the
                // system never opens an external browser.
                wv_webview.loadUrl(url);
                return true;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();

        // Disallow file URL cross-access, enable Javascript
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);

        // Text is drawn at 200 percent of its normal size.
        settings.setTextZoom(200);
        // The cache is never used, so each load goes back to the source.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //支持缩放
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden on API levels above
        // Honeycomb.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }

        // Remote WebView debugging is turned on only for debuggable builds running on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    /**
     * Sets whether the webview should use text auto sizing.
     *
     * @param useAlgorithm whether to use the algorithm
     */
    private void setUseTextAutoSize(boolean useAlgorithm) {
        final WebSettings settings = wv_webview.getSettings();
        WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;
        // TEXT_AUTOSIZING is used only when asked for and on KitKat or later; every other case
        // falls back to NORMAL.
        if (useAlgorithm && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
        }
        settings.setLayoutAlgorithm(layoutAlgorithm);
    }


    /**
     * Sets the back icon so a tap finishes the activity, and sets the agreement title.
     */
    private void init() {
        left_IV.setImageResource(R.mipmap.back_icon);
        eventClick(left_IV).subscribe(o -> finish());

        center_TV.setText(R.string.qy_dc_user_argument);
    }
}
