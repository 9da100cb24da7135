/*
 * Non-cancellable progress dialog that replaces the local food tables, and optionally the desk
 * table, with data fetched through Api. getAllFoods downloads the food list, clears six tables on
 * a new thread and inserts each food with its garnishes, specs, remarks, specifications and
 * package info, moving the progress bar once per food. onProgressChange acts when progress reaches
 * max: it starts getAllDesk if desks are included and not yet loaded, and otherwise calls the
 * finish callback and dismisses. A failed request shows a message and dismisses without calling
 * the callback.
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
import com.calrovel.util.L;
import com.calrovel.widget.NumberProgressBar;
import com.calrovel.widget.OnProgressBarListener;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseDialog2;
import com.ixdenex.wangwang.db.DeskDao;
import com.ixdenex.wangwang.db.FoodBeanDao;
import com.ixdenex.wangwang.db.FoodGarnishEntityDao;
import com.ixdenex.wangwang.db.FoodPackageInfoEntityDao;
import com.ixdenex.wangwang.db.FoodRemarkEntityDao;
import com.ixdenex.wangwang.db.FoodSpecEntityDao;
import com.ixdenex.wangwang.db.FoodSpecificationEntityDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.response.data.DeskData;
import com.ixdenex.wangwang.response.data.FoodData;
import com.ixdenex.wangwang.response.entity.FoodGarnishEntity;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;
import com.ixdenex.wangwang.response.entity.FoodRemarkEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecificationEntity;

import java.util.List;

import javax.inject.Inject;

public class FoodUpDialog extends BaseDialog2 implements OnProgressBarListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.npb)
    NumberProgressBar npb;

    @Inject
    Api api;
    /**
     * When true, a desk download follows the food download before the dialog finishes.
     */
    private boolean isContainDesk;
    private String title;
    /**
     * False during the food phase and true once the desk phase has begun; onProgressChange uses it
     * so that reaching max starts the desk phase at most once.
     */
    private boolean currentIsDesk;
    /**
     * Called only from the completion branch of onProgressChange; the failure paths dismiss
     * without it.
     */
    private InitFoodAndDeskFinish initFoodAndDeskFinish;

    public FoodUpDialog(@NonNull Context context, boolean isContainDesk, String title) {
        super(context, R.style.MyAlertDialog);
        this.isContainDesk = isContainDesk;
        this.title = title;
        // Back-button and outside-touch cancellation are blocked, so the dialog closes only on
        // completion or failure.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initDialog();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_up_food;
    }

    @Override
    protected void injectDagger() {
        ((BaseActivity) mContext).activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(title);
        // The listener is attached before the download starts so that completion of the first
        // phase is seen.
        npb.setOnProgressBarListener(this);
        getAllFoods();
    }

    /**
     * With 3 foods and isContainDesk true, progress reaches 3 of 3, the title changes, the bar
     * resets to 0 and desks load. With 5 desks, reaching 5 of 5 then takes the else branch, which
     * calls the callback and dismisses.
     */
    @Override
    public void onProgressChange(int current, int max) {
        if (current == max) {
            if (isContainDesk && !currentIsDesk) {
                //请求桌位数据
                tv_title.setText(App.getStr(R.string.init_desk_data));
                mContext.runOnUiThread(() -> npb.setProgress(0));
                getAllDesk();
                // Flipped right after the asynchronous request starts, so the next time progress
                // hits max it counts as the end of the desk phase.
                currentIsDesk = !currentIsDesk;
            } else {
                mContext.runOnUiThread(() -> npb.setProgress(0));
                if (initFoodAndDeskFinish != null) {
                    initFoodAndDeskFinish.initFoodAndDeskFinish();
                }
                dismiss();
            }
        }
    }

    private void getAllFoods() {
        show();
        api.getAllFoods(new HttpOnNextListener2<FoodData>() {
            @Override
            public void onNext(FoodData response) {
                // Database work runs on a new thread, and every progress-bar change is posted with
                // runOnUiThread because the bar is a view.
                new Thread(() -> {

                    if (response != null && response.getFoodFoodModelList().size() >= 0) {

                        List<FoodBean> foodBeans = response.getFoodFoodModelList();

                        // An empty list still sets max to 1, and the branch below sets progress to
                        // 1, so onProgressChange fires and the flow moves on.
                        mContext.runOnUiThread(() -> npb.setMax(foodBeans.size() == 0 ? 1 : foodBeans.size()));

                        FoodBeanDao foodBeanDao = DBManager.get().getDaoSession().getFoodBeanDao();
                        FoodGarnishEntityDao garnishDao = DBManager.get().getDaoSession().getFoodGarnishEntityDao();
                        FoodSpecEntityDao specDao = DBManager.get().getDaoSession().getFoodSpecEntityDao();
                        FoodRemarkEntityDao remarkhDao = DBManager.get().getDaoSession().getFoodRemarkEntityDao();
                        FoodSpecificationEntityDao specificationDao = DBManager.get().getDaoSession().getFoodSpecificationEntityDao();
                        FoodPackageInfoEntityDao packageInfoEntityDao = DBManager.get().getDaoSession().getFoodPackageInfoEntityDao();
                        // All six tables are emptied before any insert, so after a success the
                        // stored menu matches this response and entries missing from it are gone.
                        foodBeanDao.deleteAll();
                        garnishDao.deleteAll();
                        specDao.deleteAll();
                        remarkhDao.deleteAll();
                        specificationDao.deleteAll();
                        packageInfoEntityDao.deleteAll();
                        if (foodBeans.size() == 0) {
                            mContext.runOnUiThread(() -> npb.setProgress(1));
                        } else {
                            for (FoodBean oneFood : foodBeans) {
                                // insertOrReplace lets a row with an existing key overwrite it
                                // instead of failing.
                                foodBeanDao.insertOrReplace(oneFood);
                                // Progress advances once per food, not per nested row, so max
                                // equals the food count.
                                mContext.runOnUiThread(() -> npb.setProgress(npb.getProgress() + 1));
                                List<FoodGarnishEntity> garnish = oneFood.getFoodGarnishModelList();
                                if (garnish != null && garnish.size() >= 0) {
                                    for (FoodGarnishEntity oneGarnish : garnish) {
                                        garnishDao.insertOrReplace(oneGarnish);
                                    }
                                }
                                List<FoodSpecEntity> spec = oneFood.getFoodSpecModelList();

                                if (spec != null && spec.size() >= 0) {
                                    for (FoodSpecEntity oneSpec : spec) {
                                        specDao.insertOrReplace(oneSpec);

                                    }
                                }
                                List<FoodRemarkEntity> remark = oneFood.getFoodRemarkList();
                                if (remark != null && remark.size() >= 0) {
                                    for (FoodRemarkEntity oneRemark : remark) {
                                        remarkhDao.insertOrReplace(oneRemark);
                                    }
                                }
                                List<FoodSpecificationEntity> specification = oneFood.getFoodSpecificationList();
                                if (specification != null && specification.size() >= 0) {
                                    for (FoodSpecificationEntity oneSpecification : specification) {
                                        specificationDao.insertOrReplace(oneSpecification);
                                    }
                                }
                                List<FoodPackageInfoEntity> packageInfo = oneFood.getFoodPackageInfoModelList();
                                if (packageInfo != null && packageInfo.size() >= 0) {
                                    for (FoodPackageInfoEntity onePackageInfo : packageInfo) {
                                        packageInfoEntityDao.insertOrReplace(onePackageInfo);
                                    }
                                }
                            }
                        }

                    } else {
                        // The message is posted to the UI thread because this branch runs on the
                        // worker thread.
                        mContext.runOnUiThread(() -> showMessage(App.getStr(R.string.can_not_get_food_info2), 3));
                        dismiss();
                    }
                }).start();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // Request failures show the same message and dismiss; the finish callback is not
                // called.
                showMessage(App.getStr(R.string.can_not_get_food_info2), 3);
                dismiss();
            }

            @Override
            public void onError(Throwable error) {
                showMessage(App.getStr(R.string.can_not_get_food_info2), 3);

                dismiss();
            }
        });
    }

    private void getAllDesk() {
        // Same pattern as getAllFoods for the desk table, which is cleared and refilled.
        api.getDeskList(1, 16, false, new HttpOnNextListener2<DeskData>() {
            @Override
            public void onNext(DeskData response) {
                new Thread(() -> {

                    if (response != null && response.getDeskModelList().size() >= 0) {
                        List<Desk> desks = response.getDeskModelList();
                        // As with foods, an empty desk list sets max to 1 and progress to 1 so
                        // completion still fires.
                        mContext.runOnUiThread(() -> npb.setMax(desks.size() == 0 ? 1 : desks.size()));
                        DeskDao deskDao = DBManager.get().getDaoSession().getDeskDao();

                        deskDao.deleteAll();
                        if (desks.size() == 0) {
                            mContext.runOnUiThread(() -> npb.setProgress(1));
                        } else {
                            for (int i = 0; i < desks.size(); i++) {
                                deskDao.insertOrReplace(desks.get(i));
                                mContext.runOnUiThread(() -> npb.setProgress(npb.getProgress() + 1));
                                // Logs the 1-based index of each inserted desk.
                                L.d("insertOrReplace: " + (i + 1));
                            }
                        }


                    } else {
                        showMessage(App.getStr(R.string.can_not_get_desk_info), 3);
                        dismiss();
                    }
                }).start();

            }

            @Override
            public void onFail(BaseResponse errResponse) {
                showMessage(App.getStr(R.string.can_not_get_desk_info), 3);
                dismiss();
            }

            @Override
            public void onError(Throwable error) {
                showMessage(App.getStr(R.string.can_not_get_desk_info), 3);

                dismiss();
            }
        });
    }

    /**
     * Notified once the food phase, and the desk phase when requested, have filled the bar.
     */
    public interface InitFoodAndDeskFinish {
        void initFoodAndDeskFinish();
    }

    public void setInitFoodAndDeskFinish(InitFoodAndDeskFinish initFoodAndDeskFinish) {
        this.initFoodAndDeskFinish = initFoodAndDeskFinish;
    }
}
