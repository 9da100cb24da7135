/*
 * Reads and writes text files made of "key:value" lines, where offline files group such lines into
 * records framed by "[START]" and "[END]" marker lines. A record's index is the number of
 * "[START]" lines before it, counting from zero. Reading, counting, updating and deleting all walk
 * the file line by line with that same count, so later records shift down one index after a
 * deletion. Updates and deletions copy the kept lines to a fixed temporary file, delete the
 * original and rename the copy into its place. The instance methods form a streaming writer:
 * WriteFileInit opens the stream, addElement appends lines, and WriteFileEnd or FileClose closes
 * it.
 */
package com.tormerix.utils;

import com.tormerix.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class RWIniFile {
	
	/**
	 * log tag
	 */
	private static String TAG = "RWIniFile";
	
	/**
	 * Stream shared by the instance writer methods; it is null before WriteFileInit and after
	 * WriteFileEnd, and addElement writes nothing while it is null.
	 */
	private FileOutputStream file;
	
	public RWIniFile() {
		file = null;
	}
	
	/**
	 * fileName : file path name
	 * rw : append if true
	 * return : 0
	 */
	public int WriteFileInit(String fileName,boolean rw){
		LogUtil.i(this.getClass(), "WriteFileInit...");
		try {
			// With rw true the file is appended to, with false it is truncated; if opening fails
			// the exception is printed, the field keeps its old value and 0 is still returned.
			file = new FileOutputStream(fileName,rw);
			LogUtil.i(this.getClass(), "  file = " +file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int addElement(String elt){
		// Lines end with a bare carriage return; BufferedReader.readLine treats a lone "\r" as a
		// line end, so ReadIniFile still splits them.
		elt += "\r";
		
		try {
			if(file != null) {
				// getBytes encodes with the platform default charset.
				file.write(elt.getBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	public int addElement(String key, String value){
		String elt;
		elt = key + ":"+value+"\r";
		
		try {
			if(file != null) {
				file.write(elt.getBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	public void WriteFileEnd(){
		try {
			if(file != null)
			{
				file.flush();
				// sync pushes the written bytes to the storage device before the stream is closed.
				file.getFD().sync();
				file.close();
				// Clearing the field makes a repeated WriteFileEnd do nothing and lets
				// WriteFileInit be called again on this instance.
				file = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * fileName : file name
	 * return : ArrayList<String>, null if the file does not exist
	 */
	public ArrayList<String> ReadIniFile(String fileName){
		// Returns every line in order without its terminator; an empty file gives an empty list
		// and a missing file gives null.
		ArrayList<String> al = new ArrayList<String>();
		File file = null;
		BufferedReader reader = null;
		try {
			file = new File(fileName);
			if(file != null)
				reader= new BufferedReader(new FileReader(file));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				al.add(tempString);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			// Null instead of an empty list lets callers tell a missing file from an empty one.
			al = null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return al;
	}
	
	/**
	 * index : offline index
	 * fileName : file name
	 * return : ArrayList<String>, null if the file does not exist
	 */
	public static ArrayList<String> ReadOfflineFile(int index,String fileName){
		ArrayList<String> al = new ArrayList<String>();
		File file = null;
		BufferedReader reader = null;
		try {
			file = new File(fileName);
			if(file != null)
				reader= new BufferedReader(new FileReader(file));
			String tempString = null;
			// Starts at -1 so the first "[START]" makes it 0; marker lines are never added, and
			// lines before the first "[START]" are skipped for any index of 0 or more. Example:
			// "[START]","a:1","[END]","[START]","b:2","[END]" with index 1 skips a:1 while n is 0
			// and returns ["b:2"]; an index past the last record returns an empty list.
			int n=-1;
			while ((tempString = reader.readLine()) != null) {
				if("[START]".equals(tempString)){
					n++;
					continue;
				}
				
				if("[END]".equals(tempString)){
					continue;
				}
				
				// Stops reading as soon as the next record begins; lines between an "[END]" and
				// the next "[START]" still count as part of the earlier record.
				if(n > index)
					break;
				
				if(n < index)
					continue;
				
				al.add(tempString);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			al = null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return al;
	}
	
	/**
	 * 读取原交易数据文件，按 key:value 解析为映射
	 * fileName : 文件名称
	 * 返回值 映射，文件不存在时为null
	 */
	public static HashMap<String,String> getOrgSendData(String fileName){
		HashMap<String,String> hm;
		
		//读取关键信息
		RWIniFile rw = new RWIniFile();
		String tempString=null;
		String key_value[];
		int i;
		
		hm = new HashMap<String,String>();
		ArrayList<String> keyInfo = rw.ReadIniFile(fileName);
		
		if(keyInfo == null){
			hm = null;
		}else{
			if(keyInfo != null){
				for(i=0;i<keyInfo.size();i++){
					tempString = keyInfo.get(i).toString();
					// split breaks at every colon and only the first two pieces are kept, so
					// "k:a:b" maps k to "a"; a trailing empty piece is dropped, so "k:" gives one
					// piece and is skipped. A later line with the same key overwrites an earlier
					// one.
					key_value = tempString.split(":");
					if(key_value.length >= 2){
						hm.put(key_value[0], key_value[1]);
					}
				}
			}
			
			hm.remove("field64");
		}
		
		return hm;
	}
	
	/**
	 * 根据id 查找一条离线记录
	 */
	public static HashMap<String,String> getOfflineRecord(int id,String fileName){
		// Returns an empty map, not null, when the file is missing or the index has no record, so
		// callers cannot tell those cases apart.
		HashMap<String,String> hm;
		
		//读取关键信息
		LogUtil.i(RWIniFile.class, "getOfflineRecord...");
		hm = new HashMap<String,String>();
		RWIniFile rw = new RWIniFile();
		
		ArrayList<String> keyInfo = ReadOfflineFile(id,fileName);
		String tempString=null;
		String key_value[];
		int i;
		
		if(keyInfo != null){
			for(i=0;i<keyInfo.size();i++){
				tempString = keyInfo.get(i).toString();
				key_value = tempString.split(":");
				// An empty value is skipped: "k::x" splits into "k", "" and "x", and the empty
				// second piece fails the length test.
				if(key_value.length > 1&&(key_value[1] != null)&&(key_value[1].length() > 0)){
					hm.put(key_value[0], key_value[1]);
				}
			}
		}
		
		//去除字段64
		hm.remove("field64");
		
		return hm;
	}
	
	/**
	 * 查找符合条件的记录
	 */
	public static int getIndex(String key,String value,String fileName){
		// Each probe re-reads the whole file from the start through getOfflineRecord.
		int i,n;
		n = getOfflineRecordCount(fileName);
		HashMap<String,String> hm;
		if(n > 0){
			for(i=0; i<n; i++){
				hm = getOfflineRecord(i,fileName);
				String strFlag = hm.get(key);
				if(strFlag == null)
				{
					continue;
				}
				
				if(strFlag.equals(value))
				{
					break;
				}
			}
			// i reaches n only when the loop ran out without a break, so this means no record
			// matched; otherwise i is the first matching index.
			if(i == n){
				//没有找到符合条件的记录
				return -1;
			}
			else
			{
				return i;
			}
		}
		else {
			return -1;
		}
	}
	
	/**
	 * 更新一条离线记录
	 * id : id 记录id
	 * key : String 要更新的键
	 * value : String 需更新键对应的值
	 * 返回值 0-更新成功 -1-失败
	 */
	public static int updateOfflineRecord(int id,String fileName, String key, String value){
		FileWriter writer = null;
		BufferedReader reader = null;
		LogUtil.i(RWIniFile.class, "updateOfflineRecord ... ");
		try {
			File file1 = new File(fileName);
			String tempfileName = "/data/data/com.android.cuppos_aidl/tempfile.dat";
			writer = new FileWriter(tempfileName, true);
			
			if(file1!= null)
			{
				reader= new BufferedReader(new FileReader(file1));
			}
			
			String tempString = null;
			// Every line read while n differs from id is copied unchanged, markers included, so
			// only the lines of the chosen record can change.
			int n=-1;
			while ((tempString = reader.readLine()) != null) {
				if("[START]".equals(tempString)){
					n++;
				}
				
				if(n != id){
					writer.write(tempString);
					writer.write("\r\n");
					continue;
				}
				
				// Only a line starting with key plus a colon is replaced, so key "try" does not
				// match "tryCount:3"; if the record has no such line, the file is rewritten
				// unchanged and no line is added.
				if(tempString.startsWith(key+":")){
					writer.write(key+":"+value);
					writer.write("\r\n");
				}
				else
				{
					writer.write(tempString);
					writer.write("\r\n");
				}
			}
			
			reader.close();
			writer.close();
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			new File("/data/data/com.android.cuppos_aidl/tempfile.dat").delete();
			return -1;
		} finally {
			if (writer != null) {
				try {
					if (reader != null)
						reader.close();
					writer.close();
					
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// The temporary copy takes the original's place only after both streams are closed.
		File file1 = new File(fileName);
		file1.delete();
		String tempfileName = "/data/data/com.android.cuppos_aidl/tempfile.dat";
		File file2 = new File(tempfileName);
		file2.renameTo(file1);
		
		return 0;
	}

	/**
	 *获取离线文件中的记录条数
	 *fileName : 离线文件名称
	 *返回值 离线记录条数
	 */
	public static int getOfflineRecordCount(String fileName) {
		
		LogUtil.i(RWIniFile.class, "getOfflineRecordCount..." );
		LogUtil.i(RWIniFile.class, "fileName = " +fileName);
		
		// Counts "[START]" lines only; a missing file gives 0.
		int cnt = 0;
		File file = null;
		BufferedReader reader = null;
		try {
			
			file = new File(fileName);
			if(file != null)
			{
				reader= new BufferedReader(new FileReader(file));
			}
			
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				if("[START]".equals(tempString)){
					cnt++;
				}
			}
			reader.close();
		} catch (FileNotFoundException e) {
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		return cnt;
	}
	
	/**
	 * 删除一条离线记录
	 * id : id 记录id
	 * 返回值 0-删除成功 -1-失败
	 */
	public static int deleteOfflineRecord(int id,String fileName){
		FileWriter writer = null;
		BufferedReader reader = null;
		
		try {
			File file1 = new File(fileName);
			String tempfileName = "/data/data/com.android.cuppos_aidl/tempfile.dat";
			writer = new FileWriter(tempfileName, true);
			
			if(file1!= null)
			{
				reader= new BufferedReader(new FileReader(file1));
			}
			
			String tempString = null;
			// Every line read while n equals id is dropped, from its "[START]" up to the next
			// "[START]", so later records move down one index; an id with no record copies the
			// file unchanged.
			int n=-1;
			while ((tempString = reader.readLine()) != null) {
				if("[START]".equals(tempString)){
					n++;
				}
				
				if(n != id){
					writer.write(tempString);
					writer.write("\r\n");
					continue;
				}
				
			}
			
			reader.close();
			writer.close();
			
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			new File("/data/data/com.android.cuppos_aidl/tempfile.dat").delete();
			return -1;
		} finally {
			if (writer != null) {
				try {
					if (reader != null)
						reader.close();
					writer.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		File file1 = new File(fileName);
		file1.delete();
		String tempfileName = "/data/data/com.android.cuppos_aidl/tempfile.dat";
		File file2 = new File(tempfileName);
		file2.renameTo(file1);
		
		return 0;
	}
	
	/**
	 * 把第id条记录移到文件fir_id1末尾
	 */
	public static int AddRecordToFailUploadFile(String fileName, int id, String fir_id1){
		
		// fir_id1 is the name of the file that receives the record.
		if( id < 0 )
		{
			return -1;
		}
		
		// The record is read before deleting it, since the deletion shifts indexes.
		ArrayList<String> al = ReadOfflineFile(id, fileName);
		deleteOfflineRecord(id, fileName);
		
		AddRecordToFile(al, fir_id1);
		return 0;
	}
	
	/**
	 * 在文件末添加一条记录
	 */
	public static int AddRecordToFile(ArrayList<String> al, String fileName){
		FileWriter writer = null;
		try {
			// The record is framed in "[START]" and "[END]" so it becomes the file's last index;
			// an empty list still makes a record that getOfflineRecordCount counts.
			writer = new FileWriter(fileName, true);
			writer.write("[START]");
			writer.write("\r\n");
			
			for( int i = 0; i < al.size(); i++ )
			{
				writer.write(al.get(i));
				writer.write("\r\n");
			}
			
			writer.write("[END]");
			writer.write("\r\n");
			writer.close();
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * 把记录第一条记录的游标移到尾部
	 */
	public static int MoveFirstRecordToLast(String fileName){
		int n = getOfflineRecordCount(fileName);
		// With zero or one record there is nothing to rotate.
		if( n <= 1 )
		{
			//只有一条记录
			return 0;
		}
		
		// Record 0 is read, removed and appended, so every other record moves down one index;
		// repeated calls cycle through all of them.
		ArrayList<String> al = ReadOfflineFile(0, fileName);
		deleteOfflineRecord(0, fileName);
		AddRecordToFile(al, fileName);
		
		return 0;
	}
	
	/**
	 * 添加条目到IC卡脚本结果文件
	 * key,value : 条目键值
	 * 返回值 0-添加成功 -1-添加失败
	 */
	public static int AddItemToICScriptResultFile(String key,String value){
		return AddItemToFile(key +":" +value,"/data/data/com.android.cuppos_aidl/ScriptResultoffline.dat");
	}
	
	/**
	 * 添加条目到冲正文件
	 * key,value : 条目键值
	 * 返回值 0-添加成功 -1-添加失败
	 */
	public static int AddItemToReverseFile(String key,String value){
		// The item is appended as a bare line, not framed with markers.
		return AddItemToFile(key +":" +value,"/data/data/com.android.cuppos_aidl/reverse.dat");
	}
	
	/**
	 * 添加条目到查询文件
	 * key,value : 条目键值
	 * 返回值 0-添加成功 -1-添加失败
	 */
	public static int AddItemToQueryFile(String key,String value){
		return AddItemToFile(key +":" +value,"/data/data/com.android.cuppos_aidl/query.dat");
	}
	
	/**
	 * 添加条目到离线文件
	 * item : 文件条目
	 * fileName: 操作的文件
	 * 返回值 0-添加成功 -1-添加失败
	 */
	public static int AddItemToFile(String item,String fileName){
		FileWriter writer = null;
		try {
			// Appends one line ending in "\r\n"; an IOException other than FileNotFoundException
			// is printed and 0 is still returned.
			writer = new FileWriter(fileName, true);
			writer.write(item +"\r\n");
			
			writer.close();
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * 获取离线交易记录的尝试次数
	 * id： 记录号
	 * fileName: 离线交易文件
	 * 返回值 : 尝试次数
	 */
	public static int getTryCount(int id, String fileName){
		HashMap<String,String> recordInfo = getOfflineRecord(id, fileName);
		// A missing key gives 0; a value that is not a whole number makes Integer.parseInt throw
		// NumberFormatException.
		String value = recordInfo.get("tryCount");
		if( value != null )
			return Integer.parseInt(value);
		else 
			return 0;
	}
	
	/**
	 * 设置离线交易记录的尝试次数
	 * id： 记录号
	 * fileName: 离线交易文件
	 * 返回值 : 0
	 */
	public static int setTryCount(int id, String fileName, int value){
		updateOfflineRecord(id, fileName, "tryCount", value + "");
		return 0;
	}
	
	/**
	 * 离线交易记录的尝试次数加一
	 * id： 记录号
	 * fileName: 离线交易文件
	 */
	public static void IncreamemntTryCount(int id, String fileName){
		// Read-modify-write, e.g. "tryCount:2" becomes "tryCount:3"; since updateOfflineRecord
		// only replaces an existing line, a record without a tryCount line keeps reading 0.
		int cnt = getTryCount(id, fileName);
		cnt ++;
		setTryCount(id, fileName, cnt);
	}
	
	/**
	 * Closes without flush, sync or resetting the field, unlike WriteFileEnd.
	 */
	public void FileClose(){
		try {
			if(file != null)
				file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 计算离线磁条卡，IC卡，非接离线交易笔数之和
	 */
	public static int offlineTransTotalNum(){
		
		LogUtil.i(RWIniFile.class, "offlineTransTotalNum...");
		// Sums the record counts of three offline files; each missing file adds 0.
		int count_Mag = getOfflineRecordCount("/data/data/com.android.cuppos_aidl/offline.dat");
		if( count_Mag < 0 )
		{
			count_Mag = 0;
		}
		
		int count_IC = getOfflineRecordCount("/data/data/com.android.cuppos_aidl/DCICGoffline.dat");
		if( count_IC < 0 )
		{
			count_IC = 0;
		}
		
		int EPICNo = getOfflineRecordCount("/data/data/com.android.cuppos_aidl/EPICGoffline.dat");
		if( EPICNo < 0 )
		{
			EPICNo = 0;
		}
		
		int totalNum = count_Mag + count_IC + EPICNo;
		LogUtil.i(RWIniFile.class, "count_Mag = " +count_Mag);
		LogUtil.i(RWIniFile.class, "count_IC = " +count_IC);
		LogUtil.i(RWIniFile.class, "EPICNo = " +EPICNo);
		LogUtil.i(RWIniFile.class, "totalNum = " +totalNum);
		
		return totalNum;
	}
	
	/**
	 * 从orgTradeInfo 文件中读取指定字段的整数值
	 * @return 字段值，字段不存在为0，文件不存在为-1
	 */
	public static int getField14Flag(String id){
		// The parameter is the key looked up, not a record index; returns -1 for a missing file, 0
		// for an absent key, else the parsed value.
		BufferedReader reader = null;
		
		ArrayList<String> keyInfo = new ArrayList<String>();
		try {
			File file1 = new File("/data/data/com.android.cuppos_aidl/orgTradeInfo.dat");
			
			if(file1!= null)
			{
				reader= new BufferedReader(new FileReader(file1));
			}
			
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				keyInfo.add(tempString);
			}
			
			reader.close();
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		HashMap<String,String> hm;
		String tempString=null;
		String key_value[];
		int i;
		
		int iRet = 0;
		hm = new HashMap<String,String>();
		
		if(keyInfo != null){
			for(i=0;i<keyInfo.size();i++){
				tempString = keyInfo.get(i).toString();
				key_value = tempString.split(":");
				// Same rule as getOfflineRecord: only lines with a non-empty second piece are
				// kept, and a later line for a key overwrites an earlier one.
				if(key_value.length > 1&&(key_value[1] != null)&&(key_value[1].length() > 0)){
					hm.put(key_value[0], key_value[1]);
				}
			}
		}
		
		String strFlag = hm.get(id);
		if(strFlag != null){
			iRet = Integer.parseInt(strFlag);
		}
		
		return iRet;
	}
	
	/**
	 * 往orgTradeInfo 文件中添加交易原单域一些信息
	 * key : 字段
	 * value-- 字段值
	 */
	public static void addTradeInfoItem(String key,String value){
		
		LogUtil.i(RWIniFile.class, "WriteFileInit...");
		String filename = "/data/data/com.android.cuppos_aidl/orgTradeInfo.dat";
		FileWriter file = null;
		try {
			// Opened in append mode, so writing a key again adds a new line, and that later line
			// is the one getField14Flag reads.
			file = new FileWriter(filename,true);
			LogUtil.i(RWIniFile.class, "  file = " +file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String elt = key +":" +value;
		// Ends with a bare "\r", which readLine in getField14Flag still treats as a line end.
		elt += "\r";
		
		try {
			if(file != null) {
				file.write(elt);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 清空orgTradeInfo 文件中内容
	 */
	public static void cleanTradeInfo(){
		
		String filename = "/data/data/com.android.cuppos_aidl/orgTradeInfo.dat";
		FileWriter file = null;
		try {
			// Opening without append truncates the file, creating it if missing, and closing right
			// away leaves it empty.
			file = new FileWriter(filename,false);
			LogUtil.i(RWIniFile.class, "  file = " +file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String getRevokeFlag(){
		// Gives null when the file is missing, holds no record 0, or record 0 has no non-empty
		// "revoke" value.
		HashMap<String,String> hmRevoke = getOfflineRecord(0, "/data/data/com.android.cuppos_aidl/reverse.dat");
		
		String strRevokFalg = hmRevoke.get("revoke");
		
		return strRevokFalg;
	}
	
	public static void setRevokeFlag(String flag){
		
		// Changes only an existing "revoke" line in record 0; if there is none, no line is added.
		updateOfflineRecord(0, "/data/data/com.android.cuppos_aidl/reverse.dat", "revoke", flag);
	}
}
