/*
 * Maps FoodSpecEntity objects to rows of the FOOD_SPEC_ENTITY SQLite table through greenDAO. The
 * static createTable and dropTable manage the schema. The two bindValues methods write an entity's
 * fields into statement slots, and the two readEntity methods rebuild fields from cursor columns;
 * both follow the column order fixed by Properties. After an insert, updateKeyAfterInsert copies
 * the generated row id into specId so later updates find the same row. The to-many helper lists
 * the spec rows whose FOOD_ID matches a food id, using one query that is built once and then
 * copied per thread.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdenex.wangwang.response.entity.FoodSpecEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FOOD_SPEC_ENTITY".
*/
public class FoodSpecEntityDao extends AbstractDao<FoodSpecEntity, Long> {

    public static final String TABLENAME = "FOOD_SPEC_ENTITY";

    /**
     * Properties of entity FoodSpecEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the primary key, mapped to the _id column. Each ordinal equals the
         * column's position in createTable and is one less than its bind index in bindValues, so
         * reordering in only one place misaligns reads and writes.
         */
        public final static Property SpecId = new Property(0, Long.class, "specId", true, "_id");
        /**
         * Id is an ordinary nullable column, not the key; key lookups use SpecId.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property FoodId = new Property(2, Long.class, "foodId", false, "FOOD_ID");
        public final static Property UpdateAt = new Property(3, java.util.Date.class, "updateAt", false, "UPDATE_AT");
        public final static Property CreateAt = new Property(4, java.util.Date.class, "createAt", false, "CREATE_AT");
        /**
         * The prices are primitive doubles in NOT NULL columns, so they are bound and read with no
         * null check.
         */
        public final static Property MemberPrice = new Property(5, double.class, "memberPrice", false, "MEMBER_PRICE");
        public final static Property SpecName = new Property(6, String.class, "specName", false, "SPEC_NAME");
        public final static Property SpecPrice = new Property(7, double.class, "specPrice", false, "SPEC_PRICE");
        /**
         * Stored as INTEGER 1 for true and 0 for false.
         */
        public final static Property SpecStatus = new Property(8, boolean.class, "specStatus", false, "SPEC_STATUS");
    }

    /**
     * Holds the compiled foodId lookup. It is created lazily under the DAO's monitor and shared by
     * all threads through forCurrentThread copies.
     */
    private Query<FoodSpecEntity> foodBean_FoodSpecModelListQuery;

    public FoodSpecEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FoodSpecEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, it aliases SQLite's rowid, so an insert
        // with a null specId lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_SPEC_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: specId
                "\"ID\" INTEGER," + // 1: id
                "\"FOOD_ID\" INTEGER NOT NULL ," + // 2: foodId
                "\"UPDATE_AT\" INTEGER," + // 3: updateAt
                "\"CREATE_AT\" INTEGER," + // 4: createAt
                "\"MEMBER_PRICE\" REAL NOT NULL ," + // 5: memberPrice
                "\"SPEC_NAME\" TEXT," + // 6: specName
                "\"SPEC_PRICE\" REAL NOT NULL ," + // 7: specPrice
                "\"SPEC_STATUS\" INTEGER NOT NULL );"); // 8: specStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is already gone does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_SPEC_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodSpecEntity entity) {
        // Statements are reused across entities. Clearing first makes each slot skipped for a null
        // field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long specId = entity.getSpecId();
        if (specId != null) {
            stmt.bindLong(1, specId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // FOOD_ID is NOT NULL in the schema, so it is bound unconditionally.
        stmt.bindLong(3, entity.getFoodId());
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            // Dates are stored as epoch milliseconds: a Date whose getTime() is 1500 is stored as
            // 1500 and read back as an equal Date.
            stmt.bindLong(4, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(5, createAt.getTime());
        }
        stmt.bindDouble(6, entity.getMemberPrice());
 
        String specName = entity.getSpecName();
        if (specName != null) {
            stmt.bindString(7, specName);
        }
        stmt.bindDouble(8, entity.getSpecPrice());
        stmt.bindLong(9, entity.getSpecStatus() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodSpecEntity entity) {
        // Same bindings as the DatabaseStatement overload, written for the platform
        // SQLiteStatement type. Any edit to one must be mirrored in the other.
        stmt.clearBindings();
 
        Long specId = entity.getSpecId();
        if (specId != null) {
            stmt.bindLong(1, specId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        stmt.bindLong(3, entity.getFoodId());
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindLong(4, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(5, createAt.getTime());
        }
        stmt.bindDouble(6, entity.getMemberPrice());
 
        String specName = entity.getSpecName();
        if (specName != null) {
            stmt.bindString(7, specName);
        }
        stmt.bindDouble(8, entity.getSpecPrice());
        stmt.bindLong(9, entity.getSpecStatus() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the key comes
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FoodSpecEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because getLong and getString on a
        // primitive path cannot yield null. specStatus counts any nonzero stored value as true.
        FoodSpecEntity entity = new FoodSpecEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // specId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // foodId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updateAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createAt
            cursor.getDouble(offset + 5), // memberPrice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // specName
            cursor.getDouble(offset + 7), // specPrice
            cursor.getShort(offset + 8) != 0 // specStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodSpecEntity entity, int offset) {
        // Fills an existing instance in place, so the caller keeps the same object. It uses the
        // same column mapping as the constructor-based readEntity.
        entity.setSpecId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFoodId(cursor.getLong(offset + 2));
        entity.setUpdateAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCreateAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setMemberPrice(cursor.getDouble(offset + 5));
        entity.setSpecName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpecPrice(cursor.getDouble(offset + 7));
        entity.setSpecStatus(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FoodSpecEntity entity, long rowId) {
        // rowId is the row SQLite wrote. Storing it in specId makes a later update or delete of
        // this object target that row.
        entity.setSpecId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FoodSpecEntity entity) {
        // Gives null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getSpecId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FoodSpecEntity entity) {
        // Dereferences entity directly, so unlike getKey it needs a non-null argument. A null
        // specId means the entity carries no key yet.
        return entity.getSpecId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "foodSpecModelList" to-many relationship of FoodBean. */
    public List<FoodSpecEntity> _queryFoodBean_FoodSpecModelList(Long foodId) {
        // The lock keeps two threads from both building and assigning the shared query.
        synchronized (this) {
            if (foodBean_FoodSpecModelListQuery == null) {
                QueryBuilder<FoodSpecEntity> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter at index 0, which each call fills below.
                queryBuilder.where(Properties.FoodId.eq(null));
                foodBean_FoodSpecModelListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting the parameter does not
        // disturb the same query running on another thread.
        Query<FoodSpecEntity> query = foodBean_FoodSpecModelListQuery.forCurrentThread();
        query.setParameter(0, foodId);
        // Returns every row with that FOOD_ID, or an empty list when none match.
        return query.list();
    }

}
