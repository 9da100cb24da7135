package com.renrelia.ota;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Sends an OS update request by broadcast, then reads the status code that the system writes back
 * to UPDATE_RESULT.
 */
public class PaxOsUpdateInterface
{
	public final static String UPDATE_RESULT = "/data/resource/public/updateResult";

	private Context mContext;
	private final static String TAG = "PaxOsUpdateInterface";
	public final static String PAX_ACTION_PAX_OS_UPDATE = "renrelia.intent.PAX_OS_UPDATE";
	public final static String EXTRA_MODE = "update_mode";
	public final static String EXTRA_FILE_PATH = "update_file_path";
	
	public final static int STATUS_SUCCESS = 0;
	public final static int STATUS_PACKAGE_ERROR = -1;
	public final static int STATUS_VERIFY_ERROR = -2;
	public final static int STATUS_OTHER_ERROR = -3;
	public final static int STATUS_RPC_OPEN_ERROR = -4;
	public final static int STATUS_EXCEPTION_ERROR = -5;

	/** How long update waits for the result file, in ms. */
	private final static long RESULT_TIMEOUT = 10 * 60 * 1000;

	/**
	* Constructor
	* @param context the calling context
	*
	* Normally the calling context can be "this" directly, or some
	* other Context object that you can get from an Activity or
	* Service object through the getContext() call.
	**/
	public PaxOsUpdateInterface(Context context){
		mContext = context;
	}

	/**
    * Update PAX OS.
    * @param mode OS update mode for which update will be performed
    * @param filePath OS update package file path
    *
    * Takes the OS update mode and update package file path and 
    * broadcast to PAX OS. PAX OS will perform the update.
    **/
	public int update(int mode, String filePath) {  
		Intent intent = new Intent(PAX_ACTION_PAX_OS_UPDATE);  
		intent.putExtra(EXTRA_MODE, mode);  
		intent.putExtra(EXTRA_FILE_PATH, filePath);
		// Remove any result left by an earlier update so that it is not read as this one's.
		new File(UPDATE_RESULT).delete();
		mContext.sendBroadcast(intent);

		// Returned unchanged if the result file never comes, or cannot be opened or read.
		int updateStatus = PaxOsUpdateInterface.STATUS_EXCEPTION_ERROR;
		FileInputStream is = null;
		
		// Wait for update result file to be generated
		File result = new File(UPDATE_RESULT);
		// Blocks the calling thread, checking every 200 ms until the result file exists, the
		// thread is interrupted or RESULT_TIMEOUT has passed, as when nothing handles the broadcast.
		long deadline = SystemClock.uptimeMillis() + RESULT_TIMEOUT;
		while(!result.exists())
		{
			if (SystemClock.uptimeMillis() >= deadline)
			{
				return updateStatus;
			}
			try 
			{
				Thread.sleep(200);
			} 
			catch (InterruptedException e) 
			{
				// An interrupt ends the wait, and the interrupt status is kept.
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return updateStatus;
			}
		}
		Log.d(TAG, "update result found at = " + UPDATE_RESULT);
		
		try 
		{
			is = new FileInputStream(result);
			byte[] resultBuf = new byte[4];
			// If the file holds fewer than four bytes, the unread bytes stay zero.
			is.read(resultBuf);
			is.close();

			for(int i = 0; i < resultBuf.length; i++)
			{
				Log.d(TAG, "result[" + i + "]=" + resultBuf[i]);
			}
			
			updateStatus = bytesToInt(resultBuf);
			Log.d(TAG, "update result = " + updateStatus);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return updateStatus;
	}
	
	// Little-endian 4-byte to int
	private static int bytesToInt(byte[] resultBuf)
	{
		// Each mask drops the sign extension of a byte. For example, the bytes FE FF FF FF give
		// 0xFFFFFFFE, which is -2 or STATUS_VERIFY_ERROR.
		int num = resultBuf[0] & 0xFF;
		num |= ((resultBuf[1] << 8) & 0xFF00);
		num |= ((resultBuf[2] << 16) & 0xFF0000);
		num |= ((resultBuf[3] << 24) & 0xFF000000);
		
		return num;
	}
}
