package com.calrovel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdenex.wangwang.db.AccountDbDao;
import com.ixdenex.wangwang.db.AdDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A schema upgrade keeps the saved logins: shared columns are copied, new NOT NULL ones get 0. */
@RunWith(RobolectricTestRunner.class)
public class MigrationHelperTest {

    @Test
    public void upgradeKeepsRowsOfSharedColumns() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // An older ACCOUNT_DB: no IS_REMEMBER/TIME yet, and a column the new schema dropped.
        db.execSQL("CREATE TABLE \"ACCOUNT_DB\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"USER_NAME\" TEXT, \"PASS_WORD\" TEXT, \"OLD_FLAG\" TEXT)");
        db.execSQL("INSERT INTO ACCOUNT_DB (USER_NAME, PASS_WORD, OLD_FLAG) VALUES (?, ?, ?)", new Object[]{"cashier1", "pw", "x"});

        MigrationHelper.migrate(db, AccountDbDao.class, AdDao.class);

        Cursor c = db.rawQuery("SELECT * FROM ACCOUNT_DB", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("cashier1", c.getString(c.getColumnIndex("USER_NAME")));
        assertEquals("pw", c.getString(c.getColumnIndex("PASS_WORD")));
        assertEquals(0, c.getInt(c.getColumnIndex("IS_REMEMBER")));
        assertFalse(Arrays.asList(c.getColumnNames()).contains("OLD_FLAG"));
        c.close();
        // A table that did not exist before is created empty.
        Cursor ad = db.rawQuery("SELECT COUNT(*) FROM AD", null);
        ad.moveToFirst();
        assertEquals(0, ad.getInt(0));
        ad.close();
        Cursor temp = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE name LIKE '%MIGRATION_TEMP'", null);
        temp.moveToFirst();
        assertEquals(0, temp.getInt(0));
        temp.close();
        db.close();
    }
}
