/*
 * Wraps two platform MiscSettings calls and reports a failure as a fixed result instead of an
 * exception. It also tells device models apart by reading the ro.product.device system property
 * through reflection and comparing it against known names.
 */
package pax.util;

import android.util.Log;

import com.pax.api.MiscException;
import com.pax.api.MiscSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PaxUtil {
	private static String TAG = "PaxUtil";
	
	public static boolean checkPermission(String packageName,String permission)
	{
		boolean isok=false;
		try {
			// Both strings are encoded with the platform default charset. Only a result of 1
			// counts as granted; any other value, or a MiscException, yields false.
			int ret = MiscSettings.checkPermission(packageName.getBytes(),permission.getBytes());
			Log.d(TAG, "checkPermission ret:" + ret);
			if (ret == 1) {
				isok = true;
			} else {
				isok = false;
			}
		} catch (MiscException e) {
			e.printStackTrace();
		}	

		return isok;
	}
	
	public static int switchAPN(String newAPN, String userName, String passWd) {
		// Stays -1 when MiscException is thrown, so callers get -1 instead of an exception.
		int ret = -1;
		try {
			ret = MiscSettings.switchAPN(newAPN, userName, passWd);
			Log.d(TAG, "switchAPN ret:" + ret);
		} catch (MiscException e) {
			e.printStackTrace();
		}	
		
		return ret;
	}
	
	public static boolean isA920()
	{
		// The comparison ignores case, so the mixed-case names still match the upper-cased value
		// that getProduceDevice returns.
		return getProduceDevice().equalsIgnoreCase("astar-y3");
	}	
	
	public static boolean isD800()
	{
		return getProduceDevice().equalsIgnoreCase("d800");
	}	
	
	public static boolean isA920C()
	{
		return getProduceDevice().equalsIgnoreCase("CB03");
	}
    
    public static boolean isE820() {
        return getProduceDevice().equalsIgnoreCase("rk3288");
    }	
		
    private static String getProduceDevice()
    {
    	// A null property becomes "", so each model check returns false instead of throwing
    	// NullPointerException.
    	String model = getSystemProperty("ro.product.device");

    	if (model != null)
    		return model.toUpperCase();
    	else
    		return "";
    }
    
    private static String getSystemProperty(String key) {
    	String result = null;
    	try {
    		// android.os.SystemProperties is a hidden platform class, so it is loaded and called
    		// through reflection. Any checked reflection failure leaves the result null.
    		Class<?> spCls = Class.forName("android.os.SystemProperties");
    		Class[] typeArgs = new Class[2];
    		typeArgs[0] = String.class;
    		typeArgs[1] = String.class;
    		Constructor<?> spcs = spCls.getDeclaredConstructor();
    		spcs.setAccessible(true);
    		Object[] valueArgs = new Object[2];
    		valueArgs[0] = key;
    		// A null default makes an unset key come back as null, which getProduceDevice then
    		// maps to "".
    		valueArgs[1] = null;
    		Object sp = spcs.newInstance();
    		Method method = spCls.getMethod("get", typeArgs);
    		result = (String) method.invoke(sp, valueArgs);
    	}catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}catch (IllegalAccessException e) {
    		e.printStackTrace();
    	}catch (InvocationTargetException e) {
    		e.printStackTrace();
    	}catch (InstantiationException e) {
    		e.printStackTrace();
    	}    	
    	return result;
    }	
}
