/*
 * Offers RSA key generation, public-key export, decryption, signing and key storage by forwarding
 * to a remote RSA service. Binding is left to AbstractBaseImp, which this class feeds through
 * getServiceName, setService and getService. Each public method calls the base class's canInvoke
 * before using the proxy. Null inputs, a refused canInvoke or a RemoteException all produce null,
 * or false, instead of an exception.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.RSAManager;
import cn.zenvavan.service.rsa.IRSAService;

public class RSAManagerImp extends AbstractBaseImp implements RSAManager {
    private static final String SERVICE_RSA = "service_rsa";

    @Override
    String getServiceName() {
        return SERVICE_RSA;
    }

    @Override
    void setService(IBinder binder) {
        // Reset first so that a null binder leaves no stale proxy behind.
        irsaService = null;
        if(binder != null) {
            irsaService = IRSAService.Stub.asInterface(binder);
        }
    }

    @Override
    IInterface getService() {
        return irsaService;
    }

    @Override
    void initExt() {
    }

    /**
     * Written only by setService and read by every RSA call after canInvoke allows it.
     */
    private IRSAService irsaService = null;

    @Override
    public byte[] generateKeyRSA(int size) {

        if (canInvoke()) {
            try {
                return irsaService.generateKeyRSA(size);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public byte[] getPublicKey() {

        if(canInvoke()){
            try {
                return irsaService.getPublicKey();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public byte[] decrypt(byte[] indata) {
        // The input is checked before canInvoke, so a null array returns null without the base
        // class's checks running.
        if(indata != null && canInvoke()){
            try {
                return irsaService.decrypt(indata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public byte[] sign(byte[] indata) {
        if(indata != null && canInvoke()){
            try {
                return irsaService.sign(indata);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public boolean saveSecretKeys(byte[] privatekey, byte[] publickey) {
        // false covers a null key, a refused canInvoke, a remote failure and a false answer from
        // the service alike.
        if(privatekey != null && publickey !=null && canInvoke()){
            try {
                return irsaService.saveSecretKeys(privatekey,publickey);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
