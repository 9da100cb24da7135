/*
 * Declares typed getters and savers for app settings and session data kept by the Favor library,
 * which backs an @AllFavor interface with Android SharedPreferences. Each setting is a String key
 * constant with a getter and a saver annotated with that same @Favor key, so a saved value is read
 * back by its getter. Until a value is saved, a getter returns its @Default text converted to the
 * getter's return type. Every saver is marked @Commit, so Favor writes it synchronously instead of
 * with apply. The only ordering needed is to save before expecting a non-default read.
 */
package com.calrovel.share;

import com.cocosw.favor.AllFavor;
import com.cocosw.favor.Commit;
import com.cocosw.favor.Default;
import com.cocosw.favor.Favor;

import java.math.BigDecimal;

/**
 * 数据获取
 *
 */
@SuppressWarnings("UnusedDeclaration")
@AllFavor
public interface ShareData {

    /**
     * 本地需要设置的有：
     *   token            数字用户：web端返回的loginCode
     *                    厨后：  web端返回的loginToken
     *   userId           系统用户ID。前者需要后台去根据loginCode来
     *                          获取用户信息，后者可以直接获取
     *   staff_no         用户员工号
     *   language         语言环境
     *  merchantNo      路由码
     *  merchantId      服务址id
     *
     */

    //来源 1：线下收银 2：厨后

    String MAINSOURCE = "mainSource";

    /**
     * Returns an empty string, not null, until saveSource has stored a value, so callers should
     * test for an empty string rather than null.
     */
    @Default("")
    @Favor(MAINSOURCE)
    String getSource();

    /**
     * Writes under the same MAINSOURCE key the getter reads, so the next getSource call sees this
     * value.
     */
    @Commit @Favor(MAINSOURCE)
    void saveSource(String source);

/*   数字用户:loginCode
     web端承载request- token
     */
    String TOKEN = "token60";

    /**
     * The stored key is the literal text "token60", not "token". Editing that string leaves
     * earlier saved tokens unreachable, and this getter then falls back to the empty default.
     */
    @Default("")
    @Favor(TOKEN)
    String getToken();

    /**
     * Overwrites any previous token. Saving an empty string cannot be told apart from the unset
     * default.
     */
    @Commit
    @Favor(TOKEN)
    void saveToken(String token);


    String MERCHANTNO = "merchantNo";

    /**
     * Empty when no merchant number has been saved, so absence shows up as an empty string.
     */
    @Default("")
    @Favor(MERCHANTNO)
    String getMerchantNo();

    @Commit
    @Favor(MERCHANTNO)
    void saveMerchantNo(String merchantNo);

    /**
     * 根据merchantId获取数据
     */
    String MERCHANTID = "merchantId";

    @Default("")
    @Favor(MERCHANTID)
    String getMerchantId();

    /**
     * Whatever string is passed is stored under MERCHANTID and read back by getMerchantId.
     */
    @Commit
    @Favor(MERCHANTID)
    void saveMerchantId(String merchantNo);

    /**
     * 用户userId
     */
    String USERID = "userId";

    /**
     * The default "0" becomes the int 0, so 0 also stands for no saved user. If a non-int value
     * were stored under userId, SharedPreferences would throw ClassCastException on the int read.
     */
    @Default("0")
    @Favor(USERID)
    int getUserId();

    /**
     * Stored as an int. The getter must keep its int return type for values already saved to stay
     * readable.
     */
    @Commit
    @Favor(USERID)
    void saveUserId(int userId);

    /**
     * 用户名
     */
    String USERNAME = "userName";

    @Default("")
    @Favor(USERNAME)
    String getUserName();

    @Commit
    @Favor(USERNAME)
    void saveUserName(String userName);

    /**
     * 用户员工号
     */
    String STAFFNO = "staffNo";

    @Default("")
    @Favor(STAFFNO)
    String getStaffNo();

    @Commit
    @Favor(STAFFNO)
    void saveStaffNo(String staffNo);

