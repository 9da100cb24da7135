/*
 * Defines the remote device-management interface and its Binder plumbing. The service subclasses
 * Stub to implement the five calls, and clients get a Proxy from asInterface. Each Proxy method
 * writes the interface token and its arguments into a Parcel, sends a numbered transaction and
 * reads the reply. Stub.onTransact checks the token, unpacks the arguments in the same order,
 * calls the implementation and writes a reply in the layout the Proxy expects. Both sides must
 * agree on the codes, the argument order and the reply layout.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.device;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.fennevia.xma.smartpos.apiservice.aidl.pinpad.KAPId;

import java.util.List;

/**
 * UDeviceManager接口服务方法
 */
public interface UDeviceManager extends IInterface {
    /**
     * 获得设备信息
     * @return
     * @throws RemoteException
     */
    public DeviceInfo getDeviceInfo() throws RemoteException;

    /**
     * 重启设备
     *
     * @throws RemoteException
     */
    public void reboot() throws RemoteException;

    /**
     * 更新系统日期
     *
     * @param pattern 日期时间
     * @return 成功返回为true，否则为false
     * @throws RemoteException
     */
    public boolean updateSystemDatetime(String pattern) throws RemoteException;
    /**
     * 获取模块版本号
     * @param moduleName
     *      模块名称
     * @return
     */
    public Bundle getSystemModulesVersion(List<String> moduleName) throws RemoteException;

    /**
     * 获取应用密钥签名Id文件列表
     * @return
     * @throws RemoteException
     */
    public List<KAPId> getAppKapIdList() throws RemoteException;

    /**
     * {@hide}
     */
    public static abstract class Stub extends Binder implements UDeviceManager {
        /**
         * Every request is written with this token first and checked by enforceInterface;
         * asInterface also uses it as the key to find a local implementation.
         */
        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.device.UDeviceManager";
        /**
         * Proxy and Stub share these transaction codes, numbered up from FIRST_CALL_TRANSACTION;
         * renumbering only one side makes calls dispatch to the wrong method.
         */
        static final int TRANSACTION_getDeviceInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_reboot = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateSystemDatetime = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getSystemModulesVersion = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getAppKapIdList = IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface can hand it straight
         * to callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an UDeviceManager interface,
         * generating a proxy if needed.
         */
        public static UDeviceManager asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls run directly without
            // marshalling; across processes it returns null and a Proxy is built instead.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof UDeviceManager))) {
                return ((UDeviceManager) iin);
            }
            return new UDeviceManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Service-side dispatcher. Each case checks the token, reads arguments in the order the
         * Proxy wrote them, calls the implementation, and writes the no-exception header before
         * any result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    DeviceInfo _result = this.getDeviceInfo();
                    reply.writeNoException();
                    // A leading 1 or 0 tells the Proxy whether a DeviceInfo follows; the Proxy
                    // reads this flag before it parses anything else.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_reboot: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reboot();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSystemDatetime: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.updateSystemDatetime(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getSystemModulesVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    // Pairs with writeStringList in the Proxy; a null list sent by the client
                    // arrives here as null.
                    List<String> moduleName = data.createStringArrayList();
                    Bundle bundle = getSystemModulesVersion(moduleName);
                    reply.writeNoException();
                    if (bundle != null) {
                        reply.writeInt(1);
                        bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getAppKapIdList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<KAPId> kapIds = getAppKapIdList();
                    reply.writeNoException();
                    // Writes the element count and then each KAPId; a null list is written as -1
                    // and read back as null by createTypedArrayList.
                    reply.writeTypedList(kapIds);
                    return true;
                }
            }
            // Any other code falls back to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that wraps a remote binder. Every call is a synchronous
         * transaction (flags 0), so it blocks until the service replies.
         */
        private static class Proxy implements UDeviceManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; returns the same token that every request carries.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public DeviceInfo getDeviceInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DeviceInfo _result;
                // The finally block recycles both parcels even when transact or readException
                // throws.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    // Rethrows an exception reported by the service before any result bytes are
                    // read; this must come first to match the Stub's writeNoException.
                    _reply.readException();
                    // For example, a reply flag of 0 yields null without touching CREATOR, while 1
                    // means a DeviceInfo follows.
                    if ((0 != _reply.readInt())) {
                        _result = DeviceInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void reboot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_reboot, _data, _reply, 0);
                    // reboot returns nothing, but the reply is still read so that a service-side
                    // exception reaches the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean updateSystemDatetime(String pattern) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pattern);
                    mRemote.transact(TRANSACTION_updateSystemDatetime, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true; the Stub writes only 1 or 0.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle getSystemModulesVersion(List<String> moduleName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a string list so the Stub can rebuild it with createStringArrayList.
                    _data.writeStringList(moduleName);
                    mRemote.transact(TRANSACTION_getSystemModulesVersion, _data, _reply, 0);
                    _reply.readException();
                    // Uses the same presence flag as getDeviceInfo; the Bundle is parsed only when
                    // the flag is nonzero.
                    if ((0 != _reply.readInt())) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<KAPId> getAppKapIdList() throws RemoteException {
                List<KAPId> _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppKapIdList, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds each element with KAPId.CREATOR, and returns null when the service
                    // sent a null list.
                    _result = _reply.createTypedArrayList(KAPId.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
