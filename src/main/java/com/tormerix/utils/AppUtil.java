/*
 * Shared static helpers for the POS app: building and reading simple TLV records, converting
 * numbers to and from byte arrays, padding and formatting amount, date and serial strings, reading
 * signature files and listing folders, and reaching Android system properties and a root shell.
 * TLVParse and TLVAppend decide tag and length widths by the same rules and rely on byte2ToShort
 * and shortToByte2, both big-endian. TransStart and TransEnd share GlobalTransData's PowerKeyCount
 * and must be called in matching pairs.
 */
package com.tormerix.utils;

import android.content.Context;
import android.os.Environment;

import com.tormerix.log.LogUtil;
import com.pos.sdk.security.PosSecurityManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 应用程序运行公共工具类
 *
 */
public class AppUtil {
	public static String ErrMsg = "";
	/**
	 * TLV解析
	 * @param data
	 * @param offset
	 * @return ret[0]:tag,ret[1]:offset,ret[2]:len
	 */
	public static short[] TLVParse(byte[] data, int offset){
		short[] ret = null;
		// Returns null when data is null, offset is negative, or fewer than three bytes remain
		// from offset.
		if(data == null || offset < 0 || data.length  <= offset + 2)
			return ret;
		short tag;
		
		int len = 1;
		int idx = offset;
		
		//get tag
		if ((data[idx] & (byte)0x0F) == (byte)0x0F) {
			// A first byte whose low four bits are all set starts a two-byte tag read big-endian;
			// this idx++ and the one after the if/else skip both bytes. Example: 9F 02 06 gives
			// tag 0x9F02.
			tag =  byte2ToShort(data, idx++);
			
		} else {
			tag = (short)(data[idx] & 0x0FF);
		}
		idx++;
		
		//get len
		if ((data[idx] & 0x80) == 0x80) {
			// With the high bit set, the low seven bits count the following length bytes: 0x81
			// leaves len 1 and the next byte is read, 0x82 makes len 2 and two bytes are read
			// big-endian. Without the high bit, len stays 1 and this byte is itself the length.
			len = data[idx++] & 0x7F;
		}
		
		if (len == 2) {
			 len = byte2ToShort(data, idx++);
			
		} else {
			len = data[idx] & 0x0FF;
		}
		
		// idx now points at the value. For 9F 02 06 at offset 0 the result is {0x9F02, 3, 6}; for
		// 5A 81 C8 it is {0x5A, 3, 200}.
		idx+=1;
		ret =  new short[]{ tag, (short)idx, (short)len };
		return ret;
	}
	
	/**特定的消费金融打包的方式，收单服务商标识
	 * @param str 商标识串
	 * @param src 原数组
	 * @param offset 在原数组上的offset
	 * @param dst  打包传出的数组
	 * @param idx 在打包传出数组上的下标
	 * @param len 长度
	 * */
	public static int TLVAppendField46(String str, byte[] src, int offset, byte[] dst, int idx, int len){
		// Writes the first two bytes from BCDHelper.stringToBcd(str), then len as two big-endian
		// bytes, then len bytes of src, and returns the index after them; dst needs len + 4 free
		// bytes from idx.
		byte[] bytes =BCDHelper.stringToBcd(str,str.length());
		dst[idx++] = bytes[0]; 
		dst[idx++] = bytes[1]; 
		
		dst[idx++] = (byte)(len/256); 
		dst[idx++] = (byte)(len%256); 

		System.arraycopy(src, offset, dst, idx, len);
		idx += len;
		return idx;
	}
	
