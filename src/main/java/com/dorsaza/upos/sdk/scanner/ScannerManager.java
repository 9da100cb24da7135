/*
 * Routes barcode scanning requests either to an in-process camera scanner or to service-side
 * scanner actions, choosing between them once per initScanner call. Every public method first
 * requires that MainAction.getAction() is non-null with status LOGINED; otherwise it logs and
 * throws SdkException. initScanner stores the choice in isInnerScanner, and startScan and stopScan
 * read it, so initScanner must run before them. initContext must run before an inner-scanner
 * initScanner because the stored context is handed to InnerScanner. Scan results reach the
 * caller's OnScanListener through an OnScanListenerWrapper on both paths.
 */
package com.dorsaza.upos.sdk.scanner;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.scanner.InitScannerAction;
import com.dorsaza.upos.sdk.action.scanner.StartScanAction;
import com.dorsaza.upos.sdk.action.scanner.StopScanAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.scanner.innerscanner.InnerScanner;

/**
 * Title:ScannerManager<br>
 * Description:扫码器接口封装<br>
 */
public class ScannerManager implements SDKInterface{
    /**
     * TAG:ScannerManager<br>
     */
    public static final String TAG="ScannerManager";

    /*
     * 应用的上下文
     */
    private Context context;

    /*
     * 内置扫码器
     */
    private InnerScanner innerScanner= null;

    /**
     * 是否使用内置扫码器
     */
    private volatile boolean  isInnerScanner;

    /**
     * 设置应用上下文<br>
     * @param context 应用的上下文
     */
    public void initContext(Context context){
        this.context = context;
    }
    /**
     * 初始化Scanner<br>
     * @param scannerParam Scanner参数
     * @throws SdkException SDK异常
     * @throws CallServiceException SERVICE异常
     */
    public void initScanner(Bundle scannerParam) throws SdkException, CallServiceException{
        // Passes only when a main action exists and its status is LOGINED; every other case falls
        // to the else branch, which logs and throws.
        if(MainAction.getAction()!=null&&(MainAction.getAction()==null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
            this.isInnerScanner=false;
            // A missing useFrontCcd key counts as true, so the service scanner is the default. For
            // example, a bundle holding only other keys gives isInnerScanner false and runs an
            // InitScannerAction.
            boolean useFrontCcd = scannerParam.getBoolean("useFrontCcd",true);
            isInnerScanner = !useFrontCcd;
            if(isInnerScanner){
                // The InnerScanner is created once and then reused; each later init hands it the
                // context again, and initScannerContext resets its listener and timeout.
                if(innerScanner == null)innerScanner = new InnerScanner();
                innerScanner.initScannerContext(context);
                innerScanner.initScannerParam(scannerParam);
            }else{
                InitScannerAction initScannerAction=new InitScannerAction(scannerParam);
                initScannerAction.execute(null);
            }
        }else{
            // The action and its status are logged separately, which tells a missing action apart
            // from an action that has not reached LOGINED.
            Log.e(TAG, "main action is "+MainAction.getAction()+" in ScannerManager initScanner");
            if(MainAction.getAction()!=null){
                Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }
    }

    /**
     * 开始扫描<br>
     * @param timeOut 时间
     * @param onScanListener 扫码监听
     * @throws SdkException SDK异常
     * @throws CallServiceException SERVICE异常
     */
    public void startScan(int timeOut, OnScanListener onScanListener) throws SdkException, CallServiceException{
        if(MainAction.getAction()!=null&&(MainAction.getAction()==null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
            if(onScanListener!=null){
                // The caller's listener is wrapped the same way for both the inner and the service
                // path.
                OnScanListenerWrapper listenerWrapper=new OnScanListenerWrapper(onScanListener);
                if(isInnerScanner){
                    if(innerScanner!= null){
                        // startScanner returns false while an earlier inner scan is still marked
                        // as running, and that case surfaces here as SdkException.
                        boolean succ = innerScanner.startScanner(timeOut, listenerWrapper);
                        if(!succ){
                            Log.e(TAG, "innerScanner start failed");
                            throw new SdkException();
                        }
                    }else{
                        Log.e(TAG, "innerScanner is null");
                        throw new SdkException();
                    }
                }else{
                    // On the service path the timeout and the wrapped listener are handed to a
                    // StartScanAction without further checks here.
                    StartScanAction startScanAction=new StartScanAction(timeOut,listenerWrapper);
                    startScanAction.execute(null);
                }
            }else{
                // A null listener is rejected before either scanner is touched.
                throw new SdkException();
            }
        }else{
            Log.e(TAG, "main action is "+MainAction.getAction()+" in ScannerManager startScan");
            if(MainAction.getAction()!=null){
                Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }
    }

    /**
     * 停止扫描<br>
     * @throws SdkException SDK异常
     * @throws CallServiceException SERVICE异常
     */
    public void stopScan() throws SdkException, CallServiceException{
        if(MainAction.getAction()!=null&&(MainAction.getAction()==null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
            if(isInnerScanner){
                if(innerScanner!= null){
                    // Stopping the inner scanner sends nothing to the listener; it only starts the
                    // teardown, and a result that arrives afterwards is dropped.
                    innerScanner.stopScanner();
                }else{
                    Log.e(TAG, "innerScanner is null");
                    throw new SdkException();
                }
            }else{
                StopScanAction stopScanAction=new StopScanAction();
                stopScanAction.execute(null);
            }
        }else{
            Log.e(TAG, "main action is "+MainAction.getAction()+" in ScannerManager stopScan");
            if(MainAction.getAction()!=null){
                Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }
    }

}
