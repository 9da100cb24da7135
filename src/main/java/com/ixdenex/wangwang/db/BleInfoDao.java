/*
 * Maps BleInfo objects, which carry a name, an address, a connect flag and print content, to the
 * BLE_INFO table through greenDAO's AbstractDao. The static methods create and drop the table,
 * bindValues writes fields into a statement by column index, and readEntity rebuilds a BleInfo
 * from a cursor row starting at a given offset. Column order is shared by Properties, CREATE
 * TABLE, the bind indexes and the cursor offsets. Unlike the other fields, the connect flag is a
 * primitive boolean and is never null.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calrovel.ble.BleInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BLE_INFO".
*/
public class BleInfoDao extends AbstractDao<BleInfo, Long> {

    public static final String TABLENAME = "BLE_INFO";

    /**
     * Properties of entity BleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        /**
         * boolean.class, not Boolean: the column is NOT NULL and holds 0 or 1.
         */
        public final static Property IsConnect = new Property(3, boolean.class, "isConnect", false, "IS_CONNECT");
        public final static Property PrintContent = new Property(4, String.class, "printContent", false, "PRINT_CONTENT");
    }


    public BleInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_CONNECT is the only NOT NULL column; the others take NULL for null fields.
        // AUTOINCREMENT keeps SQLite from handing out an id again after its row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"IS_CONNECT\" INTEGER NOT NULL ," + // 3: isConnect
                "\"PRINT_CONTENT\" TEXT);"); // 4: printContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BleInfo entity) {
        // Clearing first matters because null String fields are skipped below and would otherwise
        // keep the values bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
        // Always bound, with no null check: true is written as 1 and false as 0, matching the NOT
        // NULL column.
        stmt.bindLong(4, entity.getIsConnect() ? 1L: 0L);
 
        String printContent = entity.getPrintContent();
        if (printContent != null) {
            stmt.bindString(5, printContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BleInfo entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
        stmt.bindLong(4, entity.getIsConnect() ? 1L: 0L);
 
        String printContent = entity.getPrintContent();
        if (printContent != null) {
            stmt.bindString(5, printContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of this entity's block; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BleInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, name, address, isConnect, printContent.
        // isConnect is read as a short and any non-zero value gives true, so 1 becomes true and 0
        // false; it needs no isNull check because the column is NOT NULL.
        BleInfo entity = new BleInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.getShort(offset + 3) != 0, // isConnect
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // printContent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BleInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same mapping as the constructor path, applied to an existing object.
        entity.setIsConnect(cursor.getShort(offset + 3) != 0);
        entity.setPrintContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BleInfo entity, long rowId) {
        // Sets the new _id on the entity, so hasKey returns true for it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BleInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BleInfo entity) {
        // Only id is checked: a BleInfo with a name but a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
