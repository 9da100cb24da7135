/*
 * Wraps a greenDAO session over the "qydc.db" database behind a lazily created singleton, so
 * callers reach any entity's DAO by its class. get() supplies the single instance, and
 * getDaoSession() opens the database on first use if init has not run. Every query helper goes
 * through getDaoSession, getDao and getQueryBuilder. The synchronous helpers return rows on the
 * calling thread, while the Observable variants run the query on the io scheduler and deliver
 * results on the Android main thread.
 */
package com.ixdenex.wangwang.manage;

import android.content.Context;

import com.calrovel.base.s;
import com.ixdenex.wangwang.db.DaoMaster;
import com.ixdenex.wangwang.db.DaoSession;
import com.ixdenex.wangwang.db.DbOpenHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DBManager {
    private static DBManager DAO;
    private DaoSession daoSession;


    /**
     * Opens the database writable and starts a new session; calling it again replaces the session
     * held in daoSession.
     */
    public void init(Context context) {
        DbOpenHelper dbOpenHelper = new DbOpenHelper(context,"qydc.db",null);
        Database db =dbOpenHelper.getWritableDb();
        DaoMaster daoMaster=new DaoMaster(db);
        daoSession=daoMaster.newSession();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DBManager get() {
        if (DAO == null) {
            DAO = new DBManager();
        }
        return DAO;
    }

    public DaoSession getDaoSession() {
        // Falls back to opening the database with s.app() when init has not been called yet.
        if(daoSession==null){
            DAO.init(s.app());
        }
        return daoSession;
    }

    public <T> AbstractDao<T, Long> getDao(Class<T> tClass) {
        // The raw cast assumes the entity uses a Long key; the generic type is not checked at
        // runtime.
        return (AbstractDao) getDaoSession().getDao(tClass);
    }

    public <T> QueryBuilder<T> getQueryBuilder(Class<T> tClass) {
        return getDao(tClass).queryBuilder();
    }
    public <T> T findByCondition(Class<T> tClass, WhereCondition condition) {
        // greenDAO's unique() returns null when no row matches and throws when more than one row
        // matches.
        return getQueryBuilder(tClass).where(condition).unique();
    }

    public <T> List<T> findAllByCondition2(Class<T> tClass, WhereCondition condition) {
        return getQueryBuilder(tClass).where(condition).list();
    }

    public <T> T findAllGetFist(Class<T> tClass) {
        // Loads every row of the table just to return the first one, or null when the table is
        // empty.
        List<T> all = findAll(tClass);
        return all != null && all.size() > 0 ? all.get(0) : null;
    }
    public <T> Observable<T> findOneByCondition(Class<T> tClass, WhereCondition condition) {
        return getQueryBuilder(tClass).where(condition).rx().unique().unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> List<T> findAll(Class<T> tClass) {
        return getQueryBuilder(tClass).list();
    }

    public <T> Observable<List<T>> findAllByCondition(Class<T> tClass, Property... property) {
        // Sorts descending by the given properties and applies no filter.
        return getQueryBuilder(tClass).orderDesc(property).rx().list().unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<List<T>> findAllByCondition(Class<T> tClass, WhereCondition condition) {
        return getQueryBuilder(tClass).where(condition).rx().list().unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
