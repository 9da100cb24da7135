/*
 * Wraps native terminal calls (beeper, real-time clock, timers, serial numbers, terminal info,
 * environment parameters, font data and the cash box) behind one lazily created singleton. Each
 * call into OsPaxApi runs while holding the lock of the RpcClient obtained at construction, so
 * native calls made through this object never overlap. Java strings are turned into NUL-terminated
 * or BCD byte arrays before a call, and fixed-size output buffers are trimmed or decoded
 * afterwards. An IOException from the native layer becomes a BaseSystemException carrying its
 * message, and an UnsatisfiedLinkError becomes a not-supported error. finalize unregisters the
 * instance and clears the singleton, so a later getInstance builds a fresh one.
 */
package com.pax.api;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.pax.api.model.DEVICE_INFO;
import com.pax.api.model.ST_FONT;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import pax.util.DevUtils;
import pax.util.OsPaxApi;
import pax.util.RpcClient;

/**
 * Singleton facade: callers reach it only through getInstance because the constructor is private.
 */
public class BaseSystemManager {

    private static final String TAG    = "BaseSystemManager";
    /**
     * Cleared by finalize, which lets getInstance create a new instance afterwards.
     */
    private static BaseSystemManager uniqueInstance = null;
    /**
     * Obtained once in the constructor. Its mLock is the monitor taken around each native call
     * below, and finalize sets it to null.
     */
    private RpcClient mRpcClient;
    /**
     * Get an instance <br>
     *
     * @return a {@link BaseSystemManager} object
     * @throws BaseSystemException
     *             throws an exception when initializing failed.
     */
    public static synchronized BaseSystemManager getInstance() throws BaseSystemException {
        // The method is synchronized on the class, so two first callers cannot both construct. If
        // construction throws, the field stays null and the next call tries again.
        if (uniqueInstance == null) {
            uniqueInstance = new BaseSystemManager();
        }
        return uniqueInstance;
    }

    /**
     * A failure to get the RpcClient is printed and reported as CONN_ERROR. Registration with
     * synManagersStatus happens only after the client is obtained.
     */
    private BaseSystemManager() throws BaseSystemException {
        try {
            mRpcClient = RpcClient.getInstance();
        } catch (PosSideException e) {
            e.printStackTrace();
            throw new BaseSystemException(BaseSystemException.CONN_ERROR);
        }
        // Registers this manager as active; finalize passes false to undo it.
        RpcClient.synManagersStatus(this, true);
    }


    /**
     * Blocking mSeconds ms
     *
     * @param       mSeconds - delay time (unit: ms)
     * @throws BaseSystemException
     */
    public void delayMs(int mSeconds) throws BaseSystemException {
        // SystemClock.sleep blocks the calling thread and is not cut short by interrupts. It takes
        // no lock, so other threads may use the manager meanwhile, and the declared exception is
        // never thrown here.
        SystemClock.sleep(mSeconds);
    }
    /**
     * Control beep on/off
     *
     * @throws BaseSystemException
     */
    public void beep() throws BaseSystemException {
        // Same pattern in every native wrapper: hold the shared lock, turn an IOException into a
        // BaseSystemException with its message, and turn a missing native symbol into
        // NO_SUPPORT_ERROR.
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.Beep();
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Passes FrameType and DlyTime straight to the native Beef call with no range check.
     */
    public void beef(byte FrameType, int DlyTime) throws BaseSystemException {
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.Beef(FrameType, DlyTime);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Like beef, forwards FreqDiff and DlyTime unchecked to the native BeepF call.
     */
    public void beepF(byte FreqDiff, int DlyTime) throws BaseSystemException {
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.BeepF(FreqDiff, DlyTime);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
        }
    }
    
    /**
     * Expands each byte into its high and low nibble as decimal text. append(byte) resolves to
     * append(int), so nibble 3 yields "3". Example: bytes {0x12, 0x34} give "1234".
     */
    private String bcd2Str(byte[] bytes) {
        StringBuffer temp = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            temp.append((byte) ((bytes[i] & 0xf0) >>> 4));
            temp.append((byte) (bytes[i] & 0x0f));
        }
        return temp.toString();
    }
    
