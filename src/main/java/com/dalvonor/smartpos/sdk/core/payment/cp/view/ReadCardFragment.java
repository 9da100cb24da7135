/*
 * Shows the static card-reading layout that CPVoidActivity places as the base screen in its
 * container; it only inflates bill99_fragment_read_card and holds no state.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.core.base.ui.BaseFragment3;

public class ReadCardFragment extends BaseFragment3 {

    public ReadCardFragment() {

    }

    static ReadCardFragment newInstance() {
        return new ReadCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bill99_fragment_read_card, container, false);
    }

}
