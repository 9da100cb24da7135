/*
 * Holds one process-wide ServiceManager that prepares the POS device layer and hands out one
 * binder object per peripheral: beeper, device info, LED, PBOC, pinpad, printer, scanner, card,
 * GPS and serial port. init must run first. It sets up language, logging, verification and shared
 * transaction data, records app and firmware version details in GlobalTransData's vData, publishes
 * the SDK version as a system property, then builds the binders and sets bInitDevice. Each getter
 * checks the version gate and bInitDevice before returning the cached binder, rebuilding it if it
 * is null. The class also keeps a verification flag that decides whether data and print payloads
 * are passed to DataVerify with a type prefix.
 */
package com.tormerix.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tormerix.base.application.BaseService;
import com.tormerix.exception.AidlServiceException;
import com.tormerix.interfaces.OnInitListener;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.utils.AppUtil;
import com.tormerix.utils.BCDHelper;
import com.tormerix.utils.GlobalTransData;
import com.tormerix.verify.DataVerify;
import com.pos.sdk.accessory.PosAccessoryManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends BaseService, which supplies the inherited androidContext field that init assigns and
 * that every binder is built with.
 */
public class ServiceManager extends BaseService {
	/**
	 * Written into vData.sdkVersion and into the system property named by PROPTAG during init;
	 * split by getVersionCodes, this string would give the bytes {2, 0, 19}.
	 */
	public static final String VERSION = "2.0.19";

	private static final String TAG = "ServiceManager";
	/**
	 * Created on the first getInstence call and returned unchanged afterwards; the private
	 * constructor makes this the only way to obtain an instance.
	 */
	private static ServiceManager instence = null;
	/**
	 * Filled by init from the accessory manager's version type 5, which the log labels as the SDK
	 * version; it stays empty until init runs.
	 */
	public String SDK_VERSION = "";
	/**
	 * System property key that init sets to VERSION through AppUtil.setProp.
	 */
	private static final String PROPTAG = "sys.pos.main_sdk_version";

	private ServiceManager() {
	}

	@JavascriptInterface
	public static ServiceManager getInstence() {
		if (instence == null) {
			instence = new ServiceManager();
		}
		return instence;
	}

