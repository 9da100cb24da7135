/*
 * Binds paid orders to RecyclerView rows, each of which shows a full receipt. A row has the tail
 * number, creator, table, guests, order and payment times, payment method, remark and money
 * fields, plus a nested ListView of the order's detail lines. The adapter keeps the caller's list
 * by reference, so the caller must notify after changing it. PayDetailViewHolder looks up every
 * view once when a row is created. onBindViewHolder then fills them for each position and builds a
 * new PackageAdapter for the nested list on every bind.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrovel.util.DateUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.List;

public class PayDetailAdapter extends RecyclerView.Adapter<PayDetailAdapter.PayDetailViewHolder>{

    private List<OrderMain> list;
    private Context context;
    private Gson gson = new Gson();

    public PayDetailAdapter(Context context, List<OrderMain> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public PayDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached. This way the row layout's
        // parameters apply, and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.paydetail_adapter_layout,parent,false);
        return new PayDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayDetailViewHolder holder, int position) {
        // Both labels are fixed text and are the same on every row.
        holder.tv1.setText("后厨补单");
        holder.tv2.setText("开发票");
        holder.order_tv.setText("订单尾号 : "+list.get(position).getTailNo());
        holder.person_tv.setText("下单员 : "+list.get(position).getCreaterName());
        holder.time_tv.setText("下单时间 : "+ DateUtils.formatDateTime(list.get(position).getCreateAt(),"yyyy/MM/dd HH:mm"));
        holder.table_tv.setText("桌号 : "+list.get(position).getMainDesk());
        holder.num_tv.setText("人数 : "+list.get(position).getMainGuests());
        holder.paytime_tv.setText("付款时间 : "+DateUtils.formatDateTime(list.get(position).getPayTime(),"yyyy/MM/dd HH:mm"));
        // A null payment type is shown as cash payment, and a null remark is shown as none. Any
        // other value is appended after its label as it is.
        holder.paytype_tv.setText(list.get(position).getPayType() == null ? "付款方式 : 现金支付" : "付款方式 : "+list.get(position).getPayType());
        holder.remark_tv.setText(list.get(position).getMainRemark() == null ? "  订单备注 : 无" : "  订单备注 : "+list.get(position).getMainRemark());
        // Each money field is appended to its label by string concatenation. A null value
        // therefore prints as the text null, and numbers keep their default string form.
        holder.amount_tv.setText(" 金额合计: ￥"+list.get(position).getOriginalMoney());
        holder.clear_tv.setText(" 抹零: ￥"+list.get(position).getClearMoney());
        holder.account_tv.setText(" 实收金额: ￥"+list.get(position).getReceivedMoney());
        holder.discount_tv.setText(" 优惠合计: ￥"+list.get(position).getDiscountsTotal());
        holder.cash_tv.setText(" 现金退款: ￥"+list.get(position).getPaidUpAmount());
        holder.refund_tv.setText(" 找零: ￥"+list.get(position).getOddChange());

        // Clearing the adapter when there are no detail lines matters because rows are recycled.
        // Without it, a row could still list the previous order's items.
        if(list.get(position).getOrderDetailModelList() == null || list.get(position).getOrderDetailModelList().size() == 0){
            holder.lv.setAdapter(null);
        }else{
            PackageAdapter adapter = new PackageAdapter(context, list.get(position).getOrderDetailModelList());
            holder.lv.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The class is static so it holds no reference to the adapter. Its fields are final because
     * the view lookups happen once per created row.
     */
    public static class PayDetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv1, tv2, order_tv, person_tv, time_tv, table_tv, num_tv, paytime_tv, paytype_tv, remark_tv, amount_tv, clear_tv, account_tv, discount_tv, cash_tv, refund_tv;
        private final ListView lv;

        public PayDetailViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            order_tv = (TextView) itemView.findViewById(R.id.order_tv);
            person_tv = (TextView) itemView.findViewById(R.id.person_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            table_tv = (TextView) itemView.findViewById(R.id.table_tv);
            num_tv = (TextView) itemView.findViewById(R.id.num_tv);
            paytime_tv = (TextView) itemView.findViewById(R.id.paytime_tv);
            paytype_tv = (TextView) itemView.findViewById(R.id.paytype_tv);
            remark_tv = (TextView) itemView.findViewById(R.id.remark_tv);
            amount_tv = (TextView) itemView.findViewById(R.id.amount_tv);
            clear_tv = (TextView) itemView.findViewById(R.id.clear_tv);
            account_tv = (TextView) itemView.findViewById(R.id.account_tv);
            discount_tv = (TextView) itemView.findViewById(R.id.discount_tv);
            cash_tv = (TextView) itemView.findViewById(R.id.cash_tv);
            refund_tv = (TextView) itemView.findViewById(R.id.refund_tv);
            lv = (ListView) itemView.findViewById(R.id.lv);
        }
    }
}
