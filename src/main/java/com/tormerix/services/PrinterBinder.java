/*
 * Drives the device's POS printers through the PosPrinter SDK: it opens a printer, turns JSON
 * print jobs or single text and bitmap calls into the printer's cache, starts printing and reports
 * the result to an OnPrinterListener. A JSON job runs on a background thread: the "spos" array is
 * parsed into AIDLPrintModel tasks, PrintModel renders each task into the cache, optional feed
 * lines are appended, and print() starts the device. The shared state is mPosPrinter, the current
 * listener in printer_callback, the bitmap cursor index, and CallBackCount, which makes the SDK's
 * onError callback report only once per job. Keystroke stepping is switched off when a JSON job
 * starts and back on when the device reports finishing or an error. A broadcast receiver reopens
 * the printer when the platform's printer service restarts.
 */
package com.tormerix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.base.application.BaseService;
import com.tormerix.define.ConstParam;
import com.tormerix.define.PrinterInfo;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.models.AIDLPrintModel;
import com.tormerix.models.AIDLPrintTaskManager;
import com.tormerix.utils.FileOperate;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.utils.SaveBitmap;
import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinter;
import com.pos.sdk.printer.PosPrinterInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrinterBinder extends BaseService implements AidlPrinter {


    private static String TAG = "AIDLPrinterService";

    /**
     * Largest bitmap width in printer dots; getFixedBitmap scales wider images down to it, and
     * because 384 is a multiple of 8 such images need no further trimming.
     */
    private static int ScreenSize = 384; // 一行打印的长度

    /**
     * Listener of the current job, set by print, printNoFeed, beginPrint and refreshCallBack.
     * printerListener reads it at the moment each event is forwarded, so a replacement applies to
     * all events still to come.
     */
    private OnPrinterListener printer_callback = null;

    private PrinterInfo mPrinterInfo = null;

    /**
     * Relay between the SDK event handlers and the caller. Each method drops the event when no
     * listener is set, so events are not queued for a listener that registers later.
     */
    private PrinterListener printerListener = new PrinterListener() {

        @Override
        public void onStart() {
            if (printer_callback != null) {
                LogUtil.i(getClass(), "printerListener.onStart");
                printer_callback.onStart();
            }
        }

        @Override
        public void onFinish() {
            if (printer_callback != null) {
                LogUtil.i(getClass(), "printerListener.onFinish");
                printer_callback.onFinish();
            }
        }

        @Override
        public void onError(int error, String msg) {
            if (printer_callback != null) {
                LogUtil.i(getClass(), "printerListener.onError:" + error + ":" + msg);
                printer_callback.onError(error, msg);
            }
        }
    };
    private static String bmp_url = ConstParam.BILL_Path + "sign/sign" + "/bmp.bmp";
    private static String jpg_url = ConstParam.BILL_Path + "sign/sign" + "/jpg.bmp";
    /**
     * Cursor into the Bitmap array of the current job. PrintModel advances it once for each image
     * model, and print and printNoFeed reset it to 0 after the cache is built.
     */
    private int index = 0;
    /**
     * Extra blank lines that print appends after its three fixed ones. printBottomFeedLine sets
     * it, and the value stays for later jobs until it is changed.
     */
    private int feedlineNum = 0;
    /**
     * Holds the JSON object of the last job parsed by print or printNoFeed.
     */
    private JSONObject Jpaser = null;
    private String feedline = "";
    private PosPrinter mPosPrinter = null;

    /**
     * Set to 1 when a job starts and decremented by the SDK onError handler, so a second SDK
     * onError for the same job is ignored. onInfo checks it but never lowers it.
     */
    private int CallBackCount = 1;

    public static final String ACTION_RECONNECT_POS_SERVICE = "com.pos.action.RECONNECT_POS_SERVICE"; /*设备底层Service重启时发出的广播*/

    /**
     * Error codes passed to OnPrinterListener.onError; every SDK fault is mapped onto one of these
     * three.
     */
    public static final int PRINTER_ERROR_NO_PAPER = -40002;
    public static final int PRINTER_ERROR_OVER_HEAT = -40003;
    public static final int PRINTER_ERROR_OTHER = -40005;

    /**
     * Printer count read by the constructor or by the last getPrinterInfo call. selectPosPrinter
     * checks indexes against this value, and getPrinterNum does not refresh it.
     */
    private int printerNum = 0;  // 设备打印机数量

    /**
     * Index of the printer opened by selectPosPrinter; it is 0 after construction or after a
     * failed selection, and queryIfHavePaper reads info for this index.
     */
    private int selectedPrinterIndex = 0;

    // ----------------------------构造函数----------------------------
    public PrinterBinder(Context context) {

        // setPrintFontByAsserts later copies font files through this context.
        androidContext = context;

        // Field initializers run before this body, so mPosPrinter is still null here and this
        // branch always runs. The first printer is opened when any exist; otherwise mPosPrinter
        // stays null, because selectPosPrinter also refuses every non-negative index when
        // printerNum is 0.
        if (mPosPrinter == null) {
            printerNum = PosPrinter.getNumberOfPrinters();
            if (printerNum > 0) {
                LogUtil.i(getClass(), "打印机数量为:" + printerNum);
                PosPrinterInfo info = new PosPrinterInfo();
                PosPrinter.getPrinterInfo(0, info);
                if (info != null && info.mPixelX != 1048575) {
                    LogUtil.i(getClass(), "获取打印机X轴像素点长度为" + info.mPixelX);
                }
                this.mPosPrinter = PosPrinter.open(0);
            } else {
                LogUtil.e(getClass(), "无打印机！请检查设备！");
            }
        }

        // myReceiver is a field initializer, so it already exists here even though it is declared
        // below the constructor.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_RECONNECT_POS_SERVICE);
        context.registerReceiver(myReceiver, myIntentFilter);
    }

    /**
     * Runs on the reconnect broadcast. When printers exist it reopens one through the no-argument
     * open and leaves selectedPrinterIndex and mPrinterInfo untouched. The new handle has no event
     * listener until the next print, printNoFeed or beginPrint registers mPrintEventListener.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e(getClass(), "底层service出现异常，重新初始化打印机实例");
            if (PosPrinter.getNumberOfPrinters() > 0) {
                PosPrinterInfo info = new PosPrinterInfo();
                PosPrinter.getPrinterInfo(0, info);
                if (info != null && info.mPixelX != 1048575) {
                    LogUtil.i(getClass(), "获取打印机X轴像素点长度为" + info.mPixelX);
                }
                mPosPrinter = PosPrinter.open();
            }
        }
    };

    /**
     * Returns the cached description of the current printer and reads printer 0 only on first use.
     * selectPosPrinter overwrites this same object, so a later selection shows up here without a
     * new read.
     */
    public PrinterInfo getPrinterInfoForNow() {
        if (mPrinterInfo == null) {
            mPrinterInfo = new PrinterInfo();
            PosPrinterInfo info = new PosPrinterInfo();
            PosPrinter.getPrinterInfo(0, info);
            mPrinterInfo.setType(info.mType);
            mPrinterInfo.setName(info.mName);
            mPrinterInfo.setMac(info.mAddress);
            mPrinterInfo.setId(0);
        }
        return mPrinterInfo;
    }

    @Override
    public int getPrinterNum() {
        // Asks the SDK on every call and leaves printerNum unchanged.
        return PosPrinter.getNumberOfPrinters();
    }

    @Override
    public List<PrinterInfo> getPrinterInfo() {
        List<PrinterInfo> printerInfoList = new ArrayList<PrinterInfo>();
        // 获取设备打印机数量及信息
        printerNum = PosPrinter.getNumberOfPrinters();

        if (printerNum > 0) {
            LogUtil.i(getClass(), "getNumberOfPrinters numOfPrinter= " + printerNum);

            // 循环读取每个打印机信息
            for (int i = 0; i < printerNum; i++) {
                PosPrinterInfo info = new PosPrinterInfo();
                PrinterInfo printerInfo = new PrinterInfo();
                PosPrinter.getPrinterInfo(i, info);
                LogUtil.i(getClass(), "i = " + i + ", " + "info= " + info.toString());

                printerInfo.setType(info.mType);
                printerInfo.setName(info.mName);
                printerInfo.setMac(info.mAddress);
                printerInfo.setId(i);

                printerInfoList.add(printerInfo);
            }
            return printerInfoList;
        }
        return null;
    }

    @Override
    public boolean selectPosPrinter(int index) {

        boolean isSuccess = false;

        // 判断设置打印机index是否有效
        if (index > printerNum - 1) {
            LogUtil.e(getClass(), "选择打印机索引溢出，设备打印机数目为" +
                    printerNum + "选择索引不能大于" + (printerNum - 1) + "选择索引" + this.index);
        } else {
            if (mPosPrinter != null) {
                LogUtil.i(getClass(), "release PosPrinter!");
                mPosPrinter.release();
                mPosPrinter = null;
            }
            LogUtil.i(getClass(), "selectPosPrinter [" + index + "]");

            mPosPrinter = PosPrinter.open(index);

            PosPrinterInfo info = new PosPrinterInfo();

            if (mPrinterInfo == null) {
                mPrinterInfo = new PrinterInfo();
            }

            if (mPosPrinter != null) {
                PosPrinter.getPrinterInfo(index, info);
                mPrinterInfo.setType(info.mType);
                mPrinterInfo.setName(info.mName);
                mPrinterInfo.setMac(info.mAddress);
                mPrinterInfo.setId(index);
                selectedPrinterIndex = index;

                isSuccess = true;
            } else {
                // If the chosen printer fails to open, this falls back to printer 0 and returns
                // false. The info and the id are then taken from printer 0.
                mPosPrinter = PosPrinter.open(0);
                selectedPrinterIndex = 0;
                PosPrinter.getPrinterInfo(0, info);
                mPrinterInfo.setType(info.mType);
                mPrinterInfo.setName(info.mName);
                mPrinterInfo.setMac(info.mAddress);
                mPrinterInfo.setId(0);
            }

        }

        return isSuccess;

    }


    /**
     * Mirrors the three OnPrinterListener events. The printerListener instance does the null check
     * on printer_callback for every caller.
     */
    private interface PrinterListener {
        void onStart();

        void onFinish();

        void onError(int error, String msg);
    }

    @Override
    @JavascriptInterface
    public void print(final String json, final Bitmap[] bitmap, final OnPrinterListener listener) {
        // Parsing and printing run on a new thread, so this returns at once. Results come only
        // through the listener. Overlapping calls share the same fields and task queue, so each
        // job is built under a lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The raw JSON becomes the shared print string, and verifyPrint gets the
                // serialized transaction data before the job takes the lock.
                GlobalTransData.getInstance().vData.printStr = json;
                ServiceManager.getInstence().verifyPrint(GlobalTransData.getInstance().vData.toPString());

                synchronized (PrinterBinder.this) {
                // Rearms one-shot onError reporting for this job and installs its listener before
                // anything can fail, so the catch block's onError reaches this caller.
                CallBackCount = 1;
                // 锁定键盘
                setPrintStepEnable(false);
                printer_callback = listener;
                try {
                    Jpaser = new JSONObject(json);
                    LogUtil.i(getClass(), "-------获取打印单元数据------");
                    // Each entry of the "spos" array becomes one AIDLPrintModel. A missing "spos"
                    // key or an entry that is not an object throws JSONException and goes to the
                    // catch block.
                    JSONArray jsonArray = Jpaser.getJSONArray("spos");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LogUtil.i(getClass(), "获取第" + (i + 1) + "JSON数据");
                        AIDLPrintModel printModel = new AIDLPrintModel(jsonArray.getJSONObject(i));
                        // Models are queued in the shared task manager and cleared once the cache
                        // is built, or in the catch block if JSON parsing fails partway.
                        AIDLPrintTaskManager.addTask(printModel);
                    }
                    LogUtil.i(getClass(), "-------开始打印数据------");
                    // The cache is emptied only after parsing succeeds. The event listener is then
                    // registered before print() so that the device's later reports reach
                    // mPrintEventListener.
                    mPosPrinter.cleanCache();

                    // 注册打印回调
                    mPosPrinter.setOnEventListener(mPrintEventListener);
                    // Models are rendered in array order, and image models take bitmaps from the
                    // array in that same order.
                    for (int i = 0; i < AIDLPrintTaskManager.getTaskSize(); i++) {
                        LogUtil.i(getClass(), "组织第" + (i + 1) + "条打印数据");
                        PrintModel(AIDLPrintTaskManager.getTask(i), bitmap);
                    }
                    AIDLPrintTaskManager.clearTask();
                    // Resetting the cursor here lets the next job start again with bitmap[0].
                    index = 0;
                    LogUtil.i(getClass(), "-------onStart()------");
                    // onStart is sent before print() is called, so the caller hears it even if the
                    // device fails at once.
                    printerListener.onStart();
                    LogUtil.i(getClass(), "-------组织feedline------");
                    // Three newlines always follow the content, plus feedlineNum more. With
                    // feedlineNum 2 the tail is five newlines, added as one text item after all
                    // models.
                    feedline = "\n\n\n";
                    for (int i = 0; i < feedlineNum; i++) {
                        feedline += "\n";
                    }
                    mPosPrinter.addTextToCurCache(feedline);
                    LogUtil.i(getClass(), "-------Print()------");
                    mPosPrinter.print();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AIDLPrintTaskManager.clearTask();
                    // The keys were locked before parsing, so a JSON failure must unlock them
                    // here. The listener is told through onError.
                    setPrintStepEnable(true);
                    printerListener.onError(PRINTER_ERROR_OTHER, LanguageUtils.getInstanse().getLanguageString("其他错误", "Other errors"));
                }
                }
            }
        }).start();
    }

    @Override
    @JavascriptInterface
    public void printNoFeed(final String json, final Bitmap[] bitmap, final OnPrinterListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlobalTransData.getInstance().vData.printStr = json;
                ServiceManager.getInstence().verifyPrint(GlobalTransData.getInstance().vData.toPString());

                synchronized (PrinterBinder.this) {
                CallBackCount = 1;
                // 锁定键盘
                setPrintStepEnable(false);
                printer_callback = listener;
                try {
                    Jpaser = new JSONObject(json);
                    LogUtil.i(getClass(), "-------获取打印单元数据------");
                    JSONArray jsonArray = Jpaser.getJSONArray("spos");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LogUtil.i(getClass(), "获取第" + (i + 1) + "JSON数据");
                        AIDLPrintModel printModel = new AIDLPrintModel(jsonArray.getJSONObject(i));
                        AIDLPrintTaskManager.addTask(printModel);
                    }
                    LogUtil.i(getClass(), "-------开始打印数据------");
                    mPosPrinter.cleanCache();

                    // 注册打印回调
                    mPosPrinter.setOnEventListener(mPrintEventListener);
                    for (int i = 0; i < AIDLPrintTaskManager.getTaskSize(); i++) {
                        LogUtil.i(getClass(), "组织第" + (i + 1) + "条打印数据");
                        PrintModel(AIDLPrintTaskManager.getTask(i), bitmap);
                    }
                    AIDLPrintTaskManager.clearTask();
                    index = 0;
                    LogUtil.i(getClass(), "-------onStart()------");
                    printerListener.onStart();
                    LogUtil.i(getClass(), "-------Print()------");
                    mPosPrinter.print();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AIDLPrintTaskManager.clearTask();
                    setPrintStepEnable(true);
                    printerListener.onError(PRINTER_ERROR_OTHER, LanguageUtils.getInstanse().getLanguageString("其他错误", "Other errors"));
                }
                }
            }
        }).start();
    }

    @Override
    @JavascriptInterface
    public void printBottomFeedLine(int feedline) {
        this.feedlineNum = feedline;
    }

    @Override
    @JavascriptInterface
    public void PrintModel(AIDLPrintModel printModel, Bitmap[] bitmap) {
        // pa starts from the printer's current settings, so a font size or effect set by an
        // earlier text model stays in place for image models, which only change the alignment.
        PosPrinter.Parameters pa = mPosPrinter.getParameters();
        PosPrintStateInfo statInfo = new PosPrintStateInfo();
        switch (printModel.getContentType()) {
            case 1:
                LogUtil.i(getClass(), "-------增加文本打印数据------");
                LogUtil.i(getClass(), "-------设置字体大小:" + printModel.getSize());
                pa.setFontSize(printModel.getSize());
                LogUtil.i(getClass(), "-------增加文本打印数据1------");
                LogUtil.i(getClass(), "加粗 = " + printModel.getBold());
                LogUtil.i(getClass(), "斜体 = " + printModel.getItalic());
                // The effect code combines the two flags: bold gives 1, italic 2, both 3, neither
                // 0.
                if (printModel.getBold() && printModel.getItalic()) {
                    LogUtil.i(getClass(), "加粗斜体 ");
                    pa.setFontEffet(3);
                } else if (printModel.getBold()
                        && !printModel.getItalic()) {
                    LogUtil.i(getClass(), "加粗");
                    pa.setFontEffet(1);
                } else if (printModel.getItalic()
                        && !printModel.getBold()) {
                    LogUtil.i(getClass(), "斜体");
                    pa.setFontEffet(2);
                } else {
                    LogUtil.i(getClass(), "正常");
                    pa.setFontEffet(0);
                }
                // Text returns from inside this switch, so the final success log below runs only
                // for the other content types. Any position other than 6 or 7 is left-aligned.
                switch (printModel.getPosition()) {
                    case 6:
                        pa.setPrintAlign(1);
                        mPosPrinter.setParameters(pa);
                        mPosPrinter.addTextToCurCache(printModel.getContent());
                        LogUtil.i(getClass(), "center");
                        LogUtil.i(getClass(), "添加数据成功");
                        return;
                    case 7:
                        pa.setPrintAlign(2);
                        mPosPrinter.setParameters(pa);
                        mPosPrinter.addTextToCurCache(printModel.getContent());
                        LogUtil.i(getClass(), "right");
                        LogUtil.i(getClass(), "添加数据成功");
                        return;
                    case 5:
                    default:
                        pa.setPrintAlign(0);
                        mPosPrinter.setParameters(pa);
                        mPosPrinter.addTextToCurCache(printModel.getContent());
                        LogUtil.i(getClass(), "left");
                        LogUtil.i(getClass(), "添加数据成功");
                        return;
                }
            case 2:
                LogUtil.i(getClass(), "-------增加JPG图片数据------");
                // Image models take bitmaps from the array in order, using index as the cursor.
                // Only a non-null slot is used, and the cursor advances past null slots too.
                if (bitmap != null && index < bitmap.length) {
                    if (bitmap[index++] != null) {
                        // getFixedBitmap makes the width a multiple of 8, so the width check below
                        // passes for any bitmap with a positive width.
                        Bitmap fixedBitmap = getFixedBitmap(bitmap[index - 1]);
                        final int width = fixedBitmap.getWidth();
                        SaveBitmap p = new SaveBitmap();
                        // index has already been advanced, so the first bitmap is saved as
                        // jpg1.bmp and the second as jpg2.bmp. jpg_url builds the path with that
                        // file name under BILL_Path and passes it to the printer.
                        p.saveBmp(fixedBitmap, "jpg" + index + ".bmp");
                        jpg_url = ConstParam.BILL_Path + "jpg" + index + ".bmp";
                        LogUtil.i(getClass(), "路径:" + jpg_url + " 宽度为:" + width);
                        if (width % 8 == 0) {
                            // Unlike text, an image whose position is not 5, 6 or 7 is not added
                            // at all, though its bitmap slot is still used up.
                            switch (printModel.getPosition()) {
                                case 5:
                                    pa.setPrintAlign(0);
                                    mPosPrinter.setParameters(pa);
                                    mPosPrinter.addBmpToCurCache(jpg_url);
                                    break;
                                case 6:
                                    pa.setPrintAlign(1);
                                    mPosPrinter.setParameters(pa);
                                    mPosPrinter.addBmpToCurCache(jpg_url);
                                    break;
                                case 7:
                                    pa.setPrintAlign(2);
                                    mPosPrinter.setParameters(pa);
                                    mPosPrinter.addBmpToCurCache(jpg_url);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            // Barcode and QR models carry a finished bitmap path in content and its width in size.
            // A size that is not a multiple of 8, such as 250, skips the item without any error
            // report.
            case 3:
                LogUtil.i(getClass(), "-------增加一维码图片数据------");
                LogUtil.i(getClass(), "路径:" + printModel.getContent() + " 宽度为:" + printModel.getSize());
                if (printModel.getSize() % 8 == 0) {
                    switch (printModel.getPosition()) {
                        case 5:
                            pa.setPrintAlign(0);
                            mPosPrinter.setParameters(pa);
                            mPosPrinter.addBmpToCurCache(printModel.getContent());
                            break;
                        case 6:
                            pa.setPrintAlign(1);
                            mPosPrinter.setParameters(pa);
                            mPosPrinter.addBmpToCurCache(printModel.getContent());
                            break;
                        case 7:
                            pa.setPrintAlign(2);
                            mPosPrinter.setParameters(pa);
                            mPosPrinter.addBmpToCurCache(printModel.getContent());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 4:
                LogUtil.i(getClass(), "-------增加二维码图片数据------");
                LogUtil.i(getClass(), "路径:" + printModel.getContent() + " 宽度为:" + printModel.getSize());
                if (printModel.getSize() % 8 == 0) {
                    switch (printModel.getPosition()) {
                        case 5:
                            pa.setPrintAlign(0);
                            mPosPrinter.setParameters(pa);
                            mPosPrinter.addBmpToCurCache(printModel.getContent());
                            break;
                        case 6:
                            pa.setPrintAlign(1);
                            mPosPrinter.setParameters(pa);
                            mPosPrinter.addBmpToCurCache(printModel.getContent());
                            break;
                        case 7:
                            pa.setPrintAlign(2);
                            mPosPrinter.setParameters(pa);
                            mPosPrinter.addBmpToCurCache(printModel.getContent());
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        LogUtil.i(getClass(), "添加数据成功");
    }

    @Override
    @JavascriptInterface
    public Bitmap getFixedBitmap(Bitmap bitmap) {
        LogUtil.i(getClass(), "getFixedBitmap");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LogUtil.i(getClass(), "原来width = " + width + " 原来height = " + height);
        int fix = 0;
        if (width > ScreenSize) {
            height = height * ScreenSize / width;
            width = ScreenSize;
        }
        if (width % 8 != 0) {
            if (width > 8) {
                fix = (width % 8);
                LogUtil.i(getClass(), "宽度大于8 " + "缩放fix = " + fix);
                width = width - fix;
                height = height - fix;
            } else {
                LogUtil.e(getClass(), "图片宽度小于8，请确认图片是否存在异常");
                fix = 8 - (width % 8);
                LogUtil.i(getClass(), "宽度小于8 " + "扩大fix = " + fix);
                width = width + fix;
                height = height + fix;
            }

        }
        LogUtil.i(getClass(), "width = " + width);
        LogUtil.i(getClass(), "height = " + height);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    @JavascriptInterface
    public void setFontSize(int fontSize) {
        PosPrinter.Parameters param = mPosPrinter.getParameters();
        param.setFontSize(fontSize);
        mPosPrinter.setParameters(param);
    }

    @Override
    @JavascriptInterface
    public void setPrintFont(String fontName) {
        // Names that resolve outside /system/fonts/, such as ones with ../ parts, are logged and
        // ignored. Otherwise the full system path becomes the printer font.
        if (!isInsideFolder("/system/fonts/", fontName)) {
            LogUtil.e(getClass(), "字体文件名无效:" + fontName);
            return;
        }
        PosPrinter.Parameters param = mPosPrinter.getParameters();
        String FontPath = "/system/fonts/" + fontName;
        param.setFontName(FontPath);
        mPosPrinter.setParameters(param);
    }

    @Override
    @JavascriptInterface
    public void setPrintFontByAsserts(String fontName) {
        String fromSDFontPath = ConstParam.ASSERT_FONTS_Path + fontName;
        String toSDPath = ConstParam.SD_Path + "fonts/";
        // The name must stay inside both the SD fonts folder and the asset fonts folder before the
        // asset is copied to SD_Path/fonts/ under the same name.
        if (!isInsideFolder(toSDPath, fontName)
                || !isInsideFolder(ConstParam.ASSERT_FONTS_Path, fontName)) {
            LogUtil.e(getClass(), "字体文件名无效:" + fontName);
            return;
        }
        // The copy is made on every call, before the font is set.
        FileOperate.copyFileToSD(androidContext, fontName, toSDPath, fontName);
        PosPrinter.Parameters param = mPosPrinter.getParameters();
        // The printer is given the copy written under SD_Path.
        param.setFontName(toSDPath + fontName);
        mPosPrinter.setParameters(param);
    }

    /**
     * Canonicalises both paths, which resolves .. parts and symbolic links, and accepts only
     * targets strictly below base. With base /system/fonts, a.ttf passes, ../a.ttf resolves to
     * /system/a.ttf and fails, and a name that resolves to the folder itself fails because it
     * lacks the trailing separator. A null name or an I/O error during resolution gives false.
     */
    private static boolean isInsideFolder(String base, String name) {
        if (name == null) {
            return false;
        }
        try {
            File baseDir = new File(base).getCanonicalFile();
            File target = new File(baseDir, name).getCanonicalFile();
            return target.getPath().startsWith(baseDir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * print and printNoFeed call this with false as a job starts, and the event handlers call it
     * with true on finish or error, so keystroke stepping is off for the span of a job. beginPrint
     * never turns it off.
     */
    private void setPrintStepEnable(boolean enable) {
        PosPrinter.Parameters param = mPosPrinter.getParameters();
        if (enable) {
            // State为0表示打印机步进时不接收键盘输入，State为1表示打印机步进时可以接受键盘输入
            param.setPrintStepByKeyStroke(1);
        } else {
            param.setPrintStepByKeyStroke(0);
        }
        mPosPrinter.setParameters(param);
    }

    @Override
    @JavascriptInterface
    public void setPrintGray(int gray) {
        PosPrinter.Parameters param = mPosPrinter.getParameters();
        param.setPrintGray(gray);
        mPosPrinter.setParameters(param);
    }

    @Override
    @JavascriptInterface
    public void setLineSpace(int lineSpace) {
        PosPrinter.Parameters param = mPosPrinter.getParameters();
        param.setLineSpace(lineSpace);
        mPosPrinter.setParameters(param);
    }

    @Override
    @JavascriptInterface
    public void setParameters(PosPrinter.Parameters mParameters) {
        mPosPrinter.setParameters(mParameters);
    }

    @Override
    @JavascriptInterface
    public PosPrinter.Parameters getParameters() {
        return mPosPrinter.getParameters();
    }

    @Override
    @JavascriptInterface
    public void cleanCache() {
        // Also clears the shared print string, which addText rebuilds and beginPrint passes to
        // verifyPrint.
        mPosPrinter.cleanCache();
        GlobalTransData.getInstance().vData.printStr = "";
    }

    @Override
    @JavascriptInterface
    public void addText(String text) {
        mPosPrinter.addTextToCurCache(text);
        // Mirrors the text into the shared print string; bitmaps added through addBitMap are not
        // recorded there.
        GlobalTransData.getInstance().vData.printStr += text;
    }

    @Override
    @JavascriptInterface
    public void addBitMap(String path) {
        mPosPrinter.addBmpToCurCache(path);
    }

    @Override
    @JavascriptInterface
    public void beginPrint(OnPrinterListener listener) {
        ServiceManager.getInstence().verifyPrint(GlobalTransData.getInstance().vData.toPString());

        CallBackCount = 1;
        this.printer_callback = listener;
        printerListener.onStart();
        // 注册打印回调
        mPosPrinter.setOnEventListener(mPrintEventListener);
        mPosPrinter.print();
    }

    @Override
    @JavascriptInterface
    public void printText(String text) {
        // Goes straight to the SDK's printText and bypasses the cache, the listener and
        // CallBackCount.
        mPosPrinter.printText(text);
    }

    @Override
    @JavascriptInterface
    public void PrintStep(int feedLine) {
        mPosPrinter.setPrintCtrlFeed(feedLine);
    }

    @Override
    @JavascriptInterface
    public int PrintStepI(int backTrack) {
        return mPosPrinter.setPrintCtrlFeed(backTrack);
    }

    @Override
    @JavascriptInterface
    public int PrintStepByBlackTag(int positiveLineStep, int reversalLineStep) {
        return mPosPrinter.setPrintCtrlFeed(positiveLineStep, reversalLineStep);
    }

    @Override
    @JavascriptInterface
    public int PrintStepByBlackTagMax(int missLineStep, int positiveLineStep, int reversalLineStep) {
        return mPosPrinter.setPrintCtrlFeed(missLineStep, positiveLineStep, reversalLineStep);
    }

    @Override
    @JavascriptInterface
    public boolean queryIfHavePaper() {

        // Reads fresh info on each call and treats any positive mHavePaper as paper present; zero
        // or a negative value gives false.
        boolean isPaper = false;
        PosPrinterInfo info = new PosPrinterInfo();
        PosPrinter.getPrinterInfo(selectedPrinterIndex, info);
        // Queries the printer chosen in selectPosPrinter.
        if (info != null && info.mHavePaper > 0) {
            isPaper = true;
        } else {
            isPaper = false;
        }
        return isPaper;

    }

    @Override
    @JavascriptInterface
    public void refreshCallBack(OnPrinterListener callback) {
        this.printer_callback = callback;
    }

    /**
     * Turns SDK events into printerListener calls. onError maps its statusCode 1 to overheat and 2
     * to no paper. onInfo reads the device state instead, where 4 means no paper, 5 overheat and 6
     * other, so the two callbacks use different codes for the same faults.
     */
    PosPrinter.EventListener mPrintEventListener = new PosPrinter.EventListener() {
        @Override
        public void onCursorChanged(PosPrinter posPrinter, int curCursor, int maxCursor, int downloadCursor, int maxDownloadCursor) {
        }

        @Override
        public void onError(PosPrinter posPrinter, int statusCode, int infoCode) {
            int mState = statusCode;
            LogUtil.i(getClass(), "打印onError返回 status = " + mState + " extra = " + infoCode);


            // Only the first SDK error of a job is reported. After the decrement below,
            // CallBackCount is 0 until the next job resets it to 1.
            if (CallBackCount > 0) {
                switch (mState) {
                    case 1:
                        printerListener.onError(PRINTER_ERROR_OVER_HEAT, LanguageUtils.getInstanse().getLanguageString("打印机过热", "Printer overheat"));
                        break;
                    case 2:
                        printerListener.onError(PRINTER_ERROR_NO_PAPER, LanguageUtils.getInstanse().getLanguageString("打印机缺纸", "Printer out of paper"));
                        break;
                    default:
                        printerListener.onError(PRINTER_ERROR_OTHER, LanguageUtils.getInstanse().getLanguageString("其他错误", "Other errors"));
                        break;
                }
                LogUtil.i(getClass(), "finishBroadcast---");
                LogUtil.i(getClass(), "unregister");

                // 解锁键盘
                setPrintStepEnable(true);
                CallBackCount--;
            }
        }

        @Override
        public void onInfo(PosPrinter posPrinter, int statusCode, int infoCode) {
            // The state is read from the printer, not taken from statusCode. State 1 ends the job
            // with onFinish, and states 4 to 6 end it with an error.
            PosPrintStateInfo statInfo = new PosPrintStateInfo();
            mPosPrinter.getPrintStateInfo(statInfo);
            int mState = statInfo.mState;
            LogUtil.i(getClass(), "打印onInfo返回 status = " + mState + " what = " + statusCode + " extra = " + infoCode);

            if (CallBackCount > 0) {

                switch (mState) {
                    case 1:
                        printerListener.onFinish();
                        // 解锁键盘
                        setPrintStepEnable(true);
                        break;
                    case 4:
                        printerListener.onError(PRINTER_ERROR_NO_PAPER, LanguageUtils.getInstanse().getLanguageString("打印机缺纸", "Printer out of paper"));
                        // 解锁键盘
                        setPrintStepEnable(true);
                        break;
                    case 5:
                        printerListener.onError(PRINTER_ERROR_OVER_HEAT, LanguageUtils.getInstanse().getLanguageString("打印机过热", "Printer overheat"));
                        // 解锁键盘
                        setPrintStepEnable(true);
                        break;
                    case 6:
                        printerListener.onError(PRINTER_ERROR_OTHER, LanguageUtils.getInstanse().getLanguageString("其他错误", "Other errors"));
                        // 解锁键盘
                        setPrintStepEnable(true);
                        break;
                    // States 2 and 3, which getPrinterErrorDetail calls typesetting and printing,
                    // are intermediate and report nothing.
                    case 2:
                    case 3:
                }
            }
        }
    };

    /**
     * Polls the device state. isBusy treats 0 and 1 as free and every other value as busy, and it
     * keeps the state so that getErrorCode and getErrorMsg describe the last poll. Before any poll
     * they report 0 and the unknown-error text.
     */
    private class PrintStatus {

        private PosPrintStateInfo statInfo = null;
        private int mStatus = 0;


        public boolean isBusy() {
            boolean isb = true;

            statInfo = new PosPrintStateInfo();
            mPosPrinter.getPrintStateInfo(statInfo);
            mStatus = statInfo.mState;
            switch (mStatus) {
                case 0:
                case 1:
                    isb = false;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                default:
                    isb = true;
                    LogUtil.i(getClass(), "打印机正忙! mStatus = " + mStatus + " details = " + getPrinterErrorDetail(mStatus));
                    break;
            }
            return isb;
        }

        public int getErrorCode() {

            return mStatus;
        }

        public String getErrorMsg() {

            return getPrinterErrorDetail(mStatus);
        }

        public String getPrinterErrorDetail(int mStatus) {
            // States 0 and 1 are not faults, so they share the unknown-error text with every code
            // outside 2 to 5.
            String errorDetail = null;
            switch (mStatus) {
                case 2:
                    errorDetail = LanguageUtils.getInstanse().getLanguageString("正在排版", "It's typesetting");
                    break;
                case 3:
                    errorDetail = LanguageUtils.getInstanse().getLanguageString("正在打印", "Printing");
                    break;
                case 4:
                    errorDetail = LanguageUtils.getInstanse().getLanguageString("打印机缺纸", "Printer out of paper");
                    break;
                case 5:
                    errorDetail = LanguageUtils.getInstanse().getLanguageString("打印机过热", "Printer overheat");
                    break;
                case 0:
                case 1:
                default:
                    errorDetail = LanguageUtils.getInstanse().getLanguageString("未知错误", "An unknown error");
                    break;
            }

            return errorDetail;
        }
    }
}
