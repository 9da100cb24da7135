/*
 * Drives PinPadManager and EmvManager against the simulated device. openPad initialises the inner
 * PIN pad and writes MASTER in plain at index 1. loadKeys writes a work key encrypted under it, so
 * every later result can be recomputed with Hex.des and the plain keys. The key test checks a
 * check value, an ECB MAC and a PIN block from typed keys. The EMV test puts a PBOC card in slot
 * 1, sets one AID and answers each kernel callback through the matching EmvManager response,
 * recording each step so the order can be compared as one string.
 */
package com.dorsaza.upos.sdk.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorsaza.upos.sdk.UposDevice;
import com.dorsaza.upos.sdk.emv.BlackListEnum;
import com.dorsaza.upos.sdk.emv.EMVOnlineRequestEntity;
import com.dorsaza.upos.sdk.emv.EmvAidParaEntity;
import com.dorsaza.upos.sdk.emv.EmvAlgorithmTypeEnum;
import com.dorsaza.upos.sdk.emv.EmvCapkEntity;
import com.dorsaza.upos.sdk.emv.EmvChannelTypeEnum;
import com.dorsaza.upos.sdk.emv.EmvManager;
import com.dorsaza.upos.sdk.emv.EmvOnlineResultEntity;
import com.dorsaza.upos.sdk.emv.EmvProcessResultEntity;
import com.dorsaza.upos.sdk.emv.EmvTransDataEntity;
import com.dorsaza.upos.sdk.emv.EmvTransFlowEnum;
import com.dorsaza.upos.sdk.emv.OnEmvProcListener;
import com.dorsaza.upos.uapi.service.DeviceEngine;
import com.dorsaza.upos.uapi.service.Hex;
import com.dorsaza.upos.uapi.service.SimCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PIN pad through PinPadManager (master key, encrypted work keys, check value, MAC, online PIN)
 * and a PBOC transaction through EmvManager with an online PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class PinPadEmvTest {

    /**
     * The plain keys; the pad only ever receives the work keys encrypted with MASTER.
     */
    private static final byte[] MASTER = Hex.to("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] PIN_KEY = Hex.to("1111111111111111");
    private static final byte[] MAC_KEY = Hex.to("2222222222222222");

    private WorkKeyEntity loadKeys(PinPadManager pp, WorkKeyTypeEnum type, byte[] plain) throws Exception {
        WorkKeyEntity wke = new WorkKeyEntity();
        wke.setmKeyIdx(1);
        wke.setwKeyType(type);
        // Encrypted under MASTER, so the pad has to decrypt it with master key index 1 before use.
        wke.setKeyData(Hex.des(MASTER, plain, true));
        wke.setKeyDataLen(8);
        assertEquals(0, pp.writeWkey(wke));
        return wke;
    }

    private PinPadManager openPad() throws Exception {
        PinPadManager pp = new PinPadManager();
        assertEquals(0, pp.initPedModule(PinPadTypeEnum.INNER));
        MainKeyEntity mke = new MainKeyEntity();
        mke.setKeyIdx(1);
        mke.setKeyData(MASTER);
        mke.setKeyDataLen(16);
        assertEquals(0, pp.writeMKey(mke, false));
        return pp;
    }

    /** Clear PIN block: the encrypted block decrypted with the PIN key and XORed with the PAN. */
    private static String clearPin(byte[] block, String pan12) {
        // Hex.des with false decrypts, the reverse of the loading step.
        byte[] b = Hex.des(PIN_KEY, block, false);
        // pan12 is the 12 PAN digits before the check digit, so the field is 0000 followed by
        // them.
        byte[] p = Hex.to("0000" + pan12);
        for (int i = 0; i < 8; i++) {
            b[i] ^= p[i];
        }
        return Hex.of(b);
    }

    @Test
    public void keysMacAndOnlinePin() throws Exception {
        DeviceEngine device = UposDevice.login();
        PinPadManager pp = openPad();
        WorkKeyEntity pinKey = loadKeys(pp, WorkKeyTypeEnum.PINKEY, PIN_KEY);
        WorkKeyEntity macKey = loadKeys(pp, WorkKeyTypeEnum.MACKEY, MAC_KEY);
        // Check value: the first 4 bytes (8 hex digits) of 8 zero bytes encrypted with the PIN
        // key.
        assertEquals(Hex.of(Hex.des(PIN_KEY, new byte[8], true)).substring(0, 8),
                Hex.of(pp.calcWKeyCheckValue(pinKey)));

        MacEntity me = new MacEntity();
        me.setOrgData("12345678ABCDEFGH".getBytes());
        me.setOrgDataLen(16);
        me.setAlgMode(MacAlgModeEnum.ECB);
        // ECB MAC over two 8-byte blocks: XOR them, then DES-encrypt with the MAC key, as
        // recomputed below.
        assertEquals(0, pp.calMac(macKey, me));
        byte[] x = "12345678".getBytes();
        byte[] y = "ABCDEFGH".getBytes();
        for (int i = 0; i < 8; i++) {
            x[i] ^= y[i];
        }
        assertArrayEquals(Hex.des(MAC_KEY, x, true), me.getMacData());

        final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());
        PinEntity pe = new PinEntity();
        pe.setPanData("6222020200112233445".getBytes());
        pe.setPinMode(PinAlgorithmModeEnum.ISO9564FMT1);
        pe.setTimeout(10);
        // Each digit gives one onInputKey and the result gives two events, so 1234E yields 4 keys
        // plus code plus block, 6 events.
        pp.getPin(pinKey, pe, new OnInputPinListener() {
            @Override
            public void onInputKey(byte keyCode) {
                events.add(keyCode);
            }

            @Override
            public void onPinResult(int retCode, byte[] data) {
                events.add(retCode);
                events.add(data);
            }
        });
        device.pinPad.press("1234E");
        UposDevice.await(() -> events.size() == 6);
        // Digits are echoed as '*', not as their values.
        assertEquals((byte) '*', events.get(0));
        assertEquals(0, events.get(4));
        // Clear block 041234FFFFFFFFFF: length 4, the digits, then F padding.
        assertEquals("041234FFFFFFFFFF", clearPin((byte[]) events.get(5), "020011223344"));
    }

    @Test
    public void pbocTransactionWithOnlinePin() throws Exception {
        final DeviceEngine device = UposDevice.login();
        PinPadManager pp = openPad();
        loadKeys(pp, WorkKeyTypeEnum.PINKEY, PIN_KEY);
        // Tags read from the app: 5A is the PAN padded with F, 5F34 the sequence number, and 8F
        // the CA key index 8 that shows up in the capk step.
        SimCard card = new SimCard("CPUCARD", Hex.to("3B68"));
        SimCard.App app = card.addApp("A000000333010101", "PBOC DEBIT");
        app.tags.put("5A", Hex.to("6222020200112233445F"));
        app.tags.put("5F34", Hex.to("01"));
        app.tags.put("8F", Hex.to("08"));
        device.slots.get(1).insert(card);

        final EmvManager emv = new EmvManager();
        EmvAidParaEntity aid = new EmvAidParaEntity();
        // The five-byte RID serves as the AID; onSetAIDParameter reports the card's full AID and
        // gets this entry back.
        aid.setAID(Hex.to("A000000333"));
        aid.setAID_Length(5);
        assertEquals(0, emv.setAidParams(Collections.singletonList(aid)));

        final List<Object> steps = Collections.synchronizedList(new ArrayList<Object>());
        EmvTransDataEntity trans = new EmvTransDataEntity();
        trans.setProcType(EmvTransFlowEnum.FULL);
        trans.setChannelType(EmvChannelTypeEnum.FROM_ICC);
        trans.setTransAmt("000000000100");
        trans.setmKeyIdx(1);
        // Each callback records a step, then answers through EmvManager; the wait below ends when
        // seven steps are in with finish last.
        emv.emvProcess(trans, new OnEmvProcListener() {
            // Used only by onSetAIDParameter: a failing response is stored in steps, so the final
            // comparison fails and shows it, instead of the exception being thrown on the kernel's
            // thread.
            private void answer(Runnable r) {
                try {
                    r.run();
                } catch (RuntimeException e) {
                    steps.add(e);
                }
            }

            @Override
            public void onSetAIDParameter(String data) {
                steps.add("aid " + data);
                answer(() -> call(() -> emv.onSetAIDParameterResponse(emv.getAidParams().get(0))));
            }

            @Override
            public void onSetCAPubkey(String rid, int capkIndex, EmvAlgorithmTypeEnum algorithm) {
                steps.add("capk " + rid + " " + capkIndex + " " + algorithm);
                EmvCapkEntity capk = new EmvCapkEntity();
                capk.setRID(Hex.to(rid));
                capk.setCA_PKIndex((byte) capkIndex);
                call(() -> emv.onSetCAPubkeyResponse(capk));
            }

            // Not expected in this flow: the expected steps contain no selApp.
            @Override
            public void onSelApp(List<String> mLable, boolean mTryAgain) {
                steps.add("selApp");
            }

            @Override
            public void onTRiskManage(String sTVR, String sTSI) {
                steps.add("risk " + sTVR + " " + sTSI);
                call(() -> emv.onSetTRiskManageResponse(BlackListEnum.NOT_IN, "0"));
            }

            @Override
            public void onCardHolderInputPin(boolean isOnlinePin, int mTimes) {
                steps.add("pin " + isOnlinePin);
                // The PIN is typed on the simulated pad from inside the callback, and its block
                // comes back in onOnlineProc.
                device.pinPad.press("888888E");
            }

            @Override
            public void onPinPress(byte cancelWithData) {
            }

            @Override
            public void onOnlineProc(EMVOnlineRequestEntity req) {
                // Records the clear PIN block, 06888888FFFFFFFF for six eights.
                steps.add(clearPin(req.getPin(), "020011223344"));
                EmvOnlineResultEntity resp = new EmvOnlineResultEntity();
                // Answered with result 0 and reject code 00; the expected finish code is 0.
                resp.setRejCode("00");
                call(() -> emv.onSetOnlineProcResponse(0, resp));
            }

            @Override
            public void onFinish(int ret, EmvProcessResultEntity result) {
                steps.add("finish " + ret);
            }

            @Override
            public void onCertVerify(String CertName, String rem) {
            }

            @Override
            public void onConfirmCardNo(String cardNum) {
                steps.add("card " + cardNum);
                call(() -> emv.onConfirmCardNoResponse(true));
            }
        });
        // Waiting on size alone could end before finish, so index 6 must also be the finish step.
        UposDevice.await(() -> steps.size() == 7 && String.valueOf(steps.get(6)).startsWith("finish"));
        assertEquals("[aid A000000333010101, card 6222020200112233445, capk A000000333 8 RSA, "
                + "risk 6222020200112233445 01, pin true, 06888888FFFFFFFF, finish 0]", steps.toString());
    }

    /**
     * Lets the lambdas call EmvManager responses that throw checked exceptions.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Rethrows checked exceptions unchecked, so a failed response surfaces on the callback's
     * thread, or in steps through answer.
     */
    private static void call(Call c) {
        try {
            c.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