    /**
     * 终端ID
     */
    String TERMINALID = "terminalId";

    @Default("")
    @Favor(TERMINALID)
    String getTerminalId();

    @Commit
    @Favor(TERMINALID)
    void saveTerminalId(String terminalId);

    /**
     * 餐厅ID
     */
    String RESTAURANTID = "restaurantId";

    /**
     * As with userId, 0 is both the default and what an unset restaurant looks like to callers.
     */
    @Default("0")
    @Favor(RESTAURANTID)
    int getRestaurantId();

    @Commit
    @Favor(RESTAURANTID)
    void saveRestaurantId(int staffNo);

    /**
     * 餐厅名称
     */
    String RESTAURANTNAME = "restaurantName";

    /**
     * Empty until saved. The name, content and header picture are separate keys, so each must be
     * saved on its own.
     */
    @Default("")
    @Favor(RESTAURANTNAME)
    String getRestaurantName();

    @Commit
    @Favor(RESTAURANTNAME)
    void saveRestaurantName(String address);

    /**
     * 餐厅内容
     */
    String RESTAURANTCONTENT = "restaurantContent";

    @Default("")
    @Favor(RESTAURANTCONTENT)
    String getRestaurantContent();

    @Commit
    @Favor(RESTAURANTCONTENT)
    void saveRestaurantContent(String address);

    /**
     * 餐厅图片
     */
    String HEADERPIC = "headerPic";

    @Default("")
    @Favor(HEADERPIC)
    String getHeaderPic();

    @Commit
    @Favor(HEADERPIC)
    void saveHeaderPic(String address);

    //        会员管理
    String PIC = "pic";

    @Default("")
    @Favor(PIC)
    String getPic();

    @Commit
    @Favor(PIC)
    void savePic(String pic);

    //        是否开启翻桌时间
    String CLEAR = "clear";

    /**
     * Returns the int 1 before saveClear has run.
     */
    @Default("1")
    @Favor(CLEAR)
    int getClear();

    @Commit
    @Favor(CLEAR)
    void saveClear(int clear);

    //        开启时间
    String TABLE = "table";

    /**
     * Returns 1 until saveTable stores another int. Any int is accepted without range checks.
     */
    @Default("1")
    @Favor(TABLE)
//    1：10分钟
     int getTable();

    @Commit
    @Favor(TABLE)
    void saveTable(int table);

    /**
     * 是否放弃开号
     */
    //     0 未开通 1已开通
    String ONE = "one";

    @Default("1")
    @Favor(ONE)
    int getOne();

    @Commit
    @Favor(ONE)
    void saveOne(int one);

    /**
     * The stored key text matches the constant name. Changing that text leaves previously saved
     * device ids unreachable.
     */
    String DEVICEID = "deviceId";

    @Default("")
    @Favor(DEVICEID)
    String getDeviceId();

    @Commit
    @Favor(DEVICEID)
    void saveDeviceId(String deviceId);

    /**
     * 厂商
     *
     */
    String MANUFACTURER = "manufacturer";

    @Default("")
    @Favor(MANUFACTURER)
    String getManufacturer();

    @Commit
    @Favor(MANUFACTURER)
    void saveManufacturer(String manufacturer);

    //                手机ip
    String IP = "ip";

    @Default("")
    @Favor(IP)
    String getIp();

    @Commit
    @Favor(IP)
    void saveIp(String ip);

    /**
     * 默认语言
     */
    String LANGUAGE = "language";

    /**
     * Falls back to "zh_cn" rather than empty, so language code gets a non-empty value unless an
     * empty string is explicitly saved.
     */
    @Default("zh_cn")
    @Favor(LANGUAGE)
    String getLanguage();

    @Commit
    @Favor(LANGUAGE)
    void saveLanguage(String language);

    /**
     * 版本号
     */
    String VERSION_NO = "versionNo";

    @Default("")
    @Favor(VERSION_NO)
    String getVersionNo();

