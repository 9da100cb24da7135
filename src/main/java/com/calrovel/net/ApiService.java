/*
 * Declares the Retrofit HTTP interface that a restaurant point-of-sale client uses to reach its
 * backend for desks, orders, queue numbers, printers, coupons, payments through several providers,
 * split payments, invoices, registration, login and shift checks. Each method maps to a relative
 * path, resolved against the base URL of the Retrofit instance that builds it. No argument is a
 * body, so every value goes into the URL query string, even on POST. The Map named header that
 * most methods take is bound with @QueryMap, so its entries are also appended as query parameters
 * rather than sent as HTTP headers; this makes it the shared carrier of caller identity. All
 * methods but two return an RxJava 1 Observable of BaseResponse with a typed payload, while
 * createQRCode and getSmallCode return the raw ResponseBody.
 */
package com.calrovel.net;

import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.response.bean.FenBiInfo;
import com.ixdenex.wangwang.response.bean.FenBiStatus;
import com.ixdenex.wangwang.response.bean.FoodOneData;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnNewModel;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.bean1.DeskArea;
import com.ixdenex.wangwang.response.bean1.DeskList;
import com.ixdenex.wangwang.response.bean1.QueryOrder;
import com.ixdenex.wangwang.response.bean1.RechargeBean;
import com.ixdenex.wangwang.response.data.AreasData;
import com.ixdenex.wangwang.response.data.CalculatedTotalPriceData;
import com.ixdenex.wangwang.response.data.CardGetData;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.response.data.DeskData;
import com.ixdenex.wangwang.response.data.DeskListData;
import com.ixdenex.wangwang.response.data.FindOrderByNoData;
import com.ixdenex.wangwang.response.data.FoodData;
import com.ixdenex.wangwang.response.data.FyQrPayData;
import com.ixdenex.wangwang.response.data.FyScanPayData;
import com.ixdenex.wangwang.response.data.GiftReturnData;
import com.ixdenex.wangwang.response.data.GiftValuationData;
import com.ixdenex.wangwang.response.data.HistoryCollectData;
import com.ixdenex.wangwang.response.data.ImitateUserData;
import com.ixdenex.wangwang.response.data.IndexFaqData;
import com.ixdenex.wangwang.response.data.InfoFaqData;
import com.ixdenex.wangwang.response.data.InvoiceUrlData;
import com.ixdenex.wangwang.response.data.LineData;
import com.ixdenex.wangwang.response.data.LoginData;
import com.ixdenex.wangwang.response.data.MTCouponCheckData;
import com.ixdenex.wangwang.response.data.MTCouponData;
import com.ixdenex.wangwang.response.data.MeituranMerchantInfo;
import com.ixdenex.wangwang.response.data.MonthData;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderMainData;
import com.ixdenex.wangwang.response.data.OrderMainData4New;
import com.ixdenex.wangwang.response.data.OrderMainData4Print;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;
import com.ixdenex.wangwang.response.data.PrinterInfosData;
import com.ixdenex.wangwang.response.data.QRCodeData;
import com.ixdenex.wangwang.response.data.RechargeDetailData;
import com.ixdenex.wangwang.response.data.ServerCountData;
import com.ixdenex.wangwang.response.data.ServiceLogData;
import com.ixdenex.wangwang.response.data.ShiftData;
import com.ixdenex.wangwang.response.data.UpdateData;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;
import com.ixdenex.wangwang.response.data.XyPayData;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {
    /**
     * 生成二维码消费记录
     *
     * @param qrcodeId
     * @param header
     */
    @POST("qrcodePrint/addQrcodePrintRecord")
    Observable<BaseResponse> addQrcodePrintRecord(@Query("qrcodeId") long qrcodeId, @QueryMap Map<String, String> header);

    /**
     * (支付宝)请求得到二维码地址
     *
     * @param payOrderType
     * @param outTradeNo
     * @param subject
     * @param fbMoney
     * @param header
     */
    @POST("pay/ali/sweep")
    Observable<BaseResponse<String>> alQrcodeOrderPay(@Query("outTradeNo") String outTradeNo, @Query("payOrderType") String payOrderType,
                                                      @Query("paySource") String paySource, @Query("subject") String subject, @Query("fbMoney") String fbMoney,
                                                      @QueryMap Map<String, String> header);

    /**
     * Sends the same POST to pay/ali/sweep with the same query keys as alQrcodeOrderPay, so for
     * equal arguments the server receives identical requests. Any difference between the two kinds
     * of payment has to travel in the payOrderType, paySource or subject values the caller passes.
     */
    @POST("pay/ali/sweep")
    Observable<BaseResponse<String>> alQrcodeFreeRegularPay(@Query("outTradeNo") String outTradeNo, @Query("payOrderType") String payOrderType,
                                                            @Query("paySource") String paySource, @Query("subject") String subject, @Query("fbMoney") String fbMoney,
                                                            @QueryMap Map<String, String> header);

    /**
     * 餐台
     *
     * @param pageIndex
     * @param pageSize
     */
    @POST("desk/searchDeskList")
    Observable<BaseResponse<DeskData>> getDeskList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                   @QueryMap Map<String, String> header);

    /**
     * 账单汇总
     *
     * @param payOrderType
     * @param cashierId
     * @param startDateStr
     * @param endDateStr
     * @param header
     */
    @POST("order/orderSummaryNew")
    Observable<BaseResponse<OrderSummaryData>> orderSummary(@Query("cashierId") int payOrderType, @Query("startDateStr") String cashierId,
                                                            @Query("endDateStr") String startDateStr, @Query("orderSourceStr") String endDateStr,
                                                            @QueryMap Map<String, String> header);

    /**
     * 生成简单二维码
     */
    @GET(".")
    Observable<ResponseBody> createQRCode();

    /**
     * 查询餐台
     */
    @GET("desk/searchDesk")
    Observable<BaseResponse<DeskList>> getDesk(@QueryMap Map<String, String> header);

    /**
     * 饭卡支付订单
     *
     * @param eePay
     * @param vipCardNo
     * @param vipCardPayNo
     * @param money
     * @param payOrderType
     * @param openId
     * @param eeCode
     * @param header
     */
    @POST("card/pay")
    Observable<BaseResponse<CardPayData>> qyCardPay(@Query("eePay") int eePay, @Query("vipCardNo") String vipCardNo,
                                                    @Query("vipCardPayNo") String vipCardPayNo, @Query("outTradeNo") String money,
                                                    @Query("payOrderType") String payOrderType,
                                                    @Query("openId") String openId, @Query("eeCode") String eeCode,
                                                    @QueryMap Map<String, String> header);

    /**
     * 饭卡pos查询
     *
     * @param vipId
     * @param money
     */
    @GET("card/get")
    Observable<BaseResponse<CardGetData>> qyCardGet(@Query("vipId") String vipId, @Query("fbMoney") double money);


    /**
     * 查询打印机列表
     *
     * @param header
     */
    @GET("restaurantPrinter/getRestaurantPrinterList")
    Observable<BaseResponse<List<PrinterInfosData>>> getRestaurantPrinterList(@QueryMap Map<String, String> header,
                                                                              @Query("machineType") int machineType);


    /**
     * 发送验证码
     *
     * @param phone
     * @param userType
     * @param codeType
     */
    @POST("sms/sendSmsCode")
    Observable<BaseResponse> getIdentifyingCode(@Query("phone") String phone,
                                                @Query("userType") int userType,
                                                @Query("codeType") int codeType);

    /**
     * Checks a code that sms/sendSmsCode delivered. The parameter names do not line up with the
     * keys: the third argument is sent as userType and the fourth as codeType, so pass them in the
     * same order that getIdentifyingCode takes them. Only the BaseResponse status comes back, with
     * no payload.
     */
    @POST("sms/verificationSmsCode")
    Observable<BaseResponse> verificationSmsCode(@Query("phone") String phone,
                                                 @Query("smsCode") int smsCode,
                                                 @Query("userType") int codeType,
                                                 @Query("codeType") int id);

    /**
     * Registers an expander from one flat query string and reads a UserNumAndPwd. The keys differ
     * from the parameter names: provinceCode, cityCode and countyCode go out as provinceId, cityId
     * and areaId, defispattern is sent as expanderPhone, userName as expanderName and pass as
     * identifyingCode. No header map is taken, so the request carries only the agentId and
     * deviceId given here.
     */
    @POST("expander/registerExpander")
    Observable<BaseResponse<UserNumAndPwd>> registerExpander(@Query("agentId") String agentId,
                                                             @Query("provinceId") int provinceCode,
                                                             @Query("cityId") int cityCode,
                                                             @Query("areaId") int countyCode,
                                                             @Query("detailAddress") String address,
                                                             @Query("expanderName") String userName,
                                                             @Query("expanderPhone") String defispattern,
                                                             @Query("expanderSource") int expanderSource,
                                                             @Query("expanderStatus") int expanderStatus,
                                                             @Query("identifyingCode") int pass,
                                                             @Query("deviceId") String deviceId);

    /**
     * 注册商户
     *
     * @param newMerchant
     */
    @POST("merchant/registerMerchant")
    Observable<BaseResponse<UserNumAndPwd>> registerMerchant(@QueryMap Map<String, Object> newMerchant);

    /**
     * 美团商户信息
     *
     * @param metaStrs
     * @param synchTakeOut
     */
    @POST("merchant/empowerRegisterMerchant")
    Observable<BaseResponse<UserNumAndPwd>> sendMtMerchantInfo(@Query("merchantInfo") String metaStrs,
                                                               @Query("synchTakeOut") int synchTakeOut, @QueryMap Map<String, String> header);
    /**
     * 账单
     *
     * @param payType
     * @param noPayType
     * @param sortType
     * @param pageIndex
     * @param pageSize
     */
    @POST("order/getOrderMainList")
    Observable<BaseResponse<List<OrderMain>>> findOrders(@Query("payType") int payType, @Query("notPayType") int noPayType,
                                                         @Query("sortType") int sortType, @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize, @QueryMap Map<String, String> header);

    /**
     * pos登录
     *
     * @param merchantCode
     * @param restaurantCode
     * @param deviceSerialNumber
     * @param systemCode
     * @param deviceVersion
     */
    @POST("login/login")
    Observable<BaseResponse<LoginData>> login(@Query("userName") String merchantCode, @Query("password") String restaurantCode,
                                              @Query("deviceId") String deviceSerialNumber, @Query("regId") String systemCode,
                                              @Query("simulateLogin") String deviceVersion);

    /**
     * Takes nothing but the header map, so the server can only tell which session to end from the
     * entries in it; an empty map sends a bare POST.
     */
    @POST("login/loginOut")
    Observable<BaseResponse> loginOut(@QueryMap Map<String, String> header);

    /**
     * 根据搜索类型查询订单
     *
     * @param payType
     * @param noPayType
     * @param sortType
     * @param searchType
     * @param keyWord
     */
    @POST("order/searchOrderMainList")
    Observable<BaseResponse<List<OrderMain>>> findOrdersByNoOrDesk(@Query("payType") int payType,
                                                                   @Query("notPayType") int noPayType, @Query("sortType") int sortType,
                                                                   @Query("searchType") int searchType, @Query("searchValue") String keyWord,
                                                                   @QueryMap Map<String, String> header);

    /**
     * 生成关联订单
     */
    @POST("order/mergeOrderMain")
    Observable<BaseResponse<OrderMainData>> mergeOrder(@Query("orderMainIds") String mainIds, @QueryMap Map<String, String> header);

    /**
     * 查询菜品
     *
     * @param header
     */
    @POST(" food/queryFoodList")
    Observable<BaseResponse<FoodData>> getAllFoods(@QueryMap Map<String, String> header);


    /**
     * 通过菜品的id获得菜品
     * @param foodID
     */
    @POST(" food/queryOneFood")
    Observable<BaseResponse<FoodOneData>> getOneFood(@Query("foodId") long foodID, @QueryMap Map<String, String> header);

    /**
     * 排队等位
     */
    @POST("lineup/add")
    Observable<BaseResponse<LineData>> addLine(@Query("deskTypeId") int deskTypeId, @QueryMap Map<String, String> header);

    /**
     * 取消排队等位
     *
     * @param pass
     * @param id
     * @param header
     */
    @POST("lineup/sub")
    Observable<BaseResponse<LineData>> subLine(@Query("deskTypeId") int deskTypeId, @Query("ipass") boolean pass, @Query("num") String id,
                                               @QueryMap Map<String, String> header);

    /**
     * 叫号
     *
     * @param deskTypeId
     * @param header
     */
    @POST("lineup/ask")
    Observable<BaseResponse<String>> ask(@Query("deskTypeId") int deskTypeId, @QueryMap Map<String, String> header);

    /**
     * 清除所有排队
     *
     * @param header
     */
    @POST("lineup/clear")
    Observable<BaseResponse> clear(@QueryMap Map<String, String> header);

    /**
     * 获取所有等位
     *
     * @param header
     */
    @POST("lineup/getAll")
    Observable<BaseResponse<LineData>> getAllLine(@QueryMap Map<String, String> header);

    /**
     * （order/getNotReadOrderInfo）
     *接口地址	order/getNotReadOrderInfo
     */
    @GET("order/getNotReadOrderInfo")
    Observable<BaseResponse<OrderNoReadFormData>> getNoReadOrderInfo(@Query("merchantId") String merchantId ,
                                                                     @Query("restaurantId") String restaurantId,
                                                                     @Query("userId")String userId);

    /**
     * （order/updateOrderRead）
     *接口地址	order/updateOrderRead
     */
    @GET("order/updateOrderRead")
    Observable<BaseResponse> updateOrderRead(@Query("merchantId")String merchantId,
                                             @Query("restaurantId")String restaurantId ,
                                             @Query("userId") String userId,
                                             @Query("orderIds") String orderIds);

    /**
     * 查询餐台区域
     */

    @GET("desk/searchDeskArea")
    Observable<BaseResponse<DeskArea[]>> getArea(@QueryMap Map<String, String> header);



    /**
     * Returns an MTCouponData for the given couponCode. couponValidate and couponCancel below take
     * the same couponCode, so all three work on one code as the key.
     */
    @POST("meituanAuth/couponAmount")//查询是否可用
    Observable<BaseResponse<MTCouponData>> getCouponDetail(@Query("couponCode")String couponCode, @QueryMap Map<String, String> header);

    /**
     * Takes no arguments and no header map, so every call sends the identical GET and reads a
     * String payload.
     */
    @GET("meituanAuth/querySignKey")
    Observable<BaseResponse<String>> querySignKey();

    /**
     * This is one of three FAQ calls that send no header map. listFaq filters by a required
     * typeId, infoFaq fetches one entry by id, and indexFaq pages through entries.
     */
    @GET("system/listFaq")//查询常见问题
    Observable<BaseResponse<List<IndexFaqData>>> listFaq(@Query("typeId")int typeId);

    /**
     * The int id is always written into the query, so an id of 0 is sent as id=0 rather than left
     * out.
     */
    @GET("system/infoFaq")
    Observable<BaseResponse<InfoFaqData>> infoFaq(@Query("id")int id);

    /**
     * typeId is a boxed Integer, so passing null makes Retrofit drop that key, while page and
     * pageSize are primitives and are always sent. For example, indexFaq(null, 1, 20) sends only
     * page=1&pageSize=20.
     */
    @GET("system/indexFaq")
    Observable<BaseResponse<List<IndexFaqData>>> indexFaq(@Query("typeId")Integer typeId, @Query("page")int page, @Query("pageSize")int pageSize);

    /**
     * Sends only the coupon code and the header map. The result is read from the BaseResponse
     * status alone, with no payload.
     */
    @POST("meituanAuth/cancelCoupon")//取消抵用
    Observable<BaseResponse> couponCancel(@Query("couponCode")String couponCode ,
                                                  @QueryMap Map<String, String> header);

    /**
     * count is a primitive and is always sent alongside the coupon code and the header map. The
     * answer is read as an MTCouponCheckData.
     */
    @POST("meituanAuth/validateCoupon")//验证抵用
    Observable<BaseResponse<MTCouponCheckData>> couponValidate(@Query("couponCode")String couponCode ,@Query("count")int count,
                                                               @QueryMap Map<String, String> header);


    /*取消订单*/
    @GET("order/cancelOrder")
    Observable<BaseResponse<OrderMain>> cancelOrder(@Query("cancelReason") String cancelReason,
                                                    @Query("mainId") Integer orderMainId, @Query("auzStaffNo") String mtCardNo  ,
                                                    @Query("staffNo") String staffNo,@QueryMap Map<String, String> header);
    /*获取结账结果*/
    @GET("order/orderPayStatus")
    Observable<BaseResponse<QueryOrder>> queryPay(@QueryMap Map<String, String> header, @Query("orderId") int orderMainId);


    /**
     * The sortType key takes its value from the parameter named type. The payload is a list of
     * OrderMain, the same type that findOrders reads.
     */
    @POST("order/callOrder/list")
    Observable<BaseResponse<List<OrderMain>>> callOrderList(@Query("sortType")int type, @QueryMap Map<String, String> header);

    /**
     * The order is named by its int id under orderMainId, and the String parameter callOrderNo is
     * sent under the key orderNo.
     */
    @POST("order/modify/callOrder")
    Observable<BaseResponse> modifyCallOrder(@Query("orderMainId")int orderMainId ,@Query("orderNo") String callOrderNo, @QueryMap Map<String, String> header);


    /**
     * Uses the same GET desk/clear as ltfPayEnd below, but sends only mainDeskId, taken from the
     * parameter named type, and reads the payload as a list of OrderMain. ltfPayEnd also sends
     * restaurantId and reads no payload.
     */
    @GET("desk/clear")
    Observable<BaseResponse<List<OrderMain>>> clearOrderById(@QueryMap Map<String, String> header , @Query("mainDeskId")int type);

    /* 清台（结账完成后） */
    @GET("desk/clear")
    Observable<BaseResponse> ltfPayEnd(@QueryMap Map<String, String> header,
                                       @Query("mainDeskId") int mainDeskId,
                                       @Query("restaurantId") int restaurantId);

    /**
     * Takes the header map first and the desk id second, sending that id as mainDeskId. The result
     * is a list of OrderMain, the same payload type that clearOrderById reads.
     */
    @GET("order/findOrderByDeskId")
    Observable<BaseResponse<List<OrderMain>>> searchOrderById(@QueryMap Map<String, String> header , @Query("mainDeskId")int type);

    /**
     * Creates an order from one foodDetails string plus desk, guest count, remark and type flags,
     * all in the query string, so a long food list makes a long URL. isAfterMeal, mainGuests,
     * orderType and unitType are primitives and are always sent, while a null mainDesk or
     * mainRemark is dropped.
     */
    @POST("order/addOrderMain")
    Observable<BaseResponse<OrderMainData>> addOrderMain(@Query("foodDetails") String foodDetails,
                                                         @Query("isAfterMeal") int isAfterMeal, @Query("mainDesk") String mainDesk,
                                                         @Query("mainGuests") int mainGuests, @Query("mainRemark") String mainRemark, @Query("orderType") int orderType,
                                                         @Query("unitType") int unitType, @QueryMap Map<String, String> header);

    /**
     * Unlike addOrderMain, it names its target by orderMainId and sends no desk or type flags, so
     * it works on an order that already exists. It reads the same OrderMainData payload.
     */
    @POST("order/addOrderDetail")
    Observable<BaseResponse<OrderMainData>> addOrderDetail(@Query("foodDetails") String foodDetails,
                                                           @Query("mainGuests") int mainGuests, @Query("orderMainId") int orderMainId,
                                                           @Query("mainRemark") String mainRemark, @QueryMap Map<String, String> header);

    /**
     * Takes the same foodDetails and mainGuests pair as addOrderDetail, but no order id or desk.
     * It reads the total as a CalculatedTotalPriceData.
     */
    @POST("order/countMoney")
    Observable<BaseResponse<CalculatedTotalPriceData>> calculatedTotalPrice(@Query("foodDetails") String foodDetails,
                                                                            @Query("mainGuests") int mainGuests, @QueryMap Map<String, String> header);

    /**
     * Sends foodDetails, the ids of the details concerned, the desk both by name and by a long
     * mainDeskId, the guest count, the strings detailsStr and currentStr, a mainState and the
     * order id. It shares most keys with updateOrders below, and both read OrderMainData4New.
     */
    @POST("order/affirmOrderMains")
    Observable<BaseResponse<OrderMainData4New>> affirmOrders(@Query("foodDetails") String foodDetails,
                                                             @Query("orderDetailIds") String orderDetailIds, @Query("mainDesk") String mainDesk, @Query("mainDeskId") long mainDeskId,
                                                             @Query("mainGuests") int mainGuests, @Query("detailsStr") String detailsStr, @Query("currentStr") String currentStr,
                                                             @Query("mainState") int mainState, @Query("orderMainId") int orderMainId, @QueryMap Map<String, String> header);

    /**
     * Posts to order/returnOrderDetails with the same desk, detail and order keys as affirmOrders,
     * minus detailsStr, currentStr and mainState and plus mainRemark. The payload type is again
     * OrderMainData4New.
     */
    @POST("order/returnOrderDetails")
    Observable<BaseResponse<OrderMainData4New>> updateOrders(@Query("foodDetails") String foodDetails,
                                                             @Query("orderDetailIds") String orderDetailIds, @Query("mainDesk") String mainDesk, @Query("mainDeskId") long mainDeskId,
                                                             @Query("mainGuests") int mainGuests, @Query("orderMainId") int orderMainId,
                                                             @Query("mainRemark") String mainRemark, @QueryMap Map<String, String> header);

    /**
     * The header map comes first here, and consumptionQrcodeState is always sent as an int.
     */
    @POST("restaurantSet/updateRestaurantInfoSet")
    Observable<BaseResponse> updateRestaurantInfoSet(@QueryMap Map<String, String> header, @Query("consumptionQrcodeState") int consumptionQrcodeState);


    /**
     * Two overloads share order/findOrder, and this one sends no queryType key at all. Java picks
     * between them by argument count, so adding an int before the map switches to the overload
     * below.
     */
    @POST("order/findOrder")
    Observable<BaseResponse<FindOrderByNoData>> findOrderByNo(@Query("orderNo") String keyWord, @Query("sortType") int sortType,@QueryMap Map<String, String> headerMap);

    /**
     * Same as the overload above plus a primitive queryType, which is always sent. Use the shorter
     * overload when the server should see no queryType key.
     */
    @POST("order/findOrder")
    Observable<BaseResponse<FindOrderByNoData>> findOrderByNo(@Query("orderNo") String keyWord, @Query("sortType") int sortType, @Query("queryType")int queryType,@QueryMap Map<String, String> header);

    /**
     * Sends the detail ids and outTradeNo as Strings. The payload is an OrderMainData4Print, the
     * same type that getOrderMainInfo reads.
     */
    @POST("order/getWebAddDetailInfo")
    Observable<BaseResponse<OrderMainData4Print>>  getWebAddDetailInfo(@Query("orderDetailIds")String orderDetailIds,@Query("outTradeNo")String outTradeNo,@QueryMap Map<String, String> header);

    /**
     * The String argument fills the {areas} path segment, so one method reaches several endpoints
     * under regionController. For example, regionController("x", 5, map) posts to
     * regionController/x with parentId=5. Retrofit refuses a null path value, so provinces must be
     * non-null.
     */
    @POST("regionController/{areas}")//注册地区选择
    Observable<BaseResponse<AreasData>> regionController(@Path("areas") String provinces, @Query("parentId") int provinceId , @QueryMap Map<String, String> headerParams);



    /**
     * Takes no header map. The user is named by staffNo and userId, which are sent in the query
     * string next to the old and new password.
     */
    @POST("login/changePassword")//修改密码
    Observable<BaseResponse> changePassword(@Query("newPwd") String newPwd, @Query("oldPwd") String oldPwd,
                                            @Query("staffNo") String staffNO, @Query("userId") int userId);


    /**
     * Reads a ServerCountData using only the header map. getServerLogList below pages through the
     * entries.
     */
    @POST("restaurantServerLog/elstatServerLog")
    Observable<BaseResponse<ServerCountData>> getServerLogCount(@QueryMap Map<String, String> header);

    /**
     * pageIndex and pageSize are primitives and are always sent. The page comes back wrapped in a
     * ServiceLogData.
     */
    @POST("restaurantServerLog/getServerLogList")
    Observable<BaseResponse<ServiceLogData>> getServerLogList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize ,@QueryMap Map<String, String> header);

    /**
     * Confirms one entry by its int id, with the staff member given as the String
     * restaurantStaffId.
     */
    @POST("restaurantServer/confirmServer")
    Observable<BaseResponse> confirmServer(@Query("id") int  id, @Query("restaurantStaffId") String restaurantStaffId,
                                           @QueryMap Map<String, String> header);

    /**
     * The feedback text travels as feedBackContent in the URL, so its length is bounded by what a
     * query string can carry.
     */
    @POST("system/feedBack")
    Observable<BaseResponse> feedback(@Query("feedBackContent") String feedBack,
                                      @QueryMap Map<String, String> header);

    /**
     * Reads a list of MonthData with no input other than the header map.
     */
    @GET("price/getPriceList")
    Observable<BaseResponse<List<MonthData>>> getPriceList(@QueryMap Map<String, String> header);

    /**
     * Sends only a String id and no header map, and reads a RechargeBean.
     */
    @GET("merchant/pricePayInfo")
    Observable<BaseResponse<RechargeBean>> getRechargeAuth(@Query("id") String id);



    /**
     * 美团商户注册
     */
    @POST("merchant/getMeituranMerchantInfo")
    Observable<BaseResponse<MeituranMerchantInfo>> mtSnRegist(@QueryMap Map<String, String> header);

    /**
     * Takes only the header map, so any paging or filter the server applies can come only from the
     * entries in that map. It reads a RechargeDetailData.
     */
    @POST("restaurantPayDetail/searchRestaurantPayDetailList")
    Observable<BaseResponse<RechargeDetailData>> getRecharges(@QueryMap Map<String, String> header);

    /**
     * (微信)请求得到二维码地址
     *
     * @param header
     */
    @POST("wechat/wechatPay/sweep")
    Observable<BaseResponse<String>> wxQrcodeOrderPay(@Query("outTradeNo") String outTradeNo,
                                                      @Query("payOrderType") String payOrderType, @Query("paySource") String paySource,
                                                      @Query("subject") String subject, @Query("fbMoney") String fbMoney, @QueryMap Map<String, String> header);

    /**
     * (微信)
     *
     * @param header
     */
    @POST("wechat/wechatPay/sweep")
    Observable<BaseResponse<String>> wxQrcodeFreeRegularPay(@Query("outTradeNo") String outTradeNo,
                                                            @Query("payOrderType") String payOrderType, @Query("paySource") String paySource,
                                                            @Query("subject") String subject, @Query("fbMoney") String fbMoney,
                                                            @QueryMap Map<String, String> header);

    /**
     * Sends only the header map. The answer is the BaseResponse status, with no payload.
     */
    @POST("meituanAuth/authorityValidate")
    Observable<BaseResponse> mtCouponValidate(@QueryMap Map<String, String> header);

    /**
     * Unlike most payment calls here, it takes payOrderType as an int, so a caller holding it as a
     * String must parse it first. The payment is keyed by outTradeNo.
     */
    @POST("order/updateOrderStatus")
    Observable<BaseResponse> updateOrderStatus(@Query("payOrderType")int payOrderType,
                                               @Query("payType")String payType,
                                               @Query("outTradeNo")String outTradeNo,
                                               @QueryMap Map<String, String> header);


    /*  扫一扫  */
    @POST("wechat/wechatPay/brushCard")
    Observable<BaseResponse> wxSaoOrderPay( @Query("authCode") String authCode,
                                            @Query("outTradeNo") String outTradeNo,
                                            @Query("payOrderType") String payOrderType,
                                            @Query("paySource") String paySource,
                                            @Query("subject") String subject,
                                            @Query("fbMoney") String fbMoney,
                                            @QueryMap Map<String, String> header);

    /**
     * Posts back the result of a terminal payment. outTradeNo ties it to the order, while
     * payChannel, payType, orderSerialNumber and the txndetail string describe the transaction,
     * and payOrderType is an int. posPay below starts a payment for an outTradeNo of the same
     * kind.
     */
    @POST("allPosPay/callBack")
    Observable<BaseResponse> allPosPayCallBack(@Query("outTradeNo")String outTradeNo
            , @Query("payChannel")String payChannel
            , @Query("payOrderType")int payOrderType
            , @Query("payType")String payType
            , @Query("orderSerialNumber")String orderSerialNumber
            , @Query("txndetail")String txndetail, @QueryMap Map<String,String> header
    );

    /**
     * cashierId and orderType are always sent, and a null orderSource is dropped. The three
     * amounts payMoney, fbMoney and paidUpAmount are Strings, so they go out exactly as the caller
     * formats them; for example, "12.50" stays "12.50".
     */
    @POST("cashPay/cashPayment")
    Observable<BaseResponse> cashPay(@Query("cashierId") int id,
                                     @Query("orderSource") Long orderSource,
                                     @Query("outTradeNo") String outTradeNo,
                                     @Query("orderType") int orderType,
                                     @Query("payMoney") String payMoney,
                                     @Query("fbMoney") String fbMoney,
                                     @Query("paidUpAmount") String paidUpAmount,
                                     @QueryMap Map<String, String> header);


    /**
     * originalMoney and presentMoney are doubles, which Retrofit writes with Double.toString. So
     * 30 goes out as originalMoney=30.0, and ten million goes out as 1.0E7. wxpayRecharge below
     * takes the same keys and differs only in its path.
     */
    @POST("pay/recharge/ali")
    Observable<BaseResponse<String>> alipayRecharge(@Query("orderType") String orderType,
                                                    @Query("originalMoney") double originalMoney,
                                                    @Query("presentMoney") double presentMoney,
                                                    @Query("rechargeMonth") String rechargeMonth,
                                                    @Query("subject") String subject,
                                                    @QueryMap Map<String, String> header
    );

    /**
     * Uses the same query keys and types as alipayRecharge, posted to pay/recharge/wechat instead,
     * and reads a String payload.
     */
    @POST("pay/recharge/wechat")
    Observable<BaseResponse<String>> wxpayRecharge(@Query("orderType") String orderType,
                                                   @Query("originalMoney") double originalMoney,
                                                   @Query("presentMoney") double presentMoney,
                                                   @Query("rechargeMonth") String rechargeMonth,
                                                   @Query("subject") String subject,
                                                   @QueryMap Map<String, String> header
    );

    /**
     * Sends the customer's code as authCode to the same pay/ali/brushCard path as alSaoOrderPay
     * below, with identical keys including callType. For equal arguments the two requests are the
     * same.
     */
    @POST("pay/ali/brushCard")
    Observable<BaseResponse> alSaoFreeRegularPay(@Query("authCode") String authCode,
                                                 @Query("outTradeNo") String outTradeNo,
                                                 @Query("payOrderType") String payOrderType,
                                                 @Query("paySource") String paySource,
                                                 @Query("subject") String subject,
                                                 @Query("fbMoney") String fbMoney,
                                                 @Query("callType") int callType,
                                                 @QueryMap Map<String, String> header);

    /**
     * Has the same request shape as alSaoFreeRegularPay, and callType is always sent as an int.
     * Unlike the wechatPay brush-card calls, both of these variants carry callType.
     */
    @POST("pay/ali/brushCard")
    Observable<BaseResponse> alSaoOrderPay(@Query("authCode") String authCode,
                                           @Query("outTradeNo") String outTradeNo,
                                           @Query("payOrderType") String payOrderType,
                                           @Query("paySource") String paySource,
                                           @Query("subject") String subject,
                                           @Query("fbMoney") String fbMoney,
                                           @Query("callType") int callType,
                                           @QueryMap Map<String, String> header);


    /*
    WECHAT
     */
    @POST("wechat/wechatBrushPay/callBack")
    Observable<BaseResponse> wechatBrushPayCallBack(
            @Query("deviceId") String deviceId,
            @Query("merchantId") String merchantId,
            @Query("outTradeNo") String outTradeNo,
            @Query("payOrderType") int payOrderType);

    /**
     * Posts to wechat/wechatPay/brushCard with the same keys as wxSaoOrderPay. No callType is
     * sent, unlike the pay/ali brush-card pair.
     */
    @POST("wechat/wechatPay/brushCard")
    Observable<BaseResponse> wxSaoFreeRegularPay(@Query("authCode") String authCode,
                                                 @Query("outTradeNo") String outTradeNo,
                                                 @Query("payOrderType") String payOrderType,
                                                 @Query("paySource") String paySource,
                                                 @Query("subject") String subject,
                                                 @Query("fbMoney") String fbMoney,
                                                 @QueryMap Map<String, String> header);

    /**
     * Starts a payment on industrial/pos/ali and reads an XyPayData. xyWechat does the same on its
     * own path, sweepcode adds a scanned authCode, and queryorder looks the payment up again by
     * its outTradeNo.
     */
    @POST("industrial/pos/ali")
    Observable<BaseResponse<XyPayData>> xyALI(@Query("outTradeNo") String outTradeNo,
                                              @Query("payOrderType") String payOrderType,
                                              @Query("paySource") String paySource,
                                              @Query("subject") String subject,
                                              @Query("fbMoney") String fbMoney,
                                              @QueryMap Map<String, String> header);

    /**
     * A null orderSource is dropped, while payOrderType and paySource are ints and are always
     * sent. The argument named roundHalfUp is sent as fbMoney, payment as paySource, and
     * hd_merchantId and hd_terminalId as heiziMerchantId and terminalId.
     */
    @POST("pay/unionPay/sweep")
    Observable<BaseResponse<String>> ylQrcodePay(@Query("orderSource") Integer orderSource,
                                                 @Query("outTradeNo") String outTradeNo,
                                                 @Query("payOrderType") int payOrderType,
                                                 @Query("fbMoney") String roundHalfUp,
                                                 @Query("paySource")int payment,
                                                 @Query("heiziMerchantId") String hd_merchantId,
                                                 @Query("terminalId") String hd_terminalId,
                                                 @QueryMap Map<String, String> header);

    /**
     * Mirrors xyALI with identical keys and payload, posted to industrial/pos/wechat.
     */
    @POST("industrial/pos/wechat")
    Observable<BaseResponse<XyPayData>> xyWechat(@Query("outTradeNo") String outTradeNo,
                                                 @Query("payOrderType") String payOrderType,
                                                 @Query("paySource") String paySource,
                                                 @Query("subject") String subject,
                                                 @Query("fbMoney") String fbMoney,
                                                 @QueryMap Map<String, String> header);

    /**
     * Adds authCode to the xyALI keys, and the result is again an XyPayData.
     */
    @POST("industrial/pos/sweepcode")
    Observable<BaseResponse<XyPayData>> sweepcode(@Query("authCode") String authCode,
                                                  @Query("outTradeNo") String outTradeNo,
                                                  @Query("payOrderType") String payOrderType,
                                                  @Query("paySource") String paySource,
                                                  @Query("subject") String subject,
                                                  @Query("fbMoney") String fbMoney,
                                                  @QueryMap Map<String, String> header);

    /**
     * Sends only outTradeNo, payOrderType and fbMoney, so the payment is found by the outTradeNo
     * used when it was started.
     */
    @POST("industrial/pos/queryorder")
    Observable<BaseResponse<XyPayData>> queryorder(@Query("outTradeNo") String outTradeNo,
                                                   @Query("payOrderType") String payOrderType,
                                                   @Query("fbMoney") String fbMoney,
                                                   @QueryMap Map<String, String> header);

    /**
     * Takes payOrderType before outTradeNo, the reverse of fyWechat. Both are Strings, so a
     * swapped call compiles and sends each value under the other key. It sends orderType rather
     * than paySource, and its payload is FyQrPayData.
     */
    @POST("fypay/pos/mchAliCode")
    Observable<BaseResponse<FyQrPayData>> fyALI(@Query("payOrderType") String payOrderType,
                                                @Query("outTradeNo") String outTradeNo,
                                                @Query("orderType") String orderType,
                                                @Query("subject") String subject,
                                                @Query("fbMoney") String fbMoney,
                                                @QueryMap Map<String, String> header);

    /**
     * Takes outTradeNo first, unlike fyALI. Otherwise the keys match, and the payload is again
     * FyQrPayData.
     */
    @POST("fypay/pos/mchWxCode")
    Observable<BaseResponse<FyQrPayData>> fyWechat(@Query("outTradeNo") String outTradeNo,
                                                   @Query("payOrderType") String payOrderType,
                                                   @Query("orderType") String orderType,
                                                   @Query("subject") String subject,
                                                   @Query("fbMoney") String fbMoney,
                                                   @QueryMap Map<String, String> header);

    /**
     * Sends a scanned authCode to fypay/pos/ali together with callType, which is always sent, and
     * orderType. The payload is a FyScanPayData.
     */
    @POST("fypay/pos/ali")
    Observable<BaseResponse<FyScanPayData>> fyAlSaoOrderPay(@Query("authCode") String authCode,
                                                            @Query("outTradeNo") String outTradeNo,
                                                            @Query("payOrderType") String payOrderType,
                                                            @Query("paySource") String paySource,
                                                            @Query("subject") String subject,
                                                            @Query("fbMoney") String fbMoney,
                                                            @Query("callType") int callType,
                                                            @Query("orderType") String orderType,
                                                            @QueryMap Map<String, String> header);

    /**
     * Uses the same keys as fyAlSaoOrderPay except callType, which is not sent, posted to
     * fypay/pos/wechat.
     */
    @POST("fypay/pos/wechat")
    Observable<BaseResponse<FyScanPayData>> fyWxSaoFreeRegularPay(@Query("authCode") String authCode,
                                                                  @Query("outTradeNo") String outTradeNo,
                                                                  @Query("payOrderType") String payOrderType,
                                                                  @Query("paySource") String paySource,
                                                                  @Query("subject") String subject,
                                                                  @Query("fbMoney") String fbMoney,
                                                                  @Query("orderType") String orderType,
                                                                  @QueryMap Map<String, String> header);

    /**
     * Sends outTradeNo, payOrderType, fbMoney and orderType, but reads the payload as XyPayData,
     * the same type as queryorder, not as a FyScanPayData.
     */
    @POST("fypay/pos/fyQueryOrder")
    Observable<BaseResponse<XyPayData>> fyQueryorder(@Query("outTradeNo") String outTradeNo,
                                                     @Query("payOrderType") String payOrderType,
                                                     @Query("fbMoney") String fbMoney,
                                                     @Query("orderType") String orderType,
                                                     @QueryMap Map<String, String> header);

    /**
     * money is a double written by Double.toString, while fbMoney is a String sent as given, so
     * one request can carry money=12.5 and fbMoney=12.50 side by side. The parameter merchantId is
     * sent as heiziMerchantId, and the payload is a PostGetInfoEntity.
     */
    @POST("allPosPay/posPay")
    Observable<BaseResponse<PostGetInfoEntity>>posPay(@Query("channel") String channel ,@Query("money")double money,
                                                      @Query("fbMoney") String fbMoney ,@Query("outTradeNo")String outTradeNo ,
                                                      @Query("payOrderType")int payOrderType ,@Query("payType")String payType ,
                                                      @Query("heiziMerchantId")String merchantId ,
                                                      @QueryMap Map<String, String> header );




    /**
     * isClear is a primitive boolean, written as isClear=true or isClear=false. foodId is always
     * sent.
     */
    @POST("food/clearFood")
    Observable<BaseResponse> setClearFood(@Query("foodId") long foodId, @Query("isClear") boolean isClear,
                                          @QueryMap Map<String, String> header);


    /**
     * giftType and orderSource are boxed Integers, so null drops those keys, while payOrderType is
     * always sent. The money amounts are Strings and go out as formatted.
     */
    @POST("order/giftReturnValuations")//店内赠送消费算法
    Observable<BaseResponse<GiftValuationData>> giftReturnValuation(@Query("giftType") Integer giftType,
                                                                    @Query("clearMoney") String clearMoney,
                                                                    @Query("collectMoneyRemark") String collectMoneyRemark,
                                                                    @Query("giftReturnId") String giftReturnId,
                                                                    @Query("noDiscountMoney") String noDiscountMoney,
                                                                    @Query("orderSource") Integer orderSource,
                                                                    @Query("originalMoney") String originalMoney,
                                                                    @Query("outTradeNo") String outTradeNo,
                                                                    @Query("payOrderType") int payOrderType,
                                                                    @QueryMap Map<String, String> header);

    /**
     * The parameter names are shifted against their keys, so go by the keys. The int named
     * originalMoney is sent as giftType, the String named outTradeNo as originalMoney, and
     * outTradeNo5 as outTradeNo. For example, giftReturnValuationNew("0", "", "3", 1, "0", 2,
     * "100", "T1", 4, map) sends giftType=1, originalMoney=100 and outTradeNo=T1.
     */
    @GET("order/giftReturnValuationNew")//店内优惠算法
    Observable<BaseResponse<GiftValuationData>> giftReturnValuationNew(@Query("clearMoney") String clearMoney,
                                                                       @Query("collectMoneyRemark") String collectMoneyRemark,
                                                                       @Query("giftReturnIds") String giftReturnIds,
                                                                       @Query("giftType") int originalMoney,
                                                                       @Query("noDiscountMoney") String noDiscountMoney,
                                                                       @Query("orderSource") int orderSource,
                                                                       @Query("originalMoney") String outTradeNo,
                                                                       @Query("outTradeNo") String outTradeNo5,
                                                                       @Query("payOrderType") int payOrderType,
                                                                       @QueryMap Map<String, String> header);


    /**
     * Has the same parameter list and key mapping as giftReturnValuationNew, so the same shifted
     * names apply, but it is sent to order/beforeGiftReturnValuationNew.
     */
    @GET("order/beforeGiftReturnValuationNew")//[收银员算法]优惠算法
    Observable<BaseResponse<GiftValuationData>> beforeGiftReturnValuationNew(@Query("clearMoney") String clearMoney,
                                                                             @Query("collectMoneyRemark") String collectMoneyRemark,
                                                                             @Query("giftReturnIds") String giftReturnIds,
                                                                             @Query("giftType") int originalMoney,
                                                                             @Query("noDiscountMoney") String noDiscountMoney,
                                                                             @Query("orderSource") int orderSource,
                                                                             @Query("originalMoney") String outTradeNo,
                                                                             @Query("outTradeNo") String outTradeNo5,
                                                                             @Query("payOrderType") int payOrderType,
                                                                             @QueryMap Map<String, String> header);

    /**
     * amountSpread is a double written by Double.toString, while orderMainId is a String here. The
     * payload is a list of OrderGiftReturnNewModel.
     */
    @GET("order/queryAllGiftReturn")//店内优惠算法全部
    Observable<BaseResponse<List<OrderGiftReturnNewModel>>> queryAllGiftReturn(@Query("amountSpread") double amountSpread,
                                                                               @Query("orderMainId") String orderMainId,
                                                                               @Query("payOrderType") int payOrderType,
                                                                               @QueryMap Map<String, String> header);

    /**
     * Shares order/queryGiftReturn with queryGiftReturn below, but sends amountSpread as a String
     * instead of an order id.
     */
    @POST("order/queryGiftReturn")//收银员查询优惠
    Observable<BaseResponse<GiftReturnData>> queryCashierGiftReturn(@Query("amountSpread") String amountSpread,
                                                                    @Query("payOrderType") int payOrderType,
                                                                    @QueryMap Map<String, String> header);

    /**
     * Uses the same path as queryCashierGiftReturn but sends orderMainId as an int instead of
     * amountSpread. Both read a GiftReturnData.
     */
    @POST("order/queryGiftReturn")//按订单查询优惠
    Observable<BaseResponse<GiftReturnData>> queryGiftReturn(@Query("orderMainId") int orderMainId,
                                                             @Query("payOrderType") int payOrderType,
                                                             @QueryMap Map<String, String> header);

    /*
    手动操作打印
     */
    @GET("order/manualOperationPrint")
    Observable<BaseResponse> manualOperationPrint(@Query("foodIds") String foodIds,
                                                  @Query("addFoodIds") String addFoodIds,
                                                  @Query("cancelFoodIds") String cancelFoodIds,
                                                  @Query("merchantId") String merchantId,
                                                  @Query("orderNo") String orderNo,
                                                  @Query("restaurantId") String restaurantId,
                                                  @Query("sortType") int sortType,
                                                  @Query("versionNo") String versionNo);

    /**
     * 通知服务器，取消支付完后未结算的订单
     *
     * 接口地址	order/cancelPaidOrder
     * 请求类型	GET
     * 接口说明	商户主动取消支付完后未结算的订单
     * @param authUserId 授权码
     * @param orderNo	订单号
     * @param reason	取消原因
     */
    @GET("order/cancelPaidOrder")
    Observable<BaseResponse> cancelPaidOrder(@Query("authUserId") String authUserId,
                                             @Query("orderNo") String orderNo,
                                             @Query("reason") String reason,
                                             @QueryMap Map<String, String> header);


    /**
     * 根据订单号查询订单
     *
     * 接口地址	order/findOrderCollect
     * 请求类型	POST
     * 接口说明	根据订单号查询订单
     * @param orderNo	订单号
     */
    @POST("order/findOrderCollect")
    Observable<BaseResponse<OrderCollectData>> findOrderCollect(@Query("orderNo") String orderNo,
                                                     @QueryMap Map<String, String> header);



    /**
     * 获取版本更新列表
     *
     * 接口地址	updateLog/getUpdateLogList
     * 请求类型	GET
     * 接口说明	查询版本更新列表
     * @param isApp	是否app
     * @param posNames	pos设备类型名称
     */
    @GET("updateLog/getUpdateLogList")
    Observable<BaseResponse<List<UpdateData>>> getUpdateLogList(@Query("isApp") int isApp,
                                                                @Query("posNames") String posNames,
                                                                @QueryMap Map<String, String> header);



    /**
     * 检测版本更新
     *
     * 接口地址	updateLog/getUpdateLogVersion
     * 请求类型	POST
     * 接口说明	检测版本更新
     * @param eqVersionNumber	版本号
     * @param posNames	pos设备类型类型名称
     */
    @POST("updateLog/getUpdateLogVersion")
    Observable<BaseResponse<UpdateData>> getUpdateLogVersion(@Query("eqVersionNumber") String  eqVersionNumber,
                                                             @Query("posNames") String posNames,
                                                             @QueryMap Map<String, String> header);




    /**
     * 根据订单号查询所有稍后再付的菜品信息
     *
     * 接口地址	order/getOrderMainInfo
     * 请求类型	POST
     * 接口说明	根据订单号查询所有稍后再付的菜品信息
     * @param outTradeNo	订单号
     */

    @POST("order/getOrderMainInfo")
    Observable<BaseResponse<OrderMainData4Print>> getOrderMainInfo(@Query("outTradeNo") String  outTradeNo,
                                                                   @QueryMap Map<String, String> header);



    /**
     * 获取集团商户pos二维码
     *
     * 接口地址	restaurant/getposqrcode
     * 请求类型	GET
     * 接口说明	生成集团商户二维码
     * @param merchantId	商户id
     */

    @GET("restaurant/getposqrcode")
    Call<ResponseBody> getSmallCode(@Query("merchantId") String  merchantId,
                                    @Query("restaurantId") int  restaurantId);


    /**
     * 分笔订单相关
     *
     */
    @GET("order/saveFenBiOrderInfo")
    Observable<BaseResponse> saveFenBiOrderInfo(@Query("mainId") Long mainId,
                                                @Query("payType")int payType,
                                                @Query("payMoney")double payMoney,
                                                @Query("isRecord")int isRecord,
                                                @Query("orderType") int orderType,
                                                @Query("outTradeNo") String outTradeNo,
                                                @QueryMap Map<String, String> header);


    /**
     * mainId is a boxed Long, so a null mainId drops that key and only orderType and outTradeNo
     * remain in the query. The payload is a FenBiInfo.
     */
    @GET("order/getFenBiOrderInfo")
    Observable<BaseResponse<FenBiInfo>> getFenBiInfo(@Query("mainId") Long mainId,
                                                     @Query("orderType") int orderType,
                                                     @Query("outTradeNo") String outTradeNo,
                                                     @QueryMap Map<String, String> header);

    /**
     * fenBiType, orderSource and fenBiNumber are ints and are always sent, while mainId, a boxed
     * Long, is dropped when null. saveFenBiOrderInfo and checkFenBiStatus take the same mainId and
     * outTradeNo pair.
     */
    @GET("order/setFenBiType")
    Observable<BaseResponse> setFenBi(@Query("mainId") Long mainId,
                                                @Query("fenBiType")int fenBiType,
                                                @Query("orderSource")int orderSource,
                                                @Query("fenBiNumber")int fenBiNumber,
                                                @Query("outTradeNo") String outTradeNo,
                                                @QueryMap Map<String, String> header);

    /**
     * mainId is a primitive long here, unlike the boxed Long in the other FenBi calls, so it is
     * always sent, 0 included. payMoney is a String sent as given.
     */
    @GET("order/getFenBiOrderStatus")
    Observable<BaseResponse<FenBiStatus>> checkFenBiStatus(@Query("mainId") long mainId,
                                                           @Query("payMoney")String payMoney,
                                                           @Query("orderSource")int orderSource,
                                                           @Query("outTradeNo") String outTradeNo,
                                                     @QueryMap Map<String, String> header);

    /**
     * The header map comes first and orderId second. The answer is only the BaseResponse status,
     * with no payload.
     */
    @GET("order/canToPay")
    Observable<BaseResponse> canOrderPay(@QueryMap Map<String, String> header,
                                         @Query("orderId") int orderId);

    /**
     * Sends no header map, so restaurantId is passed explicitly alongside outTradeNo and
     * payOrderType. Both ints are always sent, and only a null outTradeNo is dropped.
     */
    @POST("order/orderIsPay")
    Observable<BaseResponse> orderIsPay(@Query("outTradeNo")String outTradeNo,
                                    @Query("payOrderType") int payOrderType,
                                    @Query("restaurantId") int restaurantId);



    /**
     * Takes the header map first and the int orderId second, and reads the resulting OrderMain.
     */
    @GET("order/payEnd")
    Observable<BaseResponse<OrderMain>> endPay(@QueryMap Map<String, String> header,
                                               @Query("orderId") int orderId);


    /**
     * 更新商户的 heiziMerchantId
     *
     */

    @POST("restaurantDevice/updateHzMerchantId")
    Observable<BaseResponse> updateHzMerchantId(@QueryMap Map<String, String> header ,
                                                @Query("heiziMerchantId") String mttNo);


    /**
     * 解绑模拟登录的设备
     *
     */
    @POST("merchant/unwrapImitateDeviceInfo")
    Observable<BaseResponse> unbindImitatePos( @Query("deviceId") String deviceId);

    /**
     * Sends deviceId alone, with no header map. unbindImitatePos above posts the same single key
     * to merchant/unwrapImitateDeviceInfo.
     */
    @POST("merchant/unwrapDeviceInfo")
    Observable<BaseResponse> unbindPos(@Query("deviceId") String deviceId);

    /**
     * Sends merchantId, restaurantId, deviceId and userId explicitly, with no header map, and
     * reads a String payload.
     */
    @GET("invoice/apply")
    Observable<BaseResponse<String>> getElectronicInvoice(@Query("merchantId") String merchantId,
                                @Query("restaurantId") int restaurantId,
                                @Query("deviceId") String deviceId,
                                @Query("userId") int userId);

    /**
     * getElectronicInvoiceUrl below takes the same orderNo and header map on another path, and
     * both read an InvoiceUrlData.
     */
    @GET("invoice/getPagerInvoiceUrl")
    Observable<BaseResponse<InvoiceUrlData>> getPagerInvoiceUrl(@Query("orderNo") String orderNo,
                                                                @QueryMap Map<String,String> header);

    /**
     * Has the same arguments and InvoiceUrlData payload as getPagerInvoiceUrl, sent to
     * invoice/getElectronicInvoiceUrl.
     */
    @GET("invoice/getElectronicInvoiceUrl")
    Observable<BaseResponse<InvoiceUrlData>> getElectronicInvoiceUrl(@Query("orderNo") String orderNo,
                                    @QueryMap Map<String,String> header);


    /**
     * Takes no header map, so restaurantId is passed explicitly. The String parameter named
     * orderType is sent as collectMoneyStatus, and the time bounds are Strings sent as formatted.
     */
    @POST("order/getOrderCollectMoneyListPage")
    Observable<BaseResponse<HistoryCollectData>> getOrderCollectMoneyListPage(@Query("pageIndex") int pageIndex,
                                      @Query("pageSize") int pageSize,
                                      @Query("restaurantId") int restaurantId,
                                      @Query("startTime") String startTime,
                                      @Query("endTime") String endTime,
                                      @Query("collectMoneyStatus")String orderType);


    /**
     * Hits desk/searchDesk like getDesk, but with filters. status and deskAreaId are primitives
     * and are always sent, so status 0 goes out as status=0 and there is no way to leave them out,
     * while a null deskType is dropped.
     */
    @GET("desk/searchDesk")
    Observable<BaseResponse<DeskList>> searchDesk(@QueryMap Map<String, String> header,
                                                  @Query("status")int status,
                                                  @Query("deskType")String deskType,
                                                  @Query("deskAreaId")int deskAreaId);

    /**
     * Reads the desk type list as a DeskListData, with only the header map as input.
     */
    @POST("deskType/searchDeskTypeList")
    Observable<BaseResponse<DeskListData>> searchDeskTypeList(@QueryMap Map<String, String> header);

    /**
     * Returns a plain list of Strings, with only the header map as input.
     */
    @POST("order/getNotPayDesk")
    Observable<BaseResponse<List<String>>> getNotPayDesk(@QueryMap Map<String, String> header);



    /**
     * 查询二维码列表
     *
     */
    @GET("qrcode/searchQrcodeList")
    Observable<BaseResponse<QRCodeData>> searchQrcodeList();


    /*
    模拟登录
     */
    @POST("merchant/merchantImitateLogin")
    Observable<BaseResponse<ImitateUserData>> imitateLogin(@Query("deviceId") String deviceId,
                                        @Query("mainSource") String mainSource);

    /*
    统计注册页访问
     */
    @GET("statistics/registerPage")
    Observable<BaseResponse> addEntryRegisterCount(@Query("deviceId") String deviceId,
                                                   @Query("mainSource") String mainSource,
                                                   @Query("versionNo") String versionNo,
                                                   @Query("pageNum") String pageNum);


    /**
     * Reads a SurplusLifeBean using only the header map.
     */
    @POST("system/surplusLife")
    Observable<BaseResponse<SurplusLifeBean>> surpluslife(@QueryMap Map<String, String> header);

    /**
     * The start and end go out as raw long numbers under shiftBeginTime and shiftEndTime, in
     * whatever unit the caller supplies.
     */
    @POST("system/editShiftTime")
    Observable<BaseResponse> editShiftTime(@Query("shiftBeginTime") long startDate,
                                           @Query("shiftEndTime") long endDate,
                                           @QueryMap Map<String, String> header);

    /**
     * Sends a user name, under the key userName, and a password with the header map, and reads a
     * ShiftData.
     */
    @POST("system/validateShift")
    Observable<BaseResponse<ShiftData>> validateShift(@Query("userName") String name,
                                                      @Query("password") String password,
                                                      @QueryMap Map<String,String> header);

}
