/*
 * Process-wide registry that maps each SDK interface to its implementation class and creates
 * implementations lazily through their no-argument constructors. The first getService call for an
 * interface builds the implementation and caches it. Later calls return the cached object until
 * clear empties the cache, which ScannerImp.destory does.
 */
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.AuthorizationManager;
import cn.zenvavan.pos.sdk.BeepManager;
import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.pos.sdk.BizServiceProvider;
import cn.zenvavan.pos.sdk.BlueBoxManager;
import cn.zenvavan.pos.sdk.DataChannel;
import cn.zenvavan.pos.sdk.DockPictureManager;
import cn.zenvavan.pos.sdk.GasCardManager;
import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.LedLightManager;
import cn.zenvavan.pos.sdk.MagneticReader;
import cn.zenvavan.pos.sdk.MiniLightManager;
import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.PsamManager;
import cn.zenvavan.pos.sdk.RSAManager;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.Sonar;

import java.util.HashMap;
import java.util.Iterator;

final class ServiceLoader {

	private static ServiceLoader instance = null;
	/**
	 * Created implementations, keyed by interface class.
	 */
	private final HashMap<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	/**
	 * Interface-to-implementation table, filled once in the constructor and not changed
	 * afterwards.
	 */
	private final HashMap<Class<?>, Class<?>> configs = new HashMap<Class<?>, Class<?>>();

	/**
	 * Created on the first call and reused after that; no locking is applied.
	 */
	final static ServiceLoader as() {
		if (instance == null)
			instance = new ServiceLoader();
		return instance;
	}

	private ServiceLoader() {
		configs.put(GasCardManager.class, GasCardManagerImp.class);
		configs.put(MiniLightManager.class, MiniLightManagerImp.class);
		configs.put(DockPictureManager.class, DockPictureManagerImp.class);
		configs.put(BlueBoxManager.class, BlueBoxManagerImp.class);
		configs.put(RSAManager.class, RSAManagerImp.class);
		configs.put(BizServiceProvider.class, BizServiceProviderImp.class);
		configs.put(BeepManager.class, BeepManagerImp.class);
		configs.put(LedLightManager.class, LedLightManagerImp.class);
		configs.put(AuthorizationManager.class, AuthorizationManagerImp.class);
		configs.put(Sonar.class, SonarImp.class);
		configs.put(BizServiceInvoker.class, BizServiceInvokerImp.class);
		configs.put(ServiceManager.class, ServiceManagerImp.class);
		configs.put(PsamManager.class, PsamManagerImp.class);
		configs.put(MagneticReader.class, MagneticReaderImp.class);
		configs.put(LatticePrinter.class, LatticePrinterImp.class);
		configs.put(Printer.class, PrinterImp.class);
		configs.put(Photograph.class, PhotographImp.class);
		configs.put(Scanner.class, ScannerImp.class);
		configs.put(DataChannel.class, DataChannelImp.class);
	}

	final <T> T getService(Class<?> clz) {
		Object service = services.get(clz);
		if (service == null) {
			Class<?> imp = configs.get(clz);
			try {
				// Class.newInstance needs an accessible no-argument constructor. Checked
				// exceptions from a constructor, such as DeviceStatusException, pass through it
				// undeclared and are caught below.
				service = imp.newInstance();
				services.put(clz, service);
			} catch (Exception e) {
				// An unregistered interface (imp is null) or a failing constructor is printed and
				// null is returned. Nothing is cached, so the next call tries again.
				e.printStackTrace();
			}
		}
		return (T) service;
	}

	/**
	 * Iterates a live view of the cache, so later puts or a clear show through.
	 */
	final Iterator<Object> getServices() {
		return services.values().iterator();
	}

	final void clear() {
		services.clear();
	}
}
