/*
 * migrate makes three passes over the same DAO classes, in order: it copies each existing table to
 * a temporary table, drops and recreates every listed table through the DAO's own static methods,
 * then refills only the tables it saved. The copy has to come before dropTable, or the rows are
 * lost. tableExists and columns read the schema through cursors that are closed in finally blocks.
 * invokeStatic reaches the DAO methods by reflection.
 */
package com.calrovel.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrovel.util.L;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * greenDAO schema upgrade that keeps the data: each listed DAO's table is copied to a temporary
 * table, all tables are dropped and created in the new schema, and the columns that both schemas
 * share are copied back. Columns that are new get their defaults (NULL, or 0 for NOT NULL
 * numbers); columns that are gone are dropped.
 */
public class MigrationHelper {
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        // Holds only tables that existed before the upgrade, so a table that is new in this schema
        // is never refilled (the third pass checks it by name).
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> dao : daoClasses) {
            DaoConfig config = new DaoConfig(db, dao);
            if (tableExists(db, config.tablename)) {
                String temp = config.tablename + TEMP_SUFFIX;
                // Clears a temporary table that was left behind, so the CREATE below does not fail
                // because the name is taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                // CREATE TABLE AS SELECT copies the rows and column names but not the keys or
                // constraints, which is all the refill needs.
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
                saved.add(config.tablename);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> dao : daoClasses) {
            // dropTable gets true (IF EXISTS), so a table that does not exist yet does not fail.
            // createTable gets false, which is fine because the table was just dropped.
            invokeStatic(dao, "dropTable", db, true);
            invokeStatic(dao, "createTable", db, false);
        }
        for (Class<? extends AbstractDao<?, ?>> dao : daoClasses) {
            DaoConfig config = new DaoConfig(db, dao);
            if (!saved.contains(config.tablename)) continue;
            String temp = config.tablename + TEMP_SUFFIX;
            // The old column names come from the temporary copy, since the real table now has the
            // new schema.
            List<String> oldColumns = columns(db, temp);
            List<String> shared = new ArrayList<>();
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            // Only the new schema's properties are walked, so old columns it lacks are left out.
            // For example, old A,B,C and new A,C,D (an int) give INSERT (A,C,D) SELECT A,C,0.
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                if (oldColumns.contains(property.columnName)) {
                    shared.add(column);
                    into.add(column);
                    from.add(column);
                } else if (property.type.isPrimitive()) {
                    // greenDAO makes primitive columns NOT NULL without a default.
                    into.add(column);
                    from.add("0");
                }
            }
            // When no column survives, no rows are copied and the new table stays empty. This also
            // skips an INSERT that would fill in nothing but zeros.
            if (!shared.isEmpty()) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + android.text.TextUtils.join(",", into)
                        + ") SELECT " + android.text.TextUtils.join(",", from) + " FROM \"" + temp + "\"");
            }
            // The temporary table is dropped whether or not any rows were copied back.
            db.execSQL("DROP TABLE \"" + temp + "\"");
            L.d("migrated " + config.tablename + " keeping " + shared.size() + " columns");
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The name is bound as a parameter, and COUNT(*) always returns exactly one row.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, yet the cursor still reports the table's column names.
        Cursor c = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(c.getColumnNames()));
        } finally {
            c.close();
        }
    }

    private static void invokeStatic(Class<?> dao, String method, Database db, boolean flag) {
        try {
            // getMethod finds only public methods taking (Database, boolean). Any failure,
            // including an exception thrown inside the DAO method, becomes an
            // IllegalStateException that stops migrate partway through.
            dao.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new IllegalStateException(dao.getSimpleName() + "." + method + " failed", e);
        }
    }
}
