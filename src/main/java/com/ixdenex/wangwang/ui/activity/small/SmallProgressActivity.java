/*
 * Screen that shows a restaurant name and a banner read from Share. Its tiles either open other
 * screens or, for ordering, run through a chain of stored flags that chooses between fetching a QR
 * code, showing a notice dialog or showing a toast. injectDagger supplies the presenter and
 * attaches this activity as its view. The QR-code fetch is done here by a Retrofit client built
 * for each request, and a successful response opens a dialog with the code image. onDestroy
 * detaches the view again.
 */
package com.ixdenex.wangwang.ui.activity.small;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovel.net.ApiService;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DeviceUtils;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.response.bean1.QrCode;
import com.ixdenex.wangwang.ui.activity.consumercoupon.ConsumercouponActivity;
import com.ixdenex.wangwang.ui.activity.list.ListActivity;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SmallProgressActivity extends BaseActivity implements SmallContract.View {
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.banner_iv)
    ImageView bannerIv;
    @Inject
    SmallPresenter presenter;
    /**
     * Holds the most recent QR-code dialog; each successful fetch creates a new dialog and
     * overwrites this reference.
     */
    private AlertDialog dialog;
    /**
     * Banner image URLs parsed from Share's picture JSON; only the first one is displayed.
     */
    private List<String> list;
    /**
     * Holds the most recent notice dialog created by showText.
     */
    private AlertDialog dialog1;
    /**
     * One Gson instance parses both the picture list and the QR-code response body.
     */
    private Gson gson=new Gson();
    /**
     * Opens the screen with an explicit Intent and no extras, so everything it displays comes from
     * Share.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SmallProgressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.twofragment_layout;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // Must come after inject, because presenter is null until activityComponent().inject
        // assigns it.
        presenter.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        centerTV.setText(Share.get().getRestaurantName());
       // The stored value is read as a JSON array of strings. Gson returns null for a null input,
       // and that case falls through to the bundled banner below.
       list=gson.fromJson(Share.get().getPic(),new TypeToken<List<String>>(){}.getType());
        // Example: ["a.jpg","b.jpg"] loads a.jpg, while null or an empty list loads
        // R.drawable.banner1.
        if (list!=null && list.size()!=0){
            Glide.with(this).load(list.get(0)).into(bannerIv);
        }else {
            Glide.with(this).load(R.drawable.banner1).into(bannerIv);
        }
    }

    @OnClick({R.id.rl1,R.id.rl2,R.id.rl3,R.id.rl4,R.id.rl5,R.id.left_IV})
    public void doclick(View view){
        // Every id in the @OnClick list is routed here; an id without a matching case does
        // nothing.
        switch (view.getId()) {
           case R.id.left_IV:
               finish();
               break;
            case R.id.rl5:
                //消费券
                startActivity(ConsumercouponActivity.class);
                break;
            // Ordering goes on only when the QR flag equals 1. The checks then run in order: a
            // registration flag of 0 fetches a code; otherwise an auth status of 0 shows a notice;
            // otherwise an end time of 0 shows the service notice; otherwise the end time is
            // compared with the clock.
            case R.id.rl1:
                //点餐
                if (Share.get().getYeahQrcode()==1){
                    //点餐
                    if (Share.get().getRegYeah()==0){
                        //没有注册去获取二维码给注册
                       getProgressCode(Share.get().getMerchantId(),Share.get().getRestaurantId());
                    }else if (Share.get().getYeahAuthStatus()==0){
                        //注册未通过
                        showText("你的吃耶小程序\n未注册成功\n请联系管理员尽快开通");
                    }else if (Share.get().getYeahAuthEndTime() == 0){
                        // An end time of 0 is caught here, so it never reaches the clock
                        // comparison below, and it gets the same text as an end time that has
                        // passed.
                        showText("门店服务正在开发中\n我们会尽快更新\n请耐心等待,感谢理解!");
                    }else if (System.currentTimeMillis()-Share.get().getYeahAuthEndTime()>=0){
                        // Reached when the end time is nonzero and not later than
                        // System.currentTimeMillis(). For example, an end time 5000 below the
                        // current value gives a difference of 5000, which is at least 0, so this
                        // dialog shows.
                        showText("门店服务正在开发中\n我们会尽快更新\n请耐心等待,感谢理解!");
                    }else {
                        // Only an end time still ahead of the current clock value reaches this
                        // toast, because the difference is then negative.
                        ToastSimple.show("已欠费",2.0);
                    }
                }else {
                    //不是点餐模式
                    ToastSimple.show("敬请期待.",2.0);
                }
                   break;
            case R.id.rl4:
                startActivity(ListActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the doclick handler to this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter's reference to this activity once the activity is destroyed.
        presenter.detachView();

    }
    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showQRCode() {

    }

    /**
     * Shows the fetched QR image in a dialog. Glide loads the URL asynchronously, so the image may
     * appear after the dialog is already visible.
     */
    private void showProgressqrCode(String result) {
        View view = LayoutInflater.from(this).inflate(R.layout.progress_layout, null, false);
        dialog = new AlertDialog.Builder(this).create();
        ImageView qrcode_iv = (ImageView) view.findViewById(R.id.qrcode_iv);
        Glide.with(this).load(result).into(qrcode_iv);
        dialog.show();
        // Sizing and setContentView both come after show(). The width is set to the screen's pixel
        // width and the height wraps the content.
        dialog.getWindow().setLayout(DeviceUtils.getScreenPix(this).widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);

    }
    //获取提示语的
    private void showText(String msg){
        // Each call inflates a new layout and builds a new dialog, and the reference in dialog1 is
        // replaced.
        View view = LayoutInflater.from(this).inflate(R.layout.text_layout,null, false);
        dialog1 = new AlertDialog.Builder(this).setView(view).create();
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(msg);
        dialog1.show();
    }
    /** Host of the mini-program service (restaurant/getposqrcode); like UrlConstants.DOMAIN, settable. */
    public static String miniAppDomain = "https://miniapp.example/";

    ///点餐二维码接口
    public void getProgressCode(String merchantId ,int restaurantId){
       // A new client is built on every call, using the value miniAppDomain holds at that moment.
       // Retrofit accepts a base URL only if it ends in '/', so any replacement value must end in
       // '/' as well.
       Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(miniAppDomain)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        // merchantId and restaurantId are passed straight through from Share at the click site.
        Call<ResponseBody> call = request.getSmallCode(merchantId,restaurantId);
        // enqueue runs the request in the background. On Android, Retrofit delivers these
        // callbacks on the main thread, which is why the dialog and the toasts can be shown from
        // them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                // string() reads the whole body once. A null body, malformed JSON or missing data
                // throws here and ends in the catch below, which shows the same toast as a nonzero
                // code.
                QrCode QR  = gson.fromJson(response.body().string(), QrCode.class);
                    // Only a code of 0 leads to the QR dialog; any other value shows the error
                    // toast.
                    if (QR.getCode()==0){
                        showProgressqrCode(QR.getData().getQrCodeUrl());
                    }else{
                        ToastSimple.show("访问异常",2.0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastSimple.show("访问异常",2.0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures of the request itself land here and show the same message as a bad
                // response.
                ToastSimple.show("访问异常",2.0);
            }
        });
    }

    private void showCheckDialog() {
        final CustomDialog checkDialog = new CustomDialog(this);
        checkDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.select_ok));
        checkDialog.setTitleContent("提示",
                "该门店没有绑定美团店铺！\n如何绑定？\n设置==>账号绑定==>授权即可！\n");

        checkDialog.setButtonVisible(false, true);
        checkDialog.setButtonText(null, "我知道了");
        checkDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {

            }

            @Override
            public void ok() {
                checkDialog.dismiss();
            }
        });
        checkDialog.show();
    }
}
