/*
 * Maps FoodBean objects to rows of the FOOD_BEAN SQLite table for greenDAO's AbstractDao, which
 * runs queries, inserts and updates and calls back into this class. Writes go through bindValues,
 * which puts each field at statement position ordinal + 1. Reads go through readEntity and
 * readKey, which take each field from cursor column offset + ordinal. The Properties ordinals, the
 * column order in createTable, the bind positions and the cursor indexes must therefore stay in
 * step. The key is autoId, filled from the SQLite row id after insert, and attached entities
 * receive the DaoSession held here.
 */
package com.ixdenex.wangwang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entity type is FoodBean and key type is Long, matching the autoId column that readKey, getKey
 * and updateKeyAfterInsert all use.
 */
public class FoodBeanDao extends AbstractDao<com.ixdenex.wangwang.response.bean.FoodBean, Long>{
    /**
     * Must equal the quoted table name in createTable and dropTable, which spell it out literally
     * rather than using this constant.
     */
    public static final String TABLENAME = "FOOD_BEAN";

    /**
     * Column descriptors used to build query conditions; the first argument of each is the
     * zero-based column index that readEntity adds to its cursor offset.
     */
    public static class Properties {
        public Properties() {
        }

        /**
         * The only property flagged as primary key (true); it maps to "_id", declared INTEGER
         * PRIMARY KEY, so SQLite uses it as the row id.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        /**
         * Separate from autoId: declared UNIQUE in the schema, so a plain insert of a second row
         * with the same non-null id fails, while SQLite's UNIQUE still allows many rows whose ID
         * is NULL.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * Date columns are stored as INTEGER epoch milliseconds; see bindValues and readEntity for
         * the conversion.
         */
        public final static Property UpdateAt = new Property(2, Date.class, "updateAt", false, "UPDATE_AT");
        public final static Property CreateAt = new Property(3, Date.class, "createAt", false, "CREATE_AT");
        /**
         * Primitive types (int, long, double, boolean) map to NOT NULL columns, and bindValues
         * binds them unconditionally.
         */
        public final static Property ClearUserId = new Property(4, int.class, "clearUserId", false, "CLEAR_USER_ID");
        public final static Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        public final static Property FoodCategory = new Property(6, String.class, "foodCategory", false, "FOOD_CATEGORY");
        public final static Property FoodLabel = new Property(7, String.class, "foodLabel", false, "FOOD_LABEL");
        public final static Property FoodName = new Property(8, String.class, "foodName", false, "FOOD_NAME");
        public final static Property FoodPinyin = new Property(9, String.class, "foodPinyin", false, "FOOD_PINYIN");
        public final static Property FoodRemark = new Property(10, String.class, "foodRemark", false, "FOOD_REMARK");
        public final static Property FoodSeriesId = new Property(11, int.class, "foodSeriesId", false, "FOOD_SERIES_ID");
        public final static Property FoodSeriesName = new Property(12, String.class, "foodSeriesName", false, "FOOD_SERIES_NAME");
        public final static Property FoodSortId = new Property(13, int.class, "foodSortId", false, "FOOD_SORT_ID");
        public final static Property FoodType = new Property(14, int.class, "foodType", false, "FOOD_TYPE");
        public final static Property FoodTypeId = new Property(15, int.class, "foodTypeId", false, "FOOD_TYPE_ID");
        /**
         * Booleans have no SQLite type; they are written as 1 or 0 and read back as true for any
         * non-zero value.
         */
        public final static Property HasDiscount = new Property(16, boolean.class, "hasDiscount", false, "HAS_DISCOUNT");
        public final static Property HasReduction = new Property(17, boolean.class, "hasReduction", false, "HAS_REDUCTION");
        public final static Property ImgUrl = new Property(18, String.class, "imgUrl", false, "IMG_URL");
        public final static Property IsClear = new Property(19, boolean.class, "isClear", false, "IS_CLEAR");
        public final static Property MemberPrice = new Property(20, double.class, "memberPrice", false, "MEMBER_PRICE");
        public final static Property MerchantId = new Property(21, int.class, "merchantId", false, "MERCHANT_ID");
        public final static Property OriginalPrice = new Property(22, double.class, "originalPrice", false, "ORIGINAL_PRICE");
        public final static Property PresentPrice = new Property(23, double.class, "presentPrice", false, "PRESENT_PRICE");
        public final static Property RestaurantId = new Property(24, int.class, "restaurantId", false, "RESTAURANT_ID");
        public final static Property SpecificationType = new Property(25, int.class, "specificationType", false, "SPECIFICATION_TYPE");
        public final static Property StartTime = new Property(26, long.class, "startTime", false, "START_TIME");
        public final static Property UnitId = new Property(27, int.class, "unitId", false, "UNIT_ID");
        public final static Property UnitType = new Property(28, int.class, "unitType", false, "UNIT_TYPE");
        public final static Property UnitName = new Property(29, String.class, "unitName", false, "UNIT_NAME");
        public final static Property ShouZiMu = new Property(30, String.class, "shouZiMu", false, "SHOU_ZI_MU");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity hands
     * entities a null session.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so entities loaded through it are attached with a null
     * DaoSession.
     */
    public FoodBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session so attachEntity can pass it to each entity the base class attaches.
     */
    public FoodBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "FOOD_BEAN" (...), which is
        // a no-op when the table exists; false makes a second call fail because the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Properties ordinals; only boxed Long, Date and String
        // fields are nullable, everything backed by a Java primitive is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: autoId
                "\"ID\" INTEGER UNIQUE ," + // 1: id
                "\"UPDATE_AT\" INTEGER," + // 2: updateAt
                "\"CREATE_AT\" INTEGER," + // 3: createAt
                "\"CLEAR_USER_ID\" INTEGER NOT NULL ," + // 4: clearUserId
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"FOOD_CATEGORY\" TEXT," + // 6: foodCategory
                "\"FOOD_LABEL\" TEXT," + // 7: foodLabel
                "\"FOOD_NAME\" TEXT," + // 8: foodName
                "\"FOOD_PINYIN\" TEXT," + // 9: foodPinyin
                "\"FOOD_REMARK\" TEXT," + // 10: foodRemark
                "\"FOOD_SERIES_ID\" INTEGER NOT NULL ," + // 11: foodSeriesId
                "\"FOOD_SERIES_NAME\" TEXT," + // 12: foodSeriesName
                "\"FOOD_SORT_ID\" INTEGER NOT NULL ," + // 13: foodSortId
                "\"FOOD_TYPE\" INTEGER NOT NULL ," + // 14: foodType
                "\"FOOD_TYPE_ID\" INTEGER NOT NULL ," + // 15: foodTypeId
                "\"HAS_DISCOUNT\" INTEGER NOT NULL ," + // 16: hasDiscount
                "\"HAS_REDUCTION\" INTEGER NOT NULL ," + // 17: hasReduction
                "\"IMG_URL\" TEXT," + // 18: imgUrl
                "\"IS_CLEAR\" INTEGER NOT NULL ," + // 19: isClear
                "\"MEMBER_PRICE\" REAL NOT NULL ," + // 20: memberPrice
                "\"MERCHANT_ID\" INTEGER NOT NULL ," + // 21: merchantId
                "\"ORIGINAL_PRICE\" REAL NOT NULL ," + // 22: originalPrice
                "\"PRESENT_PRICE\" REAL NOT NULL ," + // 23: presentPrice
                "\"RESTAURANT_ID\" INTEGER NOT NULL ," + // 24: restaurantId
                "\"SPECIFICATION_TYPE\" INTEGER NOT NULL ," + // 25: specificationType
                "\"START_TIME\" INTEGER NOT NULL ," + // 26: startTime
                "\"UNIT_ID\" INTEGER NOT NULL ," + // 27: unitId
                "\"UNIT_TYPE\" INTEGER NOT NULL ," + // 28: unitType
                "\"UNIT_NAME\" TEXT," + // 29: unitName
                "\"SHOU_ZI_MU\" TEXT);"); // 30: shouZiMu
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true yields DROP TABLE IF EXISTS "FOOD_BEAN"; with false, dropping a
        // missing table raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a prepared INSERT or UPDATE; position n here is column ordinal n - 1,
     * so a change in Properties must be mirrored at the same positions in both bindValues
     * overloads.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, com.ixdenex.wangwang.response.bean.FoodBean entity) {
        // Statements are reused across entities, so clearing first makes every skipped nullable
        // slot bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null autoId leaves position 1 as NULL, so on insert SQLite assigns the next row id,
        // which updateKeyAfterInsert then writes back.
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        // Stored as Date.getTime(), the milliseconds since the epoch; readEntity rebuilds the Date
        // from the same number.
        java.util.Date updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindLong(3, updateAt.getTime());
        }

        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(4, createAt.getTime());
        }
        // Primitive getters are bound without a null check since they cannot be null and their
        // columns are NOT NULL.
        stmt.bindLong(5, entity.getClearUserId());
        stmt.bindLong(6, entity.getEndTime());

        String foodCategory = entity.getFoodCategory();
        if (foodCategory != null) {
            stmt.bindString(7, foodCategory);
        }

        String foodLabel = entity.getFoodLabel();
        if (foodLabel != null) {
            stmt.bindString(8, foodLabel);
        }

        String foodName = entity.getFoodName();
        if (foodName != null) {
            stmt.bindString(9, foodName);
        }

        String foodPinyin = entity.getFoodPinyin();
        if (foodPinyin != null) {
            stmt.bindString(10, foodPinyin);
        }

        String foodRemark = entity.getFoodRemark();
        if (foodRemark != null) {
            stmt.bindString(11, foodRemark);
        }
        stmt.bindLong(12, entity.getFoodSeriesId());

        String foodSeriesName = entity.getFoodSeriesName();
        if (foodSeriesName != null) {
            stmt.bindString(13, foodSeriesName);
        }
        stmt.bindLong(14, entity.getFoodSortId());
        stmt.bindLong(15, entity.getFoodType());
        stmt.bindLong(16, entity.getFoodTypeId());
        // Example: hasDiscount true binds 1L, false binds 0L; readEntity turns any non-zero short
        // back into true.
        stmt.bindLong(17, entity.getHasDiscount() ? 1L : 0L);
        stmt.bindLong(18, entity.getHasReduction() ? 1L : 0L);

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(19, imgUrl);
        }
        stmt.bindLong(20, entity.getIsClear() ? 1L : 0L);
        // Prices are bound as REAL doubles, so values keep binary floating-point precision rather
        // than exact decimals.
        stmt.bindDouble(21, entity.getMemberPrice());
        stmt.bindLong(22, entity.getMerchantId());
        stmt.bindDouble(23, entity.getOriginalPrice());
        stmt.bindDouble(24, entity.getPresentPrice());
        stmt.bindLong(25, entity.getRestaurantId());
        stmt.bindLong(26, entity.getSpecificationType());
        stmt.bindLong(27, entity.getStartTime());
        stmt.bindLong(28, entity.getUnitId());
        stmt.bindLong(29, entity.getUnitType());

        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(30, unitName);
        }

        String shouZiMu = entity.getShouZiMu();
        if (shouZiMu != null) {
            stmt.bindString(31, shouZiMu);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on the raw Android SQLiteStatement; the
     * two bodies must stay identical or rows would differ depending on which statement type the
     * base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, com.ixdenex.wangwang.response.bean.FoodBean entity) {
        // Cleared for the same reason as in the other overload: a reused statement must not carry
        // over old values into NULL slots.
        stmt.clearBindings();

        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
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
        stmt.bindLong(5, entity.getClearUserId());
        stmt.bindLong(6, entity.getEndTime());

        String foodCategory = entity.getFoodCategory();
        if (foodCategory != null) {
            stmt.bindString(7, foodCategory);
        }

        String foodLabel = entity.getFoodLabel();
        if (foodLabel != null) {
            stmt.bindString(8, foodLabel);
        }

        String foodName = entity.getFoodName();
        if (foodName != null) {
            stmt.bindString(9, foodName);
        }

        String foodPinyin = entity.getFoodPinyin();
        if (foodPinyin != null) {
            stmt.bindString(10, foodPinyin);
        }

        String foodRemark = entity.getFoodRemark();
        if (foodRemark != null) {
            stmt.bindString(11, foodRemark);
        }
        stmt.bindLong(12, entity.getFoodSeriesId());

        String foodSeriesName = entity.getFoodSeriesName();
        if (foodSeriesName != null) {
            stmt.bindString(13, foodSeriesName);
        }
        stmt.bindLong(14, entity.getFoodSortId());
        stmt.bindLong(15, entity.getFoodType());
        stmt.bindLong(16, entity.getFoodTypeId());
        stmt.bindLong(17, entity.getHasDiscount() ? 1L : 0L);
        stmt.bindLong(18, entity.getHasReduction() ? 1L : 0L);

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(19, imgUrl);
        }
        stmt.bindLong(20, entity.getIsClear() ? 1L : 0L);
        stmt.bindDouble(21, entity.getMemberPrice());
        stmt.bindLong(22, entity.getMerchantId());
        stmt.bindDouble(23, entity.getOriginalPrice());
        stmt.bindDouble(24, entity.getPresentPrice());
        stmt.bindLong(25, entity.getRestaurantId());
        stmt.bindLong(26, entity.getSpecificationType());
        stmt.bindLong(27, entity.getStartTime());
        stmt.bindLong(28, entity.getUnitId());
        stmt.bindLong(29, entity.getUnitType());

        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(30, unitName);
        }

        String shouZiMu = entity.getShouZiMu();
        if (shouZiMu != null) {
            stmt.bindString(31, shouZiMu);
        }
    }

    /**
     * Called by the base class when it registers an entity; super runs first so the base class
     * bookkeeping is done before the session is set.
     */
    @Override
    protected final void attachEntity(com.ixdenex.wangwang.response.bean.FoodBean entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs for its own session-bound calls; null when this
        // DAO was built without a session.
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; returns null for a NULL _id, otherwise the row
        // id as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public com.ixdenex.wangwang.response.bean.FoodBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the FoodBean constructor order, which must match the column ordinals;
        // offset lets the FOOD_BEAN columns start anywhere in a wider cursor, for example offset 5
        // reads autoId from column 5 and shouZiMu from column 35.
        com.ixdenex.wangwang.response.bean.FoodBean entity = new com.ixdenex.wangwang.response.bean.FoodBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // updateAt
                cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createAt
                cursor.getInt(offset + 4), // clearUserId
                cursor.getLong(offset + 5), // endTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // foodCategory
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // foodLabel
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // foodName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // foodPinyin
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // foodRemark
                cursor.getInt(offset + 11), // foodSeriesId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // foodSeriesName
                cursor.getInt(offset + 13), // foodSortId
                cursor.getInt(offset + 14), // foodType
                cursor.getInt(offset + 15), // foodTypeId
                cursor.getShort(offset + 16) != 0, // hasDiscount
                cursor.getShort(offset + 17) != 0, // hasReduction
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // imgUrl
                cursor.getShort(offset + 19) != 0, // isClear
                cursor.getDouble(offset + 20), // memberPrice
                cursor.getInt(offset + 21), // merchantId
                cursor.getDouble(offset + 22), // originalPrice
                cursor.getDouble(offset + 23), // presentPrice
                cursor.getInt(offset + 24), // restaurantId
                cursor.getInt(offset + 25), // specificationType
                cursor.getLong(offset + 26), // startTime
                cursor.getInt(offset + 27), // unitId
                cursor.getInt(offset + 28), // unitType
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // unitName
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // shouZiMu
        );
        // A new object each call; the overload below instead refreshes an existing entity in
        // place.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, com.ixdenex.wangwang.response.bean.FoodBean entity, int offset) {
        // Refreshes every field of an existing entity from the row at the same column indexes as
        // the constructor path, so both read paths must change together.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUpdateAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setCreateAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setClearUserId(cursor.getInt(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setFoodCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFoodLabel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFoodName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFoodPinyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFoodRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFoodSeriesId(cursor.getInt(offset + 11));
        entity.setFoodSeriesName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFoodSortId(cursor.getInt(offset + 13));
        entity.setFoodType(cursor.getInt(offset + 14));
        entity.setFoodTypeId(cursor.getInt(offset + 15));
        entity.setHasDiscount(cursor.getShort(offset + 16) != 0);
        entity.setHasReduction(cursor.getShort(offset + 17) != 0);
        entity.setImgUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsClear(cursor.getShort(offset + 19) != 0);
        entity.setMemberPrice(cursor.getDouble(offset + 20));
        entity.setMerchantId(cursor.getInt(offset + 21));
        entity.setOriginalPrice(cursor.getDouble(offset + 22));
        entity.setPresentPrice(cursor.getDouble(offset + 23));
        entity.setRestaurantId(cursor.getInt(offset + 24));
        entity.setSpecificationType(cursor.getInt(offset + 25));
        entity.setStartTime(cursor.getLong(offset + 26));
        entity.setUnitId(cursor.getInt(offset + 27));
        entity.setUnitType(cursor.getInt(offset + 28));
        entity.setUnitName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setShouZiMu(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(com.ixdenex.wangwang.response.bean.FoodBean entity, long rowId) {
        // rowId is the value SQLite assigned or kept for the INTEGER PRIMARY KEY column, so after
        // an insert with a null autoId the entity holds its new key, for example 42, and returns
        // the same value to the base class.
        entity.setAutoId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(com.ixdenex.wangwang.response.bean.FoodBean entity) {
        // Tolerates a null entity by returning null; otherwise returns autoId, which is still null
        // for an entity that was never inserted.
        if (entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(com.ixdenex.wangwang.response.bean.FoodBean entity) {
        // Expects a non-null entity, unlike getKey; true only once autoId is set, such as after an
        // insert or a load.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on FoodBean rows instead of
        // treating them as read-only.
        return true;
    }

}
