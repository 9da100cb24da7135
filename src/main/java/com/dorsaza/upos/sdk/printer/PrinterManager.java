/*
 * Exposes the printer operations of the SDK, each of which checks preconditions, builds one Action
 * object, runs it with execute(null) and, where the method returns a value, reads an Integer code
 * back from getRet(). Every method first requires MainAction.getAction() to exist and be in the
 * LOGINED state. Every method except initPrinter also requires the flag that a successful
 * initPrinter sets, so initPrinter must be called first on the same PrinterManager instance.
 * Content and settings are sent through the setter methods, and startPrint hands a listener to its
 * action so the outcome can be reported. Failed checks are logged and reported as SdkException.
 */
package com.dorsaza.upos.sdk.printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.printer.CutPaperAction;
import com.dorsaza.upos.sdk.action.printer.FeedPaperAction;
import com.dorsaza.upos.sdk.action.printer.GetStatusAction;
import com.dorsaza.upos.sdk.action.printer.InitPrinterAction;
import com.dorsaza.upos.sdk.action.printer.SetBitmapAction;
import com.dorsaza.upos.sdk.action.printer.SetConfigAction;
import com.dorsaza.upos.sdk.action.printer.SetGrayAction;
import com.dorsaza.upos.sdk.action.printer.SetPrnTextAction;
import com.dorsaza.upos.sdk.action.printer.SetReverseAction;
import com.dorsaza.upos.sdk.action.printer.StartPrintAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.lang.ref.WeakReference;

/**
 * @ClassName: PrinterManager
 * @Description: 提供对外一些操作打印的接口，通过该接口，可以初始化打印机，获取打印机状态，设置打印灰度，打印等.
 */
public class PrinterManager implements SDKInterface {

    private static final String TAG = "PrinterManager";

    /**
     * Set to true only when InitPrinterAction returns 0. Nothing in this class clears it, so it
     * stays true for the life of this instance. Because it is per instance, a second
     * PrinterManager must call initPrinter itself before any other method works.
     */
    private boolean mInited = false;

    /**
     * @Title: initPrinter
     * @Description: 初始化打印机设备，返回0时标记为已初始化
     * @return int 初始化结果
     * @throws SdkException
     * @throws CallServiceException
     */
    public int initPrinter() throws SdkException, CallServiceException {
        // The service must be logged in: a null main action, or any status other than LOGINED,
        // fails here. The same guard opens every method of this class and runs before the init
        // check.
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager initPrinter");
            // The status is logged only when an action exists, so the null case is never
            // dereferenced.
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        // A fresh action is built on each call. execute gets null, and the result is read back
        // through getRet afterwards.
        Action action = new InitPrinterAction();
        action.execute(null);
        // The result is treated as an int code, and 0 is the only value that marks the printer
        // initialised. Any other code is returned with the flag left as it was, so a failing call
        // after an earlier success keeps the flag true.
        int ret = (Integer) action.getRet();
        if (ret == 0) {
            mInited = true;
        }
        return ret;
    }

    /**
     * @Title: startPrint
     * @Description: 打印机执行打印操作
     * @param listener 打印结果监听接口
     * @throws SdkException
     * @throws CallServiceException
     */
    public void startPrint(OnPrintResultListener listener) throws SdkException, CallServiceException {
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager startPrint");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        // initPrinter must have returned 0 on this instance; otherwise the call fails before any
        // action is created.
        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }

        // A listener is required because this method returns nothing, so the print outcome can
        // only reach the caller through it.
        if (null == listener) {
            Log.e(TAG, "Printer listener is null");
            throw new SdkException();
        }

