/*
 * Builds IsoField definitions as a SAX content handler. Entering the element named by rootElement
 * records its compress attribute and turns collection on. While collection is on, each field
 * element becomes an IsoField, appended in document order. Leaving that element turns collection
 * off. Callers read the results through getFields and getIfcompress after parsing.
 */
package com.tormerix.packet8583.factory;

import android.util.Log;

import com.tormerix.language.LanguageUtils;
import com.tormerix.packet8583.exception.Packet8583Exception;
import com.tormerix.packet8583.model.IsoField;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Xml8583Handler extends DefaultHandler {
	private LinkedList<IsoField> fields = new LinkedList<IsoField>();
	private static final String TAG = "Xml8583Handler";
	/**
	 * Starts empty, but becomes null if the root element lacks compress, since Attributes.getValue
	 * returns null for a missing attribute.
	 */
	private String ifcompress = "";// 是否压缩
	/**
	 * True only between the start and end of the root element, and gates field collection.
	 */
	private boolean CollectFields = false;//是否采集field 数据
	private String rootElement = "ISO8583Config";
	
	public Xml8583Handler(String rootElement){
		this.rootElement = rootElement;
	}
	

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Only the root element's end matters; closing a field element leaves collection on.
		if (rootElement.equals(qName)) {
			CollectFields = false;
			Log.d(TAG, ">>>>结束取["+qName+"]"+Xml8583Config.FIELD+"数据");
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		Log.d(TAG, "startElement: uri= " + uri + " localName = " + localName + " qName = " + qName);
		if (rootElement.equals(qName)) {
			ifcompress = attributes.getValue("compress");
			Log.d(TAG, "ifcompress = " + ifcompress);
			Log.d(TAG, ">>>>开始取["+qName+"]"+Xml8583Config.FIELD+"数据");
			CollectFields = true;
		}else if (Xml8583Config.FIELD.equals(qName)&&CollectFields) {
			IsoField f = new IsoField();


			// id and type are required; if either is missing, an unchecked Packet8583Exception
			// ends the parse.
			if (attributes.getValue("id")!=null) {
				f.setId(attributes.getValue("id"));
			}else{
				throw new Packet8583Exception(LanguageUtils.getInstanse().getLanguageString("8583配置文件错误","8583 configuration file error"));
			}
			if (attributes.getValue("type")!=null) {
				f.setType(attributes.getValue("type"));
			}else{
				throw new Packet8583Exception(LanguageUtils.getInstanse().getLanguageString("8583配置文件错误","8583 configuration file error"));
			}
			// length, align and lengthType are optional and keep IsoField's defaults when absent;
			// a non-numeric length such as "4a" makes Integer.parseInt throw
			// NumberFormatException.
			if (attributes.getValue("length")!=null) {
				f.setLength(Integer.parseInt(attributes.getValue("length")));
			}
			if (attributes.getValue("align")!=null) {
				f.setAlign(attributes.getValue("align"));
			}
			if (attributes.getValue("lengthType")!=null) {
				f.setLengthType(attributes.getValue("lengthType"));
			}
			
			fields.add(f);
			Log.d(TAG, "获取field = " + f.toString());
		}
	}

	public LinkedList<IsoField> getFields() {
		return fields;
	}

	public void setFields(LinkedList<IsoField> fields) {
		this.fields = fields;
	}

	public String getIfcompress() {
		return ifcompress;
	}

	public void setIfcompress(String ifcompress) {
		this.ifcompress = ifcompress;
	}

}
