/*
 * Holds trade details as strings and makes them Parcelable so they can travel inside a CashMsg.
 * Parcel reads are positional, so writeToParcel and the private Parcel constructor must handle the
 * fields in the same order. A new field has to go in at the same position in both. The public
 * no-argument constructor is the one that JSON parsing and the field-by-field converter use.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.model.business;

import android.os.Parcel;
import android.os.Parcelable;

public class CashFFanTradeInfo implements Parcelable {

    public String channelId;// 渠道
    public String channelMerchantid;// 渠道商户号
    public String orderCreattime;// 创建时间
    public String orderAmount;// 原订单金额
    public String orderDiscountamt;// 订单优惠金额
    public String integralDedamt;// 积分抵扣
    public String couponDedamt;// 优惠券抵扣
    public String inTegral;// 可获得积分

    private CashFFanTradeInfo(Parcel in) {
        channelId = in.readString();
        channelMerchantid = in.readString();
        orderCreattime = in.readString();
        orderAmount = in.readString();
        orderDiscountamt = in.readString();
        integralDedamt = in.readString();
        couponDedamt = in.readString();
        inTegral = in.readString();

    }

    /**
     * Android looks up this static field to rebuild instances, including when CashMsg reads its
     * nested trade info.
     */
    public static final Creator<CashFFanTradeInfo> CREATOR = new Creator<CashFFanTradeInfo>() {
        @Override
        public CashFFanTradeInfo createFromParcel(Parcel in) {
            return new CashFFanTradeInfo(in);
        }

        @Override
        public CashFFanTradeInfo[] newArray(int size) {
            return new CashFFanTradeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelMerchantid);
        dest.writeString(orderCreattime);
        dest.writeString(orderAmount);
        dest.writeString(orderDiscountamt);
        dest.writeString(integralDedamt);
        dest.writeString(couponDedamt);
        dest.writeString(inTegral);

    }

    public CashFFanTradeInfo() {

    }
}
