/*
 * Exposes application and device operations to the JavaScript bridge. exec routes an action name
 * to a handler that returns a HermesPluginResult whose code is 0 on success, 1 on general failure,
 * 2 for bad parameters, 4 for SdkException, 5 for CallServiceException and 8 for an unknown
 * action. setDateTime, showKeyBoard, getTerminalInfo and authDevice call the BaseSystemManager
 * singleton and return their data directly. start and openCashBox are asynchronous: each registers
 * the callback context under a listener object with addCallback, and that listener later retrieves
 * it with getCallbackContext, removes it and sends the JS callback. isLogin is shared state
 * written by start and stop and read by the login listener.
 */
package com.dorsaza.upos.sdk.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.dorsaza.upos.sdk.action.cashbox.OnCashBoxListenerImpl;
import com.dorsaza.upos.sdk.cashbox.CashBoxManange;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.sdk.system.IMEStatus;
import com.dorsaza.upos.sdk.system.ModuleEnum;
import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.dorsaza.upos.uapi.device.cashbox.CashBoxListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: App
* @Description: 有关应用级别的扩展功能
 */
public class App extends HermesPluginEntry {

  private static final String TAG = "app";	
	
  /**
   * This one instance is the key passed to addCallback in start and to getCallbackContext in
   * onStatus. That shared key ties a login status back to the JS callback that requested it.
   */
  private ServiceStatusListener mStatusListener = new ServiceStatusListener();
  /**
   * Set by start and cleared by stop. onStatus reads it only to decide whether a missing callback
   * context is worth logging.
   */
  private boolean isLogin = false;
	
  
  /**
   * The wrapper object is the key openCashBox registers with addCallback. The inner stub looks its
   * context up through this same field.
   */
  private OnCashBoxListenerImpl listener = new OnCashBoxListenerImpl(
		new CashBoxListener.Stub() {
			
			@Override
			public void onOpenResult(int result) throws RemoteException {
				Log.e(TAG, "open cashBox retCode=" + result);
				// Only a zero result is reported back to JS. For any other value this method
				// returns without reading or removing the registered callback.
				if (result == 0) {
					// 接口返回
					JSONArray jsonArray = new JSONArray();
					JSONObject jo = null;
					JSONObject jo1 = null;
					JsCallbackContext jsCallbackContext = getCallbackContext(listener);
					if (result == 0) {
						Log.i(TAG, "open success");
						jo1 = new JSONObject();
						try {
							jo1.put("retCode", result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Log.e(TAG, "login failed");
						jo = genJsErrorResult(1, "login failed");
					}
					// JS callbacks here use an error-first array: index 0 holds an error object or
					// null, and index 1 holds the payload, here {retCode: 0}.
					jsonArray.put(jo);
					jsonArray.put(jo1);
					
					// The registration is removed before the null check, so it is consumed even
					// when no context was found.
					removeCallback(listener);
					if (jsCallbackContext == null) {
						Log.e(TAG, "open cashBox: couldn't find callback context");
						return;
					}
					jsCallbackContext.sendJsCallback(jsonArray);
				}
			}
		});
  
  public App() {
	super("20e1b6eb8c9aadd6e657eda4fafaaada", "app", "0.1.0");
  }

  @Override
  public HermesPluginResult exec(String uuid, String action, JSONArray args, JsCallbackContext callback) {
    HermesPluginResult result = null;

    if (action.equals("start")) {
      result = start(args, callback);
    } else if (action.equals("stop")) {
      result = stop(args, callback);
    } else if (action.equals("getTerminalInfo")) {
      result = getTerminalInfo(args, callback);
    } else if (action.equals("exit")) {
      result = exit(args, callback);
    } else if (action.equals("setDateTime")) {
      result = setDateTime(args, callback);
    } else if (action.equals("showKeyBoard")) {
      result = showKeyBoard(args, callback);
    } else if (action.equals("authDevice"))	{
      result = authDevice(args, callback);
    } else if (action.equals("openCashBox")) {
    	result = openCashBox(args, callback);
    } else {
      result = new HermesPluginResult();
      result.setCode(8);
      result.setMessage("Command not support");
    }

    return result;
  }

  class ServiceStatusListener implements OnServiceStatusListener {

	  // status: 0 - success, 1 - failed, 2 - success but emv need init
	@Override
	public void onStatus(int status) {
	  // Lookup and removal come first, so a registration delivers at most one status. A status
	  // that arrives with no registration is dropped, and it is logged only while isLogin is true.
	  JsCallbackContext jsCallbackContext = App.this.getCallbackContext(this);
	  App.this.removeCallback(this);
	  
	  if (jsCallbackContext == null) {
		  if(App.this.isLogin) {
		    Log.e(TAG, "ServiceStatus: couldn't find callback context");
		  }
		  return;
	  }
	  try {
	    JSONArray jsonArray = new JSONArray();
	    JSONObject jo = null;
	    JSONObject jo1 = null;
	      
	    // Status 0 sends [null, {isEmvInitialized: true}]. Status 1 sends [error, null]. Status 2
	    // sends [null, {isEmvInitialized: false}]. Any other value sends [null, null].
	    if (status == 0) {
		  Log.i(TAG, "login success");
		  jo1 = new JSONObject();
		  jo1.put("isEmvInitialized", true);
		} else if (status == 1) {
		  Log.e(TAG, "login failed");
		  jo = App.this.genJsErrorResult(1, "login failed");
		} else if (status == 2) {
		  Log.w(TAG, "login success, but emv is need initialized");
		  jo1 = new JSONObject();
		  jo1.put("isEmvInitialized", false);
	    }

	      jsonArray.put(jo);
	      jsonArray.put(jo1);
	      jsCallbackContext.sendJsCallback(jsonArray);
	    } catch (JSONException e) {
		  e.printStackTrace();
		}
	  }
   }
  
  
  
  /**
   * 设备登录处理
   * 函数声明：function start(callbackId, data, successFunc, errorFunc);
   * 参数说明：
   *   callbackId - 回调callbackId
   *   data - 设置属性数据
   */
  private HermesPluginResult start(JSONArray args, JsCallbackContext callback) {
    HermesPluginResult result = new HermesPluginResult();
    String callbackId = null;

    try {
      // optString yields an empty string instead of throwing when index 0 is absent. A JSON error
      // further down can therefore still reach the error callback.
      callbackId = args.optString(0);
      JSONObject data = args.getJSONObject(1);
      
      int workMode = 0;      //登录方式
      Gson gson = new Gson();
      // workMode is read from args[2] only when the Gson text of args contains 'workMode'
      // anywhere, for example as a key inside data. In that case args[2] must be an integer or the
      // call fails as Bad param. Otherwise workMode stays 0.
      String argsStr = gson.toJson(args);
      if(argsStr.contains("workMode")){
        workMode = args.getInt(2);
      }      
      
      String bid = data.getString("businessId");      
      
      BaseSystemManager bsm = BaseSystemManager.getInstance();
      Context context = callback.getActivity();
	  Bundle value = new Bundle();
	  value.putInt("workMode", workMode);
      // The callback id and registration are set up before deviceServiceLogin, so a status
      // delivered to mStatusListener from then on finds its context.
      callback.setCallbackId(callbackId);
      this.addCallback(mStatusListener, callback);
      isLogin = true;
      bsm.deviceServiceLogin(context, value, bid, mStatusListener);

      // Code 0 means only that the login request was issued. The outcome reaches JS later through
      // onStatus.
      result.setCode(0);
      result.setMessage("Success");
    } catch (JSONException e) {
      Log.e(TAG, "start failed: bad param");
      result.setCode(2);
      result.setMessage("Bad param");
      if (callbackId != null) {
        sendErrorCallback(callback, callbackId, 2, "Bad param");
      }
    } catch (SdkException e) {
      Log.e(TAG, "start failed: sdk exception");
      result.setCode(4);
      result.setMessage("Sdk Exception");
      sendErrorCallback(callback, callbackId, 4, "Sdk Exception");
    }
    return result;
  }

  /**
   * 设备登出处理
   * 函数声明：function stop(callbackId, successFunc, errorFunc);
   * 参数说明：callbackId - 回调callbackId
   */
  private HermesPluginResult stop(JSONArray args, JsCallbackContext callback) {
    HermesPluginResult result = new HermesPluginResult();
    String callbackId = null;
    // Cleared first, so a late login status is dropped without logging even if the logout below
    // throws.
    isLogin = false;
    
    try {
      callbackId = args.getString(0);
      BaseSystemManager bsm = BaseSystemManager.getInstance();
    
      bsm.deviceServiceLogout();
      JSONArray jsonArray = new JSONArray();
      // A single null element is the error-first form of success with no payload.
      jsonArray.put(null);
      callback.setCallbackId(callbackId);
      callback.sendJsCallback(jsonArray);
      
      result.setCode(0);
      result.setMessage("Success");
    } catch (JSONException e) {
      Log.e(TAG, "stop failed: json exception");
      result.setCode(2);
      result.setMessage("Bad param");
    } catch (SdkException e) {
      Log.e(TAG, "stop failed: sdk exception");
      if (callbackId != null) {
        sendErrorCallback(callback, callbackId, 4, "Sdk Exception");
      }
      result.setCode(4);
      result.setMessage("Sdk Exception");
    }
    return result; 
  }
  /**
	         * @function：获取终端设备信息(SDK之上的信息)。
	         * @param args
	         * @param callback
	         * @return
	         */
  private HermesPluginResult getTerminalInfo(JSONArray args, JsCallbackContext callback) {
	  HermesPluginResult result = new HermesPluginResult();
	  // The code starts at 1 and is raised to 0 only after every device field has been put.
	  result.setCode(1);
	  try {
		  BaseSystemManager bs = BaseSystemManager.getInstance();
		  bs.readSN();
	    //获取终端设备信息    
	    Map<ModuleEnum, String>  termInfo = bs.getDeviceInfo();
	    JSONObject jdo = new JSONObject();
	    // For any module missing from the map, put receives null, which in org.json removes the
	    // key, so that field is simply absent from the result.
	    jdo.put("model", termInfo.get(ModuleEnum.MODEL));         //型号
	    jdo.put("osVersion", termInfo.get(ModuleEnum.OS_VER));    //系统版本
	    jdo.put("sn", termInfo.get(ModuleEnum.SN));               //SN
	    jdo.put("vendor", termInfo.get(ModuleEnum.VENDOR));       //生产商
	    jdo.put("serviceVersion", termInfo.get(ModuleEnum.SERVICE_VER));	//基础服务版本
	    jdo.put("sdkVersion", termInfo.get(ModuleEnum.SDK_VER));	//SDK版本
	    jdo.put("isCommonSign", termInfo.get(ModuleEnum.IS_COMM_SIG));	//设备是否带签名
	    // App name and version are best-effort. Any exception in this block is logged, and the
	    // device fields are still returned with code 0.
	    try{
		  	PackageManager pm = callback.getActivity().getPackageManager();
			String pkname = callback.getActivity().getPackageName();
		  	ApplicationInfo appInfo = pm.getApplicationInfo(pkname,0);
		  	String label = (String)pm.getApplicationLabel(appInfo);
		  	
		  	PackageInfo packInfo = pm.getPackageInfo(pkname,0);
			String appVersionName = packInfo.versionName;
		  	
			jdo.put("appName", label);									//应用名称
			jdo.put("appVer", appVersionName);							//应用版本号
		  	
	    }catch(Exception e){
	    	Log.e(TAG, "get app info failed", e);
	    	e.printStackTrace();
	    }
	    result.setCode(0);
	    // No message is set on success. The caller reads the fields from data.
	    result.setData(jdo);
	  } catch (SdkException e) {
		  Log.e(TAG, "get terminal info failed: sdk exception");
		  result.setCode(4);
		  result.setMessage("Sdk Exception");
	  } catch (CallServiceException e) {
		  Log.e(TAG, "get terminal info failed: call service exception");
		  result.setCode(5);
		  result.setMessage("Call Service Exception");
	  } catch (JSONException e) {
		  Log.e(TAG, "get termianl info failed: json exception");
		  result.setCode(1);
		  result.setMessage("Json exception");
	  }
	return result;
  }
	  
	  /** 
	  * @Description: 退出应用
	  * @param args
	  * @param callback
	  * @return HermesPluginResult
	  */
  private HermesPluginResult exit(JSONArray args, JsCallbackContext callback){
    HermesPluginResult result = new HermesPluginResult();
    // Code 0 is returned once the callback context's exit call returns.
    callback.exit();
    result.setCode(0);
    result.setMessage("Success");
    return result;
  }
  
  /** 
  * @Description: 设置系统时间
  *   setDateTime(datetime);
  * @param args
  * @param callback
  * @return HermesPluginResult
  */
  private HermesPluginResult setDateTime(JSONArray args, JsCallbackContext callback){
	HermesPluginResult result = new HermesPluginResult();
	String datetime = null;
	try {
	  // The string is passed to setSystemClock unchanged; this method does not parse or check its
	  // format.
	  datetime = args.getString(0);
	} catch (JSONException e) {
	  Log.e(TAG, "setDateTime failed: bad param");
	  result.setCode(2);
	  result.setMessage("Bad param");
	  return result;
	}
	try {
	  BaseSystemManager bsm = BaseSystemManager.getInstance(); 
	  bsm.setSystemClock(datetime);
	  result.setCode(0);
	  result.setMessage("Success");
	} catch (SdkException e) {
	  Log.e(TAG, "setDateTime failed: sdk exception");
	  result.setCode(4);
	  result.setMessage("Sdk Exception");
	} catch (CallServiceException e) {
	  Log.e(TAG, "setDateTime failed: call service exception");
	  result.setCode(5);
	  result.setMessage("Call Service Exception");
	}
	return result;
  }
  
  /** 
  * @Description: 设置系统键盘
  * @param args
  * @param callback
  * @return HermesPluginResult
  */
  private HermesPluginResult showKeyBoard(JSONArray args, JsCallbackContext callback){
	HermesPluginResult result = new HermesPluginResult();
	boolean isShow = false;
	try {
	  // org.json getBoolean also accepts the strings 'true' and 'false'. Any other value returns
	  // Bad param before the system manager is called.
	  isShow = args.getBoolean(0);
	} catch (JSONException e) {
	  Log.e(TAG, "showKeyBoard failed: bad param");
	  result.setCode(2);
	  result.setMessage("Bad param");
	  return result;
	}
    IMEStatus status = isShow ? IMEStatus.ON : IMEStatus.OFF;
	try {
	  BaseSystemManager bsm = BaseSystemManager.getInstance(); 
	  bsm.setIMEStatus(status);
	  result.setCode(0);
	  result.setMessage("Success");
	} catch (SdkException e) {
	  Log.e(TAG, "showKeyBoard failed: sdk exception");
	  result.setCode(4);
	  result.setMessage("Sdk Exception");
	} catch (CallServiceException e) {
	  Log.e(TAG, "showKeyBoard failed: call service exception");
	  result.setCode(5);
	  result.setMessage("Call Service Exception");
	}
	return result;
  }
  
  /**
	         * @function：读取密文身份标识，对当前安卓设备进行认证。
	         * @param args
	         * @param callback
	         * @return{"result":{"code":0,"msg":"Success"},"data":{"AUTHDATA":""}}
	         */
	  private HermesPluginResult authDevice(JSONArray args, JsCallbackContext callback){
		  HermesPluginResult result = new HermesPluginResult();
		  String random = null;
		    try {
		    	// args[0] is handed to authDevice as the random value. Only the AUTHDATA entry of
		    	// the returned map is copied into the result, under the same key.
		    	random = args.getString(0);
			} catch (JSONException e) {
			  Log.e(TAG, "authDevice failed: bad param");
			  result.setCode(2);
			  result.setMessage("Bad param");
			  return result;
			}
		    try {
		    	BaseSystemManager bs = BaseSystemManager.getInstance();
		    	Map<String, String> data = bs.authDevice(random);
		    	// A null map gives code 1. A map without AUTHDATA gives code 0 with an empty
		    	// object, because put with null removes the key.
		    	if(data == null){
		    		 Log.e(TAG, "authData is null");
					  result.setCode(1);
					  result.setMessage("Fail");
		    	}else{
		    		JSONObject jo = new JSONObject();
		    		try {
						jo.put("AUTHDATA", data.get("AUTHDATA"));
						result.setCode(0);
						result.setData(jo);
						result.setMessage("Success");
					} catch (JSONException e) {
						e.printStackTrace();
						result.setCode(1);
						result.setMessage("Fail");
					}
		    	}
		      
			} catch (SdkException e) {
			  Log.e(TAG, "setDateTime failed: sdk exception");
			  result.setCode(4);
			  result.setMessage("Sdk Exception");
			} catch (CallServiceException e) {
			  Log.e(TAG, "setDateTime failed: call service exception");
			  result.setCode(5);
			  result.setMessage("Call Service Exception");
			}
			return result;
	  }
	  
	  
	/**
	 * Only a failure to read args[0] or to issue the request is reported through the return code.
	 * The open result reaches JS later through listener.onOpenResult.
	 */
	private HermesPluginResult openCashBox(JSONArray args, JsCallbackContext callback) {
		HermesPluginResult result = new HermesPluginResult();
		int code = 0;
		String msg = "Success";
		String callbackId = null;
		try {
			callbackId = args.getString(0);
			// Registration happens before openCashBox, so the context is already stored when the
			// listener fires.
			this.addCallback(listener, callback);
			callback.setCallbackId(callbackId);
			// A new manager is created on each call. The shared listener field is the only state
			// carried between requests.
			CashBoxManange cashBoxManange = new CashBoxManange();
			cashBoxManange.openCashBox(listener);
		} catch (SdkException e) {
			e.printStackTrace();
			code = 4;
			msg = "Sdk Exception";
		} catch (CallServiceException e) {
			e.printStackTrace();
			code = 5;
			msg = "Call Service Exception";
		} catch (JSONException e) {
			e.printStackTrace();
			code = 2;
			msg = "Bad param";
		}
		result.setCode(code);
		result.setMessage(msg);
		return result;
	}
	
}
