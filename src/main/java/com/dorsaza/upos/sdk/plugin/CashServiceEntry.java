/*
 * Exposes a cash-dispenser service to JavaScript through the Hermes plugin host. exec maps each
 * action string to a private handler. Most handlers need manager to exist and
 * cashlisten.bindServerStatus to be true, and otherwise return code 5. Either "open" (which logs
 * in) or "CDMOpenConnect" (which builds the service objects directly) must run first to create
 * manager. Synchronous handlers return the service's code in the HermesPluginResult. Asynchronous
 * handlers take a callback id from args[0] and register one of the listener instances under it;
 * that listener later fetches the context, removes it and sends a [error, result] array to
 * JavaScript. Shared codes are 2 for bad or missing arguments, 5 for no service, 8 for an unknown
 * action, and 1 for a failed JSON read.
 */
package com.dorsaza.upos.sdk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.dorsaza.upos.sdk.atm.cashservice.CashServiceManager;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnActiveLogListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnAlarmListerner;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashDispenseListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashGettedLinstener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashRecoverListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashSNRListener;
import com.dorsaza.upos.sdk.atm.cashservice.aidl.OnDevStatusListener;
import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEID;
import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEINFO;
import com.dorsaza.upos.sdk.atm.cashservice.bean.LogObject;
import com.dorsaza.upos.sdk.atm.cashservice.system.CNMD050;
import com.dorsaza.upos.sdk.atm.cashservice.system.Nmd050ListenerImp;
import com.dorsaza.upos.sdk.atm.cashservice.system.OnCashServiceStatusListener;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * Keeps one listener object per kind of asynchronous reply, plus the shared service handles. Any
 * handler can reach these through exec.
 */
public class CashServiceEntry extends HermesPluginEntry{
	private static final String TAG = "CashServiceEntry";
	/**
	 * Stays null until start gets a login code other than -1, or until openConnect builds it. Both
	 * paths assign cashlisten before manager, so a non-null manager means cashlisten is set and
	 * the handlers' cashlisten.bindServerStatus read is reached only then.
	 */
	private CashServiceManager manager = null;
	/**
	 * Each listener here is a single instance reused for every call of its kind. The callback
	 * lookup in the listeners is made with the listener object itself, so requests of the same
	 * kind share that one key.
	 */
	private OnCashDispenseListenerImpl dispenseListner = new OnCashDispenseListenerImpl();
	private OnActiveLogListenerImpl activeLogListener = new OnActiveLogListenerImpl();
	private OnCashRecoverListenerImpl recoverListener = new OnCashRecoverListenerImpl();
	private OnCashGettedLinstenerImpl gettedLinstener = new OnCashGettedLinstenerImpl();
	private OnAlarmListernerImpl alarmLinstener = new OnAlarmListernerImpl();
	private OnCashSNRListenerImpl cashSNRlistener = new OnCashSNRListenerImpl();
	private OnDevStatusListenerImpl devStatuslistener = new OnDevStatusListenerImpl();
	/**
	 * Static, so its value is shared by every instance of this class. onStatus sets it true on
	 * status 0, and logOut sets it false. start reads it to choose between logging in again and
	 * replying at once.
	 */
	private static boolean isBindedServer = false;
	/**
	 * One status listener serves the login, CDMInit and CDMOpenConnect replies. Each reply
	 * consumes the registration it finds, so one registration answers one event.
	 */
	private ServiceStatusListener mStatusListener = new ServiceStatusListener();
	/**
	 * Holds the instance returned by CNMD050.getinstance. logOut uses it to log out even when
	 * manager was never built.
	 */
	private CNMD050 cashobj;
	/**
	 * Holds the bindServerStatus flag that every device handler checks before it calls manager.
	 */
	private Nmd050ListenerImp cashlisten;
	
	public CashServiceEntry(){
		super("e654660b1280925ce2aceb25cdd3a75e", "cash", "0.1.0");
	}
	
