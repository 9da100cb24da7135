/*
 * Fills each order-detail row from an OrderDetail: the name, a description line built from spec,
 * garnish, category and dine mode, a quantity with its unit, and the total price. Rows with food
 * type 2 are set packages. Their name is drawn in fake bold, and unless the line is cancelled, a
 * nested vertical RecyclerView lists the package contents through PackageFoodAdapter, scaled by
 * the line's count. Row views are reused through a PackageViewHolder stored in the view's tag.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderDetail;

import java.util.List;

class PackageAdapter extends BaseAdapter {
    private List<OrderDetail> list;
    private Context context;

    public PackageAdapter(Context context, List<OrderDetail> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageViewHolder holder;
        // The first use of a row inflates the layout and caches its views in the tag; later calls
        // reuse them, so every field below has to be set again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.package_adapter_layout, parent,false);
            holder = new PackageViewHolder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.food_name_TV);
            holder.tv2 = (TextView) convertView.findViewById(R.id.food_category_TV);
            holder.tv3 = (TextView) convertView.findViewById(R.id.food_count_TV);
            holder.tv4 = (TextView) convertView.findViewById(R.id.food_money_TV);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerview);
            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }

        // Builds the description; for example, spec "Large", garnish "Spicy", no category and food
        // way 2 give "LargeSpicy " followed by the take_out string. The spec gets no separator and
        // the garnish gets a trailing space.
        final StringBuffer sb = new StringBuffer();
        if (list.get(position).getFoodSpecName() != null) {
            sb.append(list.get(position).getFoodSpecName());
        }
        if (list.get(position).getFoodGarnishName() != null) {
            sb.append(list.get(position).getFoodGarnishName() + " ");
        }
        if (list.get(position).getFoodCategory() != null) {
            sb.append(list.get(position).getFoodCategory());
        }

        // Food ways 2 and 3 append one of two take-out labels; other values add nothing.
        switch (list.get(position).getFoodWay()) {
            case 2:
                sb.append(App.getStr(R.string.take_out));
                break;
            case 3:
                sb.append(App.getStr(R.string.take_out_2));
                break;
            default:
                break;
        }
        // Add state 2 discards everything built so far and shows only the cancel_food text.
        if (list.get(position).getAddState() == 2) {
            sb.setLength(0);
            sb.append(App.getStr(R.string.cancel_food));
        }

        holder.tv1.setText(list.get(position).getFoodName());
        holder.tv2.setText(sb.toString());
        // Unit types 1, 3 and 4 show the count with the portion unit, except for rows whose name
        // matches the table fee or service fee string, which show no count; unit type 2 appends
        // the item's own unit name instead.
        if (list.get(position).getUnitType() == 1 ||
                list.get(position).getUnitType() == 3 ||
                list.get(position).getUnitType() == 4) {
            if (!list.get(position).getFoodName().equals(App.getStr(R.string.table_fee)) && !list.get(position).getFoodName().equals(App.getStr(R.string.service_fee))) {
                holder.tv3.setText(list.get(position).getDetailCount() + App.getStr(R.string.unit_portion));
            } else {
                holder.tv3.setText("");
            }

        } else if (list.get(position).getUnitType() == 2) {
            holder.tv3.setText(list.get(position).getDetailCount() + list.get(position).getUnitName());
        }

        holder.tv4.setText(NumberFormat.dTs(list.get(position).getTotalPrice()));
        // Bold is set in both branches, since a recycled name view keeps the paint setting of the
        // previous row.
        if (list.get(position).getFoodType() == 2) {//组合套餐
            TextPaint tp = holder.tv1.getPaint();
            tp.setFakeBoldText(true);
        } else {
            holder.tv1.getPaint().setFakeBoldText(false);
        }

        // Cancelled packages (add state 2) get no content list; clearing the adapter in the other
        // case stops a reused row from showing an earlier package's items.
        if (list.get(position).getFoodType() == 2 && list.get(position).getAddState() != 2) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(manager);
            // A new adapter and layout manager are created on each bind, and the line count is
            // passed in so each content quantity is multiplied by it.
            final PackageFoodAdapter adapter = new PackageFoodAdapter(context, list.get(position).getOrderPackageInfos(), list.get(position).getDetailCount());
            holder.recyclerView.setAdapter(adapter);
        } else {
            holder.recyclerView.setAdapter(null);
        }
        return convertView;
    }

    class PackageViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        RecyclerView recyclerView;
    }
}
