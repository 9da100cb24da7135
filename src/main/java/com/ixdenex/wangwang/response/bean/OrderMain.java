/*
 * Models one order as a plain data bean that is read from and written to JSON. It holds status and
 * type codes, staff, device and venue ids, table and guest counts, many money totals, two payment
 * lists, discount records and line items. Fields are reached through simple getter and setter
 * pairs, and no logic links them, so derived figures such as realMoney or discountsTotal hold
 * whatever the producer supplied. Status exists twice: as int constants and as the OrderStatus
 * enum, which has the same codes 1 to 10 plus labels, while mainStatus stores the raw int. Unknown
 * JSON properties are skipped on read instead of causing a failure.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderMain extends BaseBean implements Serializable {

    /**
     * These are int forms of the OrderStatus entries below. Each constant equals the code of the
     * enum entry with the same name, so mainStatus can be compared against either. Both sets must
     * change together when a status is added or renumbered.
     */
    public static final int ORDER_STATUS_1 = 1;//初始
    public static final int ORDER_STATUS_2 = 2;//支付成功
    public static final int ORDER_STATUS_3 = 3;//外卖订单确认
    public static final int ORDER_STATUS_4 = 4;//外卖订单取消
    public static final int ORDER_STATUS_5 = 5;//订单退款确认
    public static final int ORDER_STATUS_6 = 6;//订单退款驳回
    public static final int ORDER_STATUS_7 = 7;//退款确认
    public static final int ORDER_STATUS_8 = 8;//餐后支付确认
    public static final int ORDER_STATUS_9 = 9;//餐后支付取消
    public static final int ORDER_STATUS_10 = 10;//分笔支付未结清

    /**
     * Pairs each status code with its label. To get a label for mainStatus, scan values() for the
     * entry whose getOrderStatus() equals it. For example, mainStatus 4 finds ORDER_STATUS_4, but
     * 0 (the default of an unset order) or any code above 10 finds nothing, so callers need a
     * fallback.
     */
    public enum OrderStatus {

        /**
         * Entries are declared in code order, so ordinal() equals the code minus one
         * (ORDER_STATUS_3 has ordinal 2). Code that relies on this breaks if an entry is inserted
         * out of sequence.
         */
        ORDER_STATUS_1(1, "初始"),
        ORDER_STATUS_2(2, "支付成功"),
        ORDER_STATUS_3(3, "外卖订单确认"),
        ORDER_STATUS_4(4, "外卖订单取消"),
        ORDER_STATUS_5(5, "订单退款确认"),
        ORDER_STATUS_6(6, "订单退款驳回"),
        ORDER_STATUS_7(7, "退款确认"),
        ORDER_STATUS_8(8, "餐后支付确认"),
        ORDER_STATUS_9(9, "餐后支付取消"),
        ORDER_STATUS_10(10, "分笔支付未结清");

        private final int orderStatus;
        private final String orderStatusDetail;

        /**
         * Enum constructors are implicitly private and both fields are final, so each entry's code
         * and label stay fixed for the life of the program.
         */
        OrderStatus(int orderStatus, String orderStatusDetail) {
            this.orderStatus = orderStatus;
            this.orderStatusDetail = orderStatusDetail;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusDetail() {
            return orderStatusDetail;
        }
    }

    /**
     * Unset fields keep the Java defaults of 0, 0.0, false or null. An order read from JSON that
     * lacks a key therefore reports zero money or a null string rather than failing.
     */
    private double reversePayMoney;//补收金额

    /**
     * Holds the raw status code. setMainStatus accepts any int without checking it against
     * OrderStatus, so values outside 1 to 10 can be stored and will later match no label.
     */
    private int mainStatus;//订单状态

    private int addState;//新增状态（补收checkType=2）(正常 并台 翻台checkType=1)

    /**
     * Money is held as binary double, so adding amounts can leave tiny errors; for example, 0.1 +
     * 0.2 gives 0.30000000000000004. Round before comparing totals or showing them.
     */
    private double realMoney;//实收金额

    private int createrId;

    private String createrName;

    private int updaterId;

    private int cashierId;

    private String cashierName;

    private String deviceId;

    private int merchantId;

    private int restaurantId;

    private String restaurantName;

    private int foodCountTotal;

    /**
     * The order number, tail number, serial number and outTradeNo are all Strings, so leading
     * zeros and letters survive unchanged. None of them is derived from another in this class.
     */
    private String orderNo;//订单编号

    private String tailNo;//尾号

    private String mainDesk;//主台

    /**
     * The table id is a long kept alongside the text in mainDesk. The two are set separately, and
     * nothing here keeps them consistent.
     */
    private long mainDeskId;//主台id

    private int orderType;//订单类别(（1-堂食，2外卖）

    private int mainGuests;//就餐人数

    private double participationMoney;//副台就餐费用

    private String orderSerialNumber;//订单流水号

    private String outTradeNo;

    private boolean kitchenHasPrinted;//厨房已打印

    private double receivedMoney;//实收用户钱

    private double oddChange;//找零

    private String packageRemark;//外卖打包备注信息

    private int packageId;// 外卖打包id

    private String mainRemark;//订单备注信息

    private String mainSource;//订单来源

    private int mainSourceType;//订单来源类型

    private int isAfterMeal;//值为2为餐后支付待确认订单

    /**
     * setUnitType stores any int. The rule in the note, that a split order cannot be split again,
     * is not enforced in this class.
     */
    private int unitType;//(订单段标识 0.普通单 1.已拆单  不能重复拆分 2.已并单）

    private boolean isOrderState;//退单并且已经撤销

    private boolean hasLocalPrint;//是否本地打印

    private long giftReturnId;//赠送或退菜id

    private String giftReturnName;//赠送或退菜名称

    private int giftReturnType;//赠送或退菜（（1-退菜，2-赠送）

    private boolean hasIspay;

    private double clearMoney;

    private String payType;

    private String payBank;

    private long payTime;//所有单笔订单最大支付时间

    /**
     * This is one of two payment lists: payWayVos holds PayWayVo entries and payWayDetail holds
     * PayWayBean entries for split payments. They are set independently, so either may be null
     * while the other has data.
     */
    private List<PayWayVo> payWayVos;

    private int reverseNumber;//反结账次数

    private boolean isHangUp;

    /**
     * Every accessor from here on only reads or writes its own field, with no validation,
     * conversion or side effect. Setters can therefore be called in any order, and repeated calls
     * simply overwrite.
     */
    public double getReversePayMoney() {
        return reversePayMoney;
    }

    public void setReversePayMoney(double reversePayMoney) {
        this.reversePayMoney = reversePayMoney;
    }

    public int getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }

    public int getAddState() {
        return addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }

    public int getCreaterId() {
        return createrId;
    }

    public void setCreaterId(int createrId) {
        this.createrId = createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public int getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(int updaterId) {
        this.updaterId = updaterId;
    }

    public int getCashierId() {
        return cashierId;
    }

    public void setCashierId(int cashierId) {
        this.cashierId = cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTailNo() {
        return tailNo;
    }

    public void setTailNo(String tailNo) {
        this.tailNo = tailNo;
    }

    public String getMainDesk() {
        return mainDesk;
    }

    public void setMainDesk(String mainDesk) {
        this.mainDesk = mainDesk;
    }

    public long getMainDeskId() {
        return mainDeskId;
    }

    public void setMainDeskId(long mainDeskId) {
        this.mainDeskId = mainDeskId;
    }

    public int getMainGuests() {
        return mainGuests;
    }

    public void setMainGuests(int mainGuests) {
        this.mainGuests = mainGuests;
    }

    public String getOrderSerialNumber() {
        return orderSerialNumber;
    }

    public void setOrderSerialNumber(String orderSerialNumber) {
        this.orderSerialNumber = orderSerialNumber;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * This boolean read uses a get prefix instead of is. JavaBeans accepts both for booleans, so
     * the property is still named kitchenHasPrinted and pairs with setKitchenHasPrinted.
     */
    public boolean getKitchenHasPrinted() {
        return kitchenHasPrinted;
    }

    public void setKitchenHasPrinted(boolean kitchenHasPrinted) {
        this.kitchenHasPrinted = kitchenHasPrinted;
    }

    public String getPackageRemark() {
        return packageRemark;
    }

    public void setPackageRemark(String packageRemark) {
        this.packageRemark = packageRemark;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getMainRemark() {
        return mainRemark;
    }

    public void setMainRemark(String mainRemark) {
        this.mainRemark = mainRemark;
    }

    public String getMainSource() {
        return mainSource;
    }

    public void setMainSource(String mainSource) {
        this.mainSource = mainSource;
    }

    public int isIsAfterMeal() {
        return isAfterMeal;
    }

    public void setIsAfterMeal(int isAfterMeal) {
        this.isAfterMeal = isAfterMeal;
    }

    /**
     * The is prefix is added to a field that already starts with is, so bean naming yields the
     * property isOrderState, matching setIsOrderState and the field name.
     */
    public boolean isIsOrderState() {
        return isOrderState;
    }

    public void setIsOrderState(boolean isOrderState) {
        this.isOrderState = isOrderState;
    }

    public boolean isHasLocalPrint() {
        return hasLocalPrint;
    }

    public void setHasLocalPrint(boolean hasLocalPrint) {
        this.hasLocalPrint = hasLocalPrint;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public long getGiftReturnId() {
        return giftReturnId;
    }

    public void setGiftReturnId(long giftReturnId) {
        this.giftReturnId = giftReturnId;
    }

    public String getGiftReturnName() {
        return giftReturnName;
    }

    public void setGiftReturnName(String giftReturnName) {
        this.giftReturnName = giftReturnName;
    }

    public int getGiftReturnType() {
        return giftReturnType;
    }

    public void setGiftReturnType(int giftReturnType) {
        this.giftReturnType = giftReturnType;
    }

    /**
     * Bean naming yields the property hasIspay from isHasIspay and setHasIspay.
     */
    public boolean isHasIspay() {
        return hasIspay;
    }

    public void setHasIspay(boolean hasIspay) {
        this.hasIspay = hasIspay;
    }

    /**
     * Fields declared between methods are ordinary instance fields. Their position in the class
     * changes neither how they start out nor how the accessors reach them.
     */
    private int paySource;//支付来源（1商家PC2.自主应用3商家APP）

    private double commissionFee;//小纸条使用费用金额

    private int commissionFeeRule;//小纸条使用费用规则 1（1.每次  2.每桌(主台序大于等于1的)）

    private double mealFee;//餐位费

    private double originalMoney;//原价金额

    private double mainMoney;//主台点餐金额

    private double clearTotalMoney;

    private double memberAllMoney;//会员优惠金额

    private double discountAllMoney;//折扣优惠

    private double reductionAllMoney;//减免优惠

    private double discountsTotal;//订单总的优惠（折扣，整单优惠，改价等等）

    private double packChargeMoney;//打包费

    private double membershipDiscount;//会员折扣

    /**
     * This is an int code, not a boolean, despite its name. The note lists the values 1, 2 and 3,
     * and an unset field reads 0, which matches none of them.
     */
    private int isMembership;//是否会员（1是2否3半会员）

    private double vipEquity;//会员权益操作金额

    private double reductionSpecialMoney;//减免特价优惠

    private double discountSpecialMoney;//折扣特价优惠

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public double getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(double commissionFee) {
        this.commissionFee = commissionFee;
    }

    public int getCommissionFeeRule() {
        return commissionFeeRule;
    }

    public void setCommissionFeeRule(int commissionFeeRule) {
        this.commissionFeeRule = commissionFeeRule;
    }

    public double getMealFee() {
        return mealFee;
    }

    public void setMealFee(double mealFee) {
        this.mealFee = mealFee;
    }

    public double getOriginalMoney() {
        return originalMoney;
    }

    public void setOriginalMoney(double originalMoney) {
        this.originalMoney = originalMoney;
    }

    public double getMainMoney() {
        return mainMoney;
    }

    public void setMainMoney(double mainMoney) {
        this.mainMoney = mainMoney;
    }

    public double getClearMoney() {
        return clearMoney;
    }

    public void setClearMoney(double clearMoney) {
        this.clearMoney = clearMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayBank() {
        return payBank;
    }

    public void setPayBank(String payBank) {
        this.payBank = payBank;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public double getReductionAllMoney() {
        return reductionAllMoney;
    }

    public void setReductionAllMoney(double reductionAllMoney) {
        this.reductionAllMoney = reductionAllMoney;
    }

    public double getDiscountAllMoney() {
        return discountAllMoney;
    }

    public void setDiscountAllMoney(double discountAllMoney) {
        this.discountAllMoney = discountAllMoney;
    }

    public double getMemberAllMoney() {
        return memberAllMoney;
    }

    public void setMemberAllMoney(double memberAllMoney) {
        this.memberAllMoney = memberAllMoney;
    }

    /**
     * getOrderDetailModelList returns the stored list itself, and the setter keeps the caller's
     * reference. Adding or removing items through either side therefore changes this order. The
     * field stays null until set, so check it before iterating.
     */
    private List<OrderDetail> orderDetailModelList; //订单明细列表

    public List<OrderDetail> getOrderDetailModelList() {
        return orderDetailModelList;
    }

    public void setOrderDetailModelList(List<OrderDetail> orderDetailModelList) {
        this.orderDetailModelList = orderDetailModelList;
    }

    /**
     * specialMoney is declared further down the class. Instance methods may use fields declared
     * later, so reordering the declarations changes nothing at runtime.
     */
    public double getSpecialMoney() {
        return specialMoney;
    }

    public void setSpecialMoney(double specialMoney) {
        this.specialMoney = specialMoney;
    }

    public double getGiftReturnMoney() {
        return giftReturnMoney;
    }

    public void setGiftReturnMoney(double giftReturnMoney) {
        this.giftReturnMoney = giftReturnMoney;
    }

    public int getFoodCountTotal() {
        return foodCountTotal;
    }

    public void setFoodCountTotal(int foodCountTotal) {
        this.foodCountTotal = foodCountTotal;
    }

    public double getParticipationMoney() {
        return participationMoney;
    }

    public void setParticipationMoney(double participationMoney) {
        this.participationMoney = participationMoney;
    }

    public double getPaidUpAmount() {
        return paidUpAmount;
    }

    public void setPaidUpAmount(double paidUpAmount) {
        this.paidUpAmount = paidUpAmount;
    }

    public double getReceivedMoney() {
        return receivedMoney;
    }

    public void setReceivedMoney(double receivedMoney) {
        this.receivedMoney = receivedMoney;
    }

    public double getOddChange() {
        return oddChange;
    }

    public void setOddChange(double oddChange) {
        this.oddChange = oddChange;
    }

    public int getMainSourceType() {
        return mainSourceType;
    }

    public void setMainSourceType(int mainSourceType) {
        this.mainSourceType = mainSourceType;
    }

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }

    public double getDiscountsTotal() {
        return discountsTotal;
    }

    public void setDiscountsTotal(double discountsTotal) {
        this.discountsTotal = discountsTotal;
    }

    public double getMembershipDiscount() {
        return membershipDiscount;
    }

    public void setMembershipDiscount(double membershipDiscount) {
        this.membershipDiscount = membershipDiscount;
    }

    public int getIsMembership() {
        return isMembership;
    }

    public void setIsMembership(int isMembership) {
        this.isMembership = isMembership;
    }

    public double getVipEquity() {
        return vipEquity;
    }

    public void setVipEquity(double vipEquity) {
        this.vipEquity = vipEquity;
    }

    /**
     * 赠送金额
     */
    private double specialMoney;
    /**
     * 赠送或退菜金额
     */
    private double giftReturnMoney;
    /**
     * 实付金额
     */
    private double paidUpAmount;
    /**
     * 订单二维码
     */
    private String qrCodeStr;

    public double getSpecialMoneyKoubei() {
        return specialMoneyKoubei;
    }

    public void setSpecialMoneyKoubei(double specialMoneyKoubei) {
        this.specialMoneyKoubei = specialMoneyKoubei;
    }

    /**
     * 口碑券赠送价格
     */
    private double specialMoneyKoubei;

    public double getPackChargeMoney() {
        return packChargeMoney;
    }

    public void setPackChargeMoney(double packChargeMoney) {
        this.packChargeMoney = packChargeMoney;
    }

    /**
     * 开票状态
     */
    private int invoiceState;

    /**
     * No code values for invoiceState are defined in this class, and an unset order reports 0.
     */
    public int getInvoiceState() {
        return invoiceState;
    }

    public void setInvoiceState(int invoiceState) {
        this.invoiceState = invoiceState;
    }

    public List<PayWayVo> getPayWayVos() {
        return payWayVos;
    }

    public void setPayWayVos(List<PayWayVo> payWayVos) {
        this.payWayVos = payWayVos;
    }

    /**
     * 是否多笔支付(0表示否，1表示是）
     */
    private int fenBiType;

    /**
     * The note documents only 0 and 1, and nothing here ties this flag to payWayDetail. A 1 with a
     * null or empty list, or a 0 with entries present, is not rejected.
     */
    public int getFenBiType() {
        return fenBiType;
    }

    public void setFenBiType(int fenBiType) {
        this.fenBiType = fenBiType;
    }

    /**
     * 分笔支付信息列表
     */
    private List<PayWayBean> payWayDetail;

    public List<PayWayBean> getPayWayDetail() {
        return payWayDetail;
    }

    public void setPayWayDetail(List<PayWayBean> payWayDetail) {
        this.payWayDetail = payWayDetail;
    }

    /**
     * These are discount records. Their preferentialMoney values are not summed into
     * discountsTotal, memberAllMoney or the other discount totals by this class, so keep those
     * totals in step when editing either side.
     */
    private List<PreferentialDetail> preferentialList;

    public List<PreferentialDetail> getPreferentialList() {
        return preferentialList;
    }

    public void setPreferentialList(List<PreferentialDetail> preferentialList) {
        this.preferentialList = preferentialList;
    }

    public void setReverseNumber(int reverseNumber) {
        this.reverseNumber = reverseNumber;
    }

    public int getReverseNumber() {
        return reverseNumber;
    }

    /**
     * Under bean naming, isHangUp and setHangUp define a property named hangUp, not isHangUp. JSON
     * read or written through these accessors with Jackson's default naming therefore uses the key
     * hangUp.
     */
    public boolean isHangUp() {
        return isHangUp;
    }

    /**
     * No this. is needed because the parameter hangUp and the field isHangUp have different names.
     */
    public void setHangUp(boolean hangUp) {
        isHangUp = hangUp;
    }
}
