/*
 * Decides how a field's length is framed on the wire: FIX, LLVAR or LLLVAR. Packing delegates to
 * the field's send format and, for the variable types, writes a length prefix ahead of the
 * formatted bytes. Unpacking delegates entirely to the receive format, because
 * IsoFormat.paserUnPack reads the prefix itself, based on the type stored in the field attributes.
 * getIsoType maps a type name to its constant.
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import com.dorsaza.upos.sdk.packet.iso8583.exception.Iso8583Exception;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583Field;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583FieldAttr;
import com.dorsaza.upos.sdk.packet.iso8583.utils.IsoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public enum IsoType {
    FIX("FIX") {
        @Override
        public byte[] packer(Iso8583Field field) {
            byte[] _temp = null;
            // A FIX field is just the send format's output, with no prefix.
            IsoFormat isoFormat = field.getFieldAttr().getSendFmt();
            if(isoFormat == null){
                throw new IllegalArgumentException("域：" + field.getFieldAttr().getiBitNo() + "解析数据类型错误");
            }
            _temp = isoFormat.paserPack(field.getValue(), field.getFieldAttr());
            return  _temp;
        }

        @Override
        public byte[] unpacker(Iso8583FieldAttr fieldAttr, ByteArrayInputStream ins) throws IllegalArgumentException {
            byte[] _temp = null;
            IsoFormat isoFormat = fieldAttr.getRecvFmt();
            if(isoFormat == null){
                throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "解析数据类型错误");
            }
            _temp = isoFormat.paserUnPack(ins, fieldAttr);
            return _temp;
        }
    },
    LLVAR("LLVAR") {
        @Override
        public byte[] packer(Iso8583Field field) {
            IsoFormat isoFormat = field.getFieldAttr().getSendFmt();
            if(isoFormat == null){
                throw new IllegalArgumentException("域：" + field.getFieldAttr().getiBitNo() + "定于数据类型错误");
            }
            byte [] _data = field.getValue();
            ByteArrayOutputStream ons = new ByteArrayOutputStream();
            // The prefix holds the raw value's length, taken before paserPack pads it, so a
            // 7-digit n value gets prefix 7 followed by 4 BCD bytes. It goes through
            // ByteArrayOutputStream.write(int), which writes one byte.
            ons.write(IsoUtil.getLLVAR(_data.length));
            _data = isoFormat.paserPack(_data, field.getFieldAttr());
            try {
                ons.write(_data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ons.toByteArray();
        }

        @Override
        public byte[] unpacker(Iso8583FieldAttr fieldAttr, ByteArrayInputStream ins) throws IllegalArgumentException {
            byte[] _temp = null;
            IsoFormat isoFormat = fieldAttr.getRecvFmt();
            if(isoFormat == null){
                throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "解析数据类型错误");
            }
            // The prefix is not read here; the format's paserUnPack reads it.
            _temp = isoFormat.paserUnPack(ins, fieldAttr);
            return _temp;
        }
    },
    LLLVAR("LLLVAR") {
        @Override
        public byte[] packer(Iso8583Field field) {
            IsoFormat isoFormat = field.getFieldAttr().getSendFmt();
            if(isoFormat == null){
                throw new IllegalArgumentException("域：" + field.getFieldAttr().getiBitNo() + "定于数据类型错误");
            }
            byte [] _data = field.getValue();

            ByteArrayOutputStream ons = new ByteArrayOutputStream();
            try {
                // Same order as LLVAR, with IsoUtil.getLLLVAR supplying the prefix bytes that
                // unpacking reads back as two bytes.
                ons.write(IsoUtil.getLLLVAR(_data.length));
            } catch (IOException e) {
                e.printStackTrace();
            }
            _data = isoFormat.paserPack(_data, field.getFieldAttr());
            try {
                ons.write(_data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ons.toByteArray();
        }

        @Override
        public byte[] unpacker(Iso8583FieldAttr fieldAttr, ByteArrayInputStream ins) throws IllegalArgumentException {
            byte[] _temp = null;
            IsoFormat isoFormat = fieldAttr.getRecvFmt();
            if(isoFormat == null){
                throw new IllegalArgumentException("域：" + fieldAttr.getiBitNo() + "解析数据类型错误");
            }
            _temp = isoFormat.paserUnPack(ins, fieldAttr);
            return _temp;
        }
    };

    /**
     * Type name matched by getIsoType.
     */
    private String sType;
    IsoType(String sType){
        this.sType = sType;
    }

    /**
     * Exact, case-sensitive match; an unknown or null name returns null.
     */
    public static IsoType getIsoType(String sType){
        for(IsoType type: IsoType.values() ){
            if(type.sType.equals(sType)){
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the complete wire bytes of one field, prefix included.
     */
    public abstract byte[] packer(Iso8583Field field) throws Iso8583Exception;
    public abstract byte[] unpacker(Iso8583FieldAttr fieldAttr, ByteArrayInputStream ins)throws IllegalArgumentException;

}
