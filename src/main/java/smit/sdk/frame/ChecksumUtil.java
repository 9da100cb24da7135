/*
 * Turns a hex string into byte values, runs a 16-bit CRC over them and formats the result as four
 * lowercase hex digits with the low byte first. FrameBuffer upper-cases that text and compares it
 * with the two checksum bytes of a type 03 frame.
 */
package smit.sdk.frame;

/**
 * CRC16 (preset 0xFFFF, polynomial 0xA001) over hex strings.
 */

public class ChecksumUtil {
    
    public static String crc16Hex(String hexString){
        long result = crc16(hexString.replace(" ", ""));
        // Splits the CRC into high and low bytes. For 0x1A2B, crc_byte0 is 0x1A, crc_byte1 is
        // 0x2B, and the method returns "2b1a".
        int crc_byte0 = (int) (result / 0x100);
        int crc_byte1 = (int) (result % 0x100);
        String crcByte0;
        String crcByte1;
        String low_byte;
        String high_byte;
        // Each byte is padded to two digits, so the result is always four characters; 0x05 becomes
        // "05".
        if (Integer.toHexString(crc_byte1).length() < 2)
            crcByte1 = "0" + Integer.toHexString(crc_byte1);
        else
            crcByte1 = Integer.toHexString(crc_byte1);
        if (Integer.toHexString(crc_byte0).length() < 2)
            crcByte0 = "0" + Integer.toHexString(crc_byte0);
        else
            crcByte0 = Integer.toHexString(crc_byte0);
        low_byte = crcByte1;  //低位数值
        high_byte = crcByte0; //高位数值
        return low_byte + high_byte; //计算结果由低位至高位排列
    }

    private static int[] hexToBytes(String hexString){
        hexString=hexString.replace(" ", "");
        if ((hexString.length() % 2) != 0)  //如果string 为奇数,唯持位同hex
            hexString += " ";
        int[] returnBytes = new int[ hexString.length() / 2 ];
        // Each pair of hex digits becomes one value from 0 to 255, so "0A1B" gives {10, 27}.
        for (int i = 0; i < returnBytes.length; i++)
            returnBytes[i] = Integer.parseInt(hexString.substring( i * 2,i * 2 + 2),16)&0xff;
        return returnBytes ;
    }


    /**
     * 计算16进制字符串的 CRC16
     * @param hexstr 16进制字符串
     */
    public static long crc16(String hexstr) {
        int[] arr_buff = hexToBytes(hexstr); //计算 CRC 
        long xda,xdapoly;
        long POLYNOMIAL = 0xA001;
        long PRESET = 0xFFFF;
        long xdabit,bits;
        long wcrc=PRESET;
        // For each byte, the low byte of the register is XORed with the data byte while the high
        // byte is kept. The register is then shifted right eight times, XORing the polynomial
        // after each shift that drops a 1 bit.
        for (long i = 0; i <= arr_buff.length - 1; i++) {
            xdapoly = wcrc;
            xda = wcrc % 0x100;
            xda = xdapoly / 256 * 256 + (xda ^ arr_buff[(int) i]); 
            for (bits = 0; bits <= 7; bits++) {
                xdabit = xda & 1;
                xda = xda / 2;
                if (xdabit == 1)
                    xda = xda ^ POLYNOMIAL; 
            }
            wcrc = xda;
        }
        // With no input bytes the loop does not run and the preset 0xFFFF is returned, so
        // crc16Hex("") gives "ffff".
        xda = wcrc % 0x10000;
        return xda;
    }
}
