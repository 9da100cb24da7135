/*
 * Prints HTML by rendering it in an offscreen BridgeWebView and sending the captured image to a
 * driver. The constructor writes a bundled script and page to disk through ResourceManager, loads
 * that page, and picks a driver by device model. Content calls go to page-side handlers over the
 * JS bridge. beginPrint then waits for layout, draws the page into a Bitmap, hands it to the
 * driver and resets the page. The constructor throws unless globalInit ran first or the API level
 * is Lollipop or above; exit clears the bundled files and releases the driver.
 */
package cn.com.vellatro.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import cn.com.vellatro.libs.util.CacheCleaner;
import cn.com.vellatro.libs.util.JsonUtil;
import cn.com.vellatro.libs.util.LogUtil;

import com.github.lzyzsd.bridge.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印机SDK，打印HTML内容（文字、图片、表格、样式）
 */

public class SmitPrinter {
    /**
     * Command codes passed as cmd to onResponse; beginPrint reports its timeout under MSG_PRINT.
     */
    public static final byte MSG_INIT = 0X01;
    public static final byte MSG_GET_STATUS = 0X02;
    public static final byte MSG_SET_GRAY = 0X06;
    public static final byte MSG_PRINT = 0X08;

    private Context context;
    private Handler uiHandler;
    private BaseDriver driver;
    private ResourceManager fileStore;
    private OnPrinterListener printerListener;
    private BridgeWebView webView;
    /**
     * Names of the bundled script and page, handed to clearFiles at construction and again in
     * exit.
     */
    private List<String> cachedFiles;

