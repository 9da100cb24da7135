/*
 * Parses a hex string of TLV records, as in field 55, into tag, length and value triples, with two
 * hex characters per byte. readTag takes a one- or two-byte tag, parseTlvLength decodes a short-
 * or long-form length and returns it in a TagResult with the index just past it, and the build
 * methods repeat these steps from index 0 until the string is used up. buildTlvList keeps record
 * order and duplicate tags. buildTlvMap stops at an unreadable tag and keeps the last record for a
 * repeated tag.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描　述：交易数据域55解析
 */
class TlvParser {

    /**
     * Short form: byte 05 gives 5 and moves the index by 2. Long form: byte 81 means one more
     * length byte, so 81 9A gives 0x9A = 154 and moves the index by 4. If the length bytes would
     * end at or past the string's end, or the count is 0 (byte 80), the length is 0 and only the
     * leading byte is skipped.
     */
    private static TagResult parseTlvLength(String tlvField, int index) {
        int length = Integer.parseInt(tlvField.substring(index, index + 2), 16);
        String temp = "";
        int high = length >>> 7;
        int result = high & 1;
        if (result == 0) {   // 最高位是0 表示短格式
            if (index + 2 <= tlvField.length()) {
                temp = tlvField.substring(index, index + 2);
                index += 2;
            }
        } else { // 长格式，低7位为长度所占字节数
            int size = length & 0x7f;
            index += 2;
            if (size * 2 + index < tlvField.length()) {
                temp = tlvField.substring(index, index + size * 2);
                index += size * 2;
            }
        }
        if (TextUtils.isEmpty(temp)) {
            return new TagResult(0, index);
        } else {
            return new TagResult(Integer.parseInt(temp, 16), index);
        }
    }

    public static List<TagValue> parseTlv(String tlvField) {
        if (!TextUtils.isEmpty(tlvField)) {
            return buildTlvList(tlvField);
        } else {
            throw new IllegalArgumentException("55域的值不能为空!");
        }
    }

    private static String readTag(String tlvField, int index) {
        String tag = "";
        // The tag byte must not be the last byte. Low five bits all set mark a two-byte tag: 9F &
        // 1F = 1F, so 9F26 gives tag "9F26", while 82 & 1F = 02 gives "82". Returns empty if the
        // tag would end at or past the string's end.
        if (index + 2 < tlvField.length()) {
            int a = Integer.parseInt(tlvField.substring(index, index + 2), 16);
            int c = a & 0x1f;
            if (c == 31) { // 换两个字节表示
                if (index + 4 < tlvField.length()) {
                    tag = tlvField.substring(index, index + 4).toUpperCase();//2个字节，表示取字符串的 4个位置
                }
            } else { // 一个字节表示
                if (index + 2 < tlvField.length()) {
                    tag = tlvField.substring(index, index + 2).toUpperCase();//1个字节，表示取字符串的 2个位置
                }
            }
        }
        return tag;
    }

    /**
     * 解析域55
     */
    static Map<String, TagValue> parseTlvMap(String tlvField) {
        if (!TextUtils.isEmpty(tlvField)) {
            return buildTlvMap(tlvField);
        } else {
            throw new IllegalArgumentException("55域的值不能为空!");
        }
    }

    private static List<TagValue> buildTlvList(String tlvField) {
        List<TagValue> list = new ArrayList<TagValue>();
        int index = 0;
        while (index != tlvField.length()) {
            String tag = readTag(tlvField, index);
            index += tag.length();
            TagResult result = parseTlvLength(tlvField, index);
            int valueLengh = result.value;//获取真实字节数
            index = result.offset;
            // substring throws StringIndexOutOfBoundsException when the declared length runs past
            // the end.
            String data = tlvField.substring(index, index + valueLengh * 2);//定长截取 2个十六进制为一个字节
            index += data.length();
            list.add(new TagValue(tag, valueLengh, data));
        }
        return list;
    }

    private static Map<String, TagValue> buildTlvMap(String tlvField) {
        Map<String, TagValue> map = new HashMap<String, TagValue>();
        int index = 0;
        while (index != tlvField.length()) {
            String tag = readTag(tlvField, index);
            if (TextUtils.isEmpty(tag)) {
                break;
            }
            index += tag.length();
            TagResult result = parseTlvLength(tlvField, index);
            int valueLengh = result.value;
            index = result.offset;
            String data = "";
            // A length that overruns the string leaves data empty, while TagValue still records
            // the declared length; the index then moves by 0, so the next tag is read where the
            // value would have begun.
            if (valueLengh * 2 + index <= tlvField.length()) {
                data = tlvField.substring(index, index + valueLengh * 2);//定长截取 2个十六进制为一个字节
            }
            index += data.length();
            // A repeated tag replaces the earlier entry.
            map.put(tag, new TagValue(tag, valueLengh, data));
        }
        return map;
    }

    /**
     * TagResult
     */
    private static class TagResult {
        /**
         * value is the decoded length in bytes, and offset is the string index just past the
         * length field.
         */
        int value;
        int offset;

        TagResult(int value, int offset) {
            this.value = value;
            this.offset = offset;
        }
    }
}
