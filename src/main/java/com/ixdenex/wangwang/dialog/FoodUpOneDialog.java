/*
 * Shows a non-cancellable title dialog while one food item's local database rows are either
 * removed or brought in line with the server. The type given at construction picks the path when
 * initViewsAndEvents runs. Zero deletes the item's rows from the local tables at once. Any other
 * value fetches the item through the injected Api and rewrites its food, garnish, spec, remark and
 * specification rows. The dialog keeps no data beyond foodId, title and type, and callers learn of
 * a finished refresh only through the UpdateOneFoodFinish callback.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseDialog2;
import com.ixdenex.wangwang.db.FoodBeanDao;
import com.ixdenex.wangwang.db.FoodGarnishEntityDao;
import com.ixdenex.wangwang.db.FoodRemarkEntityDao;
import com.ixdenex.wangwang.db.FoodSpecEntityDao;
import com.ixdenex.wangwang.db.FoodSpecificationEntityDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.FoodOneData;
import com.ixdenex.wangwang.response.entity.FoodGarnishEntity;
import com.ixdenex.wangwang.response.entity.FoodRemarkEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecificationEntity;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class FoodUpOneDialog extends BaseDialog2 {

    /**
     * Optional listener that is told when a refresh has finished writing. It stays null unless the
     * setter is called, and then nobody is notified.
     */
    private UpdateOneFoodFinish updateOneFoodFinish;

    @Inject
    Api api;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Server id of the item, used both as the food row's Id and as the FoodId key of its child
     * rows.
     */
    private long foodId;
    private String title;
    /**
     * Zero selects local deletion; any other value selects a server refresh.
     */
    private int type;


    public FoodUpOneDialog(@NonNull Context context, long foodId, String title, int type) {
        super(context, R.style.MyAlertDialog);
        this.foodId = foodId;
        this.title = title;
        this.type = type;
        // Back presses and outside taps are both disabled, so the dialog closes only through the
        // explicit dismiss calls below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initDialog();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_up_food_one;
    }

    /**
     * Fills api from the hosting activity's component. The cast throws ClassCastException if the
     * dialog was built with a context that is not a BaseActivity, and api stays null until this
     * runs.
     */
    @Override
    protected void injectDagger() {
        ((BaseActivity) mContext).activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(title);
        // For example, type 2 fetches the item from the server, while type 0 removes it locally
        // without a network call.
        if (type != 0) {
            getOneFoods();
        } else {
            //删除商品
            delFood();
        }
    }

    /**
     * Deletes the food row (Id) and its garnish, spec and specification rows (FoodId), as the
     * refresh path below matches them. Each deleteInTx is a separate transaction, and remark rows
     * are not touched here.
     */
    private void delFood() {
        FoodBeanDao foodBeanDao = DBManager.get().getDaoSession().getFoodBeanDao();
        FoodGarnishEntityDao garnishDao = DBManager.get().getDaoSession().getFoodGarnishEntityDao();
        FoodSpecEntityDao specDao = DBManager.get().getDaoSession().getFoodSpecEntityDao();
        FoodSpecificationEntityDao specificationDao = DBManager.get().getDaoSession().getFoodSpecificationEntityDao();

        List<FoodBean> foodBean = foodBeanDao.queryBuilder()
                .where(FoodBeanDao.Properties.Id.eq(foodId)).list();

        List<FoodGarnishEntity> foodGarnish = garnishDao.queryBuilder()
                .where(FoodGarnishEntityDao.Properties.FoodId.eq(foodId)).list();

        List<FoodSpecEntity> foodSpec = specDao.queryBuilder()
                .where(FoodSpecEntityDao.Properties.FoodId.eq(foodId)).list();

        List<FoodSpecificationEntity> foodSpecification = specificationDao.queryBuilder()
                .where(FoodSpecificationEntityDao.Properties.FoodId.eq(foodId)).list();

        if (foodBean != null)
            foodBeanDao.deleteInTx(foodBean);

        if (foodGarnish != null)
            garnishDao.deleteInTx(foodGarnish);

        if (foodSpec != null)
            specDao.deleteInTx(foodSpec);

        if (foodSpecification != null)
            specificationDao.deleteInTx(foodSpecification);
    }

    /**
     * Shows the dialog and requests the item. A reply with a food model replaces the cached rows;
     * an empty reply, a failure or an error shows the same message for three seconds and
     * dismisses.
     */
    private void getOneFoods() {
        show();
        api.getOneFood(foodId, new HttpOnNextListener2<FoodOneData>() {
            @Override
            public void onNext(FoodOneData response) {

                if (response != null && response.getFoodFoodModel() != null) {

                    FoodBean oneFood = response.getFoodFoodModel();
                    FoodBeanDao foodBeanDao = DBManager.get().getDaoSession().getFoodBeanDao();
                    FoodGarnishEntityDao garnishDao = DBManager.get().getDaoSession().getFoodGarnishEntityDao();
                    FoodSpecEntityDao specDao = DBManager.get().getDaoSession().getFoodSpecEntityDao();
                    FoodSpecificationEntityDao specificationDao = DBManager.get().getDaoSession().getFoodSpecificationEntityDao();
                    FoodRemarkEntityDao remarkhDao = DBManager.get().getDaoSession().getFoodRemarkEntityDao();
                    DBManager.get().getDaoSession().getFoodPackageInfoEntityDao();

                    try {

                        // insertOrReplace overwrites any existing row with the same key, so the
                        // parent row is refreshed in place rather than duplicated.
                        foodBeanDao.insertOrReplace(oneFood);

                        List<FoodGarnishEntity> garnish = oneFood.getFoodGarnishModelList();
                        // Each child table follows the same pattern: read the current rows for
                        // this foodId, delete them, then save the server list if it has entries.
                        // Deleting first stops rows the server has dropped from surviving. With a
                        // null or empty server list, the item ends up with no rows in that table.
                        List<FoodGarnishEntity> garnishEntities = garnishDao.queryBuilder()
                                .where(FoodGarnishEntityDao.Properties.FoodId.eq(foodId)).list();
                        if (garnish == null || garnish.size() == 0) {
                            garnishDao.deleteInTx(garnishEntities);
                        } else {
                            garnishDao.deleteInTx(garnishEntities);
                            garnishDao.saveInTx(garnish);
                        }

                        List<FoodSpecEntity> spec = oneFood.getFoodSpecModelList();
                        List<FoodSpecEntity> specEntities = specDao.queryBuilder()
                                .where(FoodSpecEntityDao.Properties.FoodId.eq(foodId)).list();
                        if (spec == null || spec.size() == 0) {
                            specDao.deleteInTx(specEntities);
                        } else {
                            specDao.deleteInTx(specEntities);
                            specDao.saveInTx(spec);
                        }

                        // Unlike delFood, this path also rewrites remark rows.
                        List<FoodRemarkEntity> remark = oneFood.getFoodRemarkList();
                        List<FoodRemarkEntity> remarkEntities = remarkhDao.queryBuilder()
                                .where(FoodRemarkEntityDao.Properties.FoodId.eq(foodId)).list();
                        if (remark == null || remark.size() == 0) {
                            remarkhDao.deleteInTx(remarkEntities);
                        } else {
                            remarkhDao.deleteInTx(remarkEntities);
                            remarkhDao.saveInTx(remark);
                        }

                        List<FoodSpecificationEntity> specification = oneFood.getFoodSpecificationList();
                        List<FoodSpecificationEntity> specificationEntities = specificationDao.queryBuilder()
                                .where(FoodSpecificationEntityDao.Properties.FoodId.eq(foodId)).list();
                        if (specification == null || specification.size() == 0) {
                            specificationDao.deleteInTx(specificationEntities);
                        } else {
                            specificationDao.deleteInTx(specificationEntities);
                            specificationDao.saveInTx(specification);
                        }

                        // Reached only when every write above succeeded; an exception in any step
                        // skips the callback.
                        if (updateOneFoodFinish != null)
                            updateOneFoodFinish.updateOneFoodFinish();

                    } catch (Exception e) {
                        // Tables already rewritten by earlier saveInTx calls keep their new rows.
                        // The fallback opens a FoodUpDialog with false and the up_food_data
                        // string, and its finish callback posts Event.upFoodFragment on the
                        // default EventBus.
                        e.printStackTrace();
                        dismiss();
                        new FoodUpDialog(mContext, false, App.getStr(R.string.up_food_data)).setInitFoodAndDeskFinish(() -> EventBus.getDefault().post(new Event.upFoodFragment()));
                    }

                } else {
                    // A reply without a food model is handled the same way as a network failure.
                    showMessage(App.getStr(R.string.can_not_get_food_info2), 3.0);
                    dismiss();
                }
                dismiss();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                showMessage(App.getStr(R.string.can_not_get_food_info2), 3.0);
                dismiss();
            }

            @Override
            public void onError(Throwable error) {
                showMessage(App.getStr(R.string.can_not_get_food_info2), 3.0);
                dismiss();
            }
        });
    }

    public void setUpdateOneFoodFinish(UpdateOneFoodFinish updateOneFoodFinish) {
        this.updateOneFoodFinish = updateOneFoodFinish;
    }

    /**
     * Single-method callback invoked from onNext after a successful refresh. It carries no data,
     * so the caller must track which foodId it asked about.
     */
    public interface UpdateOneFoodFinish {
        void updateOneFoodFinish();
    }
}
