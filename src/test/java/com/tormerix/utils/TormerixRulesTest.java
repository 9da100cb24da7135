/*
 * Checks three helpers with fixed inputs: BCD packing and comparison in BCDHelper, the SDK version
 * check of AppTools against the shared ServiceManager, and Xml8583Handler reading a field format
 * file through a SAX parser. The version test changes the hub's SDK_VERSION and restores it in a
 * finally block, so later tests see the original value.
 */
package com.tormerix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tormerix.packet8583.exception.Packet8583Exception;
import com.tormerix.packet8583.factory.Xml8583Handler;
import com.tormerix.services.ServiceManager;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Rules the keypad jobs rest on: BCD packing, the device SDK version guard and the 8583 field format file. */
@RunWith(RobolectricTestRunner.class)
public class TormerixRulesTest {

    @Test
    public void bcdPacking() {
        // Three digits fill one and a half bytes, so the odd count is padded with a zero nibble:
        // 1,2 give 0x12 and 3,0 give 0x30.
        assertArrayEquals(new byte[]{0x12, 0x30}, BCDHelper.stringToBcd("123", 3));
        // The '=' separator packs as the nibble D, so '=' and 4 give 0xD4.
        assertArrayEquals(new byte[]{0x62, 0x25, (byte) 0xD4, (byte) 0x91}, BCDHelper.StrToBCD("6225=491", 8));
        // Reads two bytes from offset 2, 0xD4 and 0x91, back as uppercase hex digits.
        assertEquals("D491", BCDHelper.bcdToString(new byte[]{0x62, 0x25, (byte) 0xD4, (byte) 0x91}, 2, 2));
        // Compares two bytes from offset 1 of each array, {2,3} against {2,3}, so the differing
        // first bytes are never looked at.
        assertTrue(BCDHelper.memcmp(new byte[]{1, 2, 3}, 1, new byte[]{9, 2, 3}, 1, 2));
        // Asks for two bytes where the second array holds only one; the expected answer is false,
        // not an exception.
        assertFalse(BCDHelper.memcmp(new byte[]{1, 2}, 0, new byte[]{1}, 0, 2));
    }

    @Test
    public void keyStoreRefusedOnOlderDeviceSdk() {
        ServiceManager hub = ServiceManager.getInstence();
        String saved = hub.SDK_VERSION;
        try {
            // Device SDK 2.0.16 is older than the 2.0.17 that the check asks for, so the call must
            // throw.
            hub.SDK_VERSION = "2.0.16_20161201";
            try {
                AppTools.validateSdkVersion("2.0.17_20161222");
                fail("older device SDK accepted");
            } catch (Exception expected) {
                // the guard stays in force
            }
            // A newer device SDK passes, and any exception here fails the test.
            hub.SDK_VERSION = "2.1.30_20180601";
            AppTools.validateSdkVersion("2.0.17_20161222");
        } finally {
            // The hub is a shared instance, so the original version is put back for later tests.
            hub.SDK_VERSION = saved;
        }
    }

    @Test
    public void packetFormatFileNeedsIdAndType() throws Exception {
        // Only fields inside the ISO8583Config element count: field 2 is kept with its lengthType,
        // and field 9, outside that element, is ignored; the compress attribute is read as the
        // string "true".
        Xml8583Handler ok = parse("<x><ISO8583Config compress=\"true\"><field id=\"2\" type=\"N\" lengthType=\"LLVAR\"/>"
                + "</ISO8583Config><field id=\"9\" type=\"N\"/></x>");
        assertEquals(1, ok.getFields().size());
        assertEquals("LLVAR", ok.getFields().get(0).getLengthType());
        assertEquals("true", ok.getIfcompress());
        try {
            // A field with an id but no type makes the whole parse throw Packet8583Exception
            // instead of returning a handler.
            parse("<ISO8583Config><field id=\"3\"/></ISO8583Config>");
            fail("field without type accepted");
        } catch (Packet8583Exception expected) {
            // the whole file is refused
        }
    }

    private static Xml8583Handler parse(String xml) throws Exception {
        // The handler is given the name of the element whose fields it collects, and the SAX
        // reader drives it over the string.
        Xml8583Handler handler = new Xml8583Handler("ISO8583Config");
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        return handler;
    }
}
