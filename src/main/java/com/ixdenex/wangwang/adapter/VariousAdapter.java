/*
 * Shows a mixed list of orders in a RecyclerView. Entries whose isHangUp is true are drawn as held
 * orders, cast to HangUpOrder, with their dishes in a nested list; all others are drawn as regular
 * orders with a status, action buttons and a selection mark. Actions are not carried out here but
 * passed to the CancelListener, while a tap on a row's root view reports its position and status
 * through OnItemClickListener. Selection lives in a position-keyed SparseArray that the
 * constructor fills with false, and each toggle rebuilds the selected list with mergeList and
 * hands it to isShow. Held orders also update the shared CacheData food list and hang-up list.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.ToastSimple;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.ui.activity.formdetail.FormDetailActivity;
import com.ixdenex.wangwang.ui.activity.formdetail.modifyform.ModifyFormActivity;
import com.ixdenex.wangwang.ui.activity.order.OrderActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VariousAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View-type codes returned by getItemViewType: HANDUP for held orders, CONFIRM for the rest.
     */
    private final int HANDUP = 0;
    private final int CONFIRM = 1;
    private Context context;
    private List<OrderMain> list;
    private OnItemClickListener listener;
    private CancelListener cancelListener;

    /**
     * Reused by mergeList, which clears and refills it, so the returned list is the same object
     * each time and changes on the next toggle.
     */
    private List<OrderMain> templist = new ArrayList<>();
    // selection state of each order, keyed by adapter position
    private SparseArray<Boolean> array = new SparseArray<>();
    private Gson gson = new Gson();

    /**
     * Selection entries are created, each unselected, only for the positions present now; the list
     * is kept by reference.
     */
    public VariousAdapter(Context context, List<OrderMain> list) {
        this.context = context;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            array.put(i, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries reporting isHangUp true are bound as held orders and cast to HangUpOrder, so
        // every such entry must be of that type.
        if (list.get(position).isHangUp())
            return HANDUP;
        else
            return CONFIRM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == CONFIRM) {
            View view = LayoutInflater.from(context).inflate(R.layout.various_adapter_layout, parent, false);
            // Both row types send root taps to this adapter's onClick, which reads the position
            // from the tag set in onBindViewHolder.
            view.setOnClickListener(this);
            holder = new VariousViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.hangup_adapter_layout, parent, false);
            view.setOnClickListener(this);
            holder = new HangUpViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VariousViewHolder) {
            final VariousViewHolder variousHolder = (VariousViewHolder) holder;
            variousHolder.print_tv.setText(list.get(position).getKitchenHasPrinted() ? App.getStr(R.string.has_print) : App.getStr(R.string.no_print));
            variousHolder.type_tv.setText(list.get(position).getCreaterName());
            variousHolder.order_tv.setText("订单号 : " + list.get(position).getOrderNo());
            // The money string is parsed with Double.valueOf before formatting, so a value that is
            // not numeric throws NumberFormatException here.
            variousHolder.money_tv.setText("金额 : " + App.getStr(R.string.unit_money) + NumberFormat.dTs(Double.valueOf(list.get(position).getMainMoney())));
            variousHolder.time_tv.setText("时间 : " + DateUtils.formatDateTime(list.get(position).getCreateAt(), "yyyy/MM/dd HH:mm"));
            // The tag holds this binding's position for onClick.
            variousHolder.itemView.setTag(position);



            // An after-meal order with status 1 awaits confirmation and is the only case that
            // shows the buttons. Status 2 is paid, and anything else awaits checkout with the
            // buttons hidden.
            if (list.get(position).isIsAfterMeal() == 1 && list.get(position).getMainStatus() == 1) {
                variousHolder.state_tv.setText("待确定");
                variousHolder.btn_layout.setVisibility(View.VISIBLE);
                variousHolder.confirm_btn.setText("确认订单");
            } else if (list.get(position).getMainStatus() == 2) {
                variousHolder.state_tv.setText("已支付");
                variousHolder.btn_layout.setVisibility(View.GONE);
            } else {
                variousHolder.state_tv.setText("待结账");
                variousHolder.btn_layout.setVisibility(View.GONE);
                variousHolder.confirm_btn.setText("确定付款");
            }

            // Each handler captures this binding's position and looks the order up again when
            // tapped, so it acts on whatever entry is at that position then.
            variousHolder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An after-meal order with status 8 goes straight to CancelAuth; any other
                    // order is first confirmed in a dialog that ends in CancelH5Order.
                    if (list.get(position).isIsAfterMeal() == 1 && list.get(position).getMainStatus() == 8) {
                        cancelListener.CancelAuth(list.get(position));
                    } else {
                        showDialog(context, "提示", "确定要删除订单吗", list, position);
                    }
                }
            });
            variousHolder.confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the same status 8 case the listener is asked to pay, with
                    // FormDetailActivity named as the source; otherwise the order is passed on for
                    // confirmation.
                    if (list.get(position).isIsAfterMeal() == 1 && list.get(position).getMainStatus() == 8) {
                        cancelListener.canOrderPay(list.get(position), "FormDetailActivity");
                    } else {
                        cancelListener.confirmOrder(list.get(position));
                    }
                }
            });
            variousHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An after-meal order still at status 1 opens the edit screen with the whole
                    // order in the bundle; the cast throws ClassCastException unless the object is
                    // Serializable at run time.
                    if (list.get(position).isIsAfterMeal() == 1 && list.get(position).getMainStatus() == 1) {
                        Intent intent = new Intent(context, ModifyFormActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) list.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // Any other order opens the detail screen with its status and number.
                        // isPaidOrder is true only for status 2, so status 1 on an order that is
                        // not after-meal gives false.
                        Intent intent = new Intent(context, FormDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("mainStatus", list.get(position).getMainStatus());
                        bundle.putString("orderNo", list.get(position).getOrderNo());

                        if (list.get(position).getMainStatus() == 2 ){
                            bundle.putBoolean("isPaidOrder", true);
                        }else {
                            bundle.putBoolean("isPaidOrder", false);
                        }

                        bundle.putString("fromActivity", "ConfirmOrderActivity");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            variousHolder.LL_choose_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Orders awaiting confirmation and paid orders cannot be selected and only
                    // show a toast; the others toggle their entry.
                    if (list.get(position).isIsAfterMeal() == 1 && list.get(position).getMainStatus() == 1) {
                        ToastSimple.show(App.getStr(R.string.confirm_and_pay), 2.0);
                    } else if (list.get(position).getMainStatus() == 2) {
                        ToastSimple.show(App.getStr(R.string.order_pay), 2.0);
                    } else {
                        // SparseArray.get returns null for a position with no entry, and unboxing
                        // that null throws, so every position needs an entry.
                        if (array.get(position)) {
                            array.put(position, false);
                        } else {
                            array.put(position, true);
                        }
                        // The listener gets the whole current selection: with positions 0 and 2
                        // selected, it receives those two orders in list order. The row is then
                        // rebound to redraw its mark.
                        cancelListener.isShow(mergeList());
                        notifyItemChanged(position);
                    }
                }
            });
            // The mark is set from the stored state on every bind, in both branches, so a recycled
            // row never keeps another order's mark.
            if (array.get(position)) {
                variousHolder.cb_choose_order.setBackground(context.getResources().getDrawable(R.mipmap.check_new_1));
            } else {
                variousHolder.cb_choose_order.setBackground(context.getResources().getDrawable(R.mipmap.check_new_2));
            }

        } else {
            HangUpViewHolder hangUpHolder = (HangUpViewHolder) holder;
            // Held orders are cast to HangUpOrder to read their desk and creation time.
            hangUpHolder.table_tv.setText("桌号: " + ((HangUpOrder) list.get(position)).getDesk().getDeskName());
            hangUpHolder.order_time_tv.setText(DateUtils.formatDateTime(((HangUpOrder) list.get(position)).getCreateTime(), "yyyy/MM/dd HH:mm"));
            hangUpHolder.itemView.setTag(position);
            hangUpHolder.continue_order_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The held dishes are appended to the shared food cache, after anything
                    // already in it, before the order screen opens with this held order.
                    CacheData.FOODS.addAll(((HangUpOrder) list.get(position)).getFoods());
                    OrderActivity.startActivity(context, null, (HangUpOrder) list.get(position), null, false);
                }
            });
            hangUpHolder.delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting removes the order from the global hang-up cache as well as from
                    // this list. Every row is bound again, as the rows below move up one.
                    CacheData.HangUpOrders.remove(list.get(position));
                    list.remove(position);
                    // The choices are keyed by position, so those below move up one with their rows.
                    for (int i = position; i < list.size(); i++) {
                        array.put(i, array.get(i + 1));
                    }
                    // After the shift, the key equal to the new size is a leftover copy and is
                    // dropped. For example, with four rows and position 1 deleted, keys 1 and 2
                    // take the old values of 2 and 3, and key 3 is removed.
                    array.remove(list.size());
                    notifyDataSetChanged();
                }
            });
            // A new HangUpAdapter is made on every bind to show this order's dishes in the nested
            // list.
            HangUpAdapter adapter = new HangUpAdapter(context, ((HangUpOrder) list.get(position)).getFoods());
            hangUpHolder.foods_lv.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the bound position, and the status of the order at that position is
            // passed along with it.
            listener.setOnItemClickListener((Integer) v.getTag(), list.get((Integer) v.getTag()).getMainStatus());
        }
    }

    /**
     * Walks the positions in order and collects each order whose entry is true into the reused
     * templist.
     */
    public List<OrderMain> mergeList() {
        templist.clear();
        for (int i = 0; i < list.size(); i++) {
            if (array.get(i)) {
                templist.add(list.get(i));
            }
        }
        return templist;
    }

    /**
     * Asks before deleting; the list parameter is the adapter's own list, and only the confirm
     * button calls CancelH5Order before closing.
     */
    private void showDialog(Context context, String title, String msg, List<OrderMain> list, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tableclear_layout, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();

        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView msg_tv = view.findViewById(R.id.msg_tv);
        TextView cancel = view.findViewById(R.id.cancel_tv);
        TextView clear_tv = view.findViewById(R.id.clear_tv);
        cancel.setText("取消");
        clear_tv.setText("确定");

        title_tv.setText(title);
        msg_tv.setText(msg);

        clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.CancelH5Order(list.get(position));
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Width comes from a dimension resource, and height fills the window.
        dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.x640), ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Receives the order actions that rows request; it must be set with setCancelListener before
     * rows are tapped, because the handlers call it directly.
     */
    public interface CancelListener {
        void CancelOrder(OrderMain orderMain);

        void CancelH5Order(OrderMain orderMain);

        void CancelAuth(OrderMain orderMain);

        void confirmOrder(OrderMain orderMain);

        void canOrderPay(OrderMain orderMain, String fromActivity);

        /**
         * Called with the current selection each time a row's mark is toggled.
         */
        void isShow(List<OrderMain> list);
    }

    /**
     * Called from onClick with a row's position and its order's status.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(int position, int status);
    }

    /**
     * Holds the views of a held-order row, including the nested ListView for its dishes.
     */
    public static class HangUpViewHolder extends RecyclerView.ViewHolder {
        private final TextView table_tv;
        private final TextView order_time_tv;
        private final TextView continue_order_tv;
        private final ImageView delete_iv;
        private final ListView foods_lv;

        private HangUpViewHolder(View itemView) {
            super(itemView);
            table_tv = itemView.findViewById(R.id.table_tv);
            order_time_tv = itemView.findViewById(R.id.order_time_tv);
            continue_order_tv = itemView.findViewById(R.id.continue_order_tv);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            foods_lv = itemView.findViewById(R.id.foods_lv);
        }
    }

    public static class VariousViewHolder extends RecyclerView.ViewHolder {
        private final TextView state_tv;
        private final TextView print_tv;
        private final TextView type_tv;
        private final TextView order_tv;
        private final TextView money_tv;
        private final TextView time_tv;
        private final Button cancel_btn;
        private final Button confirm_btn;
        private final RelativeLayout layout;
        /**
         * An ImageView whose background shows the selection.
         */
        private final ImageView cb_choose_order;
        private final LinearLayout btn_layout;
        private final LinearLayout LL_choose_order;

        private VariousViewHolder(View itemView) {
            super(itemView);

            state_tv = itemView.findViewById(R.id.state_tv);
            print_tv = itemView.findViewById(R.id.print_tv);
            type_tv = itemView.findViewById(R.id.type_tv);
            order_tv = itemView.findViewById(R.id.order_tv);
            money_tv = itemView.findViewById(R.id.money_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            cancel_btn = itemView.findViewById(R.id.cancel_btn);
            confirm_btn = itemView.findViewById(R.id.confirm_btn);
            layout = itemView.findViewById(R.id.layout);
            cb_choose_order = itemView.findViewById(R.id.CB_choose_order);
            btn_layout = itemView.findViewById(R.id.btn_layout);
            LL_choose_order = itemView.findViewById(R.id.LL_choose_order);
        }
    }
}