	public static int TLVAppend(short tag, byte[] src, int offset, byte[] dst, int idx, int len){
		int id = idx;
		
		// The high byte of tag decides its width as in TLVParse: low four bits all set writes both
		// bytes, otherwise only the low byte is written.
		byte[] tagByte = shortToByte2(tag);
		if ((tagByte[0] & (byte)0x0F) == (byte)0x0F) {
			System.arraycopy(tagByte, 0, dst, id, 2);
			id++;			
		} else {
			dst[id] = tagByte[1];
		}
		
		id++;
		// The length takes one byte up to 127, 0x81 plus one byte up to 255, and 0x82 plus two
		// big-endian bytes above that; len 200 writes 81 C8. The return value is the index just
		// past the copied value, ready for the next append.
		if (len <= 127) {
			dst[id] = (byte)(len & 0x0ff);
		}else if (len <= 255) {
			dst[id++] = (byte)0x81;
			dst[id] = (byte)(len & 0x0ff);
		}else {
			dst[id++] = (byte)0x82;
			dst[id++] = (byte)(len/256);
			dst[id] = (byte)(len%256);
		}
		id++;
		System.arraycopy(src, offset, dst, id, len);
		
		return id+len;
	}
	
	
	public static int numberToBytes(long k,byte[] b, int offset, int len, boolean isHighHead)
	{
		// Returns -1 without writing when the range does not fit; on success it returns offset,
		// not the end index.
		if (b == null || offset < 0 || len < 1 ||b.length < offset + len ) {
			return -1;
		}
		
		// true puts the least significant byte at offset, so 0x1234 in two bytes gives 34 12;
		// false puts it last, giving 12 34. Bits beyond len bytes are dropped.
		if (isHighHead) {
			for (int i = offset; i < offset + len; i++) {
				b[i] = (byte)(k & 0x0FF);
				k >>= 8;
			}
		} else {//高位在前
			for (int i = offset + len - 1; i >= offset; i--) {
				b[i] = (byte)(k & 0x0FF);
				k >>= 8;
			}
		}
		return offset;
	}
	public static byte[] shortToByte2(short s) {
		byte[] byte2 = new byte[2];
		// Big-endian: (short)0x9F02 becomes {0x9F, 0x02}.
		numberToBytes(s, byte2, 0, byte2.length, false);
		return byte2;
	}
	
	public static long bytesToNumber(byte[] b, int offset, int len, boolean isHighHead)
	{
		long k = 0;
		if (b == null || offset < 0 || len < 1) {
			throw new NullPointerException("invalid byte array ");
		}
		
		if (b.length < offset + len ) {
			throw new IndexOutOfBoundsException("invalid len: " + b.length);
		}
		// Byte order matches numberToBytes, so a value written with one flag reads back with the
		// same flag; through the short cast in byte2ToShort, 0x8000 and above come out negative.
		if (isHighHead) {
			k = b[offset + len-1] & 0x0ff;
			for (int i = offset + len -2; i >= offset; i--) {
				k = ((b[i] & 0x0ff) | (k << 8));				
			}
		} else {
			k = (b[offset ] & 0x0ff);
			for (int i = offset+1 ; i < offset + len; i++) {
				k = ((b[i] & 0x0ff)  | (k << 8));
			}
		}
		
		return k;
	}
	public static short byte2ToShort(byte[] b, int offset) {
		short s = (short)bytesToNumber(b, offset, 2, false);
		return s;
	}
	
	/**
	 * 去掉byte数组末尾的'F'
	 * ***/
	public static byte[] removeTailF(byte[] byArr){
		// 0x46 is ASCII 'F'. Example: 31 32 46 46 becomes 31 32; an all-'F' array gives an empty
		// array, and when nothing is removed the same array object is returned.
		int len = byArr.length;
		while(len > 0){
			if(byArr[len-1] == 0x46){ // 'F'
				len--;
			}
			else{
				break;
			}
		}
		
		if(len != byArr.length) {
			byte[] result = new byte[len];
			System.arraycopy(byArr, 0, result, 0, len);
			return result;
		}
		return byArr;
	}
	
