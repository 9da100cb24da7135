/*
 * Collects a handwritten signature for the void flow and passes it back as a bitmap. On confirm,
 * if the HandWriteView holds a signature and nothing was submitted yet, a loading dialog is shown,
 * the bitmap is taken on a worker thread and posted to SignHandler, which hides the loader and
 * hands the bitmap to the host's showQrCode. The host activity must implement both TitleCallback
 * and QrCodeCallback, since the fragment casts getActivity() to each.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.ToastUtils;
import com.dalvonor.smartpos.sdk.basic.widget.HandWriteView;
import com.dalvonor.smartpos.sdk.basic.widget.LoadingDialog2;
import com.dalvonor.smartpos.sdk.core.base.ui.BaseFragment3;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.ui.QrCodeCallback;

import java.lang.ref.WeakReference;

public class SignatureFragment extends BaseFragment3 {

    private HandWriteView signatureView;
    private Button eraseButton;
    private Button sureButton;
    private LoadingDialog2 loadingDialog;
    /**
     * Set true on the first accepted confirm and never cleared in this class, so each instance
     * submits its signature at most once.
     */
    private boolean isSubmitting;
    private SignHandler handler;

    public SignatureFragment() {

    }

    static SignatureFragment newInstance() {
        return new SignatureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill99_fragment_signature, container, false);
        initHandler();
        initViews(view);
        bindListeners();
        return view;
    }

    /**
     * The loading dialog is built eagerly here, so the null checks in showLoading and hideLoading
     * only matter before the view is created.
     */
    private void initViews(View view) {
        ((TitleCallback) getActivity()).setTitleText(R.string.bill99_signature_title);

        loadingDialog = new LoadingDialog2.LoadingDialogBuilder()
                .setContext(getActivity())
                .setMessageId(R.string.bill99_cp_loading_dialog_text)
                .build();
        signatureView = (HandWriteView) view.findViewById(R.id.signature_view);
        eraseButton = (Button) view.findViewById(R.id.erase_btn);
        sureButton = (Button) view.findViewById(R.id.sure_btn);
    }

    private void initHandler() {
        handler = new SignHandler(this);
    }

    private void bindListeners() {
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        signatureView.setOnSignListener(new HandWriteView.OnSignListener() {
            @Override
            public void onSignChanged(boolean hasSignature) {
            }
        });
    }

    private void onConfirm() {
        // An empty pad only shows a hint; a second tap while a submission is pending is logged and
        // ignored.
        if (signatureView.hasSignature()) {
            SdkLogger.getLogger("CLIENT_BIZ").info("onConfirm isProcessing： %s", isSubmitting);
            if (!isSubmitting) {
                isSubmitting = true;
                showLoading();
                // The bitmap is read off the UI thread and then posted through the handler, so
                // showQrCode and the dialog changes run on the handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = signatureView.getCacheBitmap();
                        final Message msg = Message.obtain();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        } else {
            ToastUtils.showToast(getActivity(), R.string.bill99_signature_empty_tips);
        }
    }

    private void showLoading() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called by the activity when back is pressed over this screen, in place of leaving it.
     */
    public void showTips() {
        ToastUtils.showToast(getActivity(), R.string.bill99_cp_signature_tips);
    }

    /**
     * UI更新的Handler
     */
    private static class SignHandler extends Handler {

        /**
         * A weak reference, so a pending message does not keep a removed fragment alive; messages
         * for a collected or detached fragment are dropped.
         */
        private WeakReference<SignatureFragment> activityRef;

        SignHandler(SignatureFragment fragment) {
            this.activityRef = new WeakReference<SignatureFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SignatureFragment fragment = activityRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            fragment.hideLoading();
            Bitmap bitmap = (Bitmap) msg.obj;
            ((QrCodeCallback) fragment.getActivity()).showQrCode(bitmap);
        }
    }

    /**
     * Implemented by CPVoidActivity, which sets its title view from the given string resource.
     */
    interface TitleCallback {
        void setTitleText(int resId);
    }

}
