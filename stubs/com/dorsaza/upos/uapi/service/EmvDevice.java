package com.dorsaza.upos.uapi.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.pinpad.OnPinPadInputListener;
import com.dorsaza.upos.uapi.emv.EmvAidPara;
import com.dorsaza.upos.uapi.emv.EmvCapk;
import com.dorsaza.upos.uapi.emv.EmvCardLog;
import com.dorsaza.upos.uapi.emv.EmvHandler;
import com.dorsaza.upos.uapi.emv.OnEmvProcessListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the POS device service: the EMV (PBOC) kernel. It keeps the terminal
 * configuration, AID list and CA keys it is given, and runs a transaction against the card in the
 * contact slot 1 (channel 0) or the contactless reader (channel 1):
 * application selection (onSelApp when several terminal AIDs match), onSetAIDParameter,
 * onConfirmCardNo, onSetCAPubkey for the card's CA key index, onTRiskManage, then for a full flow
 * online PIN entry on the PIN pad (onCardHolderInputPin and onPinPress) and onOnlineProc, and at
 * last onFinish. Each step waits for the app's answer (60 s). Return codes: 0 approved, RET_*
 * otherwise.
 */
public class EmvDevice extends EmvHandler.Stub {

    public static final int RET_NO_CARD = -8001;
    public static final int RET_NO_APP = -8002;
    public static final int RET_CANCELLED = -8003;
    public static final int RET_DECLINED = -8004;
    public static final int RET_TIMEOUT = -8005;

    private final CardSlotDevices.IccSlot mContactSlot;
    private final CardSlotDevices.IccSlot mRfSlot;
    private final PinPadDevice mPinPad;
    private final Map<String, byte[]> mKernelTags = new HashMap<String, byte[]>();
    private final LinkedBlockingQueue<Object[]> mAnswers = new LinkedBlockingQueue<Object[]>();
    private Bundle mTermConfig;
    private List<EmvAidPara> mAids = new ArrayList<EmvAidPara>();
    private List<EmvCapk> mCapks = new ArrayList<EmvCapk>();

    public EmvDevice(CardSlotDevices.IccSlot contactSlot, CardSlotDevices.IccSlot rfSlot, PinPadDevice pinPad) {
        mContactSlot = contactSlot;
        mRfSlot = rfSlot;
        mPinPad = pinPad;
    }

    public synchronized Bundle getTermConfig() {
        return mTermConfig;
    }

    @Override
    public synchronized int initTermConfig(Bundle config) {
        mTermConfig = config;
        return 0;
    }

    @Override
    public synchronized int setAidParaList(List<EmvAidPara> aidParaList) {
        mAids = new ArrayList<EmvAidPara>(aidParaList);
        return 0;
    }

    @Override
    public synchronized List<EmvAidPara> getAidParaList() {
        return new ArrayList<EmvAidPara>(mAids);
    }

    @Override
    public synchronized int setCAPKList(List<EmvCapk> capkList) {
        mCapks = new ArrayList<EmvCapk>(capkList);
        return 0;
    }

    @Override
    public synchronized List<EmvCapk> getCAPKList() {
        return new ArrayList<EmvCapk>(mCapks);
    }

    @Override
    public synchronized int setTlv(byte[] tag, byte[] value) {
        mKernelTags.put(Hex.of(tag), value);
        return 0;
    }

    /**
     * source 0: the selected application of the card in a slot; 1: the kernel's own values.
     */
    @Override
    public synchronized byte[] getTlv(byte[] tag, int source) {
        if (source == 1) {
            return mKernelTags.get(Hex.of(tag));
        }
        SimCard.App app = selectedApp();
        return app == null ? null : app.tags.get(Hex.of(tag));
    }

    private SimCard.App selectedApp() {
        for (CardSlotDevices.IccSlot slot : new CardSlotDevices.IccSlot[] {mContactSlot, mRfSlot}) {
            SimCard card = slot.getCard();
            if (card != null && card.getSelected() != null) {
                return card.getSelected();
            }
        }
        return null;
    }

