package com.calrovel.superAdapter.recycler;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses fill a row in onBind. The adapter keeps its own
 * copy of the list handed in (null gives an empty one): callers fill their list and the adapter
 * side by side.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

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
    protected IMultiItemViewType<T> mMultiItemViewType;
    private OnItemClickListener mOnItemClickListener;

    public SuperAdapter(Context context, List<T> list, @LayoutRes int layoutResId) {
        mContext = context;
        mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutResId = layoutResId;
    }

    public SuperAdapter(Context context, List<T> list, IMultiItemViewType<T> multiItemViewType) {
        this(context, list, 0);
        mMultiItemViewType = multiItemViewType;
    }

    /**
     * Fills one row; item is null for a row beyond the list (a subclass that shows extra rows).
     */
    public abstract void onBind(int viewType, BaseViewHolder holder, int position, T item);

    /** Makes the holder of a row type; by default inflates the adapter's layout. */
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        int layout = mMultiItemViewType != null ? mMultiItemViewType.getLayoutId(viewType) : mLayoutResId;
        return new BaseViewHolder(mLayoutInflater.inflate(layout, parent, false));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // A holder wrapped by another adapter (a swipe-menu list) has no position of its own.
                if (pos == RecyclerView.NO_POSITION) pos = position;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewType, pos);
                }
            });
        }
        onBind(viewType, holder, position, position < mList.size() ? mList.get(position) : null);
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemViewType != null) {
            return mMultiItemViewType.getItemViewType(position, position < mList.size() ? mList.get(position) : null);
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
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
