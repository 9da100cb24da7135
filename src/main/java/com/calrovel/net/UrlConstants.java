package com.calrovel.net;

/**
 * 网络连接
 */
public class UrlConstants {

  /**
   * Default base URL; its trailing slash is what lets a path like "order/findOrder" be appended
   * directly. Because it is non-final, Java reads the current value on each use, so requests built
   * after a reassignment go to the new host while earlier ones are unaffected.
   */
  public static String DOMAIN = "https://api.backend.example/";
  /**
   * Second base URL in the same form as DOMAIN, also non-final and ending in a slash, so the same
   * relative paths can be appended to it unchanged.
   */
  public static String SECOND_DOMAIN = "https://alt.backend.example/";
  public static final String RECHARGES = "https://pos.backend.example";

  /**
   * 注册
   */
  public static final String REGISTER_MERCHANT = "merchant/registerMerchant";


  /**
   * 注册
   */
  public static final String REGISTER_EXPANDER = "expander/registerExpander";

  /**
   * 授权注册
   */
  public static final String EMPOWER_REGISTER_MERCHANT = "merchant/empowerRegisterMerchant";

  /**
   *获取授权信息
   * */
  public static final String UNWRAP_DEVICEINFO = "merchant/unwrapDeviceInfo";
  /**
   *获取授权信息
   * */
  public static final String UNWRAP_IMITATE_DEVICEINFO = "merchant/unwrapImitateDeviceInfo";
  /**
   * 验证码
   */
  public static final String IDENTIFYING_CODE = "sms/sendSmsCode";

  /**
   * 验证验证码是否正确
   * */
  public static final String VERIFICATION_SMSCODE = "sms/verificationSmsCode";


  /**
   * 获取商户信息
   * */
  public static final String GET_MEITURAN_MERCHANTINFO ="merchant/getMeituranMerchantInfo";

  /**
   * 登录
   */
  public static final String LOGIN = "login/login";

  /**
   * 更新商户号
   * */
  public static final String UPDATE_HZMERCHANT_ID = "restaurantDevice/updateHzMerchantId";

  /**
   * 常见问题首页
   */
  public static final String INDEX_FAQ = "system/indexFaq";

  /**
   * 校验交班
   */
  public static final String VALIDATE_SHIFT = "system/validateShift";

  /**
   * 修改换班时间
   */
  public static final String EDIT_SHIFT_TIME = "system/editShiftTime";

  /**
   * 常见问题详情
   */
  public static final String INFO_FAQ = "system/infoFaq";

  /**
   * 剩余使用期限
   */
  public static final String SURPLUS_LIFE = "system/surplusLife";

  /**
   * 提交反馈问题
   */
  public static final String FEED_BACK = "system/feedBack";

  /**
   * 问答列表
   */
  public static final String LIST_FAQ = "system/listFaq";

  /**
   * 查询签名密钥
   */
  public static final String QUERY_SIGN_KEY = "meituanAuth/querySignKey";

  /**
   * 卡券验证
   */

  public static final String COUPON_VALIDATE = "meituanAuth/validateCoupon";

  /**
   *排队
   * */
  public static final String LINE_GETALL = "lineup/getAll";

  /**
   * The lineup routes share the "lineup/" segment with LINE_GETALL; each names its action only in
   * the last segment.
   */
  public static final String LINE_CLEAR = "lineup/clear";

  public static final String LINE_ASK = "lineup/ask";

  /**
   * LINE_ADD and LINE_SUB work on the same lineup resource and differ only in the final segment,
   * "add" against "sub".
   */
  public static final String LINE_ADD = "lineup/add";

  public static final String LINE_SUB = "lineup/sub";

  /**
   * 卡券金额
   */

  public static final String COUPON_AMOUNT = "meituanAuth/couponAmount";

  /**
   * 卡券撤销
   */

  public static final String COUPON_CANCEL = "meituanAuth/cancelCoupon";

  /**
   * 授权验证
   */

  public static final String AUTHORITY_VALIDATE ="meituanAuth/authorityValidate";
  /**
   * 获取商品列表
   */
  public static final String GET_FOOD_LIST = "food/getFoodList";

  /**
   * 获取价格列表
   */
  public static final String GET_PRICE_LIST = "price/getPriceList";

  /**
   * 商品列表
   */
  public static final String QUERY_FOODLIST = " food/queryFoodList";

  /**
   * 查询单个商品信息
   */
  public static final String QUERY_ONE_FOOD = " food/queryOneFood";

