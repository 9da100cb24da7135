/*
 * Starts a Wi-Fi scan through the remote service's network handler and hands the outcome to the
 * caller's ScanListener. execute wraps that listener in a binder stub and passes the stub to
 * scanWifi, so the result comes back through the stub's callback rather than as a return value.
 * When onScanWifiResult runs, the stub turns the Bundle (keys taken as BSSIDs, string values as
 * SSIDs) into a list of WifiSpotEntity and forwards it. The open, ping and close callbacks only
 * log, and a RemoteException becomes CallServiceException.
 */
package com.dorsaza.upos.sdk.action.network;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.network.ScanListener;
import com.dorsaza.upos.sdk.network.WifiSpotEntity;
import com.dorsaza.upos.uapi.network.NetWorkHandler;
import com.dorsaza.upos.uapi.network.NetWorkListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ScanWifiIDAction extends Action {
	private static final String TAG = ScanWifiIDAction.class.getSimpleName();
	/**
	 * Receiver for the scan outcome, wrapped by a fresh NetworkListenerImpl on each execute call.
	 */
	private ScanListener mListener;
	
	public ScanWifiIDAction(ScanListener listener) {
		mListener = listener;
	}
	
	@Override
	public void execute(String invoker) throws CallServiceException{
		try {
			NetWorkHandler nwh = MainAction.getAction().getService()
					.getNetWorkHandler();
			// The stub, not scanWifi's return, carries the result, so the listener captured at
			// construction is what the service eventually reaches.
			NetWorkListener netWorkListener = new NetworkListenerImpl(mListener);
			nwh.scanWifi(netWorkListener);
		} catch (RemoteException e) {
			Log.e(TAG, "scanwifi with remote exception", e);
			// The RemoteException is logged here and replaced, so callers see only
			// CallServiceException without the original cause.
			throw new CallServiceException();
		}
		
	}
	
	/**
	 * Binder stub the service calls back on; only the scan callback reaches the listener.
	 */
	private class NetworkListenerImpl extends NetWorkListener.Stub {
		private ScanListener mInnerListener;

		
		public NetworkListenerImpl(ScanListener listener){
			mInnerListener = listener;
		}
		
		@Override
		public void onOpenResult(int retCode) throws RemoteException {
			Log.e(TAG, "onOpenResult can not return here");
		}
		
		@Override
		public void onPingResult(int retCode) throws RemoteException {
			Log.e(TAG, "onPingResult can not return here");
		}
		
		@Override
		public void onScanWifiResult(int retCode, Bundle bundle)
				throws RemoteException {
			// Stays null when the service sends no bundle, so the listener gets null there, while
			// an empty bundle gives an empty list.
			List<WifiSpotEntity> wifiSpotEntity = null;
			if(null != bundle){
				wifiSpotEntity = new ArrayList<WifiSpotEntity>();
		        Set<String> key = bundle.keySet(); 
		        Iterator<String> it = key.iterator(); 
		        while(it.hasNext()) { 
		        	WifiSpotEntity entity = new WifiSpotEntity();
		        	// Each key becomes one entity in key-set iteration order; a bundle with three
		        	// keys yields a list of three.
		        	String bssid = it.next();
		        	String ssid = bundle.getString(bssid);
		        	entity.setBssid(bssid);
		        	entity.setSsid(ssid);
		        	wifiSpotEntity.add(entity);
		        } 
			}
			// Forwarded for every retCode, passed unchanged together with the list.
			mInnerListener.onScanWifiResult(retCode, wifiSpotEntity);			
		}
		
		@Override
		public void onCloseResult(int retCode) throws RemoteException {
			Log.e(TAG, "onCloseResult can not return here");
		}
	}
}
