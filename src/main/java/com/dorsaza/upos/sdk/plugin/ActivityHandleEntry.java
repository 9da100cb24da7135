/*
 * Exposes Activity-level actions to the JavaScript bridge. exec dispatches an action name to a
 * handler, and each handler returns a HermesPluginResult whose numeric code is 0 on success, 1 on
 * failure or a JSON error, 2 on missing input or a rejected path, and 8 for an unknown action.
 * setResult and finish act on the Activity held by the callback context. readParamFile and
 * removeParamFile map an argument to a param.json under RESOURCE_DIR and pass it through
 * isInResourceDir before touching the file. setTransData forwards a JSON object to a service in
 * another package through an explicit Intent.
 */
package com.dorsaza.upos.sdk.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.utils.common.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class ActivityHandleEntry extends HermesPluginEntry {

	private static final String TAG = "ActivityHandleEntry";

	private static final String RESOURCE_DIR = "/Share/UmsTssMaster/resource";

	/**
	 * Both paths are made canonical, so '..' segments and symbolic links are resolved before the
	 * prefix test. Appending the separator rejects the base directory itself and siblings whose
	 * names merely start with 'resource'. An IOException during resolution counts as outside.
	 */
	private static boolean isInResourceDir(String path) {
		try {
			String base = new File(RESOURCE_DIR).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	public ActivityHandleEntry() {
		super("4dc8194fc06c5d90a0e818346a86e332", "androidTools", "0.1.0");
	}

	@Override
	public HermesPluginResult exec(String uuid, String action, JSONArray args,JsCallbackContext callback) {
	    // Dispatch uses exact, case-sensitive names. Any other name returns code 8 without
	    // touching the callback.
	    Log.d(TAG, "action:" + action + " args:" + args);
	    
	    HermesPluginResult result = null;
		if (action.equals("setResult")) {
			result = setResult(args, callback);
		} else if (action.equals("finish")) {
			result = finish(callback);
		}else if (action.equals("readParamFile")) {
			result = read(args);
		}else if (action.equals("removeParamFile")) {
			result = delete(args);
		}else if (action.equals("setTransData")) {
			result = setTransData(args, callback);
		}else {
			result = new HermesPluginResult();
			result.setCode(8);
			result.setMessage("Command not support");
		}
		
		return result;
	}

	/**
	 *  设置返回结果
	 */
	private HermesPluginResult setResult(JSONArray args, JsCallbackContext callback) {
		HermesPluginResult result = new HermesPluginResult();
		Activity context = callback.getActivity();
		
		try {
			// Only args[0] is used, and it must be a JSON object. Its text form becomes the
			// 'result' extra.
			JSONObject params = args.getJSONObject(0);
			String resultFinal = params.toString();
			Log.d(TAG, "resultFinal:" + resultFinal);
			
			Intent data = new Intent();
			data.putExtra("result", resultFinal);
			context.setResult(Activity.RESULT_OK, data);
			Log.d("ActivityHandleEntry", "setResult end");
			
			result.setCode(0);
			result.setMessage("Success");
			// Finishing after setResult hands RESULT_OK and the Intent back to the caller. A
			// JSONException skips both, so the Activity stays open and code 1 is returned.
			callback.getActivity().finish();
		} catch (JSONException e) {
			result.setCode(1);
			result.setMessage("Fail");
			e.printStackTrace();
		}  
		return result;
	}
	
	/**
	 *  退出当前界面
	 */
	private HermesPluginResult finish(JsCallbackContext callback) {
		HermesPluginResult result = new HermesPluginResult();
		callback.getActivity().finish();
		
		result.setCode(0);
		result.setMessage("Success");
		return result;
	}
	private HermesPluginResult read(JSONArray args) {
		HermesPluginResult result = new HermesPluginResult();
		
		// A null args gives code 2. An empty array instead makes getString throw, which gives code
		// 1.
		if(args == null) {
			result.setCode(2);
			result.setMessage("Fail");
		}else {
			try {
				String path = args.getString(0);
				// A leading slash is kept as the separator, otherwise one is added. Both 'shop/a'
				// and '/shop/a' become RESOURCE_DIR/shop/a, and the next step turns that into
				// RESOURCE_DIR/shop/a/param.json.
				if(path.startsWith("/")) {
					path = "/Share/UmsTssMaster/resource"+ path;
				}else {
					path = "/Share/UmsTssMaster/resource/"+ path;
				}
				if(path.endsWith("/")) {
					path +="param.json";
				}else {
					path += "/param.json";
				}
				// Rejects arguments such as '../x' whose canonical form leaves RESOURCE_DIR. It
				// returns code 2 before any file access.
				if (!isInResourceDir(path)) {
					result.setCode(2);
					result.setMessage("Fail");
					return result;
				}
				String data = FileUtils.readFileToString(path);
				
				// Null and empty content are both reported as code 1, so callers cannot tell them
				// apart.
				if(data!=null && !data.isEmpty()) {
					result.setData(data);
					result.setCode(0);
					result.setMessage("Success");
				}else {
					result.setCode(1);
					result.setMessage("Fail");	
				}
			}catch (JSONException e) {
				result.setCode(1);
				result.setMessage("Json exception");
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	private HermesPluginResult delete(JSONArray args) {
		HermesPluginResult result = new HermesPluginResult();
		
		if(args == null) {
			result.setCode(2);
			result.setMessage("Fail");
		}else {
			try {
				String path = args.getString(0);
				// Uses the same path mapping and containment check as read, so both actions
				// address the same param.json.
				if(path.startsWith("/")) {
					path ="/Share/UmsTssMaster/resource"+ path;
				}else {
					path ="/Share/UmsTssMaster/resource/"+ path;
				}
				if(path.endsWith("/")) {
					path +="param.json";
				}else {
					path += "/param.json";
				}
				if (!isInResourceDir(path)) {
					result.setCode(2);
					result.setMessage("Fail");
					return result;
				}
				// Code 0 is set as soon as deletefile returns. Its outcome is not inspected here.
				FileUtils.deletefile(path);
				result.setCode(0);
				result.setMessage("Success");
				
			}catch (JSONException e) {
				result.setCode(1);
				result.setMessage("Json exception");
				e.printStackTrace();
			}
		}
		
		return result;
	}
	/**
	 * 
	 * brief 设置交易数据
	 * @param args [transParams] 交易数据
	 */
	private HermesPluginResult setTransData(JSONArray args,JsCallbackContext callbackContext){
		
	    HermesPluginResult result = new HermesPluginResult();
	    if(args == null) {
			result.setCode(2);
			result.setMessage("Fail");
		}else {
			try {
				JSONObject jsonObject = args.getJSONObject(0);
				// getJSONObject throws when 'transData' is absent or not an object, which gives
				// code 1. The length checks then turn an empty object into code 2.
				JSONObject transData = jsonObject.getJSONObject("transData");
				if(jsonObject == null || jsonObject.length()<=0 || transData == null || transData.length() <=0) {
					result.setCode(2);
					result.setMessage("Fail");
					return result;
				}
				Log.d(TAG, "setTransData transData ：" + transData);
				Activity context = callbackContext.getActivity();
				Intent intent = new Intent(); 
				// The explicit component names a service in another package, and the data travels
				// as JSON text in the 'transData' extra. Code 0 only means startService was
				// called.
				intent.setComponent(new ComponentName("com.dorsaza.tss.mastercontrol",
						"com.dorsaza.tss.mastercontrol.service.ExchangeLogService"));  
				intent.putExtra("transData", transData.toString());
				context.startService(intent);
				result.setCode(0);
				result.setMessage("Success");
			} catch (JSONException e) {
				result.setCode(1);
				result.setMessage("Json exception");
				e.printStackTrace();
			}
		}
	    return result;
	}

}