  /**
   * 清空商品
   */
  public static final String CLEAR_FOOD ="food/clearFood";

  /**
   * 换班
   * 退出
   */
  public static final String LOGINOUT = "login/loginOut";

  /**
   * 查询订单列表
   */
  public static final String FIND_ORDER = "order/findOrder";

  /**
   * 校验该号牌是否正在使用
   */
  public static final String ORDER_DESK = "order/findOrderByDeskId";

  /**
   * 判断是否可以使用该桌号支付
   */
  public static final String ORDER_CANPAY = "order/canToPay";

  /**
   * 支付完成后获取支付结果
   */
  public static final String ORDER_PAYEND= "order/payEnd";

  /**
   * 查询未读订单
   */
  public static final String GET_NO_READ_ORDER_INFO = "order/getNotReadOrderInfo";

  /**
   * 修改订单状态
   */
  public static final String UPDATE_ORDER_STATUS  = "order/updateOrderStatus";

  /**
   * 获取未支付的餐桌
   */
  public static final String GET_NOT_PAY_DESK ="order/getNotPayDesk";
  /**
   * 查询订单列表
   */
  public static final String SEARCH_ORDER  = "order/searchOrderMainList";

  /**
   * 查询餐桌类型列表
   */
  public static final String SEARCH_DESK_TYPE_LIST = "deskType/searchDeskTypeList";



  /**
   * 取消已支付订单
   */
  public static final String CANCEL_PAID_ORDER = "order/cancelPaidOrder";

  /**
   * 查询退货单
   */
  public static final String QUERY_GIFT_RETURN = "order/queryGiftReturn";

  /**
   * 查询收银的退货单
   */
  public static final String QUERY_CASHIER_GIFT_RETURN = "order/queryCashierGiftReturn";

  /**
   * 查询所有人的退货单
   */
  public static final String QUERY_ALL_GIFT_RETURN = "order/queryAllGiftReturn";

  /**
   * 获取订单收款列表
   */
  public static final String GET_ORDER_COLLECT_MONEY_LIST = "order/getOrderCollectMoneyListPage";

  /**
   * 查询订单汇总
   */
  public static final String FIND_ORDER_COLLECT = "order/findOrderCollect";
  /**
   * 退货前取值
   */
  public static final String BEFORE_GIFT_RETURN_VALUATION_NEW = "order/beforeGiftReturnValuationNew";
  /**
   * 可退取值
   */
  public static final String GIFT_RETURN_VALUATION = "order/giftReturnValuations";
  /**
   * A separate route from GIFT_RETURN_VALUATION, whose path ends in the plural
   * "giftReturnValuations"; the constant chosen decides which server route is hit, so the two are
   * not interchangeable.
   */
  public static final String GIFT_RETURN_VALUATION_NEW = "order/giftReturnValuationNew";

  /**
   * 确认订单
   */
  public static final String AFFIRM_ORDERS = "order/affirmOrderMains";

  /**
   * 退回订单明细
   */
  public static final String UPDATE_ORDERS = "order/returnOrderDetails";

  /**
   * 更新商家信息设置
   */
  public static final String UPDATE_RESTAURANT_INFO_SET = "restaurantSet/updateRestaurantInfoSet";

  /**
   * 合并订单
   */
  public static final String ORDER_MERGE = "order/mergeOrderMain";

  /**
   * 设置分币类型
   */
  public static final String SET_FENBI = "order/setFenBiType";
  /**
   * 存储分币的被选中的人金额
   */
  public static final String SAVE_FENBI = "order/saveFenBiOrderInfo";
  /**
   * 查询分币状态
   */
  public static final String FENBI_STATUS = "order/getFenBiOrderStatus";

  /**
   * 查询分币信息
   */
  public static final String FENBI_INFO = "order/getFenBiOrderInfo";
  /**
   * 更新订单读取信息
   */
  public static final String UPDATE_ORDER_READ  = "order/updateOrderRead";
  /**
   * 获取电子发票URL接口
   */
  public static final String GET_ELECTRONIC_INVOICEURL = "invoice/getElectronicInvoiceUrl";
  /**
   * 获取小票的URL接口
   */
  public static final String GET_PAGER_INVOICEURL= "invoice/getPagerInvoiceUrl";

  /**
   * 申请电子发票
   */
  public static final String ELECTRONIC_INVOICE = "invoice/apply";

