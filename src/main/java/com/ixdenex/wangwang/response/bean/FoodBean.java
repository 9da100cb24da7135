package com.ixdenex.wangwang.response.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.db.DaoSession;
import com.ixdenex.wangwang.db.FoodBeanDao;
import com.ixdenex.wangwang.db.FoodGarnishEntityDao;
import com.ixdenex.wangwang.db.FoodPackageInfoEntityDao;
import com.ixdenex.wangwang.db.FoodRemarkEntityDao;
import com.ixdenex.wangwang.db.FoodSpecEntityDao;
import com.ixdenex.wangwang.db.FoodSpecificationEntityDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.response.entity.FoodGarnishEntity;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;
import com.ixdenex.wangwang.response.entity.FoodRemarkEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecificationEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodBean implements Serializable {
    private static final long serialVersionUID = 536871008L;

    @Id(autoincrement = true)
    private Long autoId;
    @Unique
    private Long id;
    private Date updateAt;
    private Date createAt;
    private int clearUserId;// 沽清用户ID
    private long endTime;
    private String foodCategory;// 食品种类
    private String foodLabel;// 食品标签
    private String foodName;// 食品名称
    private String foodPinyin;// 食品名称拼音
    private String shouZiMu;// 菜名首字母
    private String foodRemark;// 食品描述
    private int foodSeriesId;// 食品系列ID
    private String foodSeriesName;// 食品系列名称
    private int foodSortId;// 食品排序ID
    private int foodType;// 食品类型（正餐食品/套餐食品）
    private int foodTypeId;// 食品所属类型(归属于那种菜)
    private boolean hasDiscount;// 是否支持折扣
    private boolean hasReduction;// 是否支持优惠减免
    private String imgUrl;// 食品图片URL
    private boolean isClear;// 沽清状态
    private double memberPrice;// (会员)特惠价格
    private int merchantId;// 所属商户ID
    private double originalPrice;// 食品原价
    private double presentPrice;// 食品现价
    private int restaurantId;// 所属门店ID
    private int specificationType;// 菜品规格类型(默认/规格)
    private long startTime;
    private int unitId;// 售卖单位ID
    private int unitType; //单位类型
    private String unitName;// 单位名称

    private double foodNowPrice;

    private List<FoodSpecEntity> foodSpecModelList;
    private List<FoodRemarkEntity> foodRemarkList;
    private List<FoodGarnishEntity> foodGarnishModelList;
    private List<FoodSpecificationEntity> foodSpecificationList;
    private List<FoodPackageInfoEntity> foodPackageInfoModelList;

    @Transient
    private FoodSpecificationEntity selectFoodSpecificationEntity;//当前选择的规格
    @Transient
    private FoodSpecEntity selectFoodSpecEntity;//当前选择的份例
    @Transient
    private List<FoodGarnishEntity> selectFoodGarnishList;//当前所有配菜
    @Transient
    private FoodSpecEntity foodSpec;//当前选择的享用方式
    @Transient
    private double selectCount = 1;//选择的数量，称重表示重量
    @Transient
    private String selectFoodCategory = "";//所选种类+自定义备注
    @Transient
    private String foodStr = "";//下单用的食品字符串

    @Transient
    private List<FoodPackageInfoEntity> orderPackageInfoModels;//套餐详情

    @Transient
    private int showCount;//数量

    @Transient
    private String customRemark;//自定义备注

    @Transient
    private double unitPrice; //单价

    public FoodBean() {

    }

    @Generated(hash = 280625189)
    public FoodBean(Long autoId, Long id, Date updateAt, Date createAt,
            int clearUserId, long endTime, String foodCategory, String foodLabel,
            String foodName, String foodPinyin, String foodRemark, int foodSeriesId,
            String foodSeriesName, int foodSortId, int foodType, int foodTypeId,
            boolean hasDiscount, boolean hasReduction, String imgUrl,
            boolean isClear, double memberPrice, int merchantId,
            double originalPrice, double presentPrice, int restaurantId,
            int specificationType, long startTime, int unitId, int unitType,
            String unitName, String shouZiMu) {
        this.autoId = autoId;
        this.id = id;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.clearUserId = clearUserId;
        this.endTime = endTime;
        this.foodCategory = foodCategory;
        this.foodLabel = foodLabel;
        this.foodName = foodName;
        this.foodPinyin = foodPinyin;
        this.foodRemark = foodRemark;
        this.foodSeriesId = foodSeriesId;
        this.foodSeriesName = foodSeriesName;
        this.foodSortId = foodSortId;
        this.foodType = foodType;
        this.foodTypeId = foodTypeId;
        this.hasDiscount = hasDiscount;
        this.hasReduction = hasReduction;
        this.imgUrl = imgUrl;
        this.isClear = isClear;
        this.memberPrice = memberPrice;
        this.merchantId = merchantId;
        this.originalPrice = originalPrice;
        this.presentPrice = presentPrice;
        this.restaurantId = restaurantId;
        this.specificationType = specificationType;
        this.startTime = startTime;
        this.unitId = unitId;
        this.unitType = unitType;
        this.unitName = unitName;
        this.shouZiMu = shouZiMu;
    }

    public List<FoodPackageInfoEntity> getOrderPackageInfoModels() {
        return orderPackageInfoModels;
    }

    public void setOrderPackageInfoModels(List<FoodPackageInfoEntity> orderPackageInfoModels) {
        this.orderPackageInfoModels = orderPackageInfoModels;
    }

    public FoodSpecEntity getFoodSpec() {
        return foodSpec;
    }

    public void setFoodSpec(FoodSpecEntity foodSpec) {
        this.foodSpec = foodSpec;
    }


    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public boolean isHasReduction() {
        return hasReduction;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }


    public void setFoodGarnishModelList(List<FoodGarnishEntity> foodGarnishModelList) {
        this.foodGarnishModelList = foodGarnishModelList;
    }

    public void setFoodSpecModelList(List<FoodSpecEntity> foodSpecModelList) {
        this.foodSpecModelList = foodSpecModelList;
    }

    public void setFoodRemarkList(List<FoodRemarkEntity> foodRemarkList) {
        this.foodRemarkList = foodRemarkList;
    }

    public void setFoodSpecificationList(List<FoodSpecificationEntity> foodSpecificationList) {
        this.foodSpecificationList = foodSpecificationList;
    }

    public void setFoodPackageInfoModelList(List<FoodPackageInfoEntity> foodPackageInfoModelList) {
        this.foodPackageInfoModelList = foodPackageInfoModelList;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getCustomRemark() {
        return customRemark;
    }

    public void setCustomRemark(String customRemark) {
        this.customRemark = customRemark;
    }

    public double getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(double selectCount) {
        this.selectCount = selectCount;
    }

    public FoodSpecificationEntity getSelectFoodSpecificationEntity() {
        return selectFoodSpecificationEntity;
    }

    public void setSelectFoodSpecificationEntity(FoodSpecificationEntity selectFoodSpecificationEntity) {
        this.selectFoodSpecificationEntity = selectFoodSpecificationEntity;
    }

    public FoodSpecEntity getSelectFoodSpecEntity() {
        return selectFoodSpecEntity;
    }

    public void setSelectFoodSpecEntity(FoodSpecEntity selectFoodSpecEntity) {
        this.selectFoodSpecEntity = selectFoodSpecEntity;
    }

    public List<FoodGarnishEntity> getSelectFoodGarnishList() {
        return selectFoodGarnishList;
    }

    public void setSelectFoodGarnishList(List<FoodGarnishEntity> selectFoodGarnishList) {
        this.selectFoodGarnishList = selectFoodGarnishList;
    }

    public double getFoodNowPrice() {
        return foodNowPrice;
    }

    public void setFoodNowPrice(double foodNowPrice) {
        this.foodNowPrice = foodNowPrice;
    }

    public String getSelectFoodCategory() {
        return selectFoodCategory;
    }

    public void setSelectFoodCategory(String selectFoodCategory) {
        this.selectFoodCategory = selectFoodCategory;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getFoodStr() {
        return foodStr;
    }

    public void setFoodStr(String foodStr) {
        this.foodStr = foodStr;
    }

    public void setFoodName(String foodName) {
        setShouZiMu(foodName);
        this.foodName = foodName;
    }

    public void setUnitName(String unitName) {
        if (!TextUtils.isEmpty(unitName)) {
            this.unitName = unitName;
        } else {
            this.unitName = "";
        }
    }

    //菜名首字母
    public void setShouZiMu(String foodName) {
        try {
            shouZiMu = PinyinHelper.getShortPinyin(foodName);
        } catch (PinyinException e) {
            e.printStackTrace();
        }
    }

    public String getShouZiMu() {
        return shouZiMu;
    }

    public double getCalculatePrice() {
        double price = 0;
        if (foodType == AppEnumHelp.FOOD_TYPE_1.getValue()) {
            // 所有配菜价格
            double garnishPrice = 0;
            if (selectFoodGarnishList != null && !selectFoodGarnishList.isEmpty()) {
                for (FoodGarnishEntity entity : selectFoodGarnishList) {
                    if (entity != null) {
                        garnishPrice += entity.getGarnishPrice();
                    }
                }
            }
            if (unitType == AppEnumHelp.UNIT_TYPE_1.getValue()) {
                double baseprice = 0; //基本单价
                if (specificationType == AppEnumHelp.SPECIFICATION_TYPE_1.getValue()) {
                    //默认
                    baseprice = presentPrice;
                } else if (specificationType == AppEnumHelp.SPECIFICATION_TYPE_2.getValue()) {
                    //规格选择
                    if (selectFoodSpecificationEntity != null) {
                        baseprice = selectFoodSpecificationEntity.getSpecificationPrice();
                    }
                }
                unitPrice = baseprice;
                price = (baseprice + garnishPrice) * selectCount;
            } else if (unitType == AppEnumHelp.UNIT_TYPE_2.getValue()) {
                unitPrice = presentPrice;
                price = presentPrice * selectCount + garnishPrice;
            } else if (unitType == AppEnumHelp.UNIT_TYPE_3.getValue()) {
                //份例选择
                if (selectFoodSpecEntity != null) {
                    double basePrice = selectFoodSpecEntity.getSpecPrice();
                    unitPrice = selectFoodSpecEntity.getSpecPrice();
                    price = (basePrice + garnishPrice) * selectCount;
                }
            } else if (unitType == AppEnumHelp.UNIT_TYPE_4.getValue()) {
                unitPrice = presentPrice;
                price = presentPrice + garnishPrice;
            }
        } else if (foodType == AppEnumHelp.FOOD_TYPE_2.getValue()) {
            price = presentPrice * selectCount;
            unitPrice = presentPrice;
        }
        foodNowPrice = price;
        return price;
    }

    public void setSelectFoodCategory(List<String> strings) {
        String str = "";
        if (strings != null && !strings.isEmpty()) {
            for (int i = 0; i < strings.size(); i++) {
                str = str + strings.get(i) + "-";
            }
        }
        if (!TextUtils.isEmpty(customRemark)) {
            str = str + customRemark;
        }
        if (str.endsWith("-")) {
            str = str.substring(0, str.length() - 1);
        }
        selectFoodCategory = str;
    }

    public String getCategorySpecGarnish() {
        StringBuilder str = new StringBuilder();
        if (selectFoodSpecificationEntity != null) {
            str.append(selectFoodSpecificationEntity.getSpecificationName() + "-");
        }
        if (selectFoodSpecEntity != null) {
            str.append(selectFoodSpecEntity.getSpecName() + "-");
        }
        if (selectFoodGarnishList != null && !selectFoodGarnishList.isEmpty()) {
            for (int i = 0; i < selectFoodGarnishList.size(); i++) {
                str.append(selectFoodGarnishList.get(i).getGarnishName()).append("-");
            }
        }
        if (!TextUtils.isEmpty(selectFoodCategory)) {
            str.append(selectFoodCategory);
        }
        String string = str.toString();
        if (string.endsWith("-")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    public void setFoodStr(int isadd) {
        StringBuilder sb = new StringBuilder();
        sb.append(getId() + ",");//食品code 0
        sb.append(NumberFormat.dTs(selectCount) + ",");// 数量 1
        sb.append(selectFoodCategory + ",");// 种类 2
        sb.append(foodName + ",");//食品名称 3
        sb.append(unitPrice + ",");//单价 4
        sb.append(unitType + ",");//单位类型 5
        sb.append(unitName + ",");//单位名称 6
        sb.append("" + ",");//套餐礼物食品id(-多个)   7
        sb.append("1" + ",");//是否主食1是0否 8
        sb.append(isadd + ",");//是否赠送1是0否  9
        if (selectFoodSpecEntity != null) {
            sb.append(selectFoodSpecEntity.getId() + ",");//份例ID 10
            sb.append(selectFoodSpecEntity.getSpecName() + ",");//份例名称 11
        } else {
            sb.append("0" + ",");//份例ID 10
            sb.append("" + ",");//份例名称 11
        }
        if (selectFoodGarnishList != null && !selectFoodGarnishList.isEmpty()) {
            String garnish_code = "";
            double garnish_money = 0;
            String garnish_content = "";
            int psitont = 1;
            for (FoodGarnishEntity bean : selectFoodGarnishList) {
                if (psitont == selectFoodGarnishList.size()) {
                    garnish_code += bean.getId();
                    garnish_money += bean.getGarnishPrice();
                    garnish_content += bean.getGarnishName();
                } else {
                    garnish_code += bean.getId() + "-";
                    garnish_money += bean.getGarnishPrice();
                    garnish_content += bean.getGarnishName() + "-";
                    psitont++;
                }
            }
            sb.append(garnish_code + ",");//配菜id(-多个)   12
            sb.append(garnish_money + ",");//配菜金额 13
            sb.append(garnish_content);//配菜content 14
        } else {
            sb.append("" + ",");//配菜id(-多个)   12
            sb.append("0" + ",");//配菜金额 13
            sb.append("");//配菜content 14
        }
        if (foodType == AppEnumHelp.FOOD_TYPE_2.getValue()) {
            if (foodPackageInfoModelList != null) {
                String remark = "";
                for (FoodPackageInfoEntity bean : foodPackageInfoModelList) {
                    if (!TextUtils.isEmpty(bean.getFoodRemarks())) {
                        remark = remark + bean.getId() + "=" + bean.getFoodRemarks() + "-";
                    }
                }
                if(!TextUtils.isEmpty(remark)){
                    if (remark.endsWith("-")){
                        remark = remark.substring(0,remark.length()-1);
                    }
                    sb.append(remark + "");//多个子菜单备注(-划分)
                }else {
                    sb.append("" );//多个子菜单备注(-划分)
                }
            }
        }

        foodStr = sb.toString();
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getUpdateAt() {
        return this.updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public Date getCreateAt() {
        return this.createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public int getClearUserId() {
        return this.clearUserId;
    }

    public void setClearUserId(int clearUserId) {
        this.clearUserId = clearUserId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFoodCategory() {
        return this.foodCategory;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    public String getFoodLabel() {
        return this.foodLabel;
    }

    public void setFoodLabel(String foodLabel) {
        this.foodLabel = foodLabel;
    }

    public String getFoodName() {
        return this.foodName;
    }

    public String getFoodPinyin() {
        return this.foodPinyin;
    }

    public void setFoodPinyin(String foodPinyin) {
        this.foodPinyin = foodPinyin;
    }

    public String getFoodRemark() {
        return this.foodRemark;
    }

    public void setFoodRemark(String foodRemark) {
        this.foodRemark = foodRemark;
    }

    public int getFoodSeriesId() {
        return this.foodSeriesId;
    }

    public void setFoodSeriesId(int foodSeriesId) {
        this.foodSeriesId = foodSeriesId;
    }

    public String getFoodSeriesName() {
        return this.foodSeriesName;
    }

    public void setFoodSeriesName(String foodSeriesName) {
        this.foodSeriesName = foodSeriesName;
    }

    public int getFoodSortId() {
        return this.foodSortId;
    }

    public void setFoodSortId(int foodSortId) {
        this.foodSortId = foodSortId;
    }

    public int getFoodType() {
        return this.foodType;
    }

    public void setFoodType(int foodType) {
        this.foodType = foodType;
    }

    public int getFoodTypeId() {
        return this.foodTypeId;
    }

    public void setFoodTypeId(int foodTypeId) {
        this.foodTypeId = foodTypeId;
    }

    public boolean getHasDiscount() {
        return this.hasDiscount;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public boolean getHasReduction() {
        return this.hasReduction;
    }

    public void setHasReduction(boolean hasReduction) {
        this.hasReduction = hasReduction;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean getIsClear() {
        return this.isClear;
    }

    public void setIsClear(boolean isClear) {
        this.isClear = isClear;
    }

    public double getMemberPrice() {
        return this.memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getMerchantId() {
        return this.merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public double getOriginalPrice() {
        return this.originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPresentPrice() {
        return this.presentPrice;
    }

    public void setPresentPrice(double presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getRestaurantId() {
        return this.restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public int getSpecificationType() {
        return this.specificationType;
    }

    public void setSpecificationType(int specificationType) {
        this.specificationType = specificationType;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getUnitId() {
        return this.unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUnitType() {
        return this.unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getUnitName() {
        return this.unitName;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 2105765377)
    public List<FoodGarnishEntity> getFoodGarnishModelList() {
        if (foodGarnishModelList == null) {
            final DaoSession daoSession = DBManager.get().getDaoSession();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodGarnishEntityDao targetDao = daoSession.getFoodGarnishEntityDao();
            List<FoodGarnishEntity> foodGarnishModelListNew = targetDao._queryFoodBean_FoodGarnishModelList(id);
            synchronized (this) {
                if (foodGarnishModelList == null) {
                    foodGarnishModelList = foodGarnishModelListNew;
                }
            }
        }
        return foodGarnishModelList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 87002070)
    public synchronized void resetFoodGarnishModelList() {
        foodGarnishModelList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 505212706)
    public List<FoodSpecEntity> getFoodSpecModelList() {
        if (foodSpecModelList == null) {
            final DaoSession daoSession = DBManager.get().getDaoSession();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodSpecEntityDao targetDao = daoSession.getFoodSpecEntityDao();
            List<FoodSpecEntity> foodSpecModelListNew = targetDao._queryFoodBean_FoodSpecModelList(id);
            synchronized (this) {
                if (foodSpecModelList == null) {
                    foodSpecModelList = foodSpecModelListNew;
                }
            }
        }
        return foodSpecModelList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 478424854)
    public synchronized void resetFoodSpecModelList() {
        foodSpecModelList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 2048444302)
    public List<FoodRemarkEntity> getFoodRemarkList() {
        if (foodRemarkList == null) {
            final DaoSession daoSession = DBManager.get().getDaoSession();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodRemarkEntityDao targetDao = daoSession.getFoodRemarkEntityDao();
            List<FoodRemarkEntity> foodRemarkListNew = targetDao._queryFoodBean_FoodRemarkList(id);
            synchronized (this) {
                if (foodRemarkList == null) {
                    foodRemarkList = foodRemarkListNew;
                }
            }
        }
        return foodRemarkList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1333589078)
    public synchronized void resetFoodRemarkList() {
        foodRemarkList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 467149562)
    public List<FoodSpecificationEntity> getFoodSpecificationList() {
        if (foodSpecificationList == null) {
            final DaoSession daoSession = DBManager.get().getDaoSession();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodSpecificationEntityDao targetDao = daoSession.getFoodSpecificationEntityDao();
            List<FoodSpecificationEntity> foodSpecificationListNew = targetDao._queryFoodBean_FoodSpecificationList(id);
            synchronized (this) {
                if (foodSpecificationList == null) {
                    foodSpecificationList = foodSpecificationListNew;
                }
            }
        }
        return foodSpecificationList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 2098997584)
    public synchronized void resetFoodSpecificationList() {
        foodSpecificationList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 244627191)
    public List<FoodPackageInfoEntity> getFoodPackageInfoModelList() {
        if (foodPackageInfoModelList == null) {
            final DaoSession daoSession = DBManager.get().getDaoSession();
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodPackageInfoEntityDao targetDao = daoSession.getFoodPackageInfoEntityDao();
            List<FoodPackageInfoEntity> foodPackageInfoModelListNew = targetDao._queryFoodBean_FoodPackageInfoModelList(id);
            synchronized (this) {
                if (foodPackageInfoModelList == null) {
                    foodPackageInfoModelList = foodPackageInfoModelListNew;
                }
            }
        }
        return foodPackageInfoModelList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 18637071)
    public synchronized void resetFoodPackageInfoModelList() {
        foodPackageInfoModelList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 47265192)
    private transient FoodBeanDao myDao;

    @Generated(hash = 1803366190)
    private transient DaoSession daoSession;


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 128553479)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFoodBeanDao() : null;
    }
}
