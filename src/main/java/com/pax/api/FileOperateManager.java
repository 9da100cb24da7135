package com.pax.api;

import android.util.Log;

import com.pax.api.model.FILE_INFO;

import java.io.IOException;
import java.nio.ByteBuffer;

import pax.util.OsPaxApi;
import pax.util.RpcClient;

/**
 * Functional description: file operation manager class
 */
public class FileOperateManager {
	
	private static final String TAG = "FileOperateManager"; 

	private RpcClient mRpcClient;
	private static FileOperateManager uniqueInstance = null;

	/**
	 * Obtains the RPC client first and registers this manager with it only after that succeeds. A
	 * PosSideException becomes a FileOperateException that carries the original message.
	 */
	private FileOperateManager() throws FileOperateException {
		try {
			this.mRpcClient = RpcClient.getInstance();
		} catch (PosSideException e) {
			e.printStackTrace();
			throw new FileOperateException(e.getMessage());
		}
		// Registration is undone by synManagersStatus(this,false) in finalize().
		RpcClient.synManagersStatus(this,true);
	}

	/**
	* <p>Method:        getInstance</p>
	* <p>Description:    obtain FileOperateManager instance</p>
	* <p>Parameters:    void</p>
	* <p>Returns:       FileOperateManager</p>
	* <p>Error codes:   FileOperateException, RPC call failed</p>
	*/
	public static FileOperateManager getInstance() throws FileOperateException {

		// Created lazily on first use. finalize() resets this field, so the next call builds a new
		// manager and registers it again.
		synchronized (FileOperateManager.class) {
			if(uniqueInstance == null){
				uniqueInstance = new FileOperateManager();
			}
			return uniqueInstance;
		}
	}