  /**
   * 充值支付信息
   */
  public static final String RECHARGE_AUTH = "merchant/pricePayInfo";

  /**
   * 商户充值记录
   */
  public static final String GET_RECHARGES = "restaurantPayDetail/searchRestaurantPayDetailList";

  /**
   * 版本更新日志列表
   */
  public static final String GET_UPDATE_LOG = "updateLog/getUpdateLogList";

  /**
   * 获取最新日志版本
   */
  public static final String GET_UPDATE_LOG_VERSION = "updateLog/getUpdateLogVersion";

  /**
   * 银联扫码支付
   */
  public static final String YLYD_SWEEP = "pay/unionPay/sweep";

  /**
   * 获取 打印机信息
   */
  public static final String GET_RESTAURANT_PRINTER_LIST = "restaurantPrinter/getRestaurantPrinterList";
  /**
   * 添加订单明细
   */
  public static final String ORDER_ADDORDER_DETAIL = "order/addOrderDetail";

  /**
   * 查询服务日志
   */
  public static final String GET_SERVER_LOG_LIST = "restaurantServerLog/getServerLogList";

  /**
   * 获取餐桌区域
   */
  public static final String DESK_AREA = "desk/searchDeskArea";

  /**
   * 网络获取餐桌
   */
  public static final String DESK_DESK = "desk/searchDesk";

  /**
   * 获取餐桌列表
   */
  public static final String DESK_SEARCH_DESK_LIST = "desk/searchDeskList";

  /**
   * 分页获取餐桌列表
   */
  public static final String DESK_SEARCH_DESK_LIST_PAGE = "desk/searchDeskListPage";

  /**
   * 清除点餐
   */
  public static final String DESK_CLEAR = "desk/clear";

  /**
   * 确认账单
   */
  public static final String ORDER_SUMMARY = "order/orderSummaryNew";

  /**
   * 查询订单是否支付成功
   */
  public static final String ORDER_QUERY = "order/orderPayStatus";



  /**
   * Recharge paths sit under "pay/recharge/" with one final segment per wallet, apart from the
   * sweep and brushCard payment paths below, which live under "pay/ali/" and "wechat/".
   */
  public static final String WX_RECHARGE = "pay/recharge/wechat";
  public static final String ALIPAY_RECHARGE = "pay/recharge/ali";


  /**
   * 支付宝扫码
   */
  public static final String AL_SWEEP = "pay/ali/sweep";
  /**
   * 支付宝
   */
  public static final String AL_BRUSHCARD = "pay/ali/brushCard";
  /**
   * 微信
   */
  public static final String WX_SWEEP = "wechat/wechatPay/sweep";

  /**
   * 微信接口回调
   */
  public static final String WECHAT_BRUSH_PAY_CALL_BACK  = "wechat/wechatBrushPay/callBack";

  /**
   * 统计服务日志
   */

  public static final String ELSTAT_SERVER_LOG = "restaurantServerLog/elstatServerLog";

  /**
   * POS支付回调
   */
  public static final String ALL_POSPAY_CALLBACK = "allPosPay/callBack";

  /**
   * POS支付
   */
  public static final String ALL_POSPAY_POSPAY = "allPosPay/posPay";

  /**
   * 现金支付
   */
  public static final String CASH_PAY = "cashPay/cashPayment";
  /**
   * 入台
   */
  public static final String ORDER_ADD_ORDER_MAIN    = "order/addOrderMain";

  /**
   * 获取订单信息
   */
  public static final String GET_ORDERMAIN_INFO  = "order/getOrderMainInfo";

  /**
   * 修改呼叫
   */
  public static final String MODIFY_CALL_ORDER = "order/modify/callOrder";
  /**
   * 手动点打印
   */
  public static final String MANUAL_OPERATION_PRINT = "order/manualOperationPrint";
  /**
   * 查询呼叫信息
   */

  public static final String CALL_ORDER_LIST = "order/callOrder/list";

  /**
   * 取消订单
   */
  public static final String CANCEL_ORDER = "order/cancelOrder";

  /**
   * 获取POS小程序码
   */
  public static final String SMALLCODE = "restaurant/getposqrcode";

  /**
   * 获取订单列表
   */
  public static final String GET_ORDER      = "order/getOrderMainList";


  /**
   *二维码列表
   * */
  public static final String SEARCH_QRCODE_LIST = "qrcode/searchQrcodeList";

  /**
   * 二维码
   */
  public static final String QRCODE  = "";

