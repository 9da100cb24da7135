/*
 * Wraps one table of the singleton DataBaseManager in typed insert, query, update and delete calls
 * that match rows on one key column. Subclasses convert between BaseModel and rows through
 * getContentValues and setData. init must run first to bind the manager, table name and key
 * column, and every method except doSQL checks that flag. Any exception from the manager or the
 * subclass mapping is rethrown as BwDatabaseException carrying only its message, and the list
 * queries return null rather than an empty list when nothing matches.
 */
package com.tormerix.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.tormerix.database.DataBaseManager;
import com.tormerix.database.exception.BwDatabaseException;
import com.tormerix.database.model.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class is equivalent to the data table
 * 
 * When we have any form creation, inherit this class, and override the abstract method
 * 
 * 
 */
public abstract class BaseDbManagerDao implements BaseDao<BaseModel> {

	/**
	 * These defaults are replaced by init, and every method that reads them throws until init has
	 * run.
	 */
	private String table_name = "transaction_data"; //table name  
	
	//Query condition within its where 
	private String primaryKey = "trace";
	
	//The underlying database 
	protected DataBaseManager manager;
	
	//Whether init() has been called 
	private boolean init = false;
	
	//Log tag 
	private static final String TAG = "TransactionDataDao";
	
	/**
	 * 初始化 
	 * @param tableName  表名 
	 * @param primaryKey  查询关键字 
	 */
	public void init(String tableName, String primaryKey) {
		// The manager is bound only here, so calling init again points the same DAO at another
		// table and key column.
		this.manager = DataBaseManager.getInstance();
		this.table_name = tableName;
		this.primaryKey = primaryKey;
		init = true;
	}


	/**
	 * Delete database operations
	 * @param content  primary key value of the record to delete
	 */
	@Override
	public void deleteBy(String content) {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		try {
			// The key value goes in as a bound argument, so it is never parsed as SQL; with key
			// "trace" the clause is "trace =?" with args {content}.
			manager.deleteData(table_name, primaryKey + " =?",
					new String[] { content });
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}

	}
	
