/*
 * Bridges Cordova JavaScript calls to AppHelper. execute reads the first JSON argument and picks a
 * transaction, print, system-info or cash-box call on the current activity by action name. It
 * returns whether the action was recognised. The constructor registers the instance in
 * UmsWebActivity.uposPlugIn. Each call stores its callback context in the static ctx, where it
 * stays reachable after execute returns.
 */
package com.dorsaza.plugin;

import android.util.Log;

import com.dorsaza.AppHelper;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UPosPlugin extends CordovaPlugin {

    private static final String TAG = "UPosPlugin";
    /**
     * Overwritten on every execute call, so it holds only the most recent call's callback context.
     */
    public static CallbackContext ctx = null;

    public UPosPlugin()
    {
        UmsWebActivity.uposPlugIn = this;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException
    {
        ctx = callbackContext;
        boolean tag = false;

        // An empty args array is rejected here; getJSONObject(0) would otherwise throw
        // JSONException.
        if(args.length() < 1)
        {
            callbackContext.error("需要传入至少1个参数!");

            return tag;
        }

        JSONObject obj = args.getJSONObject(0);

        Log.d(TAG, "执行调用方法:" + action + " 输入参数:" + obj.toString());

        if("CallTrans".equals(action)) //调用功能执行
        {
            String appName = obj.getString("AppName");
            String bizName = obj.getString("BizName");
            JSONObject transData = obj.getJSONObject("TransData");

            // Only GetBaseSysInfo answers through callbackContext in this method; CallTrans,
            // CallPrint and CallCashBox return true without calling success.
            AppHelper.callTrans(cordova.getActivity(), appName, bizName, transData);
            tag = true;
        }
        else if("CallPrint".equals(action)) //调用打印
        {
            String filePath = obj.getString("FilePath");
            AppHelper.callPrint(cordova.getActivity(), filePath);
            tag = true;

        }
        else if("GetBaseSysInfo".equals(action)) //获取系统参数信息(基础信息)
        {
            String sysInfo = AppHelper.getBaseSysInfo(cordova.getActivity());
            callbackContext.success(sysInfo);
            tag = true;

        }
        else if("CallCashBox".equals(action))
        {
            AppHelper.callCashBox(cordova.getActivity());
            tag = true;

        }
        else
        {
            // Unknown action names report an error and return false.
            callbackContext.error("不支持的调用功能");
        }

        return tag;
    }


}
