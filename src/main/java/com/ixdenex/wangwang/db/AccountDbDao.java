/*
 * Maps AccountDb objects to and from rows of ACCOUNT_DB for greenDAO. createTable and dropTable
 * manage the schema, bindValues fills insert and update statements by column position, and
 * readEntity and readKey turn cursor rows back into objects. updateKeyAfterInsert copies the new
 * row id into the entity. Properties, the CREATE TABLE statement, every bind and every read share
 * the same column positions, so adding or reordering a column means changing all of them together.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACCOUNT_DB".
*/
public class AccountDbDao extends AbstractDao<AccountDb, Long> {

    public static final String TABLENAME = "ACCOUNT_DB";

    /**
     * Properties of entity AccountDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key, stored in _id; each ordinal is the cursor offset that
         * readEntity adds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property PassWord = new Property(2, String.class, "passWord", false, "PASS_WORD");
        public final static Property IsRemember = new Property(3, boolean.class, "isRemember", false, "IS_REMEMBER");
        public final static Property Time = new Property(4, java.util.Date.class, "time", false, "TIME");
    }


    public AccountDbDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign the id when none is bound; IS_REMEMBER is NOT NULL
        // because the boolean is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"PASS_WORD\" TEXT," + // 2: passWord
                "\"IS_REMEMBER\" INTEGER NOT NULL ," + // 3: isRemember
                "\"TIME\" INTEGER);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountDb entity) {
        // Clears the previous entity's values first, so a field that is null now is stored as NULL
        // rather than as an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so ordinal 0 binds at 1. A null id stays unbound, and
            // SQLite assigns a new row id on insert.
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(3, passWord);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(4, entity.getIsRemember() ? 1L: 0L);
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // The Date is stored as its epoch milliseconds.
            stmt.bindLong(5, time.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountDb entity) {
        // Same binding as above, for Android's own SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(3, passWord);
        }
        stmt.bindLong(4, entity.getIsRemember() ? 1L: 0L);
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; a NULL id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AccountDb readEntity(Cursor cursor, int offset) {
        // Reads the columns in constructor order; a stored TIME of 1000 becomes a Date one second
        // after the epoch, and any nonzero IS_REMEMBER reads as true.
        AccountDb entity = new AccountDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // passWord
            cursor.getShort(offset + 3) != 0, // isRemember
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AccountDb entity, int offset) {
        // Refills an existing entity in place rather than making a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRemember(cursor.getShort(offset + 3) != 0);
        entity.setTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AccountDb entity, long rowId) {
        // The row id that SQLite assigned becomes the entity's id, so a later update or delete
        // finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AccountDb entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountDb entity) {
        // Unlike getKey, this reads the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can be updated in place by their key.
        return true;
    }
    
}
