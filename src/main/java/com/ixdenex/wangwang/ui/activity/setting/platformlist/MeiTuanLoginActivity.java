/*
 * Loads the address passed as authorUrl in the start bundle into a WebView with JavaScript and DOM
 * storage on, and closes when an Event.meiTuanPlatformResult arrives on the EventBus. Registration
 * happens in injectDagger and ends in onDestroy, so the screen listens for its whole life.
 */
package com.ixdenex.wangwang.ui.activity.setting.platformlist;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The Meituan binding page (the authorUrl built by PlatformListActivity) in a WebView. The result
 * comes back as a push (Event.meiTuanPlatformResult, 201 bound / 202 unbound); PlatformListActivity
 * stores the token it carries, and this page closes.
 */
public class MeiTuanLoginActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mei_tuan_login;
    }

    @Override
    protected void injectDagger() {
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.center_TV)).setText(R.string.meituan_login_title);
        eventClick(findViewById(R.id.left_IV)).subscribe(aVoid -> close());
        webView = findViewById(R.id.wv_meituan);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // Without a bundle or the key, the view stays blank and no error is shown.
        String url = getBundle() == null ? null : getBundle().getString("authorUrl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Any result, bound or not, just closes the page; the event's content is not read here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPlatformResult(Event.meiTuanPlatformResult result) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back moves through the web history first and leaves the screen only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
