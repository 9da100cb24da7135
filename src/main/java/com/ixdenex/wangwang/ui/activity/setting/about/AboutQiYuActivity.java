/*
 * Menu screen for the About section. The header shows the about_qiyu string, the rl_center row
 * opens AboutActivity, the rl_term row opens TermActivity, and the back arrow calls close().
 */
package com.ixdenex.wangwang.ui.activity.setting.about;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.ui.activity.setting.term.TermActivity;

public class AboutQiYuActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView iv_back;

    @BindView(R.id.rl_center)
    RelativeLayout rl_center;

    @BindView(R.id.rl_term)
    RelativeLayout rl_term;


    @BindView(R.id.center_TV)
    TextView tv_title;


    /**
     * The layout must contain left_IV, center_TV, rl_center and rl_term, which the generated
     * binding looks up as required views.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_qi_yu;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(App.getStr(R.string.about_qiyu));
        // Back goes through close() here, where AboutActivity calls finish() directly.
        eventClick(iv_back).subscribe(o -> close());
        eventClick(rl_center).subscribe(aVoid -> {
            startActivity(AboutActivity.class);
        });
        eventClick(rl_term).subscribe(aVoid -> {
            startActivity(TermActivity.class);
        });
    }
}