	public static String removeTailF(String str){
		// length() is never below 0, so only null takes this branch. Example: "1234FF" becomes
		// "1234".
		if(str == null || str.length() < 0)
			return "";
		int len = str.length();
		while(len > 0){
			if(str.charAt(len-1) == 'F'){ // 'F'
				len--;
			}
			else{
				break;
			}
		}
		
		if(len != str.length()) {
			str = str.substring(0,len) ;
		}
		return str;
	}
	
	/**
	 * 在数字型字符串左侧补零，保持字符串总长为len
	 * @param str
	 * @param len
	 * @return
	 */
	public static String fillZeroLeft(String str, int len){
		return fillString(str,len,'0',true);
	}
	
	/**
	 * Null counts as empty. Shorter input is padded on the chosen side; longer input is cut to
	 * len, keeping the rightmost characters when isLeft and the leftmost otherwise, so
	 * fillZeroLeft("12345", 3) gives "345".
	 */
	public static String fillString(String str,int len,char fillChar,boolean isLeft){
		if (str == null) {
			str = "";
		}
		int n = str.length();
		if (n < len) {
			StringBuffer sb = new StringBuffer();
			int l = len - str.length();
			for (int j = 0; j < l; j++) {
				sb.append(fillChar);
			}
			if(isLeft){
				sb.append(str);
			}else{
				sb.insert(0,str);
			}
			return sb.toString();
		} else {
			if(isLeft){
				return str.substring(n - len, n);
			}else{
				return str.substring(0,len);
			}
		}
	}
	
	/**
	 * 交易金额型的显示化
	 * 
	 * @param amountPara
	 * @param isFloat
	 * @return
	 */
	public static String formatAmount(String amountPara,boolean isFloat) {
		if (amountPara == null) {
			amountPara = "";
		}
		if(amountPara.length() < 3)
			amountPara =  StringUtils.fillZero(amountPara, 3);
		
		StringBuffer amount = new StringBuffer();
		int n = amountPara.length();
		// Digits are prepended from the right: the point goes in after the last two, and with
		// isFloat a comma follows the new leading digit when j is 6, 9 and so on. "123456" gives
		// "1,234.56" with isFloat and "1234.56" without.
		for (int j = 1; j <= n; j++) {
			amount.insert(0, amountPara.charAt(n - j));
			if (j == 2) {
				amount.insert(0, '.');
			}
			if (j > 3 && 0 == j % 3 && isFloat) {
				amount.insert(1, ',');
			}
		}

		return amount.toString();
	}
	/**
	 * 交易金额型的显示化
	 * @param amount
	 * @return
	 */
	public static String formatAmount(long amount){
		// The value counts hundredths, with no thousands separators: 123456 gives "1234.56".
		return formatAmount(""+amount,false);
	}
	/**
	 * byte转int
	 * @return int
	 */
	public static int toAmount(byte[] t) {
		int ret = -1;
		try {
		// The text from StringUtils.toHexString is parsed as a decimal number; if that throws
		// NumberFormatException the result stays -1.
		String s = StringUtils.toHexString(t, false);
			ret = Integer.parseInt(s);
		} catch (NumberFormatException e) {
		}
		return ret;
	}
	
	public static String transAmtFormat2(String amt){
		String str = "";
		// Null or empty gives "0". A point after the first character is removed, results under
		// four characters keep leading zeros, longer ones lose them: "0012.34" gives "1234",
		// "1.00" gives "100", "0000" gives an empty string.
		if(amt == null || amt.length()==0)
			str = "0";
		else{
			
			int fd = amt.indexOf(".");
			if(fd>0)
				amt = amt.substring(0,fd) + amt.substring(fd+1);
			if(amt.length() < 4)
				return amt;
			int idx = 0;
			while(idx < amt.length() && amt.charAt(idx)== '0')
				idx++;
			str = amt.substring(idx);
		}
		
		return str;
	}
	public static String transAmtFormat(String amt){
		// Input with a point past its first character comes back unchanged; null throws. Otherwise
		// leading zeros go, the rest is padded to three digits and split before the last two:
		// "000150" gives "1.50", "5" gives "0.05", "" gives "0.00".
		if(amt.indexOf(".") > 0)
			return amt;
		String str = "";
		int idx = 0;
		while(idx < amt.length() && amt.charAt(idx)== '0')
			idx++;
		while (idx < amt.length()) {
			str = str + amt.charAt(idx);
			idx++;
		}
		if(str.length() < 3)
			str = AppUtil.fillZeroLeft(str, 3);
		str = str.substring(0,str.length()-2) + "." + str.substring(str.length()- 2);
		return str;
	}
	
