// Stand-in for a renamed swipe-menu RecyclerView library (not on Maven Central): a RecyclerView whose rows
// slide left to show their right-hand menu (built by the SwipeMenuCreator); tapping a button
// reports the row and button to the SwipeMenuItemClickListener. Left menus are not shown.
package com.umeng.myrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private RowLayout openRow;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Slides the open row (if any) back. */
    public void smoothCloseMenu() {
        if (openRow != null) openRow.close();
        openRow = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter((Adapter<ViewHolder>) adapter));
    }

    /** A row: the item's own view on top of its menu buttons. */
    class RowLayout extends FrameLayout {
        final LinearLayout menu;
        View content;
        float downX;
        boolean dragging;

        RowLayout(Context context) {
            super(context);
            menu = new LinearLayout(context);
            addView(menu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        }

        void setContent(View view) {
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void close() {
            if (content != null) content.animate().translationX(0).setDuration(150).start();
        }

        void open() {
            if (content == null) return;
            if (openRow != null && openRow != this) openRow.close();
            openRow = this;
            content.animate().translationX(-menu.getWidth()).setDuration(150).start();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                dragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 16 && menu.getChildCount() > 0) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging) return super.onTouchEvent(ev);
            float dx = ev.getX() - downX;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(Math.max(-menu.getWidth(), Math.min(0, dx)));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (-content.getTranslationX() > menu.getWidth() / 2f) open();
                    else close();
                    dragging = false;
                    break;
            }
            return true;
        }
    }

    static class RowHolder extends ViewHolder {
        final ViewHolder inner;

        RowHolder(RowLayout row, ViewHolder inner) {
            super(row);
            this.inner = inner;
        }
    }

    class MenuAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;

        MenuAdapter(Adapter<ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder innerHolder = inner.onCreateViewHolder(parent, viewType);
            RowLayout row = new RowLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
            if (menuCreator != null) menuCreator.onCreateMenu(left, right, viewType);
            RowHolder holder = new RowHolder(row, innerHolder);
            List<SwipeMenuItem> items = right.items;
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(parent.getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.text);
                button.setTextColor(item.textColor);
                if (item.backgroundRes != 0) button.setBackgroundResource(item.backgroundRes);
                final int index = i;
                button.setOnClickListener(v -> {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onItemClick(new SwipeMenuBridge(SwipeMenuBridge.RIGHT_DIRECTION, index, holder.getAdapterPosition()));
                    }
                });
                // Each button always fills the row's height, because this stub reads only the
                // item's width and ignores setHeight; the real library sizes each menu button from
                // both the item's width and height.
                row.menu.addView(button, new LinearLayout.LayoutParams(item.width > 0 ? item.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            row.setContent(innerHolder.itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RowHolder rowHolder = (RowHolder) holder;
            ((RowLayout) rowHolder.itemView).content.setTranslationX(0);
            inner.onBindViewHolder(rowHolder.inner, position);
        }
    }
}
