/*
 * Shows the confirm screen: initViewsAndEvents sets the title, reads the desk names from the
 * launch bundle and hands them to a ConfirmAdapter on the list view. The views come from the
 * ButterKnife bindings below, and a click on the back icon is routed to doclick.
 */
package com.ixdenex.wangwang.ui.activity.confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.ConfirmAdapter;
import com.ixdenex.wangwang.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the desks whose orders wait to be confirmed (ConfirmAdapter rows). The desk names come in
 * the bundle as "desks"; back closes the screen.
 */
public class ConfirmActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView leftIV;
    @BindView(R.id.center_TV)
    TextView centerTV;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm;
    }

    @Override
    protected void injectDagger() {
    }

    @Override
    protected void initViewsAndEvents() {
        centerTV.setText(R.string.data_confirm_title);
        // A missing bundle or a missing "desks" key both give an empty list, so the adapter never
        // receives null; on success the bundle is read a third time for the value.
        List<String> desks = getBundle() != null && getBundle().getStringArrayList("desks") != null
                ? getBundle().getStringArrayList("desks") : new ArrayList<>();
        // The list is handed over as is, so rows follow the order in which the desk names were
        // passed.
        lv.setAdapter(new ConfirmAdapter(this, desks));
    }

    /**
     * Bound to left_IV by ButterKnife; finish closes the screen without setting a result.
     */
    @OnClick(R.id.left_IV)
    public void doclick(View view) {
        finish();
    }
}
