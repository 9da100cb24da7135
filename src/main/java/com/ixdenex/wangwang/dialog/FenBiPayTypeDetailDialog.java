package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FenBiPayDetailAdapter;
import com.ixdenex.wangwang.response.bean.PayWayVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the payments of a split bill on the order detail screen. The tag says which split it was:
 * "FreedomTag" (free shares) or "AaTag" (equal shares), shown in the title.
 */
public class FenBiPayTypeDetailDialog extends DialogFragment {

    private Context context;
    private List<PayWayVo> payWayVos;
    private String fenBiTag;

    public FenBiPayTypeDetailDialog() {
    }

    public FenBiPayTypeDetailDialog(Context context, List<PayWayVo> payWayVos, String fenBiTag) {
        this.context = context;
        this.payWayVos = payWayVos;
        this.fenBiTag = fenBiTag;
        // Kept as arguments too: the system hands them back when it re-creates the dialog.
        Bundle args = new Bundle();
        args.putSerializable("payWayVos", payWayVos == null ? null : new ArrayList<>(payWayVos));
        args.putString("fenBiTag", fenBiTag);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (payWayVos == null && getArguments() != null) {
            payWayVos = (List<PayWayVo>) getArguments().getSerializable("payWayVos");
            fenBiTag = getArguments().getString("fenBiTag");
        }
        Context ctx = context != null ? context : getActivity();
        ListView listView = new ListView(ctx);
        listView.setAdapter(new FenBiPayDetailAdapter(ctx, payWayVos, R.layout.item_fenbi_detail_over));
        return new AlertDialog.Builder(ctx)
                .setTitle("AaTag".equals(fenBiTag) ? R.string.data_aa_detail : R.string.data_fenbi_detail)
                .setView(listView)
                .setPositiveButton(R.string.sure, (d, which) -> dismiss())
                .create();
    }
}
