/*
 * Fragment hosting a code scanner that shows either a rear camera preview on a SurfaceView or a
 * front scanner panel, and lets the user switch between them. onCreateView reads the arguments
 * bundle, builds a ScannerController from the timeout and callback key, registers itself as its
 * ScanCallback and then wires the views. onResume starts scanning for the current type and onPause
 * stops all scanning. The switch buttons stop the old scanner and restart the preview. A
 * successful scan plays a sound, and failures are only logged.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.scanner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.ui.BaseFragment3;
import com.dalvonor.smartpos.sdk.core.payment.other.device.ScanCallback;
import com.dalvonor.smartpos.sdk.core.payment.other.device.ScannerController;
import com.dalvonor.smartpos.sdk.library.scanner.ScanSoundPlayer;

public class ScannerFragment2 extends BaseFragment3 implements View.OnClickListener, ScanCallback {
    /**
     * scannerType values. startPreview and updateViewVisibility treat any value other than
     * TYPE_BACK as front, including the 0 left when the bundle lacks the key.
     */
    private static final int TYPE_FRONT = 1;
    private static final int TYPE_BACK = 2;
    private long callbackKey;
    private long timeout;

    private SurfaceView surfaceView;
    private LinearLayout frontLayout;

    private int scannerType;
    private boolean supportBackScanner;
    private boolean supportFrontScanner;

    private FrameLayout backLayout;
    private Button frontButton;

    private ScannerController scanController;

    private boolean dataReady = false;


    private ScanSoundPlayer scannerService;
    private LinearLayout switchFrontLayout;
    private LinearLayout switchBackLayout;
    private Button backButton;

    /**
     * Passed to startRearScan as its third argument. It is false only until the first rear start
     * in this instance, and readArguments resets it when no bundle is present.
     */
    boolean scannerStarted;
    private boolean active = true;

    /**
     * Sets no arguments. The caller must attach a bundle with the expected keys, or onCreateView
     * creates no controller and wires no views.
     */
    static ScannerFragment2 newInstance() {
        ScannerFragment2 scanServiceFragment = new ScannerFragment2();
        return scanServiceFragment;
    }

    /**
     * Runs only after readArguments succeeded and createController ran, so the support flags and
     * scannerType are already set.
     */
    private void initView(View rootView) {

        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onCreateView initView---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onCreateView initView---------");
        surfaceView = (SurfaceView) rootView.findViewById(R.id.surfaceView);
        frontLayout = (LinearLayout) rootView.findViewById(R.id.ll_front);
        backLayout = (FrameLayout) rootView.findViewById(R.id.fl_back);

        switchFrontLayout = (LinearLayout) rootView.findViewById(R.id.ll_switch_front);
        switchBackLayout = (LinearLayout) rootView.findViewById(R.id.ll_switch_back);

        switchFrontLayout.setOnClickListener(this);
        switchBackLayout.setOnClickListener(this);

        // A failure to set up the sound player is caught so the scanner UI still appears.
        // onSuccess and onDestroy both null-check scannerService.
        try {
            scannerService = ScanSoundPlayer.getInstance();
            scannerService.init(getContext());

        } catch (Exception e) {
		 e.printStackTrace();
        }


        // Hides the switch for an unsupported scanner. Both flags default to true when their keys
        // are absent from the bundle.
        switchFrontLayout.setVisibility(supportFrontScanner ? View.VISIBLE : View.GONE);
        switchBackLayout.setVisibility(supportBackScanner ? View.VISIBLE : View.GONE);

        updateViewVisibility();
    }

    /**
     * Does nothing without a controller or once detached, since getContext() is null then. The
     * rear path needs the SurfaceView, while the front path needs only the context.
     */
    private void startPreview() {

        if (scanController == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (scannerType == TYPE_BACK) {
            scanController.startRearScan(surfaceView, getContext(), scannerStarted );
            // The flag is passed before it is set, so the first rear start gets false and every
            // later start gets true.
            if(!scannerStarted){
                scannerStarted=true;
            }
        } else {
            scanController.startFrontScan(getContext());
        }
    }

    /**
     * Returns false only when there is no bundle at all. Missing individual keys give 0 for the
     * longs and the int, and true for the two support flags.
     */
    private boolean readArguments() {

        boolean ok = true;
        Bundle data = getArguments();

        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onCreateView initData---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onCreateView initData---------");
        if (data != null) {
            callbackKey = data.getLong("CALLBACK_KEY");
            timeout = data.getLong("TIME_OUT");
            scannerType = data.getInt("SCANNER_TYPE");
            supportBackScanner = data.getBoolean("IS_SUPPORT_BACK_SCANNER_KEY", true);
            supportFrontScanner = data.getBoolean("IS_SUPPORT_FRONT_SCANNER_KEY", true);

        } else {
            ok = false;
            scannerStarted=false;
        }

        return ok;
    }


    /**
     * Must follow readArguments, because the controller is built from the timeout and callbackKey
     * that it reads.
     */
    private void createController() {
        scanController = new ScannerController(timeout, callbackKey);
        scanController.setCallback(this);
    }

    /**
     * Exactly one of the two panels is visible at a time, chosen by scannerType.
     */
    private void updateViewVisibility() {
        if (scannerType == TYPE_BACK) {
            frontLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
        } else {
            frontLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String result) {

        if(scannerService!=null)
        scannerService.play();
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 ScannerSuccessResponse  ---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 ScannerSuccessResponse  ---------");
    }

    @Override
    public void onFailure(String value) {

        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 ScannerFailed  ---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 ScannerFailed  ---------");
    }

    /**
     * Switching stops the scanner being left before changing the type. Example: in back mode,
     * tapping front calls stopRearScan, sets the type to 1, shows the front panel and calls
     * startFrontScan. Tapping the current type only refreshes the views and calls startPreview
     * again.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_switch_front) {
            if (scannerType != TYPE_FRONT) {
                scanController.stopRearScan();
                scannerType = TYPE_FRONT;
            }
        } else if (id == R.id.ll_switch_back) {
            if (scannerType != TYPE_BACK) {
                scanController.stopFrontScan();
                scannerType = TYPE_BACK;
            }
        }

        updateViewVisibility();
        startPreview();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onCreate---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onCreate---------");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is returned even when arguments are missing, left in its layout
        // defaults with no listeners.
        View rootView = inflater.inflate(R.layout.bill99_fragment_scanner, container, false);

        if (readArguments()) {
            createController();
            initView(rootView);
        }

        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onCreateView---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onCreateView---------");

        return rootView;
    }

    /**
     * Releases the sound player obtained in initView; scanning itself was already stopped in
     * onPause.
     */
    @Override
    public void onDestroy() {
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onDestroy---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onDestroy---------");
        if (scannerService != null) {
            scannerService.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onPause---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onPause---------");
        // Null when arguments were missing, since createController never ran.
        if (scanController != null) {
            scanController.stopAll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so scanning restarts for whichever type was last selected.
        startPreview();

        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onResume---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragmentV4 onResume---------");
    }
}
