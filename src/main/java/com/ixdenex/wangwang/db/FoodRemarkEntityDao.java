/*
 * Maps FoodRemarkEntity objects to the FOOD_REMARK_ENTITY table through greenDAO's AbstractDao and
 * serves the to-many link from a FoodBean to its remarks. The local primary key is remarkId in
 * column _id; id is an ordinary nullable column and is not the key. bindValues and readEntity keep
 * one column order, shared with Properties and CREATE TABLE, and the two Date fields travel as
 * epoch milliseconds. _queryFoodBean_FoodRemarkList selects the rows whose FOOD_ID matches a food
 * id, using one query built on first use and copied per thread.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdenex.wangwang.response.entity.FoodRemarkEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FOOD_REMARK_ENTITY".
*/
public class FoodRemarkEntityDao extends AbstractDao<FoodRemarkEntity, Long> {

    public static final String TABLENAME = "FOOD_REMARK_ENTITY";

    /**
     * Properties of entity FoodRemarkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: remarkId, not id, is what getKey, hasKey and updateKeyAfterInsert
         * use.
         */
        public final static Property RemarkId = new Property(0, Long.class, "remarkId", true, "_id");
        /**
         * A second id with no uniqueness constraint in the table, so several rows may share it.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * Holds the FoodBean id that owns this remark; the relation query filters on this column.
         */
        public final static Property FoodId = new Property(2, Long.class, "foodId", false, "FOOD_ID");
        public final static Property UpdateAt = new Property(3, java.util.Date.class, "updateAt", false, "UPDATE_AT");
        public final static Property CreateAt = new Property(4, java.util.Date.class, "createAt", false, "CREATE_AT");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
    }

    /**
     * Built on the first relation lookup and reused afterwards; its one-time build runs under this
     * DAO's monitor.
     */
    private Query<FoodRemarkEntity> foodBean_FoodRemarkListQuery;


    public FoodRemarkEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FoodRemarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns but _id are nullable; UPDATE_AT and CREATE_AT are INTEGER because dates are
        // stored as epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_REMARK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: remarkId
                "\"ID\" INTEGER," + // 1: id
                "\"FOOD_ID\" INTEGER," + // 2: foodId
                "\"UPDATE_AT\" INTEGER," + // 3: updateAt
                "\"CREATE_AT\" INTEGER," + // 4: createAt
                "\"NAME\" TEXT);"); // 5: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_REMARK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodRemarkEntity entity) {
        // Clearing first keeps a reused statement from carrying an earlier entity's values into
        // columns whose fields are null here.
        stmt.clearBindings();
 
        Long remarkId = entity.getRemarkId();
        if (remarkId != null) {
            // Bind index is ordinal plus one: SQLite parameters count from 1, Properties from 0.
            stmt.bindLong(1, remarkId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(3, foodId);
        }
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            // An updateAt whose getTime() is 60000 is stored as 60000, and readEntity rebuilds it
            // with new Date(60000).
            stmt.bindLong(4, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(5, createAt.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodRemarkEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long remarkId = entity.getRemarkId();
        if (remarkId != null) {
            stmt.bindLong(1, remarkId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(3, foodId);
        }
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindLong(4, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(5, createAt.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FoodRemarkEntity readEntity(Cursor cursor, int offset) {
        // A NULL column gives a null field rather than 0 or an empty string, so a missing FOOD_ID
        // reads back as null.
        FoodRemarkEntity entity = new FoodRemarkEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // remarkId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // foodId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updateAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createAt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FoodRemarkEntity entity, int offset) {
        entity.setRemarkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFoodId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdateAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCreateAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FoodRemarkEntity entity, long rowId) {
        // Writes the new row id into remarkId and leaves id untouched.
        entity.setRemarkId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FoodRemarkEntity entity) {
        if(entity != null) {
            return entity.getRemarkId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodRemarkEntity entity) {
        // Checks remarkId only: an entity with id set but remarkId null still counts as not
        // stored.
        return entity.getRemarkId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "foodRemarkList" to-many relationship of FoodBean. */
    public List<FoodRemarkEntity> _queryFoodBean_FoodRemarkList(Long foodId) {
        // Only the one-time build is synchronized, so two threads arriving together cannot both
        // build and overwrite the cached query.
        synchronized (this) {
            if (foodBean_FoodRemarkListQuery == null) {
                QueryBuilder<FoodRemarkEntity> queryBuilder = queryBuilder();
                // eq(null) is a placeholder for parameter 0, replaced by the real foodId on each
                // call below.
                queryBuilder.where(Properties.FoodId.eq(null));
                foodBean_FoodRemarkListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter here does not
        // change the query another thread is running.
        Query<FoodRemarkEntity> query = foodBean_FoodRemarkListQuery.forCurrentThread();
        query.setParameter(0, foodId);
        // Returns every remark whose FOOD_ID equals foodId, or an empty list when none match.
        return query.list();
    }

}
