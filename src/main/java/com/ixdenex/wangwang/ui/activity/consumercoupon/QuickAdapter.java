/*
 * Generic RecyclerView adapter that shows a list of items and can add one extra footer row past
 * the end while another page is loading. Subclasses choose a layout per view type and fill each
 * content row in convert. The VH holder inflates that layout and caches child views by id. The
 * visible row count is kept in itemCount, apart from the list itself, so addfoot is called before
 * a load and addData, setData or cutFoot afterwards, each of which drops the footer again.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {
    private List<T> mDatas;
    /**
     * Rows shown: the list size, or size plus one while the footer is on. Example: with 10 items,
     * addfoot gives 11, and position 10 is the footer.
     */
    private int itemCount;

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_FOOTER = 1;

    public QuickAdapter(List<T> datas) {
        mDatas = datas;
        itemCount=mDatas.size();
    }
    public abstract int getLayoutId(int viewType);
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return VH.get(parent, getLayoutId(viewType));
    }
    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the list size is the footer, and that position exists only
        // while itemCount is larger than the size.
        return position==mDatas.size()?TYPE_FOOTER:TYPE_CONTENT;
    }
    public void addfoot(){
        itemCount=mDatas.size()+1;
        notifyDataSetChanged();
    }
    public void cutFoot(){
        itemCount=mDatas.size();
        notifyDataSetChanged();
    }
    public abstract void convert(VH holder, T data, int position);
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Footer rows stay as inflated and convert is never called for them, since no item backs
        // that position.
        if (getItemViewType(position) == TYPE_CONTENT) {
            convert(holder, mDatas.get(position), position);
        }
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }
    public static class VH extends RecyclerView.ViewHolder {
        private View mConvertView;
        private SparseArray<View> mViews;

        private VH(View v) {
            super(v);
            mConvertView = v;
            mViews = new SparseArray<>();
        }

        public static VH get(ViewGroup parent, int layoutId) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new VH(convertView);
        }

        /**
         * Each id is looked up once with findViewById and kept in mViews. The cast is unchecked,
         * so asking for the wrong view type fails at the caller's assignment.
         */
        public <T extends View> T getView(int id) {
            View v = mViews.get(id);
            if (v == null) {

                v = mConvertView.findViewById(id);
                mViews.put(id, v);
            }
            return (T) v;
        }

        public void setText(int id, String value) {
            TextView view = getView(id);
            view.setText(value);
        }
        public void setVisible(int id, int visible) {
            View view = getView(id);
            view.setVisibility(visible);
        }
        public void setClick(int id, View.OnClickListener onClickListener) {
            View view = getView(id);
            view.setOnClickListener(onClickListener);
        }
    }
    public void setData(List<T> datas) {
        mDatas = datas;
        itemCount=mDatas.size();
        notifyDataSetChanged();
    }
    public void addData(List<T> datas) {
        // Appends into the current list object itself, so the list given at construction or to
        // setData grows too. Resetting itemCount also drops any footer.
        mDatas.addAll(datas);
        itemCount=mDatas.size();
        notifyDataSetChanged();
    }
}