    /**
     * Set time
     * 
     * @param Time 12 bytes, in format of YYMMDDHHMMSS
     * @throws BaseSystemException
     */
    public void setTime(String Time) throws BaseSystemException {
        // A null time is rejected before the lock is taken.
        if (Time == null) {
            throw new BaseSystemException(BaseSystemException.ERR_INVALID_ARGUMENT);
        }
        synchronized (mRpcClient.mLock) {
            byte responseCode = 0x00;
            try {
                // Length is counted in default-charset bytes, not characters, so any string whose
                // encoding is not exactly 12 bytes fails here with ERROR_TIME_LENGTH.
                if (Time.getBytes().length != 12) {
                    throw new BaseSystemException(BaseSystemException.ERROR_TIME_LENGTH);
                }
                byte [] abt = Time.getBytes();
                // Sized 12, but the loop fills only the first six entries. The rest stay zero and
                // are passed to the native call as well.
                byte [] bcd = new byte[abt.length];
                // Packs each pair of ASCII digits into one BCD byte. Example: "012345678901"
                // becomes 0x01, 0x23, 0x45, 0x67, 0x89, 0x01.
                for (int i=0; i<abt.length/2; i++) {
                    int high = abt[i*2];
                    int low = abt[i*2+1];
                    // 48 and 57 are the ASCII codes of '0' and '9'. A bad character reports its
                    // pair number counted from one: "01A345678901" fails in the second pair (index
                    // 1) and throws code 2.
                    if (high < 48 || high > 57 || low < 48 || low > 57) {
                        throw new BaseSystemException((byte)(i+1));
                    }
                    // The first digit of the pair goes to the upper nibble: '4' and '5' give (4 <<
                    // 4) | 5 = 0x45.
                    bcd[i] = (byte) (((high - 48) << 4) | (low - 48));
                }
                responseCode = OsPaxApi.SetTime(bcd);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
            // Any nonzero status from the native SetTime is thrown as the exception code. A
            // BaseSystemException raised inside the try passes straight out, since only
            // IOException and UnsatisfiedLinkError are caught there.
            if (responseCode != 0) {
                throw new BaseSystemException(responseCode);
            }
        }
    }

    /**
     * Get time
     * 
     * @return {@link String} the time digits read from the device, prefixed with the century
     * @throws BaseSystemException
     */
    public String getTime() throws BaseSystemException {
        // The seven bytes read from the device decode to 14 digits through bcd2Str.
        byte[] buf = new byte[7];

        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.GetTime(buf);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
            // The first two digits are read as a two-digit year: 00 to 49 get a "20" prefix and 50
            // to 99 get a "19" prefix. Example: a leading 31 is prefixed with "20" and a leading
            // 75 with "19", so the 14 digits come back as 16 characters.
            String ret = bcd2Str(buf);
            StringBuffer sb = new StringBuffer();
            String y = ret.substring(0, 2);
            int year = Integer.parseInt(y);
            if(year >= 0 && year <= 49){
                sb.append("20");
            }else{
                sb.append("19");
            }
            sb.append(ret);
            return sb.toString();
        }
    }

