package com.dorsaza.upos.sdk.action.network;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Resolves a domain name through the device service; mRet holds the address text.
 */
public class DnsResolveAction extends Action {

    private static final String TAG = "DnsResolveAction";
    private String mDomain;

    public DnsResolveAction(String domain) {
        mDomain = domain;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            mRet = MainAction.getAction().getService().getNetWorkHandler().dnsResolve(mDomain);
        } catch (RemoteException e) {
            Log.e(TAG, "DnsResolve with remote exception", e);
            throw new CallServiceException();
        }
    }
}