	/**
	 * Obtain all of the data in the database

	 */
	// Using an array to obtain every piece of data in line with the requirements, and assembly to List
	@Override
	public List<BaseModel> queryAll() {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		Cursor cursor = null;
		List<BaseModel> dataList = new ArrayList<BaseModel>();
		try {
			cursor = manager.queryAll(table_name);
			//Determine whether the empty library 
			if (cursor != null && cursor.getCount() != 0) {
				BaseModel data = null;
				for (int i = 0; i < cursor.getCount(); i++) {
					// Each row is selected first because setData reads whatever row the cursor is
					// currently on.
					cursor.moveToPosition(i);
					data = setData(cursor);
					Log.d(TAG, "查询到交易记录[" + (i + 1) + "]:" + data.toString());
					dataList.add(data);
				}
				//Close the cursor 
				cursor.close();
			} else {
				return null;
			}
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		} finally {
			// This closes the cursor when setData throws partway through the loop; after the
			// normal close isClosed is true, so it is not closed twice.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return dataList;
	}
	
	/**
	 * 查询数据
	 *  Primary key to obtain the relevant records
	 */
	@Override
	public BaseModel queryBy(String content) {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		BaseModel transactionData;
		Cursor cursor;
		try {
			// The key value is quoted and inlined, so O'Brien becomes 'O''Brien'; only one
			// BaseModel is built even if several rows match.
			cursor = manager.queryBy(table_name, primaryKey + " = " + DatabaseUtils.sqlEscapeString(content));
			if(cursor != null && cursor.getCount() != 0){
				transactionData = setData(cursor);
				Log.d(TAG, "查询到单笔交易记录:" + transactionData.toString());
				cursor.close();
			}else{
				if (cursor != null) {
					cursor.close();
				}
				transactionData = null;
			}
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}
		
		return transactionData;
	}
	
	/**
	 * 根据条件语句where进行查询 
	 * @param where  条件语句 
	 * @return 符合条件的所有记录
	 */
	public List<BaseModel> queryByCondition(String where) {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		List<BaseModel> dataList = new ArrayList<BaseModel>();
		try {
			// The condition is passed through verbatim, so the caller must quote any literal
			// values in it.
			Cursor cursor = manager.queryBy(table_name, where);
			BaseModel data;
			if(cursor != null && cursor.getCount() != 0){
				for(int i = 0; i < cursor.getCount(); i++ ){
					cursor.moveToPosition(i);
					data = setData(cursor);
					dataList.add(data);
				}
				Log.d(TAG, "查询到" + dataList.size() + "笔交易记录:");
				for(int i = 0; i < dataList.size(); i++ ){
					Log.d(TAG, "第" + (i + 1) + "笔交易数据:" + dataList.get(i).toString());
				}
				cursor.close();
			}else{
				if (cursor != null) {
					cursor.close();
				}
				return null;
			}
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}
		return dataList;
	}
	
	/**
	 * 插入数据
	 */
	@Override
	public void insert(BaseModel data) {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		try {
			//Convert to ContentValues 
			ContentValues values = getContentValues(data);
			manager.insertData(table_name, values);
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}

	}

	/**
	 * 更新数据
	 */
	@Override
	public void modifyBy(String content, BaseModel data) {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		try{
			// Rows whose key column equals content get every column that getContentValues puts
			// into the values.
			manager.updataData(table_name, getContentValues(data),
					primaryKey + " =?" , new String[] { content });
		} catch(Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}
	}
	
	/**
	 * 更新数据
	 */
	public void modifyByCondition(String column, String content,
			BaseModel data) {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		try {
			// Same as modifyBy, but the caller picks the column to match instead of the key.
			manager.updataData(table_name, getContentValues(data),
					column + " =?", new String[] { content });
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}
	}
	
	/**
	 * 更新数据
	 */
	public void modifyColum(String where, String column, String value) {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		try {
			// Only the key value is escaped; value is inserted raw, so a text value must carry its
			// own quotes, e.g. column status, value '1', where 0001 gives "update t set status
			// ='1' where trace = '0001'".
			String sql = "update " + table_name + " set " + column
					+ " =" + value + " where " + primaryKey + " = "
					+ DatabaseUtils.sqlEscapeString(where);
			manager.updateData(sql);
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}

	}

	/**
	 * 更新数据
	 */
	public void modifyColum(String where, ContentValues values) {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		int size = values.valueSet().size();
		int i = 0;
		String content = "";
		//值以参数传入
		Object[] args = new Object[size];
		// Placeholders and args are filled in the same iteration order so each ? lines up with its
		// value; two entries a and b give "a =?,b =?".
		for (Map.Entry<String, Object> entry : values.valueSet()) {
			args[i] = entry.getValue();
			i++;
			// The comma is added after every entry but the last, which is detected once the
			// counter reaches size.
			if (i < size) {
				content += entry.getKey() + " =?,";
			} else {
				content += entry.getKey() + " =?";
			}
		}
		try {
			// Unlike the other overload, where here is a full raw condition rather than a key
			// value.
			String sql = "update " + table_name + " set " + content
					+ " where " + where;
			manager.updateData(sql, args);
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}

	}
	
	/**
	 * 删除表中所有数据
	 */
	@Override
	public void deleteAll() {
		if (!init) {
			throw new BwDatabaseException("please init BaseDbManagerDao first!");
		}
		try {
			manager.deleteAll(table_name);
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}
	}

	/**
	 * Skips the init check and runs the statement as given.
	 */
	public void doSQL(String sql) {
		try {
				manager.execSQL(sql);
		} catch (Exception e) {
			throw new BwDatabaseException(e.getMessage());
		}
	}
	
	/**
	 * 通过列名获取相应的字段值 
	 * @param cursor
	 * @param name  列名 
	 * @return 列所对应的字段值 
	 */
	protected String getNameByIndex(Cursor cursor, String name) {
		// Reads from the cursor's current row, so the caller must already have moved it to the
		// wanted record.
		int index = cursor.getColumnIndex(name);
		String value = cursor.getString(index);
		Log.d(TAG, "name = " + name + " getColumnIndex = " + index + " value = " + value);
		return value;
	}
	
	//对应封装实体类为contentValues
	protected abstract ContentValues getContentValues(BaseModel data);

	//对应封装contentValues为实体类
	protected abstract BaseModel setData(Cursor cursor);
}
