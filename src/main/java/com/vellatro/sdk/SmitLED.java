/*
 * Switches one indicator LED on or off through the LED service and reports the service's answer as
 * a JSON status: "00" when it accepted, "01" when it refused.
 */
package com.vellatro.sdk;

import android.util.Log;

import com.tormerix.services.ServiceManager;

import org.json.JSONObject;

public class SmitLED 
{
	private final String tag = "SmitLED";
	
	private static SmitLED instance;
	
	public SmitLED()
	{
		
	}
	
	public static SmitLED LEDGetInstance()
	{
		if (instance == null)
			instance = new SmitLED();
		return instance;
	}
	
	public JSONObject LedControl(int index,Boolean status)
	{
		JSONObject json = new JSONObject();
		try
		{
			if(ServiceManager.getInstence().getLed().enableLedIndex(index, status))
			{
				Log.d(tag,"is true");
				json.put("status", "00");
			}
			else
			{
				Log.d(tag,"is false");
				json.put("status", "01");
			}
			// msg and data hold the literal string "null", not JSON nulls; if the service call
			// throws first, the returned object is empty.
			json.put("msg", "null");
			json.put("data","null");
		}
		catch(Exception e) {e.printStackTrace();}
		
		return json;
	}
}
