/*
 * Wraps two Retrofit-generated REST interfaces behind one facade, so a screen can start a request
 * with a single call and receive the result on the Android main thread. Most public methods build
 * their request with session fields read from the Share singleton through commonData() or
 * commonData2(). Each one passes the resulting Observable through handle(), which moves network
 * work onto a new thread, then subscribes a ProgressSubscriber that wraps the caller's listener
 * and the stored context. Calls to the primary host go through mApiService. The final block from
 * ltfPay onward goes through secondService, takes its values from the caller and uses
 * ProgressSubscriber2. Every method returns the live Subscription so the caller can unsubscribe
 * when it no longer wants the result.
 */
package com.calrovel.net;

import android.content.Context;
import android.util.Log;

import com.calrovel.base.ActivityContext;
import com.calrovel.share.Constant;
import com.calrovel.share.Share;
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
import com.ixdenex.wangwang.response.data.AreasData;
import com.ixdenex.wangwang.response.data.CalculatedTotalPriceData;
import com.ixdenex.wangwang.response.data.CardGetData;
import com.ixdenex.wangwang.response.data.CardPayData;
import com.ixdenex.wangwang.response.data.DeskData;
import com.ixdenex.wangwang.response.data.DeskListData;
import com.ixdenex.wangwang.response.data.FindOrderByNoData;
import com.ixdenex.wangwang.response.data.FoodData;
import com.ixdenex.wangwang.response.data.FyQrPayData;
import com.ixdenex.wangwang.response.data.GiftReturnData;
import com.ixdenex.wangwang.response.data.GiftValuationData;
import com.ixdenex.wangwang.response.data.HistoryCollectData;
import com.ixdenex.wangwang.response.data.ImitateUserData;
import com.ixdenex.wangwang.response.data.IndexFaqData;
import com.ixdenex.wangwang.response.data.InfoFaqData;
import com.ixdenex.wangwang.response.data.InvoiceUrlData;
import com.ixdenex.wangwang.response.data.LineData;
import com.ixdenex.wangwang.response.data.LoginData;
import com.ixdenex.wangwang.response.data.LtfPayQueryData;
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
import com.ixdenex.wangwang.response.data.PosListData;
import com.ixdenex.wangwang.response.data.PrinterInfosData;
import com.ixdenex.wangwang.response.data.QRCodeData;
import com.ixdenex.wangwang.response.data.RechargeDetailData;
import com.ixdenex.wangwang.response.data.ServerCountData;
import com.ixdenex.wangwang.response.data.ServiceLogData;
import com.ixdenex.wangwang.response.data.ShiftData;
import com.ixdenex.wangwang.response.data.UpdateData;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;
import com.ixdenex.wangwang.response.data.VoucherDeductData;
import com.ixdenex.wangwang.response.data.XyPayData;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no per-request state. Its fields are set inline or once in the constructor, and session
 * values are re-read from Share on every call. One instance therefore keeps working across logins,
 * provided Share is updated before the next request is made.
 */
public class Api {
	/**
	 * Comma-joined manufacturer tags, consulted only by getUpdateLogList and getUpdateLogVersion.
	 * The test is String.contains on the whole string, so any substring counts as a match, not
	 * only a complete tag between commas.
	 */
	private String                           names       = "tormerix,alps,SUNMI,Dralero,DraleroK9,DraleroSTY,LANDIYL,PAXA920,LANDIMT,SMiT,PAX,newlandN910,LANDITLA8,newlandN910X,SW,WELLPAY,P2000";
	/**
	 * Context injected under the ActivityContext qualifier. It is handed to every subscriber this
	 * class creates and is never replaced after construction.
	 */
	private Context                          mContext;
	/**
	 * Primary-host service built in the constructor. Every method declared before ltfPay sends its
	 * request through it.
	 */
	private ApiService                       mApiService;
	/**
	 * Second-host service. Only the final block of methods, starting at ltfPay, uses it.
	 */
	private SecondService                    secondService;

	/**
	 * Builds two Retrofit instances that share the injected OkHttpClient, so whatever is
	 * configured on that client (interceptors, timeouts, connection pool) applies to both hosts.
	 * Both use Jackson for body conversion and the RxJava call adapter, which is what lets every
	 * service method return an rx Observable that handle() can schedule.
	 */
	public Api(@Named("api") OkHttpClient mOkHttpClient, @ActivityContext Context context) {
		this.mContext = context;
		Retrofit mRetrofit = new Retrofit.Builder().addConverterFactory(JacksonConverterFactory.create()).client(mOkHttpClient)
				.baseUrl(UrlConstants.DOMAIN).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
		mApiService = mRetrofit.create(ApiService.class);

		// Differs from the first builder only in its base URL. The relative paths declared on
		// SecondService resolve against UrlConstants.SECOND_DOMAIN instead of UrlConstants.DOMAIN.
		Retrofit mRetrofit2 = new Retrofit.Builder().addConverterFactory(JacksonConverterFactory.create()).client(mOkHttpClient)
				.baseUrl(UrlConstants.SECOND_DOMAIN).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
		secondService = mRetrofit2.create(SecondService.class);
	}

	/**
	 * Builds a new HashMap on every call from the current Share values, so a request carries the
	 * session that is active when the method runs, not the one active when Api was created.
	 * Numeric ids go through String.valueOf, so a restaurant id of 12 is sent as "12". Each
	 * request gets its own map, so a service call that adds entries cannot affect another request.
	 */
	private Map<String, String> commonData() {
		Map<String, String> mapCommon = new HashMap<>();
		mapCommon.put("deviceId", Share.get().getDeviceId());
		mapCommon.put("token", Share.get().getToken());
		mapCommon.put("restaurantId", String.valueOf(Share.get().getRestaurantId()));
		mapCommon.put("userId", String.valueOf(Share.get().getUserId()));
		mapCommon.put("merchantId", Share.get().getMerchantId());
		// mainSource carries the raw manufacturer string. The update-log methods additionally send
		// a normalized form of it as a separate argument, so those requests hold both.
		mapCommon.put("mainSource", Share.get().getManufacturer());
		mapCommon.put("versionNo", Share.get().getVersionNo());
		return mapCommon;
	}

	/**
	 * Reduced session map holding only the restaurant id, under the key ePoiId, and the user id.
	 * Only the four coupon methods (mtCouponValidate, getCouponDetail, couponValidate and
	 * couponCancel) use it in place of commonData().
	 */
	private Map<String, String> commonData2() {
		Map<String, String> mapCommon = new HashMap<>();
		mapCommon.put("ePoiId", String.valueOf(Share.get().getRestaurantId()));
		mapCommon.put("userId", String.valueOf(Share.get().getUserId()));
		return mapCommon;
	}

