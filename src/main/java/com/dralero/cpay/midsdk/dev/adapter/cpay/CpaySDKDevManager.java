/*
 * Hands out device adapters, each backed by a binder from one device-manager service. One shared
 * instance is kept, and getInstance swaps in a new service when the stored one is null or not
 * equal to the one passed. Most getters ask the service for a device by a numeric id, wrap the
 * binder in the matching AIDL interface and pass it to the adapter's own getInstance, logging a
 * failure and returning null. The pin pad, system service and PSAM getters pass the manager
 * itself. Card reading and PBOC use the same device id.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.adapter.BaseSDKDevManager;
import com.dralero.cpay.midsdk.dev.define.ICardReaderDev;
import com.dralero.cpay.midsdk.dev.define.IIcCardDev;
import com.dralero.cpay.midsdk.dev.define.IOledDev;
import com.dralero.cpay.midsdk.dev.define.IPbocService;
import com.dralero.cpay.midsdk.dev.define.IPinPadDev;
import com.dralero.cpay.midsdk.dev.define.IPrinterDev;
import com.dralero.cpay.midsdk.dev.define.IPsamCardDev;
import com.dralero.cpay.midsdk.dev.define.IRfCardDev;
import com.dralero.cpay.midsdk.dev.define.ISerialPortDev;
import com.dralero.cpay.midsdk.dev.define.ISystemService;
import com.dralero.smartpos.aidl.iccard.AidlICCard;
import com.dralero.smartpos.aidl.oled.AidlOled;
import com.dralero.smartpos.aidl.pboc.AidlEMVL2;
import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.dralero.smartpos.aidl.rfcard.AidlRFCard;
import com.dralero.smartpos.aidl.serialport.AidlSerialPort;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

/**
 * 基于设备管理服务的SDK实现类<br>
 * 通过维护一个单例，保证方法获取唯一
 * 
 */
public final class CpaySDKDevManager extends BaseSDKDevManager {

	private AidlDeviceManager manager;

	private static CpaySDKDevManager instance;

	/**
	 * 获取SDKManager实例
	 * 
	 * @param manager 设备管理服务实例，SDK层接口实现基于此服务
	 * @return SDKManager实例
	 */
	public static CpaySDKDevManager getInstance(AidlDeviceManager manager) {

		// Example: a first call with service A creates the instance, and a later call with B
		// replaces A. A repeat call with B, while B is stored, changes nothing.
		if (instance == null) {
			instance = new CpaySDKDevManager(manager);
		} else if (instance.manager == null || !instance.manager.equals(manager)) {

			instance.manager = manager;

		}
		return instance;
	}

	private CpaySDKDevManager(AidlDeviceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public ICardReaderDev getCardReaderDev() {
		CardReaderImpl instance = null;

		// This getter and getPbocService catch any Exception. The other binder-based getters catch
		// only RemoteException, so other runtime errors propagate from them.
		try {
			instance = CardReaderImpl.getInstance(AidlEMVL2.Stub.asInterface(manager.getDevice(8213)));
		} catch (Exception e) {
			logger.error(TAG, "获取读卡设备异常，" + e.toString());
		}
		return instance;
	}

	@Override
	public IPinPadDev getPinPadDev() {
		// No remote call is made here, so there is no exception handling; the adapter receives the
		// manager rather than a device binder.
		return PinPadImpl.getInstance(this.manager);
	}

	@Override
	public IPrinterDev getPrinterDev() {
		PrinterDevImpl instance = null;
		try {
			instance = PrinterDevImpl.getInstance(AidlPrinter.Stub.asInterface(manager.getDevice(8195)));
		} catch (RemoteException e) {
			logger.error(TAG, "获取打印机设备异常，" + e.toString());
		}
		return instance;

	}

	@Override
	public IPbocService getPbocService() {
		PbocServiceImpl instance = null;

		try {
			instance = PbocServiceImpl.getInstance(AidlEMVL2.Stub.asInterface(manager.getDevice(8213)));
		} catch (Exception e) {
			logger.error(TAG, "获取PBOC服务异常，" + e.toString());
		}

		return instance;
	}

	@Override
	public ISystemService getSystemService() {
		return SystemServiceImpl.getInstance(manager);
	}

	@Override
	public ISerialPortDev getSerialPortDev() {
		SerialPortDevImpl instance = null;
		try {
			instance = SerialPortDevImpl.getInstance(AidlSerialPort.Stub.asInterface(manager.getDevice(8200)));
		} catch (RemoteException e) {
			logger.error(TAG, "获取串口设备异常，" + e.toString());
		}

		return instance;
	}

	@Override
	public IIcCardDev getIcCardDev() {
		IcCardDevImpl instance = null;
		try {
			instance = IcCardDevImpl.getInstance(AidlICCard.Stub.asInterface(manager.getDevice(8196)));
		} catch (RemoteException e) {
			logger.error(TAG, "获取IC卡设备异常，" + e.toString());
		}
		return instance;
	}

	@Override
	public IRfCardDev getRfCardDev() {
		RfCardDevImpl instance = null;

		try {
			instance = RfCardDevImpl.getInstance(AidlRFCard.Stub.asInterface(manager.getDevice(8199)));
		} catch (RemoteException e) {
			logger.error(TAG, "获取RF卡设备异常，" + e.toString());
		}

		return instance;
	}

	@Override
	public IOledDev getOledDev() {
		OledDevImpl instance = null;
		try {
			instance = OledDevImpl.getInstance(AidlOled.Stub.asInterface(manager.getDevice(8211)));
		} catch (RemoteException e) {
			// Here a failure is logged at warn level; the other getters log at error.
			logger.warn(TAG, "获取辅屏设备异常，" + e.toString());
		}

		return instance;
	}

	@Override
	public IPsamCardDev getPsamCardDev() {

		return PsamCardDevImpl.getInstance(this.manager);
	}

}
