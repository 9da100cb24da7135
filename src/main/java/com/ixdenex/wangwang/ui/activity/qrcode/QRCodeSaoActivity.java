/*
 * Runs a camera QR-code scan and hands the decoded text back to whichever screen opened it. Setup
 * reads the caller name from the launch bundle, builds a MessageHandler over the preview and
 * viewfinder views, and registers this activity as its result listener. onResume and onPause
 * forward to the handler, so setup must run before the first resume. When a code is decoded,
 * getCodeResult posts an EventBus event whose type depends on the caller name, then closes the
 * screen.
 */
package com.ixdenex.wangwang.ui.activity.qrcode;

import android.util.Log;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.calrovel.camerascanner.MessageHandler;
import com.calrovel.camerascanner.view.ViewfinderView;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

/**
 * Description：二维码扫描Activity
 **/

public  class QRCodeSaoActivity extends BaseActivity implements MessageHandler.OnCodeResult {

    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;

    @BindView(R.id.preview_view)
    SurfaceView preview_view;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinder_view;

    private MessageHandler messageHandler;

    private String fromActivity = "";
    private String posIsvGift = "";

    private Gson gson;

    public QRCodeSaoActivity(){
        gson = new Gson();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qrcode_sao;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // Both values default to empty strings, so with no bundle a scan result falls through to
        // the unknown-source branch.
        if(getBundle() !=null){
            fromActivity = getBundle().getString("fromActivity","");
            posIsvGift = getBundle().getString("posIsvGift","");
        }
        tv_title.setText(R.string.scan_qrcode);
        messageHandler = new MessageHandler(this,viewfinder_view,preview_view);
        messageHandler.setOnCodeResult(this);
        eventClick(iv_back).subscribe(o -> close());
    }

    @Override
    public void onResume() {
        super.onResume();
        messageHandler.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        messageHandler.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the handler's inactivity timer once the screen is being destroyed.
        messageHandler.shutdownInactivityTimer();
    }

    /**二维码扫描结果*/
    @Override
    public void getCodeResult(Result result) {
        // Matching is by exact caller name. For example, a launch with fromActivity
        // "PayWayActivity" posts getQrCodeToPayWayActivity carrying result.getText() and then
        // closes.
        switch (fromActivity){
            case "CashierActivity":
                EventBus.getDefault().post(new Event.getQrCode(result.getText()));
                close();
                break;
            case "PayWayActivity":
                EventBus.getDefault().post(new Event.getQrCodeToPayWayActivity(result.getText()));
                close();
                break;
            case "AaPayWayActivity":
                EventBus.getDefault().post(new Event.getQrCodeToAaPayWayActivity(result.getText()));
                close();
                break;
            // An unrecognised or missing caller only shows a three-second message and leaves the
            // scanner open.
            default:
                showMessage(App.getStr(R.string.unknow_source), 3.0);
        }
        Log.e("yza","扫描结果   "+gson.toJson(result));
    }
}