    @Override
    public synchronized int clearLog() {
        for (CardSlotDevices.IccSlot slot : new CardSlotDevices.IccSlot[] {mContactSlot, mRfSlot}) {
            SimCard card = slot.getCard();
            if (card != null) {
                for (SimCard.App app : card.apps.values()) {
                    app.logs.clear();
                }
            }
        }
        return 0;
    }

    private SimCard cardOf(int channelType) {
        return (channelType == 1 ? mRfSlot : mContactSlot).getCard();
    }

    /** The first card application that the terminal also lists (or the first one at all). */
    private SimCard.App firstApp(SimCard card) {
        if (card == null || card.apps.isEmpty()) {
            return null;
        }
        List<SimCard.App> apps = matchingApps(card);
        SimCard.App app = apps.isEmpty() ? card.apps.values().iterator().next() : apps.get(0);
        card.process((byte) 0, (byte) 0xA4, (byte) 4, (byte) 0, Hex.to(app.aid));
        return app;
    }

    private synchronized List<SimCard.App> matchingApps(SimCard card) {
        List<SimCard.App> out = new ArrayList<SimCard.App>();
        for (SimCard.App app : card.apps.values()) {
            for (EmvAidPara aid : mAids) {
                if (aid.getAID() != null && app.aid.startsWith(Hex.of(aid.getAID()))) {
                    out.add(app);
                    break;
                }
            }
        }
        return out;
    }

