/*
 * Adds or strips pad bytes at one end of a value: LEFT works on the front, RIGHT on the back.
 * IsoFormat.n uses it to even out digit counts before BCD packing and to drop the extra digit
 * after unpacking.
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import java.util.Arrays;

public enum PaddingDirect {
    LEFT("LEFT"){
        @Override
        public byte[] paserPadding(byte[] _data, int len, byte padding) {
            // Fills the whole buffer with the pad byte, then copies the value after the first len
            // slots, e.g. "123" with len 1 and '0' becomes "0123".
            byte[] _temp = new byte[_data.length + len];
            Arrays.fill(_temp, padding);
            System.arraycopy(_data, 0, _temp, len, _data.length);
            return _temp;
        }

        @Override
        public byte[] paserUnPadding(byte[] _data, int len) {
            // Drops the first len bytes; len may not exceed the array length.
            return Arrays.copyOfRange(_data, len, _data.length);
        }
    },
    RIGHT("RIGHT"){
        @Override
        public byte[] paserPadding(byte[] _data, int len, byte padding) {
            byte[] _temp = new byte[_data.length + len];
            Arrays.fill(_temp, padding);
            // The value goes at the start, leaving the last len slots as pad bytes.
            System.arraycopy(_data, 0, _temp, 0, _data.length);
            return _temp;
        }

        @Override
        public byte[] paserUnPadding(byte[] _data, int len) {
            return Arrays.copyOfRange(_data, 0, _data.length - len);
        }
    };

    private String strPadding;

    PaddingDirect(String strPadding){
        this.strPadding = strPadding;
    }

    /**
     * Returns null for an unknown name.
     */
    public static PaddingDirect getPadding(String strPadding){
        for(PaddingDirect eunmPadding: values()){
            if(eunmPadding.strPadding.equals(strPadding)){
                return eunmPadding;
            }
        }
        return null;
    }

    public abstract byte[] paserPadding(byte[] _data, int len, byte padding);
    public abstract byte[] paserUnPadding(byte[] _data, int len);
}