	@Override
	public HermesPluginResult exec(String instanceId, String action, JSONArray args, JsCallbackContext callbackContext) {
		HermesPluginResult result;
		Log.i(TAG,"exec " + "instanceId:"+instanceId+" args:" + args + " action:" + action);
		if(action.equals("open")){
			result = start(args,callbackContext);
		}else if(action.equals("CDMAddCash")){
			result = addCash(args);
		}else if(action.equals("CDMClearCounters")){
			result = clearCounters();
		}else if(action.equals("CDMCloseConnect")){
			result = closeConnect();
		}else if(action.equals("CDMGetCassetteID")){
			result = getCassetteId();
		}else if(action.equals("CDMDispense")){
			result = dispense(args,callbackContext);
		}else if(action.equals("CDMGetCassetteInfo")){
			result = getCassetteInfo();
		}else if(action.equals("SIUGetDoorStatus")){
			result = getDoorStatus(args);
		}else if(action.equals("SIUGetLight")){
			result = getLight(args);
		}else if(action.equals("SIUGetStatus")){
			result = getSiuStatus();
		}else if(action.equals("CDMGetSNRStatus")){
			result = getSnrStatus();
		}else if(action.equals("CDMGetStatus")){
			result = getStatus();
		}else if(action.equals("CDMInit")){
			result = init(args,callbackContext);
		}else if(action.equals("CDMLock")){
			result = lock();
		}else if(action.equals("CDMOpenConnect")){
			result = openConnect(args,callbackContext);
		}else if(action.equals("ResetCassetteInf")){
			result = resetCassetteInfo();
		}else if(action.equals("SIUSetLight")){
			result = setLight(args);
		}else if(action.equals("CAMStartMonitor")){
			result = startmonitor(args);
		}else if(action.equals("CAMStopMonitor")){
			result = stopMonitor(args);
		}else if(action.equals("CDMUnlock")){
			result = unLock();
		}else if(action.equals("close")){
			result = logOut();
		}else if(action.equals("LoadKey")){
			result = loadKey(args);
		}else if(action.equals("WriteLog")){
			result = writeLog(args);
		}else if(action.equals("SetLogInfo")){
			result = setLogInfo(args);
		}else if(action.equals("CDMGetActiveLog")){
			result = getActiveLog(args,callbackContext);
		}else if(action.equals("CDMCashRecover")){
			result = cashRecover(args,callbackContext);
		}else if(action.equals("CDMCashGettedStatus")){
			result = gettedStatus(args,callbackContext);
		}else if(action.equals("closeDeviceAlarmelse")){
			result = closeAlarm(args,callbackContext);
		}else if(action.equals("getATMDevInfo")){
			result = getATMDevInfo();
		}else if(action.equals("operationCDMSystem")){
			result = operationCDMSystem(args);
		}else if(action.equals("CashGetSNR")){
			result = cashGetSNR(args,callbackContext);
		}else if(action.equals("GetDevStatus")){
			result = getDevStatus(args,callbackContext);
		}else {
			// Any action not matched above gets code 8 and a message, and no handler runs.
			result = new HermesPluginResult();
			result.setCode(8);
			result.setMessage("Command not support");
		}
		return result;
	}
	
