/*
 * Shows the About screen. The back arrow finishes the activity, the header shows the call-center
 * string, and the background image follows the language stored in Share: the English image for en,
 * the Hong Kong image for zh_tw or zh_hk, and the default image for anything else.
 */
package com.ixdenex.wangwang.ui.activity.setting.about;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView left_IV;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.center_TV)
    TextView center_TV;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void injectDagger() {
    }

    @Override
    protected void initViewsAndEvents() {
        left_IV.setImageResource(R.mipmap.back_icon);
        eventClick(left_IV).subscribe(aVoid -> finish());
        center_TV.setText(App.getStr(R.string.call_center));
        String language = Share.get().getLanguage();
        // Matches are exact and case-sensitive, so values such as zh_cn or EN fall through to the
        // default image.
        if (language.equals("en")) {
            iv_bg.setImageResource(R.mipmap.about_image_en);
        } else if (language.equals("zh_tw") || language.equals("zh_hk")) {
            iv_bg.setImageResource(R.mipmap.about_image_hk);
        } else {
            iv_bg.setImageResource(R.mipmap.about_image_icon);
        }
    }
}
