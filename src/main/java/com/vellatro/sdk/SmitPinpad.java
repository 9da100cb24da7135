/*
 * Holds a replaceable pinpad callback. The constructor installs an open handler that does nothing,
 * and setOnPinpad swaps in a caller's handler, so open has no effect until one is set.
 */
package com.vellatro.sdk;

import android.content.Context;

public class SmitPinpad 
{
	private final String tag = "SmitPinpad";
	
	private static SmitPinpad instance;
	
	onPinpad pinpadListener;
	
	byte[] buffer = new byte[96];
	
	public  SmitPinpad()
	{
		pinpadListener = new onPinpad() 
		{
			
			@Override
			public void open(String data, Context context, SmitSmartPos.onSmartPosListener listener) {
				
			}
		};
	}
	
	public static SmitPinpad pinpadGetInstance()
	{
		if (instance == null)
			instance = new SmitPinpad();
		return instance;
	}
	
	public void setOnPinpad(onPinpad listener)
	{
		pinpadListener = listener;
	}
	
	public static interface onPinpad
	{
		public void open(String data, Context context, SmitSmartPos.onSmartPosListener listener);
	}
}
