/*
 * Wraps the PIN pad's operations behind one manager: initialization, loading and writing keys, MAC
 * and DES computation, PIN and text entry, the outer pad's display, KSN handling and diversified
 * data. Each call builds a fresh Action, runs it with execute(null) and casts getRet() to the
 * method's return type. Every public method first requires MainAction.getAction() to exist with
 * status LOGINED, otherwise it logs and throws SdkException. Every method except initPedModule
 * also requires mInited, which together with mType is set only when initPedModule gets a zero
 * result. Most key, crypto and entry calls are refused while isInputing reports an entry already
 * in progress.
 */
package com.dorsaza.upos.sdk.pinpad;

import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.pinpad.CalMacAction;
import com.dorsaza.upos.sdk.action.pinpad.CalcWKeyCheckValueAction;
import com.dorsaza.upos.sdk.action.pinpad.ClearDisplayAction;
import com.dorsaza.upos.sdk.action.pinpad.DeleteMKeyAction;
import com.dorsaza.upos.sdk.action.pinpad.DesActionEnum;
import com.dorsaza.upos.sdk.action.pinpad.DesByPlainKeyAction;
import com.dorsaza.upos.sdk.action.pinpad.DesByTmsKeyAction;
import com.dorsaza.upos.sdk.action.pinpad.DesEncryptAction;
import com.dorsaza.upos.sdk.action.pinpad.FormatAction;
import com.dorsaza.upos.sdk.action.pinpad.GetDiversifiedDecryptDataAction;
import com.dorsaza.upos.sdk.action.pinpad.GetDiversifiedEncryptDataAction;
import com.dorsaza.upos.sdk.action.pinpad.GetKSNAction;
import com.dorsaza.upos.sdk.action.pinpad.GetOnlinePinInnerAction;
import com.dorsaza.upos.sdk.action.pinpad.GetOnlinePinOutterAction;
import com.dorsaza.upos.sdk.action.pinpad.GetRandomAction;
import com.dorsaza.upos.sdk.action.pinpad.GetTextAction;
import com.dorsaza.upos.sdk.action.pinpad.IncreaseKSNAction;
import com.dorsaza.upos.sdk.action.pinpad.InitPedModuleAction;
import com.dorsaza.upos.sdk.action.pinpad.IsInputingAction;
import com.dorsaza.upos.sdk.action.pinpad.LoadKeyByComAction;
import com.dorsaza.upos.sdk.action.pinpad.PrintLineAction;
import com.dorsaza.upos.sdk.action.pinpad.StopInputAction;
import com.dorsaza.upos.sdk.action.pinpad.WriteMKeyAction;
import com.dorsaza.upos.sdk.action.pinpad.WritePlainDesKeyAction;
import com.dorsaza.upos.sdk.action.pinpad.WriteWkeyAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.uapi.device.pinpad.KsnType;

import java.util.Map;

/**
 * PinPad设备基本操作，初始化，获取PIN，下载密钥，计算MAC，DES算法运算
 */
public class PinPadManager implements SDKInterface {
    /**
     * 日志标签
     */
    private static final String TAG = "PinPadManager";

    /**
     * 是否已经初始化
     */
    private boolean mInited = false;

    /**
     * pinpad类型
     */
    private PinPadTypeEnum mType;

    /**
     * 检测是否正在输入PIN
     */
    private boolean isInputing() throws CallServiceException {
        // A new action is built for each query, so the answer is the input state reported by the
        // service at this moment, never a value cached in this manager.
        Action action = new IsInputingAction();
        action.execute(null);
        // getRet is unboxed into a primitive boolean, so the action must leave a Boolean result; a
        // null result would throw NullPointerException here instead of reading as false.
        boolean res = (Boolean) action.getRet();
        return res;
    }

    /**
     * 初始化pinpad
     */
    public int initPedModule(PinPadTypeEnum type) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            // Reached when there is no main action or it is not LOGINED; the null check that
            // follows keeps the status log from dereferencing a missing action before SdkException
            // is thrown.
            Log.e(TAG, "main action is " + MainAction.getAction() + " in initPedModule");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        // The type is checked after the service state, so with no logged-in service a caller gets
        // SdkException whatever type it passes.
        if (type == null) {
            throw new SdkException();
        }