    @Commit
    @Favor(VERSION_NO)
    void saveVersionNo(String versionNo);

    /**
     * 版本号linshi
     */
    String VERSION_CODE = "versionCode";

    /**
     * An int version code, separate from the string versionNo. It returns 0 before the first save,
     * so any positive saved code compares greater than the default.
     */
    @Default("0")
    @Favor(VERSION_CODE)
    int getVersionCode();

    @Commit
    @Favor(VERSION_CODE)
    void saveVersionCode(int versionCode);

    /**==
     * 是否授权
     */
    String IS_DIALOG_LOGIN = "is_dialog_login";

    /**
     * The default text "true" becomes the boolean true, which holds until saveIsDialogLogin stores
     * false.
     */
    @Default("true")
    @Favor(IS_DIALOG_LOGIN)
    boolean getIsDialogLogin();

    @Commit
    @Favor(IS_DIALOG_LOGIN)
    void saveIsDialogLogin(boolean isDialogLogin);

    /**==
     * 是否展示充值界面
     */
    String IS_DISPLAY_RECHARGE = "isDisplayRecharge";

    /**
     * Returns 2, not 0 or 1, before anything is saved.
     */
    @Default("2")
    @Favor(IS_DISPLAY_RECHARGE)
    int getIsDisplayRecharge();

    @Commit
    @Favor(IS_DISPLAY_RECHARGE)
    void saveIsDisplayRecharge(int isDisplayRecharge);

    /**==
     * 清台时间
     */
    String CLEAR_ZONE = "clear_zone";

    /**
     * The only BigDecimal setting here. Its default is given as the text "10".
     */
    @Default("10")
    @Favor(CLEAR_ZONE)
    BigDecimal getClearZone();

    /**
     * Takes a BigDecimal to match the getter's return type, so a saved value reads back in the
     * same type.
     */
    @Commit
    @Favor(CLEAR_ZONE)
    void saveClearZone(BigDecimal clearZone);


    /**==
     * 排队打印纸张大小
     */
    String TABLE_SIZE = "tableSize";

    @Default("0")
    @Favor(TABLE_SIZE)
    int getTableSize();

    @Commit
    @Favor(TABLE_SIZE)
    void saveTableSize(int tableSize);

    /**==
     * 排队提醒时间
     */
    String CALL_TIME = "callTime";

    @Default("1")
    @Favor(CALL_TIME)
    int getCallTime();

    @Commit
    @Favor(CALL_TIME)
    void saveCallTime(int callTime);

    /**==
     * 是否开启提醒
     */
    String ISCALL = "isCall";

    /**
     * Returns 0 until saveIsCall stores a value, while getCallTime above starts at 1.
     */
    @Default("0")
    @Favor(ISCALL)
    int getIsCall();

    @Commit
    @Favor(ISCALL)
    void saveIsCall(int isCall);

    /**==
     *  是否开桌账号开关
     */
    String DESKSWITCH = "deskSwitch";

    @Default("1")
    @Favor(DESKSWITCH)
    int getDeskSwitch();

    @Commit
    @Favor(DESKSWITCH)
    void saveDeskSwitch(int deskSwitch);

    /**==
     * 是否其他人员开关			1:开启(8)		0:关闭(8)
     */
    String PERSONSWITCH = "personSwitch";

    /**
     * Defaults to 0, which the comment above marks as closed. The service-fee switch below uses
     * the same default, so both start closed until saved.
     */
    @Default("0")
    @Favor(PERSONSWITCH)
    int getPersonSwitch();

    @Commit
    @Favor(PERSONSWITCH)
    void savePersonSwitch(int personSwitch);

    /**==
     * 是否开启服务费开关			1:开启(8)		0:关闭(8)
     */
    String RETREATSWITCH = "retreatSwitch";

    @Default("0")
    @Favor(RETREATSWITCH)
    int getRetreatSwitch();

    @Commit
    @Favor(RETREATSWITCH)
    void saveRetreatSwitch(int retreatSwitch);

