/*
 * Maps FoodSpecificationEntity objects to the FOOD_SPECIFICATION_ENTITY SQLite table through
 * greenDAO. It has the same shape as the spec DAO but with eight columns and no status flag.
 * Schema setup and teardown are static. Writes go through the twin bindValues overloads, and reads
 * go through the two readEntity variants, all keyed to the ordinal order in Properties.
 * updateKeyAfterInsert stores the assigned row id in specificationId. The foodId query, built
 * lazily once and copied per thread, resolves the food's list of specifications.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdenex.wangwang.response.entity.FoodSpecificationEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FOOD_SPECIFICATION_ENTITY".
*/
public class FoodSpecificationEntityDao extends AbstractDao<FoodSpecificationEntity, Long> {

    public static final String TABLENAME = "FOOD_SPECIFICATION_ENTITY";

    /**
     * Properties of entity FoodSpecificationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. Property ordinals, createTable column order and
         * bindValues indexes (ordinal plus one) must stay in step.
         */
        public final static Property SpecificationId = new Property(0, Long.class, "specificationId", true, "_id");
        /**
         * A plain nullable column kept apart from the primary key, which is specificationId.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property FoodId = new Property(2, Long.class, "foodId", false, "FOOD_ID");
        public final static Property UpdateAt = new Property(3, java.util.Date.class, "updateAt", false, "UPDATE_AT");
        public final static Property CreateAt = new Property(4, java.util.Date.class, "createAt", false, "CREATE_AT");
        /**
         * Both price properties are primitive doubles backed by NOT NULL REAL columns, so they are
         * always written and never read as null.
         */
        public final static Property SpecificationMemberPrice = new Property(5, double.class, "specificationMemberPrice", false, "SPECIFICATION_MEMBER_PRICE");
        public final static Property SpecificationName = new Property(6, String.class, "specificationName", false, "SPECIFICATION_NAME");
        public final static Property SpecificationPrice = new Property(7, double.class, "specificationPrice", false, "SPECIFICATION_PRICE");
    }

    /**
     * Built on first use inside synchronized(this), then reused for every later lookup by foodId.
     */
    private Query<FoodSpecificationEntity> foodBean_FoodSpecificationListQuery;

    public FoodSpecificationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FoodSpecificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint yields a plain CREATE TABLE, which fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY becomes SQLite's rowid, letting an insert with a null
        // specificationId receive a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_SPECIFICATION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: specificationId
                "\"ID\" INTEGER," + // 1: id
                "\"FOOD_ID\" INTEGER NOT NULL ," + // 2: foodId
                "\"UPDATE_AT\" INTEGER," + // 3: updateAt
                "\"CREATE_AT\" INTEGER," + // 4: createAt
                "\"SPECIFICATION_MEMBER_PRICE\" REAL NOT NULL ," + // 5: specificationMemberPrice
                "\"SPECIFICATION_NAME\" TEXT," + // 6: specificationName
                "\"SPECIFICATION_PRICE\" REAL NOT NULL );"); // 7: specificationPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_SPECIFICATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodSpecificationEntity entity) {
        // Clearing matters because nullable fields are simply skipped below. A reused statement
        // would otherwise carry the last entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long specificationId = entity.getSpecificationId();
        if (specificationId != null) {
            stmt.bindLong(1, specificationId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // Bound with no null check, matching the NOT NULL FOOD_ID column.
        stmt.bindLong(3, entity.getFoodId());
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            // Stores the Date as milliseconds since the epoch; readEntity wraps the same long back
            // into a Date.
            stmt.bindLong(4, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(5, createAt.getTime());
        }
        stmt.bindDouble(6, entity.getSpecificationMemberPrice());
 
        String specificationName = entity.getSpecificationName();
        if (specificationName != null) {
            stmt.bindString(7, specificationName);
        }
        // The eighth and final slot; this table has no status column.
        stmt.bindDouble(8, entity.getSpecificationPrice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodSpecificationEntity entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement, so a change to the column
        // layout has to be made in both.
        stmt.clearBindings();
 
        Long specificationId = entity.getSpecificationId();
        if (specificationId != null) {
            stmt.bindLong(1, specificationId);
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
        stmt.bindDouble(6, entity.getSpecificationMemberPrice());
 
        String specificationName = entity.getSpecificationName();
        if (specificationName != null) {
            stmt.bindString(7, specificationName);
        }
        stmt.bindDouble(8, entity.getSpecificationPrice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's starting offset and returns null when the column holds SQL
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FoodSpecificationEntity readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus its ordinal. isNull guards the nullable columns,
        // since the primitive cursor getters cannot produce null. With offset 2, foodId comes from
        // column 4.
        FoodSpecificationEntity entity = new FoodSpecificationEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // specificationId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // foodId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updateAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createAt
            cursor.getDouble(offset + 5), // specificationMemberPrice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // specificationName
            cursor.getDouble(offset + 7) // specificationPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodSpecificationEntity entity, int offset) {
        // Overwrites every field of the given instance in place, so the caller's object is reused
        // instead of a new one being built.
        entity.setSpecificationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFoodId(cursor.getLong(offset + 2));
        entity.setUpdateAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCreateAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setSpecificationMemberPrice(cursor.getDouble(offset + 5));
        entity.setSpecificationName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpecificationPrice(cursor.getDouble(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FoodSpecificationEntity entity, long rowId) {
        // Copies the rowid SQLite wrote into the entity. Without this, a freshly inserted object
        // would still have a null key and could not be updated by key.
        entity.setSpecificationId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FoodSpecificationEntity entity) {
        // A null entity gives a null key here rather than an exception.
        if(entity != null) {
            return entity.getSpecificationId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FoodSpecificationEntity entity) {
        // Needs a non-null entity; it is true only once specificationId holds a value.
        return entity.getSpecificationId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "foodSpecificationList" to-many relationship of FoodBean. */
    public List<FoodSpecificationEntity> _queryFoodBean_FoodSpecificationList(Long foodId) {
        // Serializes the first build so concurrent callers share one compiled query.
        synchronized (this) {
            if (foodBean_FoodSpecificationListQuery == null) {
                QueryBuilder<FoodSpecificationEntity> queryBuilder = queryBuilder();
                // eq(null) reserves parameter slot 0 for the foodId supplied on each call.
                queryBuilder.where(Properties.FoodId.eq(null));
                foodBean_FoodSpecificationListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so the parameter set next cannot leak into another
        // thread's run.
        Query<FoodSpecificationEntity> query = foodBean_FoodSpecificationListQuery.forCurrentThread();
        query.setParameter(0, foodId);
        // Lists every specification row whose FOOD_ID equals foodId; it is empty when none match.
        return query.list();
    }

}