    /**
     * Start timer
     *
     * @param No
     *            Timer No.
     * @param Msec
     *            Time Value
     * @throws BaseSystemException
     */
    public void timerSet(byte No, int Msec) throws BaseSystemException {
        // Timer number and value are forwarded to the native call unchecked.
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.TimerSet(No, Msec);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Check if timer is counting. And get the remaining time value.
     *
     * @param No Timer No.
     * @return  The remaining time value
     * @throws BaseSystemException
     */
    public int timerCheck(byte No) throws BaseSystemException {
        synchronized (mRpcClient.mLock) {
            try {
                // The native return value is passed back unchanged as the remaining time.
                int retTime = OsPaxApi.TimerCheck(No);
                return retTime;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Get total timer count
     *
     * @return timer count
     * @throws BaseSystemException
     */
    public int getTimerCount() throws BaseSystemException {
        synchronized (mRpcClient.mLock) {
            try {
                int ret = OsPaxApi.GetTimerCount();
                return ret;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Read 32 bytes serial number
     * @return  the serial number
     * @throws BaseSystemException
     */
    public String readSN() throws BaseSystemException {
        // Stays empty when the device leaves the buffer starting with a zero byte.
        String serialNo = "";
        byte[] buf = new byte[32];
		synchronized (mRpcClient.mLock) {
			try {
				OsPaxApi.ReadSN(buf);
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new BaseSystemException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				// Unlike most wrappers here, a missing native symbol is reported with the literal
				// code 100.
				throw new BaseSystemException(
						(byte) 100);
			}
			// Only the first byte is tested. When it is nonzero, the whole 32-byte buffer is
			// decoded with the default charset, so trailing zero bytes stay in the returned
			// string.
			if (buf[0] != 0) {
				serialNo = new String(buf);
			}
		}
        return serialNo;
    }

    /**
     * Read 32 bytes SPOS serial number
     * @return the SPOS serial number
     * @throws BaseSystemException
     */
    public String readCSN() throws BaseSystemException {
        String csn = "";
        byte[] buf = new byte[32];
		synchronized (mRpcClient.mLock) {
			try {
				OsPaxApi.ReadCSN(buf);
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new BaseSystemException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new BaseSystemException(
						(byte) 100);
			}
			// Same rule as readSN: an empty string if the first byte is zero, otherwise all 32
			// bytes decoded without trimming.
			if (buf[0] != 0) {
				csn = new String(buf);
			}
		}
        return csn;
    }

    /**
     * Write SPOS serial number
     * @param CSN the SPOS serial number
     * @throws BaseSystemException
     */
    public void writeCSN(String CSN) throws BaseSystemException {
        // Length is checked in characters against 32, before the terminating NUL is added.
        if (CSN == null || CSN.length() == 0 || CSN.length() > 32) {
            throw new BaseSystemException(BaseSystemException.ERR_INVALID_ARGUMENT);
        }
        // Appends a NUL terminator so the native side can find the end of the text. For ASCII
        // input the byte array is therefore one byte longer than the string.
        CSN += '\0';
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.WriteCSN(CSN.getBytes());
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
     * Read 32 bytes serial number, trimmed
     * @return the serial number
     * @throws BaseSystemException
     */
    public String exReadSN() throws BaseSystemException {
        byte[] buf = new byte[32];
        String serialNo;
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.EXReadSN(buf);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
            // Decoded unconditionally. String.trim then strips every char up to U+0020, which
            // removes zero-byte padding and spaces, so an all-zero buffer yields "".
            serialNo = new String(buf);
        }
        return serialNo.trim();
    }

    /**
     * Read version info
     * @return	version info
     * @throws BaseSystemException
     */
    public byte[] readVerInfo() throws BaseSystemException {
        synchronized (mRpcClient.mLock) {
            // A fixed 10-byte buffer is returned whole, whatever the native call wrote into it.
            byte[] verInfo = new byte[10];
            try {
                OsPaxApi.ReadVerInfo(verInfo);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
            return verInfo;
        }
    }

    /**
     * Get terminal info.
     * @return Terminal info
     * @throws BaseSystemException
     */
    public byte[] getTermInfo() throws BaseSystemException {
        synchronized (mRpcClient.mLock) {
            // Holds up to 30 bytes; the native return value is the count actually written.
            byte[] buf = new byte[30];
            int retlen = 0;
            try {
                retlen = OsPaxApi.GetTermInfo(buf);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
            // Copies only the first retlen bytes: a return of 12 yields a 12-byte array.
            byte[] termInfo = new byte[retlen];
            System.arraycopy(buf, 0, termInfo, 0, retlen);
            return termInfo;
        }
    }
    
    /**
     * Get the extern terminal info. Other various terminal information.
     * @return Terminal info
     * @throws BaseSystemException
     */
    public byte[] getTermInfoExt() throws BaseSystemException {
    	// 8192 is both the buffer size and the maxBufLen limit passed to the native call.
    	byte[] infoOut = new byte[8192];
        int maxBufLen = infoOut.length;

        synchronized (mRpcClient.mLock) {
            int retlen = 0;
            try {
                retlen = OsPaxApi.GetTermInfoExt(infoOut, maxBufLen);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
            // Returns -1 through -4 are mapped to messages, with the return value as the code. Any
            // other value is used as the result length.
            if (retlen == -1) {
                throw new BaseSystemException((byte) retlen,
						"The length of output buffer (InfoOut) is not enough.");
            }

            if (retlen == -2) {
                throw new BaseSystemException((byte) retlen,
                        "The pointer of output buffer (InfoOut) is NULL.");
            }

            if (retlen == -3) {
                throw new BaseSystemException((byte) retlen,
                        "Error when getting the font library of base.");
            }
            if (retlen == -4) {
                throw new BaseSystemException((byte) retlen,
                        "Other errors.");
            }
            // The result holds exactly retlen bytes of the native output.
            byte[] termInfoExt = new byte[retlen];
            System.arraycopy(infoOut, 0, termInfoExt, 0, retlen);
            return termInfoExt;
        }
    }
    
    /**
     * Generate random data
     * @param iLen 	Expected random data length
     * @return	random data
     * @throws BaseSystemException
     */
    public byte[] pciGetRandom(int iLen) throws BaseSystemException {
        byte[] pucRandom = null;

        // Lengths that are zero, negative or above 65536 return null rather than throwing, so
        // callers must check for null.
        if (iLen <= 0 || iLen > 65536) {
            return null;
        }
        // The native call fills this array in place, and the same array is returned.
        pucRandom = new byte[iLen];
        synchronized (mRpcClient.mLock) {
            try {
                OsPaxApi.PciGetRandom(pucRandom);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
            	throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
            }
        }
        return pucRandom;
    }

    /**
     * Get the environment parameters
     * @param ParamName the parameter name
     * @param encode the character set name
     * @return {@link String}
     * @throws BaseSystemException
     */
    public String getEnv(String ParamName, String encode)
            throws BaseSystemException {
        byte[] ParamNameB;
        byte[] ParamValueB;
        String ParamValue;
        // The value buffer is fixed at 120 bytes; the trim further down removes unused NUL
        // padding.
        ParamValueB = new byte[120];
        // A name is required; an empty name is rejected before any encoding.
        if(ParamName == null || ParamName.isEmpty()){
            throw new BaseSystemException(BaseSystemException.ERR_INVALID_ARGUMENT);
        }
        // With a charset given, the name is encoded with it; otherwise the platform default
        // charset is used. Both paths append a NUL first so the native side gets a terminated
        // string. An unknown charset becomes ERROR_UNSUPPORTED_ENCODING.
        if (encode != null && encode != "") {
            try {
                ParamName += '\0';
                ParamNameB = ParamName.getBytes(encode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new BaseSystemException(BaseSystemException.ERROR_UNSUPPORTED_ENCODING);
            }
	    } else {
	    	ParamName += '\0';
	        ParamNameB = ParamName.getBytes();
	    }
        synchronized (mRpcClient.mLock) {
            try {
                byte responseCode = OsPaxApi.GetEnv(ParamNameB, ParamValueB);
                Log.d(TAG, "getEnv.responseCode:" + responseCode);
                // Only code 1 (name not found) is reported; any other response code falls through
                // and the buffer is decoded. This exception is not an IOException, so it leaves
                // the method unchanged.
                if (responseCode == 1) {
                    throw new BaseSystemException(responseCode, "Doesn't find the parameter name.");
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
				throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
			}
        }
        if (encode != null && encode != "") {
            try {
                // Decoded with the same charset as the name; trim strips NUL padding and
                // surrounding whitespace.
                ParamValue = new String(ParamValueB, encode).trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new BaseSystemException(BaseSystemException.ERROR_UNSUPPORTED_ENCODING);
            }
	    } else {
	    	ParamValue = new String(ParamValueB).trim();
	    }
        return ParamValue;
    }

    /**
     * Set the environment parameters
     * @param ParamName the parameter name
     * @param ParamValue the parameter value
     * @param encode the character set name
     * @throws BaseSystemException
     */
    public void putEnv(String ParamName, String ParamValue, String encode)
            throws BaseSystemException {
        byte[] ParamNameB;
        byte[] ParamValueB;
        byte responseCode;
        // Name and value are both required, though an empty value is accepted and sends only a
        // NUL.
        if(ParamName == null || ParamName.isEmpty()){
            throw new BaseSystemException(BaseSystemException.ERR_INVALID_ARGUMENT);
        }
        if (encode != null && encode != "") {
            try {
                ParamName += '\0';
                ParamNameB = ParamName.getBytes(encode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new BaseSystemException(BaseSystemException.ERROR_UNSUPPORTED_ENCODING);
            }
	    } else {
	    	ParamName += '\0';
	        ParamNameB = ParamName.getBytes();
	    }
        if(ParamValue == null){
            throw new BaseSystemException(BaseSystemException.ERR_INVALID_ARGUMENT);
        }
        // The value is terminated and encoded exactly like the name.
        if (encode != null && encode != "") {
            try {
                ParamValue += '\0';
                ParamValueB = ParamValue.getBytes(encode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new BaseSystemException(BaseSystemException.ERROR_UNSUPPORTED_ENCODING);
            }
	    } else {
	    	ParamValue += '\0';
	        ParamValueB = ParamValue.getBytes();
	    }
        synchronized (mRpcClient.mLock) {
            try {
                responseCode = OsPaxApi.PutEnv(ParamNameB, ParamValueB);
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
				throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
			}
            Log.d(TAG, "putEnv.responseCode:" + responseCode);
            // Code 1 means the native layer rejected a parameter and code 2 that it lacked space.
            // Other codes are not treated as errors.
            if (responseCode == 1) {
                throw new BaseSystemException(responseCode, "Invalid parameter");
            }
            if (responseCode == 2) {
                throw new BaseSystemException(responseCode, "Not enough space");
            }
        }
    }

    /**
     * Read one line of data of specified length from font library. <br>
     * Usage:read all data by invoking this function many times.
     * @param Sp		Data offset
     * @param MaxLen	Reading length
     * @return	font library data
     * @throws BaseSystemException
     */
    public byte[] readFontLib(int Sp, int MaxLen) throws BaseSystemException {
        int ret;
        synchronized (mRpcClient.mLock) {
            // A non-positive length is rejected with code 99 before the buffer is allocated.
            if (MaxLen <= 0) {
                throw new BaseSystemException((byte) 99);
            }
            byte[] data = new byte[MaxLen];
            try {
                // Sp is the offset into the font library; to read it all, call again with Sp
                // advanced by MaxLen. Any nonzero return aborts with that value as the code.
                ret = OsPaxApi.ReadFontLib(Sp, data, MaxLen);
                if (ret != 0) {
                    throw new BaseSystemException((byte)ret, "Read aborted");
                }
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
				throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
			}
            return data;
        }
    }
    /**
     * Walks strPath recursively and collects bare file names, not paths, of .ttf and .ttc files. A
     * missing or unreadable directory makes listFiles return null, which gives an empty list.
     * Equal names found in different subfolders are both kept.
     */
    private static List<String> getFileList(String strPath){  
        List<String> filelist = new ArrayList<String>();  
        File dir=new File(strPath);  
        File[] files=dir.listFiles();  
          
        if(files != null){  
            for(int i = 0; i<files.length; i++){  
                String fileName=files[i].getName();  
                if(files[i].isDirectory()){  
                    filelist.addAll(getFileList(files[i].getAbsolutePath()));  
                }else if(fileName.endsWith(".ttf")||fileName.endsWith(".ttc")){//其他具体想要的格式
                    filelist.add(fileName);
                }
            }  
            return filelist;
        }else{  
            return filelist;
        }  
    }
    /**
     * Get all font file names (including .ttf and .ttc).
     *
     * @param     MaxFontNum - Expected number of font files<br>
     * Members of each returned font entry:
     * <p align="center"> <br>
     * <table border="1" style="FONT-SIZE: 9pt" cellspacing="0">
     * <tr align="center">
     * <td colspan="2">Members of Font File Array</td>
     * </tr>
     * <tr>
     * <td>Member name</td>
     * <td>Description</td>
     * </tr>
     * <tr>
     * <td>byte[16]</td>
     * <td>Font name</td>
     * </tr>
     * <tr>
     * <td>int</td>
     * <td>Font file length</td>
     * </tr>
     * </table>
     * </p>
     *
     * @return  Font file array, or null if no font was found.
     * @throws BaseSystemException
     */
    public ST_FONT[] enumFont(int MaxFontNum) throws BaseSystemException {
        // A non-positive count fails with code -1 before the lock is taken.
        if (MaxFontNum <= 0) {
            throw new BaseSystemException((byte) -1,
                    "Invalid parameter");
        }

        synchronized (mRpcClient.mLock) {
            int ret = 0;
            // Each native entry takes 20 bytes, so this holds MaxFontNum entries.
            byte[] info = new byte[MaxFontNum * 20];
            try {
                // Returns the number of fonts written: a negative value is an error code, and zero
                // means none, so null is returned.
                ret = OsPaxApi.EnumFont(info, MaxFontNum);
                if (ret < 0) {
                    throw new BaseSystemException((byte) ret,
                            "EnumFont Ret is:" + ret);
                }
                if (ret == 0) {
                    return null;
                }

            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                String msg = e.getMessage();
                // When the native side reports the call as unsupported, the font directory is
                // scanned instead. Entries built this way have only their name set.
                if(BaseException.isNoSupportMessage(msg)){
                  //在这里过滤并转换特殊返回信息
                    List<ST_FONT> listFonts=new ArrayList<ST_FONT>();
                    String strPath = "/data/resource/font/";
                    List<String> list = getFileList(strPath);  
                    for(String fontName:list){
                      ST_FONT st = new ST_FONT();
                      st.name=fontName;
                      listFonts.add(st);
                    }
                    if(listFonts.size()>0){
                        return listFonts.toArray(new ST_FONT[0]);
                    }
                    // A scan that finds nothing also yields null, matching the native zero case.
                    return null;
                }
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
    			throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
    		}
            // Each font is parsed from its own 20-byte slice: entry i starts at offset i * 20, so
            // the third font starts at 40. The same scratch array is refilled for every entry.
            byte[] info1 = new byte[20];
            ST_FONT[] fonts = new ST_FONT[ret];
            for (int i = 0; i < ret; i++) {
                fonts[i] = new ST_FONT();
            }

            for (int i = 0; i < ret; i++) {
                System.arraycopy(info, i * 20, info1, 0, 20);
                fonts[i].serialFromBuffer(info1);
            }
            return fonts;
        }
    }

    /**
     * Get font matrix dot
     * @param str	String of font
     * @param flag	See the below table for specific meanings
     * <p align="center"> <br>
     * <table border="1" style="FONT-SIZE: 9pt" cellspacing="0">
     * <tr align="center">
     * <td colspan="2">Description of bit mapping for parameter flag</td>
     * </tr>
     * <tr>
     * <td>Bit</td>
     * <td>bit1~bit0:</td>
     * <td colspan="5">Font
     * <ul>
     * <li>“00”:1110H-ASCII
     * <li>“01”:1210H-ASCII
     * <li>“10”:1810H-GB2312
     * <li>“11”:reserved.
     * </ul>
     * </td>
     * </tr>
     * <tr>
     * <td></td>
     * <td>bit3~bit2:</td>
     * <td colspan="5">Font type
     * <ul>
     * <li>“00”: Normal
     * <li>“11” Bold
     * </ul>
     * </td>
     * </tr>
     * <tr>
     * <td></td>
     * <td>bit4:</td>
     * <td colspan="5">Font width
     * <ul>
     * <li>“0” normal width
     * <li>“1” double width
     * </ul>
     * </td>
     * </tr>
     * <tr>
     * <td></td>
     * <td>bit5:</td>
     * <td colspan="5">Font height
     * <ul>
     * <li>“0” normal height
     * <li>“1” double height
     * </ul>
     * </td>
     * </tr>
     * <tr>
     * <td></td>
     * <td>bit6:</td>
     * <td colspan="5">Reversed:
     * <ul>
     * <li>“0” Normal display
     * <li>“1” Reversed display
     * </ul>
     * </td>
     * </tr>
     * </table>
     * </p>
     * @param encode the character set name
     * @return Font matrix dot data
     * @throws BaseSystemException
     */
    public byte[] getMatrixDot(String str, byte flag, String encode) throws BaseSystemException {
        synchronized (mRpcClient.mLock) {
            byte[] r_matrix_dot;
            byte[] matrix_dot = new byte[64];
            byte[] len = new byte[2];
            try {
                // str.getBytes(encode) may throw UnsupportedEncodingException, a subclass of
                // IOException, so an unknown charset lands in the IOException handler below with
                // its message.
                OsPaxApi.s_GetMatrixDot(str.getBytes(encode), matrix_dot, len, flag);
                // The length comes back as two bytes, low byte first: {32, 0} gives 0 * 256 + 32 =
                // 32 bytes copied out of the 64-byte buffer.
                int rlen = Math.abs(len[1]) * 256 + Math.abs(len[0]);
                r_matrix_dot = new byte[rlen];
                System.arraycopy(matrix_dot, 0, r_matrix_dot, 0, rlen);
                return r_matrix_dot;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
    			throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
    		}

        }
    }

    /**
     * Pop up coins box.
     * 
     * @throws BaseSystemException
     */
    public void cashBoxPopup() throws BaseSystemException {
        synchronized (mRpcClient.mLock) {
            try {
                // Fires the native cash box call with no arguments and no result check.
                OsPaxApi.CashBoxPopup();
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new BaseSystemException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
    			throw new BaseSystemException(BaseSystemException.NO_SUPPORT_ERROR);
    		}

        }
    }
    
    
    /**
     * Does not take mRpcClient.mLock. DevUtils builds the info from the given Context.
     */
    public DEVICE_INFO getDeviceInfo(Context context){
        DevUtils devUtils = new DevUtils(context);
        DEVICE_INFO deviceInfo = devUtils.getDeviceInfo();
        return deviceInfo;
    }

    /**
     * Does its work only while mRpcClient is set, so after a successful run a second call does
     * nothing. The order matters: unregister first, then finalize the client, then clear both
     * fields so getInstance builds a new manager. Any Throwable is printed and rethrown as
     * CONN_ERROR.
     */
    @Override
    public void finalize() throws BaseSystemException {
        try {
            if (mRpcClient != null) {
                System.out.println("BaseSystemManager finalize()");
                RpcClient.synManagersStatus(this, false);
                mRpcClient.finalize();
                mRpcClient = null;
                uniqueInstance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new BaseSystemException(BaseSystemException.CONN_ERROR);
        }
    }
}
