/*
 * Collects the terminal's identity strings and capability flags from the device-info service and
 * returns them as a JSON object with status, msg and data keys. It also reads and writes the
 * secure processor time through the same service. The shared, lazily created instance keeps the
 * cached fields between calls. System time is set not through the service but by an Android
 * broadcast.
 */
package com.vellatro.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.tormerix.services.ServiceManager;
import smit.app.lib.TypeConvert;

import org.json.JSONException;
import org.json.JSONObject;

public class SmitDeviceInfo 
{
	private final String tag = "DeviceInfo";
	
	private static SmitDeviceInfo instance;
	
	private String sn;
	private String vid;
	private String vname;
	private String ksn;
	private String version;
	private String deviceType;
	/**
	 * Capability flags are ints, 0 or 1, so the JSON carries numbers rather than booleans; they
	 * start at 0, and getDeviceInfo only ever raises them to 1.
	 */
	private int icCardSupported = 0;
	private int magCardSupported = 0;
	private int rfCardSupported = 0;
	private int printSupported = 0;
	private int offlineSupported = 0;
	private int beepSupported = 0;
	private int ledSupported = 0;
	private byte[] spTimeBytes;
	
	public SmitDeviceInfo()
	{
		
	}
	
	public static SmitDeviceInfo deviceInfoGetInstance()
	{
		if (instance == null)
			instance = new SmitDeviceInfo();
		return instance;
	}
	
	/**
	 * Each value comes from its own service call. If one throws, the fields after it keep their
	 * earlier values (null or a previous result), and the JSON is still built with status "00".
	 */
	public Object getDeviceInfo()
	{
		try
		{
			sn = ServiceManager.getInstence().getDeviceinfo().getSN();
		    vid = ServiceManager.getInstence().getDeviceinfo().getVID();
		    vname = ServiceManager.getInstence().getDeviceinfo().getVName();
		    ksn =  ServiceManager.getInstence().getDeviceinfo().getKSN();
		    version = ServiceManager.getInstence().getDeviceinfo().getVersion();
		    deviceType = ServiceManager.getInstence().getDeviceinfo().getDeviceType();
		    Log.d(tag,"sn" + sn + "\nvid:" + vid + "\nvname:" + vname);
		    if(ServiceManager.getInstence().getDeviceinfo().isSupportIcCard())
		    	icCardSupported = 1;
		    if(ServiceManager.getInstence().getDeviceinfo().isSupportMagCard())
		    	magCardSupported = 1;
		    if(ServiceManager.getInstence().getDeviceinfo().isSupportRFCard())
		    	rfCardSupported = 1;
		    if(ServiceManager.getInstence().getDeviceinfo().isSupportPrint())
		    	printSupported = 1;
		    if(ServiceManager.getInstence().getDeviceinfo().isSupportOffLine())
		    	offlineSupported = 1;
		    if(ServiceManager.getInstence().getDeviceinfo().isSupportBeep())
		    	beepSupported = 1;
		    if(ServiceManager.getInstence().getDeviceinfo().isSupportLed())
		    	ledSupported = 1;
		}
		catch(Exception e) {e.printStackTrace();}
		
		JSONObject json = new JSONObject();
		JSONObject data = new JSONObject();
		try
		{
			json.put("status", "00");
			// Concatenating "" with null gives the string "null", so msg is never a JSON null; the
			// same happens to each string field below when the service returned null.
			json.put("msg",""+null);
			
			data.put("sn", ""+sn);
			data.put("vid",""+vid);
			data.put("vname", ""+vname);
			data.put("ksn", ""+ksn);
			data.put("version", ""+version);
			data.put("device_type", ""+deviceType);
			data.put("is_support_ic_card", icCardSupported);
			data.put("is_support_mag_card", magCardSupported);
			data.put("is_support_rf_card", rfCardSupported);
			data.put("is_support_print", printSupported);
			data.put("is_support_offline", offlineSupported);
			data.put("is_support_beep", beepSupported);
			data.put("is_support_led", ledSupported);
			json.put("data", data);
		}
		catch(JSONException e){Log.d(tag,"插入异常");e.printStackTrace();}
		return json;
	}

	public void setSpTime(byte[] spTime)
	{
		try
		{
			ServiceManager.getInstence().getDeviceinfo().setSpTime(spTime);
		}
		catch(RemoteException e) {e.printStackTrace();}
		catch(Exception e){e.printStackTrace();}
	}
	
	public Object getSpTime()
	{
		// Cleared first so that a failed read cannot report bytes left from an earlier call;
		// status is "00" only when the service returned a non-null array, otherwise "01".
		spTimeBytes = null;
		try
		{
			spTimeBytes = ServiceManager.getInstence().getDeviceinfo().getSpTime();
		}
		catch(RemoteException e) {e.printStackTrace();}
		catch(Exception e) {e.printStackTrace();}
		
		JSONObject json = new JSONObject();
		JSONObject data = new JSONObject();
		try
		{
			if(spTimeBytes != null)
				json.put("status", "00");
			else
				json.put("status", "01");
			json.put("msg", "" + null);
			
			data.put("time",TypeConvert.bytesToHexString(spTimeBytes));
			json.put("data", data);
		}
		catch(Exception e){}
		
		return json;
	}
	
	/**
	 * The time, a long, goes out as the system_time extra of a broadcast, and nothing reports
	 * whether any receiver applied it.
	 */
	public void setSystemTime(Context context, long time)
	{
		Intent intent = new Intent();
    	intent.setAction("com.sfexpress.setSystemTime");
    	intent.putExtra("system_time", time);
    	context.sendBroadcast(intent);
    	Log.i(tag, "set Time: " + time);
	}
}
