/*
 * Builds the JSON strings for request header parts: phone model, OS release and IMEI, POS type, OS
 * and serial number, SDK version info, a fixed sign rule and the device location. The two static
 * coordinate strings are shared state. getLocationService and the listener it registers write
 * them, and buildLocationInfo only reads them, so location info stays empty until a fix has been
 * cached. The nested model classes mirror the JSON field names the builders write; only PosInfo is
 * actually serialized here.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.SdkInfoProvider;
import com.dalvonor.smartpos.sdk.core.base.DeviceInfoHolder;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel;
import com.dalvonor.smartpos.sdk.library.json.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public class BLRequestHeader implements BaseModel
{
    /**
     * Last known coordinates as decimal strings, starting empty; written by getLocationService and
     * MyLocationListener and read by buildLocationInfo and getLocationService.
     */
    static String locationLng = "";
    static String locationLat ="";
    public static class PhoneInfo implements BaseModel
    {
        public String phoneType;    // 手机型号

        public String phoneOs;      // 手机的系统

        public String phoneImei;    // 手机的imei
    }

    public static class PosInfo implements BaseModel
    {
        public String posType;    // pos型号

        public String posOs;      // pos系统

        public String posSn;    // pos的sn
    }

    public static class LocationInfo implements BaseModel
    {
        public String locationLng;

        public String locationLat;
    }

    /**
     * Reads the IMEI through the application context's TelephonyManager and the model and release
     * from Build, returning a JSON object string with phoneType, phoneOs and phoneImei. Only
     * JSONException is caught, so any other exception raised while reading the device ID reaches
     * the caller; if a put fails, the object built so far is returned.
     */
    public static String buildPhoneInfo(Context context)
    {
        JSONObject object = new JSONObject();
        try
        {
            TelephonyManager manager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;

            object.put("phoneType", model);
            object.put("phoneOs", release);
            object.put("phoneImei", imei);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Writes the cached coordinates without querying the system, so before any fix it returns
     * {"locationLng":"","locationLat":""}.
     */
    public static String buildLocationInfo()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("locationLng", locationLng);
            object.put("locationLat", locationLat);
        }
        catch (JSONException e)
        {
            SdkLogger.getLogger("BLRequestHeader").logWithFormat(e.getMessage());
        }
        return object.toString();
    }


    /**
     * Returns an empty string, not an empty JSON object, when DeviceInfoHolder has no POS serial
     * number (null or ""). Otherwise it serializes type, OS and serial number from
     * DeviceInfoHolder, for example {"posType":...,"posOs":...,"posSn":...}.
     */
    public static String buildPosInfo()
    {
        String result = "";
        if(!TextUtils.isEmpty(DeviceInfoHolder.posSn)){
            PosInfo posInfo = new PosInfo();
            posInfo.posType = DeviceInfoHolder.posType;
            posInfo.posOs = DeviceInfoHolder.posOs;
            posInfo.posSn = DeviceInfoHolder.posSn;

            JsonSerializer jsonSerializer = new JsonSerializer();
            result = jsonSerializer.toJson(posInfo);
        }
        return result;
    }


    public static String buildVersionInfo()
    {

        return SdkInfoProvider.getSdkInfo();
    }

    /**
     * The sign rule is fixed to "ALL" whatever the request.
     */
    public static String buildSignRuleInfo()
    {
        return "ALL";
    }

    /**
     * Tries the network provider first and falls back to GPS only when no network fix was read,
     * then writes the cached coordinates as JSON. When neither provider gives a last known
     * location, the earlier cached values, possibly empty, are returned unchanged. Any exception
     * is logged and the partly built object is returned, so "{}" if the failure came before the
     * puts.
     */
    public static String getLocationService(Context mContext)
    {
        JSONObject object = new JSONObject();
        try
        {
            Location location = null;
            //获取系统定位服务
            LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
            //判断GPS是否可用
            boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetWorkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Permissions are checked only inside this branch; the early return below applies only
            // when the network provider is enabled.
            if(isNetWorkProviderEnabled){
                //权限检测
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Returns an empty string rather than JSON when neither fine nor coarse
                    // location permission is granted.
                    return "";
                }

                // Asks for updates at most every 60000 ms and 100 m; a new listener is registered
                // on every call, and each one keeps overwriting the static coordinates as fixes
                // arrive.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,60000,100,new MyLocationListener());
                // The last known location may be null right after registering, in which case the
                // static fields are left as they were.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null)
                {
                    locationLat = String.valueOf(location.getLatitude());
                    locationLng = String.valueOf(location.getLongitude());
                }
            }
            // The GPS path runs only when GPS is enabled and location is still null, meaning the
            // network provider was disabled or had no last known fix.
            if(isGPSProviderEnabled && location == null){
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,60000,100,new MyLocationListener());
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gpsLocation != null)
                {
                    locationLat = String.valueOf(gpsLocation.getLatitude());
                    locationLng = String.valueOf(gpsLocation.getLongitude());
                }
            }
            object.put("locationLng", locationLng);
            object.put("locationLat", locationLat);
        }
        catch (Exception e)
        {
            SdkLogger.getLogger("BLRequestHeader").logWithFormat(e.getMessage());
        }
        return object.toString();
    }
    /**
     * Copies each non-null fix into the static coordinate fields, so later calls to
     * buildLocationInfo and getLocationService see the newest position; the status and provider
     * callbacks only log.
     */
    static class MyLocationListener implements LocationListener{

        @Override
        public void onLocationChanged(Location location) {
            if(location != null){
                BLRequestHeader.locationLat = String.valueOf(location.getLatitude());
                BLRequestHeader.locationLng = String.valueOf(location.getLongitude());
                SdkLogger.getLogger("CLIENT_BIZ").info("locationLat: %s locationLng:%s",BLRequestHeader.locationLat,BLRequestHeader.locationLng);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            SdkLogger.getLogger("CLIENT_BIZ").info("onStatusChanged status: %s", Integer.valueOf(status));
        }

        @Override
        public void onProviderEnabled(String provider) {
            SdkLogger.getLogger("CLIENT_BIZ").info("onProviderEnabled provider: %s", provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            SdkLogger.getLogger("CLIENT_BIZ").info("onProviderDisabled provider: %s", provider);
        }
    }
}
