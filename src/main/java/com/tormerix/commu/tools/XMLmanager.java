/*
 * Reads single values from XML files in the app's assets and maps a medium name to its numeric
 * type code. getNodeString and getNodeInt open the asset, pass the stream to getTagString or
 * getTagInt, which walk the document with a pull parser, and report failures as InitException with
 * a message in the current language. The value taken is the text directly after the matching
 * opening tag. When the tag occurs more than once, the last occurrence wins, because the loop
 * keeps overwriting the result until the document ends.
 */
package com.tormerix.commu.tools;

import android.content.Context;
import android.util.Xml;

import com.tormerix.commu.exception.InitException;
import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLmanager {

    /**
     * A missing asset is reported with code 1 and the file-missing text. A read or parse failure
     * after that is reported with code 1 and the configuration-error text.
     */
    public String getNodeString(Context context, String fileName, final String tagName) throws InitException {
        String tagString = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
        } catch (Exception e) {
            throw new InitException(1, LanguageUtils.getInstanse().getLanguageString("XML配置文件不存在","The XML configuration file does not exist"));
        }
        try {
            tagString = getTagString(inputStream, tagName);
            inputStream.close();
            if (tagString == null) {
                throw new InitException(1, LanguageUtils.getInstanse().getLanguageString("XML配置参数不存在","XML configuration parameters do not exist"));
            }
            return tagString;
        } catch (Exception e) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            throw new InitException(1, LanguageUtils.getInstanse().getLanguageString("XML配置参数存在错误","There are errors in the XML configuration parameters"));
        }
    }

    public int getNodeInt(Context context, String fileName, final String tagName) throws InitException {
        // -12345 means "tag not found" here and in getTagInt, so a tag whose real value is -12345
        // is reported as missing.
        int tagInt = -12345;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
        } catch (IOException e) {
            // A missing asset is reported with code 0 here, while getNodeString uses 1 for the
            // same case.
            throw new InitException(0, LanguageUtils.getInstanse().getLanguageString("XML配置文件不存在","The XML configuration file does not exist"));
        }
        try {
            tagInt = getTagInt(inputStream, tagName);
            inputStream.close();
            if (tagInt == -12345) {
                throw new InitException(1, LanguageUtils.getInstanse().getLanguageString("XML配置参数不存在","XML configuration parameters do not exist"));
            }
            return tagInt;
        } catch (Exception e) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            // Any failure is rewrapped with code 1 and its original message, so an absent tag
            // keeps the missing-parameter text, and non-numeric text passes on the
            // NumberFormatException message.
            throw new InitException(1, e.getMessage());
        }
    }

    public String getTagString(InputStream inputStream, final String tagName) throws IOException, XmlPullParserException {

        String tagString = null;
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(inputStream, "UTF-8");      //设置输入流 并指明编码方式

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // The element name is compared exactly, including case.
                    if (name.equals(tagName)) {
                        // Steps one event forward and takes its text: for <port>8888</port> this
                        // gives "8888".
                        eventType = parser.next();
                        tagString = parser.getText();
                    }
                    break;
            }
            // This also runs after a match, so the value event is stepped past instead of being
            // checked again as a tag.
            eventType = parser.next();
        }
        return tagString;
    }

    public int getTagInt(InputStream inputStream, final String tagName) throws IOException, XmlPullParserException {

        String tagInt = null;
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(inputStream, "UTF-8");      //设置输入流 并指明编码方式

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    LogUtil.i(XMLmanager.class, "XmlPullParser.START_TAG = " +parser.getName() );
                    String name = parser.getName();
                    if (name.equals(tagName)) {
                        eventType = parser.next();
                        tagInt = parser.getText();
                        LogUtil.i(XMLmanager.class, "tagInt = " + tagInt);
                    }
                    break;
            }
            eventType = parser.next();
        }
        if (tagInt != null) {
            // parseInt accepts no surrounding whitespace, so text such as " 8888" or an empty
            // value throws NumberFormatException instead of returning the sentinel.
            return Integer.parseInt(tagInt);
        }
        return -12345;
    }

    /**
     * The name is trimmed and then compared exactly, so " http " gives 1 but "HTTP" throws
     * InitException. The codes are socket 0, http 1, bluetooth 2, dial 3, sound 4 and webservice
     * 5. The starting value 1 is always overwritten or followed by a throw.
     */
    public int getCommuType(String str) throws InitException {
        int type = 1;

        if (str.trim().equals("socket")) {
            type = 0;
        } else if (str.trim().equals("http")) {
            type = 1;
        } else if (str.trim().equals("bluetooth")) {
            type = 2;
        } else if (str.trim().equals("dial")) {
            type = 3;
        } else if (str.trim().equals("sound")) {
            type = 4;
        } else if (str.trim().equals("webservice")) {
            type = 5;
        } else {
            throw new InitException(1, LanguageUtils.getInstanse().getLanguageString("未知通讯类型","Unknown communication type"));
        }
        return type;
    }
}
