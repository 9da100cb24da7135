package com.calrovel.superAdapter.recycler;

/**
 * Chooses a row type and its layout for adapters whose rows differ.
 */
public interface IMultiItemViewType<T> {

    int getItemViewType(int position, T item);

    int getLayoutId(int viewType);
}