        Action action = new InitPedModuleAction(type);

        action.execute(null);
        // The action's integer code is both returned to the caller and used as the success test
        // below.
        int res = (Integer) action.getRet();
        // Only a zero result marks the pad as initialized and records its type. Any other code is
        // returned unchanged, and because mInited is never cleared in this class, a failed
        // re-initialization leaves an earlier successful one, and its mType, in place.
        if (res == 0) {
            mInited = true;
            mType = type;
        }
        return res;
    }

    /**
     * Loads a main key over a serial port. The gates run in this order: service LOGINED, mInited
     * set, no entry in progress, portNo not negative. For example portNo 0 passes and -1 throws.
     * type is passed to LoadKeyByComAction as given, and the action's integer code is returned.
     */
    public int loadKeyByCom(int portNo, MainKeyTypeEnum type) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in loadKeyByCom");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        // The input check comes before the argument checks, so every call queries the service
        // through IsInputingAction even when its arguments would be rejected a few lines later.
        if (isInputing()) {
            Log.e(TAG, "could not loadKeyByCom when is inputing");
            throw new SdkException();
        }

        if (portNo < 0) {
            Log.e(TAG, "portNo is " + portNo);
            throw new SdkException();
        }

        Action action = new LoadKeyByComAction(portNo, type);

        action.execute(null);
        // The result must be an Integer from the action; the unboxing cast fails on anything else.
        return (Integer) action.getRet();
    }

    /**
     * Writes a main key at the entity's own key index, with isTmsKey forwarded to WriteMKeyAction.
     * The key array must hold at least getKeyDataLen bytes: a 16-byte array with length 16 passes,
     * the same array with length 24 throws, and an array longer than the declared length is
     * accepted.
     */
    public int writeMKey(MainKeyEntity mke, boolean isTmsKey) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in writeMKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not writeMKey when is inputing");
            throw new SdkException();
        }

        // The || chain short-circuits, so getKeyData is measured only after mke and its array are
        // known to be non-null.
        if (mke == null || (mke.getKeyData() == null) || (mke.getKeyData().length < mke.getKeyDataLen())
                || (mke.getKeyIdx() < 0)) {
            throw new SdkException();
        }

        Action action = new WriteMKeyAction(mke, isTmsKey);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Overload that also passes decIndex to WriteMKeyAction. This form requires decIndex to be
     * zero or more and does not test the entity's own key index, which the two-argument form does
     * test.
     */
    public int writeMKey(MainKeyEntity mke, int decIndex, boolean isTmsKey) throws SdkException,
            CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in writeMKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not writeMKey when is inputing");
            throw new SdkException();
        }

        if (mke == null || (mke.getKeyData() == null) || (mke.getKeyData().length < mke.getKeyDataLen())
                || (decIndex < 0)) {
            throw new SdkException();
        }

        Action action = new WriteMKeyAction(mke, decIndex, isTmsKey);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Deletes the main key at mkIndex and returns the action's Boolean result. It is gated like
     * writeMKey: the service must be logged in, the pad initialized and no entry in progress. An
     * mkIndex of 0 passes and a negative one throws.
     */
    public boolean deleteMKey(int mkIndex) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in writeMKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not writeMKey when is inputing");
            throw new SdkException();
        }

        if (mkIndex < 0) {
            Log.e(TAG, "mkIndex is " + mkIndex + " in deleteMKey");
            throw new SdkException();
        }

        Action action = new DeleteMKeyAction(mkIndex);

        action.execute(null);
        return (Boolean) action.getRet();
    }

    /**
     * Writes a work key under a main key. The entity must carry key data at least getKeyDataLen
     * bytes long and a main key index from getmKeyIdx that is not negative.
     */
    public int writeWkey(WorkKeyEntity wke) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in writeWkey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not writeWkey when is inputing");
            throw new SdkException();
        }

        if (wke == null || (wke.getKeyData() == null) || (wke.getKeyData().length < wke.getKeyDataLen())
                || (wke.getmKeyIdx() < 0)) {
            throw new SdkException();
        }

        Action action = new WriteWkeyAction(wke);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Returns the check value bytes left by CalcWKeyCheckValueAction. Unlike writeWkey it skips
     * the entry-in-progress test and checks only the entity and its main key index, not its key
     * data.
     */
    public byte[] calcWKeyCheckValue(WorkKeyEntity wke) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in calcWKeyCheckValue");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (wke == null || (wke.getmKeyIdx() < 0)) {
            throw new SdkException();
        }

        Action action = new CalcWKeyCheckValueAction(wke);

        action.execute(null);
        return (byte[]) action.getRet();
    }

    /**
     * Computes a MAC with the work key over the data in me. The data reaches CalMacAction inside
     * me, and the method returns only the action's integer code.
     */
    public int calMac(WorkKeyEntity wke, MacEntity me) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in calMac");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not calMac when is inputing");
            throw new SdkException();
        }

        // me's original data must be at least getOrgDataLen bytes long. An 8-byte array with
        // length 8 passes and with length 9 throws.
        if (wke == null || (wke.getmKeyIdx() < 0) || (me == null || me.getOrgData() == null)
                || (me.getOrgData().length < me.getOrgDataLen())) {
            throw new SdkException();
        }

        Action action = new CalMacAction(wke, me);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Writes a plain DES key at dke's index. desEncryptByPlainKey and desDecryptByPlainKey also
     * call it when asked to write the key first, so on that path all of these checks run a second
     * time.
     */
    public int writePlainDesKey(DesKeyEntity dke) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in writePlainDesKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not writePlainDesKey when is inputing");
            throw new SdkException();
        }

        // The index must not be negative and the key array must be at least getKeyLen bytes long.
        if (dke == null || (dke.getIndex() < 0) || dke.getKey() == null || (dke.getKey().length < dke.getKeyLen())) {
            throw new SdkException();
        }

        Action action = new WritePlainDesKeyAction(dke);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Encrypts de's data with a work key. desType must be DES or TDES. Any other EncryptTypeEnum
     * value, or a null type, fails both inequality tests and is rejected before the action is
     * built.
     */
    public int desEncrypt(WorkKeyEntity wke, DesEntity de) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in desEncryptByPlainKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not desEncryptByPlainKey when is inputing");
            throw new SdkException();
        }

        if (wke == null || (wke.getmKeyIdx() < 0) || de == null || (de.getOrgData() == null)
                || (de.getOrgData().length < de.getOrgDataLen())
                || (de.getDesType() != EncryptTypeEnum.DES && de.getDesType() != EncryptTypeEnum.TDES)) {
            throw new SdkException();
        }

        Action action = new DesEncryptAction(wke, de);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Encrypts with a plain key held at dke's index through DesByPlainKeyAction in ENC mode. This
     * method checks only dke's index; the key bytes are checked only when needWriteKey sends them
     * through writePlainDesKey.
     */
    public int desEncryptByPlainKey(DesKeyEntity dke, DesEntity de, boolean needWriteKey) throws SdkException,
            CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in desEncryptByPlainKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not desEncryptByPlainKey when is inputing");
            throw new SdkException();
        }

        // de is tested before dke, and each getter runs only after its object is known to be
        // non-null. Both the data length and the DES or TDES rule match the work-key path.
        if (de == null || (dke == null || (dke.getIndex() < 0)) || (de.getOrgData() == null)
                || (de.getOrgData().length < de.getOrgDataLen())
                || (de.getDesType() != EncryptTypeEnum.DES && de.getDesType() != EncryptTypeEnum.TDES)) {
            throw new SdkException();
        }

        // The key has to be stored before DesByPlainKeyAction runs. A non-zero code from
        // writePlainDesKey is returned at once, so no encryption runs after a failed write. That
        // call repeats the service, init and input checks, which adds one more isInputing query.
        if (needWriteKey) {
            int err = writePlainDesKey(dke);
            if (err != 0) {
                return err;
            }
        }

        Action action = new DesByPlainKeyAction(dke, de, DesActionEnum.ENC);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Decryption twin of desEncryptByPlainKey. It uses the same validation and the same optional
     * key write first, but builds DesByPlainKeyAction with DesActionEnum.DEC.
     */
    public int desDecryptByPlainKey(DesKeyEntity dke, DesEntity de, boolean needWriteKey) throws SdkException,
            CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in desDecryptByPlainKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not desDecryptByPlainKey when is inputing");
            throw new SdkException();
        }

        if (de == null || (dke == null || (dke.getIndex() < 0)) || (de.getOrgData() == null)
                || (de.getOrgData().length < de.getOrgDataLen())
                || (de.getDesType() != EncryptTypeEnum.DES && de.getDesType() != EncryptTypeEnum.TDES)) {
            throw new SdkException();
        }

        // As in the encrypt path, a failed key write returns its code and skips decryption.
        if (needWriteKey) {
            int err = writePlainDesKey(dke);
            if (err != 0) {
                return err;
            }
        }

        Action action = new DesByPlainKeyAction(dke, de, DesActionEnum.DEC);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Encrypts with a main key chosen by tmke's key index, through DesByTmsKeyAction in ENC mode.
     * The checks mirror the plain-key path, but there is no key-writing step, so the key is
     * expected to be already present at that index.
     */
    public int desEncryptByTmsKey(MainKeyEntity tmke, DesEntity de) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in desEncryptByTmsKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not desEncryptByTmsKey when is inputing");
            throw new SdkException();
        }

        if (de == null || (tmke == null || (tmke.getKeyIdx() < 0)) || (de.getOrgData() == null)
                || (de.getOrgData().length < de.getOrgDataLen())
                || (de.getDesType() != EncryptTypeEnum.DES && de.getDesType() != EncryptTypeEnum.TDES)) {
            throw new SdkException();
        }

        Action action = new DesByTmsKeyAction(tmke, de, DesActionEnum.ENC);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Decryption counterpart of desEncryptByTmsKey, with the same checks and DesActionEnum.DEC.
     */
    public int desDecryptByTmsKey(MainKeyEntity tmke, DesEntity de) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in desDecryptByTmsKey");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not desDecryptByTmsKey when is inputing");
            throw new SdkException();
        }

        if (de == null || (tmke == null || (tmke.getKeyIdx() < 0)) || (de.getOrgData() == null)
                || (de.getOrgData().length < de.getOrgDataLen())
                || (de.getDesType() != EncryptTypeEnum.DES && de.getDesType() != EncryptTypeEnum.TDES)) {
            throw new SdkException();
        }

        Action action = new DesByTmsKeyAction(tmke, de, DesActionEnum.DEC);

        action.execute(null);
        return (Integer) action.getRet();
    }

    /**
     * Starts online PIN entry and returns nothing. Results reach the caller through listener,
     * which is wrapped in an OnInputPinListenerWrapper before being handed to the action. pe must
     * carry PAN data and wke a main key index that is not negative.
     */
    public void getPin(WorkKeyEntity wke, PinEntity pe, final OnInputPinListener listener) throws SdkException,
            CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in getPin");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not getPin when is inputing");
            throw new SdkException();
        }

        // The listener is checked before the key and PIN entities, so a null listener throws even
        // when the other arguments are valid.
        if (listener == null) {
            throw new SdkException();
        }

        if (wke == null || (wke.getmKeyIdx() < 0) || pe == null || pe.getPanData() == null) {
            throw new SdkException();
        }

        OnInputPinListenerWrapper proxyListener = new OnInputPinListenerWrapper(listener);

        Action action;

        // mType comes from initPedModule. Only INNER selects the inner action; every other type,
        // OUTER included, goes to GetOnlinePinOutterAction.
        if (mType == PinPadTypeEnum.INNER) {
            action = new GetOnlinePinInnerAction(wke, pe, proxyListener);
        } else {
            action = new GetOnlinePinOutterAction(wke, pe, proxyListener);
        }

        action.execute(null);
    }

    /**
     * Starts text entry in the given mode, reporting through the same wrapped listener type as
     * getPin. mode is passed on as given, and unlike getPin this does not branch on mType.
     */
    public void getText(final OnInputPinListener listener, InputModeEnum mode) throws SdkException,
            CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in getText");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        if (isInputing()) {
            Log.e(TAG, "could not getText when is inputing");
            throw new SdkException();
        }

        if (listener == null) {
            throw new SdkException();
        }

        OnInputPinListenerWrapper proxyListener = new OnInputPinListenerWrapper(listener);
        Action action = new GetTextAction(proxyListener, mode);

        action.execute(null);
    }

    /**
     * Formats the pad and returns the action's Boolean result. It needs only a logged-in service
     * and an initialized pad; no entry-in-progress check is made.
     */
    public boolean format() throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in getText");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        Action action = new FormatAction();

        action.execute(null);
        return (Boolean) action.getRet();
    }

    /**
     * Returns the random bytes produced by GetRandomAction, after the service and init checks
     * only.
     */
    public byte[] getRandom() throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in getText");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        Action action = new GetRandomAction();

        action.execute(null);
        return (byte[]) action.getRet();
    }

    /**
     * Shows text on one line of the external pad's display. It is allowed only when the pad is
     * initialized and mType is OUTER, so an INNER pad always gets SdkException. text and lineNo
     * are passed to PrintLineAction as given.
     */
    public void ppDispText(String text, int lineNo) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in printLine");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited || mType != PinPadTypeEnum.OUTER) {
            Log.e(TAG, "pinpad is not inited or is not a outter pinpad");
            throw new SdkException();
        }

        Action action = new PrintLineAction(text, lineNo);

        action.execute(null);
    }

    /**
     * Clears a line of the external pad's display, under the same OUTER-only rule as ppDispText.
     */
    public void ppScrClr(int lineNo) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in printLine");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited || mType != PinPadTypeEnum.OUTER) {
            Log.e(TAG, "pinpad is not inited or is not a outter pinpad");
            throw new SdkException();
        }

        Action action = new ClearDisplayAction(lineNo);

        action.execute(null);
    }

    /**
     * Cancels an entry in progress and returns the action's Boolean result.
     */
    public boolean stopInput() throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in printLine");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        // With no entry in progress there is nothing to stop, so this returns true without
        // building StopInputAction. Callers can therefore call stopInput without checking the
        // input state first.
        if (!isInputing()) {
            Log.e(TAG, "not inputing");
            return true;
        }

        Action action = new StopInputAction();

        action.execute(null);
        return (Boolean) action.getRet();
    }

    /**
     * Returns the KSN values as a map of strings from GetKSNAction, after the service and init
     * checks.
     */
    public Map<String, String> getKSN() throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in getDeviceInfo");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        Action action = new GetKSNAction();

        action.execute(null);
        // The cast to Map<String, String> is unchecked: a map holding other value types passes
        // here and fails only where its values are read as strings.
        return (Map<String, String>) action.getRet();
    }

    /**
     * Advances the KSN of the given type and returns the action's Boolean result. type is passed
     * on as given, and no entry-in-progress check is made.
     */
    public boolean increaseKSN(KsnType type) throws SdkException, CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in printLine");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        Action action = new IncreaseKSNAction(type);

        action.execute(null);
        return (Boolean) action.getRet();
    }

    /**
     * Hands keyType, factor and orgData to GetDiversifiedEncryptDataAction after only the service
     * and init checks, and returns the action's String result.
     */
    public String getDiversifiedEncryptData(int keyType, String factor, String orgData) throws SdkException,
            CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in printLine");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        Action action = new GetDiversifiedEncryptDataAction(keyType, factor, orgData);

        action.execute(null);
        return (String) action.getRet();
    }

    /**
     * Decryption counterpart of getDiversifiedEncryptData. It passes the same three values to
     * GetDiversifiedDecryptDataAction and returns the action's String result.
     */
    public String getDiversifiedDecryptData(int keyType, String factor, String orgData) throws SdkException,
            CallServiceException {
        // 参数的合法性检查，及服务状态检查
        if (MainAction.getAction() == null
                || (MainAction.getAction() != null
                && MainAction.getAction().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e(TAG, "main action is " + MainAction.getAction() + " in printLine");
            if (MainAction.getAction() != null) {
                Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
            }
            throw new SdkException();
        }

        if (!mInited) {
            Log.e(TAG, "pinpad is not inited");
            throw new SdkException();
        }

        Action action = new GetDiversifiedDecryptDataAction(keyType, factor, orgData);

        action.execute(null);
        return (String) action.getRet();
    }
}
