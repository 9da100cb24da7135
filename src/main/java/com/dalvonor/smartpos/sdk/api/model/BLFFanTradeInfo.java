/*
 * Plain data holder of string fields for order amounts and channel ids, with no behavior or
 * checks.
 */
package com.dalvonor.smartpos.sdk.api.model;

public class BLFFanTradeInfo {
	//订单创建时间
	public String orderCreattime;
	public String orderAmount;
	//订单优惠总金额
	public String orderDiscountamt;
	public String integralDedamt;
    public String couponDedamt;
    public String channelMerchantid;
    public String channelId;
    public String inTegral;
}
