/*
 * Shows one dialog at a time app-wide through an enum singleton that keeps the current dialog in
 * mDialog. Every show method first releases whatever dialog is held, then builds and shows a new
 * one only when a Context is given. A null Context therefore still closes the old dialog but
 * leaves nothing on screen. Warning and error dialogs wire up the confirm listener. Progress
 * dialogs choose between a cancelable SweetAlert spinner and a non-cancelable LoadingDialog based
 * on a stored flag. Callers close the current dialog with dismiss().
 */
package com.ixdenex.wangwang.manage;

import android.app.Dialog;
import android.content.Context;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.calrovel.qiyu_library.R;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.dialog.LoadingDialog;

public enum DialogManager {
    INSTANCE;

    /**
     * Holds the only dialog this manager tracks; it is replaced on each show and set to null on
     * release.
     */
    private Dialog mDialog;

    public void showWarningDialog(Context context, String title, String content, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        releaseDialog();
        if (context != null) {
            mDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(title)
                    .setContentText(content)
                    .setConfirmText(App.getStr(R.string.sure))
                    .setCancelText(App.getStr(R.string.cancel))
                    .setConfirmClickListener(onSweetClickListener);
            mDialog.show();
        }
    }

    public void showErrorDialog(Context context, String title, String content, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        releaseDialog();
        if (context != null) {
            mDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setConfirmText(App.getStr(R.string.sure))
                    .setTitleText(title)
                    .setContentText(content)
                    .setConfirmClickListener(onSweetClickListener);
            mDialog.show();
        }
    }
    public void showProgressDialog(Context context, String title) {
        releaseDialog();
        // The flag is read before the Context check; when it is false, the title argument is not
        // used at all.
        boolean is_dialog_login = Share.get().getIsDialogLogin();
        if (context != null) {
            if(is_dialog_login){
                mDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                ((SweetAlertDialog)mDialog).getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimary));
                ((SweetAlertDialog)mDialog).setTitleText(title);
                mDialog.setCancelable(true);
                mDialog.show();
            }else {
                // Non-cancelable, so the back key cannot close it; only dismiss() or another show
                // call does.
                mDialog = new LoadingDialog(context,R.style.dialog);
                mDialog.setCancelable(false);
                mDialog.show();
            }
        }
    }

    public void showProgressDialog(Context context, String title,int precent) {
        releaseDialog();
        if (context != null) {
            mDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            ((SweetAlertDialog)mDialog).getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimary));
            ((SweetAlertDialog)mDialog).setTitleText(title);
            mDialog.setCancelable(true);
            ((SweetAlertDialog)mDialog).getProgressHelper().setProgress(precent);
            mDialog.show();
        }
    }

    /**
     * Dismisses without checking isShowing, so a hidden dialog is also dropped before a new one
     * replaces it.
     */
    private void releaseDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void dismiss(){
        // Unlike releaseDialog, this keeps the reference when the dialog is not showing; the next
        // show call releases it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
