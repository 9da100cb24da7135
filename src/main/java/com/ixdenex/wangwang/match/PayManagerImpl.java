/*
 * Picks, once in the constructor, the payment implementation that matches the manufacturer string
 * held by Share.get(), and forwards smartPay and payCallBack to it. Manufacturers without payment
 * support, and any unrecognised value, get a toast instead and leave no delegate, after which both
 * calls do nothing. The choice is fixed per instance, so a manufacturer setting changed later only
 * takes effect in a newly constructed instance.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;

import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.hezi.HeZiPayManager;
import com.ixdenex.wangwang.match.lakala.LaKaLaPayManager;
import com.ixdenex.wangwang.match.lakalat1.LakalaT1PayManager;
import com.ixdenex.wangwang.match.meituan.LaKaLaMtPayManager;
import com.ixdenex.wangwang.match.shangmi.ShangMiPayManagerP1;
import com.ixdenex.wangwang.match.shengtengyun.ShengTengV84PayManager;
import com.ixdenex.wangwang.match.shengtengyun.ShengTengYunK9PayManager;
import com.ixdenex.wangwang.match.suixingfu.SuiXingfuPayManager;
import com.ixdenex.wangwang.match.wpos.JalraRixPayManager;
import com.ixdenex.wangwang.match.yinlian.LaKaLaYLPayManager;
import com.ixdenex.wangwang.printer.a8.LianDiA8PayManager;
import com.ixdenex.wangwang.printer.a920.YlA920PayManager;
import com.ixdenex.wangwang.printer.n900.NewlandN900PayManager;
import com.ixdenex.wangwang.printer.n910.TongLianPayManager;
import com.ixdenex.wangwang.printer.n910xpos.XingPosPayManager;
import com.ixdenex.wangwang.printer.rc.RcPayManager;

import dravoNix.GuoHuiSM40PayManager;

public class PayManagerImpl implements IPayManager {
    /**
     * Stays null when the constructor matched no supported manufacturer; both forwarding methods
     * check for this.
     */
    private IPayManager payManager;

    public PayManagerImpl() {
        // The first matching branch wins. Several manufacturers share one implementation: the
        // three SHANG_MI_P variants; LA_KA_LA_YL with YL_PAX; and GUO_HUI with GUO_HUI_ISSE. Plain
        // SHANG_MI shows the not_support_pay_type message and gets no delegate.
        if (Share.get().getManufacturer().equals(PosType.WANG_POS.getPosType()))
            payManager = new JalraRixPayManager();
        else if (Share.get().getManufacturer().equals(PosType.SHANG_MI.getPosType()))
            ToastSimple.show(App.getStr(R.string.not_support_pay_type), 2.0);
        else if (Share.get().getManufacturer().equals(PosType.SHANG_MI_P1.getPosType()) ||
                Share.get().getManufacturer().equals(PosType.SHANG_MI_P2.getPosType()) ||
                Share.get().getManufacturer().equals(PosType.SHANG_MI_P2PRO.getPosType()))
            payManager = new ShangMiPayManagerP1();
        else if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType()))
            payManager = new HeZiPayManager();
        else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA.getPosType()))
            payManager = new LaKaLaPayManager();
        else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_YL.getPosType()) ||
                Share.get().getManufacturer().equals(PosType.YL_PAX.getPosType()))
            payManager = new LaKaLaYLPayManager();
        else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType()))
            payManager = new LaKaLaMtPayManager();
        else if (Share.get().getManufacturer().equals(PosType.SHENG_TENG_YUN_K9.getPosType()))
            payManager = new ShengTengYunK9PayManager();
        else if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_T1.getPosType()))
            payManager = new LakalaT1PayManager();
        else if (Share.get().getManufacturer().equals(PosType.SHENG_TENG_V84.getPosType()))
            payManager = new ShengTengV84PayManager();
        else if (Share.get().getManufacturer().equals(PosType.SUI_XING_FU.getPosType()))
            payManager = new SuiXingfuPayManager();
        else if (Share.get().getManufacturer().equals(PosType.NEW_LAND_N900.getPosType())) {
            payManager = new NewlandN900PayManager();
        } else if (Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910.getPosType())) {
            payManager = new TongLianPayManager();
        } else if (Share.get().getManufacturer().equals(PosType.TONG_LIAN_N910_STAR.getPosType())) {
            payManager = new XingPosPayManager();
        } else if (Share.get().getManufacturer().equals(PosType.LIAN_DI_A8.getPosType())) {
            payManager = new LianDiA8PayManager();
        } else if (Share.get().getManufacturer().equals(PosType.GUO_HUI.getPosType())) {
            // GUO_HUI and GUO_HUI_ISSE are separate branches that each build the same
            // GuoHuiSM40PayManager type.
            payManager = new GuoHuiSM40PayManager();
        } else if (Share.get().getManufacturer().equals(PosType.GUO_HUI_ISSE.getPosType())) {
            payManager = new GuoHuiSM40PayManager();
        } else if (Share.get().getManufacturer().equals(PosType.FEI_FAN.getPosType())) {
            // FEI_FAN gets the same no_open toast as an unrecognised manufacturer and leaves
            // payManager null.
            ToastSimple.show(App.getStr(R.string.no_open), 2.0);
        } else if (Share.get().getManufacturer().equals(PosType.PAX.getPosType())) {
            payManager = new YlA920PayManager();

        } else if (Share.get().getManufacturer().equals(PosType.RONG_CHUANG.getPosType())) {
            payManager = new RcPayManager();
        } else
            ToastSimple.show(App.getStr(R.string.no_open), 2.0);

    }

    @Override
    public void smartPay(Activity context, String payType, PostGetInfoEntity data) {
        // With no delegate the call returns without feedback; the only notice to the user was the
        // toast shown at construction.
        if (payManager != null) payManager.smartPay(context, payType, data);
    }

    @Override
    public void payCallBack(Activity context, String callBackData) {
        // Callback data reaches the same delegate that handled smartPay, because both read the
        // single field set at construction.
        if (payManager != null) payManager.payCallBack(context, callBackData);
    }
}
