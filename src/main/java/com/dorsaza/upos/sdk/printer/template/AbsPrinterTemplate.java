/*
 * Renders a template to a bitmap by loading it into an invisible WebView attached to the host
 * Activity's window, then capturing it once the page has a size. getBitmap creates the WebView and
 * configures a PrinterSample with the target width, the view and the caller's listener. It then
 * calls the subclass's loadResource to start loading. When the page finishes, a delayed message
 * polls the view's width and content height, scales the height by screen density, and asks the
 * PrinterSample to capture. The view, sample, density and retry count live in instance fields that
 * each getBitmap call overwrites, so they describe only the latest request.
 */
package com.dorsaza.upos.sdk.printer.template;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dorsaza.upos.sdk.exception.SdkException;

import org.json.JSONObject;

public abstract class AbsPrinterTemplate implements PrinterTemplate {

    private static final String TAG = "AbsPrinterTemplate";
    
    private static int MSG_DELAY_LOADED = 1;
    protected WebView mWebView;
    private Context mContext;
    private FrameLayout frameLayout;
    private PrinterSample mPrintSample;
    /**
     * Display density, read in initWebView; it stays 0 until then.
     */
    private float density = 0;
    
    private int DELAY_TIME = 50;
    
    /**
     * Number of re-polls spent waiting for a non-zero size; reset to 0 once a capture starts.
     */
    private int retry = 0;
    
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELAY_LOADED) {
                // getWidth is in physical pixels while getContentHeight is in CSS pixels, so only
                // the height is multiplied by density. With density 2.0 and a content height of
                // 300, realHeight is 600.
                int width = mWebView.getWidth();
                int height = mWebView.getContentHeight();
                int realHeight = (int) (height * density);
                Log.d(TAG, "contentWidth is " + width + " content height is " + height + ", retry time is " + retry);
                // While either size is zero, up to five re-posts are made, DELAY_TIME (50 ms)
                // apart. On the sixth zero reading the size becomes 1 by 1, so realHeight is the
                // truncated density, e.g. 2 at density 2.0.
                if (height <= 0  || width <= 0) {
                    // content not laid out yet: retry a few times, then fall back to a minimal size
                    if (retry < 5) {
                        mHandler.sendEmptyMessageDelayed(MSG_DELAY_LOADED, DELAY_TIME);
                        retry++;
                        return;
                    } else {
                        width = height = 1;
                        realHeight = (int) (height * density);
                    }
                }
                // Resetting before the capture lets the next render start with a full set of
                // retries.
                retry = 0;
                mPrintSample.setSize(width, realHeight);
                mPrintSample.startCapture();
            }
        }
    };

    public AbsPrinterTemplate(Context context) {
        mContext = context;
    }

    /**
     * Acquires and at once releases a wake lock with ACQUIRE_CAUSES_WAKEUP, which turns the screen
     * on when acquired without keeping the lock held.
     */
    public void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wl.acquire();
        wl.release();
    }

    @Override
    public void getBitmap(String template, JSONObject data, int width,
            int height, OnBitmapListener listener) throws SdkException {
        // Only the template and the listener are required. data may be null, and width and height
        // may be zero or negative; these fall back to defaults later.
        if (null == template || null == listener) {
            Log.e(TAG, "text is " + template + ", listener is " + listener);
            throw new SdkException();
        }
        // The WebView must exist before loadResource runs, since subclasses load into mWebView.
        initWebView(width, height, listener);
        loadResource(template, data);
    }

    private void initWebView(int width, int height, OnBitmapListener listener) {
        mPrintSample = PrinterSample.newInstance();
        // Destination width for the capture; a non-positive width falls back to 382.
        int lwidth = width > 0 ? width : 382;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        density = dm.density;
        // The view width is scaled to physical pixels by density, while the height is passed
        // unscaled.
        mWebView = createWebView((int) (width * density), height);

        mPrintSample.setDstWidth(lwidth);
        mPrintSample.setWebView(mWebView);
        mPrintSample.setListener(listener);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished() ========");
                Log.d(TAG, "onPageFinished(), Content.height=" + view.getContentHeight());
                // Capture is not started here. The delayed message gives layout time to report a
                // content height, and the handler does the capture.
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_LOADED, DELAY_TIME);
            }
        });
        
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    Log.d(TAG, "onProgressChanged(), progress = 100%");
                    Log.d(TAG, "onProgressChanged(), Content.height=" + view.getContentHeight());
                }
            }
        });
        
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
    }
    
    private WebView createWebView(int width, int height) {
        WebView webView = new WebView(mContext);
        FrameLayout.LayoutParams fllay = null;
        // Width and height are each used only when positive. A missing height becomes
        // WRAP_CONTENT, and a missing width becomes 382.
        if (width > 0 && height > 0) {
            fllay = new FrameLayout.LayoutParams(width, height);
        } else if (width > 0) {
            fllay = new FrameLayout.LayoutParams(width,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (height > 0) {
            fllay = new FrameLayout.LayoutParams(382, height);
        } else {
            fllay = new FrameLayout.LayoutParams(382,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        fllay.setMargins(2, 180, 0, 0);// left, top, right, bottom
        webView.setLayoutParams(fllay);
        // The view stays invisible but is still added to the decor view, so it takes part in
        // layout.
        webView.setVisibility(View.INVISIBLE);
        // mContext must be an Activity; any other Context fails this cast with ClassCastException.
        frameLayout = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        frameLayout.addView(webView);
        return webView;
    }

    protected abstract void loadResource(String template, JSONObject data);
}