  /**
   * 地区
   * */
  public static final String REGION_CONTROLLER = "regionController/";

  /**
   * 注册页入口统计
   * */
  public static final String ENTRY_REGISTER_COUNT = "statistics/registerPage";



  /**
   * 首次进入页面统计
   * */
  public static final String FIRST_ENTRY_COUNT = "statistics/firstEntry";


  //--------------------------------------------------------------------
  // FY支付
  //--------------------------------------------------------------------
  public static final String FY_WECHAT = "fypay/pos/wechat";

  /**
   * The FY POS paths share the "fypay/pos/" prefix and differ by wallet in the last segment.
   */
  public static final String FY_ALI = "fypay/pos/ali";
  /**
   * FY_MCH_WX_CODE and FY_MCH_ALI_CODE follow the same wallet split as FY_WECHAT and FY_ALI, under
   * different final segments.
   */
  public static final String FY_MCH_WX_CODE = "fypay/pos/mchWxCode";

  public static final String FY_MCH_ALI_CODE = "fypay/pos/mchAliCode";

  /**
   * 查流水
   */
  public static final String FY_QUERY_ORDER = "fypay/pos/fyQueryOrder";

  /**
   * Unlike the "fypay/pos/" paths, FY_SAVE, FY_QUERY and FY_Refund begin with a slash and live
   * under "/manager/usercenter/"; appended to DOMAIN, which ends in "/", the result holds "//", so
   * a single separator needs a base without a trailing slash, such as RECHARGES.
   */
  public static final String FY_SAVE = "/manager/usercenter/fy/save";

  public static final String FY_QUERY = "/manager/usercenter/fy/query";

  /**
   * The field name mixes case, unlike its neighbours, and callers must use it exactly as written.
   */
  public static final String FY_Refund = "/manager/usercenter/fy/refund";
  //--------------------------------------------------------------------
  // 兴业
  //--------------------------------------------------------------------
  public static final String XY_WECHAT = "industrial/pos/wechat";

  /**
   * This group's paths share "industrial/pos/" and, like the fypay POS paths, have no leading
   * slash, so they append straight to DOMAIN or SECOND_DOMAIN.
   */
  public static final String XY_ALI = "industrial/pos/ali";

  /**
   * The last segment is all lower case ("queryorder"), unlike the "fyQueryOrder" of
   * FY_QUERY_ORDER, and must be kept exactly as spelled.
   */
  public static final String XY_QUERY_ORDER = "industrial/pos/queryorder";

  public static final String XY_SWEEP_CODE = "industrial/pos/sweepcode";
  //--------------------------------------------------------------------
  // LTF支付
  //--------------------------------------------------------------------
  public static final String LTF_PAY = "manager/usercenter/ltfpay";

  /**
   * The LTF paths have no leading slash, although they share the "manager/usercenter/" segment
   * with the FY paths above, which do have one; the query route extends LTF_PAY by one segment,
   * "/query".
   */
  public static final String LTF_PAY_QUERY = "manager/usercenter/ltfpay/query";

  //--------------------------------------------------------------------
  // 会员通用
  //--------------------------------------------------------------------
  public static final String POS_DEDUCT = "/user/vip/pos/deduct";

  /**
   * The member paths all start with "/user/vip/pos/" and a leading slash, so the same base-joining
   * rule as for FY_SAVE applies.
   */
  public static final String POS_LIST = "/user/vip/pos/list";

  /**
   * The query route ends in "select", not "query".
   */
  public static final String POS_QUERY = "/user/vip/pos/select";

  public static final String POS_STATISTICS = "/user/vip/pos/statistics";

  //--------------------------------------------------------------------
  // 卡券通用
  //--------------------------------------------------------------------
  public static final String VOUCHER_DEDUCT = "/voucheractivity/pos/deduct";

  /**
   * The voucher routes mirror the member routes, with deduct, list and statistics under a
   * slash-led "/voucheractivity/pos/" prefix.
   */
  public static final String VOUCHER_LIST = "/voucheractivity/pos/list";

  public static final String VOUCHER_STATISTICS = "/voucheractivity/pos/statistics";

  //--------------------------------------------------------------------
  // 卡
  //--------------------------------------------------------------------
  public static final String QY_CARD_GET = "card/get";

  /**
   * The card routes have no leading slash; QY_CARD_GET and QY_CARD_PAY differ only in the final
   * segment after "card/".
   */
  public static final String QY_CARD_PAY = "card/pay";
}
