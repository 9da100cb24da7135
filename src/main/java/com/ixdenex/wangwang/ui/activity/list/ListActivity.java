/*
 * Runs the waiting-line screen for table types. It loads the table types, then the current queues,
 * and lets staff take a number, call a number, advance to the next, or clear the queues. Each
 * action goes through ListPresent, which returns a Subscription stored in the shared subscription
 * field and later answers through one of the View callbacks here. Taking a number prints a ticket
 * when a print manager exists and speaks an announcement through MscManager, while calling a
 * number speaks its announcement twice. An advert text and repeat count arrive by EventBus, and
 * the play button starts or stops reading them aloud.
 */
package com.ixdenex.wangwang.ui.activity.list;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.ListAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.DoingDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.response.bean.DeskTypeBean;
import com.ixdenex.wangwang.response.data.LineData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.voicead.ListVoiceAdActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 拉座
 */

public class ListActivity extends BaseActivity implements ListContract.View {

    @BindView(R.id.list_RV)
    RecyclerView list_RV;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.right_IV)
    ImageView rightIV;
    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;
    @BindView(R.id.content_TV)
    TextView content_TV;
    @BindView(R.id.play_IV)
    ImageView play_IV;

    /**
     * The presenter is injected in injectDagger and given this activity as its view there, before
     * initViewsAndEvents sends the first request.
     */
    @Inject
    ListPresent present;

    /**
     * This field stays null until onDeviceConnected obtains a printer from the device service.
     */
    private AidlPrinter printerDev = null;
    private ListAdapter adapter;
    private DoingDialog dialog;
    /**
     * getTableTypes replaces this list wholesale. The announcement builders search it by id to
     * find a table type's name and class.
     */
    private List<DeskTypeBean> deskTypeList = new ArrayList<>();
    // 广告
    private String content;
    /**
     * Repeat count for the advert, passed to speech and to the voice-ad screen. It starts at 1 and
     * each VoiceAdClass event overwrites it.
     */
    private int times = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // The view must be attached straight after injection, because every presenter callback
        // uses it.
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        initViews();
        setListener();
        // Only the table types are requested here. Their callback chains the getLineData request,
        // so queues load after the adapter knows the types.
        subscription = present.getTableTypes();
    }

    public void initViews() {
        centerTV.setText(App.getStr(R.string.list_title));
        left_IV.setImageResource(R.mipmap.back_icon);
        rightIV.setVisibility(View.VISIBLE);
        rightIV.setImageResource(R.mipmap.clear);
        rightIV.setVisibility(View.VISIBLE);
        // content is still null at this point, so the advert text stays blank until a VoiceAdClass
        // event sets it.
        content_TV.setText(content);
        adapter = new ListAdapter(this, deskTypeList, R.layout.list_item);
        list_RV.setLayoutManager(new LinearLayoutManager(this));
        list_RV.setNestedScrollingEnabled(false);
        list_RV.setAdapter(adapter);
        dialog = new DoingDialog(this);
    }

    public void setListener() {
        eventClick(left_IV).subscribe(aVoid -> finish());
        adapter.setListListener(new ListAdapter.ListListener() {

            @Override
            public void getNumber(int id) {
                // Each request overwrites subscription, so that field only holds the most recent
                // request.
                subscription = present.getLineNumber(id);
            }

            @Override
            public void callNumber(int id) {
                subscription = present.callLineNumber(id);
            }

            @Override
            public void next(int id, String range) {
                subscription = present.lineNext(id, range);
            }
        });
        eventClick(rightIV).subscribe(aVoid -> subscription = present.clear());
        eventClick(rl_ad).subscribe(aVoid -> startToListVoiceAdActivity());
        // The play button acts as a toggle: if speech is playing it stops it. Otherwise it reads
        // the advert `times` times, or shows list_tip1 when there is no advert text.
        eventClick(play_IV).subscribe(aVoid -> {
            SpeechSynthesizer mTts = MscManager.getInstance().getmTts();
            if (mTts.isSpeaking()) {
                mTts.stopSpeaking();
            } else {
                if (TextUtils.isEmpty(content)) {
                    showMessage(App.getStr(R.string.list_tip1), 2);
                    return;
                }
                MscManager.getInstance().speech(content, times);
            }
        });
    }

    private void startToListVoiceAdActivity() {
        Bundle bundle = new Bundle();
        // The current advert and repeat count are passed so the voice-ad screen opens with them,
        // with isImitate fixed to false.
        bundle.putString("content", content);
        bundle.putBoolean("isImitate", false);
        bundle.putInt("times", times);
        startActivity(ListVoiceAdActivity.class, bundle);
    }

    @Override
    public void getTableTypes(List<DeskTypeBean> deskTypeModelList) {
        // The field is repointed to the returned list, and the adapter is given the same list.
        deskTypeList = deskTypeModelList;
        adapter.replaceAll(deskTypeList);
        subscription = present.getLineData();
    }

    @Override
    public void getLineData(LineData lineData) {
        adapter.setData(lineData);
    }

    @Override
    public void getLineNumber(LineData lineData, int id) {
        adapter.setData(lineData);
        // The spoken text is list_call1, then the type name, list_call2, the type class, the
        // number and list_call3. If no table type matches id, only list_call1, the number and
        // list_call3 are spoken.
        int num = lineData.getNum();
        String tableTypeName = "";
        String deskTypeClazz = "";

        StringBuilder sb = new StringBuilder();
        sb.append(App.getStr(R.string.list_call1));
        for (DeskTypeBean bean : deskTypeList) {
            if (bean.getId() == id) {
                tableTypeName = bean.getDeskTypeName();
                sb.append(tableTypeName);
                sb.append(App.getStr(R.string.list_call2));

                deskTypeClazz = bean.getDeskTypeClazz();
                sb.append(deskTypeClazz);

                break;
            }
        }
        sb.append(String.valueOf(num));
        sb.append(App.getStr(R.string.list_call3));

        // Printing is skipped when mPrintManager is null. The ticket line joins the name, a space,
        // the class and the number; for class A and number 15 it ends in "A15".
        if (mPrintManager != null) {
            // 打印
            mPrintManager.printListNumber(this, Share.get().getRestaurantName(), tableTypeName + " " + deskTypeClazz + String.valueOf(num), lineData.getCount());
        }

        // 调用讯飞
        MscManager.getInstance().speech(sb.toString());
    }

    /**
     * 叫号
     *
     * @param response
     * @param id       座位类型ID
     */
    @Override
    public void callLineNumber(String response, int id) {
        // An empty or null response speaks list_call4. Otherwise the text is list_call5, the
        // matching type class, the response and list_call6, spoken twice separated by a comma.
        if (!TextUtils.isEmpty(response)) {
            StringBuilder sb = new StringBuilder(App.getStr(R.string.list_call5));
            for (DeskTypeBean bean : deskTypeList) {
                if (bean.getId() == id) {
                    sb.append(bean.getDeskTypeClazz());
                    break;
                }
            }
            sb.append(response);
            sb.append(App.getStr(R.string.list_call6));
            MscManager.getInstance().speech(sb.toString() + "," + sb.toString());
        } else {
            MscManager.getInstance().speech(App.getStr(R.string.list_call4));
        }
    }

    @Override
    public void lineNext(LineData lineData) {
        dialog.setContent(App.getStr(R.string.list_tip2), null);
        dialog.show();
        adapter.setData(lineData);
        // The progress dialog stays up for about two seconds. The wait runs on a separate thread
        // so the UI thread is not held, and an interrupt ends the wait early but still dismisses
        // the dialog.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        }.start();
    }

    @Override
    public void clear() {
        showMessage(App.getStr(R.string.list_tip3), 2);
        // After a clear, the queues are reloaded so the adapter shows the emptied lines.
        subscription = present.getLineData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新界面中得广播内容
     *
     * @param voiceAdClass
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.VoiceAdClass voiceAdClass) {
        // Both values are read later by the play button and passed to the voice-ad screen.
        content = voiceAdClass.content;
        times = voiceAdClass.times;
        content_TV.setText(content);
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            // getPrinter crosses the service boundary and can throw RemoteException; in that case
            // printerDev stays null.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
