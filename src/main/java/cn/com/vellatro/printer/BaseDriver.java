/*
 * Base for printer drivers. It holds a main-thread Handler for posting callbacks and a paper-feed
 * length (default 56) that subclasses read after printing. Its control calls do nothing by
 * default, so a driver overrides only what it supports.
 */
package cn.com.vellatro.printer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

abstract class BaseDriver {

    private Handler mainHandler;
    private int paperFeed = 56;

    public BaseDriver() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    void postOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    void init() {

    }

    void getStatus() {

    }

    void setGray(byte gray) {

    }

    void feedPaper(int n) {

    }

    void release() {

    }

    abstract void setPrinterListener(SmitPrinter.OnPrinterListener listener);

    abstract void printBitmap(Bitmap bitmap);

    void setPaperFeed(int paperFeed) {
        this.paperFeed = paperFeed;
    }

    int getPaperFeed(){
        return this.paperFeed;
    }
}
