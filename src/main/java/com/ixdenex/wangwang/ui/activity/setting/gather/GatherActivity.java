/*
 * Shows a cashier summary for a chosen time range and lets it be printed. The launching intent
 * supplies start and end Dates and a comma-separated list of cashier-type codes. Those codes
 * become labels that feed both the title and the choice of which sections to show. Loading runs in
 * two steps: api.orderSummary fetches the summary, its callback asks the presenter for an ltf
 * payment query, and the presenter's getQuery callback writes that amount into the same
 * OrderSummaryData before initView fills the screen. The print button reads the shared
 * orderSummaryData and ltfPayQueried, so it prints only once both steps have finished.
 */
package com.ixdenex.wangwang.ui.activity.setting.gather;

import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.net.Api;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.data.LtfPayQueryData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 收银汇总
 */
public class GatherActivity extends BaseActivity implements GatherContract.View {
    /**
     * Injected in injectDagger; used only for the first of the two queries, the order summary.
     */
    @Inject
    Api api;
    /**
     * Attached to this view right after injection and detached in onDestroy; it runs the second
     * query and hands its result back through getQuery.
     */
    @Inject
    GatherPresent presenter;
    /**
     * Right icon of the title bar, turned into the print button in initViewsAndEvents.
     */
    @BindView(R.id.right_IV)
    ImageView rightIV;
    @BindView(R.id.center_TV)
    TextView centerTV;
    /**
     * Left icon of the title bar; a tap closes the screen.
     */
    @BindView(R.id.left_IV)
    ImageView leftIV;
    /**
     * Shows the formatted time range followed by the selected cashier-type labels.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Each layoutN wraps one summary row and tvN holds that row's value; initView writes the value
     * into tvN when isShow accepts it and otherwise hides layoutN, e.g. layout7/tv7 carry
     * getTotalAmount.
     */
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    @BindView(R.id.layout4)
    LinearLayout layout4;
    @BindView(R.id.layout5)
    LinearLayout layout5;
    @BindView(R.id.layout6)
    LinearLayout layout6;
    @BindView(R.id.layout7)
    LinearLayout layout7;
    @BindView(R.id.layout8)
    LinearLayout layout8;
    @BindView(R.id.layout9)
    LinearLayout layout9;
    @BindView(R.id.layout10)
    LinearLayout layout10;
    @BindView(R.id.layout11)
    LinearLayout layout11;
    /**
     * Section container for the rows layout34 to layout38. It is hidden unless the label "自由收银" is
     * selected and at least one of its five values passes isShow.
     */
    @BindView(R.id.free_layout)
    LinearLayout freeLayout;
    @BindView(R.id.layout34)
    LinearLayout layout34;
    @BindView(R.id.layout35)
    LinearLayout layout35;
    @BindView(R.id.layout36)
    LinearLayout layout36;
    @BindView(R.id.layout37)
    LinearLayout layout37;
    @BindView(R.id.layout38)
    LinearLayout layout38;
    /**
     * Section container for the rows layout39 to layout42, tied to the label "定额收银" and four
     * values.
     */
    @BindView(R.id.ration_layout)
    LinearLayout rationLayout;
    @BindView(R.id.layout39)
    LinearLayout layout39;
    @BindView(R.id.layout40)
    LinearLayout layout40;
    @BindView(R.id.layout41)
    LinearLayout layout41;
    @BindView(R.id.layout42)
    LinearLayout layout42;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv34)
    TextView tv34;
    @BindView(R.id.tv35)
    TextView tv35;
    @BindView(R.id.tv36)
    TextView tv36;
    @BindView(R.id.tv37)
    TextView tv37;
    @BindView(R.id.tv38)
    TextView tv38;
    @BindView(R.id.tv39)
    TextView tv39;
    @BindView(R.id.tv40)
    TextView tv40;
    @BindView(R.id.tv41)
    TextView tv41;
    @BindView(R.id.tv42)
    TextView tv42;
    @BindView(R.id.layout43)
    LinearLayout layout43;
    @BindView(R.id.layout44)
    LinearLayout layout44;
    @BindView(R.id.layout45)
    LinearLayout layout45;
    @BindView(R.id.layout46)
    LinearLayout layout46;
    @BindView(R.id.layout47)
    LinearLayout layout47;
    @BindView(R.id.layout48)
    LinearLayout layout48;
    @BindView(R.id.layout49)
    LinearLayout layout49;
    @BindView(R.id.layout50)
    LinearLayout layout50;
    @BindView(R.id.layout51)
    LinearLayout layout51;
    @BindView(R.id.layout52)
    LinearLayout layout52;
    @BindView(R.id.layout53)
    LinearLayout layout53;
    @BindView(R.id.layout54)
    LinearLayout layout54;
    @BindView(R.id.layout55)
    LinearLayout layout55;
    @BindView(R.id.layout56)
    LinearLayout layout56;
    @BindView(R.id.layout57)
    LinearLayout layout57;
    @BindView(R.id.layout58)
    LinearLayout layout58;
    @BindView(R.id.layout59)
    LinearLayout layout59;
    @BindView(R.id.layout60)
    LinearLayout layout60;
    @BindView(R.id.layout61)
    LinearLayout layout61;
    @BindView(R.id.layout62)
    LinearLayout layout62;
    @BindView(R.id.layout64)
    LinearLayout layout64;
    @BindView(R.id.tv43)
    TextView tv43;
    @BindView(R.id.tv44)
    TextView tv44;
    @BindView(R.id.tv45)
    TextView tv45;
    @BindView(R.id.tv46)
    TextView tv46;
    @BindView(R.id.tv47)
    TextView tv47;
    @BindView(R.id.tv48)
    TextView tv48;
    @BindView(R.id.tv49)
    TextView tv49;
    @BindView(R.id.tv50)
    TextView tv50;
    @BindView(R.id.tv51)
    TextView tv51;
    @BindView(R.id.tv52)
    TextView tv52;
    @BindView(R.id.tv53)
    TextView tv53;
    @BindView(R.id.tv54)
    TextView tv54;
    @BindView(R.id.tv55)
    TextView tv55;
    @BindView(R.id.tv56)
    TextView tv56;
    @BindView(R.id.tv57)
    TextView tv57;
    @BindView(R.id.tv58)
    TextView tv58;
    @BindView(R.id.tv59)
    TextView tv59;
    @BindView(R.id.tv60)
    TextView tv60;
    @BindView(R.id.tv61)
    TextView tv61;
    @BindView(R.id.tv62)
    TextView tv62;
    @BindView(R.id.tv64)
    TextView tv64;
    @BindView(R.id.layout12)
    LinearLayout layout12;
    @BindView(R.id.layout13)
    LinearLayout layout13;
    @BindView(R.id.layout14)
    LinearLayout layout14;
    @BindView(R.id.layout15)
    LinearLayout layout15;
    @BindView(R.id.layout16)
    LinearLayout layout16;
    @BindView(R.id.layout17)
    LinearLayout layout17;
    @BindView(R.id.layout18)
    LinearLayout layout18;
    @BindView(R.id.layout19)
    LinearLayout layout19;
    @BindView(R.id.layout20)
    LinearLayout layout20;
    @BindView(R.id.layout21)
    LinearLayout layout21;
    @BindView(R.id.layout22)
    LinearLayout layout22;
    @BindView(R.id.layout23)
    LinearLayout layout23;
    @BindView(R.id.layout24)
    LinearLayout layout24;
    @BindView(R.id.layout25)
    LinearLayout layout25;
    @BindView(R.id.layout26)
    LinearLayout layout26;
    @BindView(R.id.layout27)
    LinearLayout layout27;
    @BindView(R.id.layout28)
    LinearLayout layout28;
    @BindView(R.id.layout29)
    LinearLayout layout29;
    @BindView(R.id.layout30)
    LinearLayout layout30;
    /**
     * Filled at runtime with one TextView per food type instead of a single fixed value; views are
     * only ever added here, never removed.
     */
    @BindView(R.id.layout31)
    LinearLayout layout31;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.tv14)
    TextView tv14;
    @BindView(R.id.tv15)
    TextView tv15;
    @BindView(R.id.tv16)
    TextView tv16;
    @BindView(R.id.tv17)
    TextView tv17;
    @BindView(R.id.tv18)
    TextView tv18;
    @BindView(R.id.tv19)
    TextView tv19;
    @BindView(R.id.tv20)
    TextView tv20;
    @BindView(R.id.tv21)
    TextView tv21;
    @BindView(R.id.tv22)
    TextView tv22;
    @BindView(R.id.tv23)
    TextView tv23;
    @BindView(R.id.tv24)
    TextView tv24;
    @BindView(R.id.tv25)
    TextView tv25;
    @BindView(R.id.tv26)
    TextView tv26;
    @BindView(R.id.tv27)
    TextView tv27;
    @BindView(R.id.tv28)
    TextView tv28;
    @BindView(R.id.tv29)
    TextView tv29;
    @BindView(R.id.tv30)
    TextView tv30;
    /**
     * Section for the "订单收银" rows layout12 to layout31; it is made visible whenever that label is
     * selected, even if every row inside it ends up hidden.
     */
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    /**
     * Header total amount; unlike tv7 it is written even when the value is zero.
     */
    @BindView(R.id.order_money_tv)
    TextView orderMoneyTv;
    /**
     * Header total count; like orderMoneyTv it is written without an isShow check.
     */
    @BindView(R.id.order_amonut_tv)
    TextView orderAmonutTv;
    /**
     * Row for the ltf payment amount, which comes from the second query through getQuery rather
     * than from the summary response.
     */
    @BindView(R.id.layout95)
    LinearLayout layout95;
    @BindView(R.id.tv95)
    TextView tv95;
    /**
     * Set from the device service in onDeviceConnected; it stays null if that lookup throws a
     * RemoteException.
     */
    private AidlPrinter printerDev;
    /**
     * Holds the label string built by splitPrint. It is set before either query starts, so it is
     * ready when getQuery passes it to initView.
     */
    private String printTypes;//打印的收银类型
    /**
     * Used only to log the summary response as JSON.
     */
    private Gson gson = new Gson();
    /**
     * Null until the first query answers. getQuery then adds the ltf amount to this same object,
     * and both initView and the printer read it.
     */
    private OrderSummaryData orderSummaryData;
    /**
     * Becomes true only in getQuery, once the second query has merged its amount; nothing resets
     * it.
     */
    private boolean ltfPayQueried;
    @Override
    protected int getContentViewId() {
        return R.layout.gather_layout;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        rightIV.setVisibility(View.VISIBLE);
        rightIV.setImageResource(R.mipmap.print);
        centerTV.setText(getResources().getText(R.string.collect));
        Date startTime = (Date) getIntent().getExtras().getSerializable("starttime");
        Date endTime = (Date) getIntent().getExtras().getSerializable("endtime");
        String way = getIntent().getExtras().getString("way");
        // The codes are converted before the queries start, so getQuery can later pass the labels
        // to initView; for example, way "1,3" gives "自由收银;订单收银;".
        printTypes=splitPrint(way);
        String startStr = DateToString(startTime); //开始时间
        String endStr = DateToString(endTime);         //结束时间
        // With formatted start S, end E and labels "定额收银;", the title reads "S-E; 定额收银;".
        titleTv.setText(getTitle(startStr, endStr, printTypes)); //设置标题

        // First query: the raw way codes, not the labels, go to the server together with the
        // minute-precision time strings formatted above.
        subscription = api.orderSummary(Share.get().getUserId(), startStr, endStr, way, response -> {
            // The response is stored before the second query starts, because getQuery writes the
            // ltf amount into this object.
            orderSummaryData = response;
            Log.e("yza", "打印数据   "+gson.toJson(orderSummaryData));
            // The second query is keyed by restaurant id and uses the same time range as the
            // first.
            Map<String, String> map = new HashMap<String, String>();
            map.put("restaurantId", String.valueOf(Share.get().getRestaurantId()));
            map.put("startDateStr", startStr);
            map.put("endDateStr", endStr);
            // The second query's subscription replaces the first one in the shared subscription
            // field.
            subscription = presenter.ltfPayQuery(map);
        });
        eventClick(rightIV).subscribe(aVoid -> {
            // Printing waits until getQuery has stored the ltf amount from the second query in
            // the summary response.
            if(orderSummaryData != null && ltfPayQueried){
                // With no print manager the tap does nothing and shows no message, even though
                // both queries have answered.
                if(mPrintManager != null){
                    // Receives the original Dates and the raw way codes rather than the formatted
                    // strings or labels, plus the summary that already carries the ltf amount.
                    mPrintManager.printCollect(this,startTime,endTime,orderSummaryData,way);
                    showMessage(App.getStr(R.string.printing), 2.0);
                }
            }else{
                // Shown while either query is still outstanding, so tapping print too early only
                // prompts the user to wait for the search.
                showMessage(App.getStr(R.string.search_and_print), 2.0);
            }
        });
        // The close action runs without regard to whether the queries have finished.
        eventClick(leftIV).subscribe(aVoid -> close());
    }

    @Override
    public void getQuery(LtfPayQueryData value) {
        orderSummaryData.setLtfPayAmount(value.amount);
        ltfPayQueried = true;
        // The screen body is filled only here, so nothing below the title appears until both
        // queries have answered.
        initView(printTypes);
    }

    /**
     * Fills the header totals, then the three type sections chosen by printTypes, then the rows
     * shared by all types. Each row is hidden when isShow rejects the string form of its value; a
     * null wrapper value becomes "null" through + "" and is hidden as well. Rows are only ever set
     * to GONE here, never back to VISIBLE, so their shown state otherwise comes from the layout.
     */
    private void initView(String printTypes) {
        orderMoneyTv.setText(orderSummaryData.getTotalAmount() + "");
        orderAmonutTv.setText(orderSummaryData.getTotalCount() + "");
        // This is a substring test on the label string from splitPrint. For example, "自由收银;订单收银;"
        // enables this section and the order section but not the quota one.
        if (printTypes.contains("自由收银")) {
            // The container is hidden only when all five free values are empty. For example, count
            // 0 with every amount at 0.0 gives GONE, while a single nonzero amount keeps the
            // section with just that row visible.
            if (!isShow(orderSummaryData.getFreeTotalCount() + "")
                    && !isShow(orderSummaryData.getFreeTotalAmount() + "")
                    && !isShow(orderSummaryData.getFreePaidAmount() + "")
                    && !isShow(orderSummaryData.getFreeReceiptedAmount() + "")
                    && !isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                freeLayout.setVisibility(View.GONE);
            } else {
                freeLayout.setVisibility(View.VISIBLE);
            }
            // Each row below is filled or hidden on its own, independent of the container decision
            // above.
            if (isShow(orderSummaryData.getFreeTotalCount() + "")) {
                tv34.setText(orderSummaryData.getFreeTotalCount() + "");
            } else {
                layout34.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getFreeTotalAmount() + "")) {
                tv35.setText(orderSummaryData.getFreeTotalAmount() + "");
            } else {
                layout35.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getFreePaidAmount() + "")) {
                tv36.setText(orderSummaryData.getFreePaidAmount() + "");
            } else {
                layout36.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getFreeReceiptedAmount() + "")) {
                tv37.setText(orderSummaryData.getFreeReceiptedAmount() + "");
            } else {
                layout37.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getFreeTotalDiscountAmount() + "")) {
                tv38.setText(orderSummaryData.getFreeTotalDiscountAmount() + "");
            } else {
                layout38.setVisibility(View.GONE);
            }
        } else {
            freeLayout.setVisibility(View.GONE);
        }
        // Same scheme as the free section, but it checks four values, with no discount row.
        if (printTypes.contains("定额收银")) {
            // All four quota values must be empty for the section to disappear.
            if (!isShow(orderSummaryData.getQuotaTotalCount() + "")
                    && !isShow(orderSummaryData.getQuotaTotalAmount() + "")
                    && !isShow(orderSummaryData.getQuotaPaidAmount() + "")
                    && !isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                rationLayout.setVisibility(View.GONE);
            } else {
                rationLayout.setVisibility(View.VISIBLE);
            }
            if (isShow(orderSummaryData.getQuotaTotalCount() + "")) {
                tv39.setText(orderSummaryData.getQuotaTotalCount() + "");
            } else {
                layout39.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getQuotaTotalAmount() + "")) {
                tv40.setText(orderSummaryData.getQuotaTotalAmount() + "");
            } else {
                layout40.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getQuotaPaidAmount() + "")) {
                tv41.setText(orderSummaryData.getQuotaPaidAmount() + "");
            } else {
                layout41.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getQuotaReceiptedAmount() + "")) {
                tv42.setText(orderSummaryData.getQuotaReceiptedAmount() + "");
            } else {
                layout42.setVisibility(View.GONE);
            }
        } else {
            rationLayout.setVisibility(View.GONE);
        }
        // Unlike the other two sections, this container is not hidden when every order value is
        // empty.
        if (printTypes.contains("订单收银")) {
            orderLayout.setVisibility(View.VISIBLE);
            if (isShow(orderSummaryData.getOrderTotalCount() + "")) {
                tv12.setText(orderSummaryData.getOrderTotalCount() + "");
            } else {
                layout12.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderPaidCount() + "")) {
                tv13.setText(orderSummaryData.getOrderPaidCount() + "");
            } else {
                layout13.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderUnpaidCount() + "")) {
                tv14.setText(orderSummaryData.getOrderUnpaidCount() + "");
            } else {
                layout14.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderTotalAmount() + "")) {
                tv15.setText(orderSummaryData.getOrderTotalAmount() + "");
            } else {
                layout15.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderPaidAmount() + "")) {
                tv16.setText(orderSummaryData.getOrderPaidAmount() + "");
            } else {
                layout16.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderReceiptedAmount() + "")) {
                tv17.setText(orderSummaryData.getOrderReceiptedAmount() + "");
            } else {
                layout17.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderTotalDiscountAmount() + "")) {
                tv18.setText(orderSummaryData.getOrderTotalDiscountAmount() + "");
            } else {
                layout18.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderMarkdownAmount() + "")) {
                tv19.setText(orderSummaryData.getOrderMarkdownAmount() + "");
            } else {
                layout19.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderDiscountAmount() + "")) {
                tv20.setText(orderSummaryData.getOrderDiscountAmount() + "");
            } else {
                layout20.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderCouponAmount() + "")) {
                tv21.setText(orderSummaryData.getOrderCouponAmount() + "");
            } else {
                layout21.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderMemberDiscountAmount() + "")) {
                tv22.setText(orderSummaryData.getOrderMemberDiscountAmount() + "");
            } else {
                layout22.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderMemberCardAmount() + "")) {
                tv23.setText(orderSummaryData.getOrderMemberCardAmount() + "");
            } else {
                layout23.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderClearMoney() + "")) {
                tv24.setText(orderSummaryData.getOrderClearMoney() + "");
            } else {
                layout24.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderComplimentaryAmount() + "")) {
                tv25.setText(orderSummaryData.getOrderComplimentaryAmount() + "");
            } else {
                layout25.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderUnpaidAmount() + "")) {
                tv26.setText(orderSummaryData.getOrderUnpaidAmount() + "");
            } else {
                layout26.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderMealFee() + "")) {
                tv27.setText(orderSummaryData.getOrderMealFee() + "");
            } else {
                layout27.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderServiceFee() + "")) {
                tv28.setText(orderSummaryData.getOrderServiceFee() + "");
            } else {
                layout28.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderPackChargeMoney() + "")) {
                tv29.setText(orderSummaryData.getOrderPackChargeMoney() + "");
            } else {
                layout29.setVisibility(View.GONE);
            }
            if (isShow(orderSummaryData.getOrderFoodAmount() + "")) {
                tv30.setText(orderSummaryData.getOrderFoodAmount() + "");
            } else {
                layout30.setVisibility(View.GONE);
            }
            // A null food list is skipped. Each food type whose total amount passes isShow gets
            // its own TextView; for example, a type named X with total 12.5 shows as "   X :
            // 12.5", and a type with total 0.0 is left out.
            if(orderSummaryData.getReportFoodDetailVoList() != null){
                for(int i = 0;i<orderSummaryData.getReportFoodDetailVoList().size();i++){
                    if(isShow((orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount() + ""))){
                        // These views are built in code with 14sp left-aligned dark gray text,
                        // matching no bound id, so only layout31 holds them.
                        TextView tv = new TextView(this);
                        tv.setTextSize(14);
                        tv.setGravity(Gravity.LEFT);
                        tv.setTextColor(Color.parseColor("#333333"));
                        tv.setText("   "+orderSummaryData.getReportFoodDetailVoList().get(i).getFoodTypeName()+" : "+orderSummaryData.getReportFoodDetailVoList().get(i).getTotalAmount());
                        layout31.addView(tv);
                    }
                }
            }
        } else {
            orderLayout.setVisibility(View.GONE);
        }
        // The rows from here to the end apply to every cashier type, whatever printTypes holds.
        if (isShow(orderSummaryData.getTotalCount() + "")) {
            tv1.setText(orderSummaryData.getTotalCount() + "");
        } else {
            layout1.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getPaidCount() + "")) {
            tv2.setText(orderSummaryData.getPaidCount() + "");
        } else {
            layout2.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getUnpaidCount() + "")) {
            tv3.setText(orderSummaryData.getUnpaidCount() + "");
        } else {
            layout3.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getPeopleCount() + "")) {
            tv4.setText(orderSummaryData.getPeopleCount() + "");
        } else {
            layout4.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getPerCustomerTransaction() + "")) {
            tv5.setText(orderSummaryData.getPerCustomerTransaction() + "");
        } else {
            layout5.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getAvgMoney() + "")) {
            tv6.setText(orderSummaryData.getAvgMoney() + "");
        } else {
            layout6.setVisibility(View.GONE);
        }
        // This row is hidden at zero even though the header orderMoneyTv shows the same value
        // unconditionally.
        if (isShow(orderSummaryData.getTotalAmount() + "")) {
            tv7.setText(orderSummaryData.getTotalAmount() + "");
        } else {
            layout7.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getPaidAmount() + "")) {
            tv8.setText(orderSummaryData.getPaidAmount() + "");
        } else {
            layout8.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getReceiptedAmount() + "")) {
            tv9.setText(orderSummaryData.getReceiptedAmount() + "");
        } else {
            layout9.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getTotalDiscountAmount() + "")) {
            tv10.setText(orderSummaryData.getTotalDiscountAmount() + "");
        } else {
            layout10.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getUnpaidAmount() + "")) {
            tv11.setText(orderSummaryData.getUnpaidAmount() + "");
        } else {
            layout11.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getCardPayAmount() + "")) {
            tv43.setText(orderSummaryData.getCardPayAmount() + "");
        } else {
            layout43.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getCashPayAmount() + "")) {
            tv44.setText(orderSummaryData.getCashPayAmount() + "");
        } else {
            layout44.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getWeChatPayAmount() + "")) {
            tv45.setText(orderSummaryData.getWeChatPayAmount() + "");
        } else {
            layout45.setVisibility(View.GONE);
        }
        // This value was set by getQuery just before initView ran; it is not part of the first
        // query's response.
        if (isShow(orderSummaryData.getLtfPayAmount() + "")) {
            tv95.setText(orderSummaryData.getLtfPayAmount() + "");
        } else {
            layout95.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getAliPayAmount() + "")) {
            tv46.setText(orderSummaryData.getAliPayAmount() + "");
        } else {
            layout46.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getPetCardPayAmount() + "")) {
            tv47.setText(orderSummaryData.getPetCardPayAmount() + "");
        } else {
            layout47.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getCunPiaoPayAmount() + "")) {
            tv48.setText(orderSummaryData.getCunPiaoPayAmount() + "");
        } else {
            layout48.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getPosPayAmount() + "")) {
            tv49.setText(orderSummaryData.getPosPayAmount() + "");
        } else {
            layout49.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getHdPayAmount() + "")) {
            tv50.setText(orderSummaryData.getHdPayAmount() + "");
        } else {
            layout50.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getFreeOfAmount() + "")) {
            tv51.setText(orderSummaryData.getFreeOfAmount() + "");
        } else {
            layout51.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getWeChatPayRecordAmount() + "")) {
            tv52.setText(orderSummaryData.getWeChatPayRecordAmount() + "");
        } else {
            layout52.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getAliPayRecordAmount() + "")) {
            tv53.setText(orderSummaryData.getAliPayRecordAmount() + "");
        } else {
            layout53.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getMtdpRecordAmount() + "")) {
            tv54.setText(orderSummaryData.getMtdpRecordAmount() + "");
        } else {
            layout54.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getMemberRecordAmount() + "")) {
            tv55.setText(orderSummaryData.getMemberRecordAmount() + "");
        } else {
            layout55.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getHdRecordAmount() + "")) {
            tv56.setText(orderSummaryData.getHdRecordAmount() + "");
        } else {
            layout56.setVisibility(View.GONE);
        }

        if (isShow(orderSummaryData.getVoucherRecordAmount() + "")) {
            tv57.setText(orderSummaryData.getVoucherRecordAmount() + "");
        } else {
            layout57.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getMonthlyRecordAmount() + "")) {
            tv58.setText(orderSummaryData.getMonthlyRecordAmount() + "");
        } else {
            layout58.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getFreeRecordAmount() + "")) {
            tv59.setText(orderSummaryData.getFreeRecordAmount() + "");
        } else {
            layout59.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getUnionpayCardRecordAmount() + "")) {
            tv60.setText(orderSummaryData.getUnionpayCardRecordAmount() + "");
        } else {
            layout60.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getRefundRecordAmount() + "")) {
            tv61.setText(orderSummaryData.getRefundRecordAmount() + "");
        } else {
            layout61.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getOtherRecordAmount() + "")) {
            tv62.setText(orderSummaryData.getOtherRecordAmount() + "");
        } else {
            layout62.setVisibility(View.GONE);
        }
        if (isShow(orderSummaryData.getCloudPayAmount() + "")) {
            tv64.setText(orderSummaryData.getCloudPayAmount() + "");
        } else {
            layout64.setVisibility(View.GONE);
        }
    }


    /**
     * Maps each comma-separated code to its label followed by ';', keeping the input order.
     * Unknown codes are dropped and duplicate codes repeat their label, so "3,9,1" gives
     * "订单收银;自由收银;". An empty string splits into one empty element, matches no case and gives "".
     */
    public String splitPrint(String str) {
        StringBuffer sb=new StringBuffer();
        String[] ss=str.split(",");
        for (int i = 0; i < ss.length; i++) {
            switch (ss[i]) {
                case "1": sb.append("自由收银;");break;
                case "2": sb.append("定额收银;");break;
                case "3": sb.append("订单收银;");break;
            }
        }
        return sb.toString();
    }

    /**
     * Joins the pieces as start-end; labels. For example, start S, end E and labels "订单收银;" give
     * "S-E; 订单收银;".
     */
    public String getTitle(String start,String end,String ss){
        StringBuffer sb=new StringBuffer();
        sb.append(start+"-");
        sb.append(end+"; ");
        sb.append(ss);
        return sb.toString();
    }

    /**
     * Only four exact strings count as empty: "0", "0.0", "null" and "". Callers pass value + "",
     * so an int zero becomes "0", a double zero becomes "0.0" and a null wrapper becomes "null". A
     * string such as "0.00" still counts as shown.
     */
    public boolean isShow(String article) {
        if (article.equals("0") || article.equals("0.0") || article.equals("null") || article.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone. Seconds
     * are dropped, so two times within the same minute give the same string.
     */
    public String DateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatterDate = formatter.format(date);
        return formatterDate;
    }

    /**
     * Uses the same pattern, but formats the millisecond time through DateUtils.formatDateTime
     * instead of SimpleDateFormat.
     */
    public String DateToString1(Date date){
        return DateUtils.formatDateTime(date.getTime(),"yyyy-MM-dd HH:mm");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
