/*
 * Static entry points for terminal device control, each forwarding its request over Binder to a
 * system service. Most calls look up "DeviceManagerService" again through getPDMBinder. The
 * key-event calls look up "PaxMiscService" once and keep it in a static field, and mapKeyEvent
 * works only after enableKeyEvent has succeeded in the same process. The throwing wrappers turn a
 * missing service or RemoteException into SERVICE_NOT_AVAILABLE and a NoSuchMethodError into
 * NO_SUPPORT_ERROR, while the enable/disable methods at the top return false instead. Backup and
 * restore stage one zip per package under /Share and combine or split them with ZipUtil.
 */
package com.pax.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IPaxMiscService;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.paxdroid.os.IPaxDeviceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pax.util.OsPaxApi;
import pax.util.ZipUtil;

/**
 * This class is used to extend android function, such as enabling or disabling
 * keys etc.
 * <p/>
 */
public class MiscSettings {
	private static final String TAG="MiscSettings";
	/**
	 * Intent action of the service that switchTouchMode starts; no package or component is set
	 * next to it.
	 */
	private static final String TPSERVICE_ACTION = "com.pax.signature.TPService.ACTION";
	/**
	 * PaxMiscService proxy, filled lazily by the first key-event call that finds the service and
	 * then reused for the rest of the process; nothing here resets it to null, not even a
	 * RemoteException.
	 */
	private static IPaxMiscService miscService = null;
	/**
	 * Local record of whether enableKeyEvent last succeeded in this process; mapKeyEvent refuses
	 * to reach the service while it is false, so the service's own state is never consulted.
	 */
	private static boolean keyEventEnable = false;
	/**
	 * Private constructor: every member is static, so the class is never instantiated.
	 */
	private MiscSettings() {
	}