	/**
	 *
	 * @param dateTime yyyyMMddhhmmss 格式
	 * @return yyyy-MM-dd hh:mm:ss
	 */
	public static String formatDateTime(String dateTime) {
		// Only the date gets separators: the first eight characters become yyyy-MM-dd and
		// everything from index 8 is appended as is, with no space or colons.
		if (dateTime != null && dateTime.length() >= 10)
			return (dateTime.substring(0, 4) + '-'
					+ dateTime.substring(4, 6) + '-' + dateTime.substring(6, 8)
					+ dateTime.substring(8));
		else
			return "";
	}
	
	public static void setCurSystemDateTime(String dateTime){
		try {  
		    // Feeds commands to a root shell: the persisted timezone property is set to GMT, the
		    // clock is set with date -s using dateTime unchanged, then clock -w runs. waitFor
		    // blocks until the shell exits; an interrupt restores the thread's interrupt flag.
		    Process process = Runtime.getRuntime().exec("su");  
		    DataOutputStream os = new DataOutputStream(process.getOutputStream());  
		  
		    os.writeBytes("setprop persist.sys.timezone GMT\n");
		    os.writeBytes("/system/bin/date -s "+ dateTime + "\n");
		    os.writeBytes("clock -w\n");
		    os.writeBytes("exit\n");  
		    os.flush();
		    os.close();
		    process.waitFor();
		    process.destroy();
		}
		
		catch(IOException e){
		    e.printStackTrace();
		}
		catch(InterruptedException e){
		    Thread.currentThread().interrupt();
		}
	}
	
	public static boolean bNoBusiiness(Context context, String operator){
		return true;
	}
	
