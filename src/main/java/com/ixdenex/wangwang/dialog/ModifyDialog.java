/*
 * Builds a dialog for changing one ordered dish: how many units are returned or given free, and,
 * for some unit types, its count or price. It works on a copy of the passed OrderDetail. The plus
 * and minus icons move units one at a time between the amount field and the return or present
 * fields, and each click rebuilds the remark text from those two fields. Confirm writes the fields
 * into the copy and hands it to the listener. Call show to display it.
 */
package com.ixdenex.wangwang.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.bean.OrderDetail;

/**
 * 点菜对话框
 *

 */
public class ModifyDialog {
    /**
     * Dish count captured once at construction; the plus buttons stop returned plus presented
     * units from going past it.
     */
    private int amonut;

    private final AlertDialog dialog;

    public ModifyDialog(final Context context, final OrderDetail detail) {
        LayoutInflater inflater=LayoutInflater.from(context);
        View v=inflater.inflate(R.layout.modify_dialog_layout,null,false);
        dialog= new AlertDialog.Builder(context).
                setView(v).
                create();

        detail1 = (OrderDetail) CopyObjectUtil.copy(detail);//复制一份点菜对象，为了可以让没有提交的可以直接取消，不改变数值

        Button return_btn=(Button) v.findViewById(R.id.return_btn);//退菜
        Button present_btn=(Button) v.findViewById(R.id.present_btn);//赠菜
        TextView foodname_tv=(TextView) v.findViewById(R.id.foodname_tv);//菜名
        TextView remark_tv=(TextView) v.findViewById(R.id.remark_tv);//备注
        amount_et=(EditText) v.findViewById(R.id.amount_et);//数量
        price_et=(EditText) v.findViewById(R.id.price_et);//单价
        return_et=(EditText) v.findViewById(R.id.return_et);//退菜
        present_et=(EditText) v.findViewById(R.id.present_et);//赠菜
        ImageView return_dec_iv=(ImageView) v.findViewById(R.id.return_dec_iv);//退菜减号
        ImageView return_plus_iv=(ImageView) v.findViewById(R.id.return_plus_iv);//退菜加号
        ImageView present_dec_iv=(ImageView) v.findViewById(R.id.present_dec_iv);//赠菜减号
        ImageView present_plus_iv=(ImageView) v.findViewById(R.id.present_plus_iv);//赠菜加号
        Button confirm_btn=(Button) v.findViewById(R.id.confirm_btn);//确定

        foodname_tv.setText(detail.getFoodName());
        remark_tv.setText(detail.getDetailRemark());
        amount_et.setText(NumberFormat.dTs3(detail.getDetailCount()));
        price_et.setText(detail.getTotalPrice()+"");
        // Parses the same formatted count text shown in amount_et, so that text must be a whole
        // number for Integer.valueOf to accept it.
        amonut=Integer.valueOf(NumberFormat.dTs3(detail.getDetailCount()));
        // Unit type 2 unlocks the amount field for typing and type 4 unlocks the price field;
        // other types leave both fields untouched here.
        if (detail.getUnitType()==2){
            amount_et.setBackground(context.getResources().getDrawable(R.drawable.et_shape));
            amount_et.setEnabled(true);
        }else if (detail.getUnitType()==4){
            price_et.setBackground(context.getResources().getDrawable(R.drawable.et_shape));
            price_et.setEnabled(true);
        }
        return_dec_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes a return. When the return count is already zero nothing moves; otherwise
                // one unit goes from return back to the amount, e.g. return 2, amount 1 becomes
                // return 1, amount 2.
                if (return_et.getText().toString().equals("0")){
                    showToast(context,"没有菜品可退");
                }else{
                    int num=Integer.parseInt(return_et.getText().toString());
                    int num1=Integer.parseInt(amount_et.getText().toString());
                    num=num-1;
                    num1=num1+1;
                    return_et.setText(""+num);
                    amount_et.setText(""+num1);
                }
                // Runs after either branch, so the remark always reflects the current return and
                // present counts and replaces the dish's original remark.
                remark_tv.setText(getRemark());
            }
        });
        return_plus_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps returns and presents together at the original count: with amonut 3, return
                // 1 and present 2, the sum of 3 blocks another return. Otherwise one unit moves
                // from amount to return.
                if (Integer.parseInt(return_et.getText().toString())+Integer.parseInt(present_et.getText().toString())>=amonut){
                    showToast(context,"没有菜品可退");
                }else{
                    int num=Integer.parseInt(amount_et.getText().toString());
                    int num1=Integer.parseInt(return_et.getText().toString());
                    num=num-1;
                    num1=num1+1;
                    return_et.setText(""+num1);
                    amount_et.setText(""+num);
                }
                remark_tv.setText(getRemark());
            }
        });
        present_dec_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the return minus button, applied to presented units.
                if (present_et.getText().toString().equals("0")){
                    showToast(context,"没有赠菜可赠");
                }else{
                    int num=Integer.parseInt(present_et.getText().toString());
                    int num1=Integer.parseInt(amount_et.getText().toString());
                    num=num-1;
                    num1=num1+1;
                    present_et.setText(""+num);
                    amount_et.setText(""+num1);
                }
                remark_tv.setText(getRemark());
            }
        });
        present_plus_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the combined cap with the return plus button, so returns and presents
                // both draw from the same original count.
                if (Integer.parseInt(present_et.getText().toString())+Integer.parseInt(return_et.getText().toString())>=amonut){
                    showToast(context,"没有赠菜可赠");
                }else{
                    int num=Integer.parseInt(amount_et.getText().toString());
                    int num1=Integer.parseInt(present_et.getText().toString());
                    num=num-1;
                    num1=num1+1;
                    present_et.setText(""+num1);
                    amount_et.setText(""+num);
                }
                remark_tv.setText(getRemark());
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the copy made at construction, with the dialog's count, price and
                // remark written into it, so the dialog itself never changes the caller's detail.
                detail1.setDetailCount(Double.parseDouble(amount_et.getText().toString()));
                detail1.setTotalPrice(Double.parseDouble(price_et.getText().toString()));
                detail1.setDetailRemark(remark_tv.getText().toString());
                // linstener is called without a null check, so setLinstener must have been called
                // before the user confirms.
                linstener.onListener(detail1);
                dialog.dismiss();
            }
        });

        //设置窗口大小
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels/8*7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(){
        dialog.show();
    }
    public ModifyLinstener linstener;

    private final OrderDetail detail1;

    public void showToast(Context context , String content ) {
        Toast.makeText(context,content,Toast.LENGTH_SHORT).show();
    }

    private final EditText amount_et,price_et,return_et,present_et;

    /**
     * Builds the remark from the present and return fields. Present 2 with return 1 gives the
     * present line, a newline, then the return line. Present 0 with return 1 gives only the return
     * line, and both at 0 give an empty string.
     */
    public String getRemark(){
        StringBuffer sb=new StringBuffer();
        if (Integer.valueOf(present_et.getText().toString())>0){
            sb.append("已赠"+Integer.valueOf(present_et.getText().toString())+"份");
            if (Integer.valueOf(return_et.getText().toString())>0){
                sb.append("\n已退"+Integer.valueOf(return_et.getText().toString())+"份");
            }
        }else {
            if (Integer.valueOf(return_et.getText().toString())>0){
                sb.append("已退"+Integer.valueOf(return_et.getText().toString())+"份");
            }
        }
        return sb.toString();
    }
    public void setLinstener(ModifyLinstener linstener) {
        this.linstener = linstener;
    }

    public interface ModifyLinstener{
        public void onListener(OrderDetail detail);
    }
}
