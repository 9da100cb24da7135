package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.pboc.EnumAidCapkOperation;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumOnlineResult;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumPbocResultType;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransType;
import com.dralero.cpay.midsdk.dev.define.pboc.TransParams;

import com.dralero.cpay.midsdk.dev.define.pboc.EmvTag;

import java.util.List;
import java.util.Map;

/**
 * PBOC (EMV) kernel. Its events arrive as local broadcasts.
 */
public interface IPbocService extends BaseInterface {

    boolean updateAID(EnumAidCapkOperation opt, String aid);

    boolean updateCAPK(EnumAidCapkOperation opt, String capk);

    boolean importAmount(String amt);

    boolean importAidSelectResult(int index);

    boolean importPIN(boolean isOffline, String pin);

    boolean importResult(EnumPbocResultType type, boolean result);

    boolean importOnlineResult(boolean onLineResult, EnumOnlineResult resResult, String respData);

    boolean importOnlineResult(boolean onLineResult, String tlv55Data);

    Map<String, String> readKernelData(byte[] tag);

    Map<String, String> readKernelData(List<EmvTag.Tag> tagList);

    String readTlvKernelData(byte[] tag);

    boolean clearICTransLog();

    void startProcess(EnumTransType type, TransParams transParams);

    void stopProcess();

    void abortProcess();
}
