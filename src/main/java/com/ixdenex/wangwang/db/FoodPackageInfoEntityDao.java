/*
 * Maps FoodPackageInfoEntity objects to and from rows of the 14-column FOOD_PACKAGE_INFO_ENTITY
 * SQLite table through the hooks greenDAO's AbstractDao calls when it inserts, updates, loads and
 * queries. Property ordinal n is cursor column offset+n and statement parameter n+1 throughout, so
 * createTable, both bindValues overloads, both readEntity overloads and Properties must change
 * together. The key is the nullable autoId, which is filled from SQLite's row id after an insert.
 * Entities attached through this DAO are given the DaoSession passed to the two-argument
 * constructor. A query that is built once and cached lists the rows sharing a given PACKAGE_ID.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "FOOD_PACKAGE_INFO_ENTITY".
 */
public class FoodPackageInfoEntityDao extends AbstractDao<FoodPackageInfoEntity, Long> {

    /**
     * Name of the table for outside callers; createTable and dropTable spell the name out
     * themselves, so renaming it means editing all three.
     */
    public static final String TABLENAME = "FOOD_PACKAGE_INFO_ENTITY";

    /**
     * Properties of entity FoodPackageInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. FoodId sits at position 2, ahead of the
         * dates, so positions differ from the garnish table's and must not be copied between the
         * two DAOs.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property FoodId = new Property(2, Long.class, "foodId", false, "FOOD_ID");
        public final static Property UpdateAt = new Property(3, java.util.Date.class, "updateAt", false, "UPDATE_AT");
        public final static Property CreateAt = new Property(4, java.util.Date.class, "createAt", false, "CREATE_AT");
        public final static Property PackageId = new Property(5, Long.class, "packageId", false, "PACKAGE_ID");
        public final static Property FoodName = new Property(6, String.class, "foodName", false, "FOOD_NAME");
        public final static Property UnitPrice = new Property(7, double.class, "unitPrice", false, "UNIT_PRICE");
        public final static Property PackageInfoMoney = new Property(8, double.class, "packageInfoMoney", false, "PACKAGE_INFO_MONEY");
        public final static Property UnitType = new Property(9, int.class, "unitType", false, "UNIT_TYPE");
        public final static Property UnitName = new Property(10, String.class, "unitName", false, "UNIT_NAME");
        public final static Property PackageInfoCount = new Property(11, int.class, "packageInfoCount", false, "PACKAGE_INFO_COUNT");
        public final static Property DetailRemark = new Property(12, String.class, "detailRemark", false, "DETAIL_REMARK");
        public final static Property FoodTypeId = new Property(13, int.class, "foodTypeId", false, "FOOD_TYPE_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it to every entity, so a DAO
     * made with the one-argument constructor hands each entity null.
     */
    private DaoSession daoSession;

    /**
     * Null until the first call of _queryFoodBean_FoodPackageInfoModelList, which builds it while
     * holding this DAO's lock and then reuses it.
     */
    private Query<FoodPackageInfoEntity> foodBean_FoodPackageInfoModelListQuery;

