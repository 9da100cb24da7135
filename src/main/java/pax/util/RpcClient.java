/*
 * Keeps one shared RPC connection object, created on first request. The constructor opens the
 * native link and turns each failure code into a PosSideException. Managers report when they start
 * and stop being used through synManagersStatus, which writes a shared static flag array. When
 * every flag is false, gcManager becomes true, and finalize then closes the link and clears the
 * singleton so that a later getInstance opens a new one.
 */
package pax.util;

import android.util.Log;

import com.pax.api.BaseSystemManager;
import com.pax.api.ComputingManager;
import com.pax.api.FileOperateManager;
import com.pax.api.IccManager;
import com.pax.api.MagManager;
import com.pax.api.PedManager;
import com.pax.api.PiccManager;
import com.pax.api.PortManager;
import com.pax.api.PosSideException;
import com.pax.api.PrintManager;

public class RpcClient {
    private static final String TAG = "RpcClient";

    enum Managers {
        baseSystem,
        computing,
        fileOperate,
        icc,
        keyboard,
        magic,
        modem,
        ped,
        picc,
        port,
        scanner,
        printer

    }

    private static RpcClient uniqueInstance = null;
    private static boolean gcManager = false;
    /**
     * Holds one flag per Managers constant, indexed by ordinal. The keyboard, modem and scanner
     * slots are never written, so they stay false.
     */
    private static boolean[] managers = new boolean[Managers.values().length];
    private boolean isRpcOpenned = false;

    /**
     * As an int this constant is negative; it is compared directly with the code returned by
     * OsPaxApi.open_rpc.
     */
    private static final int ERROR_DATA_INITED = 0x80001000;
    private static final int ERROR_DATA_CONNECT = 0x80010000;
    public final Object mLock = new Object();

    private RpcClient() throws PosSideException {
        open_rpc();
    }

    /**
     * Synchronized so that concurrent first calls build at most one instance. If the constructor
     * throws, uniqueInstance stays null and the next call tries again.
     */
    public synchronized static RpcClient getInstance() throws PosSideException {
        if (uniqueInstance == null) {
            uniqueInstance = new RpcClient();
        }
        return uniqueInstance;
    }

    private boolean open_rpc() throws PosSideException {
        System.out.println("RpcClient open rpc");
        // A result of 0 means success. Any other code throws, and unrecognized nonzero codes use
        // the same message as ERROR_DATA_CONNECT.
        int ret = OsPaxApi.open_rpc();
        if (ret == 0) {
            System.out.println("RpcClient open rpc success!");
            isRpcOpenned = true;
            return isRpcOpenned;
        } else if (ret == ERROR_DATA_INITED) {
            isRpcOpenned = false;
            Log.e(TAG, "open rpc failure:ERROR_DATA_INITED," + ret);
            throw new PosSideException("ERROR_DATA_INITED"); //已初始化，PosSide未退出
        } else if (ret == ERROR_DATA_CONNECT) {
            isRpcOpenned = false;
            Log.e(TAG, "open rpc failure:ERROR_DATA_CONNECT," + ret);
            throw new PosSideException("ERROR_DATA_CONNECT");//连接失败，PosSide不存在
        } else {
            isRpcOpenned = false;
            Log.e(TAG, "open rpc failure:other," + ret);
            throw new PosSideException("ERROR_DATA_CONNECT");//连接失败，PosSide不存在
        }

    }

    private boolean isRpcOpenned() {
        return isRpcOpenned;
    }

    private void closeRPC() {
        // The flag makes closing idempotent: a second call does nothing and does not call
        // close_rpc again.
        if (isRpcOpenned) {
            System.out.println("RpcClient close rpc");
            isRpcOpenned = false;
            OsPaxApi.close_rpc();
        }
    }

    public static void synManagersStatus(Object managerObj, boolean isUsing) {
        // An object of an unlisted type leaves the array unchanged, but gcManager is still
        // recomputed below.
        if (managerObj instanceof BaseSystemManager)
            managers[Managers.baseSystem.ordinal()] = isUsing;
        else if (managerObj instanceof ComputingManager)
            managers[Managers.computing.ordinal()] = isUsing;
        else if (managerObj instanceof FileOperateManager)
            managers[Managers.fileOperate.ordinal()] = isUsing;
        else if (managerObj instanceof IccManager)
            managers[Managers.icc.ordinal()] = isUsing;
        else if (managerObj instanceof MagManager)
            managers[Managers.magic.ordinal()] = isUsing;
        else if (managerObj instanceof PedManager)
            managers[Managers.ped.ordinal()] = isUsing;
        else if (managerObj instanceof PiccManager)
            managers[Managers.picc.ordinal()] = isUsing;
        else if (managerObj instanceof PortManager)
            managers[Managers.port.ordinal()] = isUsing;
        else if (managerObj instanceof PrintManager)
            managers[Managers.printer.ordinal()] = isUsing;

        // the connection may be released only when no manager is in use
        for (boolean m : managers) {
            // The first true flag sets gcManager to false and stops the loop, so gcManager ends
            // true only when all flags are false. For example, with only picc true, the loop
            // reaches picc and leaves false.
            if (m) {
                gcManager = false;
                break;
            } else {
                gcManager = true;
            }
        }

    }

    @Override
    public void finalize() throws Throwable {
        // Both conditions must hold: all managers idle and the link open. Clearing uniqueInstance
        // lets getInstance construct a fresh connection.
        if (gcManager && isRpcOpenned) {
            closeRPC();
            uniqueInstance = null;
            System.out.println("RpcClient finalize()");
            super.finalize();
        }
    }
}
