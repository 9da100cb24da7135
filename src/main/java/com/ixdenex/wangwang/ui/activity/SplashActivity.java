/*
 * Shows a splash image and prepares the app, then opens the login screen after 1.5 seconds.
 * Startup starts statistics, wipes default preferences and a download folder when the installed
 * version code is newer than the stored one, and initializes the database, MSC, language and
 * Ethernet managers. The device id is registered as the push alias and tag. On LA_KA_LA terminals
 * the id comes from the device service: onDeviceConnected reads the serial number and passes it
 * through the handler, which saves it before registering. Other terminals register at once with
 * the id already stored in Share.
 */
package com.ixdenex.wangwang.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.system.AidlSystem;
import com.calrovel.LanguageUtils.LanguageUtil;
import com.calrovel.share.Share;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.common.EthernetPosManager;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;

    private AidlSystem systemInf = null;
    private Gson gson = new Gson();

    /**
     * Created with no looper argument during activity construction, so messages are handled on the
     * main thread. The device id must be saved before setAliasAndTags runs, because that method
     * reads it back from Share. If the bundle has no "deviceId" key, null is saved.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String deviceid = msg.getData().getString("deviceId");
            Share.get().saveDeviceId(deviceid);
            setAliasAndTags();
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        // The welcome list is a JSON array of image URLs kept in Share; a null result or an empty
        // list falls back to the bundled image.
        List<String> userResult = gson.fromJson(Share.get().getWelcome(), new TypeToken<List<String>>() {
        }.getType());
        if (userResult == null || userResult.size() == 0) {
            Glide.with(this).load(R.mipmap.activity_splash_img).into(iv);
        } else {
            // Picks an image from the clock: with 3 URLs and a time of 10 ms, 10 % 3 = 1, so the
            // second URL is shown.
            int index = new Long(System.currentTimeMillis() % userResult.size()).intValue();
            // Memory and disk caching are both off, so an image changed on the server under the
            // same URL is fetched fresh on every launch.
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(userResult.get(index)).apply(requestOptions).into(iv);
        }
        // A MtaSDkException from starting statistics is swallowed so the splash flow continues.
        try {
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "3.4.3");
            StatisticsDataAPI.instance(this);
        } catch (MtaSDkException e) {
        }
        initVersionNoAndCode();
        initDbMscLanguageEth();
        // LA_KA_LA terminals skip registration here because the handler does it once the device
        // service supplies the serial number.
        String manufacturer = Share.get().getManufacturer();
        if (!manufacturer.equals(PosType.LA_KA_LA.getPosType())) {
            setAliasAndTags();
        }

        // Login opens after 1500 ms whatever the other steps did; finish() removes the splash from
        // the back stack.
        new Handler().postDelayed(() -> {
            startActivity(LoginActivity.class);
            finish();
        }, 1500);
    }

    /**
     * The same device id is used as the push alias and as the only tag.
     */
    private void setAliasAndTags() {
        String id = Share.get().getDeviceId();
        Set<String> sets = new HashSet<>();
        sets.add(id);
        JPushInterface.setAliasAndTags(getApplicationContext(), id, sets, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {

            }
        });

    }

    /**
     * Runs when the device service connects. If the system interface cannot be obtained, the
     * message is still sent with an empty bundle.
     */
    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        super.onDeviceConnected(serviceManager);
        try {
            systemInf = AidlSystem.Stub.asInterface(serviceManager.getSystemService());
            Message msg = new Message();
            Bundle bundle = new Bundle();
            if (systemInf != null)
                bundle.putString("deviceId", systemInf.getSerialNo());
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Upgrade check: for example, a stored code of 3 and an installed code of 4 clears the default
     * preferences and deletes download/qiyu on external storage. The current code and name are
     * then saved, so later launches skip the wipe. Any exception saves only a fixed fallback
     * version name.
     */
    @SuppressLint("ApplySharedPref")
    private void initVersionNoAndCode() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            final int resultCode = info.versionCode;
            String versionNo = info.versionName;
            int resultCode1 = Share.get().getVersionCode();
            if (resultCode1 < resultCode) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().clear().commit();
                String qiyu = Environment.getExternalStorageDirectory().getPath() + "/download/qiyu";
                File file = new File(qiyu);
                deleteFile(file);
            }
            Share.get().saveVersionCode(resultCode);
            Share.get().saveVersionNo(versionNo);
        } catch (Exception e) {
            e.printStackTrace();
            Share.get().saveVersionNo("4.0.2");
        }
    }

    /**
     * Recursive delete: each directory is emptied first, because a directory can only be removed
     * once it is empty.
     */
    public void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (File file1 : files) { // 遍历目录下所有的文件
                    deleteFile(file1); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete();
        }
    }

    /**
     * Initializes each shared manager with the application context, which outlives this activity.
     */
    private void initDbMscLanguageEth() {
        DBManager.get().init(getApplicationContext());
        MscManager.getInstance().init();
        LanguageUtil.init(getApplicationContext());
        EthernetPosManager.getInstance().init(getApplicationContext());
    }
}
