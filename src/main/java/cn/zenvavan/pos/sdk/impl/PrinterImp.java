/*
 * Sends text and raw data to the remote print service held by the PrinterBaseImpl base class,
 * revalidating the inherited proxy with checkSelf before each call. Failures are not thrown;
 * instead they are reported through sendEventMsg with EVENT_UNKNOWN and a message naming the
 * failed call.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.DeadObjectException;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.IPrint;
import cn.zenvavan.pos.sdk.Printer;

final class PrinterImp extends PrinterBaseImpl implements Printer {
	
	final static String SERVICE_NAME = "service_print";
	
	@Override
	public void printText(String msg,FontFamily family, FontSize size,
			FontStyle style,IPrint.Gravity gravity) {
		
		// Null text is rejected before any binding work is done, with an event rather than an
		// exception.
		if(msg == null){
			sendEventMsg(OnEventListener.EVENT_UNKNOWN, "打印内容为空！ ");
			return;
		}
		
		checkSelf();
		if(mIPrintService != null){
			try {
				// The enums travel as their ordinal numbers, so the remote side depends on the
				// declared constant order, and reordering constants changes what is sent. A null
				// enum argument throws NullPointerException here, which the general catch below
				// turns into an event.
				mIPrintService.printText(msg,family.ordinal(), size.ordinal(), style.ordinal(), gravity.ordinal());
			}catch (DeadObjectException e){
				 e.printStackTrace();
				 sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " + e.getMessage());
			}catch (Exception e) {
				 e.printStackTrace();
				 sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数printText异常！ " + e.getMessage());
			}
		}
	}



	@Override
	public void goBlackLabel() {
		checkSelf();
		if(mIPrintService != null){
			try {
				mIPrintService.goBlackLabel();
			} catch (RemoteException e) {
				 e.printStackTrace();
				 sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数goBlackLabel异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public void writeData(byte[] datas, int isCut) {
		checkSelf();
		if (mIPrintService != null) {
			try {
				mIPrintService.writeData(datas, isCut);
			}catch (DeadObjectException e){
				 e.printStackTrace();
				 sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " + e.getMessage());
			}catch (RemoteException e) {
				 e.printStackTrace();
				 sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数writeData异常！ " + e.getMessage());
			}
		}
	}

	@Override
	public int readData(byte[] datas, int number) {
		checkSelf();
		int i = 0;
		if (mIPrintService != null) {
			try {
				i = mIPrintService.readData(datas, number);
			} catch (DeadObjectException e){
				 e.printStackTrace();
				 sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " + e.getMessage());
			} catch (RemoteException e) {
				 e.printStackTrace();
				 sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数readData异常！ " + e.getMessage());
			}
		}
		return i;
	}

	@Override
	String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void destory() {
		super.destory();
	}
}
