/*
 * Screen for entering a voice ad text and repeat count, speaking it through MscManager and
 * reporting it to the main screen via EventBus. Intent extras prefill the fields, and up to five
 * stored ads are listed for reuse by tapping. Startup runs initData, then initViews, then
 * initListener, so extras are read before the fields are filled and the DAO exists before a play
 * click can save. A valid play speaks the text, posts one of two event types, stores the text if
 * it is not already listed, and closes the screen.
 */
package com.ixdenex.wangwang.ui.activity.voicead;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.superAdapter.recycler.BaseViewHolder;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.widget.FilterEditText;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.db.Ad;
import com.ixdenex.wangwang.db.AdDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ListVoiceAdActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.right_IV)
    ImageView rightIV;
    @BindView(R.id.times_ET)
    EditText times_ET;
    @BindView(R.id.content_ET)
    FilterEditText content_ET;
    @BindView(R.id.play_BT)
    Button play_BT;
    @BindView(R.id.rv_ads)
    RecyclerView rv_ads;

    private String content;
    private int times;

    /**
     * Chooses which event class is posted after playing: IVoiceAdClass when true, VoiceAdClass
     * otherwise.
     */
    private boolean isImitate;

    /**
     * Holds only the listed ads, at most five, so isExistAd checks duplicates against these alone.
     * It stays null until the query delivers.
     */
    private List<Ad> adsList;
    private AdDao adDao;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_list_voice_ad;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        content_ET.isSupportChinese(true);
        initData();
        initViews();
        initListener();
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            content = bundle.getString("content");
            // A missing key gives 1. If there are no extras at all, times stays 0 and content
            // stays null, so the field shows "0".
            times = bundle.getInt("times",1);
            isImitate = bundle.getBoolean("isImitate");
        }

        rv_ads.setNestedScrollingEnabled(false);//滑动顺畅
        rv_ads.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initViews(){
        centerTV.setText(R.string.voice_ad);
        left_IV.setImageResource(R.mipmap.back_icon);
        rightIV.setVisibility(View.GONE);
        times_ET.setText(times+"");
        content_ET.setText(content);
        // Places the cursor at the end. The isEmpty guard avoids calling length on a null content.
        content_ET.setSelection(TextUtils.isEmpty(content)?0:content.length());

        adDao = DBManager.get().getDaoSession().getAdDao();
        setAdsList();
    }

    private void setAdsList(){
        // The newest 5 ads (the query orders by time, newest first).
        DBManager.get().findAllByCondition(Ad.class,AdDao.Properties.Time)
                .map(ads -> ads.subList(0, Math.min(5, ads.size())))
                .subscribe(ads -> {
                    // The subList is a view of the query result. With 8 stored ads, rows 0 to 4
                    // are shown; with 3, all 3 are.
                    if (ads != null){
                        adsList = ads;
                        AdAdapter adAdapter = new AdAdapter(this,ads,R.layout.item_rv_ads);
                        adAdapter.setOnItemClickListener((itemView, viewType, position) -> {
                            // Tapping a row copies that ad's text into the content field,
                            // replacing what was typed.
                            content_ET.setText(ads.get(position).getAd());
                        });
                        rv_ads.setAdapter(adAdapter);
                    }
                });
    }

    private void initListener() {
        eventClick(left_IV)
                .subscribe(v -> finish());
        eventClick(play_BT)
                .subscribe(v -> {
                    String timesStr = times_ET.getText().toString();
                    // This local shadows the field of the same name, so the field's extras value
                    // plays no part after startup.
                    int times;
                    try {
                        // Blank input becomes 0 and "  12 " becomes 12. The catch also takes any
                        // other text Integer.valueOf rejects, mapping it to MAX_VALUE.
                        times = Integer.valueOf(TextUtils.isEmpty(timesStr.trim())?"0":timesStr.trim());
                    } catch (NumberFormatException e) {
                        // Too many digits for an int; the limit check below rejects it.
                        times = Integer.MAX_VALUE;
                    }
                    String content =content_ET.getText().toString().trim();
                    String regEx="[a-zA-Z0-9_\\u4e00-\\u9fa5，。,.!！?？<>《》￥$% ]*";
                    // Checks run in this order and only the first failure is shown. "0" gives the
                    // not-zero message, "10001" or unparsable text gives the limit message, and a
                    // valid count with a disallowed character gives the last.
                    if(TextUtils.isEmpty(content)){
                        showMessage(App.getStr(R.string.voice_conten_not_null),2.0);
                    }else if(TextUtils.isEmpty(timesStr.trim())){
                        showMessage(App.getStr(R.string.voice_times_not_null),2.0);
                    }else if(times<=0){
                        showMessage(App.getStr(R.string.voice_times_not_zero),2.0);
                    }else if(times>10000){
                        showMessage(App.getStr(R.string.voice_times_not_1W),2.0);
                    }else if(!content.matches(regEx)){
                        showMessage(App.getStr(R.string.voice_can_not_input_sth),2.0);
                    }else{
                        // Only reached with non-empty content, a count from 1 to 10000 and
                        // matching characters.
                        MscManager.getInstance().speech(content, times);
                        //通知主界面参数
                        if (isImitate)
                            EventBus.getDefault().post(new Event.IVoiceAdClass(content,times));
                        else
                            EventBus.getDefault().post(new Event.VoiceAdClass(content,times));

                        // Matching is exact and case-sensitive. If the list has not loaded yet,
                        // adsList is null and the text is always saved.
                        if(!isExistAd(content))
                            adDao.save(new Ad(null,content,new Date()));
                        finish();
                    }
                });
    }

    private boolean isExistAd(String content){
        if (adsList != null){
            for (Ad ad:adsList){
                if (ad.getAd().equals(content))
                    return true;
            }
        }

        return false;
    }

    /**
     * Binds each Ad's text into the row's tv_ad view.
     */
    private class AdAdapter extends SuperAdapter<Ad> {

        public AdAdapter(Context context, List<Ad> list, int layoutResId) {
            super(context, list, layoutResId);
        }

        @Override
        public void onBind(int viewType,BaseViewHolder holder, int position, Ad item) {
            ((TextView)holder.getView(R.id.tv_ad)).setText(item.getAd());
        }
    }
}