    @Override
    public void emvGetEcBalance(final OnEmvProcessListener listener, final int channelType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimCard.App app = firstApp(cardOf(channelType));
                Bundle data = new Bundle();
                if (app != null && app.tags.get("9F79") != null) {
                    data.putByteArray("ecBalance", app.tags.get("9F79"));
                }
                finish(listener, app == null ? RET_NO_CARD : 0, data);
            }
        }).start();
    }

    @Override
    public void getEmvCardLog(final int channelType, final OnEmvProcessListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimCard.App app = firstApp(cardOf(channelType));
                ArrayList<EmvCardLog> logs = new ArrayList<EmvCardLog>();
                if (app != null) {
                    for (Map<String, String> entry : app.logs) {
                        EmvCardLog log = new EmvCardLog();
                        log.setAmt(entry.get("amt"));
                        log.setAmtExist(entry.containsKey("amt"));
                        log.setTransDate(entry.get("date"));
                        log.setDateExist(entry.containsKey("date"));
                        log.setTransTime(entry.get("time"));
                        log.setTimeExist(entry.containsKey("time"));
                        log.setMerName(entry.get("merName"));
                        log.setMerNameExist(entry.containsKey("merName"));
                        logs.add(log);
                    }
                }
                Bundle data = new Bundle();
                data.putParcelableArrayList("emvLog", logs);
                finish(listener, app == null ? RET_NO_CARD : 0, data);
            }
        }).start();
    }

    @Override
    public void emvProcess(final Bundle data, final OnEmvProcessListener listener) {
        mAnswers.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    finish(listener, runFlow(data, listener), new Bundle());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }, "EmvKernel").start();
    }

    private int runFlow(Bundle data, OnEmvProcessListener listener) throws RemoteException {
        SimCard card = cardOf(data.getInt("channelType"));
        if (card == null) {
            return RET_NO_CARD;
        }
        List<SimCard.App> apps = matchingApps(card);
        if (apps.isEmpty()) {
            return RET_NO_APP;
        }
        SimCard.App app = apps.get(0);
        if (apps.size() > 1) {
            List<String> labels = new ArrayList<String>();
            for (SimCard.App a : apps) {
                labels.add(a.label);
            }
            listener.onSelApp(labels, true);
            Object[] ans = await("selApp");
            if (ans == null) {
                return RET_TIMEOUT;
            }
            int index = (Integer) ans[1];
            if (index < 0 || index >= apps.size()) {
                return RET_CANCELLED;
            }
            app = apps.get(index);
        }
        card.process((byte) 0, (byte) 0xA4, (byte) 4, (byte) 0, Hex.to(app.aid));

        listener.onSetAIDParameter(app.aid);
        Object[] ans = await("aidPara");
        if (ans == null || ans[1] == null) {
            return ans == null ? RET_TIMEOUT : RET_NO_APP;
        }

        String pan = app.tags.containsKey("5A") ? Hex.of(app.tags.get("5A")).replace("F", "") : "";
        listener.onConfirmCardNo(pan);
        ans = await("confirmCardNo");
        if (ans == null || !(Boolean) ans[1]) {
            return ans == null ? RET_TIMEOUT : RET_CANCELLED;
        }

        byte[] capkIndex = app.tags.get("8F");
        if (capkIndex != null) {
            listener.onSetCAPubkey(app.aid.substring(0, 10), capkIndex[0] & 0xFF, 0);
            ans = await("capk");
            if (ans == null) {
                return RET_TIMEOUT;
            }
        }

        byte[] psn = app.tags.get("5F34");
        listener.onTRiskManage(pan, psn == null ? "" : Hex.of(psn));
        ans = await("tRisk");
        if (ans == null) {
            return RET_TIMEOUT;
        }
        if ((Integer) ans[1] == 1) {
            return RET_DECLINED;
        }

        if (data.getInt("procType") != 0) {
            return 0;
        }
        listener.onCardHolderInputPin(true, 3);
        byte[] pin = enterPin(data.getInt("MKeyIdx"), pan, listener);
        if (pin == null) {
            return RET_CANCELLED;
        }
        Bundle online = new Bundle();
        online.putByteArray("pin", pin);
        if (psn != null) {
            online.putByteArray("cardSN", psn);
        }
        listener.onOnlineProc(online);
        ans = await("online");
        if (ans == null) {
            return RET_TIMEOUT;
        }
        return (Integer) ans[1] == 0 ? 0 : RET_DECLINED;
    }

    private byte[] enterPin(int mKeyIdx, String pan, final OnEmvProcessListener listener) {
        final LinkedBlockingQueue<Object[]> done = new LinkedBlockingQueue<Object[]>();
        mPinPad.inputOnlinePin(pan.getBytes(), mKeyIdx, 0, new OnPinPadInputListener.Stub() {
            @Override
            public void onInputResult(int retCode, byte[] data) {
                done.add(new Object[] {retCode, data});
            }

            @Override
            public void onSendKey(byte keyCode) throws RemoteException {
                listener.onPinPress(keyCode);
            }
        });
        try {
            Object[] r = done.poll(60, TimeUnit.SECONDS);
            return r == null || (Integer) r[0] != 0 ? null : (byte[]) r[1];
        } catch (InterruptedException e) {
            return null;
        }
    }

    private Object[] await(String step) {
        try {
            while (true) {
                Object[] ans = mAnswers.poll(60, TimeUnit.SECONDS);
                if (ans == null || step.equals(ans[0])) {
                    return ans;
                }
            }
        } catch (InterruptedException e) {
            return null;
        }
    }

    private void finish(OnEmvProcessListener listener, int ret, Bundle data) {
        try {
            listener.onFinish(ret, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelAppResponse(int selApp) {
        mAnswers.add(new Object[] {"selApp", selApp});
    }

    @Override
    public void onConfirmCardNoResponse(boolean isTrue) {
        mAnswers.add(new Object[] {"confirmCardNo", isTrue});
    }

    @Override
    public void onSetCertVerifyResponse(boolean isTrue) {
        mAnswers.add(new Object[] {"certVerify", isTrue});
    }

    @Override
    public void onSetOnlineProcResponse(int retCode, Bundle data) {
        mAnswers.add(new Object[] {"online", retCode, data});
    }

    @Override
    public void onSetTRiskManageResponse(int inFlag, String amt) {
        mAnswers.add(new Object[] {"tRisk", inFlag, amt});
    }

    @Override
    public void onSetAIDParameterResponse(EmvAidPara aidPara) {
        mAnswers.add(new Object[] {"aidPara", aidPara});
    }

    @Override
    public void onSetCAPubkeyResponse(EmvCapk capk) {
        mAnswers.add(new Object[] {"capk", capk});
    }
}
