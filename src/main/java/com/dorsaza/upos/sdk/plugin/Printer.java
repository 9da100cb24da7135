/*
 * Runs a JSON list of printer operations from JavaScript on a background thread and reports the
 * outcome through the caller's callback context. PrintProgress executes "config", "feedPaper",
 * "cut" and "print" steps in order through PrinterManager. The helpers record failures in the
 * shared mPrintResult field, which the loop checks after each step so it can stop with a JS error.
 * An "html" print step hands rendering to the UI thread via PrintHtmlProgress and blocks on
 * mHtmlToBitmapMonitor until the bitmap has reached the printer or an error was recorded. Once
 * every step passes, the manager's startPrint runs the job and its listener sends the final
 * callback.
 */
package com.dorsaza.upos.sdk.plugin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPlugin;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.printer.FeedCount;
import com.dorsaza.upos.sdk.printer.FeedUnitEnum;
import com.dorsaza.upos.sdk.printer.GrayLevelEnum;
import com.dorsaza.upos.sdk.printer.OnPrintResultListener;
import com.dorsaza.upos.sdk.printer.PrinterManager;
import com.dorsaza.upos.sdk.printer.template.OnBitmapListener;
import com.dorsaza.upos.sdk.printer.template.PrinterTemplate;
import com.dorsaza.upos.sdk.printer.template.TemplateFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Printer extends HermesPlugin{

    private PrinterManager mPrinterManager;
    private String mDevId;
    private final String TAG = "PrinterDev";

    /**
     * Lock that the print thread waits on while HTML is rendered; the render's success and error
     * paths notify it so the waiting thread resumes.
     */
    private Object mHtmlToBitmapMonitor = new Object();
    /**
     * Written by the step helpers and the bitmap callback, and read by the print loop. 0 means no
     * error so far; the PRINT_ERROR_* values below select the JS error code.
     */
    private int mPrintResult; // print execution result

    /**
     * Internal codes, mapped in PrintProgress.run to JS error codes: 1000 to 2, 1001 to 4, 1002 to
     * 5 and 1003 to 1.
     */
    private final int PRINT_SUCCESS = 0;
    private final int PRINT_ERROR_BAD_PARAM = 1000;
    private final int PRINT_ERROR_SDK_EXCEPTION = 1001;
    private final int PRINT_ERROR_CALL_SERVICE_EXCEPTION = 1002;
    private final int PRINT_ERROR_UNIT_NOT_SUPPORT = 1003;


    /**
     * devName is stored in mDevId but not passed to the manager. The return value is always 0, so
     * initPrinter failures surface only as thrown exceptions.
     */
    public int open(String devName) throws SdkException, CallServiceException{
        mPrinterManager = new PrinterManager();
        mDevId = devName;
        mPrinterManager.initPrinter();
        return 0;
    }

    public void close() {

    }

    /**
     * Returns at once; the steps and the final callback happen on a new thread.
     */
    public void execute(JSONArray printerActions, JsCallbackContext callbackContext){
        PrintProgress printProgress = new PrintProgress(printerActions, callbackContext);
        new Thread(printProgress).start();
    }

    /**
     * Unit "line" maps to LINE and "pixel" to POINT, so {"unit":"pixel","value":24} feeds 24
     * points. Any other unit records PRINT_ERROR_UNIT_NOT_SUPPORT without feeding, and a missing
     * key records PRINT_ERROR_BAD_PARAM.
     */
    private void feedPaper(JSONObject options) {
        try{
            String unit = options.getString("unit");
            int value = options.getInt("value");
            FeedCount count = new FeedCount();
            if (unit.equals("line")){
                count.setUnit(FeedUnitEnum.LINE);
            } else if (unit.equals("pixel")) {
                count.setUnit(FeedUnitEnum.POINT);
            } else{
                Log.e(TAG, "unit not support");
                mPrintResult = PRINT_ERROR_UNIT_NOT_SUPPORT;
                return;
            }
            count.setNum(value);

            mPrinterManager.feedPaper(count);
        } catch (SdkException e) {
            mPrintResult = PRINT_ERROR_SDK_EXCEPTION;
        } catch (CallServiceException e1) {
            mPrintResult = PRINT_ERROR_CALL_SERVICE_EXCEPTION;
        } catch (JSONException e2) {
            mPrintResult = PRINT_ERROR_BAD_PARAM;
        }
    }

    private void cutPaper() {
        try {
            mPrinterManager.cutPaper();
        } catch (SdkException sdkException ) {
            mPrintResult = PRINT_ERROR_SDK_EXCEPTION;
        } catch (CallServiceException callServiceException ) {
            mPrintResult = PRINT_ERROR_CALL_SERVICE_EXCEPTION;
        }
    }

    /**
     * Device errors are recorded in mPrintResult rather than thrown, so the print loop decides
     * whether to stop.
     */
    private void setConfig(JSONObject configJson) {
        try {
            Bundle bundle = initParas(configJson);
            if ((bundle != null) && (!bundle.isEmpty())) {
                mPrinterManager.setConfig(bundle);
            } else {
                Log.e(TAG,"setConfig bundle is null");
            }
        } catch (SdkException sdkException ) {
            mPrintResult = PRINT_ERROR_SDK_EXCEPTION;
        } catch (CallServiceException callServiceException ) {
            mPrintResult = PRINT_ERROR_CALL_SERVICE_EXCEPTION;
        }
    }

    /**
     * Builds the config bundle with defaults: is_cutpaper true unless given, graylevel from
     * prnGray or LEVEL_3, and reverse always true. For {"prnGray":7} the bundle holds is_cutpaper
     * true, graylevel LEVEL_7.toInt() and reverse true.
     */
    private Bundle initParas(JSONObject configJson) {
        Bundle bundle = new Bundle();

        boolean isCutpaper = true;
        // isNull is true both for a missing key and for a JSON null, so either keeps the default;
        // a value not convertible to boolean makes optBoolean return false.
        if(!configJson.isNull("is_cutpaper"))
            isCutpaper = configJson.optBoolean("is_cutpaper");
        bundle.putBoolean("is_cutpaper", isCutpaper);

        GrayLevelEnum prnGray = GrayLevelEnum.LEVEL_3;

        //            getGray(0-10)
        if(!configJson.isNull("prnGray")) {
            int gray = configJson.optInt("prnGray");
            prnGray = getGrayLevelEnum(gray);
        }
        Log.e(TAG,"setGray level:"+prnGray);
        bundle.putInt("graylevel", prnGray.toInt());

        bundle.putBoolean("reverse", true);

        return bundle;
    }

    /**
     * Values 0 to 10 map to the matching level; anything else, such as -1 or 12, falls back to
     * LEVEL_3.
     */
    private GrayLevelEnum getGrayLevelEnum(int prnGray ) {
        GrayLevelEnum level = GrayLevelEnum.LEVEL_3;
        switch (prnGray) {
            case 0:
                level = GrayLevelEnum.LEVEL_0;
                break;
            case 1:
                level = GrayLevelEnum.LEVEL_1;
                break;
            case 2:
                level = GrayLevelEnum.LEVEL_2;
                break;
            case 3:
                level = GrayLevelEnum.LEVEL_3;
                break;
            case 4:
                level = GrayLevelEnum.LEVEL_4;
                break;
            case 5:
                level = GrayLevelEnum.LEVEL_5;
                break;
            case 6:
                level = GrayLevelEnum.LEVEL_6;
                break;
            case 7:
                level = GrayLevelEnum.LEVEL_7;
                break;
            case 8:
                level = GrayLevelEnum.LEVEL_8;
                break;
            case 9:
                level = GrayLevelEnum.LEVEL_9;
                break;
            case 10:
                level = GrayLevelEnum.LEVEL_10;
                break;
        }

        return level;
    }

    /**
     * htmlString is required, and its absence propagates as a JSONException; width is optional and
     * stays -1 when missing or not a number. The bitmap callback passes the image to the printer
     * and then notifies the monitor, first recording a failure in mPrintResult if setBitmap
     * throws.
     */
    private void printHtml(JSONObject options, JsCallbackContext callbackContext) throws JSONException{

        String htmlStr = "";
        int width = -1;
        try{
            htmlStr = options.getString("htmlString");
        } catch (JSONException e) {
            throw e;
        }

        try{
            width = options.getInt("width");
        } catch (JSONException e) {
            //Don't care
        }

        PrinterTemplate template = TemplateFactory.createTemplate(TemplateFactory.TemplateClass.JS, callbackContext.getActivity());
        try {
            template.getBitmap(htmlStr, null, width, -1, new OnBitmapListener() {
                @Override
                public void onGetBitmap(Bitmap bm) {
                    try {
                        mPrinterManager.setBitmap(bm);
                    } catch (SdkException ce) {
                        Log.e(TAG, "setBitmap failed: sdk exception");
                        mPrintResult = PRINT_ERROR_SDK_EXCEPTION;
                    } catch (CallServiceException cse) {
                        Log.e(TAG, "setBitmap failed: call service exception");
                        mPrintResult = PRINT_ERROR_CALL_SERVICE_EXCEPTION;
                    }
                    synchronized (mHtmlToBitmapMonitor) {
                        mHtmlToBitmapMonitor.notify();
                    }
                }
            });
        } catch (SdkException se) {
            Log.e(TAG, "getBitmap failed: sdk exception");
            mPrintResult = PRINT_ERROR_SDK_EXCEPTION;
            synchronized (mHtmlToBitmapMonitor) {
                mHtmlToBitmapMonitor.notify();
            }
        }
    }

    public int getStatus() throws SdkException, CallServiceException{
        int ret = mPrinterManager.getStatus();
        return ret;
    }

    // print sequentially
    class PrintProgress implements Runnable {

        private JSONArray actions;
        private JsCallbackContext context;

        public PrintProgress(JSONArray args, JsCallbackContext callbackContext){
            actions = args;
            context = callbackContext;
        }

        @Override
        public void run() {
            try {
                // Resetting the field keeps an error left by an earlier job from stopping this
                // one.
                mPrintResult = 0;
                for (int i = 0; i < actions.length(); i++) {

                    JSONObject task = actions.getJSONObject(i);
                    String op = task.getString("operation");
                    JSONObject options = task.optJSONObject("options");

                    Log.e(TAG, "print operation:" + op);
                    if (op.equals("cut")){
                        cutPaper();
                    }
                    else if (op.equals("feedPaper")){
                        // A missing "options" object throws a JSONException, which is caught below
                        // and reported as code 2 "Bad param"; unknown operation names are skipped.
                        feedPaper(task.getJSONObject("options"));
                    }
                    else if (op.equals("print")){
                        Log.e(TAG, "print operation");
                        startPrint(task.getJSONObject("options"));
                    }else if(op.equals("config")){
                        Log.e(TAG, "print options is config");
                        setConfig(task.getJSONObject("options"));
                    }
                    // Checked after every step, so the first failing step ends the job with a
                    // single error callback and later steps never run.
                    if (mPrintResult == PRINT_ERROR_BAD_PARAM) {
                        sendErrorCallback(context,2, "Bad param");
                        return;
                    }
                    else if(mPrintResult == PRINT_ERROR_SDK_EXCEPTION){
                        sendErrorCallback(context,4, "Sdk Exception");
                        return;
                    }
                    else if(mPrintResult == PRINT_ERROR_CALL_SERVICE_EXCEPTION){
                        sendErrorCallback(context,5, "Call Service Exception");
                        return;
                    }
                    else if(mPrintResult == PRINT_ERROR_UNIT_NOT_SUPPORT){
                        sendErrorCallback(context,1, "unit not support");
                        return;
                    }
                }
            }catch (JSONException e){
                sendErrorCallback(context,2, "Bad param");
                return;
            }

            // Reached only when every step passed. Code 0 sends [null] to JS, and any other code
            // is sent as that error code; the listener unregisters itself before replying.
            OnPrintResultListener listener = new OnPrintResultListener() {
                @Override
                public void onPrintResult(int i) {
                    JsCallbackContext startPrintCallackContext = getCallbackContext(this);
                    removeCallback(this);
                    if(i == 0){
                        JSONArray callbackArgs = new JSONArray();
                        callbackArgs.put(null);
                        startPrintCallackContext.sendJsCallback(callbackArgs);
                    }
                    else{
                        Log.e(TAG, "print failed: retCode="+i);
                        sendErrorCallback(startPrintCallackContext, i, "print failed");
                    }
                }
            };
            try {
                // Registered before startPrint so the result callback can find its context. If
                // startPrint throws, the listener is unregistered and the error is sent instead.
                addCallback(listener, context);
                mPrinterManager.startPrint(listener);
            } catch (SdkException e) {
                removeCallback(listener);
                sendErrorCallback(context, 4, "Sdk Exception");
            } catch (CallServiceException callServiceException) {
                removeCallback(listener);
                sendErrorCallback(context, 5, "Call Service Exception");
            }
        }



        private void startPrint(JSONObject options) {
            try {
                String type = options.getString("type");
                Log.d(TAG,"startPrint type:"+type);
                if (type.equals("img")) {

                } else if (type.equals("html")) {
                    // The UI task is posted while this thread holds the monitor. The UI side must
                    // take the same monitor to notify, which it can only do once wait() has
                    // released it, so the notify cannot arrive before the wait and be lost.
                    synchronized (mHtmlToBitmapMonitor) {
                        context.getActivity().runOnUiThread(new PrintHtmlProgress(options, context));
                        try {
                            Log.d(TAG, "wait for bitmap ready");
                            mHtmlToBitmapMonitor.wait();
                            // A non-zero result after waking means rendering or setBitmap failed;
                            // returning leaves it in mPrintResult for the loop in run to report.
                            if (mPrintResult == PRINT_SUCCESS) {
                                Log.d(TAG,"bitmap is ready");
                            } else {
                                Log.e(TAG,"no bitmap");
                                return;
                            }
                        } catch (InterruptedException e) {
                            Log.d(TAG, e.getMessage());
                        }
                    }
                }
            } catch (JSONException e) {
                mPrintResult = PRINT_ERROR_BAD_PARAM;
            }
        }
    }

    /**
     * Posted to the UI thread by startPrint so that printHtml renders with the caller's activity;
     * a JSONException from it becomes PRINT_ERROR_BAD_PARAM.
     */
    class PrintHtmlProgress implements Runnable {

        private JSONObject options;
        private JsCallbackContext callbackContext;

        public PrintHtmlProgress(JSONObject opts, JsCallbackContext callback){
            options = opts;
            callbackContext = callback;
        }

        @Override
        public void run() {
            try{
                printHtml(options, callbackContext);
            } catch (JSONException e) {
                mPrintResult = PRINT_ERROR_BAD_PARAM;
                // wake the waiting print thread, no bitmap will come
                synchronized (mHtmlToBitmapMonitor) {
                    mHtmlToBitmapMonitor.notify();
                }
            }
        }
    }

}
