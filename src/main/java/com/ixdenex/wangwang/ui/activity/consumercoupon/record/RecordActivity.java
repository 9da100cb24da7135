/*
 * Screen with two tabs of records for the stored restaurant id: payment rows and redeemed voucher
 * rows, each in its own RecyclerView and paged ten at a time. Each load asks RecordPresent for a
 * statistics total and a page of the list, and the results come back through the
 * RecordContract.View callbacks. Those callbacks build the adapter on the first data, then either
 * replace or append rows depending on the page number. Scrolling to the end bumps the page and
 * shows a footer row, and a failed page steps the number back and removes the footer.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon.record;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrovel.net.VouListResponse;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.data.PosListData;
import com.ixdenex.wangwang.response.data.VoucherDeductData;
import com.ixdenex.wangwang.ui.activity.consumercoupon.OnloadMoreListener;
import com.ixdenex.wangwang.ui.activity.consumercoupon.QuickAdapter;
import com.ixdenex.wangwang.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class RecordActivity extends BaseActivity implements RecordContract.View  {
    @Inject
    RecordPresent recordPresent;

    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvPos)
    TextView tvPos;
    @BindView(R.id.tvVoucher)
    TextView tvVoucher;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.posList)
    RecyclerView posList;
    @BindView(R.id.vouList)
    RecyclerView vouList;
    @BindView(R.id.tvSum)
    TextView tvSum;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_record;
    }
    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        recordPresent.attachView(this);
    }
    private List<PosListData> posListData;
    private List<VoucherDeductData> voucherDeductData;
    private static final int PAGESIZE=10;
    /**
     * Next page to ask for on each tab, starting at 1. A value above 1 means the result is
     * appended, and 1 means it replaces the list.
     */
    private int posPageNum =1,vouPageNum=1;
    /**
     * Copied from the last successful voucher response. Voucher paging stops while it is false.
     */
    private boolean vouHasNext;
    private QuickAdapter<PosListData> posAdapter;
    private QuickAdapter<VoucherDeductData> vouAdapter;
    /**
     * Today's date as formatted by DateUtils, put in front of the date line by both tabs.
     */
    private String date;
    @Override
    protected void initViewsAndEvents() {
       date = DateUtils.coverYMString(new Date());
        tvDate.setText(date+" 总收款");
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        posList.setLayoutManager(layoutManager);
        posList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        vouList.setLayoutManager(manager);
        vouList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));



        // Only the payment tab loads at start. Vouchers are first requested when their tab is
        // clicked.
        loadPosData();
        posList.addOnScrollListener(new OnloadMoreListener() {
            @Override
            protected void loadmore() {
                // The footer is shown before the request so a loading row appears. Here the page
                // is bumped every time, while the voucher list first checks vouHasNext.
                posAdapter.addfoot();
                posPageNum++;
                loadPosData();

            }
        });
        vouList.addOnScrollListener(new OnloadMoreListener() {
            @Override
            protected void loadmore() {
                if(vouHasNext){
                    vouPageNum++;
                    vouAdapter.addfoot();
                    loadVouData();
                }
            }
        });
    }
    @Override
    public void posListResult(List<PosListData> posListData) {
        tvDate.setText(date+" 总收款");
        // The first result creates the adapter whatever the page. Later results append when a
        // later page was asked for, and replace when the page is 1, as after a tab click.
        if(posAdapter==null){
          posAdapter=new QuickAdapter<PosListData>(posListData) {
                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_pos_list;
                }
                @Override
                public void convert(VH holder, PosListData posListData, int position) {
                    holder.setText(R.id.tvPhone,posListData.wxPhone==null?"无手机号码":posListData.wxPhone);
                    try {
                        String date = DateUtils.coverToDate(posListData.createAt);
                        holder.setText(R.id.tvDate,date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.setVisible(R.id.tvVip,posListData.vipDiscount?View.VISIBLE:View.INVISIBLE);
                    holder.setText(R.id.tvMoney,"￥"+posListData.amount+"元");
                    String total="总金额:"+posListData.linkName;
                    // For rows with type 10, linkName is parsed as a number and amount is
                    // subtracted from it. For example, linkName "50" and amount 30 append 20.
                    // Other rows show linkName only.
                    if(posListData.type==10){
                        BigDecimal decimal = new BigDecimal(posListData.linkName);
                        total+="微信支付"+decimal.subtract(posListData.amount)+"元";
                    }
                    holder.setText(R.id.tvTotal,total);
                }
            };
            posList.setAdapter(posAdapter);
        }else{
            if(posPageNum>1){
                posAdapter.addData(posListData);
            }else {
                posAdapter.setData(posListData);
            }

        }
    }

    @Override
    public void posListFail() {
       // The footer is removed and posPageNum steps back so the same page is asked for again.
       // The list keeps its values.
       if(posPageNum>1){
           posPageNum--;
       }
       if(posAdapter!=null){
           posAdapter.cutFoot();
       }
    }

    @Override
    public void posStatisticsResult(BigDecimal result) {
        tvTotal.setText("￥"+result+"元");
    }

    @Override
    public void voucherListResult(VouListResponse voucherDeductData) {
        // A non-zero code is handled as a failure, the same way posListFail handles payments: the
        // page number steps back so the same page is asked for next time, and the footer is
        // removed. vouHasNext keeps its old value.
        if(voucherDeductData.code!= 0){
            if(vouPageNum>1){
                vouPageNum--;
            }
            if(vouAdapter!=null) {
                vouAdapter.cutFoot();
            }
            return;
        }
        // Read before the adapter work so the next scroll knows whether another page exists.
        vouHasNext=voucherDeductData.hasNextPage;
        tvDate.setText(date+"成功核销"+voucherDeductData.total+"代金券 总面值");
        if(vouAdapter==null){
            // The adapter wraps voucherDeductData.data directly, so later addData calls append
            // into that list.
            vouAdapter=new QuickAdapter<VoucherDeductData>(voucherDeductData.data) {
                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_vou_list;
                }
                @Override
                public void convert(VH holder, VoucherDeductData data, int position) {
                    holder.setText(R.id.tvName,data.name);
                    try {
                        String date = DateUtils.coverToDate(data.createAt);
                        holder.setText(R.id.tvDate,date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.setText(R.id.tvMoney,"￥"+data.offsetPrice+"元");
                    holder.setText(R.id.tvNo,"编号:"+data.voucherNo);
                }
            };
            vouList.setAdapter(vouAdapter);
        }else {
            if(vouPageNum>1){//加载更多
                vouAdapter.addData(voucherDeductData.data);
            }else {//最新
                vouAdapter.setData(voucherDeductData.data);

            }

        }
    }

    @Override
    public void voucherStatistics(BigDecimal result) {
        tvTotal.setText("￥"+result+"元");
    }

    @OnClick({R.id.left_IV, R.id.tvPos, R.id.tvVoucher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_IV:
                finish();
                break;
            case R.id.tvPos:
                // Resetting to page 1 sends the coming result through setData, which replaces rows
                // from earlier pages instead of appending.
                posPageNum=1;
                tvName.setText("收款明细");
                tvSum.setText("实际收款");
                vouList.setVisibility(View.GONE);
                posList.setVisibility(View.VISIBLE);
                tvPos.setTextColor(getResources().getColor(R.color.F74D47));
                tvPos.setBackgroundColor(getResources().getColor(R.color.white));
                tvVoucher.setTextColor(getResources().getColor(R.color.white));
                tvVoucher.setBackgroundResource(R.drawable.record_tab);
                loadPosData();
                break;
            case R.id.tvVoucher:
                // Same reset for the voucher list. vouHasNext is not reset here and is refreshed
                // by the response.
                vouPageNum=1;
                tvName.setText("代金券明细");
                tvSum.setText("面值");
                posList.setVisibility(View.GONE);
                vouList.setVisibility(View.VISIBLE);

                tvVoucher.setTextColor(getResources().getColor(R.color.F74D47));
                tvVoucher.setBackgroundColor(getResources().getColor(R.color.white));
                tvPos.setTextColor(getResources().getColor(R.color.white));
                tvPos.setBackgroundResource(R.drawable.record_tab);
                loadVouData();
                break;
        }
    }
    /**
     * The statistics call and the page call are sent together and may finish in any order. Only
     * the list call's Subscription is kept in the subscription field, replacing any earlier one.
     */
    private void loadPosData(){
        recordPresent.posStatistics(String.valueOf(Share.get().getRestaurantId()));
        subscription= recordPresent.posList(String.valueOf(Share.get().getRestaurantId()), posPageNum, PAGESIZE);
    }
    private void loadVouData(){
        recordPresent.voucherStatistics(String.valueOf(Share.get().getRestaurantId()));
        subscription= recordPresent.voucherList(String.valueOf( Share.get().getRestaurantId()),vouPageNum,PAGESIZE);
    }

}