    /**
     * Starts true at Lollipop and above, so there globalInit is not required for construction;
     * below it, only globalInit sets this flag.
     */
    private static boolean sdkReady = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * sdk 初始化，在 Application onCreate 方法中调用
     */
    public static void globalInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the WebView draw the whole document rather than only the visible part, which
            // the full-page capture in beginPrint and preview relies on. The platform requires
            // this call before any WebView is created.
            WebView.enableSlowWholeDocumentDraw();
        }
        sdkReady = true;
    }

    public SmitPrinter(Context ctx) {
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.cachedFiles = new ArrayList<>();
        LogUtil.i("SmitPrinter", "SmitPrinterSdk version: V1.1.10");
        if (!sdkReady) {
            throw new IllegalStateException("you must call SmitPrinter.globalInit() on your Application's onCreate() method first");
        }
        // The WebView is built with the given context, while file storage and the driver get the
        // application context.
        this.context = ctx.getApplicationContext();
        this.fileStore = ResourceManager.getInstance(context);
        this.webView = new BridgeWebView(ctx);
        this.webView.setDefaultHandler(new com.github.lzyzsd.bridge.DefaultHandler());

        PrinterWebAssets assets = new PrinterWebAssets();
        this.cachedFiles.clear();
        this.cachedFiles.add(assets.getScriptFileName());
        this.cachedFiles.add(assets.getHtmlFileName());
        this.fileStore.clearFiles(this.cachedFiles);

        //保存资源到硬盘
        if (!this.fileStore.hasFile(assets.getScriptFileName())) {
            this.fileStore.saveText(assets.getScriptFileName(), assets.getScript());
        }
        if (!this.fileStore.hasFile(assets.getHtmlFileName())) {
            this.fileStore.saveText(assets.getHtmlFileName(), assets.getHtml());
        }

        // loadUrl returns before the page is laid out, which is why beginPrint and preview poll
        // for a non-empty picture.
        String resDirUrl = "file:///" + this.fileStore.getResourceDirPath();
        this.webView.loadUrl(resDirUrl + "/" + assets.getHtmlFileName());

        // The model name is compared case-insensitively. SM40 gets Sm40Driver, and every other
        // device uses DefaultDriver.
        if ("SM40".equalsIgnoreCase(Build.MODEL)) {
            this.driver = new Sm40Driver();
        } else {
            //绑定打印ipc服务
            this.driver = new DefaultDriver(context);
        }
    }

    /**
     * 添加字体
     *
     * @param fontName  希望在模板引用到的名称
     * @param assetName asset下的文件名
     */
    public void addFont(String fontName, String assetName) {
        try {
            // The font file is copied first. The page is then told the family name and file name
            // as a JSON object with keys name and file.
            this.fileStore.copyAsset(assetName);
            JSONObject arg = new JSONObject();
            arg.put("name", fontName);
            arg.put("file", assetName);
            webView.callHandler("addFont", arg.toString(), new com.github.lzyzsd.bridge.CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtil.d("SmitPrinter", "addFont callback data: " + data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加打印图片
     *
     * @param name       图片名称
     * @param imgResIdId 图片资源id
     */
    public void addImage(String name, int imgResIdId) {
        // Saved under name, so a template can refer to the image by that name.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgResIdId);
        this.fileStore.saveBitmap(bitmap, name);
    }

    /**
     * 添加打印图片
     *
     * @param name   名称必须与模板中的一致
     */
    public void addImage(String name, Bitmap bitmap) {
        this.fileStore.saveBitmap(bitmap, name);
    }

    /**
     * 添加图片资源
     *
     * @param assetName 图片资源文件名，模板中就用这个名字
     */
    public void addImageFromAsset(String assetName) {
        this.fileStore.copyAsset(assetName);
    }

    /**
     * 设置默认走纸
     *
     * @param n 走纸长度
     */
    public void setDefaultPaperFeed(int n) {
        // Takes effect on the next beginPrint: DefaultDriver feeds this many units after each
        // bitmap.
        driver.setPaperFeed(n);
    }

    /**
     * 设置页面宽度
     *
     * @param size 宽度
     */
    public void setPageWidth(String size) {
        webView.callHandler("setPageWidth", size, new com.github.lzyzsd.bridge.CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("SmitPrinter", "setPageWidth callback data: " + data);
            }
        });
    }


    /**
     * Sends both margins as one JSON object to the page handler named setMarginLeft.
     */
    public void setMargin(String left, String right) {
        JSONObject json = new JSONObject();
        try {
            json.put("left", left);
            json.put("right", right);
            webView.callHandler("setMarginLeft", json.toString(), new com.github.lzyzsd.bridge.CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtil.d("SmitPrinter", "setMarginLeft callback data: " + data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void init() {
        // init, getStatus, setGray and feedPaper go straight to the driver. With DefaultDriver, an
        // init before connection is deferred, while the other three are dropped.
        driver.init();
    }

    public void getStatus() {
        driver.getStatus();
    }

    public void setGray(byte gray) {
        driver.setGray(gray);
    }

    public void feedPaper(int n) {
        driver.feedPaper(n);
    }

    public void print(String html) {
        webView.callHandler("print", html, new com.github.lzyzsd.bridge.CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("SmitPrinter", "print callback data: " + data);
            }
        });
    }

    public void printTable(String table) {
        webView.callHandler("printTable", table, new com.github.lzyzsd.bridge.CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("SmitPrinter", "printTable callback data: " + data);
            }
        });
    }

    /**
     * The first check runs 800 ms after the call, then every 100 ms while the captured picture
     * still has zero width or height. Once more than 3000 ms have passed, a set listener receives
     * onResponse(MSG_PRINT, "01", {"msg":"PRINT TIMEOUT"}) and polling stops. For example, checks
     * run at 800, 900 … 3000 ms, and the one at about 3100 ms reports the timeout.
     */
    public void beginPrint() {

        final long startTime = System.currentTimeMillis();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (System.currentTimeMillis() - startTime > 3000) {
                    Log.d("SmitPrinter", "print timeout");
                    if (printerListener != null) {
                        JSONObject resp = new JSONObject();
                        JsonUtil.putSafely(resp, "msg", "PRINT TIMEOUT");
                        printerListener.onResponse(MSG_PRINT, "01", resp.toString());
                        return;
                    }
                }

                // Zero width or height means layout has not yet produced content.
                Picture picture = webView.capturePicture();
                int width = picture.getWidth();
                int height = picture.getHeight();
                if (width > 0 && height > 0) {
                    // ARGB_8888 uses 4 bytes per pixel; for example, a 384x1000 page takes about
                    // 1.5 MB.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    picture.draw(new Canvas(bitmap));
                    //打印
                    driver.printBitmap(bitmap);

                    // Clears the page after the bitmap is handed over, so the next print starts
                    // from an empty page.
                    reset();

                } else {
                    Log.d("SmitPrinter", "layout not finish");
                    uiHandler.postDelayed(this, 100);
                }

            }
        }, 800);

    }

    /**
     * Uses the same polling as beginPrint. The difference: the bitmap goes to previewListener
     * instead of the driver, and the page is not reset, so the content stays for a later
     * beginPrint.
     */
    public void preview(final OnPreviewListener previewListener) {

        final long startTime = System.currentTimeMillis();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (System.currentTimeMillis() - startTime > 3000) {
                    Log.d("SmitPrinter", "print timeout");
                    if (previewListener != null) {
                        previewListener.onPreview(null);
                        return;
                    }
                }

                Picture picture = webView.capturePicture();
                int width = picture.getWidth();
                int height = picture.getHeight();
                if (width > 0 && height > 0) {
                    final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    picture.draw(new Canvas(bitmap));
                    CacheCleaner.clear(context);

                    LogUtil.d("SmitPrinter", "foo: " + bitmap.getWidth() + ", " + bitmap.getHeight());

                    if (previewListener != null) {
                        previewListener.onPreview(bitmap);
                    }

                } else {
                    Log.d("SmitPrinter", "layout not finish");
                    uiHandler.postDelayed(this, 100);
                }

            }
        }, 800);

    }

    /**
     * With DefaultDriver, release unregisters the callback binder and unbinds from the service.
     */
    public void exit() {
        this.fileStore.clearFiles(this.cachedFiles);
        driver.release();

    }

    /**
     * 清空页面，准备下次打印
     */
    protected void reset() {
        // Sends an empty payload to the page's reset handler.
        webView.callHandler("reset", "", new com.github.lzyzsd.bridge.CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("SmitPrinter", "reset callback data: " + data);
            }
        });
    }

    public void setOnPrinterListener(OnPrinterListener listener) {
        // Kept here for the timeout report in beginPrint, and passed to the driver for the service
        // callbacks.
        this.printerListener = listener;
        this.driver.setPrinterListener(listener);
    }

    /**
     * With DefaultDriver, these methods are called on the main thread.
     */
    public interface OnPrinterListener {

        void onPrintStart();

        void onPrintFinish();

        void onResponse(int cmd, String ret, String data);
    }

    public interface OnPreviewListener {
        /**
         * Receives null when layout did not finish within the 3000 ms timeout.
         */
        void onPreview(Bitmap bitmap);
    }

}
