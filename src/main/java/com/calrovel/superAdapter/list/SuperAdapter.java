package com.calrovel.superAdapter.list;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ListView adapter over a list: rows are inflated from one layout, reused through a
 * BaseViewHolder kept as the row's tag, and filled by the subclass in onBind. The adapter keeps
 * its own copy of the list handed in (null gives an empty one): callers fill their list and the
 * adapter side by side.
 */
public abstract class SuperAdapter<T> extends BaseAdapter {

    /**
     * Click on a whole row.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int viewType, int position);
    }

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;

    public SuperAdapter(Context context, List<T> list, @LayoutRes int layoutResId) {
        mContext = context;
        mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutResId = layoutResId;
    }

    protected abstract void onBind(int viewType, BaseViewHolder holder, int position, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder)) {
            convertView = mLayoutInflater.inflate(mLayoutResId, parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        final int viewType = getItemViewType(position);
        if (mOnItemClickListener != null) {
            final View row = convertView;
            convertView.setOnClickListener(v -> mOnItemClickListener.onItemClick(row, viewType, position));
        }
        onBind(viewType, holder, position, getItem(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The list shown (the same object, not a copy). */
    public List<T> getAllData() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) mList.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mList.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        mList.remove(index);
        notifyDataSetChanged();
    }

    /** Replaces the rows with a copy of items (null clears them). */
    public void replaceAll(List<? extends T> items) {
        if (items == mList) {
            notifyDataSetChanged();
            return;
        }
        mList.clear();
        if (items != null) mList.addAll(items);
        notifyDataSetChanged();
    }

    /** Shows the given list itself from now on (null gives an empty list). */
    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
