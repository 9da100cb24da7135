/*
 * Single entry point of the SDK: exec takes an integer action code and varargs arguments, casts
 * them to what the matching device wrapper expects and forwards the call. Some actions return an
 * object from exec. Scans and card reads are handed the listener set with setOnSmartPosListener.
 * The wrappers are process-wide instances, so state such as the scan listener is shared by every
 * SmitSmartPos.
 */
package com.vellatro.sdk;

import android.content.Context;
import android.graphics.Bitmap;

public class SmitSmartPos 
{
	/**
	 * Each colour constant is a different single bit, from 0x10 to 0x80.
	 */
	public static int GREEN = 0x20;
	public static int RED = 0x80;
	public static int YELLOW = 0x40;
	public static int BLUE = 0x10; 
	
	/**
	 * Action codes for exec. They are mutable statics, so exec compares against their current
	 * values, and they must stay distinct for each branch of the if-else chain to be reachable.
	 */
	public static int PRINTER_PRINT = 1;
	public static int PRINTER_PRINT_NO_FEED = 2;
	public static int PRINTER_SET_BOTTOM_FEED_LINE = 3;
	public static int PRINTER_PRINT_STEP = 4;
	public static int PRINTER_SET_PRINT_GRAY = 5;
	public static int PRINTER_SET_LINE_SPACE = 6;
	public static int PRINTER_SET_FONT_SIZE = 7;
	public static int PRINTER_SET_PRINT_FONT = 8;
	public static int PRINTER_SET_PRINT_FONT_BY_ASSERTS = 9;
	public static int PRINTER_CLEAN_CACHE = 10;
	public static int PRINTER_ADD_TEXT = 11;
	public static int PRINTER_ADD_BITMAP = 12;
	public static int PRINTER_BEGIN_PRINT = 13;
	public static int PRINTER_PRINT_TEXT = 14;
	public static int PRINTER_PRINT_STEP_BY_BLACK_TAG = 15;
	public static int PRINTER_PRINT_STEP_BY_BLACK_TAG_MAX = 16;
	
	public static int PRINTER_START_SCAN_ZBAR = 17;
	public static int PRINTER_START_SCAN_ZXING = 18;
	
	public static int LED_CONTROL = 19;
	
	public static int BUZZER_BEEP = 20;
	
	public static int DEVICE_GET_DEVICE_INFO = 21;
	public static int DEVICE_SET_SP_TIME = 22;
	public static int DEVICE_GET_SP_TIME = 23;
	public static int DEVICE_SET_SYSTEM_TIME = 24;
	
	public static int READ_CARD_ERROR = 25;
	public static int READ_MAG_CARD_ERROR = 26;
	public static int READ_MAG_CARD_SUCCESS = 27;
	public static int READ_IC_CARD_SUCCESS = 28;
	public static int READ_NFC_CARD_SUCCESS = 29;
	public static int BC_UPDATE_KEY = 30;
	public static int BC_READ_CARD = 31;
	public static int BC_IC_CONFIRM = 32;
	public static int BC_CALC_MAC = 33;
	public static int BC_START_PIN_BLOCK = 34;
	public static int BC_GET_RANDOM = 35;
	public static int BC_PINPAD_STATUS = 36;
	public static int BC_PINPAD_BLOCK = 38;
	
	
	/**
	 * Receives later results: action names the request a result belongs to, for example
	 * PRINTER_START_SCAN_ZBAR for a ZBar scan, and arg holds the payload, a single JSONObject for
	 * scans.
	 */
	public interface onSmartPosListener
	{
		public void onResponse(int action, Object[] arg);
	}
	
	private onSmartPosListener smartPosListener;
	
	/**
	 * These getters are called during field setup, so every device object is a shared
	 * singleton across all SmitSmartPos instances.
	 */
	private SmitPrinter printer = SmitPrinter.printerGetInstance();
	private SmitScan scanner = SmitScan.scanGetInstance();
	private SmitLED led = SmitLED.LEDGetInstance();
	private SmitBeep beeper = SmitBeep.beepGetInstance();
	private SmitDeviceInfo deviceInfo = SmitDeviceInfo.deviceInfoGetInstance();
	private SmitBankCard bankCard = SmitBankCard.bankCardGetInstance();
	
	public SmitSmartPos()
	{
		
	}
	
	/**
	 * Set this before starting a scan, because exec passes the current listener into the scanner;
	 * replacing it afterwards does not reach a scan already started.
	 */
	public void setOnSmartPosListener(onSmartPosListener listener)
	{
		smartPosListener = listener;
	}
	
