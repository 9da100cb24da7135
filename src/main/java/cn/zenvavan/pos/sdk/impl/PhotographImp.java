/*
 * Lets a caller take or pick a picture through a remote photograph service and delivers the
 * outcome asynchronously on the main thread. init binds the service by name, creates a Handler on
 * the main looper and registers a binder callback. takePicture and pickImage only start the remote
 * operation. The service answers through IPhotographCallbackImpl.onResult, which turns a saved
 * file path into image bytes and posts a Message. handleMessage then hands the code, bytes or
 * error text to the listener set with setResultListener. Remote failures on the calls are posted
 * through the same handler with code 0.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.photo.IPhotograph;
import cn.zenvavan.service.photo.IPhotographCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

final class PhotographImp  implements Photograph ,Handler.Callback{

	final static String SERVICE_NAME = "service_photograph";
	/**
	 * Created in init and read from the callback's binder thread; when it is null, results from
	 * both the callback and the error paths are dropped, which is how destory silences late
	 * answers.
	 */
	private Handler mHandler = null;
	private WeiposImpl parent ;
	protected PhotographImp() throws DeviceStatusException {
		parent = (WeiposImpl)WeiposImpl.as();
		if(this.parent.checkWeiposService()) {
			init();
		}
	}
	
	private IPhotograph mIPhotograph = null;
	/**
	 * The same callback instance is registered on every bind, so a rebind from checkSelf reuses
	 * it.
	 */
	private IPhotographCallbackImpl mIPhotographCallbackImpl = new IPhotographCallbackImpl();
	private Photograph.OnResultListener mOnResultListener; 
	
	private void init() throws DeviceStatusException {
		IWeiposService service = this.parent.getWeiposService();
		try {
			IBinder binder = service.getService(SERVICE_NAME);
			if (binder != null) {
				mIPhotograph = IPhotograph.Stub
						.asInterface(binder);
				mHandler = null;
		        // Using the main looper hands results off from the binder thread, so the listener
		        // always runs on the UI thread.
		        mHandler = new Handler(Looper.getMainLooper(), this);
		        // Registered only after the handler exists, so a callback that arrives immediately
		        // already finds a handler to post to.
		        mIPhotograph.setCallback(mIPhotographCallbackImpl);
			} else {
				if (WeiposImpl.isZh(this.parent.getContext()))
					this.parent.sendInitErr(String.format("不支持 %s能力！",
							Photograph.class.getSimpleName()));
				else
					this.parent.sendInitErr(String.format("Does not support the ability to %1$s !",
							Photograph.class.getSimpleName()));
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			this.parent.sendInitErr(e.getMessage());
		}

	}

	private void checkSelf()  {
		if(this.parent.checkWeiposService()) {
			boolean isError = false;

			if (mIPhotograph != null) {
				IBinder ibinder = mIPhotograph.asBinder();
				if (!ibinder.isBinderAlive() || !ibinder.pingBinder()) {
					isError = true;
				}
			} else {
				isError = true;
			}

			if (isError) {
				mIPhotograph = null;
				init();
				if (mIPhotograph == null) {
					this.parent.logCanNotFoundSubService(getClass().getName());
				}
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj decides the payload: a byte array becomes image data, a String becomes error
		// text, and anything else, including null, gives null for both. arg1 is passed on
		// unchanged as the result code.
		if(mOnResultListener != null){
			byte[] imgData = null;
			String err = null;
			if(msg.obj instanceof byte[]){
				imgData = (byte[])msg.obj;
			}else if(msg.obj instanceof String){
				err = (String)msg.obj;
			}
			mOnResultListener.onResult(msg.arg1, imgData,err);
		}
		// Returning false lets the Handler go on to its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}
	
	@Override
	public void takePicture(boolean isCrop) {
		checkSelf();
		if(mIPhotograph != null){
			try {
				mIPhotograph.takePicture(isCrop);
			} catch (RemoteException e) {
				e.printStackTrace();
				Handler handler = mHandler;
				// Reports the failure as if it were a service answer: code 0, with the exception
				// message as the error text.
				if (handler != null) handler.obtainMessage(0, 0, 0, e.getMessage()).sendToTarget();
			}
		}
	}

	@Override
	public void setResultListener(Photograph.OnResultListener listener) {
		mOnResultListener = listener;
	}

	@Override
	public void pickImage(boolean isCrop) {
		checkSelf();
		if(mIPhotograph != null){
			try {
				mIPhotograph.pickImage(isCrop);
			} catch (RemoteException e) {
				e.printStackTrace();
				Handler handler = mHandler;
				if (handler != null) handler.obtainMessage(0, 0, 0, e.getMessage()).sendToTarget();
			}
		}
	}

	@Override
	public void destory() {
		mHandler = null;
		mIPhotograph = null;
		mIPhotographCallbackImpl = null;
		mOnResultListener = null;
		parent = null;
	}

	class IPhotographCallbackImpl extends IPhotographCallback.Stub{
		@Override
		public void onResult(int resCode, String result) throws RemoteException {
			// Copied to a local so that destory nulling the field cannot make the handler vanish
			// between the check and the use.
			Handler handler = mHandler;
			if(null == handler)
				return;
			Message msg = handler.obtainMessage(0);
			msg.arg1 = resCode;
			// Code 1 is the only code for which result is read as a file path; any other code
			// keeps its value and passes result through as error text. For example, code 1 with a
			// path to an existing 2048-byte file yields arg1 1 and those 2048 bytes, while code 1
			// with a missing file becomes arg1 0 plus a fixed message.
			if(resCode == 1){
				if(result != null){
					File efile = new File(result);
					if(efile.exists()){
						FileInputStream his=null;
						ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(0);
						try {
							his = new FileInputStream(efile);
							byte[] buff = new byte[1024];  
						    int len = -1;  
						    // Loops until read returns a non-positive count, appending each chunk
						    // of up to 1024 bytes, so files of any size are collected.
						    while ((len = his.read(buff)) > 0) {  
						    	byteArrayBuffer.append(buff, 0, len);  
						    }  
						    byte[] hbuff = byteArrayBuffer.toByteArray();
						    msg.obj = hbuff;
						} catch (Exception e) {
							 e.printStackTrace();
						}finally{
							if(his != null)
								try {
									his.close();
								} catch (IOException e) {
									 e.printStackTrace();
								}
							// Once found, the photo file is deleted whether or not reading
							// succeeded.
							efile.delete();
						}
					}else{
						// Downgraded to code 0 even though the service reported success, because
						// no image can be delivered.
						msg.arg1 = 0;
						msg.obj = "照片文件不存在！";
					}
				}else{
					msg.arg1 = 0;
					msg.obj = "照片保存失败！";
				}
				
			}else{
				msg.obj = result;
			}
			
			handler.sendMessage(msg);
		}
	}
	
}
