/*
 * Builds and holds one greenDAO session over a single Database. The constructor takes the per-DAO
 * configs from a shared map and clones each one. It gives each clone an identity scope of the
 * requested type, builds one DAO per config and registers that DAO against its entity class.
 * Callers then reach the tables through the typed getters or through the generic
 * AbstractDaoSession methods, which find the DAO by entity class. The configs and DAOs are final
 * and are created once, and clear() empties the identity scopes of all eleven configs without
 * touching the DAOs.
 */
package com.ixdenex.wangwang.db;

import com.calrovel.ble.BleInfo;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.response.entity.FoodGarnishEntity;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;
import com.ixdenex.wangwang.response.entity.FoodRemarkEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecificationEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config clones; each one carries this session's identity scope, which clear()
     * empties.
     */
    private final DaoConfig bleInfoDaoConfig;
    private final DaoConfig accountDbDaoConfig;
    private final DaoConfig adDaoConfig;
    private final DaoConfig goodsDaoConfig;
    private final DaoConfig foodBeanDaoConfig;
    private final DaoConfig deskDaoConfig;
    private final DaoConfig foodGarnishEntityDaoConfig;
    private final DaoConfig foodPackageInfoEntityDaoConfig;
    private final DaoConfig foodRemarkEntityDaoConfig;
    private final DaoConfig foodSpecEntityDaoConfig;
    private final DaoConfig foodSpecificationEntityDaoConfig;

    /**
     * One DAO per table, each built on the matching config above and bound to this session.
     */
    private final BleInfoDao bleInfoDao;
    private final AccountDbDao accountDbDao;
    private final AdDao adDao;
    private final GoodsDao goodsDao;
    private final FoodBeanDao foodBeanDao;
    private final DeskDao deskDao;
    private final FoodGarnishEntityDao foodGarnishEntityDao;
    private final FoodPackageInfoEntityDao foodPackageInfoEntityDao;
    private final FoodRemarkEntityDao foodRemarkEntityDao;
    private final FoodSpecEntityDao foodSpecEntityDao;
    private final FoodSpecificationEntityDao foodSpecificationEntityDao;

    /**
     * The map must hold an entry for each of the eleven DAO classes; a missing key makes get
     * return null, and the clone call then throws NullPointerException before any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The shared map entry is cloned so that initIdentityScope acts on this session's own
        // config, not on the one other sessions are built from; type decides what kind of entity
        // cache it gets.
        bleInfoDaoConfig = daoConfigMap.get(BleInfoDao.class).clone();
        bleInfoDaoConfig.initIdentityScope(type);

        accountDbDaoConfig = daoConfigMap.get(AccountDbDao.class).clone();
        accountDbDaoConfig.initIdentityScope(type);

        adDaoConfig = daoConfigMap.get(AdDao.class).clone();
        adDaoConfig.initIdentityScope(type);

        goodsDaoConfig = daoConfigMap.get(GoodsDao.class).clone();
        goodsDaoConfig.initIdentityScope(type);

        foodBeanDaoConfig = daoConfigMap.get(FoodBeanDao.class).clone();
        foodBeanDaoConfig.initIdentityScope(type);

        deskDaoConfig = daoConfigMap.get(DeskDao.class).clone();
        deskDaoConfig.initIdentityScope(type);

        foodGarnishEntityDaoConfig = daoConfigMap.get(FoodGarnishEntityDao.class).clone();
        foodGarnishEntityDaoConfig.initIdentityScope(type);

        foodPackageInfoEntityDaoConfig = daoConfigMap.get(FoodPackageInfoEntityDao.class).clone();
        foodPackageInfoEntityDaoConfig.initIdentityScope(type);

        foodRemarkEntityDaoConfig = daoConfigMap.get(FoodRemarkEntityDao.class).clone();
        foodRemarkEntityDaoConfig.initIdentityScope(type);

        foodSpecEntityDaoConfig = daoConfigMap.get(FoodSpecEntityDao.class).clone();
        foodSpecEntityDaoConfig.initIdentityScope(type);

        foodSpecificationEntityDaoConfig = daoConfigMap.get(FoodSpecificationEntityDao.class).clone();
        foodSpecificationEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO is
        // constructed from its config; passing this links each DAO back to the session.
        bleInfoDao = new BleInfoDao(bleInfoDaoConfig, this);
        accountDbDao = new AccountDbDao(accountDbDaoConfig, this);
        adDao = new AdDao(adDaoConfig, this);
        goodsDao = new GoodsDao(goodsDaoConfig, this);
        foodBeanDao = new FoodBeanDao(foodBeanDaoConfig, this);
        deskDao = new DeskDao(deskDaoConfig, this);
        foodGarnishEntityDao = new FoodGarnishEntityDao(foodGarnishEntityDaoConfig, this);
        foodPackageInfoEntityDao = new FoodPackageInfoEntityDao(foodPackageInfoEntityDaoConfig, this);
        foodRemarkEntityDao = new FoodRemarkEntityDao(foodRemarkEntityDaoConfig, this);
        foodSpecEntityDao = new FoodSpecEntityDao(foodSpecEntityDaoConfig, this);
        foodSpecificationEntityDao = new FoodSpecificationEntityDao(foodSpecificationEntityDaoConfig, this);

        // Registration keys each DAO by its entity class, so a generic session call such as insert
        // with a Desk resolves to deskDao; an entity class not registered here has no DAO for
        // those generic calls to find.
        registerDao(BleInfo.class, bleInfoDao);
        registerDao(AccountDb.class, accountDbDao);
        registerDao(Ad.class, adDao);
        registerDao(Goods.class, goodsDao);
        registerDao(FoodBean.class, foodBeanDao);
        registerDao(Desk.class, deskDao);
        registerDao(FoodGarnishEntity.class, foodGarnishEntityDao);
        registerDao(FoodPackageInfoEntity.class, foodPackageInfoEntityDao);
        registerDao(FoodRemarkEntity.class, foodRemarkEntityDao);
        registerDao(FoodSpecEntity.class, foodSpecEntityDao);
        registerDao(FoodSpecificationEntity.class, foodSpecificationEntityDao);
    }
    
    /**
     * Empties the entity cache of every config, so later loads build objects from the database
     * instead of returning instances cached earlier in this session; the DAOs and tables are left
     * as they are.
     */
    public void clear() {
        bleInfoDaoConfig.clearIdentityScope();
        accountDbDaoConfig.clearIdentityScope();
        adDaoConfig.clearIdentityScope();
        goodsDaoConfig.clearIdentityScope();
        foodBeanDaoConfig.clearIdentityScope();
        deskDaoConfig.clearIdentityScope();
        foodGarnishEntityDaoConfig.clearIdentityScope();
        foodPackageInfoEntityDaoConfig.clearIdentityScope();
        foodRemarkEntityDaoConfig.clearIdentityScope();
        foodSpecEntityDaoConfig.clearIdentityScope();
        foodSpecificationEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO created in the constructor, never a new one.
     */
    public BleInfoDao getBleInfoDao() {
        return bleInfoDao;
    }

    public AccountDbDao getAccountDbDao() {
        return accountDbDao;
    }

    public AdDao getAdDao() {
        return adDao;
    }

    public GoodsDao getGoodsDao() {
        return goodsDao;
    }

    public FoodBeanDao getFoodBeanDao() {
        return foodBeanDao;
    }

    public DeskDao getDeskDao() {
        return deskDao;
    }

    public FoodGarnishEntityDao getFoodGarnishEntityDao() {
        return foodGarnishEntityDao;
    }

    public FoodPackageInfoEntityDao getFoodPackageInfoEntityDao() {
        return foodPackageInfoEntityDao;
    }

    public FoodRemarkEntityDao getFoodRemarkEntityDao() {
        return foodRemarkEntityDao;
    }

    public FoodSpecEntityDao getFoodSpecEntityDao() {
        return foodSpecEntityDao;
    }

    public FoodSpecificationEntityDao getFoodSpecificationEntityDao() {
        return foodSpecificationEntityDao;
    }

}