	@JavascriptInterface
	public void init(Context context) {
		// The context is stored before any binder is built, because every binder below receives
		// androidContext.
		this.androidContext = context;
		// Language support comes first because the getters choose their exception messages through
		// LanguageUtils.
		LanguageUtils.getInstanse().init(context);
		LogUtil.openLog();
		DataVerify.getInstance().init();
		// GlobalTransData must be initialised before the following lines fill in its vData fields.
		GlobalTransData.getInstance().init(context);
        LogUtil.i(this.getClass(), "准备获取verifyData数据");
        GlobalTransData.getInstance().vData.sdkVersion = VERSION;
        try {
			// The flags value is passed as is, and only versionName, applicationInfo and
			// packageName are read. If the package lookup fails, the exception is printed and the
			// three app fields keep whatever values they already had.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
			GlobalTransData.getInstance().vData.appVersion = packageInfo.versionName;
			GlobalTransData.getInstance().vData.appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
			GlobalTransData.getInstance().vData.appPackageName = packageInfo.packageName;
			LogUtil.i(this.getClass(), "App版本：" + GlobalTransData.getInstance().vData.appVersion);
			LogUtil.i(this.getClass(), "App名称：" + GlobalTransData.getInstance().vData.appName);
			LogUtil.i(this.getClass(), "App包名：" + GlobalTransData.getInstance().vData.appPackageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        // These reads only log version strings, one per type code named in each message; none of
        // them changes any state.
        LogUtil.i(this.getClass(), "VERSION_TYPE_SP版本：" + PosAccessoryManager.getDefault().getVersion(1));
        LogUtil.i(this.getClass(), "VERSION_TYPE_AP版本：" + PosAccessoryManager.getDefault().getVersion(3));
        LogUtil.i(this.getClass(), "VERSION_TYPE_DSN版本：" + PosAccessoryManager.getDefault().getVersion(7));
        LogUtil.i(this.getClass(), "VERSION_TYPE_DSN2版本：" + PosAccessoryManager.getDefault().getVersion(8));
        LogUtil.i(this.getClass(), "VERSION_TYPE_HW版本：" + PosAccessoryManager.getDefault().getVersion(4));
        LogUtil.i(this.getClass(), "VERSION_TYPE_KERNEL版本：" + PosAccessoryManager.getDefault().getVersion(9));
        LogUtil.i(this.getClass(), "VERSION_TYPE_MP版本：" + PosAccessoryManager.getDefault().getVersion(2));
        LogUtil.i(this.getClass(), "VERSION_TYPE_PSN版本：" + PosAccessoryManager.getDefault().getVersion(6));
		SDK_VERSION = PosAccessoryManager.getDefault().getVersion(5);
        LogUtil.i(this.getClass(), "VERSION_TYPE_SDK版本：" + SDK_VERSION);
        // apVersion is the plain string concatenation of the type-3 and type-5 versions with no
        // separator, so "A1" and "B2" would become "A1B2".
        GlobalTransData.getInstance().vData.apVersion = PosAccessoryManager.getDefault().getVersion(3) + PosAccessoryManager.getDefault().getVersion(5);
        LogUtil.i(this.getClass(), "SDK版本：" + VERSION);
        // Publishes VERSION under the PROPTAG system property key.
        AppUtil.setProp(PROPTAG, VERSION);
        LogUtil.i(this.getClass(), "verifyData数据：" + GlobalTransData.getInstance().vData.toString());
		// Each binder is created only while it is still null, so calling init again keeps the
		// existing instances, and they keep the context they were built with.
		if (beep == null) {
			beep = new BeeperBinder(this.androidContext);
		}
		if (deviceinfo == null) {
			deviceinfo = new DeviceInfoBinder(this.androidContext);
		}
		if (led == null) {
			led = new LEDBinder(this.androidContext);
		}
		if (pinpad == null) {
			pinpad = new PinpadBinder(this.androidContext);
		}
		if (printer == null) {
			printer = new PrinterBinder(this.androidContext);
		}
		if (pboc == null) {
			pboc = new PBOCBinder(this.androidContext);
		}
		if (scan == null) {
			scan = new ScanBinder(this.androidContext);
		}
		if (card == null) {
			card = new CardBinder(this.androidContext);
		}
		// GPS is the only construction guarded here. If it throws, gps stays null and
		// initialisation still completes, and a later getGPS builds it again and lets any
		// exception escape.
		if (gps == null) {
			try {
				gps = new GPSBinder(this.androidContext);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.i(this.getClass(), e.getMessage());
			}
		}
		if (serialPort == null) {
			serialPort = new SerialPortBinder(this.androidContext);
		}
		// Set last, after every binder attempt, so the getters refuse service until init has
		// reached this point, even when GPS failed.
		bInitDevice = true;
	}
	
	//beep
	private BeeperBinder beep = null;
	//deviceinfo
	private DeviceInfoBinder deviceinfo = null;
	//LED
	private LEDBinder led = null;
	//Pboc
	private PBOCBinder pboc = null;
	//pinpad
	private PinpadBinder pinpad = null;
	//printer
	private PrinterBinder printer = null;
	//scan
	private ScanBinder scan = null;
	//card 
	private CardBinder card = null;
	//gps
	private GPSBinder gps = null;
	//serialport
	private SerialPortBinder serialPort = null;
	//set once init() has created the binders
	private boolean bInitDevice = false;

	/**
	 * Plain flag stored and returned through setIsLibExist and getIsLibExist; nothing else in this
	 * class reads it.
	 */
	private boolean isLibExist = false;

	/**
	 * Holds only 0 or 1, as setVerifyFlag enforces. While it is 0, verifyData and verifyPrint pass
	 * payloads to DataVerify; while it is 1, they do nothing.
	 */
	private int VerifyFlag = 0;
	
	/**
	 * Checks the version gate first and the init flag second; either failure throws
	 * AidlServiceException with a message in the current language. The null check that follows
	 * rebuilds the binder if it is unset.
	 */
	@JavascriptInterface
	public BeeperBinder getBeeper(){
		if (!ifVersionPerfect()) {
			LogUtil.e(ServiceManager.class, "getBeeper 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version! "));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(beep == null) {
		    beep = new BeeperBinder(this.androidContext);
		}
		return beep;
	}
	/**
	 * Same guard sequence as getBeeper, returning the shared DeviceInfoBinder that synchSpTime
	 * also uses.
	 */
	@JavascriptInterface
	public DeviceInfoBinder getDeviceinfo(){
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getDeviceinfo 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(deviceinfo == null) {
			deviceinfo = new DeviceInfoBinder(this.androidContext);
		}
		return deviceinfo;
	}
	@JavascriptInterface
	public LEDBinder getLed(){
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getLed 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(led == null) {
			led = new LEDBinder(this.androidContext);
		}
		return led;
	}
	
	/**
	 * Same guards; the PBOC binder is cached, so repeated calls return the same instance.
	 */
	@JavascriptInterface
	public PBOCBinder getPboc(){
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getPboc 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
				"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
				"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(pboc == null) {
		    pboc = new PBOCBinder(this.androidContext);
		}
		return pboc;
	}
	@JavascriptInterface
	public PinpadBinder getPinpad(){
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getPinpad 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(pinpad == null) {
			pinpad = new PinpadBinder(this.androidContext);
		}
		return pinpad;
	}
	@JavascriptInterface
	public PrinterBinder getPrinter(){
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getPrinter 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(printer == null) {
			printer = new PrinterBinder(this.androidContext);
		}
		return printer;
	}
	@JavascriptInterface
	public ScanBinder getScan(){
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getScan 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(scan == null) {
			scan = new ScanBinder(this.androidContext);
		}
		return scan;
	}
	/**
	 * Same guards and lazy rebuild as getBeeper.
	 */
	@JavascriptInterface
	public CardBinder getCard(){
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getCard 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(card == null) {
		    card = new CardBinder(this.androidContext);
		}
		return card;
	}
	/**
	 * Unlike the other getters, this one declares Exception. A GPSBinder that failed during init
	 * is constructed again here, and any exception from its constructor reaches the caller.
	 */
	@JavascriptInterface
	public GPSBinder getGPS() throws Exception {
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getGPS 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(gps == null) {
		    gps = new GPSBinder(this.androidContext);
		}
		return gps;
	}
	/**
	 * Same guards and lazy rebuild as the other getters.
	 */
	@JavascriptInterface
	public SerialPortBinder getSerialPort() {
		if (!ifVersionPerfect()) {
			LogUtil.i(ServiceManager.class, "getSerialPort 版本异常");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		}
		if(!bInitDevice) {
			LogUtil.e(ServiceManager.class, "ServiceManager未初始化!");
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString(
					"ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
					"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		}
		if(serialPort == null) {
			serialPort = new SerialPortBinder(this.androidContext);
		}
		return serialPort;
	}
	
	/**
	 * Returns true unconditionally, so the version check at the top of every getter passes.
	 */
	private boolean ifVersionPerfect(){
		return true;
	}
	
	/**
	 * Turns a dotted version string into its first three numeric parts as bytes, so "2.0.19" gives
	 * {2, 0, 19}.
	 */
	private byte[] getVersionCodes(String version){
        byte[] temp = new byte[3];
        LogUtil.i(ServiceManager.class, "getVersionCodes:"+version);
        LogUtil.i(ServiceManager.class, "getVersionCodes:version.split()."+"length"+version.split("\\.").length);
        // The dot is escaped because split takes a regular expression, and a bare dot would match
        // any character.
        String[] versionArrayStrings = version.split("\\.");
        LogUtil.i(ServiceManager.class, "getVersionCodes:versionArrayStrings."+"length" + versionArrayStrings.length);
        // Fewer than three parts, such as "2.0", throws; any parts after the third are logged in
        // the loop below but otherwise ignored.
        if (versionArrayStrings.length < 3) {
			throw new AidlServiceException(LanguageUtils.getInstanse().getLanguageString("版本号异常", "Version number exception"));
		}
        for(int i = 0; i < versionArrayStrings.length; i++){
        	LogUtil.i(ServiceManager.class, "获取版本号字符串数组" + i + ": " + versionArrayStrings[i]);
        }
        // A part that is not a number, or that lies outside -128..127 such as "300", makes
        // Byte.parseByte throw NumberFormatException.
        temp[0] = Byte.parseByte(versionArrayStrings[0]);
        temp[1] = Byte.parseByte(versionArrayStrings[1]);
        temp[2] = Byte.parseByte(versionArrayStrings[2]);
        for(int i = 0; i < temp.length; i++){
        	LogUtil.i(ServiceManager.class, "获取版本号byte数组" + i + ": " + temp[i]);
        }
        return temp;
    }
	
	
	
	
	/**
	 * Rebuilds the listed binders unconditionally, replacing any existing instances, then reports
	 * success through onInitListener.onSucc. Only the GPS binder is built from the context
	 * argument; the others use androidContext as set by init. bInitDevice is not touched here.
	 */
	@JavascriptInterface
	public void forceinit(Context context,OnInitListener onInitListener) {
		beep = new BeeperBinder(this.androidContext);
		deviceinfo = new DeviceInfoBinder(this.androidContext);
		led = new LEDBinder(this.androidContext);
		pinpad = new PinpadBinder(this.androidContext);
		printer = new PrinterBinder(this.androidContext);
		pboc = new PBOCBinder(this.androidContext);
		scan = new ScanBinder(this.androidContext);
		try {
			gps = new GPSBinder(context);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(this.getClass(), e.getMessage());
		}
		serialPort = new SerialPortBinder(this.androidContext);
		// Reached even when the GPS binder failed to build, because that exception is caught
		// above.
		onInitListener.onSucc();
	}
	
	// Writes the system time into the SP clock when the two differ
	private void synchSpTime() throws android.os.RemoteException {
		Log.d(TAG, "获取SP时间");
		// Reads the deviceinfo field directly rather than through getDeviceinfo, so init must
		// already have created it.
		byte[] spTime = deviceinfo.getSpTime();
		Log.d(TAG, "获取SP时间:" + BCDHelper.hex2DebugHexString(spTime, spTime.length));
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		String currentTime = sdf.format(new Date());
		Log.d(TAG, "获取系统时间:" + currentTime);
		// Packed two digits per byte, the 14-digit yyyyMMddHHmmss string gives seven bytes. Index
		// 0 holds the century digits, indexes 1 to 5 hold year, month, day, hour and minute, and
		// index 6 holds the seconds.
		byte[] timeByte = BCDHelper.stringToBcd(currentTime, currentTime.length());
		// Five bytes of spTime from index 0 are compared with timeByte from index 1, so the SP
		// clock is matched from the two-digit year down to the minute, and a difference in seconds
		// alone never triggers a write.
		if (!BCDHelper.memcmp(spTime, 0, timeByte, 1, 5)) {
			Log.d(TAG, "sp时间与系统时间不匹配，同步！");
			// Only those five bytes are overwritten; any further bytes of spTime are written back
			// exactly as they were read from the device.
			System.arraycopy(timeByte, 1, spTime, 0, 5);
			deviceinfo.setSpTime(spTime);
		}
	}

	public void setIsLibExist(boolean isLibExist) {
		this.isLibExist = isLibExist;
	}

	public boolean getIsLibExist() {
		return this.isLibExist;
	}

	public int getVerifyFlag(){
		return this.VerifyFlag;
	}

	/**
	 * Values other than 0 and 1 are ignored and the previous flag stays, so setVerifyFlag(2)
	 * leaves the current value in place.
	 */
	public void setVerifyFlag(int VerifyFlag){
		if(VerifyFlag == 0 || VerifyFlag == 1){
			this.VerifyFlag = VerifyFlag;
		}
	}

	/**
	 * Tags the payload with "0##" before passing it on, so "abc" reaches DataVerify as "0##abc";
	 * nothing is sent while VerifyFlag is 1.
	 */
	public void verifyData(String data){
		if(this.VerifyFlag == 0){
			DataVerify.getInstance().verifyData("0##" + data);
		}
	}

	/**
	 * Same gating as verifyData, using the "1##" tag for print content.
	 */
	public void verifyPrint(String data){
		if(this.VerifyFlag == 0){
			DataVerify.getInstance().verifyPrint("1##" + data);
		}
	}

    /**
     * Sent with the "2##" tag and, unlike the other two, regardless of VerifyFlag.
     */
    public void verifySelf(String data){
        DataVerify.getInstance().verifySelf("2##" + data);
    }
	
}
