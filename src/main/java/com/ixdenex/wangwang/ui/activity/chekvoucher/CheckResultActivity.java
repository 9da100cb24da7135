/*
 * Shows the outcome of a member payment or voucher redemption and counts down before moving on.
 * initViewsAndEvents reads the intent extras, picks one of four screen states and, in all but the
 * cancelled one, starts a one-second Timer. Its task decrements count on the UI thread and, once
 * count drops below zero, opens RecordActivity and finishes, unless the pending label is still
 * shown. In the pending member state it also starts a POS query through the presenter, and
 * memberResult then either switches to the success state with a fresh count of 3 or queries again.
 * onDestroy cancels the timer.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.ui.activity.consumercoupon.record.RecordActivity;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class CheckResultActivity extends BaseActivity implements CheckResultContract.View {

    @Inject
    CheckResultPresent mPresent;
    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.tvBackHome)
    TextView tvBackHome;
    /**
     * A posCode of 0 means no POS payment is pending, so the member result is shown as already
     * successful.
     */
    private int posCode;
    private boolean member;
    private String name;
    private int count = 3;
    /**
     * The tick puts the remaining seconds after this text, and checks it to tell the pending state
     * apart from the others.
     */
    private String countStr;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_result;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        mPresent.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        Intent intent = getIntent();
        if (intent != null) {
            posCode = intent.getExtras().getInt("posCode");
            member = intent.getExtras().getBoolean("member");
            name = intent.getExtras().getString("name");
            if (member) {
                if (posCode != 0) {
                    // Gives the pending state 30 ticks, about 30 seconds, of polling before the
                    // back button appears.
                    count = 30;
                    tv_title.setText("等待付款");
                    tvState.setText("扫码成功!");
                    countStr = "会员扣款支付中";
                    tvResult.setText("会员扣款支付中" + "(" + count + ")");
                    subscription = mPresent.posQuery(posCode + "");
                } else {
                    tv_title.setText("付款结果");
                    tvState.setText("消费确认成功!");
                    tvResult.setText("会员付款成功!" + "(" + count + ")");
                    countStr = "会员付款成功!";
                }
                // First tick after 1 s, then every 1 s; in the success state with count 3 the
                // label reads 2, 1, 0, and the fourth tick opens RecordActivity.
                timer.schedule(task, 1000, 1000);
            } else {
                if (name != null) {
                    tvState.setText("核销成功!");
                    tvResult.setText(name + "x1(" + count + ")");
                    countStr = name + "x1";
                    timer.schedule(task, 1000, 1000);
                } else  {
                    tv_title.setText("核销结果");
                    tvState.setText("核销被取消!");
                    tvResult.setText("核销代金券失败!");
                    // No timer is started here, so the screen stays until the back icon is used.
                    tvBackHome.setVisibility(View.INVISIBLE);
                }
            }
        }
        eventClick(iv_back).subscribe(o -> close());
    }

    Timer timer = new Timer();

    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            runOnUiThread(() -> {
                // A tick posted before onDestroy cancelled the timer must not act on a closed screen.
                if (isFinishing()) {
                    return;
                }
                count--;
                if (count >= 0) {
                    tvResult.setText(countStr + "(" + count + ")");
                } else {
                    // If the label is still the pending text when time runs out, the back button
                    // is shown instead of opening RecordActivity, and ticks go on so a later
                    // success can still count down. Otherwise ticks stop before the screen changes.
                    if (countStr.equals("会员扣款支付中")) {
                        tvBackHome.setVisibility(View.VISIBLE);
                    } else {
                        timer.cancel();//关闭任务;
                        startActivity(RecordActivity.class);
                        finish();//结束当前Activity;
                    }
                }
            });

        }
    };

    @Override
    public void memberResult(int code) {
        if (code == 1) {
            // Restarting at 3 while the timer keeps running gives the success text its own short
            // countdown before RecordActivity opens.
            count = 3;
            tv_title.setText("付款结果");
            tvState.setText("消费确认成功!");
            tvResult.setText("会员付款成功!" + "(" + count + ")");
            countStr = "会员付款成功!";
        } else {
            // Queries again at once on each result other than 1, so the poll rate follows the
            // response time; polling stops once count reaches 0.
            if (count > 0) {
                subscription = mPresent.posQuery(posCode + "");
            }
        }
    }

    @OnClick(R.id.tvBackHome)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