	/**
	 * Expects args[0] to be the callback id. On the first login it registers a fresh listener with
	 * bindServerStatus false and calls CDM_Login; that result code is returned. If a login has
	 * already succeeded, it re-registers the status listener and calls onStatus(0) directly.
	 * JavaScript then gets [null, {isBindCashService:true}] with no new login.
	 */
	private HermesPluginResult start(JSONArray args ,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0)
		{
			// context is used before the try block, so a null context or activity fails here
			// rather than returning code 2.
			Context con = context.getActivity().getApplicationContext();
			int ret = 0;
			String name = null;
			try {
				name = args.getString(0);
				if(!isBindedServer){
					Log.i(TAG,"args:"+args);
					cashobj = CNMD050.getinstance(con);
					cashlisten = new Nmd050ListenerImp();
					cashlisten.bindServerStatus = false;
					cashobj.addListener(cashlisten);
					// The callback is registered before CDM_Login so that the status reply from
					// the login has a context to find.
					context.setCallbackId(name);
					addCallback(mStatusListener, context);
					ret = cashobj.CDM_Login(mStatusListener);
				}else{
					Log.i(TAG,"start" + " isBindedServer is true");
					context.setCallbackId(name);
					addCallback(mStatusListener, context);
					// Reuses the success path of onStatus, which also sets isBindedServer true
					// again.
					mStatusListener.onStatus(0);
				}
						
	        } catch (JSONException e) { 
				// name stays null only when args.getString(0) itself threw. In that case there is
				// no callback id to reply to, and only the synchronous result carries code 2.
				if(name != null){
					sendErrorCallback(context,2,"Bad param");
				}
				result.setCode(2); 
				result.setMessage("Bad param");
	            e.printStackTrace(); 
	            return result;
	        } 
			// -1 counts as a failed login and leaves manager as it was. In the bound branch ret
			// stays 0, so manager is rebuilt over the current cashobj.
			if(-1 != ret){
				manager = new CashServiceManager(cashobj);
			}
			result.setCode(ret);
		}else {
			// A null or empty args gives code 2 with no message. The same rule holds in every
			// handler that takes arguments.
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * The type parameter is named CASSETTEINFO, which hides the imported bean class inside this
	 * method, so any model class can be passed. A null json returns null without calling Gson.
	 * Otherwise the object is turned into text and parsed back into the model type.
	 */
	private <CASSETTEINFO> CASSETTEINFO fromJSON(JSONObject json, Class<CASSETTEINFO> model){
		if(json == null)
			return null;
        
		Gson gson = new Gson();
		
		CASSETTEINFO t = gson.fromJson(json.toString(), model);
		
        return t; 
	}
	
	/**
	 * Reads args[0] as an int amount and returns the manager's code unchanged. If args[0] is not
	 * an int, the code is 1 and addCash is never called.
	 */
	private HermesPluginResult addCash(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		int ret = 0;
		if(args != null && args.length() > 0){
			if(manager != null&& cashlisten.bindServerStatus){
				try {
					int amount = args.getInt(0);
					Log.i(TAG, "arg1:"+amount);
					ret = manager.addCash(amount);
				} catch (JSONException e) {
					ret = 1;
					e.printStackTrace();
				}
				Log.i(TAG, "addCash:"+ret);
				result.setCode(ret);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}	
		}else{
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Drops the return value of clearCounters and always reports 0 "Success" once the service is
	 * available.
	 */
	private HermesPluginResult clearCounters(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			manager.clearCounters();
			result.setCode(0);
			result.setMessage("Success");
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * Returns the manager's close code as is. manager and cashlisten stay set afterwards, so later
	 * calls still pass the availability check.
	 */
	private HermesPluginResult closeConnect(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			int code = manager.closeConnect();
			Log.d(TAG, "closeConnect code = "+code);
			result.setCode(code);
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * Calls getCassetteID with nine pre-built IDs and a nine-slot count array, and reads the
	 * cassette count from counts[0]. The JSON object it builds is only written to the log. The
	 * caller receives the code alone, so JavaScript gets no cassette data from this action.
	 */
	private HermesPluginResult getCassetteId(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			// The service writes into these objects in place, so all nine must exist before the
			// call. Nine matches the length of counts.
			CASSETTEID[] cassetteIds = {new CASSETTEID(),new CASSETTEID(),new CASSETTEID(),new CASSETTEID(),
					new CASSETTEID(),new CASSETTEID(), new CASSETTEID(),new CASSETTEID(),new CASSETTEID()};
			int[] counts = new int[9];
			int code = manager.getCassetteID(cassetteIds, counts);
			Log.d(TAG, "getCassetteId code = "+code);
			// A code of -1 skips building the log output, but the code is still returned.
			if(-1 != code){
				JSONObject obj = new JSONObject();
				try {
					obj.put("pCassetteID", cassetteIds);
					obj.put("nCassettes", counts[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				Log.d(TAG, "getCassetteId data = " + gson.toJson(obj) + " int:"+counts[0]);
			}
			result.setCode(code);
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * Arguments are [callbackId, amount, timeout]. The callback id is read and registered first.
	 * Then the amount and timeout are read and dispense starts. The synchronous code is 0 whenever
	 * the service is available; ret is only logged. The outcome of the dispense reaches JavaScript
	 * only through dispenseListner.showResult.
	 */
	private HermesPluginResult dispense(JSONArray args,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				int ret = 0;
				String name = null;
				try {
					Log.d(TAG, "dispense callbackIds = " + name);
					name = args.getString(0);
					Log.d(TAG, "dispense callbackId = " + name);
				} catch (JSONException e) {
					// name is non-null only if getString returned and a later step threw. Here
					// only getString is in the block, so the error callback goes out only in that
					// case.
					if(name != null){
						sendErrorCallback(context,2,"Bad param");
					}
					result.setCode(2); 
					result.setMessage("Bad param");
					e.printStackTrace(); 
					return result;
				}
				// The listener must be registered before dispense is called, because the service
				// can reply through it at any time after that call.
				context.setCallbackId(name);
				addCallback(dispenseListner, context);
				try {
					int amount = args.getInt(1);
					int timeout = args.getInt(2);
					
					Log.d(TAG, "dispense arg0 = " + amount);
					ret = manager.dispense(amount, timeout, dispenseListner);
					Log.d(TAG, "dispense ret = " + ret);
				} catch (JSONException e) {
					try {
						// If amount or timeout cannot be read, the listener is invoked locally
						// with code -1. JavaScript then gets [error(-1, "dispense failed"), null]
						// through the normal reply path instead of waiting forever.
						dispenseListner.showResult(-1, null, null);
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
				result.setCode(0);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Passes nine CASSETTEINFO objects, each with its own CASSETTEID, for the service to fill. It
	 * returns data as [[info0..info8], counts[0]]. The data is set even when the manager's code is
	 * not 0. Only a JSON failure while building the array changes the code, to 1.
	 */
	private HermesPluginResult getCassetteInfo(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			CASSETTEINFO cassInfo1 = new CASSETTEINFO();
			// Each nested ID is created up front so that the service can write into it rather than
			// find a null.
			cassInfo1.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo2 = new CASSETTEINFO();
			cassInfo2.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo3 = new CASSETTEINFO();
			cassInfo3.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo4 = new CASSETTEINFO();
			cassInfo4.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo5 = new CASSETTEINFO();
			cassInfo5.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo6 = new CASSETTEINFO();
			cassInfo6.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo7 = new CASSETTEINFO();
			cassInfo7.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo8 = new CASSETTEINFO();
			cassInfo8.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo9 = new CASSETTEINFO();
			cassInfo9.sCassetteID = new CASSETTEID();
			CASSETTEINFO cassInfo[] = {cassInfo1,cassInfo2,cassInfo3,cassInfo4,cassInfo5,
					cassInfo6,cassInfo7,cassInfo8,cassInfo9};
			int counts[] = new int[9];
			int code = manager.getCassetteInfo(cassInfo, counts);
			
			JSONArray array = new JSONArray();
			try {
				JSONArray array2 = new JSONArray();
				for(int i=0;i<cassInfo.length;i++){
					// Puts the bean objects themselves into the org.json array. How they look to
					// JavaScript depends on how the host turns the data into JSON.
					array2.put(i, cassInfo[i]);
				}
				array.put(0, array2);
				// The count comes from the first slot only, the same as in getCassetteId.
				array.put(1, counts[0]);
			} catch (JSONException e) {
				e.printStackTrace();
				code = 1;
			}
			result.setData(array);
			Gson gson = new Gson();
			Log.d(TAG, "getCassetteInfo data = " + gson.toJson(array) + " int:"+counts[0]);
			Log.d(TAG, "getCassetteInfo code = "+code);
			result.setCode(code);
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * args[0] is the door index. The manager's return value is used as the result code, so it
	 * carries the door status itself. A non-int argument gives 1.
	 */
	private HermesPluginResult getDoorStatus(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				int ret = 0;
				try {
					int door = args.getInt(0);
					ret = manager.getDoorStatus(door);
					Log.d(TAG, "getDoorStatus code = " + ret);
				} catch (JSONException e) {
					ret = 1;
					e.printStackTrace();
				}
				result.setCode(ret);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Expects args[0] to be an object with an int "Index". The light state comes back as the
	 * result code.
	 */
	private HermesPluginResult getLight(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				int ret = 0;
				try {
					int index = args.getJSONObject(0).getInt("Index");
					ret = manager.getLight(index);
					Log.d(TAG, "getLight ret = " + ret);
				} catch (JSONException e) {
					ret = 1;
					e.printStackTrace();
				}
				result.setCode(ret);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * The SIU status is reported as the result code, with no data.
	 */
	private HermesPluginResult getSiuStatus(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			int code = manager.getSiuStatus();
			Log.d(TAG, "getsSiuStatus code = " + code);
			result.setCode(code);
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * As with getSiuStatus, the SNR status value is the result code.
	 */
	private HermesPluginResult getSnrStatus(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			int code = manager.getSNRStatus();
			Log.d(TAG, "getSnrStatus code = " + code);
			result.setCode(code);
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * The device status value is the result code itself.
	 */
	private HermesPluginResult getStatus(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			int code = manager.getStatus();
			Log.d(TAG, "getStatus code = " + code);
			result.setCode(code);
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * Expects args[0] to be the callback id. manager.init runs on a new thread so that exec
	 * returns right away with code 0, which means only that the request was accepted. The real
	 * init code arrives through onInitStatus, and JavaScript gets [genJsErrorResult(code, "status
	 * result")].
	 */
	private HermesPluginResult init(JSONArray args ,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			String name = null;
			try {
				name = args.getString(0);
				Log.d(TAG, "init callbackId = " + name);
			} catch (JSONException e) {
				if(name != null){
					sendErrorCallback(context,2,"Bad param");
				}
				result.setCode(2); 
				result.setMessage("Bad param");
				e.printStackTrace(); 
				return result;
			}
			// This logs whether the service is available; the checks on cashlisten keep the log
			// line itself from failing when no service object exists yet.
			Log.d(TAG, "init bindServerStatus = "+(cashlisten != null && cashlisten.bindServerStatus));
			if(manager != null && cashlisten.bindServerStatus){
				context.setCallbackId(name);
				addCallback(mStatusListener, context);
				new Thread() {
					public void run() {
						super.run();
						// The anonymous thread reads the field manager when it runs. If manager is
						// replaced between start and run, init goes to the newer instance.
						int code = manager.init();
						Log.d(TAG, "init code = " + code);
						mStatusListener.onInitStatus(code);
					};
				}.start();
				result.setCode(0);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Returns the manager's lock code unchanged.
	 */
	private HermesPluginResult lock(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			int code = manager.lock();
			Log.d(TAG, "lock code = " + code);
			result.setCode(code);
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}

		return result;
	}
	
	/**
	 * Arguments are [callbackId, {"Dev": string, "nBaudrate": long}]. If manager does not exist,
	 * it gets the CNMD050 instance and builds manager with bindServerStatus already true. This
	 * skips the login in start and makes the other handlers usable. The serial open then runs on a
	 * worker thread and reports through onOpenContentStatus. The synchronous code 0 means only
	 * that the request was accepted.
	 */
	private HermesPluginResult openConnect(JSONArray args ,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			String name = null;
			try {
				name = args.getString(0);
				Log.d(TAG, "openConnect callbackId = " + name);
			} catch (JSONException e) {
				if(name != null){
					sendErrorCallback(context,2,"Bad param");
				}
				result.setCode(2); 
				result.setMessage("Bad param");
				e.printStackTrace(); 
				return result;
			}
			
			// A manager built by an earlier open or openConnect is reused. In that case
			// bindServerStatus keeps whatever value it already had.
			if(manager == null){
				Context con = context.getActivity().getApplicationContext();
				cashobj = CNMD050.getinstance(con);
				cashlisten = new Nmd050ListenerImp();
				cashlisten.bindServerStatus = true;
				cashobj.addListener(cashlisten);
				manager = new CashServiceManager(cashobj);
			}
			Log.d(TAG, "openConnect bindServerStatus = "+cashlisten.bindServerStatus);
			
			if(manager != null && cashlisten.bindServerStatus){
				context.setCallbackId(name);
				addCallback(mStatusListener, context);
				new Thread() {
					public void run() {
						super.run();
						try {
							// args[1] is read inside the thread. A missing or malformed object is
							// reported to JavaScript as code 1 through the status callback, not
							// through the synchronous result.
							JSONObject obj = args.getJSONObject(1);
							// Read as a long and boxed, then passed to openConnect as the baud
							// rate.
							Long baudrate = obj.getLong("nBaudrate");
							String dev = obj.getString("Dev");
							int code = manager.openConnect(dev, baudrate);
							Log.d(TAG, "openConnect code = " + code);
							mStatusListener.onOpenContentStatus(code);
						} catch (JSONException e) {
							mStatusListener.onOpenContentStatus(1);
							e.printStackTrace();
						}
					};
				}.start();
				result.setCode(0);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Drops the return value of resetCassetteInf and always reports 0 "Success" once the service
	 * is available.
	 */
	private HermesPluginResult resetCassetteInfo(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			manager.resetCassetteInf();
			result.setCode(0);
			result.setMessage("Success");
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * Expects args[0] to be {"Index": int, "nFlag": int}. If either key is missing, the code is 1
	 * and setLight is not called.
	 */
	private HermesPluginResult setLight(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				int ret = 0;
				try {
					JSONObject obj = args.getJSONObject(0);
					int index = obj.getInt("Index");
					int flag = obj.getInt("nFlag");
					ret = manager.setLight(index, flag);
					// This log line prints flag, not ret. The returned ret is still what goes into
					// the result code.
					Log.d(TAG, "setLight ret = " + flag);
				} catch (JSONException e) {
					ret = 1;
					e.printStackTrace();
				}
				result.setCode(ret);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * args[0] is an int monitor selector passed to startMonitor, and its return code is passed
	 * through.
	 */
	private HermesPluginResult startmonitor(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				int ret = 0; 
				try {
					int monitor = args.getInt(0);
					ret = manager.startMonitor(monitor);
					Log.d(TAG, "startmonitor ret = " + ret);
				} catch (JSONException e) {
					ret = 1;
					e.printStackTrace();
				}
				result.setCode(ret);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Mirrors startmonitor with the same int selector in args[0].
	 */
	private HermesPluginResult stopMonitor(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				int ret =0;
				try {
					int monitor = args.getInt(0);
					ret = manager.stopMonitor(monitor);
					Log.d(TAG, "stopMonitor code = " + ret);
				} catch (JSONException e) {
					ret = 1;
					e.printStackTrace();
				}
				result.setCode(ret);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Returns the manager's unlock code unchanged.
	 */
	private HermesPluginResult unLock(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null && cashlisten.bindServerStatus){
			int ret = manager.unlock();
			Log.d(TAG, "unLock ret = " + ret);
			result.setCode(ret);
			
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * Needs no arguments and has no availability check. It always returns 0 "Success", whatever
	 * the logout does. Clearing isBindedServer makes the next "open" log in again. manager and
	 * cashlisten are left as they are.
	 */
	private HermesPluginResult logOut(){
		HermesPluginResult result = new HermesPluginResult();
		if(cashobj != null){
			cashobj.CDM_Logout();
		}
		result.setCode(0);
		result.setMessage("Success");
		isBindedServer = false;
		return result;
	}
	
	/**
	 * Expects args[0] to be {"KeyID": int, "KeyValue": string}. Only the key ID is logged. Either
	 * key missing gives code 1 before LoadKey is called.
	 */
	private HermesPluginResult loadKey(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				int ret = 0;
				try {
					JSONObject obj = args.getJSONObject(0);
					int KeyID = obj.getInt("KeyID");
					String keyValue = obj.getString("KeyValue");
					Log.d(TAG, "LoadKey keyID = " + KeyID);
					ret = manager.LoadKey(KeyID, keyValue);
					Log.d(TAG, "LoadKey ret = " + ret);
					result.setCode(ret);
				} catch (JSONException e) {
					e.printStackTrace();
					result.setCode(1);
				}
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Expects args[0] to be {"ucLoglevel": int, "Format": string}. Both are passed to WriteLog,
	 * and its code is returned.
	 */
	private HermesPluginResult writeLog(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				int ret = 0;
				try {
					JSONObject obj = args.getJSONObject(0);
					int ucLoglevel = obj.getInt("ucLoglevel");
					String Format = obj.getString("Format");
					Log.d(TAG, "WriteLog ucLoglevel = " + ucLoglevel + " Format:"+Format);
					ret = manager.WriteLog(ucLoglevel, Format);
					Log.d(TAG, "WriteLog ret = " + ret);
					result.setCode(ret);
				} catch (JSONException e) {
					e.printStackTrace();
					result.setCode(1);
				}
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else{
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Needs all five keys in args[0]: LogLevel, pFileLocation, pFileName, iMaxSize and
	 * iKeepingDate. A missing key gives code 1 before anything is sent. The return value of
	 * SetLogInfo is not checked, so success is reported as 0.
	 */
	private HermesPluginResult setLogInfo(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null && cashlisten.bindServerStatus){
				try {
					JSONObject obj = args.getJSONObject(0);
					int LogLevel = obj.getInt("LogLevel");
					String pFileLocation = obj.getString("pFileLocation");
					String pFileName = obj.getString("pFileName");
					int iMaxSize = obj.getInt("iMaxSize");
					int iKeepingDate = obj.getInt("iKeepingDate");
					manager.SetLogInfo(LogLevel, pFileLocation, pFileName, iMaxSize, iKeepingDate);
					result.setCode(0);
				} catch (JSONException e) {
					e.printStackTrace();
					result.setCode(1);
				}
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Arguments are [callbackId, type, date]. The listener is registered before type and date are
	 * read. If either read fails, the synchronous code is 1 and no JavaScript callback is sent.
	 * Otherwise the log entries arrive through activeLogListener.getActiveLog.
	 */
	private HermesPluginResult getActiveLog(JSONArray args ,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			
			if(manager != null && cashlisten.bindServerStatus){
				String name = null;
				try {
					name = args.getString(0);
					Log.d(TAG, "getActiveLog callbackId = " + name);
				} catch (JSONException e) {
					if(name != null){
						sendErrorCallback(context,2,"Bad param");
					}
					result.setCode(2); 
					result.setMessage("Bad param");
					e.printStackTrace(); 
					return result;
				}
				
				context.setCallbackId(name);
				addCallback(activeLogListener, context);
				result.setCode(0);
				try {
					int type = args.getInt(1);
					String date = args.getString(2);
					manager.getActiveLog(type, date, activeLogListener);
					result.setCode(0);
				} catch (JSONException e) {
					e.printStackTrace();
					result.setCode(1);
				}
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Needs only the callback id in args[0]. The return value of cashRecover is not checked. The
	 * outcome reaches JavaScript only through recoverListener.status as [null] or [error].
	 */
	private HermesPluginResult cashRecover(JSONArray args ,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){

			if(manager != null  && cashlisten.bindServerStatus){
				String name = null;
				try {
					name = args.getString(0);
					Log.d(TAG, "recover callbackId = " + name);
				} catch (JSONException e) {
					if(name != null){
						sendErrorCallback(context,2,"Bad param");
					}
					result.setCode(2); 
					result.setMessage("Bad param");
					e.printStackTrace(); 
					return result;
				}
				context.setCallbackId(name);
				addCallback(recoverListener, context);
				manager.cashRecover(recoverListener);
				result.setCode(0);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * The callback id and the timeout are read inside one try block. A missing timeout therefore
	 * comes after name is set, and it triggers the "Bad param" error callback as well as
	 * synchronous code 2.
	 */
	private HermesPluginResult gettedStatus(JSONArray args,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null  && cashlisten.bindServerStatus){
				String name = null;
				try {
					name = args.getString(0);
					Log.d(TAG, "gettedStatus callbackId = " + name);
					int timeout = args.getInt(1);
					// Arguments are [callbackId, timeout]. The callback is registered before the
					// wait is started.
					context.setCallbackId(name);
					addCallback(gettedLinstener, context);
					manager.cashGettedStatus(gettedLinstener, timeout);
				} catch (JSONException e) {
					if(name != null){
						sendErrorCallback(context,2,"Bad param");
					}
					result.setCode(2); 
					result.setMessage("Bad param");
					e.printStackTrace(); 
					return result;
				}
				result.setCode(0);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Arguments are [callbackId, operateRole, phoneNum, validateMsg]. All four are read before
	 * registration. If any of the last three is missing, name is already set, so JavaScript gets
	 * the "Bad param" error callback and nothing is sent to the service.
	 */
	private HermesPluginResult closeAlarm(JSONArray args,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null  && cashlisten.bindServerStatus){
				String name = null;
				try {
					name = args.getString(0);
					String operateRole = args.getString(1);
					String phoneNum = args.getString(2);
					String validateMsg = args.getString(3);
					Log.d(TAG, "closeAlarm callbackId = " + name + " operateRole:"+operateRole+" phoneNum:"+phoneNum+" validateMsg:"+validateMsg);
					context.setCallbackId(name);
					addCallback(alarmLinstener, context);
					manager.closeDeviceAlarm(operateRole, phoneNum, validateMsg, alarmLinstener);
				} catch (JSONException e) {
					if(name != null){
						sendErrorCallback(context,2,"Bad param");
					}
					result.setCode(2); 
					result.setMessage("Bad param");
					e.printStackTrace(); 
					return result;
				}
				result.setCode(0);
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Copies "vendorInfo" and "version" from the service's Bundle only when each key is present.
	 * For example, a bundle holding only version gives data {"version": ...}. When the bundle is
	 * null, no code or data is set on the result.
	 */
	private HermesPluginResult getATMDevInfo(){
		HermesPluginResult result = new HermesPluginResult();
		if(manager != null  && cashlisten.bindServerStatus){
			try {
				Bundle bundle = manager.getATMDevInfo();
				if(bundle != null){
					JSONObject obj = new JSONObject();
					if(bundle.containsKey("vendorInfo")){
						String vendorInfo = bundle.getString("vendorInfo");
						obj.put("vendorInfo", vendorInfo);
					}
					if(bundle.containsKey("version")){
						String version = bundle.getString("version");
						obj.put("version", version);
					}
					result.setCode(0);
					result.setData(obj);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				result.setCode(1);
			}
		}else{
			result.setCode(5);
			result.setMessage("Call Service Exception");
		}
		return result;
	}
	
	/**
	 * Arguments are two strings, [ucType, sRole]. A non-empty reply goes back as data with code 0.
	 * An empty reply is reported as code 1 with no data.
	 */
	private HermesPluginResult operationCDMSystem(JSONArray args){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null  && cashlisten.bindServerStatus){
				try {
					String ucType = args.getString(0);
					String sRole = args.getString(1);
					String data = manager.operationCDMSystem(ucType, sRole);
					if(!data.isEmpty()){
						result.setCode(0);
						result.setData(data);
					}else{
						result.setCode(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					result.setCode(1);
				}
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Arguments are [callbackId, nAmount as a string, timeout]. Only a return of -1 from
	 * getCashSNR becomes code 1; any other value, for example 3, becomes 0. The serial numbers
	 * arrive later through cashSNRlistener.
	 */
	private HermesPluginResult cashGetSNR(JSONArray args ,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null  && cashlisten.bindServerStatus){
				String name = null;
				int ret = 0;
				// The callback id read from args[0] is registered before the request is made.
				try {
					name = args.getString(0);
					context.setCallbackId(name);
					addCallback(cashSNRlistener, context);
					String nAmount = args.getString(1);
					int timeout = args.getInt(2);
					Log.d(TAG, "gettedStatus callbackId = " + name + " nAmount:"+nAmount+" timeout:"+timeout+" cashSNRlistener:"+cashSNRlistener);
					ret = manager.getCashSNR(nAmount, timeout, cashSNRlistener);
				} catch (JSONException e) {
					if(name != null){
						sendErrorCallback(context,2,"Bad param");
					}
					result.setCode(2); 
					result.setMessage("Bad param");
					e.printStackTrace(); 
					return result;
				}
				if(-1 != ret){
					result.setCode(0);
				}else{
					result.setCode(1);
				}
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Needs only the callback id. As in cashGetSNR, a manager return of -1 maps to code 1 and
	 * anything else to 0. The status data itself comes through devStatuslistener.
	 */
	private HermesPluginResult getDevStatus(JSONArray args,JsCallbackContext context){
		HermesPluginResult result = new HermesPluginResult();
		if(args != null && args.length() > 0){
			if(manager != null  && cashlisten.bindServerStatus){
				
				String name = null;
				int ret = 0;
				try {
					name = args.getString(0);
					context.setCallbackId(name);
					addCallback(devStatuslistener, context);
					ret = manager.getDevStatus(devStatuslistener);
				} catch (JSONException e) {
					if(name != null){
						sendErrorCallback(context,2,"Bad param");
					}
					result.setCode(2); 
					result.setMessage("Bad param");
					e.printStackTrace(); 
					return result;
				}
				if(-1 != ret){
					result.setCode(0);
				}else{
					result.setCode(1);
				}
			}else{
				result.setCode(5);
				result.setMessage("Call Service Exception");
			}
		}else {
			result.setCode(2);
		}
		return result;
	}
	
	/**
	 * Binder callback for cash recovery. On code 0 JavaScript gets [null]; on any other code it
	 * gets [genJsErrorResult(code, "CashRecover failed")].
	 */
	class OnCashRecoverListenerImpl extends OnCashRecoverListener.Stub {
		@Override
		public void status(int code) throws RemoteException {
			
			// The context must be fetched before removeCallback. In the other order the lookup
			// would find nothing and the reply would be lost.
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			
			if (null != jsContext) {
				JSONArray params = new JSONArray(); 
				JSONObject errRet = null;
				if (code == 0) {
					//success, nothing to do.
				} else {
					Log.e(TAG, "CashRecover failed");
					errRet = genJsErrorResult(code, "CashRecover failed");
				}
				params.put(errRet);
				jsContext.sendJsCallback(params);
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}
		
	}
	
	/**
	 * Binder callback for dispense. On code 0 JavaScript gets [null, {"CashSN": crownlist,
	 * "cassetteinfo": [...]}]. On any other code it gets [error, null]. A JSON failure is only
	 * printed, and no callback is sent.
	 */
	class OnCashDispenseListenerImpl extends OnCashDispenseListener.Stub{

		@Override
		public void showResult(int code, String crownlist,CASSETTEINFO[] cashInfo)
				throws RemoteException {
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			
			if (null != jsContext) {
				try {
					JSONArray params = new JSONArray(); 
					JSONObject errRet = null;
					JSONObject result = null;
					if (code == 0) {
						Log.i(TAG, "showResult success");
						result = new JSONObject();
						result.put("CashSN", crownlist);
						JSONArray array2 = new JSONArray();
						// A null or empty cashInfo is replaced by one default CASSETTEINFO. The
						// cassetteinfo array therefore has at least one element on success.
						if(cashInfo != null && cashInfo.length> 0){
							for(int i=0;i<cashInfo.length;i++){
								array2.put(i, cashInfo[i]);
							}
						}else{
							CASSETTEINFO tmpCashInfo = new CASSETTEINFO();
							array2.put(0, tmpCashInfo);
						}
						
						result.put("cassetteinfo", array2);
					} else {
						Log.e(TAG, "showResult failed");
						errRet = genJsErrorResult(code, "dispense failed");
					}
					params.put(errRet);
					params.put(result);
					jsContext.sendJsCallback(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}
		
	}
	
	/**
	 * Binder callback for the cash-taken status. JavaScript gets [null] when code is 0 and
	 * [error(code, "cash is not get")] otherwise.
	 */
	class OnCashGettedLinstenerImpl extends OnCashGettedLinstener.Stub{
		/**
		 * Hides the outer TAG, so this listener's log lines use their own tag.
		 */
		private static final String TAG = "OnCashIsGetedListenerImpl";

		@Override
		public void gettedStatus(int code) throws RemoteException {
			
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			
			if (null != jsContext) {

				JSONArray params = new JSONArray(); 
				JSONObject errRet = null;
				if (code == 0) {
					Log.i(TAG, "cash is Getted");
				} else {
					Log.e(TAG, "CashGetted failed");
					errRet = genJsErrorResult(code, "cash is not get");
				}
				params.put(errRet);
				jsContext.sendJsCallback(params);
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}
	}
	
	/**
	 * Binder callback for the active log. On code 0 JavaScript gets [null, [entries]], with one
	 * default LogObject when none come back. Any other code gives [error, null].
	 */
	class OnActiveLogListenerImpl extends OnActiveLogListener.Stub{
		@Override
		public void getActiveLog(int code, LogObject[] logObj)
				throws RemoteException {
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			
			if (null != jsContext) {
				try {
					JSONArray params = new JSONArray(); 
					JSONObject errRet = null;
					JSONArray result = null;
					if (code == 0) {
						result = new JSONArray();
						Log.i(TAG, "getActiveLog success");
						if(logObj != null && logObj.length > 0){
							for(int i=0;i<logObj.length;i++){
								result.put(i, logObj[i]);
							}
						}else{
							LogObject obj = new LogObject();
							result.put(0, obj);
						}
					} else {
						Log.e(TAG, "getActiveLog failed");
						errRet = genJsErrorResult(code, "getActiveLog failed");
					}
					params.put(errRet);
					params.put(result);
					jsContext.sendJsCallback(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}
	}
	
	/**
	 * Binder callback for closing the alarm. On code 0 JavaScript gets [null, {"timeOut":
	 * timeout}]. Any other code gives [error(code, "CashRecover failed"), null].
	 */
	class OnAlarmListernerImpl extends OnAlarmListerner.Stub{
		
		@Override
		public void status(int code, int timeout) throws RemoteException {
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			
			if (null != jsContext) {
				try {
					JSONArray params = new JSONArray(); 
					JSONObject errRet = null;
					JSONObject result = null;
					if (code == 0) {
						result = new JSONObject();
						Log.i(TAG, "CashRecover success");
						result.put("timeOut", timeout);
					} else {
						Log.e(TAG, "CashRecover failed");
						errRet = genJsErrorResult(code, "CashRecover failed");
					}
					params.put(errRet);
					params.put(result);
					jsContext.sendJsCallback(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}
	}
	
	/**
	 * Binder callback for the serial-number request. In both branches the second element sent is
	 * crownList as received, so on failure JavaScript gets [error, crownList].
	 */
	class OnCashSNRListenerImpl extends OnCashSNRListener.Stub{

		@Override
		public void showResult(int code, String crownList)
				throws RemoteException {
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			if (null != jsContext) {
				try {
					JSONArray params = new JSONArray(); 
					JSONObject errRet = null;
					JSONObject result = null;
					Log.e(TAG, "CashSNR code:"+code);
					if (code != 0) {
						Log.e(TAG, "CashSNR failed");
						errRet = genJsErrorResult(code, "get cash SNR fail");
					} else {
						result = new JSONObject();
						result.put("CrownList", crownList);
						Log.i(TAG, "get cash SNR success");
					}
					params.put(errRet);
					params.put(crownList);
					jsContext.sendJsCallback(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}
		
	}

	/**
	 * Binder callback for device status. A null or empty Bundle becomes [error(-1, "get Dev Status
	 * fail"), null]. Otherwise every key is copied into one JSON object and sent as [null,
	 * object].
	 */
	class OnDevStatusListenerImpl extends OnDevStatusListener.Stub{

		@Override
		public void showResult(Bundle data) throws RemoteException {
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			if (null != jsContext) {
				try {
					JSONArray params = new JSONArray(); 
					JSONObject errRet = null;
					JSONObject result = null;
					
					if (data == null || data.isEmpty()) {
						Log.e(TAG, "get Dev Status failed");
						errRet = genJsErrorResult(-1, "get Dev Status fail");
					} else {
						//进行Json数据转换
						result = new JSONObject();
						Set<String> key = data.keySet();
						for(String keyName:key){
							// Values are read with getString, so each entry is expected to hold a
							// string.
							result.put(keyName, data.getString(keyName));
						}
					}
					params.put(errRet);
					params.put(result);
					jsContext.sendJsCallback(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}
		
	}
	
	/**
	 * Receives the login, open-connect and init outcomes from one shared instance. Each method
	 * takes the context last registered for this instance and then removes it. A reply that finds
	 * no context is only logged.
	 */
	class ServiceStatusListener implements OnCashServiceStatusListener {
		
		@Override
		public void onStatus(int status) {
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			
			if (null != jsContext) {
				try {
					JSONArray params = new JSONArray(); 
					JSONObject errRet = null;
					JSONObject result = null;
					if (status == 0) {
						Log.i(TAG, "BindCashService success");
						result = new JSONObject();
						result.put("isBindCashService", true);
						// This flag lets a later "open" skip CDM_Login and reply from the bound
						// branch of start.
						isBindedServer = true;
					} else {
						Log.e(TAG, "BindCashService failed");
						// Any non-zero status becomes error code 1 "login failed", so the
						// service's own status number is not passed on. For example, status 7
						// reaches JavaScript as code 1.
						errRet = genJsErrorResult(1, "login failed");
					}
					params.put(errRet);
					params.put(result);
					jsContext.sendJsCallback(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}

		@Override
		public void onOpenContentStatus(int code) {
			sendCode2Js(code);
		}

		@Override
		public void onInitStatus(int code) {
			sendCode2Js(code);
		}
		
		/**
		 * Builds an error object even when code is 0. JavaScript must read the code inside the
		 * first element: code 0 sends [genJsErrorResult(0, "status result")] and means success.
		 */
		private void sendCode2Js(int code){
			JsCallbackContext jsContext = getCallbackContext(this);
			removeCallback(this);
			
			if (null != jsContext) {
				JSONArray params = new JSONArray(); 
				Log.e(TAG, "code:"+code);
				JSONObject errRet = genJsErrorResult(code, "status result");
				params.put(errRet);
				jsContext.sendJsCallback(params);
			} else {
				Log.i(TAG, "jsContext is null");
			}
		}
	}
}
