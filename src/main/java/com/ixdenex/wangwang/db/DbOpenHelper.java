/*
 * Opens the app's database through the greenDAO OpenHelper and answers any schema version change,
 * up or down, by logging a message. It then hands the connection to MigrationHelper.migrate along
 * with the same eleven DAO classes that DaoSession registers.
 */
package com.ixdenex.wangwang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrovel.manager.MigrationHelper;
import com.calrovel.util.L;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d("数据库向下转换");
        // Downgrades reuse the upgrade path, so both directions end in the one migrate call.
        onUpgrade(db,oldVersion,newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d("数据库有更新！");
        MigrationHelper.migrate(db,
                AccountDbDao.class,GoodsDao.class,DeskDao.class,
                AdDao.class,FoodBeanDao.class,
                FoodGarnishEntityDao.class, FoodPackageInfoEntityDao.class,
                FoodRemarkEntityDao.class, FoodSpecEntityDao.class,
                FoodSpecificationEntityDao.class,
                BleInfoDao.class);
    }
}