	public static String getLocalHostIp(){
		try {
			// Returns the first non-loopback IPv4 address in enumeration order, or an empty string
			// when none exists or a SocketException occurs.
			Enumeration<NetworkInterface> nie= NetworkInterface.getNetworkInterfaces();
			while ( nie.hasMoreElements()) {
				NetworkInterface intf = nie.nextElement();

				Enumeration<InetAddress> ipAddr = intf.getInetAddresses();
				
				while ( ipAddr.hasMoreElements()) {
					InetAddress ipAddress =  ipAddr.nextElement();
					
					if (!ipAddress.isLoopbackAddress() 
							&& InetAddressUtils.isIPv4Address(ipAddress.getHostAddress()))  
					{  
						return ipAddress.getHostAddress();   
					}  					
				}
			}
		} catch (SocketException e) {
			LogUtil.e(AppUtil.class, "获取本地ip地址失败");
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**MPos专用逻辑，递增SN*/
	public static String addOne(String sn){
		// 999999 wraps so the next value is 1, and results are left-padded to six digits: "000099"
		// gives "000100", "999999" gives "000001". Larger values are not wrapped; non-numeric
		// input throws NumberFormatException.
		int result  = Integer.parseInt(sn);
		StringBuilder sb=new StringBuilder();
		if(result == 999999){
			result = 0;
		}
		result += 1;
		String sresult = String.valueOf(result);
		if(sresult.length() < 6){
			for(int i = 0; i < 6 - sresult.length(); i++){
				sb.append("0");
			}
			sb.append(sresult);
		}else{
			sb.append(sresult);
		}
		return sb.toString();
	}
	
	/**MPos专用逻辑，递减SN*/
	public static String subOne(String sn){
		int result  = Integer.parseInt(sn);
		StringBuilder sb=new StringBuilder();
		// Values below 2 are raised to 2 first, so the result never goes under 1: "000100" gives
		// "000099", while "000001" and "000000" both give "000001".
		if(result < 2){ 
			result = 2;
		}
		result -= 1;
		String sresult = String.valueOf(result);
		if(sresult.length() < 6){
			for(int i = 0; i < 6 - sresult.length(); i++){
				sb.append("0");
			}
			sb.append(sresult);
		}else{
			sb.append(sresult);
		}
		return sb.toString();
	}
	
	public static void createSDCardDir(){  
        // The signImages folder is created only while external storage is mounted; mkdirs also
        // builds missing parents, and its result is not checked.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){   
            //获取SD卡的目录  
            File sdcardDir = Environment.getExternalStorageDirectory(); 
            String path = sdcardDir.getPath() + "/signImages";  
            File path1 = new File(path);  
            //创建目录  
            if (!path1.exists()){  
                path1.mkdirs(); 
            }  
        }
    } 
	
	public static String formatPhoneNum(String num){
		StringBuilder setPhone=new StringBuilder();
		// Keeps the first and last three characters around five asterisks; input shorter than
		// three characters throws StringIndexOutOfBoundsException.
		setPhone.append((num.substring(0, 3))).append("*****");
		setPhone.append(num.substring((num.length()) - 3));
		return setPhone.toString();
	}
	
	/**读取电子签名文件信息，返回String签名信息
	 * **/
	public static String readeleSignFile(String filepath){
		String signString = null;
		byte[] buffer = new byte[1024];
		// 打开指定的文件,得到相应的输入流(字节流)
		File file = new File(filepath);
		// A missing file gives null. One read of at most 1024 bytes is made, and
		// BCDHelper.bcdToString decodes the count that read reported.
		if(file.exists())
		{
			int length = 0;
			DataInputStream dis = null;
			try {
				FileInputStream in = new FileInputStream(file);// 打开指定的文件,得到相应的输入流(字节流)
				dis = new DataInputStream(in);
				length = dis.read(buffer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			signString = BCDHelper.bcdToString(buffer, 0, length);
		}
		return signString;
	}
	
	public static boolean isIn(int targetElement, ArrayList<Integer> chList){ 
        return chList.contains(targetElement); 
    }
	
	/**删除目录下的所有文件*/
	public static void deleteAllFile(String deletePath){
		File filedir = new File(deletePath);
		// listFiles gives null when the path is not a readable folder, and then nothing happens.
		// Only direct entries are deleted; File.delete fails on a subfolder that still holds
		// files, and failures are ignored.
		File[] files = filedir.listFiles();
		if(files != null)
		{
			for (File file : files) {
				file.delete();
			}
		}
	}
	
	/**判断某个文件是否在此目录路径下*/
	public static boolean isFileExit(String priFilePath, String deleteFile){
		// The search is fixed to sign/OrignalFile under priFilePath and matches names exactly,
		// case included.
		String orginalFilePath = priFilePath+"/sign/OrignalFile/";
		File filedir = new File(orginalFilePath);
		File[] files = filedir.listFiles();
		if(files != null)
		{
			for (File file : files) {
				if(deleteFile.equals(file.getName())){
					return true;
				}
			}
		}
		return false;
	}

	/**返回目录下的文件名称*/
	public static String getFileNameFromPath(String filePath){
		String returnString = null;
		File filedir = new File(filePath); 
		File[] files = filedir.listFiles();
		// listFiles has no guaranteed order, so the chosen entry depends on the file system; a
		// first name starting with "scale" is skipped for the second when one exists. An empty or
		// unreadable folder gives null.
		if(files != null && files.length>0)
		{
			if(files[0].getName().startsWith("scale") && files.length > 1){
				returnString = files[1].getName();
			}else{
				returnString = files[0].getName();
			}
		}
		return returnString;
	}
	
	/**
	* 用来设置prop
	*/
	public static void setProp(String prop_name,String prop_value) {
	    // The command goes to a static system(String) method of android.os.Tools found by
	    // reflection; if the class or method is absent or the call throws, the failure is
	    // swallowed and nothing is set.
	    String cmd = "setprop "+prop_name +" "+prop_value;

	    try {
	      	Class ownerClass = Class.forName("android.os.Tools");  
			Method method = ownerClass.getMethod("system", new Class[] {String.class});  
			method.invoke(ownerClass,cmd);  
	    } catch (Exception e) {
	    }
	}
	
	/**
	* 用来读取prop
	*/
	public static String getProp(String prop_name,String def) {
	    // def is returned only when the reflective lookup or call fails; an unset property yields
	    // "unknown", the default passed to SystemProperties.get.
	    String prop_value = def;
	    try {
	      	Class ownerClass = Class.forName("android.os.SystemProperties");  
			Method method = ownerClass.getMethod("get", new Class[] {String.class,String.class});  
			prop_value = (String)method.invoke(ownerClass,prop_name,"unknown"); 
	    } catch (Exception e) {
	       
	    }
	    return prop_value;
	}
	
	
	public static boolean ifSpVersionDown356(String spversion){
		// Takes the text before the first space, removes dots and reads the digits after the last
		// 'V': "V3.5.8 x" becomes "V358", then 358, under 359 so true. Without a 'V' the first
		// character is still dropped; non-digits throw NumberFormatException.
		if(spversion!=null){
			LogUtil.e(AppUtil.class, "spversion = "+spversion);
			String code1 = spversion.split(" ")[0];
			LogUtil.e(AppUtil.class, "code1 = "+code1);
			String code2 = code1.replace(".", "");
			LogUtil.e(AppUtil.class, "code2 = "+code2);
			int count = 0;
			for(int i=0;i<code2.length();i++){
				if(code2.charAt(i)=='V')
				{
					count = i;
				}
			}
			String  code3 = code2.substring(count+1);
			LogUtil.e(AppUtil.class, "code3 = "+code3);
			if(Integer.parseInt(code3)<359){
				LogUtil.e(AppUtil.class, "spversion小于359");
				return true;
			}else{
				LogUtil.e(AppUtil.class, "spversion大于等于359");
				return false;
			}
		}else{
			return false;
		}
		
	}
	public static void TransStart(){
		LogUtil.e(AppUtil.class, "TransStart");
		// The shared counter lets this run only from 0 to 1, so repeated calls before TransEnd do
		// nothing. It sets cuppos.isworking, reports the app service as active to
		// PosSecurityManager, and logs persist.sys.pos_service_state.
		if(GlobalTransData.getInstance().PowerKeyCount==0){
			setProp("cuppos.isworking", "true");
			PosSecurityManager.getDefault().SysSetAppServiceState(true);
			GlobalTransData.getInstance().PowerKeyCount++;
			LogUtil.e(AppUtil.class, "power键标志:"+getProp("persist.sys.pos_service_state", null));
		}
	}
	public static void TransEnd(){
		LogUtil.e(AppUtil.class, "TransEnd");
		// Acts only when the counter is exactly 1, clearing the property and service state and
		// returning it to 0; a call without a prior TransStart has no effect.
		if(GlobalTransData.getInstance().PowerKeyCount==1){
			setProp("cuppos.isworking", "false");
			PosSecurityManager.getDefault().SysSetAppServiceState(false);
			GlobalTransData.getInstance().PowerKeyCount--;
			LogUtil.e(AppUtil.class, "power键标志:"+getProp("persist.sys.pos_service_state", null));
		}
	}
	
	
}
