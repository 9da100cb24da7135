/*
 * Binds order summary rows and tracks multi-selection. Each row shows the number, table, time,
 * amount, print state and source flag. Selected orders live in the public orderMains list. Each
 * toggle posts an Event.ShowBottom carrying that list and redraws all rows. The detail, confirm
 * and cancel actions go to FormAdapterListener, which must be set before any click. Status codes
 * drive the row state: 10 hides the checkbox, 2 means paid, and after-meal orders in status 1 get
 * confirm and cancel buttons instead of selection.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.View;

import com.calrovel.superAdapter.list.BaseViewHolder;
import com.calrovel.superAdapter.list.SuperAdapter;
import com.calrovel.util.App;
import com.calrovel.util.DateUtils;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FormAdapter extends SuperAdapter<OrderMain> {
    private FormAdapterListener listener;
   /**
    * The selection is kept as whole orders, but checked state is tested by id, so a fresh
    * OrderMain with the same id still shows as checked.
    */
   public List<OrderMain> orderMains=new ArrayList<>();
    private CustomDialog cancelDialog;
    private Context mContext;

    public FormAdapter(Context context, List<OrderMain> list, int viewTypId) {
        super(context, list, viewTypId);
        mContext=context;
    }

    @Override
    protected void onBind(int viewtype, BaseViewHolder holder, int position, OrderMain data) {
        // Rebuilt on every bind from the current selection, so each row's checkbox matches
        // orderMains at draw time.
        List<Integer> ids=new ArrayList<>();
        for (OrderMain order : orderMains) {
            ids.add(order.getId());
        }
        holder.setText(R.id.form_number_TV, data.getOrderNo());
        holder.setText(R.id.table_TV, data.getMainDesk());
        holder.setText(R.id.time_TV, DateUtils.formatDateTime(data.getCreateAt(), "yyyy/MM/dd HH:mm"));
        holder.setText(R.id.money_TV, App.getStr(R.string.unit_money) + NumberFormat.dTs(data.getMainMoney()));
        // Both panels start hidden because rows are reused; the conditions below show them again.
        holder.setVisibility(R.id.heji_RL, View.GONE);
        holder.setVisibility(R.id.takeout_RL, View.GONE);

        holder.setText(R.id.hasPrint_TV, data.getKitchenHasPrinted() ? App.getStr(R.string.has_print) : App.getStr(R.string.no_print));
        if (data.getMainSourceType() == 1) {
            holder.setVisibility(R.id.isH5_TV, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.isH5_TV, View.GONE);
        }

        // The heji panel appears only for an after-meal order (flag 1) with unit type 2 that is
        // still in status 1.
        if (data.isIsAfterMeal() == 1 && data.getUnitType() == 2 && data.getMainStatus() == 1) {
            holder.setVisibility(R.id.heji_RL, View.VISIBLE);
        }

        // Paid orders (status 2) and orders with a reverse number above zero cannot be selected.
        if (data.getMainStatus() == 2 || data.getReverseNumber() > 0) {
            holder.setVisibility(R.id.LL_choose_order, View.GONE);
        } else {
            holder.setVisibility(R.id.LL_choose_order, View.VISIBLE);
        }

        holder.setVisibility(R.id.rtv_cancel_order, data.getReverseNumber() > 0 ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.pay_LL, view1 -> listener.startDetailActivity(data));
        // An unconfirmed after-meal order gets cancel and confirm buttons. Confirming a
        // unit-type-2 order opens the detail screen with a hint instead, presumably because
        // quantities must be checked first.
        if (data.isIsAfterMeal() == 1 && data.getMainStatus() == 1) {
            holder.setVisibility(R.id.takeout_RL, View.VISIBLE);
            holder.setOnClickListener(R.id.not_confirm_BT, v -> {
                cancelOrder(data);
            });
            holder.setOnClickListener(R.id.confirm_BT, v -> {
                if (data.getUnitType() == 2) {
                    ToastSimple.show(App.getStr(R.string.check_info), 2);
                    listener.startDetailActivity(data);
                } else {
                    listener.confirmOrder(data);
                }
            });
        }
        boolean isChecked = false;
        // Status 10 shows the fenbi_no_close label, status 2 shows has_pay, and any other status
        // shows net_pay.
        if (data.getMainStatus() == 10) {
            holder.setText(R.id.tv_fenbi_no_close, App.getStr(R.string.fenbi_no_close));
        } else if (data.getMainStatus() == 2) {
            holder.setText(R.id.tv_fenbi_no_close, App.getStr(R.string.has_pay));
        } else {
            holder.setText(R.id.tv_fenbi_no_close, App.getStr(R.string.net_pay));
        }
        if (data.getMainStatus() == 10) {
            holder.setVisibility(R.id.CB_choose_order, View.GONE);
            holder.setVisibility(R.id.tv_fenbi_no_close, View.VISIBLE);
            // A no-op listener replaces any toggle handler left from a reused row, so tapping a
            // status-10 row does nothing.
            holder.setOnClickListener(R.id.LL_choose_order, view -> { });
        } else {
            holder.setVisibility(R.id.CB_choose_order, View.VISIBLE);
            if (ids.contains(data.getId())) {
                holder.setImageResource(R.id.CB_choose_order, R.mipmap.check_new_1);
                isChecked = true;
            } else {
                holder.setImageResource(R.id.CB_choose_order, R.mipmap.check_new_2);
                isChecked = false;
            }
            // The lambda needs an effectively final copy of the checked state captured at bind
            // time.
            boolean finalIsChecked = isChecked;
            holder.setOnClickListener(R.id.LL_choose_order, view -> {
                // Unconfirmed after-meal orders must be confirmed and paid before they can be
                // selected, so the tap only shows a hint.
                if (data.isIsAfterMeal() == 1 && data.getMainStatus() == 1) {
                    ToastSimple.show(App.getStr(R.string.confirm_and_pay), 2);
                    return;
                }
                if (finalIsChecked) {
                    if (ids.contains(data.getId())) {
                        // Removes only the first entry whose id matches the tapped order.
                        for (int i = 0; i < orderMains.size(); i++) {
                            if (orderMains.get(i).getId() == data.getId()) {
                                orderMains.remove(i);
                                break;
                            }
                        }
                    }
                } else {
                    if (!ids.contains(data.getId())) {
                        orderMains.add(data);
                    }
                }
                // The whole current selection is posted so the bottom bar can update, and then
                // every row is redrawn to refresh the checkboxes.
                EventBus.getDefault().post(new Event.ShowBottom(orderMains));
                notifyDataSetChanged();
            });
        }
    }

    private void cancelOrder(OrderMain data) {
        // Each cancel tap builds a new dialog. Cancel closes it, and OK hands the order to
        // listener.cancelOrder.
        cancelDialog=new CustomDialog(mContext);
        cancelDialog.setTitleContent(App.getStr(R.string.cancel_order),null);
        cancelDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {
                cancelDialog.dismiss();
            }

            @Override
            public void ok() {
                listener.cancelOrder(data);
            }
        });
        cancelDialog.show();
    }

    public void setListener(FormAdapterListener listener) {
        this.listener = listener;
    }

    public interface FormAdapterListener {
        /**
         * 进入聚合支付界面
         */
        void startDetailActivity(OrderMain data);

        /**
         * 确认订单并去支付
         */
        void confirmOrder(OrderMain data);

        /**
         * 取消订单
         */
        void cancelOrder(OrderMain data);
    }


}