	/**
	 * Arguments are cast unchecked, so a missing one throws ArrayIndexOutOfBoundsException, a
	 * wrong type throws ClassCastException, and a null Integer throws NullPointerException on
	 * unboxing. An action that matches no branch returns null and does nothing.
	 */
	@SuppressWarnings("deprecation")
	public Object exec(int action, Object... arg)
	{
		Object ret = null;
		if(action == PRINTER_PRINT)
		{
			printer.print((String)arg[0],(Bitmap[])arg[1]);
		}
		else if(action == PRINTER_PRINT_NO_FEED)
		{
			printer.printNoFeed((String)arg[0],(Bitmap[])arg[1]);
		}
		else if(action == PRINTER_SET_BOTTOM_FEED_LINE)
		{
			printer.printBottomFeedLine((Integer)arg[0]);
		}
		else if(action == PRINTER_PRINT_STEP)
		{
			printer.printStep((Integer)arg[0]);
		}
		else if(action == PRINTER_SET_PRINT_GRAY)
		{
			printer.setGray((Integer)arg[0]);
		}
		else if(action == PRINTER_SET_LINE_SPACE)
		{
			printer.setLineSpacing((Integer)arg[0]);
		}
		else if(action == PRINTER_SET_FONT_SIZE)
		{
			printer.setTextSize((Integer)arg[0]);
		}
		else if(action == PRINTER_SET_PRINT_FONT)
		{
			printer.setPrintFont((String)arg[0]);
		}
		else if(action == PRINTER_SET_PRINT_FONT_BY_ASSERTS)
		{
			printer.setPrintFontByAsserts((String)arg[0]);
		}
		else if(action == PRINTER_CLEAN_CACHE)
		{
			printer.cleanCache();
		}
		else if(action == PRINTER_ADD_TEXT)
		{
			printer.addText((String)arg[0]);
		}
		else if(action == PRINTER_ADD_BITMAP)
		{
			printer.addBitmap((String)arg[0]);
		}
		else if(action == PRINTER_BEGIN_PRINT)
		{
			printer.beginPrint();
		}
		else if(action == PRINTER_PRINT_TEXT)
		{
			printer.printText((String)arg[0]);
		}
		else if(action == PRINTER_PRINT_STEP_BY_BLACK_TAG)
		{
			printer.printStepByBlackTag((Integer)arg[0],(Integer)arg[1]);
		}
		else if(action == PRINTER_PRINT_STEP_BY_BLACK_TAG_MAX)
		{
			printer.printStepByBlackTagMax((Integer)arg[0],(Integer)arg[1],(Integer)arg[2]);
		}
		else if(action == PRINTER_START_SCAN_ZBAR)
		{
			scanner.StartZBarScan((Integer)arg[0], smartPosListener);
		}
		else if(action == PRINTER_START_SCAN_ZXING)
		{
			scanner.StartZXingScan((Integer)arg[0], smartPosListener);
		}
		else if(action == LED_CONTROL)
		{
			// A null Boolean in arg[1] throws NullPointerException at booleanValue, before the LED
			// call; otherwise ret is the JSONObject from LedControl.
			ret = led.LedControl((Integer)arg[0],((Boolean)arg[1]).booleanValue());
		}
		else if(action == DEVICE_GET_DEVICE_INFO)
		{
			// ret is the JSONObject from getDeviceInfo, and DEVICE_GET_SP_TIME likewise returns
			// getSpTime's JSON; the two set actions return null.
			ret = deviceInfo.getDeviceInfo();
		}
		else if(action == DEVICE_SET_SP_TIME)
		{
			deviceInfo.setSpTime((byte[])arg[0]);
		}
		else if(action == DEVICE_GET_SP_TIME)
		{
			ret = deviceInfo.getSpTime();
		}
		else if(action == DEVICE_SET_SYSTEM_TIME)
		{
			deviceInfo.setSystemTime((Context)arg[0], (Long)arg[1]);
		}
		else if(action == BC_UPDATE_KEY)
		{
			ret =bankCard.updateKey((Integer)arg[0], (byte[])arg[1], (Integer)arg[2]);
		}
		else if(action == BC_READ_CARD)
		{
			// The current smartPosListener is handed over along with Integer, Integer, Double and
			// String arguments, in that order.
			bankCard.readCard((Integer)arg[0], (Integer)arg[1], (Double)arg[2], smartPosListener, (String)arg[3]);
		}
		else if(action == BC_IC_CONFIRM)
		{
			ret = bankCard.confirmTrans((String)arg[0]);
		}
		else if(action == BC_CALC_MAC)
		{
			ret = bankCard.calculateMac((String)arg[0]);
		}
		else if(action == BC_GET_RANDOM)
		{
			ret = bankCard.getRandom((Integer)arg[0]);
		}
		else if(action == BUZZER_BEEP)
		{
			beeper.beep((Integer)arg[0], (Integer)arg[1], (Integer)arg[2]);
		}
		
		return ret;
	}
}
