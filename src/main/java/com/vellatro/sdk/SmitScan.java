/*
 * Starts a barcode scan with one of two service decoders and relays each result to the caller as a
 * JSON object through the SDK's listener interface. Each start method stores the caller's listener
 * in one shared field, then hands the service the matching callback. Both callbacks report a
 * decoded code with status "00" and data "barcode:" plus the text. They report the end of a scan
 * with status "05" and empty data. The action code sent with each response tells the two decoders
 * apart.
 */
package com.vellatro.sdk;

import android.os.RemoteException;
import android.util.Log;

import com.tormerix.aidl.OnBarcodeCallBack;
import com.tormerix.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SmitScan 
{
	private final String tag = "ZBarScan";
	
	private static SmitScan instance;
	
	OnBarcodeCallBack zbarCallback;
	OnBarcodeCallBack zxingCallback;
	
	/**
	 * Both callbacks read this field when they fire, so a scan started before another finishes
	 * sends the earlier scan's remaining events to the newer listener.
	 */
	public SmitSmartPos.onSmartPosListener listener;
	
	private SmitScan()
	{
		zbarCallback = new OnBarcodeCallBack() 
		{ 
            @Override 
            public void onScanResult(String arg0) throws RemoteException
            { 
                Log.d(tag, "ZbarScanResult: " + arg0);
                JSONObject json = new JSONObject();
                try
                {
                	json.put("status", "00");
                	json.put("data", "barcode:" + arg0);
                }
                catch(JSONException e){e.printStackTrace();}
                
                // The JSON is wrapped in a one-element array to fit onResponse(int, Object[]).
                // Nothing is sent when no listener is set, though the result is still logged.
                Object[] sp = new Object[]{json};
                if(SmitScan.this.listener != null)
                {
                	SmitScan.this.listener.onResponse(SmitSmartPos.PRINTER_START_SCAN_ZBAR, sp);
                }
            } 
            @Override 
            public void onFinish() throws RemoteException 
            { 
                Log.d(tag, "onFinish: scan is finshed");
                JSONObject json = new JSONObject();
                try
                {
                	json.put("status", "05");
                	json.put("data", "");
                }
                catch(JSONException e){e.printStackTrace();}
                
                Object[] sp = new Object[]{json};
                if(SmitScan.this.listener != null)
                {
                	SmitScan.this.listener.onResponse(SmitSmartPos.PRINTER_START_SCAN_ZBAR, sp);
                }
            }
        }; 
        
        // Same as zbarCallback except for its log text and reporting under
        // PRINTER_START_SCAN_ZXING.
        zxingCallback = new OnBarcodeCallBack() 
		{ 
            @Override 
            public void onScanResult(String arg0) throws RemoteException
            { 
                Log.d(tag, "ZxingScanResult: " + arg0);
                JSONObject json = new JSONObject();
                try
                {
                	json.put("status", "00");
                	json.put("data", "barcode:" + arg0);
                }
                catch(JSONException e){e.printStackTrace();}
                
                Object[] sp = new Object[]{json};
                if(SmitScan.this.listener != null)
                {
                	SmitScan.this.listener.onResponse(SmitSmartPos.PRINTER_START_SCAN_ZXING, sp);
                }
            } 
            @Override 
            public void onFinish() throws RemoteException 
            { 
                Log.d(tag, "onFinish: scan is finshed");
                JSONObject json = new JSONObject();
                try
                {
                	json.put("status", "05");
                	json.put("data", "");
                }
                catch(JSONException e){e.printStackTrace();}
                
                Object[] sp = new Object[]{json};
                if(SmitScan.this.listener != null)
                {
                	SmitScan.this.listener.onResponse(SmitSmartPos.PRINTER_START_SCAN_ZXING, sp);
                }
            }
        }; 
	}
	
	public static SmitScan scanGetInstance()
	{
		if(instance == null)
			instance = new SmitScan();
		return instance;
	}
	
	public void StartZBarScan(int timeout, SmitSmartPos.onSmartPosListener listener)
	{
		// Stored before the scan starts, so any callback, however early, reads this caller's
		// listener.
		this.listener = listener;
		try
		{
			ServiceManager.getInstence().getScan().startScanZbar(timeout, zbarCallback);
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	public void StartZXingScan(int timeout, SmitSmartPos.onSmartPosListener listener)
	{
		this.listener = listener;
		try
		{
			ServiceManager.getInstence().getScan().startScan(timeout, zxingCallback);
		}
		catch(Exception e){e.printStackTrace();}
	}
}
