/*
 * Wraps each printer-service operation in a method that catches Exception and only logs it, so
 * callers learn of failures only through the log. One listener, created in the private
 * constructor, logs start, finish and errors; it is passed to print, printNoFeed and beginPrint,
 * while the other calls take none. Only the two black-tag step methods return a result, as a JSON
 * string.
 */
package com.vellatro.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SmitPrinter 
{
	private final String tag = "SmitPrinter";
	
	private static SmitPrinter instance;
	
	OnPrinterListener printListener;
	
	/**
	 * Private, so printerGetInstance is the only way to get the object, and all printing shares
	 * one printListener.
	 */
	private SmitPrinter() 
	{
		printListener = new OnPrinterListener() 
		{ 
	    	@Override 
	    	public void onStart() 
	    	{ 
	    		Log.d(tag, "onStart: 打印开始");
	    	} 
	    	@Override 
	    	public void onFinish() { 
	    		Log.d(tag, "onFinish: 打印完成");
	    	} 
	    	@Override 
	    	public void onError(int arg0, String arg1) 
	    	{ 
	    		Log.d(tag, "onError: " + arg0 + "," + arg1);
	    	} 
		};
	}
	public static SmitPrinter printerGetInstance()
	{
		if(instance == null)
			instance = new SmitPrinter();
		return instance;
	}
	
	/**
	 * Text and an array of bitmaps go in one call; progress arrives at printListener, not as a
	 * return value.
	 */
	public void print(String str, Bitmap[] bp)
	{
		try 
    	{
    		ServiceManager.getInstence().getPrinter().print(str,bp,printListener);
    	}
    	catch (Exception e)
    	{
    		Log.i(tag,"print error");
    		e.printStackTrace();
    	}
	}
	
	public void printNoFeed(String str,Bitmap[] bp)
    {
		try
		{
			ServiceManager.getInstence().getPrinter().printNoFeed(str,bp,printListener);
		}
		catch(Exception e)
		{
			Log.i(tag,"printNoFeed error");
			  e.printStackTrace();
		}
    }
	
	public void printBottomFeedLine(int num)
	{
		 try
		 {
			 ServiceManager.getInstence().getPrinter().printBottomFeedLine(num);
		 }
		 catch(Exception e)
		 {
			 Log.i(tag,"printBottomFeedLine error");
			 e.printStackTrace();
		 }
	}
	
	public void printStep(int num)
	{
		 try
		 {
			 ServiceManager.getInstence().getPrinter().PrintStep(num);
		 }
		 catch(Exception e)
		 {
			 Log.i(tag,"printStep error");
			 e.printStackTrace();
		 }
	}
	
	/**
	 * Maps a level from 0 to 7 onto the service's gray value as 500 + level * 250, giving 500 to
	 * 2250; for example, level 3 sends 1250. A level outside that range is only logged and changes
	 * nothing.
	 */
	public void setGray(int level)
	{
		if(0<=level && level < 8)
		{
			int level_value = 500 + level * 250;
	        try
	        {
	        	ServiceManager.getInstence().getPrinter().setPrintGray(level_value);
	        }
	        catch (Exception e)
	        {
	        	Log.i(tag,"setGray error");
	        	e.printStackTrace();
	        }
		}
		else
			Log.e(tag, "Wrong level: " + level);
	}
	
	public void setLineSpacing(int num)
	{
		try
		{
			ServiceManager.getInstence().getPrinter().setLineSpace(num);
		}
		catch (Exception e) 
        {
			Log.i(tag,"setLineSpaceing error");
			e.printStackTrace();
		}
	}
	
	public void setTextSize(int num)
	{
		try 
        {
			ServiceManager.getInstence().getPrinter().setFontSize(num);
        } 
        catch (Exception e) 
        {
        	Log.i(tag,"setLineSpaceing error");
        	e.printStackTrace();
        }
	}
	
	public void setPrintFont(String str)
	{
		try
        {
                ServiceManager.getInstence().getPrinter().setPrintFont(str);
        }
        catch(Exception e)
        {
            Log.i(tag,"setPrintFont error");
            e.printStackTrace();
        }
	}
	
	public void setPrintFontByAsserts(String str)
    {
		try
        {
			ServiceManager.getInstence().getPrinter().setPrintFontByAsserts(str);
        } 
        catch (Exception e) 
        {
        	Log.i(tag,"setPrintFontByAsserts error");
        	e.printStackTrace();
        }
    }
	
	public void cleanCache()
	{
		try
		{
			ServiceManager.getInstence().getPrinter().cleanCache();
		}
		catch (Exception e) 
        {
        	Log.i(tag,"cleanCache error");
        	e.printStackTrace();
        }
	}
	
	public void addText(String str)
	{
		try 
        {
			ServiceManager.getInstence().getPrinter().addText(str);
        } 
        catch (Exception e) 
        {
        	Log.i(tag,"addText error");
        	e.printStackTrace();
        }
	}
	
	public void addBitmap(String str)
	{
		try
		{
			ServiceManager.getInstence().getPrinter().addBitMap(str);
		}
		catch (Exception e)
		{
			Log.i(tag,"addBitmap error");
			e.printStackTrace();
		}
	}
	
	public void beginPrint()
	{
		try
		{
			ServiceManager.getInstence().getPrinter().beginPrint(printListener);
		}
		catch (Exception e)
		{
			Log.i(tag,"beginPrint error");
			e.printStackTrace();
		}
	}
	
	public void printText(String str)
	{
		try 
        {
			ServiceManager.getInstence().getPrinter().printText(str);
        } 
        catch (Exception e)
        {
        	Log.i(tag,"printText error");
        	e.printStackTrace();
        }
	}
	
	public String printStepByBlackTag(int blank_line,int tag_value)
	{
		// Stays 0 when the service call throws.
		int status = 0;
		try
		{
			status = ServiceManager.getInstence().getPrinter().PrintStepByBlackTag(blank_line,tag_value);
		}
		catch(Exception e)
		{
			Log.i(tag,"printStepByBlackTag error");
			e.printStackTrace();
		}
		
		JSONObject data = new JSONObject();
		// Android's JSONObject.put removes the key when given a null value, so the string holds
		// only status, as a number rather than the "00"-style strings used elsewhere.
		try
		{
			data.put("status",status);
			data.put("msg",null);
			data.put("data",null);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return data.toString();
	}
	
	/**
	 * Works like printStepByBlackTag, with max_len passed through as the third argument.
	 */
	public String printStepByBlackTagMax(int blank_line,int tag_value,int max_len)
	{
		int status = 0;
		try
		{
			status = ServiceManager.getInstence().getPrinter().PrintStepByBlackTagMax(blank_line,tag_value,max_len);
		}
		catch(Exception e)
		{
			Log.i(tag,"printStepByBlackTag error");
			e.printStackTrace();
		}
		
		JSONObject data = new JSONObject();
		try
		{
			data.put("status",status);
			data.put("msg",null);
			data.put("data",null);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return data.toString();
	}
}
