/*
 * Loads the ISO 8583 field layout from the packet8583.xml asset into an IsoPackage. A SAX parser
 * reads the asset as UTF-8 and passes it through Xml8583Handler. The handler's collected fields
 * and compress attribute are then copied into the package. Any exception is only printed, and the
 * package is still returned, possibly without the parsed fields.
 */
package com.tormerix.packet8583.factory;

import android.content.Context;
import android.util.Log;

import com.tormerix.packet8583.model.IsoPackage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 *
 * <pre>
 * demo
 * <ISO8583Config compress="true">
 	<field id="0" type="N" length="4" />
 	<field id="1" type="N" length="8" align="LEFT"/>
 	<field id="2" type="N" lengthType="LLVAR" />
 </ISO8583Config >
 * @desc:XML文件
 */
public class Xml8583Config {
	private Context mContext;
	public static String TAG = "Xml8583Config";
	public static String FIELD = "field";
	/**
	 * Root element name handed to the handler; field elements are only collected inside an element
	 * with this name.
	 */
	public String ISO8583CONFIG = "ISO8583Config";

	public Xml8583Config(Context context) {
		this.mContext = context;
	}

	public IsoPackage readXml8583Bean() {
		Log.d(TAG, "readXml8583Bean");
		IsoPackage ip = new IsoPackage();
		InputStream inputStream = null;
		try {
			inputStream = mContext.getResources().getAssets().open("packet8583.xml");	
			Xml8583Handler handler = new Xml8583Handler(ISO8583CONFIG);
			// 使用工厂创建SAXParser解析工厂
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader xmlReader = sp.getXMLReader();
			xmlReader.setContentHandler(handler);
			xmlReader.parse(new InputSource(new InputStreamReader(inputStream, "UTF-8")));
			// Emptied before the copy so the package holds only the fields from this parse.
			ip.clear();
			ip.addAll(handler.getFields());
			// The handler passes the raw compress attribute string, which is null when the root
			// element has no compress attribute.
			ip.setCompress(handler.getIfcompress());
			Log.d(TAG, "读取8583XML配置数据为："+ip.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return ip;
	}

}
