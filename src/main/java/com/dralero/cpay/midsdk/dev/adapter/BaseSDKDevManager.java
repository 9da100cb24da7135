package com.dralero.cpay.midsdk.dev.adapter;

import com.dralero.cpay.midsdk.dev.define.BaseInterface;
import com.dralero.cpay.midsdk.dev.define.ICardReaderDev;
import com.dralero.cpay.midsdk.dev.define.IIcCardDev;
import com.dralero.cpay.midsdk.dev.define.IOledDev;
import com.dralero.cpay.midsdk.dev.define.IPbocService;
import com.dralero.cpay.midsdk.dev.define.IPinPadDev;
import com.dralero.cpay.midsdk.dev.define.IPrinterDev;
import com.dralero.cpay.midsdk.dev.define.IPsamCardDev;
import com.dralero.cpay.midsdk.dev.define.IRfCardDev;
import com.dralero.cpay.midsdk.dev.define.ISerialPortDev;
import com.dralero.cpay.midsdk.dev.define.ISystemService;

/**
 * One SDK's devices, as DeviceFactory hands them out.
 */
public abstract class BaseSDKDevManager implements BaseInterface {

    public abstract ICardReaderDev getCardReaderDev();

    public abstract IPinPadDev getPinPadDev();

    public abstract IPrinterDev getPrinterDev();

    public abstract IPbocService getPbocService();

    public abstract ISystemService getSystemService();

    public abstract ISerialPortDev getSerialPortDev();

    public abstract IIcCardDev getIcCardDev();

    public abstract IRfCardDev getRfCardDev();

    public abstract IOledDev getOledDev();

    public abstract IPsamCardDev getPsamCardDev();
}
