/*
 * Version screen that shows the installed version name, a history list of update logs and a
 * check-for-update row. The presenter is injected and attached in injectDagger, so it is ready
 * before initViewsAndEvents starts the history request. Results come back through
 * getUpdateLogListCallBack and getVersionCallBack. Tapping the history row toggles the list with
 * an arrow rotation and a fade. Tapping the update row sends the installed version code and the
 * stored manufacturer to the server.
 */
package com.ixdenex.wangwang.ui.activity.setting.updatehistory;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.calrovel.share.Share;
import com.calrovel.util.ApkUtils;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.HistoryUpDataAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.UpAppDialog;
import com.ixdenex.wangwang.response.data.UpdateData;

import java.util.List;

import javax.inject.Inject;

/**
 *
 * 更新日志
 */
public class UpdateActivity extends BaseActivity implements UpdateContract.View {

    @Inject
    UpdatePresent updatePresent;
    @BindView(R.id.left_IV)
    ImageView leftIv;
    @BindView(R.id.center_TV)
    TextView centerTv;
    @BindView(R.id.rl_updata)
    RelativeLayout rlUpdata;
    @BindView(R.id.lv_history)
    ListView lvHistory;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_history)
    RelativeLayout rl_history;
    @BindView(R.id.iv_go)
    ImageView iv_go;

    /**
     * Tracks whether the history list is meant to be shown; it starts false, matching the
     * INVISIBLE list set up below.
     */
    private boolean  isShow = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        updatePresent.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        centerTv.setText(App.getStr(R.string.version_updata));
        // Kept invisible until the first tap on the history row, even after the adapter arrives.
        lvHistory.setVisibility(android.view.View.INVISIBLE);
        tvVersion.setText(ApkUtils.getVersionName());
        //历史更新日志
        subscription = updatePresent.getUpdateLogListFromService();
        eventClick(leftIv).subscribe(aVoid -> finish());
        //检查更新
        eventClick(rlUpdata).subscribe(aVoid -> checkForUpdateFomService());
        eventClick(rl_history).subscribe(aVoid -> {
            isShow = !isShow;
            // Showing makes the list visible and fades it in; hiding only fades alpha back to 0
            // and does not change visibility again.
            if (isShow){
                ObjectAnimator.ofFloat(iv_go,"rotation",0,90f).setDuration(300).start();
                lvHistory.setVisibility(android.view.View.VISIBLE);
                ObjectAnimator.ofFloat(lvHistory,"alpha",0,1f).setDuration(300).start();
            }else {
                ObjectAnimator.ofFloat(iv_go,"rotation",90f,0).setDuration(300).start();
                ObjectAnimator.ofFloat(lvHistory,"alpha",1f,0).setDuration(300).start();
            }
        });

    }

    private void checkForUpdateFomService() {
        subscription = updatePresent.getUpdateLogVersion(ApkUtils.getVersionCode(), Share.get().getManufacturer());

    }

    @Override
    public void getVersionCallBack(UpdateData response) {
        // Stored before the dialog is built, so the first-remind flag is off even if the dialog is
        // dismissed.
        Share.get().saveIsFirstRemind(false);
        new UpAppDialog(this).build(response).builder();
    }

    @Override
    public void getUpdateLogListCallBack(List<UpdateData> response) {
        // A null or empty response leaves the list with no adapter, so the history section stays
        // blank.
        if (response!=null&&response.size() > 0) {
            HistoryUpDataAdapter adapter = new HistoryUpDataAdapter(UpdateActivity.this, response, R.layout.item_updata_history);
            lvHistory.setAdapter(adapter);
        }

    }
}