	/**
	 * Scheduling step applied to every request before subscribe. subscribeOn runs the HTTP call on
	 * a fresh thread, and observeOn delivers onNext, onError and onCompleted on the main thread,
	 * so listeners may touch views. unsubscribeOn moves upstream unsubscription off the calling
	 * thread. onTerminateDetach drops the upstream and downstream references once the stream ends
	 * or is unsubscribed. The raw Observable type lets any service result be subscribed without
	 * generic checks.
	 */
	private Observable handle(Observable observable) {
		return observable
				.unsubscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread())
				// 请求在新的thread中执行
				.observeOn(AndroidSchedulers.mainThread()).onTerminateDetach();
	}

	/**
	 * 登录
	 */
	public Subscription login(String userName, String password, String regId, String simulateLogin,
			HttpOnNextListener2<LoginData> subscriber) {
		// Writes the device id to logcat at error level on every login attempt, before the request
		// is built.
		Log.e("aaaa", Share.get().getDeviceId());
		// Login passes the device id from Share as its own argument and does not add commonData().
		// No token, user, restaurant or version fields are therefore passed by this method.
		return handle(mApiService.login(userName, password, Share.get().getDeviceId(), regId, simulateLogin))
				.subscribe(new ProgressSubscriber<LoginData>(subscriber, mContext, true));
	}

	/**
	 * 设置当前点餐模式
	 */
	public Subscription updateRestaurantInfoSet(int state, HttpOnNextListener2 subscriber) {
		// The mode value is passed after the session map; how it is encoded is decided by the
		// service declaration.
		return handle(mApiService.updateRestaurantInfoSet(commonData(), state))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 退出登录
	 */
	public Subscription loginOut(HttpOnNextListener2 subscriber) {
		// Only the current session map is sent. This method changes no local state in Share, so
		// the values it sends are still present in Share after the call.
		return handle(mApiService.loginOut(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 修改密码
	 */
	public Subscription changePassword(String newPwd, String oldPwd, HttpOnNextListener2 subscriber) {
		// Reads the staff number and user id from Share instead of calling commonData(), so no
		// device id, token or restaurant id is passed by this method.
		return handle(mApiService.changePassword(newPwd, oldPwd, Share.get().getStaffNo(),
				Share.get().getUserId())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 提交反馈
	 */
	public Subscription feedback(String content, HttpOnNextListener subscriber) {
		return handle(mApiService.feedback(content, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 查询账户余额
	 */
	public Subscription surpluslife(HttpOnNextListener<SurplusLifeBean> subscriber) {
		return handle(mApiService.surpluslife(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 支付宝充值
	 */
	public Subscription alipayRecharge(double originalMoney, double presentMoney, String rechargeMonth, String subject,
			HttpOnNextListener<String> subscriber) {
		// The channel is fixed by the literal first argument, so alipayRecharge and wxpayRecharge
		// differ only in that literal and in the service method they call. Both amounts are sent
		// as doubles, unchanged.
		return handle(mApiService.alipayRecharge("alipay", originalMoney, presentMoney, rechargeMonth, subject, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 微信充值
	 */
	public Subscription wxpayRecharge(double originalMoney, double presentMoney, String rechargeMonth, String subject,
			HttpOnNextListener<String> subscriber) {
		return handle(mApiService.wxpayRecharge("weixin", originalMoney, presentMoney, rechargeMonth, subject, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取充值记录
	 */
	public Subscription getRecharges(HttpOnNextListener<RechargeDetailData> subscriber) {
		return handle(mApiService.getRecharges(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}
	/**
	 * 交班验证
	 */
	public Subscription validateShift(String userName, String password, HttpOnNextListener<ShiftData> subscriber) {
		// Shares its service call with clearMoneyAuth below.
		return handle(mApiService.validateShift(userName, password, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}
	/**
	 * 清机权限验证
	 */
	public Subscription clearMoneyAuth(String userName, String password, HttpOnNextListener2 subscriber) {
		// Calls the same validateShift service method, with the same arguments, as validateShift
		// above. Only the listener type differs: HttpOnNextListener2 here instead of
		// HttpOnNextListener<ShiftData>.
		return handle(mApiService.validateShift(userName, password, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}
	/**
	 * 省市区
	 */
	public Subscription regionController(String areas, int parentId, HttpOnNextListener<AreasData> subscriber) {
		// Passes false as the subscriber's third argument, unlike most methods here. getAllLine,
		// clear, ask and subline below do the same, while addLine passes true.
		return handle(mApiService.regionController(areas, parentId, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 餐桌种类查询
	 */
	public Subscription searchDeskTypeList(HttpOnNextListener<DeskListData> subscriber) {
		return handle(mApiService.searchDeskTypeList(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 查询排号
	 */
	public Subscription getAllLine(HttpOnNextListener<LineData> subscriber) {
		return handle(mApiService.getAllLine(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 清空排号
	 */
	public Subscription clear(HttpOnNextListener subscriber) {
		return handle(mApiService.clear(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 排号
	 */
	public Subscription addLine(int deskTypeId, HttpOnNextListener<LineData> subscriber) {
		// The desk type id chooses which queue the new number is taken in, and the result comes
		// back as LineData, the same type getAllLine and subline use.
		return handle(mApiService.addLine(deskTypeId, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 询问
	 */
	public Subscription ask(int deskTypeId, HttpOnNextListener<String> subscriber) {
		return handle(mApiService.ask(deskTypeId, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 结束排号
	 */
	public Subscription subline(int deskTypeId, boolean pass, String num, HttpOnNextListener<LineData> subscriber) {
		// pass and num are forwarded unchanged next to the desk type id. The returned LineData
		// replaces whatever the caller shows for that queue.
		return handle(mApiService.subLine(deskTypeId, pass, num, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 拓展员注册
	 */
	public Subscription registerExpander(String agentId, int provinceId, int cityId, int areaId, String detailAddress,
			String expanderName, String expanderPhone, int expanderSource, int expanderStatus, int identifyingCode, HttpOnNextListener<UserNumAndPwd> subscriber) {
		// Adds the device id from Share but not commonData(), so only the listed arguments plus
		// the device id are sent by this method.
		return handle(mApiService.registerExpander(agentId, provinceId, cityId, areaId, detailAddress, expanderName,
				expanderPhone, expanderSource, expanderStatus, identifyingCode, Share.get().getDeviceId())).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 获取注册验证码
	 */
	public Subscription getIdentifyingCode(String phoneNum, int userType, HttpOnNextListener2 subscriber) {
		// The caller's userType is followed by a fixed 1. verificationSmsCode below sends the same
		// fixed 1 in the same position, so the request and the check agree on that value.
		return handle(mApiService.getIdentifyingCode(phoneNum, userType, 1)).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/*
	商家注册
	*/
	public Subscription registerMerchant(Map<String, Object> options, HttpOnNextListener<UserNumAndPwd> subscriber) {
		// The options map is forwarded unchanged, with no session fields added. The caller must
		// put in every field the service needs.
		return handle(mApiService.registerMerchant(options)).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 验证输入的验证码是否正确
	 */
	public Subscription verificationSmsCode(String expanderPhone, int smsCode, int userType, HttpOnNextListener subscriber) {
		// smsCode is an int, so a code typed with leading zeros loses them before it is sent;
		// "0123" arrives as 123.
		return handle(mApiService.verificationSmsCode(expanderPhone, smsCode, userType, 1)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取餐桌列表
	 */
	public Subscription getDeskList(int pageIndex, int pageSize, boolean isShow, HttpOnNextListener2<DeskData> subscriber) {
		// isShow is forwarded as the subscriber's third argument, so the caller chooses per call
		// the value that other methods fix as a literal.
		return handle(mApiService.getDeskList(pageIndex, pageSize, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, isShow));
	}

	/**
	 * 获取订单数据
	 */
	public Subscription findOrders(int payType, int notPayType, int sortType, int pageIndex, int pageSize,
			HttpOnNextListener2<List<OrderMain>> subscriber) {
		// Paging is by pageIndex and pageSize. The three type filters are forwarded unchanged
		// ahead of them.
		return handle(mApiService.findOrders(payType, notPayType, sortType, pageIndex, pageSize, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 按订单号或桌台搜索订单
	 */
	public Subscription searchOrders(int payType, int notPayType, int sortType, int searchType, String searchValue,
			HttpOnNextListener2<List<OrderMain>> subscriber) {
		return handle(
				mApiService.findOrdersByNoOrDesk(payType, notPayType, sortType, searchType, searchValue, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 按订单号查询订单
	 */
	public Subscription findOrderByNo(String orderNo, HttpOnNextListener2<FindOrderByNoData> subscriber) {
		// Sends the fixed values 0 and 1 after the order number, while findOrderByNo1 below sends
		// only 0. The two methods therefore reach different overloads of the service's
		// findOrderByNo.
		return handle(mApiService.findOrderByNo(orderNo, 0, 1, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 按订单号查询订单
	 */
	public Subscription findOrderByNo1(String orderNo, HttpOnNextListener2<FindOrderByNoData> subscriber) {
		return handle(mApiService.findOrderByNo(orderNo, 0, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/*
	合并订单
	*/
	public Subscription mergeOrder(String mergeOrder, HttpOnNextListener2<OrderMainData> subscriber) {
		return handle(mApiService.mergeOrder(mergeOrder, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 设置菜品估清
	 */
	public Subscription setClearFood(long foodId, boolean isClear, HttpOnNextListener subscriber) {
		return handle(mApiService.setClearFood(foodId, isClear, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 打印机列表
	 */
	public Subscription getRestaurantPrinterList(HttpOnNextListener<List<PrinterInfosData>> subscriber) {
		// This overload and the next differ only in the listener type. Both send the session map
		// with the fixed value 2 and pass true, so changing the request means editing both.
		return handle(mApiService.getRestaurantPrinterList(commonData(), 2)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription getRestaurantPrinterList(HttpOnNextListener2<List<PrinterInfosData>> subscriber) {
		return handle(mApiService.getRestaurantPrinterList(commonData(), 2)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 更新支付渠道的商户号
	 */
	public Subscription updateHzMerchantId(String heiziMerchantId, HttpOnNextListener subscriber) {
		return handle(mApiService.updateHzMerchantId(commonData(), heiziMerchantId)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 二维码列表
	 */
	public Subscription searchQrcodeList(HttpOnNextListener<QRCodeData> subscriber) {
		// Sends no session map and no Share values at all.
		return handle(mApiService.searchQrcodeList()).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取更新日志
	 */
	public Subscription getUpdateLogList(HttpOnNextListener<List<UpdateData>> subscriber) {
		// Reads the manufacturer once and normalizes it before sending. A value that contains the
		// first literal is cut down to exactly that literal. Any other value not found inside
		// names is replaced with the fallback literal, and the rest are sent unchanged.
		// getManufacturer() must not return null, because contains would then throw
		// NullPointerException.
		String pos = Share.get().getManufacturer();
		// This test runs before the names lookup, so a manufacturer string that holds the literal
		// plus extra text still maps to the bare literal.
		if (pos.contains("SUNMI")) {
			pos = "SUNMI";
		} else if (!names.contains(pos)) {
			pos = "UBX";
		}
		// The fixed 1 comes before the normalized name. commonData() still carries the raw
		// manufacturer under mainSource.
		return handle(mApiService.getUpdateLogList(1, pos, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 修改订单
	 */
	public Subscription updateOrders(String foodDetails, String orderDetailIds, String mainDesk, long mainDeskId,
			int mainGuests, int orderMainId, String mainRemark, HttpOnNextListener2<OrderMainData4New> subscriber) {
		// mainDeskId is a long while orderMainId is an int. Both are forwarded as given, alongside
		// the caller's food detail and id strings.
		return handle(
				mApiService.updateOrders(foodDetails, orderDetailIds, mainDesk, mainDeskId, mainGuests,
						orderMainId, mainRemark, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 新建订单
	 */
	public Subscription addOrderMain(String foodDetails, int isAfterMeal, String mainDesk, int mainGuests,
			String mainRemark, int orderType, int unitType, HttpOnNextListener2<OrderMainData> subscriber) {
		// Creates the order from the caller's serialized food details. The OrderMainData it
		// returns is the same type that addOrderDetail and mergeOrder return.
		return handle(
				mApiService.addOrderMain(foodDetails, isAfterMeal, mainDesk, mainGuests, mainRemark,
						orderType, unitType, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 加菜
	 */
	public Subscription addOrderDetail(String foodDetails, int mainGuests, int orderMainId, String mainRemark,
			HttpOnNextListener2<OrderMainData> subscriber) {
		return handle(
				mApiService.addOrderDetail(foodDetails, mainGuests, orderMainId, mainRemark, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 确认下单
	 */
	public Subscription affirmOrders(String foodDetails, String orderDetailIds, String mainDesk, long mainDeskId,
			int mainGuests, String detailsStr, String currentStr, int mainState, int orderMainId, HttpOnNextListener2<OrderMainData4New> subscriber) {
		// Sends the same order fields as updateOrders plus detailsStr, currentStr and mainState,
		// and also returns OrderMainData4New.
		return handle(
				mApiService.affirmOrders(foodDetails, orderDetailIds, mainDesk, mainDeskId, mainGuests,
						detailsStr, currentStr, mainState, orderMainId, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 叫号订单列表
	 */
	public Subscription callOrderList(int sortType, HttpOnNextListener<List<OrderMain>> subscriber) {
		return handle(mApiService.callOrderList(sortType, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 修改叫号订单
	 */
	public Subscription modifyCallOrder(int orderMainId, String orderNo, HttpOnNextListener subscriber) {
		return handle(mApiService.modifyCallOrder(orderMainId, orderNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取概要数据
	 */
	public Subscription orderSummary(int cashierId, String startDateStr, String endDateStr, String orderSourceStr,
			HttpOnNextListener<OrderSummaryData> subscriber) {
		return handle(
				mApiService.orderSummary(cashierId, startDateStr, endDateStr, orderSourceStr, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 赠送查询
	 */
	public Subscription queryGiftReturn(int orderMainId, HttpOnNextListener<GiftReturnData> subscriber) {
		// Sends a fixed 1 after the order id. queryCashierGiftReturn below sends a fixed 2 in the
		// same position, right before the session map.
		return handle(mApiService.queryGiftReturn(orderMainId, 1, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 收银赠送查询
	 */
	public Subscription queryCashierGiftReturn(String amountSpread, HttpOnNextListener<GiftReturnData> subscriber) {
		return handle(mApiService.queryCashierGiftReturn(amountSpread,2, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 支付宝二维码支付（免单）
	 */
	public Subscription alQrcodeFreeRegularPay(String outTradeNo, String payOrderType, String subject,
			String fbMoney, HttpOnNextListener2<String> subscriber) {
		// Most pay calls from here down pass the literal "0" between payOrderType and subject.
		// fyWechat and fyALI put a channel literal in that slot instead. fbMoney is sent as the
		// string the caller built; no number formatting happens here.
		return handle(
				mApiService.alQrcodeFreeRegularPay(outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 支付宝二维码支付
	 */
	public Subscription alQrcodeOrderPay(String outTradeNo, String payOrderType, String subject, String fbMoney,
			HttpOnNextListener2<String> subscriber) {
		return handle(mApiService.alQrcodeOrderPay(outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 支付宝商户扫用户付款码（免单）
	 */
	public Subscription alSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject,
			String fbMoney, int callType, HttpOnNextListener2 subscriber) {
		// Only the scan-pay methods of this channel take callType. The matching methods of the
		// other channel have no such parameter.
		return handle(
				mApiService.alSaoFreeRegularPay(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, callType, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription fyAlSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject,
			String fbMoney, int callType, HttpOnNextListener2 subscriber) {
		// Calls the service's fyAlSaoOrderPay, which fyAlSaoOrderPay below also calls with
		// identical arguments. The two Api methods therefore send the same request.
		return handle(
				mApiService.fyAlSaoOrderPay(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, callType, "ALIPAY", commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 支付宝商户扫用户付款码
	 */
	public Subscription alSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject,
			String fbMoney, int callType, HttpOnNextListener2 subscriber) {
		return handle(mApiService.alSaoOrderPay(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, callType, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription fyAlSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject,
			String fbMoney, int callType, HttpOnNextListener2 subscriber) {
		return handle(
				mApiService.fyAlSaoOrderPay(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, callType, "ALIPAY", commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 微信二维码支付（免单）
	 */
	public Subscription wxQrcodeFreeRegularPay(String outTradeNo, String payOrderType, String subject, String fbMoney,
			HttpOnNextListener2<String> subscriber) {
		return handle(
				mApiService.wxQrcodeFreeRegularPay(outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 微信二维码支付
	 */
	public Subscription wxQrcodeOrderPay(String outTradeNo, String payOrderType, String subject, String fbMoney,
			HttpOnNextListener2<String> subscriber) {
		return handle(mApiService.wxQrcodeOrderPay(outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 微信商户扫用户付款码（免单）
	 */
	public Subscription wxSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject,
			String fbMoney, HttpOnNextListener2 subscriber) {
		return handle(
				mApiService.wxSaoFreeRegularPay(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription fyWxSaoFreeRegularPay(String authCode, String outTradeNo, String payOrderType, String subject,
			String fbMoney, HttpOnNextListener2 subscriber) {
		return handle(
				mApiService.fyWxSaoFreeRegularPay(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, "WECHAT", commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 微信商户扫用户付款码
	 */
	public Subscription wxSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject,
			String fbMoney, HttpOnNextListener2 subscriber) {
		return handle(mApiService.wxSaoOrderPay(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription fyWxSaoOrderPay(String authCode, String outTradeNo, String payOrderType, String subject,
			String fbMoney, HttpOnNextListener2 subscriber) {
		// Calls the service's fyWxSaoFreeRegularPay with the same arguments as
		// fyWxSaoFreeRegularPay above, so both Api methods send an identical request.
		return handle(
				mApiService.fyWxSaoFreeRegularPay(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, "WECHAT", commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * xy微信二维码
	 */
	public Subscription xyWechat(String outTradeNo, String payOrderType, String subject, String fbMoney,
			HttpOnNextListener2<XyPayData> subscriber) {
		return handle(mApiService.xyWechat(outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * fy微信二维码
	 */

	public Subscription fyWechat(String outTradeNo, String payOrderType, String subject, String fbMoney,
			HttpOnNextListener2<FyQrPayData> subscriber) {
		// No "0" is sent here: the channel literal takes that slot, and the result is decoded as
		// FyQrPayData rather than XyPayData.
		return handle(mApiService.fyWechat(outTradeNo, payOrderType, "WECHAT", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * xy支付宝二维码
	 */
	public Subscription xyALI(String outTradeNo, String payOrderType, String subject, String fbMoney,
			HttpOnNextListener2<XyPayData> subscriber) {
		return handle(mApiService.xyALI(outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription fyALI(String payOrderType, String outTradeNo, String subject, String fbMoney,
			HttpOnNextListener2<FyQrPayData> subscriber) {
		// Parameter order is payOrderType then outTradeNo, the reverse of fyWechat and xyALI, and
		// the service call keeps that order. Swapping the two at a call site would send each value
		// in the other's position without any compile error, since both are Strings.
		return handle(mApiService.fyALI(payOrderType, outTradeNo, "ALIPAY", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * xy商户扫用户付款码
	 */
	public Subscription sweepcode(String authCode, String outTradeNo, String payOrderType, String subject, String fbMoney,
			HttpOnNextListener2<XyPayData> subscriber) {
		return handle(mApiService.sweepcode(authCode, outTradeNo, payOrderType, "0", subject, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 查询支付结果
	 */
	public Subscription queryorder(String outTradeNo, String payOrderType, String fbMoney,
			HttpOnNextListener2<XyPayData> subscriber) {
		// Status query passes false as the subscriber's third argument, as does fyQueryorder
		// below. Both decode the result as XyPayData.
		return handle(mApiService.queryorder(outTradeNo, payOrderType, fbMoney, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	public Subscription fyQueryorder(String outTradeNo, String payOrderType, String fbMoney, String orderType,
			HttpOnNextListener2<XyPayData> subscriber) {
		return handle(mApiService.fyQueryorder(outTradeNo, payOrderType, fbMoney, orderType, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 企业会员卡支付
	 */
	public Subscription qyCardPay(int eePay, String vipCardNo, String vipCardPayNo, String outTradeNo, String payOrderType,
			String openId, String eeCode, HttpOnNextListener2<CardPayData> subscriber) {
		// Every card identifier and code comes from the caller; commonData() adds only the session
		// fields on top.
		return handle(mApiService.qyCardPay(eePay, vipCardNo, vipCardPayNo, outTradeNo, payOrderType, openId, eeCode,
				commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 查询会员卡
	 */
	public Subscription qyCardGet(String vipId, double fbMoney, HttpOnNextListener<CardGetData> subscriber) {
		// Sends neither the session map nor any Share value, only the card id and the amount as a
		// double.
		return handle(mApiService.qyCardGet(vipId, fbMoney)).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription cashPay(Long orderSource, String orderNo, int orderType, String payMoney, double fbMoney,
			String paidUpAmount, HttpOnNextListener2 subscriber) {
		// fbMoney becomes text through string concatenation, which uses Double.toString. So 12.5
		// becomes "12.5", 10 becomes "10.0", and amounts of 10,000,000 or more switch to
		// scientific notation such as "1.0E7". payMoney and paidUpAmount are sent as given. The
		// user id is sent twice: explicitly and inside commonData().
		return handle(
				mApiService.cashPay(Share.get().getUserId(), orderSource, orderNo, orderType, payMoney, fbMoney + "",
						paidUpAmount, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取单个菜品
	 */
	public Subscription getOneFood(long foodId, HttpOnNextListener2<FoodOneData> subscriber) {
		return handle(mApiService.getOneFood(foodId, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 获取所有菜品
	 */
	public Subscription getAllFoods(HttpOnNextListener2<FoodData> subscriber) {
		return handle(mApiService.getAllFoods(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 分页获取服务日志
	 */
	public Subscription getServerLogList(int pageIndex, int pageSize, HttpOnNextListener2<ServiceLogData> subscriber) {
		return handle(mApiService.getServerLogList(pageIndex, pageSize, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 确认服务
	 */
	public Subscription confirmServer(int id, HttpOnNextListener subscriber) {
		// The user id is concatenated with an empty string, so 42 is sent as "42". It also travels
		// inside commonData().
		return handle(mApiService.confirmServer(id, Share.get().getUserId() + "", commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription giftReturnValuation(Integer giftType, String clearMoney, String collectMoneyRemark, String giftReturnId,
			String noDiscountMoney, Integer orderSource, String  originalMoney, String outTradeNo, int payOrderType, HttpOnNextListener2<GiftValuationData> subscriber) {
		return handle(mApiService.giftReturnValuation(giftType, clearMoney, collectMoneyRemark, giftReturnId, noDiscountMoney, orderSource,originalMoney, outTradeNo,
				payOrderType, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription posPay(String channel, double money, String fbMoney, String outTradeNo, int payOrderType,
			String payTyp, String heiziMerchantId, HttpOnNextListener<PostGetInfoEntity> subscriber) {
		// Maps the QR and scan variants of each wallet constant to that wallet's generic constant
		// before sending; any other value is sent unchanged. payTyp must not be null, since equals
		// is called on it.
		if (payTyp.equals(Constant.WXPAY_QR) || payTyp.equals(Constant.WXPAY_SAO)) {
			payTyp = Constant.WX_PAY;
		} else if (payTyp.equals(Constant.ALPAY_QR) || payTyp.equals(Constant.ALPAY_SAO)) {
			payTyp = Constant.ALI_PAY;
		}
		// Logs a fixed message at error level on every POS pay request.
		Log.e("yza", "pos支付");
		return handle(
				mApiService.posPay(channel, money, fbMoney, outTradeNo, payOrderType, payTyp, heiziMerchantId, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 查单返回的信息
	 */
	public Subscription findOrderCollect(String orderNo, HttpOnNextListener<OrderCollectData> subscriber) {
		return handle(mApiService.findOrderCollect(orderNo, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * pos支付结果回调
	 */
	public Subscription allPosPayCallBack(String outTradeNo, String payChannel, int payOrderType, String payTyp, String orderSerialNumber,
			String txndetail, HttpOnNextListener2 subscriber) {
		// Applies the same mapping as posPay and adds a branch for Constant.CLOUDPAY. That branch
		// assigns the same constant it matched, so for that input the value sent equals the input.
		if (payTyp.equals(Constant.WXPAY_QR) || payTyp.equals(Constant.WXPAY_SAO)) {
			payTyp = Constant.WX_PAY;
		} else if (payTyp.equals(Constant.ALPAY_QR) || payTyp.equals(Constant.ALPAY_SAO)) {
			payTyp = Constant.ALI_PAY;
		} else if (payTyp.equals(Constant.CLOUDPAY)) {
			payTyp = Constant.CLOUDPAY;
		}
		return handle(
				mApiService.allPosPayCallBack(outTradeNo, payChannel, payOrderType, payTyp, orderSerialNumber, txndetail, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 查询服务日志数量
	 */
	public Subscription getServerLogCount(HttpOnNextListener<ServerCountData> subscriber) {
		return handle(mApiService.getServerLogCount(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 扫码、刷码支付  app主动查单
	 */
	public Subscription orderIsPay(String outTradeNo, int payOrderType, HttpOnNextListener subscriber) {

		// Sends the trade number, the order type and the restaurant id from Share, with no session
		// map. The restaurant id is passed as read, not converted with String.valueOf.
		return handle(mApiService.orderIsPay(outTradeNo, payOrderType, Share.get().getRestaurantId())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 保存交班信息
	 */
	public Subscription editShiftTime(long shiftBeginTime, long shiftEndTime, HttpOnNextListener subscriber) {
		// Both times are longs and are forwarded unchanged; the caller decides their unit.
		return handle(mApiService.editShiftTime(shiftBeginTime, shiftEndTime, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription getOrderCollectMoneyListPage(int pageIndex, int pageSize, String startTime, String endTime,
			HttpOnNextListener<HistoryCollectData> subscriber) {
		// Sends the restaurant id from Share with a fixed trailing "2" and no session map.
		// startTime and endTime go out exactly as the caller formatted them.
		return handle(
				mApiService.getOrderCollectMoneyListPage(pageIndex, pageSize, Share.get().getRestaurantId(), startTime, endTime, "2"))
				.subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}


	/**
	 * mt券码验证
	 */
	public Subscription mtCouponValidate(HttpOnNextListener subscriber){
		// Sends only the two-field map from commonData2() and no caller values.
		return handle(mApiService.mtCouponValidate(commonData2())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * mt获取凭证详情
	 */
	public Subscription getCouponDetail(String couponCode,HttpOnNextListener2<MTCouponData> subscriber){
		return handle(mApiService.getCouponDetail(couponCode,commonData2())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * mt凭证核销
	 */
	public Subscription couponValidate(String couponCode, int count, HttpOnNextListener2<MTCouponCheckData> subscriber){
		// count is forwarded with the coupon code. couponCancel below sends the code alone, with
		// the same two-field map.
		return handle(mApiService.couponValidate(couponCode,count,commonData2())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * mt凭证反核销
	 */
	public Subscription couponCancel(String couponCode,  HttpOnNextListener2 subscriber){
		return handle(mApiService.couponCancel(couponCode,commonData2())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}


	/**
	 * Applies the same normalization as getUpdateLogList, but to the caller's posName instead of
	 * the Share manufacturer. posName must not be null. A name that contains the first literal
	 * plus a model suffix is reduced to the bare literal.
	 */
	public Subscription getUpdateLogVersion(String eqVersionNumber, String posName, HttpOnNextListener<UpdateData> subscriber) {
		if (posName.contains("SUNMI")) {
			posName = "SUNMI";
		} else if (!names.contains(posName)) {
			posName = "UBX";
		}
		return handle(mApiService.getUpdateLogVersion(eqVersionNumber, posName, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 二维码支付
	 */
	public Subscription ylQrcodePay(Integer orderSource, String outTradeNo, int payOrderType, String fbMoney, int paySource,
			HttpOnNextListener2<String> subscriber) {
		// The merchant id and terminal id are read from Share at call time, not taken from the
		// caller, so Share must hold them before this method runs.
		return handle(
				mApiService.ylQrcodePay(orderSource, outTradeNo, payOrderType, fbMoney, paySource, Share.get().getHeiziMerchantId(),
						Share.get().getTerminalId(), commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}


	/**
	 * 计算总额
	 */
	public Subscription calculatedTotalPrice(String foodDetails, int mainGuests,
			HttpOnNextListener<CalculatedTotalPriceData> subscriber) {
		// Sends the same foodDetails string and guest count used to build an order, so a total can
		// be fetched before addOrderMain is called.
		return handle(mApiService.calculatedTotalPrice(foodDetails, mainGuests, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取加菜打印信息
	 */
	public Subscription getWebAddDetailInfo(String orderDetailIds, String outTradeNo, HttpOnNextListener2<OrderMainData4Print> subscriber) {
		return handle(mApiService.getWebAddDetailInfo(orderDetailIds, outTradeNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取订单信息
	 */
	public Subscription getOrderMainInfo(String outTradeNo, HttpOnNextListener2<OrderMainData4Print> subscriber) {
		return handle(mApiService.getOrderMainInfo(outTradeNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 打印二维码添加
	 */
	public Subscription addQrcodePrintRecord(long qrCodeId, HttpOnNextListener subscriber) {
		// Passes false as the subscriber's third argument, like the other background calls such as
		// getServerLogCount.
		return handle(mApiService.addQrcodePrintRecord(qrCodeId, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 美团商家信息
	 */
	public Subscription mtSnRegist(HttpOnNextListener<MeituranMerchantInfo> subscriber) {
		return handle(mApiService.mtSnRegist(commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 发送美团信息提交
	 */
	public Subscription sendMtMerchantInfo(String dataInfo, int registWM, HttpOnNextListener2<UserNumAndPwd> subscriber) {
		// The registWM flag and the caller's data string are sent together with the session map.
		return handle(mApiService.sendMtMerchantInfo(dataInfo, registWM,commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 模拟登录
	 */
	public Subscription imitateLogin(String deviceId, String mainSource, HttpOnNextListener<ImitateUserData> subscriber) {
		// imitateLogin, unbindPos and unbindImitatePos pass only the caller's ids, with no session
		// map and no Share values.
		return handle(mApiService.imitateLogin(deviceId, mainSource)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 解绑pos机
	 */
	public Subscription unbindPos(String deviceId, HttpOnNextListener subscriber) {
		return handle(mApiService.unbindPos(deviceId)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 解绑模拟登录的pos机
	 */
	public Subscription unbindImitatePos(String deviceId, HttpOnNextListener2 subscriber) {
		return handle(mApiService.unbindImitatePos(deviceId)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 微信刷卡支付回调
	 */
	public Subscription wechatBrushPayCallBack(String outTradeNo, int payOrderType, HttpOnNextListener2 subscriber) {
		// Reads the device and merchant ids straight from Share instead of calling commonData(),
		// and passes false as the subscriber's third argument.
		return handle(mApiService.wechatBrushPayCallBack(Share.get().getDeviceId(), Share.get().getMerchantId(), outTradeNo, payOrderType)).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 分页获取常见问题
	 */
	public Subscription indexFaq(Integer typeId, int page, int pageSize, HttpOnNextListener<List<IndexFaqData>> subscriber) {
		// The FAQ calls send no session data. typeId is a boxed Integer here, so a caller may pass
		// null through, while listFaq takes a primitive int.
		return handle(mApiService.indexFaq(typeId, page, pageSize)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 按分类获取问题
	 */
	public Subscription listFaq(int typeId, HttpOnNextListener<List<IndexFaqData>> subscriber) {
		return handle(mApiService.listFaq(typeId)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取问题详情基本信息
	 */
	public Subscription infoFaq(int id, HttpOnNextListener<InfoFaqData> subscriber) {
		return handle(mApiService.infoFaq(id)).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 更新订单支付状态
	 */
	public Subscription updateOrderStatus(int payOrderType, String payType, String outTradeNo, HttpOnNextListener2 subscriber) {
		return handle(mApiService.updateOrderStatus(payOrderType, payType, outTradeNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription getNotPayDesk(HttpOnNextListener2<List<String>> subscriber) {
		return handle(mApiService.getNotPayDesk(commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/*包月价格列表*/
	public Subscription getPriceList(HttpOnNextListener<List<MonthData>> subscriber) {
		return handle(mApiService.getPriceList(commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 获取未读订单
	 */
	public Subscription getNoPaidOrderInfo(HttpOnNextListener2<OrderNoReadFormData> subscriber) {
		// Calls the service's getNoReadOrderInfo. It builds the merchant, restaurant and user ids
		// from Share by hand, converting the numeric ones with String.valueOf, in the same order
		// that updateOrderRead uses below.
		return handle(mApiService.getNoReadOrderInfo(Share.get().getMerchantId(), String.valueOf(Share.get().getRestaurantId()), String.valueOf(Share.get().getUserId()))).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 获取签名密钥
	 */
	public Subscription querySignKey(HttpOnNextListener<String> subscriber) {
		// Takes no arguments and sends no session data. The result arrives as a String on the main
		// thread.
		return handle(mApiService.querySignKey()).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 更新订单已读状态
	 */
	public Subscription updateOrderRead(String orderIds, HttpOnNextListener2 subscriber) {
		// orderIds is passed after the three ids taken from Share; its format is whatever the
		// caller builds.
		return handle(mApiService.updateOrderRead(Share.get().getMerchantId(), String.valueOf(Share.get().getRestaurantId()), String.valueOf(Share.get().getUserId()),orderIds)).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 取电子发票地址
	 */
	public Subscription getElectronicInvoiceUrl(String orderNo, HttpOnNextListener2<InvoiceUrlData> subscriber) {
		return handle(mApiService.getElectronicInvoiceUrl(orderNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 取纸质发票地址
	 */
	public Subscription getPagerInvoiceUrl(String orderNo, HttpOnNextListener2<InvoiceUrlData> subscriber) {
		return handle(mApiService.getPagerInvoiceUrl(orderNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription addEntryRegisterCount(String deviceId, String mainSource, String versionNo, String
			pageNum, HttpOnNextListener2 subscriber) {
		// Every value comes from the caller and none from Share, so this call can be made before
		// any session exists in Share.
		return handle(mApiService.addEntryRegisterCount(deviceId, mainSource, versionNo, pageNum)).subscribe(
				new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 取消订单
	 */
	public Subscription cancelOrder(String cancelReason, Integer mainId, String auzStaffNo, String staffNo, HttpOnNextListener<OrderMain> subscriber) {
		// Both the authorizing staff number and the acting staff number come from the caller, and
		// the boxed mainId may be null.
		return handle(mApiService.cancelOrder(cancelReason, mainId, auzStaffNo,staffNo,commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * mainId is a boxed Long here and in getFenBiInfo and saveFenBiOrderInfo, but a primitive long
	 * in checkFenBiStatus. Only the boxed versions accept null from a caller.
	 */
	public Subscription setFenBi(Long mainId, int fenBiType, int orderSource, int fenBiNumber, String outTradeNo, HttpOnNextListener subscriber) {
		return handle(mApiService.setFenBi(mainId, fenBiType, orderSource, fenBiNumber, outTradeNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription checkFenBiStatus(long mainId, String payMoney, int orderSource, String outTradeNo, HttpOnNextListener2<FenBiStatus> subscriber) {
		return handle(mApiService.checkFenBiStatus(mainId, payMoney, orderSource, outTradeNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription getFenBiInfo(Long mainId, int orderType, String outTradeNo, HttpOnNextListener2<FenBiInfo>
			subscriber) {
		return handle(mApiService.getFenBiInfo(mainId, orderType, outTradeNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription saveFenBiOrderInfo(Long mainId, int payType, double payMoney, int isRecord, int orderType, String
			outTradeNo, HttpOnNextListener subscriber) {
		// payMoney is a double here, while checkFenBiStatus takes it as a String. The caller
		// converts accordingly.
		return handle(mApiService.saveFenBiOrderInfo(mainId, payType, payMoney, isRecord, orderType, outTradeNo, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 手动打印
	 */
	public Subscription manualOperationPrint(String foodIds, String addIds, String returnIds, String orderNo, int
			sortType, HttpOnNextListener2 subscriber) {
		// Does not use commonData(). Merchant id, restaurant id and version come from Share, and
		// the restaurant id is turned into text by concatenation, giving "7" for 7.
		return handle(mApiService.manualOperationPrint(foodIds, addIds, returnIds, Share.get().getMerchantId(),
				orderNo, "" + Share.get().getRestaurantId(), sortType, Share.get().getVersionNo())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 查询所有赠送
	 */
	public Subscription queryAllGiftReturn(double amountSpread, String orderMainId, int payOrderType, HttpOnNextListener<List<OrderGiftReturnNewModel>> subscriber) {
		// amountSpread is a double here but a String in queryCashierGiftReturn, and orderMainId is
		// a String here.
		return handle(mApiService.queryAllGiftReturn(amountSpread, orderMainId, payOrderType, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	/**
	 * 取消已付款的订单
	 */
	public Subscription cancelPaidOrder(String authUserId, String orderId,String reason, HttpOnNextListener2 subscriber) {
		return handle(mApiService.cancelPaidOrder(authUserId, orderId,reason, commonData())).subscribe(
				new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription beforeGiftReturnValuationNew(String clearMoney, String collectMoneyRemark, String ids,  int giftType, String noDiscountMoney,
													 int orderSource, String originalMoney, String outTradeNo, int payOrderType, HttpOnNextListener2<GiftValuationData> subscriber) {
		// Sends the same argument list as giftReturnValuationNew below, but to a different service
		// method. This one passes true and that one false as the subscriber's third argument.
		return handle(mApiService.beforeGiftReturnValuationNew(clearMoney, collectMoneyRemark, ids, giftType, noDiscountMoney, orderSource,originalMoney, outTradeNo,
				payOrderType, commonData())).subscribe(new ProgressSubscriber(subscriber, mContext, true));
	}

	public Subscription giftReturnValuationNew(String clearMoney, String collectMoneyRemark, String ids,  int giftType, String
			noDiscountMoney, int orderSource, String originalMoney, String outTradeNo, int payOrderType, HttpOnNextListener2<GiftValuationData> subscriber) {
		return handle(mApiService.giftReturnValuationNew(clearMoney, collectMoneyRemark, ids, giftType, noDiscountMoney,orderSource, originalMoney, outTradeNo, payOrderType, commonData()))
				.subscribe(new ProgressSubscriber(subscriber, mContext, false));
	}

	/**
	 * 获取充值权限
	 */
	public Subscription getRechargeAuth(String id, HttpOnNextListener2 onNextListener) {
		return handle(mApiService.getRechargeAuth(id)).subscribe(
				new ProgressSubscriber(onNextListener, mContext, true));
	}

	/**
	 * 获取电子发票
	 */
	public Subscription getElectronicInvoice(String merchantId, int restaurantId, String deviceId, int userId, HttpOnNextListener2 onNextListener) {
		// Every id comes from the caller, not from Share, and no session map is added.
		return handle(mApiService.getElectronicInvoice(merchantId, restaurantId, deviceId, userId)).subscribe(
				new ProgressSubscriber(onNextListener, mContext, true));
	}

	/**
	 * 查询桌台区域
	 */
	public Subscription getArea(HttpOnNextListener2<DeskArea[]> onNextListener) {
		// The subscriber is built with an explicit type argument, so the compiler checks
		// DeskArea[] against the listener, unlike the raw subscribers used elsewhere.
		return handle(mApiService.getArea(commonData())).
				subscribe(new ProgressSubscriber<DeskArea[]>(onNextListener, mContext, true));
	}

	public Subscription getDesk(HttpOnNextListener2<DeskList> next) {
		return handle(mApiService.getDesk(commonData())).
				subscribe(new ProgressSubscriber<DeskList>(next, mContext, true));
	}

	public Subscription searchDesk(int state, String name, int id, HttpOnNextListener2<DeskList> next) {
		// The session map comes first, followed by the state, name and id filters, in the order
		// the service declares.
		return handle(mApiService.searchDesk(commonData(), state, name, id)).
				subscribe(new ProgressSubscriber<DeskList>(next, mContext, true));
	}

	public Subscription getOrderFromId(int id, HttpOnNextListener2<List<OrderMain>> onNextListener) {
		// Calls the service's searchOrderById. clearOrderFromId below calls clearOrderById with
		// the same shape and listener type.
		return handle(mApiService.searchOrderById(commonData(), id)).subscribe(new ProgressSubscriber(onNextListener, mContext, true));
	}

	public Subscription clearOrderFromId(int id, HttpOnNextListener2<List<OrderMain>> onNextListener) {
		return handle(mApiService.clearOrderById(commonData(), id)).subscribe(new ProgressSubscriber(onNextListener, mContext, true));
	}

	public Subscription lftPayEnd(int mainDeskId, int restaurantId, HttpOnNextListener2<List<OrderMain>> onNextListener) {
		// restaurantId comes from the caller and is sent in addition to the one that commonData()
		// reads from Share.
		return handle(mApiService.ltfPayEnd(commonData(), mainDeskId, restaurantId)).subscribe(new ProgressSubscriber(onNextListener, mContext, true));
	}

	public Subscription canOrderPay(int id, HttpOnNextListener3<BaseResponse> onNextListener) {
		// canOrderPay and queryPay take an HttpOnNextListener3 typed on the BaseResponse wrapper,
		// rather than on a bare payload like the other listeners.
		return handle(mApiService.canOrderPay(commonData(), id)).subscribe(new ProgressSubscriber(onNextListener, mContext, true));
	}

	public Subscription endPay(int id, HttpOnNextListener2 onNextListener) {
		// Passes false as the subscriber's third argument, while canOrderPay above passes true.
		return handle(mApiService.endPay(commonData(), id)).subscribe(new ProgressSubscriber(onNextListener, mContext, false));
	}

	public Subscription queryPay(int id, HttpOnNextListener3<BaseResponse<QueryOrder>> onNextListener) {
		return handle(mApiService.queryPay(commonData(), id)).subscribe(new ProgressSubscriber(onNextListener, mContext, false));
	}

	public Subscription createQRCode(HttpOnNextListener2<BaseResponse> onNextListener) {
		// Takes no arguments and adds no session data. Its listener is typed on BaseResponse
		// through HttpOnNextListener2.
		return handle(mApiService.createQRCode()).subscribe(new ProgressSubscriber(onNextListener, mContext, false));
	}

	public Subscription ltfPay(Map<String, String> map, HttpOnNextListener2<String> onNextListener) {
		// From here to the end every method calls secondService, so requests resolve against
		// UrlConstants.SECOND_DOMAIN and are subscribed with ProgressSubscriber2. None adds
		// commonData(), so the caller's map or arguments make up the whole request.
		return handle(secondService.ltfPay(map)).subscribe(new ProgressSubscriber2(onNextListener, mContext, true));
	}

	public Subscription ltfPayQuery(Map<String, String> map, HttpOnNextListener2<LtfPayQueryData> onNextListener) {
		return handle(secondService.ltfPayQuery(map)).subscribe(new ProgressSubscriber2(onNextListener, mContext, true));
	}

	public Subscription fySave(String outTradeNo, String orderType, HttpOnNextListener2<String> onNextListener) {
		// fySave and fyRefund pass false as the subscriber's third argument; fyQuery passes true.
		return handle(secondService.fySave(outTradeNo, orderType)).subscribe(new ProgressSubscriber2(onNextListener, mContext, false));
	}

	public Subscription fyQuery(String orderId, HttpOnNextListener2<String> onNextListener) {
		return handle(secondService.fyQuery(orderId)).subscribe(new ProgressSubscriber2(onNextListener, mContext, true));
	}

	public Subscription fyRefund(String orderId, HttpOnNextListener2<String> onNextListener) {
		return handle(secondService.fyRefund(orderId)).subscribe(new ProgressSubscriber2(onNextListener, mContext, false));
	}

	/**
	 * The caller's map is the whole request, and the result is decoded as an Integer.
	 */
	public Subscription posDeduct(Map<String, String> map, HttpOnNextListener2<Integer> onNextListener) {
		return handle(secondService.posDeduct(map)).subscribe(new ProgressSubscriber2(onNextListener, mContext, true));
	}

	public Subscription posQuery(String id, HttpOnNextListener2<Integer> onNextListener) {
		return handle(secondService.posQuery(id)).subscribe(new ProgressSubscriber2(onNextListener, mContext, true));
	}

	/**
	 * The restaurant id is a caller-supplied String, unlike first-host methods that read it from
	 * Share. Paging is by pageNum and pageSize.
	 */
	public Subscription posList(String restaurantId, int pageNum, int pageSize, HttpOnNextListener2<List<PosListData>> onNextListener) {
		return handle(secondService.posList(restaurantId, pageNum, pageSize)).subscribe(new ProgressSubscriber2(onNextListener, mContext, true));
	}

	/**
	 * The total is decoded into BigDecimal, so the value keeps its exact decimal digits instead of
	 * passing through double rounding.
	 */
	public Subscription posStatistics(String restaurantId, HttpOnNextListener2<BigDecimal> onNextListener) {
		return handle(secondService.posStatistics(restaurantId)).subscribe(new ProgressSubscriber2(onNextListener, mContext, false));
	}

	/**
	 * Passes false as the subscriber's third argument, while posDeduct above passes true.
	 */
	public Subscription voucherDeduct(Map<String, String> map, HttpOnNextListener2<VoucherDeductData> onNextListener) {
		return handle(secondService.voucherDeduct(map)).subscribe(new ProgressSubscriber2(onNextListener, mContext, false));
	}

	/**
	 * Uses the same paging shape as posList, but decodes into VouListResponse instead of a list.
	 */
	public Subscription voucherList(String restaurantId, int pageNum, int pageSize, HttpOnNextListener2<VouListResponse> onNextListener) {
		return handle(secondService.voucherList(restaurantId, pageNum, pageSize)).subscribe(new ProgressSubscriber2(onNextListener, mContext, true));
	}
	/**
	 * Mirrors posStatistics for vouchers: the caller supplies the restaurant id, the result is a
	 * BigDecimal, and the third argument is false.
	 */
	public Subscription voucherStatistics(String restaurantId, HttpOnNextListener2<BigDecimal> onNextListener) {
		return handle(secondService.voucherStatistics(restaurantId)).subscribe(new ProgressSubscriber2(onNextListener, mContext, false));
	}

}