    /**==
     * 是否上线打印纸张大小			0：80   1：
     */
    String PRINTTIMES = "printTimes";

    @Default("1")
    @Favor(PRINTTIMES)
    int getPrintTimes();

    @Commit
    @Favor(PRINTTIMES)
    void savePrintTimes(int printTimes);

    /**==
     * 打印机型号			1、诺彩  2、北京佳博  3、Firich   0：未连接
     */
    String PRINTTYPE = "printType";

    /**
     * The default of 1 picks the first model in the list above. Any other int is stored without a
     * check against that list.
     */
    @Default("1")
    @Favor(PRINTTYPE)
    int getPrintType();

    @Commit
    @Favor(PRINTTYPE)
    void savePrintType(int printType);

    /**
     *
     *
     *
     * 是否开启欢迎词
     */
    String WELCOME = "welcome";

    @Default("")
    @Favor(WELCOME)
    String getWelcome();

    @Commit
    @Favor(WELCOME)
    void saveWelcome(String welcome);
    /**
     * 银行卡费 20%  ###
     */
    String MEALFEE = "mealFee";

    /**
     * Fee amounts are kept as strings with default "0", so callers must parse them. A saved string
     * that is not a number reaches them unchanged.
     */
    @Default("0")
    @Favor(MEALFEE)
    String getMealFee();

    @Commit
    @Favor(MEALFEE)
    void saveMealFee(String mealFee);

    /**
     * 佣金
     *
     */
    String COMMISSIONFEE = "commissionFee";

    @Default("0")
    @Favor(COMMISSIONFEE)
    String getCommissionFee();

    @Commit
    @Favor(COMMISSIONFEE)
    void saveCommissionFee(String commissionFee);

    /**
     * 佣金类型
     * 1：不收 2：实际收 3：应收
     */
    String COMMISSIONFEERULE = "commissionFeeRule";

    /**
     * The default of 2 picks the second of the three rules listed above.
     */
    @Default("2")
    @Favor(COMMISSIONFEERULE)
    int getCommissionFeeRule();

    @Commit
    @Favor(COMMISSIONFEERULE)
    void saveCommissionFeeRule(int commissionFeeRule);


    /**
     * 签购单打印次数
     */
    String PRINTINSCRIBED = "printInscribed";

    /**
     * A print count stored as a string that is empty by default, so readers must handle the empty
     * case before parsing.
     */
    @Default("")
    @Favor(PRINTINSCRIBED)
    String getPrintInscribed();

    @Commit
    @Favor(PRINTINSCRIBED)
    void savePrintInscribed(String printInscribed);

    /**
     * 结账单二维码开关
     */
    String STATEMENT_PRINT_QR = "statementPrintQr";

    /**
     * Both QR switches default to true and stay on until their savers store false.
     */
    @Default("true")
    @Favor(STATEMENT_PRINT_QR)
    boolean getStatementPrintQr();

    @Commit
    @Favor(STATEMENT_PRINT_QR)
    void saveStatementPrintQr(boolean statementPrintQr);

    /**
     * 消费单二维码开关
     */
    String EXPENSE_PRINT_QR = "expensePrintQr";

    @Default("true")
    @Favor(EXPENSE_PRINT_QR)
    boolean getExpensePrintQr();

    @Commit
    @Favor(EXPENSE_PRINT_QR)
    void saveExpensePrintQr(boolean expensePrintQr);

    /**
     * 字体大小(0(默认) 1(大) 2(超大))
     */
    String TEXTSIZE = "textSize";

    /**
     * Free text with default "normal". getLastTextSize below uses the same default under its own
     * key, so both read "normal" before any save.
     */
    @Default("normal")
    @Favor(TEXTSIZE)
    String getTextSize();

    @Commit
    @Favor(TEXTSIZE)
    void saveTextSize(String textSize);

    /**
     * 是否是第一次提醒有设备
     */
    String ISFIRSTREMIND = "isFirstRemind";

