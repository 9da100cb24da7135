/*
 * Drives a QR-code collection screen on BaseFragment3. Subclasses supply the layout and views,
 * while this base reads a ScanCsbConsumeModel and a callback key from the arguments and passes
 * them to a CsbConsumeController, which reports back through ConsumeCallback. onCreateView reads
 * the arguments before setupViews and starts the controller before the brightness ramp. Auth codes
 * from the controller become a QR bitmap with the logo picked from payType. finishPayment sets
 * finished, restores brightness, releases the wake lock and notifies the FinishListener, and the
 * finished flag also silences the rest of the ramp.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.ScreenUtils;
import com.dalvonor.smartpos.sdk.basic.widget.CustomDialog2;
import com.dalvonor.smartpos.sdk.core.base.ui.BaseFragment3;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.payment.scan.consume.ConsumeCallback;
import com.dalvonor.smartpos.sdk.core.payment.scan.consume.CsbConsumeController;
import com.dalvonor.smartpos.sdk.core.payment.scan.message.QrBitmapEncoder;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanCsbConsumeModel;
import com.google.zxing.WriterException;

abstract class BaseQrCodePaymentFragmentV4 extends BaseFragment3 implements ConsumeCallback {
    public static final String MSG_KEY = "msg";
    public static final String CALLBACK_KEY = "callback_key";
    interface FinishListener {
        void onFinish();
    }

    /**
     * Filled by readArguments; payType picks the logo and the name, and the field stays null when
     * the arguments lack the model.
     */
    ScanCsbConsumeModel message;
    /**
     * The subclass must assign this view and qrCodeSize; with a null view or a zero size, no QR is
     * drawn.
     */
    ImageView qrCodeView;
    int         qrCodeSize;
    /**
     * Becomes true in finishPayment and is never reset; it blocks the exit dialog and any further
     * brightness frames.
     */
    private    boolean  finished;

    protected CsbConsumeController presenter;

    /**
     * Pairs each payType code with a display name and a logo drawable; matching uses equals, so
     * codes are case-sensitive.
     */
    private enum WalletBrandV4 {
        bill99("快钱钱包", "99BILLCSB", R.drawable.bill99_csb_kuaiqian_logo),
        weixin("微信", "WECHATCSB", R.drawable.bill99_csb_wechat_logo),
        zhifubao("支付宝", "ALIPAYCSB", R.drawable.bill99_csb_alipay_logo),
        cup("银联", "CUPCSB", R.drawable.bill99_csb_yinlian_logo);

        private String name;
        private String code;
        private  int    logoRes;

        WalletBrandV4(String name, String code, int logoRes) {
            this.name = name;
            this.code = code;
            this.logoRes = logoRes;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public int getLogoRes() {
            return logoRes;
        }
    }

    /**
     * Tries the four codes one by one; an unmatched or null payType falls back to the bill99
     * drawable, e.g. "WECHATCSB" gives the wechat logo, while "" gives bill99.
     */
    private Bitmap getLogoBitmap(String type) {
        if (WalletBrandV4.bill99.getCode().equals(type)) {
            return BitmapFactory.decodeResource(getResources(), WalletBrandV4.bill99.getLogoRes());
        }
        if (WalletBrandV4.weixin.getCode().equals(type)) {
            return BitmapFactory.decodeResource(getResources(), WalletBrandV4.weixin.getLogoRes());
        }
        if (WalletBrandV4.zhifubao.getCode().equals(type)) {
            return BitmapFactory.decodeResource(getResources(), WalletBrandV4.zhifubao.getLogoRes());
        }
        if (WalletBrandV4.cup.getCode().equals(type)) {
            return BitmapFactory.decodeResource(getResources(), WalletBrandV4.cup.getLogoRes());
        }
        return BitmapFactory.decodeResource(getResources(), WalletBrandV4.bill99.getLogoRes());
    }

    /**
     * Handed as-is to CsbConsumeController; it is 0 when the arguments carry no such key.
     */
    private long callbackKey;
    /**
     * The level read before the ramp, written back by restoreBrightness.
     */
    private float brightness;
    private PowerManager.WakeLock wakeLock;

    private CustomDialog2 warningDialog;

    abstract int getLayoutId();

    /**
     * A null Bundle, or a Bundle without the model, ends the screen at once through finishPayment;
     * in the first case message is left null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            finishPayment();
            return;
        }
        message = args.getParcelable(MSG_KEY);
        callbackKey = args.getLong(CALLBACK_KEY);

        if (message == null) {
            finishPayment();
        }
    }

    private void startPresenter() {
        presenter = new CsbConsumeController(this.getActivity(), message, callbackKey);
        // The callback is registered before notifyPaying so replies from the controller reach this
        // fragment.
        presenter.setCallback(this);
        presenter.notifyPaying();
    }

    // 逐渐调亮屏幕，亮度到位后保持屏幕常亮
    private void animateBrightness() {
        brightness = ScreenUtils.getScreenBrightness(getActivity());

        // Goes from the saved level to 0.9 in 2 seconds, e.g. from 0.5 the last frame reads 0.9
        // and takes the wake lock; a saved level above 0.9 makes the ramp run downward, and the
        // lock is taken on the first frame.
        ValueAnimator wan = ValueAnimator.ofFloat(brightness, 0.9f);
        wan.setDuration(2000L);
        wan.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float bright =(float)(animation.getAnimatedValue());
                // The animator is neither kept nor cancelled, so frames keep coming until the
                // 2-second ramp ends; the finished check stops them from changing brightness or
                // taking a wake lock once finishPayment has run, and the Activity check covers a
                // detached fragment.
                if(getActivity() != null && !finished){
                    ScreenUtils.setScreenBrightness(getActivity(), bright);

                    // isHeld stops each later frame at or above 0.9 from acquiring another lock.
                    if (bright >= 0.9f && (wakeLock == null || !wakeLock.isHeld())) {
                        wakeLock = ScreenUtils.acquireWakeLock(getActivity());
                    }
                }
            }
        });
        wan.start();
    }

    // 释放常亮锁并恢复原亮度
    private void restoreBrightness() {
        // The ramp is not stopped here; the finished flag, set just before this call in
        // finishPayment, is what makes later frames do nothing. Release errors are only logged so
        // the brightness is still restored.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            SdkLogger.logWithFormat(e.getMessage());
        }
        // Only a positive saved level is written back; 0 or less leaves the screen as it is.
        if (getActivity() != null && brightness > 0) {
            ScreenUtils.setScreenBrightness(getActivity(), brightness);
        }
    }

    /**
     * Built on the first call and reused afterwards; once finished is true, the dialog is never
     * shown.
     */
    private void showWarningDialog(){
        if (!finished) {
            if (warningDialog == null) {
                warningDialog = new CustomDialog2.Builder(getActivity()).setMessage(R.string.bill99_dialog_trans_warning_msg)
                        .setSureButton(R.string.bill99_dialog_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Order matters: notifyDone, then finishPayment sets finished,
                                // then cancelWithCode reports SDK_CLIENT_1033; without a
                                // controller, the dialog only closes.
                                if (presenter != null) {
                                    presenter.notifyDone();
                                    finishPayment();
                                    presenter.cancelWithCode(ResultCode.SDK_CLIENT_1033);
                                }
                            }
                        }).setCancelButton(R.string.bill99_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create();
            }
            warningDialog.show();
        }
    }

    private void dismissWarningDialog() {
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        readArguments();
        setupViews(root);
        startPresenter();
        animateBrightness();
        return root;
    }


    abstract void setupViews(View root);

    void confirmExit() {
        showWarningDialog();
    }

    private FinishListener finishListener;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Can run several times, from readArguments, the exit dialog, onDismiss and onRequestDone;
     * every call restores brightness again and calls the listener again.
     */
    protected void finishPayment() {
        finished = true;
        restoreBrightness();
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onAuthCodeReceived(String code) {
        // An empty or null code is dropped.
        if (code == null || TextUtils.isEmpty(code)) {
            return;
        }

        try {
            // Codes that arrive before the subclass sets a view and a size are not drawn and not
            // kept.
            if (qrCodeSize != 0 && qrCodeView != null) {
                Bitmap bitmap = QrBitmapEncoder.encodeQrBitmap(code, getLogoBitmap(message.payType), qrCodeSize);
                qrCodeView.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * A back key-down shows the exit dialog and returns true; back key-up and other keys return
     * false for the caller to handle.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return false;
    }

    /**
     * Same matching as getLogoBitmap, but an unknown or null code returns "" instead of a default
     * name.
     */
    String getLogoName(String type) {
        if (WalletBrandV4.bill99.getCode().equals(type)) {
            return WalletBrandV4.bill99.getName();
        }
        if (WalletBrandV4.weixin.getCode().equals(type)) {
            return WalletBrandV4.weixin.getName();
        }
        if (WalletBrandV4.zhifubao.getCode().equals(type)) {
            return WalletBrandV4.zhifubao.getName();
        }
        if (WalletBrandV4.cup.getCode().equals(type)) {
            return WalletBrandV4.cup.getName();
        }
        return "";
    }

    @Override
    public void onDismiss() {
        dismissWarningDialog();
        finishPayment();
    }

    @Override
    public void onRequestDone() {
        dismissWarningDialog();
        finishPayment();
    }

    @Override
    public void onPause() {
        super.onPause();
        SdkLogger.getLogger("CLIENT_BIZ").logObject("BaseQRCodePaymentFragmentV4 onPause");
        AppLogger.getLogger("CLIENT_BIZ").logObject("BaseQRCodePaymentFragmentV4 onPause");
    }
}
