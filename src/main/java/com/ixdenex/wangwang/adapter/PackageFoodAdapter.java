/*
 * Lists the dishes inside one set-package order line in a nested RecyclerView, showing for each
 * its name, remark, scaled quantity and a fixed tip string. The quantity is the package line's
 * count multiplied by the dish's per-package count, so the parent passes that count in when it
 * creates this adapter.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;

import java.util.List;

class PackageFoodAdapter extends RecyclerView.Adapter<PackageFoodAdapter.PackageDetailViewHolder> {
    private List<FoodPackageInfoEntity> list;
    private Context context;
    /**
     * Number of packages ordered on the parent line; every dish quantity is multiplied by it.
     */
    private double detailCount;

    public PackageFoodAdapter(Context context, List<FoodPackageInfoEntity> list, double detailCount) {
        this.context = context;
        this.list = list;
        this.detailCount = detailCount;
    }


    @NonNull
    @Override
    public PackageDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.package_detail_adapter_layout, parent, false);
        PackageDetailViewHolder packageDetailViewHolder = new PackageDetailViewHolder(view);
        return packageDetailViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PackageDetailViewHolder holder, int position) {
        holder.tv1.setText(list.get(position).getFoodName());
        holder.tv2.setText(list.get(position).getDetailRemark());
        // The double arithmetic makes the text decimal: a line count of 2 with a per-package count
        // of 3 shows "x6.0".
        holder.tv3.setText("x" + detailCount * list.get(position).getPackageInfoCount());
        // The fourth view, found through the money id, shows the same package_detail_tip string on
        // every row.
        holder.tv4.setText(App.getStr(R.string.package_detail_tip));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four text views once per inflated row, so binding needs no lookups.
     */
    public static class PackageDetailViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv1;
        private final TextView tv2;
        private final TextView tv3;
        private final TextView tv4;

        public PackageDetailViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.food_name_TV);
            tv2 = (TextView) itemView.findViewById(R.id.food_category_TV);
            tv3 = (TextView) itemView.findViewById(R.id.food_count_TV);
            tv4 = (TextView) itemView.findViewById(R.id.food_money_TV);
        }
    }
}
