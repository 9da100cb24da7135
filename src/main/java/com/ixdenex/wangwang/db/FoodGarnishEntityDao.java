/*
 * Maps FoodGarnishEntity objects to and from rows of the FOOD_GARNISH_ENTITY SQLite table through
 * the hooks greenDAO's AbstractDao calls during inserts, updates, loads and queries. Each column
 * has one position used everywhere: Property ordinal n is cursor column offset+n and statement
 * parameter n+1. That means createTable, both bindValues overloads, both readEntity overloads and
 * Properties must change together. The row key is the nullable garnishId, which is filled from
 * SQLite's row id after an insert. A query built once and then cached lists the garnishes whose
 * FOOD_ID equals a given id.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdenex.wangwang.response.entity.FoodGarnishEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "FOOD_GARNISH_ENTITY".
 */
public class FoodGarnishEntityDao extends AbstractDao<FoodGarnishEntity, Long> {

    /**
     * Name of the table for outside callers; createTable and dropTable spell the name out
     * themselves, so renaming it means editing all three.
     */
    public static final String TABLENAME = "FOOD_GARNISH_ENTITY";

    /**
     * Properties of entity FoodGarnishEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and matches the numbered comments in
         * createTable; only GarnishId is the primary key, and it maps to the "_id" column.
         */
        public final static Property GarnishId = new Property(0, Long.class, "garnishId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property UpdateAt = new Property(2, java.util.Date.class, "updateAt", false, "UPDATE_AT");
        public final static Property CreateAt = new Property(3, java.util.Date.class, "createAt", false, "CREATE_AT");
        public final static Property FoodId = new Property(4, Long.class, "foodId", false, "FOOD_ID");
        public final static Property GarnishName = new Property(5, String.class, "garnishName", false, "GARNISH_NAME");
        public final static Property GarnishPrice = new Property(6, double.class, "garnishPrice", false, "GARNISH_PRICE");
        public final static Property GarnishStatus = new Property(7, boolean.class, "garnishStatus", false, "GARNISH_STATUS");
    }

    /**
     * Null until the first call of _queryFoodBean_FoodGarnishModelList, which builds it while
     * holding this DAO's lock and then reuses it.
     */
    private Query<FoodGarnishEntity> foodBean_FoodGarnishModelListQuery;

    public FoodGarnishEntityDao(DaoConfig config) {
        super(config);
    }

    public FoodGarnishEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" declared INTEGER PRIMARY KEY aliases SQLite's row id, so inserting with it unbound
        // (NULL) lets SQLite choose the id. The three NOT NULL columns are the ones bindValues
        // binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_GARNISH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: garnishId
                "\"ID\" INTEGER," + // 1: id
                "\"UPDATE_AT\" INTEGER," + // 2: updateAt
                "\"CREATE_AT\" INTEGER," + // 3: createAt
                "\"FOOD_ID\" INTEGER NOT NULL ," + // 4: foodId
                "\"GARNISH_NAME\" TEXT," + // 5: garnishName
                "\"GARNISH_PRICE\" REAL NOT NULL ," + // 6: garnishPrice
                "\"GARNISH_STATUS\" INTEGER NOT NULL );"); // 7: garnishStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_GARNISH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodGarnishEntity entity) {
        // Resets every parameter to NULL, so a field that is null now stays NULL instead of
        // keeping the value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        Long garnishId = entity.getGarnishId();
        if (garnishId != null) {
            stmt.bindLong(1, garnishId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            // Dates are stored as epoch milliseconds and readEntity rebuilds them with new
            // Date(long); for example, a Date of 1000 ms is written as 1000 and read back as the
            // same instant.
            stmt.bindLong(3, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(4, createAt.getTime());
        }
        stmt.bindLong(5, entity.getFoodId());
 
        String garnishName = entity.getGarnishName();
        if (garnishName != null) {
            stmt.bindString(6, garnishName);
        }
        stmt.bindDouble(7, entity.getGarnishPrice());
        // The flag is stored as integer 1 or 0, and readEntity treats any nonzero value as true.
        stmt.bindLong(8, entity.getGarnishStatus() ? 1L: 0L);
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, with the same parameter numbers,
     * so both statement types write identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodGarnishEntity entity) {
        stmt.clearBindings();

        Long garnishId = entity.getGarnishId();
        if (garnishId != null) {
            stmt.bindLong(1, garnishId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindLong(3, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(4, createAt.getTime());
        }
        stmt.bindLong(5, entity.getFoodId());
 
        String garnishName = entity.getGarnishName();
        if (garnishName != null) {
            stmt.bindString(6, garnishName);
        }
        stmt.bindDouble(7, entity.getGarnishPrice());
        stmt.bindLong(8, entity.getGarnishStatus() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column 0 of this entity's block of columns, and offset shifts that block
        // within a wider cursor row; with offset 3, for example, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FoodGarnishEntity readEntity(Cursor cursor, int offset) {
        // Reads column offset plus the Property ordinal. Nullable columns are checked for NULL
        // first, while FOOD_ID, GARNISH_PRICE and GARNISH_STATUS are read directly because the
        // table declares them NOT NULL. With offset 0, a row holding 0 in column 7 yields
        // garnishStatus false.
        FoodGarnishEntity entity = new FoodGarnishEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // garnishId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // updateAt
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createAt
            cursor.getLong(offset + 4), // foodId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // garnishName
            cursor.getDouble(offset + 6), // garnishPrice
            cursor.getShort(offset + 7) != 0 // garnishStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodGarnishEntity entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same positions and
        // NULL handling as the overload that builds a new entity.
        entity.setGarnishId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUpdateAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setCreateAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setFoodId(cursor.getLong(offset + 4));
        entity.setGarnishName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGarnishPrice(cursor.getDouble(offset + 6));
        entity.setGarnishStatus(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FoodGarnishEntity entity, long rowId) {
        // Writes SQLite's row id, which equals "_id" through the primary-key alias, back into the
        // entity so that later updates and deletes can find the row by key.
        entity.setGarnishId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FoodGarnishEntity entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getGarnishId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FoodGarnishEntity entity) {
        return entity.getGarnishId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "foodGarnishModelList" to-many relationship of FoodBean. */
    public List<FoodGarnishEntity> _queryFoodBean_FoodGarnishModelList(Long foodId) {
        // The check and the build both happen inside the lock, so threads calling at the same time
        // create only one query; eq(null) just declares parameter 0 as a placeholder.
        synchronized (this) {
            if (foodBean_FoodGarnishModelListQuery == null) {
                QueryBuilder<FoodGarnishEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FoodId.eq(null));
                foodBean_FoodGarnishModelListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting the
        // parameter cannot disturb another thread; the list holds each row whose FOOD_ID equals
        // foodId and is empty if none match.
        Query<FoodGarnishEntity> query = foodBean_FoodGarnishModelListQuery.forCurrentThread();
        query.setParameter(0, foodId);
        return query.list();
    }

}