    public FoodPackageInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public FoodPackageInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" as INTEGER PRIMARY KEY aliases SQLite's row id, so inserting it as NULL lets
        // SQLite choose the id. The six NOT NULL columns (FOOD_ID, UNIT_PRICE, PACKAGE_INFO_MONEY,
        // UNIT_TYPE, PACKAGE_INFO_COUNT, FOOD_TYPE_ID) are exactly those bindValues binds without
        // a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_PACKAGE_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: autoId
                "\"ID\" INTEGER," + // 1: id
                "\"FOOD_ID\" INTEGER NOT NULL ," + // 2: foodId
                "\"UPDATE_AT\" INTEGER," + // 3: updateAt
                "\"CREATE_AT\" INTEGER," + // 4: createAt
                "\"PACKAGE_ID\" INTEGER," + // 5: packageId
                "\"FOOD_NAME\" TEXT," + // 6: foodName
                "\"UNIT_PRICE\" REAL NOT NULL ," + // 7: unitPrice
                "\"PACKAGE_INFO_MONEY\" REAL NOT NULL ," + // 8: packageInfoMoney
                "\"UNIT_TYPE\" INTEGER NOT NULL ," + // 9: unitType
                "\"UNIT_NAME\" TEXT," + // 10: unitName
                "\"PACKAGE_INFO_COUNT\" INTEGER NOT NULL ," + // 11: packageInfoCount
                "\"DETAIL_REMARK\" TEXT," + // 12: detailRemark
                "\"FOOD_TYPE_ID\" INTEGER NOT NULL );"); // 13: foodTypeId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_PACKAGE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodPackageInfoEntity entity) {
        // Resets every parameter to NULL, so a field that is null now stays NULL instead of
        // keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // FOOD_ID is NOT NULL in the table, so it is bound unconditionally at parameter 3 (ordinal
        // 2 plus 1), unlike packageId, which may stay NULL.
        stmt.bindLong(3, entity.getFoodId());
 
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            // Dates are stored as epoch milliseconds and rebuilt in readEntity with new
            // Date(long), so a Date of 1000 ms is written as 1000 and read back as the same
            // instant.
            stmt.bindLong(4, updateAt.getTime());
        }
 
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(5, createAt.getTime());
        }
 
        Long packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindLong(6, packageId);
        }
 
        String foodName = entity.getFoodName();
        if (foodName != null) {
            stmt.bindString(7, foodName);
        }
        // Both amounts are stored as REAL doubles; unitType, packageInfoCount and foodTypeId are
        // widened to long by bindLong and narrowed back by getInt in readEntity.
        stmt.bindDouble(8, entity.getUnitPrice());
        stmt.bindDouble(9, entity.getPackageInfoMoney());
        stmt.bindLong(10, entity.getUnitType());
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(11, unitName);
        }
        stmt.bindLong(12, entity.getPackageInfoCount());
 
        String detailRemark = entity.getDetailRemark();
        if (detailRemark != null) {
            stmt.bindString(13, detailRemark);
        }
        stmt.bindLong(14, entity.getFoodTypeId());
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, parameter for parameter, so both
     * statement types write identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodPackageInfoEntity entity) {
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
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
 
        Long packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindLong(6, packageId);
        }
 
        String foodName = entity.getFoodName();
        if (foodName != null) {
            stmt.bindString(7, foodName);
        }
        stmt.bindDouble(8, entity.getUnitPrice());
        stmt.bindDouble(9, entity.getPackageInfoMoney());
        stmt.bindLong(10, entity.getUnitType());
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(11, unitName);
        }
        stmt.bindLong(12, entity.getPackageInfoCount());
 
        String detailRemark = entity.getDetailRemark();
        if (detailRemark != null) {
            stmt.bindString(13, detailRemark);
        }
        stmt.bindLong(14, entity.getFoodTypeId());
    }

    /**
     * Runs the base class's attach step first and then gives the entity this DAO's session, which
     * is null if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(FoodPackageInfoEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, shifted by offset; with offset 5, for
        // example, autoId comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FoodPackageInfoEntity readEntity(Cursor cursor, int offset) {
        // Reads column offset plus the Property ordinal, checking nullable columns for NULL and
        // reading the six NOT NULL columns directly. With offset 0, for example, unitType comes
        // from column 9 and foodTypeId from column 13.
        FoodPackageInfoEntity entity = new FoodPackageInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // foodId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updateAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createAt
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // packageId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // foodName
            cursor.getDouble(offset + 7), // unitPrice
            cursor.getDouble(offset + 8), // packageInfoMoney
            cursor.getInt(offset + 9), // unitType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // unitName
            cursor.getInt(offset + 11), // packageInfoCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // detailRemark
            cursor.getInt(offset + 13) // foodTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodPackageInfoEntity entity, int offset) {
        // Overwrites every field of an existing object from the row, with the same positions and
        // NULL handling as the overload that builds a new entity.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFoodId(cursor.getLong(offset + 2));
        entity.setUpdateAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCreateAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setPackageId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFoodName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnitPrice(cursor.getDouble(offset + 7));
        entity.setPackageInfoMoney(cursor.getDouble(offset + 8));
        entity.setUnitType(cursor.getInt(offset + 9));
        entity.setUnitName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPackageInfoCount(cursor.getInt(offset + 11));
        entity.setDetailRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFoodTypeId(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FoodPackageInfoEntity entity, long rowId) {
        // Writes SQLite's row id, which equals "_id" through the primary-key alias, back into
        // autoId so that later updates and deletes can locate the row.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FoodPackageInfoEntity entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FoodPackageInfoEntity entity) {
        return entity.getAutoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be updated in place.
        return true;
    }
    
    /** Internal query to resolve the "foodPackageInfoModelList" to-many relationship of FoodBean. */
    public List<FoodPackageInfoEntity> _queryFoodBean_FoodPackageInfoModelList(Long packageId) {
        // The check and the build both happen inside the lock, so threads calling at the same time
        // create only one query; eq(null) just declares parameter 0 as a placeholder.
        synchronized (this) {
            if (foodBean_FoodPackageInfoModelListQuery == null) {
                QueryBuilder<FoodPackageInfoEntity> queryBuilder = queryBuilder();
                // The filter is on PACKAGE_ID, not FOOD_ID, so the argument is compared with each
                // row's packageId.
                queryBuilder.where(Properties.PackageId.eq(null));
                foodBean_FoodPackageInfoModelListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting
        // parameter 0 cannot disturb another thread; the result holds each row whose PACKAGE_ID
        // equals packageId and is empty if none match.
        Query<FoodPackageInfoEntity> query = foodBean_FoodPackageInfoModelListQuery.forCurrentThread();
        query.setParameter(0, packageId);
        return query.list();
    }

}
