package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.MainKeyEntity;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

/**
 * 下载主密钥。
 * <pre class="prettyprint">
 *   IPinPad pinpad;
 *   MainKeyEntity mke;
 *   new WriteMKeyAction(mke, false).execute();
 * </pre>
 */
public class WriteMKeyAction extends Action {

	/**
	 * 打印日志使用的TAG。
	 */
	private static final String TAG = "WriteMKeyAction";
	/**
	 * 主密钥实体。
	 */
	private MainKeyEntity mMke;
	/**
	 * 如果非明文写入，则需要传入用于解密主密钥的密钥索引。
	 */
	private int mDecIndex = -1;
	/**
	 * 是否写入TMS密钥。如果写入TMS密钥，则无论密钥区域给出是多少，都写入最后一组密钥，该组密钥对外不可见。
	 */
	private boolean mIsTmsKey = false;

	/**
	 * {@link WriteMKeyAction}的构造函数。
	 * @param mke {@link MainKeyEntity}
	 * @param isTmsKey 是否写入TMS密钥，true表示写入，否则不写入。
	 */
	public WriteMKeyAction(MainKeyEntity mke, boolean isTmsKey) {
		mMke = mke;
		mIsTmsKey = isTmsKey;
	}

	/**
	 * {@link WriteMKeyAction}的构造函数。此构造函数表示下载主密钥非明文。
	 * @param mke {@link MainKeyEntity} 密钥实体
	 * @param decIndex 密钥解密索引
	 * @param isTmsKey 是否写入TMS密钥，true表示写入，否则不写入。
	 */
	public WriteMKeyAction(MainKeyEntity mke, int decIndex, boolean isTmsKey) {
		// mDecIndex is set after the delegating call, so it replaces the -1 default.
		this(mke, isTmsKey);
		mDecIndex = decIndex;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			PinPad pinpad = MainAction.getAction().getService().getPinPad();
			// -1 selects a plaintext load; any other index selects an encrypted load decrypted
			// with that key index. Passing -1 to the three-argument constructor therefore also
			// loads plaintext.
			if (mDecIndex == -1) {
				mRet = pinpad.loadPlainMKey(mMke.getKeyIdx(), mMke.getKeyData(), mMke.getKeyDataLen(), mIsTmsKey);
			} else {
				mRet = pinpad.loadEncryptMKey(mMke.getKeyIdx(), mMke.getKeyData(), mMke.getKeyDataLen(),
						mDecIndex, mIsTmsKey);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "loadmkey with remote exception", e);
			throw new CallServiceException();
		}
	}

}
