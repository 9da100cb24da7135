/*
 * Shows desk areas as selectable tabs in a RecyclerView, highlighting one at a time. A map from
 * position to selected flag drives the highlight. Position 0 starts selected, and each click moves
 * the flag to the clicked position, rebinds every row and passes the area's id to the registered
 * listener.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean1.DeskArea;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskTitleAdapter extends RecyclerView.Adapter<DeskTitleAdapter.DeskViewHolder> {
    private Context context;
    private List<DeskArea> list;
    /**
     * Filled only in the constructor, with one entry per list position at that time. Positions
     * added later have no entry, so onBindViewHolder needs the list size to stay fixed.
     */
    private final Map<Integer,Boolean> map;
    /**
     * Tracks the selected position so a click can clear it without scanning the map.
     */
    private int lastposition=0;
    public DeskTitleAdapter(Context context, List<DeskArea> list){
        this.context=context;
        this.list = list;
        map=new HashMap<>();
        // An empty list leaves the map empty and nothing selected.
        for(int i=0;i<list.size();i++){
          if(i==0){
              map.put(i,true);
          }else{
              map.put(i,false);
          }
        }
    }
    @NonNull
    @Override
    public DeskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.desk_adapter_layout, parent, false);
        return new DeskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DeskViewHolder holder, final int position) {
        holder.tv.setText(list.get(position).getName());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the old flag before setting the new one, so clicking the selected tab
                // leaves it selected. notifyDataSetChanged then recolours every row. The listener
                // has no null check, so setListener must be called before any tab can be clicked.
                map.put(lastposition,false);
                map.put(position,true);
                notifyDataSetChanged();
                lastposition=position;
                DeskTitleAdapter.this.listener.onClickListener(list.get(position).getId());
            }
        });
        // Selected tabs get the highlight colour and show the underline view. All others get the
        // plain colour with the underline gone.
        if(map.get(position)){
            holder.tv.setTextColor(context.getResources().getColor(R.color.F74D47));
            holder.view1.setVisibility(View.VISIBLE);
        }else{
            holder.tv.setTextColor(context.getResources().getColor(R.color.FF333333));
            holder.view1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
   public static class DeskViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final View view1;
        private final RelativeLayout layout;
        public DeskViewHolder(View itemView){
            super(itemView);
            tv=itemView.findViewById(R.id.tv);
            view1=itemView.findViewById(R.id.view1);
            layout=itemView.findViewById(R.id.layout);
        }
    }
    /**
     * Receives the id of the clicked area, not its position.
     */
    private clickListener listener;
    public void setListener(clickListener listener){
        this.listener=listener;
    }
    public interface clickListener{
        void onClickListener(int id);
    }
}