    /**
     * Starts true and stays true until saveIsFirstRemind(false) is called.
     */
    @Default("true")
    @Favor(ISFIRSTREMIND)
    boolean getIsFirstRemind();

    @Commit
    @Favor(ISFIRSTREMIND)
    void saveIsFirstRemind(boolean isFirstRemind);

    /**
     * 上次字体(0(默认) 1(大) 2(超大))
     */
    String LASTTEXTSIZE = "lastTextSize";

    @Default("normal")
    @Favor(LASTTEXTSIZE)
    String getLastTextSize();

    @Commit
    @Favor(LASTTEXTSIZE)
    void saveLastTextSize(String lastTextSize);

    /**
     *用餐后直接付款默认为点单支付还是预点单支付   0预点单支付  1点单支付
     */
    String AFTERMEALPAYISMEAL = "afterMealPayIsMeal";

    @Default("1")
    @Favor(AFTERMEALPAYISMEAL)
    int getAfterMealPayIsMeal();

    @Commit
    @Favor(AFTERMEALPAYISMEAL)
    void saveAfterMealPayIsMeal(int afterMealPayIsMeal);

    /**
     * heizi系统的商户id
     */
    String HEI_ZI_MERCHANT_ID = "heiziMerchantId";

    @Default("")
    @Favor(HEI_ZI_MERCHANT_ID)
    String getHeiziMerchantId();

    @Commit
    @Favor(HEI_ZI_MERCHANT_ID)
    void saveHeiziMerchantId(String heiziMerchantId);

    /**
     * pos使用的支付方式 0 微信 1 支付包
     */
    String PAYPOS = "payPosMent";

    /**
     * Stored under the key "payPosMent", not the constant's name. Lookups depend only on that
     * string.
     */
    @Default("0")
    @Favor(PAYPOS)
    int getPayPos();

    @Commit
    @Favor(PAYPOS)
    void savePayPos(int payPos);

    //是否正式pos
    String ISOFFICIALPOS = "isOfficialPos";
    /**
     * The two environment flags default differently: this one reads false and getIsOfficialLogin
     * reads true on a fresh install.
     */
    @Default("false")
    @Favor(ISOFFICIALPOS)
    boolean getIsOfficialPos();

    @Commit
    @Favor(ISOFFICIALPOS)
    void saveIsOfficialPos(boolean isOfficialPos);

    // pos使用的是否正式环境
    String ISOFFICIALLOGIN = "isOfficialLogin";
    @Default("true")
    @Favor(ISOFFICIALLOGIN)
    boolean getIsOfficialLogin();

    @Commit
    @Favor(ISOFFICIALLOGIN)
    void saveIsOfficialLogin(boolean isOfficialLogin);


    /**
     * ISV 礼品领取状态, 0未领取，1已经领取
     */
    String POSISVGIFT = "posIsvGift";
    @Default("0")
    @Favor(POSISVGIFT)
    int getPosIsvGift();

    @Commit
    @Favor(POSISVGIFT)
    void savePosIsvGift(int posIsvGift);

    /**
     * 充值活动
     */
    String ACTIVITY_RECHARGE = "activity_recharge";

    /**
     * A free-form string that is empty until saveActivityRecharge runs.
     */
    @Default("")
    @Favor(ACTIVITY_RECHARGE)
    String getActivityRecharge();

    @Commit
    @Favor(ACTIVITY_RECHARGE)
    void saveActivityRecharge(String activityRecharge);

    /**
     *  美团 token
     */
    String MEITUAN_TOKEN = "meituan_token";

    /**
     * getMeiTuanKoken and saveMeiTuanToken share MEITUAN_TOKEN, so their differing method names
     * have no effect on storage.
     */
    @Default("")
    @Favor(MEITUAN_TOKEN)
    String getMeiTuanKoken();

    @Commit
    @Favor(MEITUAN_TOKEN)
    void saveMeiTuanToken(String meituan_token);

