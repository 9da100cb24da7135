/*
 * Base for printer devices. Subclasses report outcomes through onFinish, onOutOfPaper and onError,
 * which post to a main-looper handler. The handler calls the PrintListener and then clears it, so
 * a listener gets at most one terminal callback and later events are dropped until a new one is
 * set. precheckStatus pauses once before printing when the printer is not OK, and wrapItem
 * supplies an empty word-wrapping item.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.printer.EnumPrinterStatus;
import com.dralero.cpay.midsdk.dev.define.printer.PrintListener;
import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;

public abstract class AbsPrinterDev implements IPrinterDev {
	/**
	 * Milliseconds that precheckStatus sleeps when the printer is not ready.
	 */
	private static final long DELAY_BEGIN_PRINT = 300L;

	protected PrintListener listener;
	protected Handler handler;
	protected boolean autoGoPaper;
	protected boolean isBusy;

	protected AbsPrinterDev() {
		initHandler();
	}

	private void initHandler() {
		handler = new Handler(DeviceFactory.getContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 257:
					if (listener != null) {
						listener.onFinish();
						listener = null;
					}
					break;
				case 258:
					if (listener != null) {
						// Out of paper is reported through onError with code 513, not through a
						// separate callback.
						listener.onError(513, "打印机缺纸");
						listener = null;
					}
					break;
				case 259:
					if (listener != null) {
						Bundle data = msg.getData();
						int errCode = -1;
						String errInfo = "未知错误";
						if (data != null) {
							// Once a bundle exists these overwrite the defaults, so missing keys
							// give 0 and null instead of -1 and the default text.
							errCode = data.getInt(MessageSender.KEY_ERROR_CODE);
							errInfo = data.getString(MessageSender.KEY_ERROR_INFO);
						}
						listener.onError(errCode, errInfo);
						listener = null;
					}
					break;
				default:
					break;
				}
			}
		};
	}

	protected void onFinish() {
		logger.info(TAG, "打印完成");
		MessageSender.sendMessage(handler, 257);
	}

	/**
	 * The code is passed through unchanged, and only the text depends on it. For example,
	 * onError(4115) reaches the listener as (4115, low-battery text), 256 gets the remote-service
	 * text, and any other code gets the generic print-error text.
	 */
	protected void onError(int errCode) {
		logger.warn(TAG, "打印错误，" + errCode);
		String errInfo = "打印错误";
		if (errCode == 256) {
			errInfo = "远程服务异常";
		} else if (errCode == 4115) {
			errInfo = "低电量无法打印";
		}
		MessageSender.sendMessage(handler, 259, errCode, errInfo);
	}

	protected void onOutOfPaper() {
		logger.warn(TAG, "打印机缺纸");
		MessageSender.sendMessage(handler, 258);
	}

	/**
	 * Sleeps whichever thread calls it once for 300 ms. It does not re-check the status or stop
	 * the job, and an interrupt is printed and swallowed.
	 */
	protected void precheckStatus() {
		EnumPrinterStatus status = getPrinterStatus();
		if (!status.equals(EnumPrinterStatus.OK)) {
			logger.warn(TAG, "打印机状态为" + status + "，延迟启动打印任务");
			try {
				Thread.sleep(DELAY_BEGIN_PRINT);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts with empty text and word wrap on, ready for the caller to fill.
	 */
	protected PrinterDataItem wrapItem() {
		PrinterDataItem item = new PrinterDataItem("");
		item.setWordWrap(true);
		return item;
	}
}