	/**
	 * Enable to share network.
	 * @return true for success; false for failure
	 */
	public static boolean enableShareNetwork() {
		// Starts false so that a missing DeviceManagerService, a RemoteException and a
		// NoSuchMethodError all report failure instead of throwing; true only means
		// setShareNetworkEnabled returned normally.
		boolean ret = false;
		IPaxDeviceManager b = getPDMBinder();
		if (b != null) {
			try {
				b.setShareNetworkEnabled(true);
				ret = true;
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch(NoSuchMethodError e) {
            	e.printStackTrace();
            }
		}
		return ret;
	}

	/**
	 * Disable to share network.
	 * @return true for success; false for failure
	 */
	public static boolean disableShareNetwork() {
		// Same outcome rules as enableShareNetwork, with the flag set to false; every failure path
		// yields false.
		boolean ret = false;
		IPaxDeviceManager b = getPDMBinder();
		if (b != null) {
			try {
				b.setShareNetworkEnabled(false);
				ret = true;
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch(NoSuchMethodError e) {
            	e.printStackTrace();
            }
		}
		return ret;
	}

    /**
     * Enable mobile data.
     * @return true for success; false for failure
     */
    public static boolean enableMobileData() {
        // Success means only that setMobileDataEnabled(true) returned without an exception;
        // nothing here reads the data state back afterwards.
        boolean ret = false;
        IPaxDeviceManager b = getPDMBinder();
        if (b != null) {
            try {
                b.setMobileDataEnabled(true);
                ret = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }  catch(NoSuchMethodError e) {
            	e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Disable mobile data.
     * @return true for success; false for failure
     */
    public static boolean disableMobileData() {
        // Same failure handling as enableMobileData: any missing service or error gives false
        // rather than an exception.
        boolean ret = false;
        IPaxDeviceManager b = getPDMBinder();
        if (b != null) {
            try {
                b.setMobileDataEnabled(false);
                ret = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }  catch(NoSuchMethodError e) {
            	e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Enable to listen key event
     * @return true for success; false for failure
     */
    public static boolean enableKeyEvent() {
        boolean ret = false;
        // Lazy lookup shared with disableKeyEvent and mapKeyEvent; while PaxMiscService is not
        // registered, the field stays null and the next call looks it up again.
        if (miscService == null) {
            miscService = IPaxMiscService.Stub.asInterface(ServiceManager.getService("PaxMiscService"));
            if (miscService == null) {
                return ret;
            }
        }

        try {
            miscService.enableKeyEvent();
            // Set only after the remote call returns, so a RemoteException leaves the flag as it
            // was and mapKeyEvent stays gated if it was off.
            keyEventEnable = true;
            ret = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Disable to listen key event
     * @return true for success; false for failure
     */
    public static boolean disableKeyEvent() {
        boolean ret = false;
        if (miscService == null) {
            miscService = IPaxMiscService.Stub.asInterface(ServiceManager.getService("PaxMiscService"));
            if (miscService == null) {
                return ret;
            }
        }

        try {
            miscService.disableKeyEvent();
            // Clearing the flag makes every later mapKeyEvent return false without contacting the
            // service until enableKeyEvent succeeds again.
            keyEventEnable = false;
            ret = true;
        } catch (RemoteException e) {
            // ret stays false
        }
        return ret;
    }

    /**
     * Map key event
     * @return true for success; false for failure
     */
    public static boolean mapKeyEvent(int spKeyCode, int apKeyCode) {
        boolean ret = false;
        if (miscService == null) {
            miscService = IPaxMiscService.Stub.asInterface(ServiceManager.getService("PaxMiscService"));
            if (miscService == null) {
                return ret;
            }
        }
        // Checked after the lookup, so the cached proxy can be filled even when this call then
        // returns false.
        if (!keyEventEnable) {
            return ret;
        }
        // only these SP key codes may be mapped
        switch (spKeyCode) {
            // Any spKeyCode outside this list goes to default and returns false with no remote
            // call; apKeyCode is passed on without any range check.
            case 27:
            case 8:
            case 13:
            case 7:
            case 21:
                try {
                    // The result is the service's own boolean; a RemoteException leaves ret false.
                    ret = miscService.mapKeyEvent(spKeyCode, apKeyCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Modes accepted by switchTouchMode; any other value makes it return before an Intent is sent.
     */
    public static final int PEN_TOUCH = 1;
    public static final int FINGER_TOUCH = 2;
    /**
     * 划线模式切换：笔触或手指
     * @param ctx
     * @param touchMode
     */
    public static void switchTouchMode(final Context ctx, final int touchMode) {
        // Each mode becomes an "action" extra. Example: switchTouchMode(ctx, FINGER_TOUCH) starts
        // the service with action "enable", PEN_TOUCH sends "disable", and switchTouchMode(ctx, 3)
        // returns at the default branch.
        Intent i = new Intent();
        switch(touchMode) {
            case PEN_TOUCH:
                i.putExtra("action", "disable");
                break;
            case FINGER_TOUCH:
                i.putExtra("action", "enable");
                break;
            default:
                return;
        }
        i.setAction(TPSERVICE_ACTION);
        ctx.startService(i);
        try {
            // startService returns before the service runs, so this blocks the calling thread for
            // 300 ms after the request; nothing here confirms that the switch took effect.
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Looks the service up on every call instead of caching it, so a newly registered
     * DeviceManagerService is seen at once; null means it is not registered, and each caller maps
     * that to false, true or SERVICE_NOT_AVAILABLE.
     */
    private static IPaxDeviceManager getPDMBinder() {
		IBinder obj = ServiceManager.getService("DeviceManagerService");
		return (obj == null) ? null : IPaxDeviceManager.Stub.asInterface(obj);
	}

	/**
	 * Pattern for the throwing wrappers below: null binder or RemoteException becomes
	 * SERVICE_NOT_AVAILABLE, NoSuchMethodError becomes NO_SUPPORT_ERROR, and the service's value
	 * comes back unchanged, including null.
	 */
	public static String getDeviceTSN() throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    return b.getDeviceTSN();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * The string is returned exactly as the service formats it; no parsing happens here.
	 */
	public static String getFormattedCustomVersion() throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    return b.getFormattedCustomVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * No return value: success is known only because no MiscException was thrown.
	 */
	public static void resetStatusBar() throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.resetStatusBar();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        } 
	}

	/**
	 * The flag is forwarded as given; this class keeps no copy, so isStatusBarInvisible asks the
	 * service again.
	 */
	public static void setStatusBarInvisible(boolean invisible) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setStatusBarInvisible(invisible);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isStatusBarInvisible() throws MiscException {
		// Starts at true, so a missing service or a RemoteException reports the bar as invisible.
		// A missing method raises 0x64.
		boolean invisible = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return invisible;
		}

		try {
			invisible = b.isStatusBarInvisible();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
		}
		return invisible;
	}

	/**
	 * Setter side of isNavigationBarInvisible; unlike that getter, a missing service throws here.
	 */
	public static void setNavigationBarInvisible(boolean invisible) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setNavigationBarInvisible(invisible);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isNavigationBarInvisible() throws MiscException {
		// A missing service and a RemoteException both return the initial true; only a
		// NoSuchMethodError raises MiscException.
		boolean invisible = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return invisible;
		}

		try {
			invisible = b.isNavigationBarInvisible();
		} catch (RemoteException e) {
			e.printStackTrace();
        } catch(NoSuchMethodError e) {
            e.printStackTrace();
            throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
        return invisible;
	}

	/**
	 * Forwards the flag unchanged; the standard wrapper errors apply.
	 */
	public static void setStatusBarDisable(boolean disable) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setStatusBarDisable(disable);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isStatusBarDisabled() throws MiscException {
		// Same fallback as the other is* getters: true when the service is missing or the call
		// fails remotely, so a caller can't tell a disabled bar from an unreachable service.
		boolean disable = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return disable;
		}

		try {
			disable = b.isStatusBarDisabled();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch(NoSuchMethodError e) {
            e.printStackTrace();
            throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
		return disable;
	}

	/**
	 * Throws on a missing service, while isNavigationBarDisabled returns true in that case.
	 */
	public static void setNavigationBarDisable(boolean disable) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setNavigationBarDisable(disable);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isNavigationBarDisabled() throws MiscException {
		// Defaults to true; only a NoSuchMethodError escapes as MiscException.
		boolean disable = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return disable;
		}

		try {
			disable = b.isNavigationBarDisabled();
		} catch (RemoteException e) {
			e.printStackTrace();
        } catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
		return disable;
	}

	/**
	 * Forwards the flag unchanged; the standard wrapper errors apply.
	 */
	public static void setBackKeyDisable(boolean disable) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setBackKeyDisable(disable);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isBackKeyDisabled() throws MiscException {
		// A true result may mean the key is disabled or that the service could not be asked.
		boolean disable = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return disable;
		}

		try {
			disable = b.isBackKeyDisabled();
		} catch (RemoteException e) {
			e.printStackTrace();
        } catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
		return disable;
	}

	/**
	 * Forwards the flag unchanged; the standard wrapper errors apply.
	 */
	public static void setRecentKeyDisable(boolean disable) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setRecentKeyDisable(disable);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isRecentKeyDisabled() throws MiscException {
		// Same true-on-failure fallback as isBackKeyDisabled.
		boolean disable = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return disable;
		}

		try {
			disable = b.isRecentKeyDisabled();
		} catch (RemoteException e) {
			e.printStackTrace();
        } catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
		return disable;
	}

	/**
	 * Forwards the flag unchanged; the standard wrapper errors apply.
	 */
	public static void setHomeKeyDisable(boolean disable) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setHomeKeyDisable(disable);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isHomeKeyDisabled() throws MiscException {
		// Defaults to true for a missing service or a RemoteException; a NoSuchMethodError throws
		// NO_SUPPORT_ERROR.
		boolean disable = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return disable;
		}

		try {
			disable = b.isHomeKeyDisabled();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
		return disable;
	}

	/**
	 * Forwards the flag unchanged; the standard wrapper errors apply.
	 */
	public static void setPowerKeyDisable(boolean disable) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setPowerKeyDisable(disable);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isPowerKeyDisabled() throws MiscException {
		// Same fallback as the other key getters: the initial true survives any failure except a
		// NoSuchMethodError.
		boolean disable = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return disable;
		}

		try {
			disable = b.isPowerKeyDisabled();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
		return disable;
	}

	/**
	 * Forwards the flag unchanged; the standard wrapper errors apply.
	 */
	public static void setEnterDefaultLauncherUnconditional(boolean unconditional) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.setEnterDefaultLauncherUnconditional(unconditional);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	public static boolean isEnterDefaultLauncherUnconditional() throws MiscException {
		// Starts at true like the key getters, so failure reads as unconditional.
		boolean unconditional = true;
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			return unconditional;
		}

		try {
			unconditional = b.isEnterDefaultLauncherUnconditional();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
		return unconditional;
	}

	/**
	 * Returns the service's string unchanged; any failure throws instead of returning a default.
	 */
	public static String getDefaultLauncherPackageName() throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    return b.getDefaultLauncherPackageName();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Same error mapping as getDefaultLauncherPackageName; the two are separate remote calls with
	 * no shared snapshot.
	 */
	public static String getDefaultLauncherActivityName() throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    return b.getDefaultLauncherActivityName();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Any failure to reach the service throws; a normal return only means the request was
	 * accepted.
	 */
	public static void reboot() throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    b.reboot();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Both byte arrays go to the service as they are, and its int result is returned without
	 * interpretation.
	 */
	public static int checkPermission(byte[] className, byte[] permission) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    return b.checkPermission(className, permission);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * This three-argument form calls forceCMWapConnection and returns its int unchanged; the
	 * five-argument overload goes through changeApn instead.
	 */
	public static int switchAPN(String apn, String user, String password) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    return b.forceCMWapConnection(apn, user, password);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * New API for change APN for assigned APN
	 * @param apn_name
	 * @param apn
	 * @param user
	 * @param password
	 * @param authType NONE = 0; PAP = 1;CHAP = 2;PAP or CHAP = 3
	 * @return
	 * @throws MiscException
	 */
	public static int switchAPN(String apn_name, String apn, String user, String password, int authType) throws MiscException {
		// authType is passed through unchecked, so values outside the documented 0 to 3 reach the
		// service as they are.
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			return b.changeApn(apn_name, apn, user, password, authType);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Title text is forwarded unchanged, null included; the standard wrapper errors apply.
	 */
	public static void setPedTitle(String title) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    b.setPedTitle(title);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * amount stays a String and is not parsed or formatted here.
	 */
	public static void setPedAmount(String amount) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    b.setPedAmount(amount);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Set Wi-Fi goes to sleep policy
	 * @param policy  WIFI_SLEEP_POLICY_NEVER = 2;
     *                WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED = 1;
     *                WIFI_SLEEP_POLICY_DEFAULT = 0
	 * @throws MiscException
	 */
	public static void setWifiSleepPolicy(int policy) throws MiscException {
		// policy is not range-checked here; the documented values 0, 1 and 2 are left to the
		// service to enforce.
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    b.setWifiSleepPolicy(policy);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Forwards the flag unchanged; the standard wrapper errors apply.
	 */
	public static void setSettingsNeedPassword(boolean need) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    b.setSettingsNeedPassword(need);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Same error mapping as reboot; a normal return only means the request was accepted.
	 */
	public static void shutdown() throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    b.shutdown();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Registers through DeviceManagerService, not through ServiceManager directly; name and binder
	 * are passed unchecked.
	 */
	public static void addService(String name, IBinder service) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    b.addService(name, service);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Returns the service's IBinder unchanged; a null result is not turned into an exception.
	 */
	public static IBinder getService(String name) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			return b.getService(name);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Same lookup path as getService but through the service's checkService call; a null result is
	 * returned as is.
	 */
	public static IBinder checkService(String name) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			return b.checkService(name);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Returns the array from the service's listServices call unchanged.
	 */
	public static String[] listServices(String name) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			return b.listServices();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

	/**
	 * Forwards the flag unchanged; the standard wrapper errors apply.
	 */
	public static void setDisplayPedBody(boolean display) throws MiscException {
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
		    b.setDisplayPedBody(display);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}


	/**
	 * 备份指定包名应用程序数据
	 * @param packageName
	 * @param backupFilePath
	 * @return
	 * @throws MiscException
	 */
    public static int backup(List<String> packageName, String backupFilePath) throws MiscException {
        // Arguments are checked before any file or service work: null or empty list, or empty
        // path, gives ERR_INVALID_ARGUMENT.
        if (packageName == null || packageName.isEmpty() || TextUtils.isEmpty(backupFilePath))
            throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);

        //path校验和准备
        if (backupFilePath.lastIndexOf("/") < 0)
            throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);
        // Example: "/sdcard/bk/all.zip" gives dirPath "/sdcard/bk", while "/all.zip" gives an
        // empty dirPath; a path with no slash at all was rejected just above.
        String dirPath = backupFilePath.substring(0, backupFilePath.lastIndexOf("/"));
        File tmpFile = new File(dirPath);
        // The topmost folder that mkdirs makes (or the archive's folder when it exists already).
        File topFile = tmpFile;
        // Climbs while the parent is missing. Example: with /sdcard present and /sdcard/bk/day
        // absent, topFile ends at /sdcard/bk, which is the highest folder mkdirs will create.
        while (topFile.getParentFile() != null && !topFile.getParentFile().exists())
            topFile = topFile.getParentFile();
        if (!tmpFile.exists())
            tmpFile.mkdirs();
        // The binder is checked only after mkdirs, so the folders can exist even when this call
        // then throws SERVICE_NOT_AVAILABLE.
        IPaxDeviceManager b = getPDMBinder();
        if (b == null) {
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        }
        int ret = -1;
        List<String> files = new ArrayList<String> ();
        try {
            for (String pname : packageName) {
                // Each package is staged under its own name, e.g. "com.a.b" becomes
                // "/Share/com.a.b.zip", so a package listed twice is staged to the same file.
                String backupTmpFile = "/Share/" + pname + ".zip";
                ret = b.packageDataBackup(pname, backupTmpFile);
                if (ret == 0) {
                    files.add(backupTmpFile);
                } else {
                    // The first nonzero service code is returned as is, and the combining zip step
                    // is skipped.
                    return ret;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        } catch(NoSuchMethodError e) {
            e.printStackTrace();
            throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }

        // Staging files are removed only after the combined zip is written; if it can't be
        // written, -1 is returned and they stay in /Share.
        if (!ZipUtil.zipFiles(files, backupFilePath))
            return -1;
        // Reached only when every package returned 0 and the combined archive was written.
        ZipUtil.removeZipFiles(files);

        // The archive's folder and the folders made above it for the backup are opened to mode
        // 0777; folders that were there before are left alone. The archive file itself is not
        // included.
        chmodRecursion(backupFilePath, topFile);

        // 0 means every package was backed up and combined; nonzero service codes and -1 exit
        // earlier.
        return 0;
    }

    /**
     * 递归修改父目录权限，到 top 为止
     * @param path
     * @param top
     */
    private static void chmodRecursion(String path, File top) {
        // Walks up from path, changing each existing directory to 0777 until it reaches top.
        // Example: path "/sdcard/a/b/x.zip" with top "/sdcard/a" changes /sdcard/a/b and then
        // /sdcard/a, and leaves /sdcard alone.
        String newPath = path;
        // The lastIndexOf > 0 test stops at the root: in "/x" the slash is at index 0, so the loop
        // ends; top is compared with File.equals, which matches path text.
        while(newPath.lastIndexOf("/")>0 && !new File(newPath).equals(top)) {
            newPath = newPath.substring(0,newPath.lastIndexOf("/"));
            File tmpFile = new File(newPath);
            // Non-directories and missing paths are skipped, so the first step never changes the
            // archive file.
            if (tmpFile.isDirectory()) {
                OsPaxApi.chmod(newPath, (short) 0777);
            }
        }
    }

    /**
     * 还原指定包名应用程序数据
     * @param restoreFilePath
     * @return
     * @throws MiscException
     */
    public static int restore(String restoreFilePath) throws MiscException {
        // Only an empty path throws; a missing file gives -1 below without contacting the service.
        if (TextUtils.isEmpty(restoreFilePath))
            throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);

        //path校验和准备
        File tmpFile = new File(restoreFilePath);
        if (!tmpFile.exists())
            return -1;

        IPaxDeviceManager b = getPDMBinder();
        if (b == null) {
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        }
        int ret = -1;
        try {
            // The archive is expanded into /Share, and the returned paths drive the loop; a null
            // list skips straight to returning -1.
            List<String> files = ZipUtil.unzip(restoreFilePath, "/Share");
            if (files != null) {
                for (String file : files) {
                    // The package name is the text between the last slash and the last ".zip".
                    // Example: "/Share/com.a.b.zip" gives "com.a.b".
                    String pname = file.substring(file.lastIndexOf("/")+1, file.lastIndexOf(".zip"));
                    ret = b.packageDataRestore(pname, file);
                    if (ret == 0) {
                        continue;
                    } else {
                        // Stops at the first nonzero code and returns it, so later packages are
                        // not restored and the extracted files are not removed.
                        return ret;
                    }
                }
                // Reached only when every restore returned 0; the extracted zips are then deleted.
                ZipUtil.removeZipFiles(files);
            }
            // After a full run this is the last code, 0; an archive yielding null or no entries
            // returns the initial -1.
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }

    }

	/**
	 * 返回到 recovery mode。
	 * @throws MiscException
	 */
	public static void recovery() throws MiscException {
		// Same error mapping as reboot; a normal return only means the request was accepted.
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.recovery();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
	}

    public static void execRootCmd(String cmd) throws MiscException {
        // A command is accepted only if its text is one of these words, or starts with one of them
        // followed by a space. Any match is enough.
        String[] rootcmds = {"ifconfig", "iptables", "ip6tables", "ping", "ping6", "route", "netcfg", "ip"};
        // Fetched before validation but null-checked only afterwards, so a bad command throws
        // ERR_INVALID_ARGUMENT even when the service is absent.
        IPaxDeviceManager b = getPDMBinder();
        // Null, empty or any text containing ';' is rejected first.
        if (cmd == null || cmd.length() <= 0 || cmd.indexOf(";") >= 0)
            throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);

        // reject other shell metacharacters that would chain or substitute commands
        if (cmd.indexOf("&") >= 0 || cmd.indexOf("|") >= 0 || cmd.indexOf("`") >= 0
                || cmd.indexOf("$") >= 0 || cmd.indexOf("\n") >= 0 || cmd.indexOf("\r") >= 0
                || cmd.indexOf(">") >= 0 || cmd.indexOf("<") >= 0)
            throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);

        String cmdStart = "";
        for (int i = 0; i < rootcmds.length; i++) {
            // Examples: "ip addr" and "ip" match "ip"; "ipconfig" and "ip6tables-save" match
            // nothing; "ping6 -c 1 host" matches only "ping6".
            if (cmd.equals(rootcmds[i]) || cmd.startsWith(rootcmds[i] + " ")) {
                cmdStart = rootcmds[i];
            }
        }

        // An empty cmdStart means no allowed word matched, so the command is refused.
        if (cmdStart.length() <= 0) {
            throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);
        }

        if (b == null) {
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        }

        try {
            // The full original text, arguments included, goes to the service; only its first word
            // and the character bans were checked.
            b.execShellCmd(cmd);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        } catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
    }

    /**
     * 设置屏蔽音量键
     * @param disable true: 屏蔽，false: 不屏蔽
     * @throws MiscException
     */
    public static void setVolumeKeyDisable(boolean disable) throws MiscException {
        // Forwards the flag unchanged; the standard wrapper errors apply.
        IPaxDeviceManager b = getPDMBinder();
        if (b == null) {
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        }

        try {
            b.setVolumeKeyDisable(disable);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        } catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
    }

    /**
     * 获得是否屏蔽音量键
     * @return true: 屏蔽，false: 不屏蔽
     * @throws MiscException
     */
    public static boolean isVolumeKeyDisable() throws MiscException {
        // Unlike the other is* getters, a missing service throws SERVICE_NOT_AVAILABLE here; a
        // RemoteException still returns the initial true.
        boolean disable = true;
        IPaxDeviceManager b = getPDMBinder();
        if (b == null) {
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        }

        try {
            disable = b.isVolumeKeyDisable();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
        return disable;
    }

    /**
     * Returns true unless a RemoteException or IOException occurs; a missing service or missing
     * method throws instead of returning false.
     */
    public static boolean setKeyboardLayoutLandscape(boolean isLandscape) throws MiscException {
        boolean suc = true;
        IPaxDeviceManager b = getPDMBinder();
        if (b == null) {
            throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
        }

        try {
            // Layout bytes for the requested orientation come from the service before anything
            // local changes, so a remote failure leaves the local state untouched.
            byte[] layoutData = b.getBoradLayoutInfo(isLandscape);
            // Orientation is set before the layout bytes are written; an IOException from the
            // second call returns false with the orientation already changed.
            OsPaxApi.setKeyboardLayoutLandscape(isLandscape);
            OsPaxApi.setKeyboardLayoutInfo(layoutData);
        } catch (RemoteException e) {
            e.printStackTrace();
            suc = false;
        } catch (IOException e) {
            e.printStackTrace();
            suc = false;
        } catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
        return suc;
    }

	/**
	 * 获得指定的日志文件
	 * @param filePath 日志文件绝对路径+文件名
	 * @param startDate 日志起始时间 格式为yyyy-MM-dd
	 * @param endDate 日志结束时间 格式为yyyy-MM-dd
	 * @return
	 * @throws MiscException
	 */
	public static int getAppLogs(String filePath, String startDate,
								 String endDate) throws MiscException {
		// Any empty argument throws ERR_INVALID_ARGUMENT before the file system is touched.
		if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(startDate) ||
				TextUtils.isEmpty(endDate)
				) {
			throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);
		} else {
			// The file is created before the dates are checked, so a call rejected for its dates
			// can still leave an empty file behind.
			File f = new File(filePath);
			if(!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					throw new MiscException("File Can't be Create");
				}
			} else {
				// An existing file must be writable; the message-string form of MiscException is
				// used for both file errors.
				if(!f.canWrite()) {
					throw new MiscException("File Can't be Write");
				}
			}
		}

		// Year 1900 to 2099, month 1 to 12 and day 1 to 31, each with an optional leading zero.
		// Example: "2024-3-05" matches, "2024-13-01" fails, and "2024-02-31" passes because days
		// are not checked against the month.
		String regex =
				"((19|20)[0-9]{2})-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01])";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(startDate);
		if (!matcher.matches()) {
			throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);
		}
		if (!pattern.matcher(endDate).matches()) {
			throw new MiscException(MiscException.ERR_INVALID_ARGUMENT);
		}


		try {
			// Collection runs through OsPaxApi directly rather than DeviceManagerService, so only
			// a NoSuchMethodError is mapped here.
			return OsPaxApi.getAppLogs(filePath, startDate, endDate);
		}  catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
		}
	}

	/**
	 * Go to sleep.
	 * @throws MiscException
	 */
	public static void goToSleep() throws MiscException {
		// Same error mapping as reboot; a normal return only means the request was accepted.
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}

		try {
			b.goToSleep();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
			e.printStackTrace();
			throw new MiscException(MiscException.NO_SUPPORT_ERROR);
		}
	}

	/**
	 * 获得SP版本信息
	 * @return SP版本信息
	 * @throws MiscException
	 */
	public static Map<String,String> getSPInfo() throws MiscException {
		// A null Bundle from the service leaves this map empty rather than throwing.
		Map<String, String> map = new HashMap<String, String>();
		IPaxDeviceManager b = getPDMBinder();
		if (b == null) {
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		}
		try {
			Bundle data = b.getSpInfo();
		 	if (data != null) {
		 		// The "spinfo" entry is read as a list of maps, each holding an "itemTitle" and an
		 		// "itemContent".
		 		List<Map<String, Object>> spVerInfo = (List<Map<String, Object>>) data.getSerializable("spinfo"); 
		 		for (int i=0;i<spVerInfo.size();i++) {
		 			// Each title becomes a key with its content as the value; when two entries
		 			// share a title, the later one overwrites the earlier.
		 			map.put((String)spVerInfo.get(i).get("itemTitle"), (String)spVerInfo.get(i).get("itemContent"));
		 		}	
	        }	        
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new MiscException(MiscException.SERVICE_NOT_AVAILABLE);
		} catch(NoSuchMethodError e) {
        	e.printStackTrace();
        	throw new MiscException(MiscException.NO_SUPPORT_ERROR);
        }
		return map;
	}
}
