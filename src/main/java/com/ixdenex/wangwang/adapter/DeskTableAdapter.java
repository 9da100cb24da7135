/*
 * Binds a list of desks to a RecyclerView, choosing one of four row layouts from each desk's
 * status and reporting row clicks through a single callback. getItemViewType maps the status to a
 * view type, onCreateViewHolder inflates the matching layout and makes the adapter the row's click
 * listener, and onBindViewHolder fills the holder and stores the row position in the item view's
 * tag. onClick reads that tag back, looks up the desk and passes its position and status to the
 * listener set through setonItemClickListener. The list is held by reference, so the caller's
 * changes appear after a notify call.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean1.DeskList;
import com.ixdenex.wangwang.ui.activity.servicemessage.ServiceMessageActivity;

import java.math.BigDecimal;
import java.util.List;

public class DeskTableAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The view-type constants returned by getItemViewType and tested in onCreateViewHolder. The
     * values must stay distinct.
     */
    private final int SPARE=0;
    private final int CONFIRM=1;
    private final int CLEAR=2;
    private final int OTHER=3;
    private Context context ;
    private List<DeskList.DesksBean> list ;
    public DeskTableAdapter(Context context, List<DeskList.DesksBean> list){
        this.context=context;
        this.list = list;
    }
    @Override
    public int getItemViewType(int position) {
        // Status 0 gives SPARE, 1 or 2 gives CONFIRM, 3 or 4 gives CLEAR, and any other value,
        // such as 5 or -1, gives OTHER.
        return list.get(position).getStatus()==0?SPARE:list.get(position).getStatus()==1||list.get(position).getStatus()==2?CONFIRM:list.get(position).getStatus()==3||list.get(position).getStatus()==4?CLEAR:OTHER;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null ;
        // SPARE and OTHER inflate the same layout but wrap it in different holder classes.
        // onBindViewHolder tells them apart by holder class, not by layout.
        if(viewType==SPARE) {
            View view = LayoutInflater.from(context).inflate(R.layout.table_adapter_layout, parent, false);
            // Each row view shares this adapter as its click listener. onClick relies on the
            // position tag that onBindViewHolder sets, so every bind branch must set it.
            view.setOnClickListener(this);
            holder = new TableViewHolder(view);
        }else if(viewType==CONFIRM){
            View view = LayoutInflater.from(context).inflate(R.layout.table_confirm_layout, parent, false);
            view.setOnClickListener(this);
            holder= new ConfirmViewHolder(view);
        }else if(viewType==CLEAR){
            View view = LayoutInflater.from(context).inflate(R.layout.table_clear_layout, parent, false);
            view.setOnClickListener(this);
            holder= new ClearViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.table_adapter_layout, parent, false);
            view.setOnClickListener(this);
            holder = new OtherViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on holder class, which follows from the view type chosen for this position's
        // status.
        if(holder instanceof TableViewHolder){
            final TableViewHolder holder1= (TableViewHolder) holder;
            holder1.table_tv.setText(list.get(position).getDeskName());
            holder1.tablestate_tv.setText(list.get(position).getStatusName());
            holder1.tablelow_tv.setText(list.get(position).getDeskType());
            // compareTo ignores scale, so "0", "0.00" and "0.000" all count as zero and hide the
            // minimum-spend line. BigDecimal.equals would treat them as different.
            if(list.get(position).getMinAmount()!=null&&list.get(position).getMinAmount().compareTo(new BigDecimal("0.00"))!=0){
                holder1.tablecount_tv.setVisibility(View.VISIBLE);
                holder1.tablecount_tv.setText("最低消费: " + list.get(position).getMinAmount());
            }else{
                holder1.tablecount_tv.setVisibility(View.GONE);
            }
            // A positive server tag shows the alert icon. Zero or a negative value hides it.
            if(list.get(position).getServerTag()>0){
                holder1.alert_iv.setVisibility(View.VISIBLE);
            }else{
                holder1.alert_iv.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, replacing any from the row's earlier use. It
            // opens ServiceMessageActivity with no extras, so the screen it opens does not depend
            // on which desk was tapped.
            holder1.alert_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, ServiceMessageActivity.class);
                    context.startActivity(intent);
                }
            });
            // The position recorded here is the one onClick uses. If the list changes without a
            // rebind, a click reports the old index.
            holder1.itemView.setTag(position);
        }else if(holder instanceof ConfirmViewHolder){
            final ConfirmViewHolder holder2= (ConfirmViewHolder) holder;
            holder2.table_tv.setText(list.get(position).getDeskName());
            if(list.get(position).getMinAmount()!=null&&list.get(position).getMinAmount().compareTo(new BigDecimal("0.00"))!=0){
                holder2.tablecount_tv.setVisibility(View.VISIBLE);
                holder2.tablecount_tv.setText("最低消费: "+list.get(position).getMinAmount());
            }else{
                holder2.tablecount_tv.setVisibility(View.GONE);
            }
            if(list.get(position).getServerTag()>0){
                holder2.alert_iv.setVisibility(View.VISIBLE);
            }else{
                holder2.alert_iv.setVisibility(View.GONE);
            }
            // Only statuses 1 and 2 reach this holder, so the else branch covers status 2.
            if(list.get(position).getStatus()==1){
                holder2.tablestate_tv.setText("待确定");
            }else{
                holder2.tablestate_tv.setText("挂单");
            }
            holder2.itemView.setTag(position);
            holder2.alert_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, ServiceMessageActivity.class);
                    context.startActivity(intent);
                }
            });
        }else if(holder instanceof ClearViewHolder){
            final ClearViewHolder holder3= (ClearViewHolder) holder;
            // Stores the position first so the tag is set before any return path.
            holder3.itemView.setTag(position);
            holder3.table_tv.setText(list.get(position).getDeskName());
            if(list.get(position).getMinAmount()!=null&&list.get(position).getMinAmount().compareTo(new BigDecimal("0.00"))!=0){
                holder3.tablecount_tv.setVisibility(View.VISIBLE);
                holder3.tablecount_tv.setText("最低消费: "+list.get(position).getMinAmount());
            }else{
                holder3.tablecount_tv.setVisibility(View.GONE);
            }
            // With both amounts present, this overrides the visibility set just above. The
            // minimum-spend line hides once the amount reaches the minimum. For example, 120
            // against 100 gives 1 and hides it, 100 against 100 gives 0 and hides it, and 80
            // against 100 gives -1 and shows it.
            if(list.get(position).getAmount()!=null){
                holder3.tablemoney_tv.setText("￥ "+list.get(position).getAmount());
                if(list.get(position).getMinAmount()!=null) {
                    if (list.get(position).getAmount().compareTo(list.get(position).getMinAmount()) == 1 || list.get(position).getAmount().compareTo(list.get(position).getMinAmount()) == 0) {
                        holder3.tablecount_tv.setVisibility(View.GONE);
                    } else {
                        holder3.tablecount_tv.setVisibility(View.VISIBLE);
                    }
                }
            }
            if(list.get(position).getServerTag()>0){
                holder3.alert_iv.setVisibility(View.VISIBLE);
            }else{
                holder3.alert_iv.setVisibility(View.GONE);
            }
            holder3.tablestate_tv.setText(list.get(position).getStatusName());
            // Only statuses 3 and 4 reach this holder. Status 3 gets the yellow background and
            // money image, and status 4 gets the purple background and clear image.
            if(list.get(position).getStatus()==3){
                holder3.table_layout.setBackground(context.getResources().getDrawable(R.drawable.half_circle_yellow));
                // Glide loads the drawable resource into the image view asynchronously.
                Glide.with(context).load(R.drawable.money).into(holder3.iv);
            }else{
                holder3.table_layout.setBackground(context.getResources().getDrawable(R.drawable.half_circle_purple));
                Glide.with(context).load(R.drawable.clear).into(holder3.iv);
            }
            holder3.alert_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, ServiceMessageActivity.class);
                    context.startActivity(intent);
                }
            });
        }else{
            // The fallback holder for unmapped statuses has no alert icon, so the server tag is
            // not shown for these desks.
            OtherViewHolder holder4=(OtherViewHolder) holder;
            holder4.table_tv.setText(list.get(position).getDeskName());
            holder4.tablestate_tv.setText(list.get(position).getStatusName());
            holder4.tablelow_tv.setText(list.get(position).getDeskType());
            if(list.get(position).getMinAmount()!=null&&list.get(position).getMinAmount().compareTo(new BigDecimal("0.00"))!=0){
                holder4.tablecount_tv.setVisibility(View.VISIBLE);
                holder4.tablecount_tv.setText("最低消费: "+list.get(position).getMinAmount());
            }else{
                holder4.tablecount_tv.setVisibility(View.GONE);
            }
            holder4.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Each holder looks up its child views once at creation and keeps them in final fields. These
     * ids must exist in the layout inflated for that type.
     */
    private static class TableViewHolder extends RecyclerView.ViewHolder {
        private final TextView tablecount_tv;
        private final TextView tablestate_tv;
        private final ImageView alert_iv;
        private final TextView table_tv;
        private final TextView tablelow_tv;
        private TableViewHolder(View itemView){
            super(itemView);
            table_tv=itemView.findViewById(R.id.table_tv);
            tablecount_tv=itemView.findViewById(R.id.tablecount_tv);
            tablestate_tv=itemView.findViewById(R.id.tablestate_tv);
            tablelow_tv=itemView.findViewById(R.id.tablelow_tv);
            alert_iv=itemView.findViewById(R.id.alert_iv);
        }
    }
    private static class ConfirmViewHolder extends RecyclerView.ViewHolder {
        private final TextView tablecount_tv;
        private final TextView tablestate_tv;
        private final ImageView alert_iv;
        private final TextView table_tv;

        private ConfirmViewHolder(View itemView){
            super(itemView);
            table_tv=itemView.findViewById(R.id.table_tv);
            tablecount_tv=itemView.findViewById(R.id.tablecount_tv);
            tablestate_tv=itemView.findViewById(R.id.tablestate_tv);
            alert_iv=itemView.findViewById(R.id.alert_iv);
        }
    }
    private static class ClearViewHolder extends RecyclerView.ViewHolder {
        private final TextView tablestate_tv;
        private final TextView tablemoney_tv;
        private final ImageView alert_iv;
        private final TextView table_tv;
        private final TextView tablecount_tv;
        private final ImageView iv;
        private final RelativeLayout table_layout;
        private ClearViewHolder(View itemView){
            super(itemView);
            table_tv=itemView.findViewById(R.id.table_tv);
            tablecount_tv=itemView.findViewById(R.id.tablecount_tv);
            tablestate_tv=itemView.findViewById(R.id.tablestate_tv);
            table_layout=itemView.findViewById(R.id.table_layout);
            tablemoney_tv=itemView.findViewById(R.id.tablemoney_tv);
            alert_iv=itemView.findViewById(R.id.alert_iv);
            iv=itemView.findViewById(R.id.iv);
        }
    }
    /**
     * Shares the spare layout but does not look up the alert icon.
     */
    private static class OtherViewHolder extends RecyclerView.ViewHolder {
        private final TextView tablecount_tv;
        private final TextView tablestate_tv;
        private final TextView table_tv;
        private final TextView tablelow_tv;
        private OtherViewHolder(View itemView){
            super(itemView);
            table_tv=itemView.findViewById(R.id.table_tv);
            tablecount_tv=itemView.findViewById(R.id.tablecount_tv);
            tablestate_tv=itemView.findViewById(R.id.tablestate_tv);
            tablelow_tv=itemView.findViewById(R.id.tablelow_tv);
        }
    }

    @Override
    public void onClick(View view) {
        if(listener!=null){
            listener.setOnItemClick((Integer) view.getTag(),list.get((Integer) view.getTag()).getStatus());
        }
    }
    /**
     * Holds the single listener; setting it again replaces the previous one.
     */
    private onItemClickListener listener;
    public interface onItemClickListener{
        /**
         * Receives the row index and the desk's raw status value, not the view type constant.
         */
        void setOnItemClick(int index, int state);
    }
    public void setonItemClickListener(onItemClickListener listener){
        this.listener=listener;
    }
}
