/*
 * Packs a 0200 request with the default format file, then checks the byte layout and a round trip
 * through unpack. A second test checks that unpack rejects a bitmap naming a field the format does
 * not define. request() builds the message with a five-byte head and fields 2, 3, 4, 11, 41 and
 * 64.
 */
package com.dorsaza.upos.sdk.packet.iso8583;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorsaza.upos.sdk.core.base.exception.CoreException;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583Message;
import com.dorsaza.upos.uapi.service.Hex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ISO 8583 packing and parsing with the default format file (assets/Iso8583/8583Tpl.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class Iso8583PackerTest {

    private Iso8583Message request() throws Exception {
        // The head given to the constructor is expected as the first bytes of the packed data.
        Iso8583Message msg = new Iso8583Message(Hex.to("6000030000"), RuntimeEnvironment.getApplication(), null);
        msg.setMsgCode("0200");
        msg.setBitData(2, "6222020200112233445");
        msg.setBitData(3, "000000");
        msg.setBitData(4, "000000000100");
        msg.setBitData(11, "000123");
        msg.setBitData(41, "TERM0001");
        // Field 64 is set from bytes rather than text and packs last.
        msg.setBitData(64, Hex.to("0102030405060708"));
        return msg;
    }

    @Test
    public void packsHeadTypeBitmapAndFieldsAndParsesThemBack() throws Exception {
        Iso8583Packer packer = Iso8583Packer.getInstance(RuntimeEnvironment.getApplication());
        byte[] data = packer.pack(request());
        String hex = Hex.of(data);
        // Bitmap 7020000000800001: 0x70 sets fields 2 to 4, 0x20 in byte 2 sets 11, 0x80 in byte 6
        // sets 41, and 0x01 in byte 8 sets 64. Then comes field 2's length 19 and its 19 digits in
        // BCD, padded with a trailing 0.
        String start = "6000030000" + "0200" + "7020000000800001" + "19" + "62220202001122334450";
        assertEquals(start, hex.substring(0, start.length()));
        // The eight bytes of field 64 close the message.
        assertEquals("0102030405060708", hex.substring(hex.length() - 16));

        Iso8583Message back = packer.unpack(data);
        assertEquals("0200", back.getMsgCode());
        assertEquals("6222020200112233445", new String(back.getIsoFields().get(2).getValue()));
        assertEquals("000000000100", new String(back.getIsoFields().get(4).getValue()));
        assertEquals("TERM0001", new String(back.getIsoFields().get(41).getValue()));
    }

    @Test
    public void bitmapNamingUndefinedFieldIsRejected() throws Exception {
        // head, 0200, bitmap with field 5 (not in the format file), then 12 digits
        byte[] data = Hex.to("6000030000" + "0200" + "0800000000000000" + "000000000100");
        try {
            Iso8583Packer.getInstance(RuntimeEnvironment.getApplication()).unpack(data);
            fail();
        } catch (CoreException e) {
            // The rejection comes as a CoreException whose error code names the field; reaching
            // fail() means the data was accepted.
            assertEquals("5域未定义", e.getErrCode());
        }
    }
}
