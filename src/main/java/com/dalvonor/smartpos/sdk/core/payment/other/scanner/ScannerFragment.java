/*
 * Hosts the barcode scanning screen as a native fragment and switches between a front scanner
 * layout and a rear camera preview. onCreateView reads the arguments bundle that ScannerLauncher
 * fills. Only when that bundle exists does it create a ScannerController with the timeout and
 * callback key, register this fragment as its ScanCallback, and bind the views. onResume and the
 * switch buttons start the scan for the current scannerType, onPause stops all scanning, and
 * onDestroy releases the sound player. A successful scan only plays the sound and logs here.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.scanner;

import android.content.Context;
import android.os.Bundle;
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
import com.dalvonor.smartpos.sdk.core.base.ui.BaseFragment2;
import com.dalvonor.smartpos.sdk.core.payment.other.device.ScanCallback;
import com.dalvonor.smartpos.sdk.core.payment.other.device.ScannerController;
import com.dalvonor.smartpos.sdk.library.scanner.ScanSoundPlayer;

/**
 * 扫码界面
 */
public class ScannerFragment extends BaseFragment2 implements View.OnClickListener, ScanCallback {
    private FrameLayout backLayout;
    private LinearLayout frontLayout;

    private Button backButton;
    private Button frontButton;

    private boolean scanEnabled = true;
    private boolean scanStarted = false;

    private ScannerController scanController;
    /**
     * Sound player played on each successful scan. It stays null if getInstance throws in
     * initView.
     */
    private ScanSoundPlayer scannerController;

    private long timeout;
    private long callbackKey;
    private Context context;
    private SurfaceView surfaceView;
    private boolean supportFrontScanner;
    private boolean supportBackScanner;

    private static final int TYPE_FRONT = 1;
    private static final int TYPE_BACK = 2;
    /**
     * Any value other than TYPE_BACK is treated as front. A bundle without SCANNER_TYPE_KEY gives
     * 0 from getInt, so the screen starts on the front layout.
     */
    private int scannerType;
    /**
     * Passed to startRearScan: false on the first rear start and true afterwards, because
     * updateScanner sets it right after that first call.
     */
    boolean initialized;
    private LinearLayout switchFrontLayout;
    private LinearLayout switchBackLayout;

    private void initView(View view) {
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onCreateView initView---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onCreateView initView---------");
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        frontLayout = (LinearLayout) view.findViewById(R.id.ll_front);
        backLayout = (FrameLayout) view.findViewById(R.id.fl_back);
        switchFrontLayout = (LinearLayout) view.findViewById(R.id.ll_switch_front);
        switchBackLayout = (LinearLayout) view.findViewById(R.id.ll_switch_back);
        switchFrontLayout.setOnClickListener(this);
        switchBackLayout.setOnClickListener(this);
        // Sound player failures are caught so the scanner screen still opens; onSuccess and
        // onDestroy check for null before using the player.
        try {
            scannerController = ScanSoundPlayer.getInstance();
            scannerController.init(view.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A switch button is shown only when its scanner is flagged as supported. initArguments
        // defaults a missing flag to true.
        switchFrontLayout.setVisibility(supportFrontScanner ? View.VISIBLE : View.GONE);
        switchBackLayout.setVisibility(supportBackScanner ? View.VISIBLE : View.GONE);
        updateLayoutVisibility();
    }

    private void updateScanner() {
        // Both are set only when arguments existed in onCreateView, so without arguments neither
        // resume nor a click starts a scan.
        if (scanController != null && context != null) {
            if (scannerType == TYPE_BACK) {
                scanController.startRearScan(surfaceView, context,initialized);
                if (!initialized) {
                    initialized = true;
                }
            } else {
                scanController.startFrontScan(context);
            }
        }
    }

    /**
     * Returns false when no bundle was set, which makes onCreateView skip controller creation and
     * view binding.
     */
    private boolean initArguments() {
        Bundle bundle = getArguments();
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onCreateView initData---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onCreateView initData---------");
        boolean isSuccess = false;
        if (bundle != null) {
            callbackKey = bundle.getLong(ScannerLauncher.CALLBACK_KEY);
            timeout = bundle.getLong(ScannerLauncher.TIME_OUT_KEY);
            scannerType = bundle.getInt(ScannerLauncher.SCANNER_TYPE_KEY);
            supportBackScanner = bundle.getBoolean(ScannerLauncher.BACK_SCANNER_SUPPORT_KEY, true);
            supportFrontScanner = bundle.getBoolean(ScannerLauncher.FRONT_SCANNER_SUPPORT_KEY, true);
            isSuccess = true;
        } else {
            initialized = false;
        }
        return isSuccess;
    }

    private void createScanController() {
        scanController = new ScannerController(timeout, callbackKey);
        scanController.setCallback(this);
    }

    private void updateLayoutVisibility() {
        if (scannerType == TYPE_BACK) {
            frontLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
        } else {
            frontLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String code) {
        if(scannerController != null)
            scannerController.play();
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment ScannerSuccessResponse  ---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment ScannerSuccessResponse  ---------");
    }

    @Override
    public void onFailure(String code) {
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment ScannerFailed  ---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment ScannerFailed  ---------");
    }

    @Override
    public void onClick(View v) {
        // The click listeners are registered only in initView, which runs after
        // createScanController, so scanController is non-null here.
        int i = v.getId();
        if (i == R.id.ll_switch_front) {
            // Switching stops the active scanner before changing type. Tapping the side already
            // selected skips the stop but still restarts that scanner below: with type 2, tapping
            // back calls startRearScan again with initialized true.
            if (scannerType != TYPE_FRONT) {
                scanController.stopRearScan();
                scannerType = TYPE_FRONT;
            }
        } else if (i == R.id.ll_switch_back) {
            if (scannerType != TYPE_BACK) {
                scanController.stopFrontScan();
                scannerType = TYPE_BACK;
            }
        }
        updateLayoutVisibility();
        updateScanner();
    }

    static ScannerFragment newInstance() {
        return new ScannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bill99_fragment_scanner, container, false);
        boolean canContinue = initArguments();

        if (canContinue) {
            createScanController();
            // context is set here and checked by updateScanner, so a scan can start only after
            // onCreateView found its arguments.
            context = contentView.getContext();
            initView(contentView);
        }
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onCreateView---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onCreateView---------");
        return contentView;
    }

    @Override
    public void onDestroy() {
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onDestroy---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onDestroy---------");
        if (scannerController != null) {
            scannerController.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onPause---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onPause---------");
        // Stopping here pairs with updateScanner in onResume, so scanning restarts with the same
        // scannerType when the fragment returns to the foreground.
        if (scanController != null) {
            scanController.stopAll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateScanner();
        SdkLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onResume---------");
        AppLogger.getLogger("SDK_DEVICE").logObject("ScannerServiceFragment onResume---------");
    }

}