        // The caller's listener is wrapped, and the wrapper, not the original object, is what
        // StartPrintAction receives.
        listener = new OnPrintResultListenerWrapper(listener);
        new StartPrintAction(listener).execute(null);
    }

    /**
     * @Title: getStatus
     * @Description: 获取当前打印机状态
     * @return int 设备状态
     * @throws SdkException
     * @throws CallServiceException
     */
    public int getStatus() throws SdkException, CallServiceException {
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager getStatus");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }

        // No argument is needed. The raw code from GetStatusAction is returned without any mapping
        // in this class.
        Action action = new GetStatusAction();
        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * @Title: setBitmap
     * @Description: 设置打印图片，设置失败抛出异常
     * @param bitmap 调用者传入的图片
     * @return int 设置结果
     * @throws SdkException
     * @throws CallServiceException
     */
    public int setBitmap(Bitmap bitmap) throws SdkException, CallServiceException {
        WeakReference<Bitmap> wbitmap = new WeakReference<Bitmap>(bitmap);
        bitmap = wbitmap.get();
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager setBitmap");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }

        // A null bitmap is rejected only after the login and init checks, so a missing service is
        // reported before a missing image.
        if (null == bitmap) {
            Log.e(TAG, "bitmap is null in setBitmap");
            throw new SdkException();
        }

        Action action = new SetBitmapAction(bitmap);
        action.execute(null);
        // The code from SetBitmapAction is passed back unchanged. Callers check it for the
        // outcome, since this method throws only for the checks above.
        return (Integer) action.getRet();
    }

    /**
     * @Title: setPrnText
     * @Description: 设置打印的文字内容，并指定字体
     * @param text 打印的文字内容
     * @param fontconfig 指定文字字体对齐等信息
     * @return int 设置结果
     * @throws CallServiceException
     * @throws SdkException
     */
    public int setPrnText(String text, FontConfig fontconfig) throws CallServiceException, SdkException {
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager setPrnText");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }

        // Null text is an error, but an empty string passes on to the action.
        if (null == text) {
            Log.e(TAG, "text is null in setPrnText");
            throw new SdkException();
        }
        if (fontconfig == null) { // 如果没有字体参数，则使用默认的
            fontconfig = new FontConfig();
        }

        // The action always receives a non-null FontConfig: either the caller's or a freshly built
        // default.
        Action action = new SetPrnTextAction(text, fontconfig);
        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * @Title: feedPaper
     * @Description: 走纸，数量为0时不执行
     * @param feedcount 走纸数量及单位
     * @throws SdkException
     * @throws CallServiceException
     */
    public void feedPaper(FeedCount feedcount) throws SdkException, CallServiceException {
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager feedPaper");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }

        // Both the FeedCount and its unit must be present. Because this runs before the count
        // check, a zero count with a null unit still throws.
        if (null == feedcount || null == feedcount.getUnit()) {
            Log.e(TAG, "count is null or unit is null in feedPaper");
            throw new SdkException();
        }

        // A count of 0 is a silent no-op: no action runs and no error is raised. For example, a
        // FeedCount with num 0 and a valid unit simply returns. Other values, including negative
        // ones, are not filtered here and go to the action.
        if (0 != feedcount.getNum()) {
            new FeedPaperAction(feedcount).execute(null);
        }
    }

    /**
     * @Title: cutPaper
     * @Description: 切纸
     * @throws SdkException
     * @throws CallServiceException
     */
    public void cutPaper() throws SdkException, CallServiceException {
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager cutPaper");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }

        // Cutting takes no arguments, so only the login and init checks apply.
        new CutPaperAction().execute(null);
    }

    /**
     * @Title: setGray
     * @Description: 设置打印灰度
     * @param gray 灰度等级
     * @throws SdkException
     * @throws CallServiceException
     */
    public void setGray(GrayLevelEnum gray) throws SdkException, CallServiceException {
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager setGray");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }

        // The gray level is an enum value, so null is the only invalid input checked here.
        if (null == gray) {
            Log.e(TAG, "level is error");
            throw new SdkException();
        }
        new SetGrayAction(gray).execute(null);
    }

    /**
     * @Title: setConfig
     * @Description: 设置打印机配置参数
     * @param bundle 配置参数，不能为空
     * @throws SdkException
     * @throws CallServiceException
     */
    public void setConfig(Bundle bundle) throws SdkException, CallServiceException {
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager setGray");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }

        // An empty Bundle is rejected as well as null, so at least one key must be set before
        // calling.
        if (null == bundle || bundle.isEmpty()) {
            Log.e(TAG, "bundle is error");
            throw new SdkException();
        }
        new SetConfigAction(bundle).execute(null);
    }

    /**
     * @Title: setReverse
     * @Description: 设置反向打印
     * @throws SdkException
     * @throws CallServiceException
     */
    public void setReverse() throws SdkException, CallServiceException {
        if (!(MainAction.getAction() != null
                && MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in PrinterManager setReverse");
            if (null != MainAction.getAction()) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "Printer is not inited");
            throw new SdkException();
        }
        // The action is issued once per call, and this class keeps no record of whether reverse
        // printing is on.
        new SetReverseAction().execute(null);
    }
}
