/*
 * Adapts a list of strings to a ListView of order-confirmation rows. Each row shows its string in
 * the table field, and the other text fields get the same fixed text on every row.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdenex.wangwang.R;

import java.util.List;

public class ConfirmAdapter extends BaseAdapter {
    /**
     * Kept to inflate rows in getView.
     */
    private Context context ;
    /**
     * Held by reference, so edits made by the caller show up after notifyDataSetChanged.
     */
    private List<String> list ;
    public ConfirmAdapter(Context context ,List<String> list){
        this.context = context ;
        this.list = list ;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the layout and looks up its views only when no recycled view is given. The
        // holder is cached in the view's tag so that reuse skips findViewById.
        if(converView==null){
            converView=LayoutInflater.from(context).inflate(R.layout.confirm_adapter_layout,parent,false);
            holder=new ViewHolder();
            holder.table_TV=converView.findViewById(R.id.table_TV);
            holder.isH5_TV=converView.findViewById(R.id.isH5_TV);
            holder.hasPrint_TV=converView.findViewById(R.id.hasPrint_TV);
            holder.form_number_TV=converView.findViewById(R.id.form_number_TV);
            holder.money_TV=converView.findViewById(R.id.money_TV);
            holder.tv_fenbi_no_close=converView.findViewById(R.id.tv_fenbi_no_close);
            holder.time_TV=converView.findViewById(R.id.time_TV);
            holder.not_confirm_BT=converView.findViewById(R.id.not_confirm_BT);
            holder.confirm_BT=converView.findViewById(R.id.confirm_BT);
            converView.setTag(holder);
        }else{
            holder=(ViewHolder) converView.getTag();
        }
        // Only this field depends on the position. The lines after it write the same values into
        // every row.
        holder.table_TV.setText(list.get(position));
        holder.isH5_TV.setText("扫码点餐");
        holder.hasPrint_TV.setText("后厨未打印");
        holder.form_number_TV.setText("0291782938421");
        holder.money_TV.setText("200");
        holder.tv_fenbi_no_close.setText("未支付");
        holder.time_TV.setText("2018-12-12");
        return converView;
    }
    /**
     * Caches the row's child views so findViewById runs once per inflated view.
     */
    class ViewHolder{
        TextView table_TV;
        TextView isH5_TV;
        TextView hasPrint_TV;
        TextView form_number_TV;
        TextView money_TV;
        TextView tv_fenbi_no_close;
        TextView time_TV;
        TextView not_confirm_BT;
        TextView confirm_BT;
    }
}
