/*
 * Packs and unpacks single ISO 8583 field values by data format, with one enum constant per
 * format, each overriding paserPack and paserUnPack. Packing takes the raw value and the field's
 * attributes and returns the bytes to send. Only n changes the bytes: it pads to an even digit
 * count and BCD-encodes them, while an, ans and b only check the length. Unpacking reads from a
 * shared ByteArrayInputStream, including the length prefix for LLVAR and LLLVAR fields, so each
 * call moves the stream past one field. getIsoFormat maps a format code string to its constant.
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583FieldAttr;
import com.dorsaza.upos.sdk.packet.iso8583.utils.IsoUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public enum IsoFormat {
    n("n"){
        // Numeric field. A FIX value must have exactly the declared digit count or be one digit
        // short. The value gets pad chars so its digits pair up and fill the declared byte count
        // before BCD packing.
        @Override
        public byte[] paserPack(byte[] data, Iso8583FieldAttr fieldAttr) throws IllegalArgumentException {
            byte[] _temp = null;
            if(fieldAttr.getType()== IsoType.FIX){
                // The declared length counts digits, not bytes, and a value longer than it is
                // rejected before any padding is tried.
                if(data.length > fieldAttr.getLength()){
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度超范围");
                }
                else if(fieldAttr.getLength() - data.length > 1){
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "值过小");
                }else {
                    // Rounds the declared length up to even, then subtracts the value length.
                    // Declared 5 with 4 digits gives 6 - 4 = 2 pad chars, declared 6 with 5 digits
                    // gives 1, and declared 6 with 6 digits gives 0, so no padding setup is
                    // needed.
                    int padLen = (fieldAttr.getLength() + 1) / 2 * 2 - data.length;
                    if(padLen > 0){
                        // Pad direction and pad char are required only when padding is actually
                        // needed; the first byte of the pad string is used as the pad char.
                        if(fieldAttr.getPadDir() == null){
                            throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "无补位");
                        }
                        if(fieldAttr.getStrPadChar() == null){
                            throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "无补位字符");
                        }
                        data = fieldAttr.getPadDir().paserPadding(data, padLen, fieldAttr.getStrPadChar().getBytes()[0]);
                    }
                    _temp = IsoUtil.byteToBCD(data);
                    return _temp;
                }
            }else {
                // For LLVAR and LLLVAR, an odd digit count gets exactly one pad char so the digits
                // pair up, e.g. 7 digits become 8 before BCD packing.
                if(data.length % 2 == 1){
                    if(fieldAttr.getPadDir() == null){
                        throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "无补位");
                    }
                    if(fieldAttr.getStrPadChar() == null){
                        throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "无补位字符");
                    }
                    data = fieldAttr.getPadDir().paserPadding(data, 1, fieldAttr.getStrPadChar().getBytes()[0]);
                }
                _temp = IsoUtil.byteToBCD(data);
                return _temp;
            }
        }

        @Override
        public byte[] paserUnPack(ByteArrayInputStream ins, Iso8583FieldAttr fieldAttr) throws IllegalArgumentException {
            byte[] _bDataLenBuf = null;
            byte[] _bDataBuf = null;
            byte[] _bDataTmpBuf = null;
            int iAscLen = 0;

            // For FIX the digit count comes from the field definition; otherwise it is read
            // through IsoUtil.byteToInt from a length prefix of one byte (LLVAR) or two bytes
            // (LLLVAR).
            if(fieldAttr.getType() == IsoType.FIX){
                iAscLen = fieldAttr.getLength();
            }else {
                if(fieldAttr.getType() == IsoType.LLVAR){
                    _bDataLenBuf = new byte[1];
                }else if(fieldAttr.getType() == IsoType.LLLVAR){
                    _bDataLenBuf = new byte[2];
                }
                try {
                    ins.read(_bDataLenBuf);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                iAscLen = IsoUtil.byteToInt(_bDataLenBuf);
            }
            // A zero or negative length means the field carries no value, and null is returned
            // rather than an empty array.
            if(iAscLen <= 0){
                return null;
            }
            // The digit count from the prefix may not exceed the declared maximum.
            if(iAscLen > fieldAttr.getLength()){
                throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错");
            }
            // Each byte holds two digits, so the byte count rounds up: 7 digits read 7/2 + 1 = 4
            // bytes, and 6 digits read 3.
            _bDataTmpBuf = new byte[iAscLen/2 + iAscLen % 2];
            try {
                // A short read means the stream ended inside the field, and it is reported as a
                // length error.
                if(ins.read(_bDataTmpBuf) != _bDataTmpBuf.length){
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            _bDataBuf = IsoUtil.bcdToByte(_bDataTmpBuf);
            // An odd digit count decodes to one extra pad digit, and the field's pad direction
            // decides which end it is dropped from. For example, with LEFT the 8 decoded digits of
            // a 7-digit value lose their first one, so odd lengths need a pad direction
            // configured.
            if(iAscLen%2==1){
                return fieldAttr.getPadDir().paserUnPadding(_bDataBuf, 1);
            }
            return _bDataBuf;
        }
    },
    an("an"){
        @Override
        public byte[] paserPack(byte[] data, Iso8583FieldAttr fieldAttr) throws IllegalArgumentException {
            // Only FIX values must match the declared length exactly; variable-length values are
            // returned as given, in the same array.
            if( data.length != fieldAttr.getLength()){
                if(fieldAttr.getType() == IsoType.FIX) {
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错误");
                }
            }
            return data;
        }

        @Override
        public byte[] paserUnPack(ByteArrayInputStream ins, Iso8583FieldAttr fieldAttr) {
            byte[] _temp;
            int nLen = 0;
            // The length comes from the definition for FIX, or from a one- or two-byte prefix read
            // with IsoUtil.byteToInt. It counts bytes of the value, which are returned as read.
            if(fieldAttr.getType() == IsoType.FIX){
                nLen = fieldAttr.getLength();
            }else if(fieldAttr.getType() == IsoType.LLVAR){
                _temp = new byte[1];
                try {
                    ins.read(_temp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                nLen = IsoUtil.byteToInt(_temp);
            }else if(fieldAttr.getType() == IsoType.LLLVAR){
                _temp = new byte[2];
                try {
                    ins.read(_temp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                nLen = IsoUtil.byteToInt(_temp);
            }
            // A zero or negative length returns null for an absent value; a length above the
            // declared maximum, or a short read, throws.
            if(nLen <= 0){
                return null;
            }
            if(nLen > fieldAttr.getLength()){
                throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错");
            }
            _temp = new byte[nLen];
            try {
                if(ins.read(_temp) != nLen){
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return _temp;
        }
    },
    ans("ans"){
        @Override
        public byte[] paserPack(byte[] data, Iso8583FieldAttr fieldAttr) throws IllegalArgumentException {
            // Same length rule as an: a FIX value must match exactly, and other types are returned
            // as given.
            if( data.length != fieldAttr.getLength()){
                if(fieldAttr.getType() == IsoType.FIX){
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错误");
                }
            }
            return data;
        }

        @Override
        public byte[] paserUnPack(ByteArrayInputStream ins, Iso8583FieldAttr fieldAttr) {
            byte[] _temp;
            int nLen = 0;
            // Unpacking works as for an: the declared length or the prefix gives the byte count,
            // and the bytes are returned without conversion.
            if(fieldAttr.getType() == IsoType.FIX){
                nLen = fieldAttr.getLength();
            }else if(fieldAttr.getType() == IsoType.LLVAR){
                _temp = new byte[1];
                try {
                    ins.read(_temp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                nLen = IsoUtil.byteToInt(_temp);
            }else if(fieldAttr.getType() == IsoType.LLLVAR){
                _temp = new byte[2];
                try {
                    ins.read(_temp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                nLen = IsoUtil.byteToInt(_temp);
            }
            if(nLen <= 0){
                return null;
            }
            if(nLen > fieldAttr.getLength()){
                throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错");
            }
            _temp = new byte[nLen];
            try {
                if(ins.read(_temp) != nLen){
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return _temp;
        }
    },
    b("b"){
        @Override
        public byte[] paserPack(byte[] data, Iso8583FieldAttr fieldAttr) throws IllegalArgumentException {
            // Binary values follow the same rule: a FIX value must be exactly the declared byte
            // count.
            if( data.length != fieldAttr.getLength()){
                if(fieldAttr.getType() == IsoType.FIX){
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错误");
                }
            }
            return data;
        }

        @Override
        public byte[] paserUnPack(ByteArrayInputStream ins, Iso8583FieldAttr fieldAttr) {
            byte[] _temp;
            int nLen = 0;
            if(fieldAttr.getType() == IsoType.FIX){
                nLen = fieldAttr.getLength();
            }else if(fieldAttr.getType() == IsoType.LLVAR){
                // Unlike an and ans, the one-byte LLVAR prefix comes straight from ins.read().
                // That gives the unsigned value 0 to 255, or -1 at end of stream, which the next
                // check turns into a null result.
                nLen = ins.read();
            }else if(fieldAttr.getType() == IsoType.LLLVAR){
                _temp = new byte[2];
                try {
                    ins.read(_temp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                nLen = IsoUtil.byteToInt(_temp);
            }
            if(nLen <= 0){
                return null;
            }
            if(nLen > fieldAttr.getLength()){
                throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错");
            }
            // The value is returned as raw bytes with no conversion.
            _temp = new byte[nLen];
            try {
                if(ins.read(_temp) != nLen){
                    throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "长度错");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return _temp;
        }
    };

    /**
     * Format code that getIsoFormat matches against, e.g. "ans".
     */
    String sFormat;
    IsoFormat(String sFormat){
        this.sFormat = sFormat;
    }

    /**
     * Linear search over the constants with an exact, case-sensitive match; an unknown or null
     * code returns null instead of throwing.
     */
    public static IsoFormat getIsoFormat(String sFormat){
        for(IsoFormat fmt :IsoFormat.values()){
            if(fmt.sFormat.equals(sFormat)){
                return fmt;
            }
        }
        return null;
    }

    /**
     * Given the raw value, returns the bytes placed after any length prefix; throws
     * IllegalArgumentException when the value breaks the field's length or padding rules.
     */
    public abstract byte[] paserPack(byte[] data, Iso8583FieldAttr fieldAttr)throws IllegalArgumentException;
    /**
     * Reads one field from the current stream position, including its prefix for LLVAR and LLLVAR;
     * returns null for a zero-length field.
     */
    public abstract byte[] paserUnPack(ByteArrayInputStream ins, Iso8583FieldAttr fieldAttr)throws IllegalArgumentException;


}