    /**
     *  是否显示 美团登录弹窗
     */
    String IS_MEI_TUAN_LOGIN = "is_mei_tuan_login";

    @Default("false")
    @Favor(IS_MEI_TUAN_LOGIN)
    boolean getIsMeiTuanLogin();

    @Commit
    @Favor(IS_MEI_TUAN_LOGIN)
    void saveIsMeiTuanLogin(boolean isMeiTuanLogin);

    /**
     *  贝牛宝 是否注册 0 为注册 1 为注册
     */
    String REGYEAH = "regYeah";
    /**
     * Returns 0 until saveRegYeah overwrites it with whatever int is passed.
     */
    @Default("0")
    @Favor(REGYEAH)
    int getRegYeah();

    @Commit
    @Favor(REGYEAH)
    void saveRegYeah(int regYeahStatus);

    /**
     *  贝牛宝 Yeah 认证状态
     */
    String YEAHAUTHSTATUS = "yeahAuthStatus";
    @Default("0")
    @Favor(YEAHAUTHSTATUS)
    int getYeahAuthStatus();

    @Commit
    @Favor(YEAHAUTHSTATUS)
    void saveYeahAuthStatus(int yeahAuthStatus);

    /**
     *  贝牛宝 开桌 Yeah 认证结束时间
     */
    String YEAHAUTHENDTIME = "yeahAuthEndTime";
    /**
     * A boxed Long whose default text is "0", so an unset end time comes back as zero rather than
     * null.
     */
    @Default("0")
    @Favor(YEAHAUTHENDTIME)
    Long getYeahAuthEndTime();

    @Commit
    @Favor(YEAHAUTHENDTIME)
    void saveYeahAuthEndTime(Long yeahAuthEndTime);

    /**
     * 贝牛宝二维码牌打印开关
     */
    String SHOWYEAHQRCODE = "showYeahQrcode";
    @Default("0")
    @Favor(SHOWYEAHQRCODE)
    int getYeahQrcode();

    @Commit
    @Favor(SHOWYEAHQRCODE)
    void saveYeahQrcode(int yeahQrcode);
    /**
     * 是否添加牌子
     */
    String ADD_PRINT = "addPrint";
    /**
     * This flag and the four print flags after it all default to true, so each reads true until
     * its saver stores false.
     */
    @Default("true")
    @Favor(ADD_PRINT)
    boolean getAddPrint();

    @Commit
    @Favor(ADD_PRINT)
    void saveAddPrint(boolean addPrint);

    /**
     * 是否是退款单函数
     */
    String RETURN_PRINT = "returnPrint";
    @Default("true")
    @Favor(RETURN_PRINT)
    boolean getReturnPrint();

    @Commit
    @Favor(RETURN_PRINT)
    void saveReturnPrint(boolean returnPrint);

    /**
     * 是否是小票呼叫
     */
    String CALL_PRINT = "callPrint";
    @Default("true")
    @Favor(CALL_PRINT)
    boolean getCallPrint();

    @Commit
    @Favor(CALL_PRINT)
    void saveCallPrint(boolean callPrint);

    /**
     * 是否是结账单
     */
    String STATEMENT_PRINT = "statementPrint";
    @Default("true")
    @Favor(STATEMENT_PRINT)
    boolean getStatementPrint();

    @Commit
    @Favor(STATEMENT_PRINT)
    void saveStatementPrint(boolean statementPrint);
    /**
     * 是否是消费单
     */
    String EXPENSE_PRINT = "expensePrint";
    @Default("true")
    @Favor(EXPENSE_PRINT)
    boolean getExpensePrint();

    @Commit
    @Favor(EXPENSE_PRINT)
    void saveExpensePrint(boolean expensePrint);


    // 黑子 轮播图
    String BANNER = "banner";

    /**
     * The banner is kept as one string. An empty result means either nothing was saved or an empty
     * string was.
     */
    @Default("")
    @Favor(BANNER)
    String getBanner();

    @Commit
    @Favor(BANNER)
    void saveBanner(String banner);
}
