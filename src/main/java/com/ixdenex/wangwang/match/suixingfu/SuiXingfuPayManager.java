/*
 * Starts a POS payment for the chosen pay method. smartPay builds a TransData request as JSON and
 * asks a new PosUtil to bind. PosUtil calls doNext once the service is ready, and doNext sends the
 * stored request. The reply comes back through callSuccess, which maps the trade code to a success
 * or failure event on EventBus and then unbinds. Because smartPay and doNext share reqJson and
 * posUtil, each smartPay call replaces the previous request and helper.
 */
package com.ixdenex.wangwang.match.suixingfu;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.calrovel.base.s;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.IPayManager;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

public class SuiXingfuPayManager implements IPayManager,PosUtil.OnServiceBindSuccessListener{
    /**
     * These labels are matched against currPay in smartPay's switch, so the caller must pass
     * exactly these strings.
     */
    private final String wxPay_sao = "微信扫码支付";
    private final String alPay_sao = "支付宝扫码支付";
    private final String wxPay_qr = "微信二维码支付";
    private final String alPay_qr = "支付宝二维码支付";
    private final String cardPay = "刷卡支付";
    private String reqJson;
    private PosUtil posUtil;
    private Gson gson = new Gson();


    @Override
    public void smartPay(Activity context, String currPay, PostGetInfoEntity data) {
        // A new PosUtil is made on every call, but its service proxy is static, so checkBind may
        // reuse a connection that is still held and skip binding.
        posUtil =new PosUtil();
        posUtil.setSuccessListener(this);

        L.e("随行付接口回调数据  金额>>>"+data.getMoney()/100);
        L.e("随行付接口回调数据  交易方式>>>"+currPay);

        TransData transData = new TransData();
        switch (currPay){
            // WeChat scan and Alipay scan build identical type_qr requests; only the log text
            // differs.
            case wxPay_sao:
                L.e("微信扫码支付支付"+data.getMoney()/100);
                transData.setTradeKind("collection");
                transData.setTradeType("type_qr");
                // The amount sent is getMoney() divided by 100, turned into text.
                transData.setAmount(""+data.getMoney()/100);
                reqJson = gson.toJson(transData);
                posUtil.checkBind();
                break;

            case alPay_sao:
                L.e("支付宝扫码支付支付"+data.getMoney()/100);
                transData.setTradeKind("collection");
                transData.setTradeType("type_qr");
                transData.setAmount(""+data.getMoney()/100);
                reqJson = gson.toJson(transData);
                posUtil.checkBind();

                break;
            case cardPay:
                L.e("刷卡支付支付"+data.getMoney()/100);
                transData.setTradeKind("collection");
                transData.setTradeType("type_card");
                transData.setAmount(""+data.getMoney()/100);
                reqJson = gson.toJson(transData);
                posUtil.checkBind();
                break;

            // QR-code modes only show a toast and start no bind; a currPay value matching no case
            // does nothing at all.
            case wxPay_qr:
            case alPay_qr:
                ToastSimple.show("暂不支持此支付方式",3*1.0);
                break;
        }

    }

    @Override
    public void payCallBack(Activity context, String callBackData) {
    }



    /**
     * Returns false when getPackageInfo throws NameNotFoundException, which leaves packageInfo
     * null.
     */
    private boolean isAppInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = s.app().getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void doNext() {
        // reqJson is the request built by the latest smartPay, and the guard covers doNext
        // arriving before any PosUtil exists.
        if (posUtil!=null){
            posUtil.doTrans(reqJson,callSuccess);
        }
    }

    PosUtil.CallSuccess callSuccess = new PosUtil.CallSuccess() {
        @Override
        public void Success(TransData transData) {
            L.e("-----------------SuiXingfuPayManager-----------------接收服务端返回数据");
            // Codes 100 to 103 mean success, cancel, failure and service error; any other code
            // posts no event but still reaches the unbind below.
            switch(transData.getTransCode()){
                case 100:
                    L.e("-----------------code100-----------------交易成功");
                    // Only code 100 posts true; codes 101 to 103 post false and show a toast.
                    EventBus.getDefault().post(new Event.posPayCallBack(true));
                    break;
                case 101:
                    L.e("-----------------code101-----------------交易取消");
                    EventBus.getDefault().post(new Event.posPayCallBack(false));
                    ToastSimple.show("交易已取消",2*1.0);
                    break;
                case 102:
                    L.e("-----------------code102-----------------交易失败");
                    EventBus.getDefault().post(new Event.posPayCallBack(false));
                    ToastSimple.show("交易失败，请重试",2*1.0);
                    break;
                case 103:
                    L.e("-----------------code103-----------------交易异常");
                    EventBus.getDefault().post(new Event.posPayCallBack(false));
                    ToastSimple.show("交易失败,支付服务异常",2*1.0);
                    break;
            }
            // Unbinding after every reply releases the service, so the next payment goes through
            // checkBind's bind path again.
            if (posUtil != null) {
                posUtil.unBindPosService();
                L.e("SuiXingfuPayManager>>>>>解绑支付服务");
            }
        }
    };
}
