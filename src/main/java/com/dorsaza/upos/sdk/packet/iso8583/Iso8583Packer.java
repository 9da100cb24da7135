/*
 * Turns Iso8583Message objects into byte arrays and back, using a field layout read from an XML
 * template in the app assets. getInstance creates one shared packer whose constructor calls
 * loadFmtFile. loadFmtFile fills the static iso8583MsgAttr, using IsoBaseCfgEnum for BaseCfg and
 * EnumIsoFieldAction for each Common field. pack writes the optional head, the message code, a 64-
 * or 128-bit bitmap and each present field, in that order. unpack reads the same sequence from one
 * stream, so every step depends on the previous one consuming exactly its bytes.
 */
package com.dorsaza.upos.sdk.packet.iso8583;

import android.content.Context;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.core.base.exception.CoreException;
import com.dorsaza.upos.sdk.packet.BasePackerInterface;
import com.dorsaza.upos.sdk.packet.iso8583.enumerate.EnumIsoFieldAction;
import com.dorsaza.upos.sdk.packet.iso8583.enumerate.IsoBaseCfgEnum;
import com.dorsaza.upos.sdk.packet.iso8583.enumerate.IsoFormat;
import com.dorsaza.upos.sdk.packet.iso8583.enumerate.IsoType;
import com.dorsaza.upos.sdk.packet.iso8583.exception.Iso8583Exception;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583Field;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583FieldAttr;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583Message;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583MessageAttr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Iso8583Packer implements BasePackerInterface<Iso8583Message, byte[]>, SDKInterface {
    private static final String TAG = Iso8583Packer.class.getSimpleName();
    /**
     * Holds the single instance; getInstance drops it and builds a new one when a different
     * template path is requested.
     */
    private static Iso8583Packer uniqueInstance = null;
    private static Context ctx;
    private static String _tplFilePath = "Iso8583/8583Tpl.xml";
    /**
     * Static and overwritten by each constructor run, so every caller of getIso8583MsgAttr, pack
     * and unpack sees the most recently loaded template.
     */
    private static Iso8583MessageAttr iso8583MsgAttr = new Iso8583MessageAttr();

    private Iso8583Packer(Context ctx) throws Iso8583Exception {
        Iso8583Packer.ctx = ctx;
        // Loading happens inside the constructor, so a broken template makes getInstance throw and
        // leaves uniqueInstance null, and the next call tries again.
        iso8583MsgAttr = loadFmtFile(ctx, _tplFilePath);
    }

    public static synchronized Iso8583Packer getInstance(Context ctx) throws Iso8583Exception {
        if (uniqueInstance == null) {
            uniqueInstance = new Iso8583Packer(ctx);
        }
        return uniqueInstance;
    }

    /**
     * A null path or the current path reuses the instance. Any other path clears it and records
     * the new path first, so later one-argument calls keep loading the new template.
     */
    public static synchronized Iso8583Packer getInstance(Context ctx, String tplFilePath) throws Iso8583Exception {
        if (tplFilePath != null && !tplFilePath.equals(_tplFilePath)) {
            uniqueInstance = null;
            _tplFilePath = tplFilePath;
        }
        if (uniqueInstance == null) {
            uniqueInstance = new Iso8583Packer(ctx);
        }
        return uniqueInstance;
    }

    /**
     * Expects the root element Fmt with a BaseCfg child and a Common child; either one missing
     * raises an Iso8583Exception.
     */
    private static Iso8583MessageAttr loadFmtFile(Context ctx, String fmtFile) throws Iso8583Exception {
        Iso8583MessageAttr iso8583MsgAttr = new Iso8583MessageAttr();
        // 8583 模板配置文件
        InputStream ins = null;
        try {
            ins = ctx.getResources().getAssets().open(fmtFile);
        } catch (IOException e1) {
            e1.printStackTrace();
            // Exception messages follow a "code#text" form; the parse failure below has an empty
            // code.
            throw new Iso8583Exception("0000#" + e1.getMessage());
        }
        SAXReader reader = new SAXReader();
        reader.setEncoding("UTF-8");
        Document doc;
        try {
            doc = reader.read(ins);
        } catch (DocumentException e) {
            throw new Iso8583Exception("#" + e.getMessage());
        } finally {
            try {
                // Closed in finally whether parsing succeeds or fails; ins cannot be null here
                // because a failed open has already thrown.
                ins.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // 加载基类配置
        Element cfg = (Element) doc.selectSingleNode("/Fmt/BaseCfg");
        if (cfg == null) {
            throw new Iso8583Exception("0000#BaseCfg未定义");
        }
        // BaseCfg children with unrecognised names are skipped silently, while an unknown
        // attribute on a Common field aborts loading.
        for (int i = 0; i < cfg.elements().size(); i++) {
            IsoBaseCfgEnum enumIsoCfg = IsoBaseCfgEnum.getIsoCfg(cfg.elements().get(i).getName());
            if (enumIsoCfg != null) {
                enumIsoCfg.paserAction(iso8583MsgAttr, cfg.elements().get(i));
            }
        }
        // 加载公共域配置
        Element fields = (Element) doc.selectSingleNode("/Fmt/Common");
        if (fields == null) {
            throw new Iso8583Exception("0000#Common未定义");
        }
        // Each Common child element defines one field, and its attributes are applied one by one
        // to a fresh Iso8583FieldAttr.
        for (int i = 0; i < fields.elements().size(); i++) {
            Iso8583FieldAttr fieldAttr = new Iso8583FieldAttr();
            List<Attribute> listAttr = fields.elements().get(i).attributes();
            for (int j = 0; j < listAttr.size(); j++) {
                EnumIsoFieldAction fieldAction = EnumIsoFieldAction.getEnumIsoFieldAction(listAttr.get(j).getName());
                if (fieldAction == null) {
                    Log.e("noattr",listAttr.get(j).getName());
                    throw new Iso8583Exception(listAttr.get(j).getName() + "#" + "属性配置错!");
                }
                fieldAction.paserAction(fieldAttr, listAttr.get(j));
            }
            // Stored under the number set by the BitNo attribute.
            iso8583MsgAttr.getIso8583FieldAttrs().put(fieldAttr.getiBitNo(), fieldAttr);
        }
        return iso8583MsgAttr;
    }

    public Iso8583MessageAttr getIso8583MsgAttr() {
        return iso8583MsgAttr;
    }

    /**
     * Output layout is head, message code, bitmap, then fields in ascending bit order; an
     * IOException from any write becomes Iso8583Exception "0000#…".
     */
    @Override
    public byte[] pack(Iso8583Message message) throws Iso8583Exception {
        ByteArrayOutputStream packData = new ByteArrayOutputStream();
        try {
            HashMap<Integer, Iso8583Field> fields = message.getIsoFields();
            // 2. 报文头
            if (message.getPackHead() != null) {
                packData.write(message.getPackHead());
            }
            // 3. 消息类型
            Iso8583Field fieldMsg = fields.get(0);
            if (fieldMsg == null) {
                throw new Iso8583Exception("0000#消息域属性未定义");
            }
            IsoFormat isoFormatMsg = fieldMsg.getFieldAttr().getSendFmt();
            byte[] msgCodeData = isoFormatMsg.paserPack(message.getMsgCode().getBytes(), fieldMsg.getFieldAttr());
            packData.write(msgCodeData);
            // 4.域
            // 算出最大域的索引值
            int iMaxField = Collections.max(fields.keySet());
            // 超过64域时使用扩展位图，第一位置1
            BitSet bitSet;
            // The choice rests on keys, not values: a field 70 present with a null value still
            // gives a 16-byte bitmap. Example: max key 70 gives 128 bits with the extension flag
            // at index 0; max key 64 gives 64 bits and 8 bytes.
            if (iMaxField > 64) {
                bitSet = new BitSet(128);
                bitSet.set(0, true);
            } else {
                bitSet = new BitSet(64);
            }
            // Field n is recorded at index n-1 (field 3 at index 2); field 1 is never set here
            // because index 0 is the extension flag.
            for (int i = 2; i <= iMaxField; i++) {
                Iso8583Field field = fields.get(i);
                if (field == null || field.getValue() == null) {
                    continue;
                }
                bitSet.set(i - 1, true);
            }

            packData.write(bitSet2ByteArray(bitSet));
            Log.d(TAG,"size:"+bitSet.size());
            // Index i stands for field i+1, and index 0 is skipped because it is the flag, not a
            // field, so fields are written in ascending order to match the bitmap.
            for (int i = 1; i < bitSet.size(); i++) {
                if (bitSet.get(i) == true) {
                    // 这里特意向后偏移了1位， BitSet的第一位1表示有扩展域，这里是
                    // 一一映射关系，第一个bit表示的是第一域是否存在，实际第一
                    // 域在bitMap中是不存在的
                    Iso8583Field field = fields.get(i + 1);
                    if (field == null) {
                        throw new Iso8583Exception("0000#" + i + "域属性未定义");
                    }
                    if (field.getValue() == null) {
                        throw new Iso8583Exception("0000#打包IO数据错");
                    }
                    // 根据域的type类型选择打包IsoType
                    IsoType isoType = field.getFieldAttr().getType();
                    // 打包数据到IO
                    packData.write(isoType.packer(field));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new Iso8583Exception("0000#打包IO数据错");
        }
        // 返回打包好的数据到上层
        return packData.toByteArray();
    }

    /**
     * Reads head, message code, bitmap and fields from one stream in the same order pack wrote
     * them.
     */
    @Override
    public Iso8583Message unpack(byte[] bPackDataArray) throws CoreException {
        Iso8583Message message = null;
        try {
            message = new Iso8583Message(iso8583MsgAttr.getIso8583FieldAttrs());
        } catch (CoreException e1) {
            e1.printStackTrace();
        }
        // 从报文数据中依次读取报文头、消息类型、位图和各域
        ByteArrayInputStream ins = new ByteArrayInputStream(bPackDataArray);
        try {
            // 1.解包头文件
            byte[] headBytes = new byte[iso8583MsgAttr.getBaseCfg().getHeadLen()];
            ins.read(headBytes);
            message.setPackHead(headBytes);
            // 2.取出数据
            Iso8583Field fieldMsg = message.getIsoFields().get(0);
            if (fieldMsg == null) {
                throw new Iso8583Exception("0000#消息域属性未定义");
            }
            // The message code is decoded with recvFmt, which can be configured differently from
            // the sendFmt that pack uses.
            IsoFormat isoFormat = fieldMsg.getFieldAttr().getRecvFmt();
            byte[] msgCodeBytes = isoFormat.paserUnPack(ins, fieldMsg.getFieldAttr());
            // 4.取出报文消息类型
            message.setMsgCode(new String(msgCodeBytes));
            // 5.取位图,不知道位图是单位图还是双位图，需要判断第一位是1还是0
            // 在BitSet中为1表示有位图扩展，可能没有
            ByteArrayOutputStream bitMapStream = new ByteArrayOutputStream();
            // The first bitmap byte is read alone because its top bit decides the bitmap size.
            // Example: 0xF2 gives "11110010", so 15 more bytes are read for 16 in all; 0x72 gives
            // "01110010", so 7 more are read.
            bitMapStream.write(ins.read());
            byte[] bitMapRest;
            if ( byte2BinArray(bitMapStream.toByteArray()[0])[0] == '1') { // 是2位图
                bitMapRest = new byte[15];
            } else {
                bitMapRest = new byte[7];
            }
            ins.read(bitMapRest);
            bitMapStream.write(bitMapRest);

            byte[] bitMap = bitMapStream.toByteArray();
            // 因为后面规定BitSet的index表示是否存在第index即index+1个域，
            // 不存在则后面的域不用解包,开始之前先把位图存储到字符串中
            String strBitmap = "";
            for (int i = 0; i < bitMap.length; i++) {
                strBitmap += new String(byte2BinArray(bitMap[i]));
            }
            for (int i = 1; i < strBitmap.length(); i++) {
                if (strBitmap.charAt(i) == '1') {
                    // Field definitions come from the template, not from the message; a set bit
                    // for a field missing from the template aborts with a CoreException.
                    Iso8583FieldAttr fieldAttr = iso8583MsgAttr.getIso8583FieldAttrs().get(i + 1);
                    if (fieldAttr == null) {
                        throw new CoreException(String.valueOf(i + 1) + "域未定义");
                    }
                    IsoType isoType = fieldAttr.getType();//根据域的类型调用对应的unpacker
                    // Each unpacker consumes its field's bytes from the shared stream, so fields
                    // must be decoded strictly in bitmap order.
                    byte[] data = isoType.unpacker(fieldAttr, ins);
                    Iso8583Field field = new Iso8583Field(fieldAttr, data);
                    message.setBitData(i + 1, field);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Index 0 goes to the most significant bit of byte 0. Example: indexes 0 and 2 set give a
     * first byte of 0xA0. The size is 64 or 128 as built in pack, giving 8 or 16 bytes.
     */
    private byte[] bitSet2ByteArray(BitSet bitSet) {
        // ISO8583规定一个域不能超过128个，所以肯定不会超过16字节
        byte[] bytes = new byte[bitSet.size() / 8];
        for (int i = 0; i < bitSet.size(); i++) {
            int index = i / 8;
            int offset = 7 - i % 8;
            bytes[index] |= (bitSet.get(i) ? 1 : 0) << offset;
        }
        return bytes;
    }

    /**
     * 函数功能描述：将一个字节转换成二进制数组
     *
     * @param ainvalue
     *            要转换的字节
     * @return 二进制数组
     */
    private byte[] byte2BinArray(byte ainvalue) {
        byte[] byteBin = new byte[8];
        Arrays.fill(byteBin, (byte) '0');
        // Masking with 0xFF keeps negative bytes unsigned. Example: (byte)0x80 is -128, becomes
        // 128 and gives "10000000"; without the mask toBinaryString returns 32 characters and the
        // copy below would overflow.
        int nBinLen = (((int) ainvalue) & 0xFF);
        // 将一个整数转换成无符号二进制字节码
        byte[] byteBinTemp = Integer.toBinaryString(nBinLen).getBytes();
        // toBinaryString drops leading zeros, so the digits are right-aligned into an array
        // pre-filled with '0'. Example: 5 gives "101", stored as "00000101" in ASCII characters.
        System.arraycopy(byteBinTemp, 0, byteBin, byteBin.length - byteBinTemp.length, byteBinTemp.length);
        return byteBin;
    }
}
