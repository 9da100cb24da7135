/*
 * Describes the serial line settings between terminal and PIN pad: baud rate, data bits, parity
 * and stop bits, each a library enum in a public final field. It declares plain CommandResponse as
 * its response type, with no subclass of its own.
 */
package com.newland.me.command.externalpin;

import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.command.CommandResponse;

/**
 * PP60 command: set the serial line between terminal and PIN pad.
 */
public class PortInitCommand extends AbstractCommand<CommandResponse> {

    public final BaudrateType baudrate;
    public final DataBitType dataBit;
    public final OddEvenCheckType parity;
    /**
     * StopBitType comes from the pin package, while the other three types come from externalPin.
     */
    public final StopBitType stopBit;

    public PortInitCommand(BaudrateType baudrate, DataBitType dataBit, OddEvenCheckType parity, StopBitType stopBit) {
        this.baudrate = baudrate;
        this.dataBit = dataBit;
        this.parity = parity;
        this.stopBit = stopBit;
    }
}