	/**
	 * These values go to OsPaxApi unchanged and differ from the POSIX ones: SEEK_SET is 1 and
	 * SEEK_CUR is 0. Use these constants, not java.io or libc values.
	 */
	public static final int O_RDWR = 0x01;
	public static final int O_CREATE = 0x02;
	public static final int SEEK_CUR = 0x00;
	public static final int SEEK_SET = 0x01;
	public static final int SEEK_END = 0x02;
    /**
    * <p>Method:        open</p>
    * <p>Description:   Open a file</p>
    * <p>Parameters:    @param filename - [in] the path of the file</p>
    * <p>					  @param mode - [in] the access type of the file.(O_RDWR separate O_CREATE)</p>
    * <p>Returns:       the file handle</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public int open(String filename, int mode) throws FileOperateException {
		// Code 98 (0x62) is the null-parameter code used by every name-taking method here.
		if(filename == null)
			throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "filename cannot be null");
		// The native side expects a NUL-terminated name. getBytes() uses the platform default
		// charset, so "a.txt" becomes 6 bytes.
		byte[] nameB = (filename+'\0').getBytes();
		// The lock belongs to the RPC client, so this call is serialized with every other call
		// that locks the same client.
		synchronized (mRpcClient.mLock){
			try {
				int responseCode = OsPaxApi.open(nameB, mode);
				// A negative result means failure. The error code is fetched while the lock is
				// still held, so no other call can overwrite it first. Java monitors are
				// reentrant, so getLastError() can take the same lock again.
				if(responseCode<0){
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}
				return responseCode;
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				// A missing native method maps to code 100 (0x64), "not supported".
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        read</p>
    * <p>Description:   Read data from file</p>
    * <p>Parameters:    @param fid - [in] the file handle which opened by method open)</p>
    * <p>					  @param len - [in] the length which will read</p>
    * <p>Returns:       received data, a byte array, whose length is actual received data length</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public byte[] read(int fid, int len) throws FileOperateException {
		// The buffer is sized before the lock is taken. A negative len throws
		// NegativeArraySizeException without reaching the native call.
		byte[] dat = new byte[len];
		synchronized (mRpcClient.mLock){
			try{
				int retLen = OsPaxApi.read(fid, dat, len);
				if(retLen<0){
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}

				// Only the bytes actually read are returned. For example, len 512 and retLen 100
				// give a 100-byte array, and retLen 0 gives an empty array.
				byte[] datActualReturn = new byte[retLen];

				System.arraycopy(dat,0,datActualReturn,0,retLen);

				return datActualReturn;
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        write</p>
    * <p>Description:   Write data to file.</p>
    * <p>Parameters:    @param fid - [in] the file handle which opened by method open</p>
    * <p>					  @param dat - [in] the data to be written.</p>
    * <p>Returns:       the length has been written.</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public int write(int fid, byte[] dat) throws FileOperateException {
		if (dat == null) {
			throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "dat cannot be null.");
		}
		synchronized (mRpcClient.mLock) {
			try {
				// The whole array is passed as one request. An empty array is passed with length
				// 0.
				int responseCode = OsPaxApi.write(fid, dat, dat.length);
				if(responseCode<0){
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}
				return responseCode;
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        close</p>
    * <p>Description:   close a file which has been opens</p>
    * <p>Parameters:    @param fid - [in] the file handle</p>
    * <p>Returns:       void</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public void close(int fid) throws FileOperateException {
		synchronized (mRpcClient.mLock) {
			try{
				// Here success is exactly 0, and any nonzero result is an error.
				// open/read/write/tell check only for a negative result.
				if (OsPaxApi.close(fid) != 0) {
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        tell</p>
    * <p>Description:   get current location of pointer</p>
    * <p>Parameters:    @param fid - [in] the file handle</p>
    * <p>Returns:       current location</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public long tell(int fid) throws FileOperateException {

		synchronized (mRpcClient.mLock) {
			try {
				// The position is returned as a long, but seek() and truncate() accept only
				// int-sized values.
				long responseCode = OsPaxApi.tell(fid);
				if(responseCode<0){
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}
				return responseCode;
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        seek</p>
    * <p>Description:   set current pointer of file from somewhere</p>
    * <p>Parameters:    @param fid - [in] the file handle</p>
    * <p>					  @param offset - [in] offset form some where, can be negative number</p>
    * <p>					  @param fromwhere - [in] the start location of search</p>
    * <p>Returns:       void</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public void seek(int fid, long offset, int fromwhere) throws FileOperateException {
		synchronized (mRpcClient.mLock) {
			// Only the low 32 bits of offset reach the native call. For example, 4294967297L
			// becomes 1, and 2147483648L becomes -2147483648.
			int intOffset = (int) offset;
			try{
				if (OsPaxApi.seek(fid, intOffset, fromwhere) != 0) {
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        filesize</p>
    * <p>Description:   get file size</p>
    * <p>Parameters:    @param filename - [in] file path.</p>
    * <p>Returns:       size of specific file</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public int filesize(String filename) throws FileOperateException{
		if(filename == null)
			throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "filename cannot be null.");
		byte[] nameB = (filename+'\0').getBytes();

		synchronized (mRpcClient.mLock) {
			try {
				int responseCode = OsPaxApi.filesize(nameB);
				if(responseCode<0){
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}
				return responseCode;
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				// Unlike the other methods, an I/O failure here reports code 99 instead of the
				// exception message.
				throw new FileOperateException(FileOperateException.CONN_ERROR);
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}
	/**
	 * get free space of file system
	 * @return the value reported as free space
	 */
	public int freesize()  throws FileOperateException {
		synchronized (mRpcClient.mLock) {
			try {
				// The native value is returned as is. There is no negative-result check and no
				// getLastError() lookup.
				return OsPaxApi.freesize();
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException( e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        truncate</p>
    * <p>Description:   change size of specific file</p>
    * <p>Parameters:    @param fid - [in] file handle.</p>
    * <p>					  @param len - [in] new file length.</p>
    * <p>Returns:       void</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public void truncate(int fid, long len) throws FileOperateException {
		synchronized (mRpcClient.mLock) {
			// The length is narrowed to int the same way as the offset in seek(). Values above
			// Integer.MAX_VALUE wrap.
			int intLen = (int) len;
			try {
				if (OsPaxApi.truncate(fid, intLen) != 0) {
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        fexist</p>
    * <p>Description:   judge if a file exists</p>
    * <p>Parameters:    @param filename - [in] file path.</p>
    * <p>Returns:       int, the result code of the existence check</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
    public int fexist(String filename) throws FileOperateException {
        if(filename == null)
            throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "filename cannot be null.");
        byte[] nameB = (filename+'\0').getBytes();

        synchronized (mRpcClient.mLock) {
            try {
                // The native result is returned without interpretation, and no value is treated as
                // an error. The caller decides what each code means.
                int retValue = OsPaxApi.fexist(nameB);
                return retValue;
            } catch (IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                throw new FileOperateException(e.getMessage());
            } catch (UnsatisfiedLinkError e) {
                throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
            }
        }
    }

    /**
    * <p>Method:        getFileInfo</p>
    * <p>Description:   get the information of files (at most 256 entries are buffered)</p>
    * <p>Parameters:    void</p>
    * <p>Returns:       array of FILE_INFO</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public FILE_INFO[] getFileInfo() throws FileOperateException {
		// A fixed capacity of 256 records is allocated. The native call can describe at most this
		// many.
		FILE_INFO[] finfo = new FILE_INFO[256];
		for(int index=0;index<256;index++){
			finfo[index]=new FILE_INFO();
		}
		// bb is used for its length, which is the serialized size of one record, and later as the
		// scratch buffer for each record. For example, a 40-byte record gives a 10240-byte priv.
		byte[] bb = finfo[0].serialToBuffer();
		byte[] priv = new byte[bb.length * 256];

		Log.i(TAG, "Get FileInfo len:" +priv.length);

		int responseCode;
		synchronized (mRpcClient.mLock) {
			try {
				responseCode = OsPaxApi.GetFileInfo(priv);
				if (responseCode < 0) {
					byte errno = getLastError();
					throw new FileOperateException(errno);
				}
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}

		Log.i(TAG, "Get FileInfo ret:" +responseCode);

		// responseCode is the number of records filled in. A value of 0 yields an empty array. A
		// value above 256 would make ss.get() throw BufferUnderflowException.
		FILE_INFO[] retFinfo = new FILE_INFO[responseCode];
		for(int retIndex=0;retIndex<responseCode;retIndex++){
			retFinfo[retIndex]=new FILE_INFO();
		}

		ByteBuffer ss = ByteBuffer.wrap(priv);

		for(int i = 0;i<responseCode;i++) {
			// Records are packed back to back. Each get() advances the buffer by exactly one
			// record size and overwrites bb.
			ss.get(bb);
			retFinfo[i].serialFromBuffer(bb);
		}
		return retFinfo;
	}

    /**
    * <p>Method:        remove</p>
    * <p>Description:   remove the specific file</p>
    * <p>Parameters:    @param filename - [in] file path.</p>
    * <p>Returns:       void</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public void remove(String filename) throws FileOperateException {
		if(filename == null)
			throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "filename cannot be null.");
		byte[] nameB = (filename+'\0').getBytes();

		synchronized (mRpcClient.mLock) {
			try {
				// Success is exactly 0. Any other value is treated as failure and resolved through
				// getLastError().
				if (OsPaxApi.remove(nameB) != 0) {
					byte errno=getLastError();
					throw new FileOperateException(errno);
				}
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        fileToApp</p>
    * <p>Description:   convert type of a specific file to "Application"</p>
    * <p>Parameters:    @param filename - [in] file path.</p>
    * <p>Returns:       void</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public void fileToApp(String filename) throws FileOperateException {
		if(filename == null)
			throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "filename cannot be null.");
		byte[] nameB = (filename+'\0').getBytes();

		synchronized (mRpcClient.mLock) {
			try {
				// Only the low 8 bits of the result are kept, and that byte is used directly as
				// the exception code. getLastError() is not consulted.
				byte responseCode = (byte)(OsPaxApi.FileToApp(nameB));
				if (responseCode != 0) {
					throw new FileOperateException(responseCode);
				}
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        fileToMonitor</p>
    * <p>Description:   hand a specific file over to the monitor.</p>
    * <p>Parameters:    @param filename - [in] file path.</p>
    * <p>Returns:       void</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public void fileToMonitor(String filename) throws FileOperateException {
		if(filename == null)
			throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "filename cannot be null.");
		byte[] nameB = (filename+'\0').getBytes();

		synchronized (mRpcClient.mLock) {
			try {
				// Same result handling as fileToApp(): a nonzero low byte becomes the exception
				// code.
				byte responseCode = (byte)(OsPaxApi.FileToMonitor(nameB));
				if (responseCode != 0) {
					throw new FileOperateException(responseCode);
				}

			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

    /**
    * <p>Method:        fileToParam</p>
    * <p>Description:   convert a file to parameter file.</p>
    * <p>Parameters:    @param filename - [in] file path.</p>
	* <p>					  @param appname - [in] application name.</p>
	* <p>					  @param type - [in] parameter file type.</p>
    * <p>Returns:       void</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public void fileToParam(String filename, String appname, int type) throws FileOperateException {
		if(filename == null)
			throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "filename cannot be null.");
		byte[] nameB = (filename+'\0').getBytes();
		// Both names are checked before the lock is taken, so a null appname fails without any
		// native call.
		if(appname == null)
			throw new FileOperateException(FileOperateException.ERR_NULL_POINT, "appname cannot be null.");
		byte[] appnameB = (appname+'\0').getBytes();

		synchronized (mRpcClient.mLock) {
			try {
				// type is passed to the native call unchanged.
				byte responseCode = (byte)(OsPaxApi.FileToParam(nameB, appnameB, type));
				if (responseCode != 0) {
					throw new FileOperateException(responseCode);
				}
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

	/**
	* <p>Method:        fileToFont</p>
	* <p>Description:   convert a file to font file</p>
	* <p>Parameters:    @param fileName - [in] absolute file path.</p>
	* <p>Returns:       void</p>
	* <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
	*/
	public void fileToFont(String fileName) throws FileOperateException {
		synchronized (mRpcClient.mLock) {
			try {
				// No null check is done here: a null fileName throws NullPointerException. The
				// name is sent with an appended NUL, as in the other methods.
				byte ret = (byte)(OsPaxApi.FileToFont(fileName.concat("\0").getBytes()));
				// Only -1, -2, -12 and -13 raise an exception. Every other result, including other
				// negative values, returns normally.
				if (ret == FileOperateException.FTO_RET_APPINFO_ERR) {
					throw new FileOperateException(ret, "Current application information error");
				} else if (ret == FileOperateException.FTO_RET_FILE_NO_EXIST) {
					throw new FileOperateException(ret, "File not exists");
				} else if (ret == FileOperateException.FTO_RET_PARAM_ERR) {
					throw new FileOperateException(ret, "Parameters error");
				} else if (ret == FileOperateException.FTO_RET_FONT_ERR) {
					throw new FileOperateException(ret, "Invalid font file");
				}
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

	/**
	 * <p>Method:        getLastError</p>
	 * <p>Description:   get the error code of last invocation.</p>
	 * <p>Parameters:    void</p>
	 * <p>Returns:       byte, error code</p>
	 * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
	 *  FileOperateException, file operate exception
	 */
	public byte getLastError() throws FileOperateException {
		// This is also called from inside the other methods while they already hold this lock. The
		// lock is reentrant.
		synchronized (mRpcClient.mLock) {
			byte responseCode ;
			try {
				// The error code is truncated to its low byte.
				responseCode =  (byte)(OsPaxApi.GetLastError());
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}

			return responseCode;
		}
	}

    /**
    * <p>Method:        fsRecycle</p>
    * <p>Description:   recycle file system space</p>
    * <p>Parameters:    @param needSize - [in] the size of the free space needed by system.</p>
    * <p>Returns:       void</p>
    * <p>Error codes:   FileOperateException, not supported or RPC call failed</p>
    *  FileOperateException, file operate exception
    */
	public void fsRecycle(int needSize) throws FileOperateException{
		synchronized (mRpcClient.mLock) {
			try {
				// The native result is ignored. Only transport failures or a missing native method
				// raise an exception.
				OsPaxApi.FsRecycle(needSize);
			} catch (IOException e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				throw new FileOperateException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new FileOperateException(FileOperateException.NO_SUPPORT_ERROR);
			}
		}
	}

	@Override
	public void finalize() throws FileOperateException {
		try {
			// The null check makes repeated finalize() calls do nothing after the first one.
			if (this.mRpcClient != null) {
				System.out.println("FileOperateManager finalize()");
				RpcClient.synManagersStatus(this,false);
				this.mRpcClient.finalize();
				this.mRpcClient = null;
				// Clearing the singleton lets getInstance() create a fresh, registered manager
				// later.
				uniqueInstance = null;
				super.finalize();
			}
		}catch(Throwable e){
			e.printStackTrace();
			// Any Throwable raised during teardown is rethrown as a FileOperateException carrying
			// its message.
			throw new FileOperateException(e.getMessage());
		}
	}

}
