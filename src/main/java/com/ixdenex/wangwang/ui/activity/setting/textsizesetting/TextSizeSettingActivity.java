/*
 * Settings screen that chooses the app language and the text size and stores both through Share.
 * Setup reads the stored language and size and ticks the matching buttons. It then wires
 * listeners: a language pick writes a code through LanguageUtil and posts a LanguageEvent, which
 * this screen itself receives in setLaguage and answers by reloading. A size click saves the
 * chosen size as current and the other size as last. The EventBus registration made in
 * initViewsAndEvents is undone in onDestroy, so the two calls must stay paired.
 */
package com.ixdenex.wangwang.ui.activity.setting.textsizesetting;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.LanguageUtils.LanguageUtil;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.widget.KeyRadioGroupV1;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class TextSizeSettingActivity extends BaseActivity {
    @BindView(R.id.left_IV)
    ImageView left_IV;

    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.cb_middle)
    RadioButton cb_middle;
    @BindView(R.id.cb_large)
    RadioButton cb_large;
    @BindView(R.id.rb_zh)
    RadioButton rb_zh;
    @BindView(R.id.rb_hk)
    RadioButton rb_hk;
    @BindView(R.id.rb_tw)
    RadioButton rb_tw;
    @BindView(R.id.rb_en)
    RadioButton rb_en;
    @BindView(R.id.tv_language_label)
    TextView tv_language_label;
    @BindView(R.id.krg_pay)
    KeyRadioGroupV1 krg_pay;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_text_size_setting;
    }

    @Override
    protected void injectDagger() {
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        // Read once here and used twice below, to tick a size button and to seed the last-size
        // value.
        String textSize = Share.get().getTextSize();
        center_TV.setText(R.string.language_text_setting);
        setBounds(rb_zh);
        setBounds(rb_hk);
        setBounds(rb_tw);
        setBounds(rb_en);
        String language = Share.get().getLanguage();
        // Any stored code other than zh_hk, zh_tw or en, zh_cn included, falls through to the
        // simplified Chinese button.
        if (language.equals("zh_hk")) {
            rb_hk.setChecked(true);
        } else if (language.equals("zh_tw")) {
            rb_tw.setChecked(true);
        } else if (language.equals("en")) {
            rb_en.setChecked(true);
        } else {
            rb_zh.setChecked(true);
        }
        // Attached only after the stored language is ticked, so that first tick saves nothing and
        // posts no LanguageEvent.
        krg_pay.setOnCheckedChangeListener((group, which) -> {
            String curLanguage;
            switch (which) {
                case R.id.rb_zh:
                    curLanguage = "zh_cn";
                    break;
                case R.id.rb_hk:
                    curLanguage = "zh_hk";

                    break;
                case R.id.rb_tw:
                    curLanguage = "zh_tw";

                    break;
                case R.id.rb_en:
                    curLanguage = "en";

                    break;
                // An id outside the four language buttons maps to zh_cn, the same code the
                // fallback above shows as simplified Chinese.
                default:
                    curLanguage = "zh_cn";
                    break;
            }
            showMessage(App.getStr(R.string.setting_success), 3.0);
            LanguageUtil.getInstance().updateLanguage(curLanguage);
            // The open screens (this one, settings, home) rebuild themselves on this event.
            EventBus.getDefault().post(new Event.LanguageEvent());
        });
        setBounds1(cb_middle);
        setBounds1(cb_large);
        // Only the exact value "normal" ticks the middle button; any other stored value ticks the
        // large one.
        if (textSize.equals("normal")) {
            cb_middle.setChecked(true);
        } else {
            cb_large.setChecked(true);
        }
        // Each time the screen opens, last and current size are made equal, and they stay equal
        // until a size button is clicked.
        Share.get().saveLastTextSize(textSize);
        eventClick(left_IV).subscribe(aVoid -> finish());
        eventClick(cb_middle).subscribe(aVoid -> {
            // The last size is always written as the other option, not read from the old value:
            // clicking middle twice leaves last at "large" and current at "normal".
            Share.get().saveLastTextSize("large");
            Share.get().saveTextSize("normal");
            showMessage(App.getStr(R.string.setting_success), 3.0);
        });
        eventClick(cb_large).subscribe(aVoid -> {
            Share.get().saveLastTextSize("normal");
            Share.get().saveTextSize("large");
            showMessage(App.getStr(R.string.setting_success), 3.0);
        });
    }

    /**
     * Puts the selector drawable, sized x30 by x30, on the right edge of a language button.
     */
    private void setBounds(RadioButton rb) {
        Drawable drawable = getResources().getDrawable(R.drawable.radio_button_selected_6);
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.x30), getResources().getDimensionPixelSize(R.dimen.x30));
        rb.setCompoundDrawables(null, null, drawable, null);

    }

    /**
     * Same drawable and size as setBounds, but on the left edge, for the two text-size buttons.
     */
    private void setBounds1(RadioButton rb) {
        Drawable drawable = getResources().getDrawable(R.drawable.radio_button_selected_6);
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.x30), getResources().getDimensionPixelSize(R.dimen.x30));
        rb.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Also receives the LanguageEvent this screen posts, so choosing a language rebuilds this
     * screen through reload.
     */
    @Subscribe
    public void setLaguage(Event.LanguageEvent rankingType) {
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep delivering LanguageEvent to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
