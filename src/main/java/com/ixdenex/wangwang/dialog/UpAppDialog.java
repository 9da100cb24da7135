/*
 * Shows an app-update prompt built from an UpdateData object. On confirmation it either downloads
 * the APK with a progress bar and hands the file to the installer, or tells the user to use the
 * POS store. Callers must call build(data) and then builder(): builder reads the download link and
 * calls initDialog. initViewsAndEvents reads both updateData and apkDownloadUrl, so it needs both
 * steps done first. The download Call and the canInstall and isCancel flags are shared between the
 * button handlers and the download callbacks.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.base.s;
import com.calrovel.net.DownloadUtil;
import com.calrovel.net.HttpUtils;
import com.calrovel.share.Share;
import com.calrovel.util.ApkUtils;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.calrovel.widget.NumberProgressBar;
import com.calrovel.widget.OnProgressBarListener;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog2;
import com.ixdenex.wangwang.manage.DialogManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.response.data.UpdateData;

import java.io.File;

import okhttp3.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class UpAppDialog extends BaseDialog2 implements OnProgressBarListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_update_info)
    TextView tv_update_info;
    @BindView(R.id.rtv_ok)
    RoundTextView rtv_ok;
    @BindView(R.id.tv_ignore)
    TextView tv_ignore;
    @BindView(R.id.npb)
    NumberProgressBar npb;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_close)
    LinearLayout ll_close;

    /**
     * Set in initViewsAndEvents. It is false on the two WANG_POS manufacturer types, where the OK
     * button shows a store message instead of downloading.
     */
    private boolean canInstall = false;

    private UpdateData updateData;

    private String apkDownloadUrl;
    /**
     * Set by the close handler when it cancels a running download and reset at each new download,
     * so the failure callback can tell a user cancel from a real failure.
     */
    private boolean isCancel = false;

    public UpAppDialog(@NonNull Context context) {
        super(context, R.style.MyAlertDialog);
        // Back presses and taps outside do not close the dialog; only the close icon or the
        // download flow dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_up_app;
    }

    @Override
    protected void injectDagger() {

    }

    public UpAppDialog build(UpdateData updateData) {
        this.updateData = updateData;
        return this;
    }

    /**
     * Throws IllegalArgumentException when build was not called, before any view work is done.
     */
    public void builder() {
        if (updateData == null) {
            throw new IllegalArgumentException("please invoke build first");
        }
        getDownloadUrl();
        initDialog();
    }

    private void getDownloadUrl() {

        apkDownloadUrl = updateData.getApkLink();
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(String.format(App.getStr(R.string.up_text), updateData.getVersionNumber()));

        canInstall = !Share.get().getManufacturer().equals(PosType.WANG_POS.getPosType()) && !Share.get().getManufacturer().equals(PosType.WANG_POS_4G.getPosType());
        tv_update_info.setText(updateData.getUpdateContent());
        // A value of 1 hides the close row. Since the dialog is also non-cancelable, the user then
        // has no way out except through the OK button.
        if (updateData.getIsForcedUpdating() == 1) {
            ll_close.setVisibility(View.GONE);
        }
        show();
        eventClick(rtv_ok).subscribe(aVoid -> {
            if (TextUtils.isEmpty(apkDownloadUrl) || !apkDownloadUrl.startsWith("http")) {
                showMessage(App.getStr(R.string.link_invalid), 3.0);
                dismiss();
                return;
            }
            if (canInstall) {
                // Without a network the message is shown and the dialog stays open so the user can
                // retry. On a non-WiFi connection a warning dialog must be accepted before
                // downloading; on WiFi the download starts at once.
                if (!HttpUtils.isNetworkConnected(s.app())) {
                    showMessage(App.getStr(R.string.no_net_err), 3.0);
                } else if (!HttpUtils.isWiFi(s.app())) {
                    DialogManager.INSTANCE.showWarningDialog(mContext, "", App.getStr(R.string.down_tip), (sweetAlertDialog) -> {
                        L.d(App.getStr(R.string.not_wifi_download));
                        downLoadApk();
                        sweetAlertDialog.dismiss();
                    });
                } else {
                    L.d(App.getStr(R.string.wifi_downing));
                    downLoadApk();
                }
            } else {
                showMessage(App.getStr(R.string.to_pos_store_download), 3.0);
                dismiss();
            }


        });

        eventClick(iv_close).subscribe(aVoid -> {
            // Cancels only when a call exists and is not already cancelled. isCancel is set so
            // that, if the failure callback then fires, it reports a cancel instead of an error.
            if (downLoadCall != null && !downLoadCall.isCanceled()) {
                downLoadCall.cancel();
                isCancel = true;
            }
            dismiss();
        });
    }

    /**
     * Null until downLoadApk runs; holds the latest download so the close icon can cancel it.
     */
    private Call downLoadCall;

    private void downLoadApk() {
        // Hiding the OK button swaps it for the progress bar, so it can no longer be tapped while
        // this download runs.
        rtv_ok.setVisibility(View.GONE);
        npb.setVisibility(View.VISIBLE);
        isCancel = false;
        String savePath = "download/qiyu";
        npb.setOnProgressBarListener(this);
        downLoadCall = DownloadUtil.get().download(apkDownloadUrl, savePath, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                dismiss();
                // The message goes through the main-thread scheduler in case this callback runs
                // off the main thread. The dialog is dismissed and the installer is launched
                // straight away.
                Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> showMessage(App.getStr(R.string.download_ok), 2.0));
                ApkUtils.install(s.app(), file);
                // Saves true through saveIsFirstRemind once the file has been handed to the
                // installer.
                Share.get().saveIsFirstRemind(true);
            }

            @Override
            public void onDownloading(int progress) {
                // Each progress value is posted to the UI thread before the bar is touched.
                mContext.runOnUiThread(() -> npb.setProgress(progress));
            }

            @Override
            public void onDownloadFailed() {
                Observable.just("").subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ignored -> {
                            if (isCancel) {
                                showMessage(App.getStr(R.string.cancel_download), 2.0);
                            } else {
                                showMessage(App.getStr(R.string.download_fail), 2.0);
                            }
                        });
                dismiss();
            }

            @Override
            public void onDownloaded(File file) {
                mContext.runOnUiThread(
                        () -> ToastSimple.show(App.getStr(R.string.download_ok_instal), 3.0));
                ApkUtils.install(s.app(), file);
                Share.get().saveIsFirstRemind(true);
                dismiss();
            }
        });
    }

    @Override
    public void onProgressChange(int current, int max) {
        // When the bar reaches its maximum, e.g. 100 of 100, it shows the install message, resets
        // the bar to 0 and closes the dialog.
        if (current == max) {
            showMessage(App.getStr(R.string.download_ok_instal), 3.0);
            npb.setProgress(0);
            dismiss();
        }
    }
}
